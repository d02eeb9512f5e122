/*
 * Shows a modal, non-resizable 477 by 444 window with two side-by-side read-only lists and a row
 * of detail labels. The constructor registers a ListWindowListener and calls jbInit, which builds
 * the nested panels. Callers then fill the window through setFirstList, setSecondList, setMessage
 * and setDetail. The two list setters read and update the static WindowCenterer.state, so a
 * setSecondList call can change how a later setFirstList behaves. Every fixed caption and region
 * name comes from decode.
 */
package app.dialogs2;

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
import app.ui3.WindowCenterer;
import com.ixravik.layout.CenterFlowLayout;

public class ListDialog extends JDialog {
  JPanel mainPanel = new JPanel();
  JPanel buttonPanel = new JPanel();
  JButton okButton = new JButton();
  BorderLayout mainLayout = new BorderLayout();
  Border listBorder;
  JPanel statusPanel = new JPanel();
  JLabel statusLabel = new JLabel();
  BorderLayout statusLayout = new BorderLayout();
  JPanel centerPanel = new JPanel();
  JPanel gridPanel = new JPanel();
  JPanel infoPanel = new JPanel();
  JPanel firstListHolder = new JPanel();
  JPanel secondListHolder = new JPanel();
  JScrollPane firstScrollPane = new JScrollPane();
  JScrollPane secondScrollPane = new JScrollPane();
  BorderLayout firstLayout = new BorderLayout();
  BorderLayout secondLayout = new BorderLayout();
  JList firstList = new JList();
  JList secondList = new JList();
  JLabel firstCaption = new JLabel();
  JLabel secondCaption = new JLabel();
  BorderLayout centerLayout = new BorderLayout();
  GridBagLayout gridBagLayout = new GridBagLayout();
  JPanel detailPanel = new JPanel();
  JLabel nameLabel = new JLabel();
  JLabel valueLabel = new JLabel();
  CenterFlowLayout detailLayout = new CenterFlowLayout();
  JPanel detailGridPanel = new JPanel();
  JLabel captionLabel = new JLabel();
  JLabel detailLabel = new JLabel();
  JLabel subtitleLabel = new JLabel();
  JLabel messageLabel = new JLabel();
  Border gridBorder;
  TitledBorder titledBorder;
  BorderLayout infoLayout = new BorderLayout();
  GridBagLayout detailGridBagLayout = new GridBagLayout();

