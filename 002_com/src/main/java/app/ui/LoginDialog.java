/*
 * Collects a user name and password in a titled form. On OK, both values are trimmed and passed to
 * save on a new CredentialStore, and the dialog is hidden. Cancel only hides it. Neither button
 * disposes the dialog, so the same instance, with whatever was typed, can be shown again. A
 * two-by-two GridBagLayout of labels and fields sits above a button row.
 */
package app.ui;

import com.ixravik.data.auth.CredentialStore;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class LoginDialog extends JDialog
{
    JPanel mainPanel = new JPanel();
    JPanel centerPanel = new JPanel();
    JPanel formPanel = new JPanel();
    JTextField nameField = new JTextField();
    JLabel nameLabel = new JLabel();
    JPasswordField passwordField = new JPasswordField();
    JLabel passwordLabel = new JLabel();

    GridBagLayout formLayout = new GridBagLayout();
    JPanel buttonPanel = new JPanel();
    FlowLayout buttonLayout = new FlowLayout();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();

    BorderLayout centerLayout = new BorderLayout();
    BorderLayout mainLayout = new BorderLayout();
    Border emptyBorder;
    TitledBorder titledBorder;
 
    public LoginDialog(Frame frame, String title, boolean modal) {
	super(frame, title, modal);
	try	{
	    initComponents();
	    pack();
	} catch(Exception ex)	{
	    ex.printStackTrace();
	}
    }

    public LoginDialog()
    {
	// No parent frame, an empty title and not modal, so showing the dialog does not block the
	// caller, and values are stored only when OK fires.
	this(null, "", false);
    }

    // Controls initialization method.
    private void initComponents() throws Exception
    {
	emptyBorder = BorderFactory.createEmptyBorder();
	titledBorder = new TitledBorder(BorderFactory.createLineBorder(
	    Color.white, 1), decode(""));
	mainPanel.setLayout(mainLayout);
	centerPanel.setLayout(centerLayout);
	formPanel.setLayout(formLayout);
	// Nothing else clears the fields, so input typed earlier stays in a reused instance.
	nameField.setText("");
	nameLabel.setText(decode(""));
	passwordField.setText("");
	passwordLabel.setText(decode(""));
	buttonPanel.setLayout(buttonLayout);
	okButton.setText(decode(""));
	okButton.addActionListener(new 
	    OwnerActionRelay(this));
	cancelButton.setText(decode(""));
	cancelButton.addActionListener(new 
	    ActionDelegate(this));
	cancelButton.addActionListener(new 
	    ActionDelegate(this));
	mainPanel.setBorder(titledBorder);
	mainPanel.setDebugGraphicsOptions(0);
	getContentPane().add(mainPanel);
	mainPanel.add(centerPanel, decode(""));
	// Column 1, weightx 1.0 and horizontal fill give the name field all spare width, and ipadx 105
	// adds 105 pixels to its minimum width.
	formPanel.add(nameField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
	    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new 
	    Insets(29, 22, 0, 41), 105, 0));
	formPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
	    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(35, 
	    29, 0, 0), 0, 0));
	// The 38-pixel bottom inset, shared with the password field, sets the gap below the second
	// row.
	formPanel.add(passwordLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 
	    0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets
	    (14, 29, 38, 30), 0, 0));
	formPanel.add(passwordField, new GridBagConstraints(1, 1, 1, 1, 1.0, 
	    0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new 
	    Insets(8, 22, 38, 41), 105, 0));
	centerPanel.add(buttonPanel, decode(""));
	buttonPanel.add(cancelButton, null);
	buttonPanel.add(okButton, null);
	centerPanel.add(formPanel, decode(""));
    }

    // the Ok button
    void onOk(ActionEvent e)
    {
	// getPassword's char array is copied into a String, and both values are trimmed, so " pass "
	// is saved as "pass".
	new CredentialStore().save(nameField.getText().trim(),
	    new String(passwordField.getPassword()).trim());
	// The dialog is only hidden, not disposed, so it keeps its components and their contents.
	setVisible(false);
  }

    void onCancel(ActionEvent e)
    {
	setVisible(false);
    }
	
    // Unencode string
    private static String decode(String string)
    {
	// The XOR key cycles by position modulo 5. Its last two characters are equal, so positions 3
	// and 4 of each group of five get the same change.
	char tmpCharArray[] = string.toCharArray();
	int length = tmpCharArray.length;
	int tmpInt = 0;
	while (tmpInt < length)
	{
	    char tmpChar;
	    switch (tmpInt % 5)
	    {
		case 0 : tmpChar = '\f'; break;
		case 1 : tmpChar = 'l'; break;
		case 2 : tmpChar = '\r'; break;
		case 3 : tmpChar = 'w'; break;
		default : tmpChar = 'w'; break;
	    }
	    tmpCharArray[tmpInt] = (char)(tmpCharArray[tmpInt] ^ tmpChar);
	    tmpInt++;
	}
	return new String(tmpCharArray);
    }

}
