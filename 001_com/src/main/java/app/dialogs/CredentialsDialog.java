/*
 * Collects a name and a secret in a titled form and, when confirmed, passes both trimmed values to
 * save on a new CredentialStore. The constructor lays out a GridBag form with the labels in column
 * 0 and stretching fields in column 1, and then packs it. The no-argument constructor delegates
 * with a null owner and non-modal mode. The buttons get listener objects built around this dialog,
 * while onOk and onCancel handle the two outcomes. Neither handler disposes the dialog; they only
 * hide it, so the same instance can be shown again with the typed values still in its fields.
 */
package app.dialogs;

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

public class CredentialsDialog extends JDialog
{
    JPanel mainPanel = new JPanel();
    JPanel bodyPanel = new JPanel();
    JPanel fieldsPanel = new JPanel();
    
    JTextField nameField = new JTextField();
    JLabel nameLabel = new JLabel();
    JPasswordField valueField = new JPasswordField();
    JLabel valueLabel = new JLabel();
    GridBagLayout fieldsLayout = new GridBagLayout();
    
    JPanel buttonPanel = new JPanel();
    FlowLayout buttonLayout = new FlowLayout();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    
    BorderLayout bodyLayout = new BorderLayout();
    BorderLayout mainLayout = new BorderLayout();
    Border emptyBorder;
    TitledBorder titledBorder;
    
    public CredentialsDialog(Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
        // pack sits inside the try, so if building the components throws, the dialog is left
        // unpacked and only the stack trace is printed.
        try
        {
            initComponents();
            pack();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public CredentialsDialog()
    {
        // A null Frame owner makes Swing attach the dialog to a shared hidden owner frame.
        this(null, "", false);
    }


    private void initComponents() throws Exception
    {
        this.emptyBorder = BorderFactory.createEmptyBorder();
        // A one-pixel white line border carries the caption around the whole form.
        this.titledBorder = new TitledBorder(BorderFactory.createLineBorder(
            Color.white, 1), xorDecode(""));
        this.mainPanel.setLayout(mainLayout);
        this.bodyPanel.setLayout(bodyLayout);
        this.fieldsPanel.setLayout(fieldsLayout);
        this.nameField.setText("");
        this.nameLabel.setText(xorDecode(""));
        this.valueField.setText("");
        this.valueLabel.setText(xorDecode(""));
        this.buttonPanel.setLayout(buttonLayout);
        this.okButton.setText(xorDecode(""));
        
        this.okButton.addActionListener(new Flags(this));
        this.cancelButton.setText(xorDecode(""));
        this.cancelButton.addActionListener(new Logger(this));
        
        this.cancelButton.addActionListener(new Logger(this));
        
        this.mainPanel.setBorder(this.titledBorder);
        this.mainPanel.setDebugGraphicsOptions(0);
        this.getContentPane().add(this.mainPanel);
        
        this.mainPanel.add(this.bodyPanel, xorDecode(""));
        // Both fields get weightx 1.0 and HORIZONTAL fill, so they take up extra width. Each also
        // gets 105 pixels added to its minimum width through ipadx. The labels keep weight 0 and
        // their natural size.
        this.fieldsPanel.add(this.nameField,
            new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.
            HORIZONTAL, new Insets(29, 22, 0, 41), 105, 0));
        this.fieldsPanel.add(this.nameLabel,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.
            NONE, new Insets(35, 29, 0, 0), 0, 0));
        // The label and field on the second row share a 38-pixel bottom inset, which leaves space
        // below the form.
        this.fieldsPanel.add(this.valueLabel,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.
            NONE, new Insets(14, 29, 38, 30), 0, 0));
        this.fieldsPanel.add(this.valueField,
            new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.
            HORIZONTAL, new Insets(8, 22, 38, 41), 105, 0));
            
        this.bodyPanel.add(this.buttonPanel, xorDecode(""));
        // Cancel is added before OK, so the FlowLayout places it to the left of OK.
        this.buttonPanel.add(this.cancelButton, null);
        this.buttonPanel.add(this.okButton, null);
        this.bodyPanel.add(this.fieldsPanel, xorDecode(""));
    }
    
    void onOk(ActionEvent e)
    {
        CredentialStore cred = new CredentialStore();
        // getPassword returns a char array, which is turned into a String and trimmed, just like
        // the name, so leading and trailing spaces never reach the store.
        cred.save(nameField.getText().trim(), new String(valueField.getPassword()).trim());
        // Hiding instead of disposing keeps the dialog and its typed values for a later
        // setVisible(true).
        setVisible(false);
    }
    
    void onCancel(ActionEvent e)
    {
        setVisible(false);
    }
    
    // Decodes an obfuscated string literal.
    private static final String xorDecode(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int key;
            // This uses the same five-position XOR cycle as the other dialogs but with its own
            // keys; for example, positions 3 and 8 both use 13.
            switch (i % 5) {
                case 0:
                    key = 33;
                    break;
                case 1:
                    key = 44;
                    break;
                case 2:
                    key = 112;
                    break;
                case 3:
                    key = 13;
                    break;
                default:
                    key = 117;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