  /**
   * Setup failures are printed and swallowed, so the dialog can come back partly built.
   */
  public ListDialog() {
    try {
      this.addWindowListener(
          new ListWindowListener(this));

      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public static void main(String[] args) {
    new ListDialog().setVisible(true);
  }

  /**
   * Component initialization.
   *
   * @throws java.lang.Exception
   */
  private void jbInit() throws Exception {
    // Three separately built titled etched borders: listBorder goes on infoPanel, gridBorder on
    // gridPanel and titledBorder on detailGridPanel.
    listBorder = new TitledBorder(BorderFactory
        .createEtchedBorder(Color.white,
                            new Color(148, 145, 140)), decode(


    ""));

    gridBorder = new TitledBorder(BorderFactory
        .createEtchedBorder(Color.white,
                            new Color(148, 145, 140)), decode(


    ""));

    titledBorder = new TitledBorder(BorderFactory
        .createEtchedBorder(Color.white,
                            new Color(148, 145, 140)), decode(


    ""));

    mainPanel.setLayout(mainLayout);

    okButton.setText(decode(""));
    okButton.addActionListener(new
        ListButtonListener(this));
    this.setModal(true);
    this.setResizable(false);
    this.setTitle(decode(""));
    statusLabel.setFont(new java.awt.Font(decode(""), 1, 14));
    statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
    statusLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    statusLabel.setText(decode(""));

    statusPanel.setLayout(statusLayout);
    centerPanel.setLayout(centerLayout);
    gridPanel.setLayout(gridBagLayout);
    gridPanel.setBorder(gridBorder);
    infoPanel.setBorder(listBorder);
    infoPanel.setLayout(infoLayout);
    firstListHolder.setLayout(firstLayout);

    // Passing null to setInputVerifier sets no verifier, so focus may leave this panel without a
    // check.
    secondListHolder.setInputVerifier(null);
    secondListHolder.setLayout(secondLayout);

    firstCaption.setText(decode(""));

    secondCaption.setText(decode(""));
    detailPanel.setLayout(detailLayout);
    nameLabel.setText(decode(""));
    nameLabel.setHorizontalAlignment(SwingConstants.CENTER);
    valueLabel.setText(decode(""));
    valueLabel.setHorizontalAlignment(SwingConstants.CENTER);
    detailGridPanel.setLayout(detailGridBagLayout);
    captionLabel.setText(decode(""));
    detailLabel.setText(decode(""));
    subtitleLabel.setRequestFocusEnabled(true);
    subtitleLabel.setText(decode(""));

    messageLabel.setText(decode(""));
    detailGridPanel.setBorder(titledBorder);
    // Both lists get the same gray background as the panels.
    firstList.setBackground(new Color(212, 208, 200));
    secondList.setBackground(new Color(212, 208, 200));
    // Components are attached only after styling; the decoded strings act as BorderLayout region
    // names within each receiving panel.
    this.getContentPane().add(mainPanel, decode(""));
    mainPanel.add(buttonPanel, decode(""));
    buttonPanel.add(okButton, null);
    mainPanel.add(statusPanel, decode(""));
    statusPanel.add(statusLabel, decode(""));

    mainPanel.add(centerPanel, decode(""));
    centerPanel.add(infoPanel, decode(""));
    infoPanel.add(detailGridPanel, decode(""));
    // Cells are placed by gridx, not by the order of add calls. Caption is in column 0, detail in
    // column 1, subtitle in column 2 and message in column 3, all in row 0 and anchored WEST.
    // Weights of zero keep every label at its preferred width.
    detailGridPanel.add(captionLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                             , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                             new Insets(0, 3, 0, 0), 0, 0));
    detailGridPanel.add(messageLabel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
                                                             , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                             new Insets(0, 0, 0, 7), 0, 0));
    detailGridPanel.add(subtitleLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                                                              , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                              new Insets(0, 22, 0, 0), 0, 0));
    // Column 1 gets ipadx 21, which widens setDetail's label by 21 pixels beyond its preferred
    // size.
    detailGridPanel.add(detailLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                                            , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                            new Insets(0, 0, 0, 0), 21, 0));
    infoPanel.add(detailPanel, decode(""));
    detailPanel.add(nameLabel, null);
    detailPanel.add(valueLabel, null);

    centerPanel.add(gridPanel, decode(""));
    // The two list holders split extra space evenly because both have weight 1.0. Negative ipad
    // values (-75 and -54 here, -81 and -54 below) shrink the minimum size GridBagLayout gives
    // each cell.
    gridPanel.add(firstListHolder, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                                          , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                          new Insets(0, 0, 0, 0), -75, -54));
    firstListHolder.add(firstScrollPane, decode(""));
    firstListHolder.add(firstCaption, decode(""));
    firstScrollPane.getViewport().add(firstList, null);

    // The left inset of 9 puts a gap between the two lists.
    gridPanel.add(secondListHolder, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                                                           , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                           new Insets(0, 9, 0, 0), -81, -54));
    secondListHolder.add(secondScrollPane, decode(""));
    secondListHolder.add(secondCaption, decode(""));
    secondScrollPane.getViewport().add(secondList, null);

    this.setSize(new Dimension(477, 444));

    WindowCenterer.center(this);
  }
  /**
   * Exit the Application
   */
  void onExit(ActionEvent e) {
    System.exit(0);
  }
  /**
   * The flag is read once from the shared WindowCenterer.state. When it is 0, each element is cast
   * to String and copied; the new model is then installed and the list disabled. When it is
   * non-zero, the method returns after copying the first element, and firstList keeps its previous
   * model. An empty vector skips the loop and installs an empty model. A non-String element raises
   * ClassCastException.
   */
  public void setFirstList(Vector v) {
    // Create List
    int flag = WindowCenterer.state;
    DefaultListModel listModel = new DefaultListModel();
    int i = 0;
    while(true) {
      if(i >= v.size()) {
        break;
      }

      listModel.addElement((String)v.elementAt(i));
      ++i;
      if(flag != 0) {
        return;
      }
      if(flag != 0) {
        break;
      }
    }

    this.firstList.setModel(listModel);
    // A disabled JList shows its items but accepts no selection.
    this.firstList.setEnabled(false);
  }
  /**
   * Sets the text of the label in column 3 of the detail row.
   */
  public void setMessage(String s) {
    this.messageLabel.setText(s);
  }

  /**
   * Sets the text of the label in column 1 of the detail row.
   */
  public void setDetail(String s) {
    this.detailLabel.setText(s);
  }

  /**
   * When the flag is 0, the continue repeats the copy until the vector is exhausted; the model is
   * then installed, the list disabled and the loop left. When the flag is non-zero, the break
   * after the first element leaves the loop before setModel, so secondList keeps its old model.
   */
  public void setSecondList(Vector v) {
    // Create List
    int flag = WindowCenterer.state;
    DefaultListModel listModel = new DefaultListModel();
    int i = 0;
    while(true) {
      if(i < v.size()) {
        listModel.addElement((String)v.elementAt(i));
        ++i;
        if(flag != 0) {
          break;
        }

        if(flag == 0) {
          continue;
        }
      }

      this.secondList.setModel(listModel);
      this.secondList.setEnabled(false);
      break;
    }

    int next;
    // Runs after either path through the loop. If TypedValue.count is non-zero, state becomes the
    // value read at entry plus one. For example, with state 0 and count 3, state becomes 1; a
    // later setFirstList then copies one element and keeps its old model.
    if(TypedValue.count != 0) {
      next = flag + 1;
      WindowCenterer.state = next;
    }

  }

  /**
   * Decodes a string by XOR-ing each character with a repeating five-value key.
   */
  private static String decode(String s) {
    // Index i uses key number i % 5, so indexes 2 and 7 share the third key. XOR is self-inverse,
    // so one call both encodes and decodes.
    char[] chars = s.toCharArray();
    int length = chars.length;
    int i = 0;
    while (i < length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 12;
          break;
        case 1:
          key = 48;
          break;
        case 2:
          key = 102;
          break;
        case 3:
          key = 63;
          break;
        default:
          key = 95;
          break;
      }
      // All five keys are below 128, so only the low seven bits of a char change.
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }
}
