/*
 * Offers a modal choice from a combo box filled with the names that FileListing.listFileNames
 * returns, next to an icon loaded from a file path. OK hands the selected name to the public owner
 * handler, then hides and disposes the dialog. Cancel only hides and disposes it. Nested border
 * and padded layouts arrange the parts, and decode supplies every caption and layout position
 * name.
 */
package app.ui;

import app.dialogs.ItemSelectionHandler;
import com.ixravik.dialogs.FileListing;
import com.ixravik.gui.util.uiUtils;
import com.ixravik.layout.Padding;
import com.ixravik.layout.PaddedLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class ItemChooserDialog extends JDialog
{
    JPanel mainPanel = new JPanel();
    BorderLayout mainLayout = new BorderLayout();
    JPanel iconPanel = new JPanel();
    JPanel centerPanel = new JPanel();
    BorderLayout iconLayout = new BorderLayout();
    JLabel iconLabel = new JLabel();
    JPanel listPanel = new JPanel();
    PaddedLayout listLayout = new PaddedLayout();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    JPanel buttonPanel = new JPanel();
    BorderLayout buttonLayout = new BorderLayout();
    JLabel messageLabel = new JLabel();
    Border etchedBorder;
    TitledBorder titledBorder;
    public ItemSelectionHandler owner;
    /**
     * The path joins a system property value and two more segments with the platform separator.
     * ImageIcon does not throw when the file is absent; it yields an icon with no image.
     */
    ImageIcon iconImage = new ImageIcon(System.getProperty(decode("")) +
	File.separator + decode("") +
	File.separator + decode(""));
    JComboBox itemCombo = new JComboBox();
 
    public ItemChooserDialog(Frame frame, String title, boolean modal) {
	super(frame, title, modal);
	try	{
	    initComponents();
	    pack();
	} catch(Exception ex)	{
	    ex.printStackTrace();
	}
    }

    public ItemChooserDialog()
    {
	// No parent frame, an empty title and modal, so showing the dialog blocks the caller until it
	// closes.
	this(null, "", true);
    }

    private void initComponents() throws Exception
    {
	boolean cond = MainWindow.flowFlag;
	etchedBorder = BorderFactory.createEtchedBorder(
	    Color.white, new Color(148, 145, 140));
	titledBorder = new TitledBorder(etchedBorder, decode(""));
	mainPanel.setLayout(mainLayout);
	iconLabel.setIcon(iconImage);
	centerPanel.setLayout(buttonLayout);
	iconPanel.setLayout(iconLayout);
	listPanel.setLayout(listLayout);
	okButton.setText(decode(""));
	okButton.addActionListener(new ChooserOkForwarder(this));
	cancelButton.setText(decode(""));
	cancelButton.addActionListener(new ChooserCancelForwarder(this));
	messageLabel.setText(decode(""));
	listPanel.setBorder(titledBorder);
	setTitle(decode(""));
	getContentPane().add(mainPanel);
	mainPanel.add(iconPanel, decode(""));
	mainPanel.add(centerPanel, decode(""));
	iconPanel.add(iconLabel, decode(""));
	centerPanel.add(listPanel, decode(""));
	listPanel.add(messageLabel, new Padding(27, 21, -1, -1));
	listPanel.add(itemCombo, new Padding(116, 18, 126, -1));
	centerPanel.add(buttonPanel, decode(""));
	buttonPanel.add(cancelButton, null);
	buttonPanel.add(okButton, null);
	Vector items = FileListing.listFileNames();
	// Clearing the combo first means only names from this listing appear.
	itemCombo.removeAllItems();
	for(int i = 0; i < items.size(); i++)
	{
	    itemCombo.addItem(items.elementAt(i));
	    // When MainWindow.flowFlag is true, the method returns after adding the first name and
	    // skips the sizing, resizability and centering below.
	    if(cond)
		return;
	    if(cond)
		break;
	}
	// The constructor calls pack() after this method and resizes the dialog to its preferred size,
	// which replaces this 350 by 350 size.
	setSize(350, 350);
	setResizable(false);
	uiUtils.centerWindow(this);
    }

    // the Ok button
    void onOk(ActionEvent e)
    {
	// owner is public and is never set in this class, so it must be assigned before OK is pressed.
	// If the combo is empty, the selection is null and null is passed on.
	owner.itemSelected((String)itemCombo.getSelectedItem());
	setVisible(false);
	dispose();
  }

    void onCancel(ActionEvent e)
    {
	setVisible(false);
	dispose();
    }
	
    // Unencode string
    private static String decode(String string)
    {
	// This uses the same position-keyed XOR as the other dialogs but with its own five-character
	// key. A string run through this decode therefore differs from the same string run through
	// another class's decode.
	char tmpCharArray[] = string.toCharArray();
	int length = tmpCharArray.length;
	int tmpInt = 0;
	while (tmpInt < length)
	{
	    char tmpChar;
	    switch (tmpInt % 5)
	    {
		case 0 : tmpChar = '\003'; break;
		case 1 : tmpChar = 'b'; break;
		case 2 : tmpChar = ','; break;
		case 3 : tmpChar = 'e'; break;
		default : tmpChar = '\037'; break;
	    }
	    tmpCharArray[tmpInt] = (char)(tmpCharArray[tmpInt] ^ tmpChar);
	    tmpInt++;
	}
	return new String(tmpCharArray);
    }

}
