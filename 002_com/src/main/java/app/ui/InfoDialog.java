/*
 * Shows a non-resizable dialog with four text lines above one close button, with every caption
 * taken from the class's decode routine. The constructor turns on window events, lays out the
 * nested panels and packs the dialog to its preferred size. Both the button and the window's close
 * control dispose the dialog through closeDialog.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class InfoDialog extends JDialog implements ActionListener
{
    JPanel mainPanel = new JPanel();
    JPanel centerPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    JPanel headerPanel = new JPanel();
    JPanel detailsPanel = new JPanel();
    JButton closeButton = new JButton();
    JLabel spacerLabel = new JLabel();
    JLabel line1Label = new JLabel();
    JLabel line2Label = new JLabel();
    JLabel line3Label = new JLabel();
    JLabel line4Label = new JLabel();
    BorderLayout mainLayout = new BorderLayout();
    BorderLayout centerLayout = new BorderLayout();
    FlowLayout flowLayout = new FlowLayout();
    GridLayout detailsLayout = new GridLayout();
    /**
     * These are computed as the fields initialize, before the constructor body runs, so they are
     * ready when initComponents copies them into the labels.
     */
    String line1Text = decode("");
    String line2Text = decode("");
    String line3Text = decode("");
    String line4Text = decode("");
 
    public InfoDialog(Frame frame)  {
	super(frame);
	// 64 is AWTEvent.WINDOW_EVENT_MASK, so window events reach processWindowEvent below even
	// though no WindowListener is added.
	enableEvents(64L);
	try	{
	    initComponents();
	} catch(Exception ex)	{
	    ex.printStackTrace();
	}
	// This runs even if initialization threw, so a partly built dialog is still sized to whatever
	// was added.
	pack();
    }

    private void initComponents() throws Exception
    {
	setTitle(decode(""));
	setResizable(false);
	mainPanel.setLayout(mainLayout);
	centerPanel.setLayout(centerLayout);
	buttonPanel.setLayout(flowLayout);
	headerPanel.setLayout(flowLayout);
	headerPanel.setBorder(BorderFactory.createEmptyBorder(10, 
	    10, 10, 10));
	// One column of four rows gives each text line an equal-height row.
	detailsLayout.setRows(4);
	detailsLayout.setColumns(1);
	line1Label.setText(line1Text);
	line2Label.setText(line2Text);
	line3Label.setText(line3Text);
	line4Label.setText(line4Text);
	detailsPanel.setLayout(detailsLayout);
	detailsPanel.setBorder(BorderFactory.createEmptyBorder(10, 60, 10, 
	    10));
	closeButton.setText(decode(""));
	closeButton.addActionListener(this);
	headerPanel.add(spacerLabel, null);
	centerPanel.add(headerPanel, decode(""));
	getContentPane().add(mainPanel, null);
	detailsPanel.add(line1Label, null);
	detailsPanel.add(line2Label, null);
	detailsPanel.add(line3Label, null);
	detailsPanel.add(line4Label, null);
	centerPanel.add(detailsPanel, decode(""));
	buttonPanel.add(closeButton, null);
	mainPanel.add(buttonPanel, decode(""));
	mainPanel.add(centerPanel, decode(""));
    }

    protected void processWindowEvent(WindowEvent e)
    {
	// 201 is WindowEvent.WINDOW_CLOSING, so closing the window disposes the dialog just as the
	// button does, and the event still goes on to the superclass.
	if (e.getID() == 201)
	    closeDialog();
	super.processWindowEvent(e);
    }

    void closeDialog()
    {
	dispose();
    }

    public void actionPerformed(ActionEvent e)
    {
	// The identity comparison means only closeButton triggers closeDialog.
	if (e.getSource() == closeButton)
	    closeDialog();
    }

    // Unencode string
    private static String decode(String string)
    {
	// Each character is XORed with one of five key characters chosen by its position modulo 5:
	// position 7 uses index 2, and position 10 wraps back to index 0. The output has the same
	// length, and decoding the output again restores the input.
	char tmpCharArray[] = string.toCharArray();
	int length = tmpCharArray.length;
	int tmpInt = 0;
	while (tmpInt < length)
	{
	    char tmpChar;
	    switch (tmpInt % 5)
	    {
		case 0 : tmpChar = 'm'; break;
		case 1 : tmpChar = 'B'; break;
		case 2 : tmpChar = 'i'; break;
		case 3 : tmpChar = 'Y'; break;
		default : tmpChar = '\025'; break;
	    }
	    tmpCharArray[tmpInt] = (char)(tmpCharArray[tmpInt] ^ tmpChar);
	    tmpInt++;
	}
	return new String(tmpCharArray);
    }

}
