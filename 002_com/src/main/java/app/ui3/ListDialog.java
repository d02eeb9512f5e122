/*
 * Builds a modal, non-resizable 477x444 dialog with a bold heading, a row of four labels, two
 * centered info labels, two side-by-side read-only lists and an OK button that ends the JVM.
 * Callers fill it through setHeading, setSubheading, setFirstListItems and setSecondListItems,
 * usually before showing it, because showing it blocks. The list setters read WindowCenterer.state
 * and may update it, and setSecondListItems also reads TypedValue.counter, so this class shares
 * static state with WindowCenterer. Strings, the font name and the layout positions come from
 * decode.
 */
package app.ui3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import com.ixravik.message.TypedValue;
import com.ixravik.layout.CenterFlowLayout;

public class ListDialog extends JDialog {
    JPanel contentPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    JButton okButton = new JButton();
    BorderLayout contentLayout = new BorderLayout();
    Border etchedBorder;
    JPanel listPanel = new JPanel();
    JLabel headingLabel = new JLabel();
    BorderLayout listLayout = new BorderLayout();
    JPanel middlePanel = new JPanel();
    JPanel listsPanel = new JPanel();
    JPanel detailsPanel = new JPanel();
    JPanel firstListPanel = new JPanel();
    JPanel secondListPanel = new JPanel();
    JScrollPane firstScroll = new JScrollPane();
    JScrollPane secondScroll = new JScrollPane();
    BorderLayout firstListLayout = new BorderLayout();
    BorderLayout secondListLayout = new BorderLayout();
    JList firstList = new JList();
    JList secondList = new JList();
    JLabel firstListLabel = new JLabel();
    JLabel secondListLabel = new JLabel();
    BorderLayout middleLayout = new BorderLayout();
    GridBagLayout listsGridLayout = new GridBagLayout();
    JPanel infoPanel = new JPanel();
    JLabel infoLabelOne = new JLabel();
    JLabel infoLabelTwo = new JLabel();
    CenterFlowLayout infoLayout = new CenterFlowLayout();
    JPanel gridBagPanel = new JPanel();
    JLabel captionLabel = new JLabel();
    JLabel subheadingLabel = new JLabel();
    JLabel valueLabel = new JLabel();
    JLabel headingValueLabel = new JLabel();
    Border gridBorder;
    TitledBorder gridTitledBorder;
    BorderLayout detailsLayout = new BorderLayout();
    GridBagLayout gridLayout = new GridBagLayout();
    public ListDialog() {
        try {
            // A HideAndExitListener is attached before the components exist, and any build
            // exception is printed rather than thrown.
            addWindowListener(new HideAndExitListener(this));
            initComponents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * main method
     */
    public static void main(String[] args) {
        new ListDialog().setVisible(true);
    }

    private void initComponents() throws Exception {
        // Despite its name, etchedBorder is a TitledBorder; it frames detailsPanel, and gridBorder
        // frames listsPanel.
        etchedBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),decode(""));

        gridBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),decode(""));
        gridTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),decode(""));
        contentPanel.setLayout(contentLayout);
        okButton.setText(decode(""));
        okButton.addActionListener(new ListDialogListener(this));
        this.setModal(true);
        this.setResizable(false);
        this.setTitle(decode(""));
        // Font style 1 is bold, at 14 points.
        headingLabel.setFont(new java.awt.Font(decode(""), 1, 14));
        headingLabel.setHorizontalAlignment(SwingConstants.CENTER);
        headingLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        headingLabel.setText(decode(""));
        listPanel.setLayout(listLayout);
        middlePanel.setLayout(middleLayout);
        listsPanel.setLayout(listsGridLayout);
        listsPanel.setBorder(gridBorder);
        detailsPanel.setBorder(etchedBorder);
        detailsPanel.setLayout(detailsLayout);
        firstListPanel.setLayout(firstListLayout);
        secondListPanel.setInputVerifier(null);
        secondListPanel.setLayout(secondListLayout);
        firstListLabel.setText(decode(""));
        secondListLabel.setText(decode(""));
        infoPanel.setLayout(infoLayout);
        infoLabelOne.setText(decode(""));
        infoLabelOne.setHorizontalAlignment(SwingConstants.CENTER);
        infoLabelTwo.setText(decode(""));
        infoLabelTwo.setHorizontalAlignment(SwingConstants.CENTER);
        gridBagPanel.setLayout(gridLayout);
        captionLabel.setText(decode(""));
        subheadingLabel.setText(decode(""));
        valueLabel.setRequestFocusEnabled(true);
        valueLabel.setText(decode(""));
        headingValueLabel.setText(decode(""));
        gridBagPanel.setBorder(gridTitledBorder);
        // Both lists get a gray background so they match the dialog rather than look like editable
        // fields.
        firstList.setBackground(new Color(212, 208, 200));
        secondList.setBackground(new Color(212, 208, 200));
        this.getContentPane().add(contentPanel, decode(""));
        contentPanel.add(buttonPanel, decode(""));
        buttonPanel.add(okButton, null);
        contentPanel.add(listPanel, decode(""));
        listPanel.add(headingLabel, decode(""));
        contentPanel.add(middlePanel, decode(""));
        middlePanel.add(detailsPanel, decode(""));
        detailsPanel.add(gridBagPanel, decode(""));
        // Anchor 17 is GridBagConstraints.WEST and fill 0 is NONE. The four labels sit in one row
        // ordered by gridx: caption 0, subheading 1, value 2, headingValue 3, even though they are
        // added in a different order.
        gridBagPanel.add(captionLabel,     new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D,
                17, 0, new Insets(0, 3, 0, 0), 0, 0));
        gridBagPanel.add(headingValueLabel,     new GridBagConstraints(3, 0, 1, 1, 0.0D, 0.0D,
                17, 0, new Insets(0, 0, 0, 7), 0, 0));
        gridBagPanel.add(valueLabel,     new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D,
                17, 0, new Insets(0, 22, 0, 0), 0, 0));
        // An ipadx of 21 widens the subheading cell by 21 pixels beyond the label's preferred
        // width.
        gridBagPanel.add(subheadingLabel,     new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D,
                17, 0, new Insets(0, 0, 0, 0), 21, 0));
        detailsPanel.add(infoPanel, decode(""));
        infoPanel.add(infoLabelOne, null);
        infoPanel.add(infoLabelTwo, null);
        middlePanel.add(listsPanel, decode(""));
        // Anchor 10 is CENTER and fill 1 is BOTH. Equal weights of 1.0 split the spare space
        // evenly between the two list panels. The negative ipad values shrink each panel's
        // preferred size, by 75 by 54 pixels here.
        listsPanel.add(firstListPanel,     new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D,
                10, 1, new Insets(0, 0, 0, 0), -75, -54));
        firstListPanel.add(firstScroll,  decode(""));
        firstListPanel.add(firstListLabel,  decode(""));
        firstScroll.getViewport().add(firstList, null);
        // The left inset of 9 puts a gap between the two lists.
        listsPanel.add(secondListPanel,     new GridBagConstraints(1, 0, 1, 1, 1.0D, 1.0D,
                10, 1, new Insets(0, 9, 0, 0), -81, -54));
        secondListPanel.add(secondScroll,  decode(""));
        secondListPanel.add(secondListLabel,  decode(""));
        secondScroll.getViewport().add(secondList, null);
        // Set before centering, since WindowCenterer.center positions the dialog from this size.
        this.setSize(new Dimension(477, 444));

        WindowCenterer.center(this);
    }

    void exit(ActionEvent e) {
        // Ends the JVM with status 0; the event is not used.
        System.exit(0);
    }

    /**
     * Copies the vector into a new DefaultListModel, casting each element to String; a non-String
     * element throws ClassCastException. When WindowCenterer.state is 0, every element is copied,
     * then the model is installed and the list is disabled. For an empty vector that installs an
     * empty model. A nonzero state returns after the first element, before any model is set.
     */
    public void setFirstListItems(Vector vector)
    {
        int i = WindowCenterer.state;
        DefaultListModel defaultlistmodel = new DefaultListModel();
        int j = 0;
        do
        {
            if(j < vector.size())
            {
                defaultlistmodel.addElement((String)vector.elementAt(j));
                j++;
                if(i != 0)
                    return;
                if(i == 0)
                    continue;
            }
            firstList.setModel(defaultlistmodel);
            firstList.setEnabled(false);
            return;
        } while(true);
    }

    /**
     * Writes into the grid cell at gridx 3.
     */
    public void setHeading(String s)
    {
        headingValueLabel.setText(s);
    }

    /**
     * Writes into the grid cell at gridx 1.
     */
    public void setSubheading(String s)
    {
        subheadingLabel.setText(s);
    }

    /**
     * Fills and disables the second list in the same way as setFirstListItems, but leaves the loop
     * with break so the counter check always runs. A nonzero state stops after one element,
     * without a model.
     */
    public void setSecondListItems(Vector vector)
    {
        int i = WindowCenterer.state;
        DefaultListModel defaultlistmodel = new DefaultListModel();
        int j = 0;
        do
        {
            if(j < vector.size())
            {
                defaultlistmodel.addElement((String)vector.elementAt(j));
                j++;
                if(i != 0)
                    break;
                if(i == 0)
                    continue;
            }
            secondList.setModel(defaultlistmodel);
            secondList.setEnabled(false);
            break;
        } while(true);
        // When TypedValue.counter is nonzero, the local copy of the state is raised by one and
        // written back. For example, a state of 0 becomes 1, which changes later list fills and
        // centering.
        if(TypedValue.counter != 0)
        {
            i++;
            WindowCenterer.state = i;
        }
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String s) {
        // Uses the same cyclic five-entry XOR as the other dialogs, but with its own key. A char
        // at index i uses entry i mod 5.
        char ac[] = s.toCharArray();
        int i = 0;
        while (i < ac.length)
        {
            ac[i] = (char)(ac[i] ^ new int[] {
                65, 42, 103, 115, 109
            }[i % 5]);
            i++;
        }

        return new String(ac);
    }
}
