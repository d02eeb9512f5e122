/*
 * Builds a Swing dialog with an icon above a titled form of two text fields, plus a Cancel/OK row.
 * On OK it passes the trimmed address and user values to a DialogCallback, unless
 * MainFrame.debugMode is set. initComponents, run from the constructor, creates and places the
 * widgets, and per-button listener objects route clicks to onOk and onCancel. All captions and
 * layout position strings pass through decodeString. An empty address is refused with a message
 * and the dialog stays open, so the callback only ever receives a non-empty address.
 */
package app.dialogs;

import com.ixravik.gui.util.uiUtils;
import com.ixravik.layout.Padding;
import com.ixravik.layout.PaddedLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class CredentialsDialog2 extends JDialog
{

    JPanel mainPanel = new JPanel();
    BorderLayout mainLayout = new BorderLayout();
    JPanel topPanel = new JPanel();
    JPanel bottomPanel = new JPanel();
    BorderLayout topLayout = new BorderLayout();
    JLabel iconLabel = new JLabel();
    JPanel formPanel = new JPanel();
    PaddedLayout formLayout = new PaddedLayout();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    JPanel buttonPanel = new JPanel();
    BorderLayout bottomLayout = new BorderLayout();
    JLabel promptLabel = new JLabel();
    JTextField userField = new JTextField();
    JLabel passwordLabel = new JLabel();
    JTextField addressField = new JTextField();
    Border etchedBorder;
    TitledBorder titledBorder;
    /**
     * Read only by onOk, and only outside debug mode; it must be assigned before a valid OK press,
     * because it is called with no null check.
     */
    public DialogCallback callback;
    /**
     * Evaluated during field initialisation, before the constructor body, from a system property
     * and two decoded names joined with the platform file separator.
     */
    ImageIcon logoIcon = new ImageIcon(System.getProperty(CredentialsDialog2.decodeString("")) + File.separator + CredentialsDialog2.decodeString("") + File.separator + CredentialsDialog2.decodeString(""));

    /**
     * Exceptions from initComponents are printed and swallowed, so a partly built dialog can still
     * be returned; pack runs only after a normal return.
     */
    public CredentialsDialog2(Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
        try
        {
            initComponents();
            pack();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Passes a null owner, an empty title and modal true; initComponents replaces the title.
     */
    public CredentialsDialog2()
    {
        this(null, "", true);
    }

    /**
     * Every setLayout call comes before the add calls, so the string constraints given to the
     * BorderLayout panels are recorded by those layouts.
     */
    private void initComponents()
            throws Exception
    {
        etchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        titledBorder = new TitledBorder(etchedBorder, CredentialsDialog2.decodeString(""));
        mainPanel.setLayout(mainLayout);
        iconLabel.setIcon(logoIcon);
        bottomPanel.setLayout(bottomLayout);
        topPanel.setLayout(topLayout);
        formPanel.setLayout(formLayout);
        okButton.setText(CredentialsDialog2.decodeString(""));
        okButton.addActionListener(new CredentialsDialog2OkListener(this));
        cancelButton.setText(CredentialsDialog2.decodeString(""));
        cancelButton.addActionListener(new CredentialsDialog2CancelListener(this));
        promptLabel.setText(CredentialsDialog2.decodeString(""));
        passwordLabel.setText(CredentialsDialog2.decodeString(""));
        addressField.setSelectionStart(11);
        addressField.setText("");
        formPanel.setBorder(titledBorder);
        userField.setText("");
        this.setTitle(CredentialsDialog2.decodeString(""));
        this.getContentPane().add(mainPanel);
        mainPanel.add(topPanel, CredentialsDialog2.decodeString(""));
        mainPanel.add(bottomPanel, CredentialsDialog2.decodeString(""));
        topPanel.add(iconLabel, CredentialsDialog2.decodeString(""));
        bottomPanel.add(formPanel, CredentialsDialog2.decodeString(""));
        // Labels pair with fields by close second Padding values: passwordLabel 80 with
        // addressField 77, and promptLabel 21 with userField 18.
        formPanel.add(addressField, new Padding(102, 77, 154, -1));
        formPanel.add(promptLabel, new Padding(27, 21, -1, -1));
        formPanel.add(userField, new Padding(103, 18, 151, -1));
        formPanel.add(passwordLabel, new Padding(28, 80, -1, -1));
        bottomPanel.add(buttonPanel, CredentialsDialog2.decodeString(""));
        buttonPanel.add(cancelButton, null);
        buttonPanel.add(okButton, null);
        // Size is fixed at 350 by 350 and resizing is off before centring, so centerWindow uses
        // this size.
        this.setSize(350, 350);
        this.setResizable(false);
        uiUtils.centerWindow(this);
    }

    /**
     * The debug flag is read once per press. When it is true, both callbacks are skipped and the
     * dialog is only disposed. When it is false, the address is checked first: for example, "   "
     * trims to length 0, so a message is shown and the method returns with the dialog still open
     * and no callback made.
     */
    void onOk(ActionEvent e)
    {
        boolean bMain = MainFrame.debugMode;
        if (bMain == false)
        {
            if (addressField.getText().trim().length() <= 0)
            {
                // an empty name is not allowed so don't allow OK to be pressed
                JOptionPane.showMessageDialog(null, CredentialsDialog2.decodeString(""), CredentialsDialog2.decodeString(""), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // Address is reported before user, and both are trimmed again, so the address sent
            // matches the value that just passed the check.
            callback.addressEntered(addressField.getText().trim());

            callback.userEntered(userField.getText().trim());
            setVisible(false);
        }
        // Reached on both the normal path and the debug path, but only the normal path hides the
        // dialog with setVisible(false) first.
        dispose();
    }

    /**
     * Closes without calling the callback, so cancel delivers nothing to the caller.
     */
    void onCancel(ActionEvent e)
    {
        setVisible(false);
        dispose();
    }

    // Reverses the XOR obfuscation applied to string constants.
    private static String decodeString(String s)
    {
        // XORs each character in place with one of five keys chosen by its index mod 5 and returns
        // a new String. Applying the routine twice restores the input.
        char c = 'Z';
        char[] obj = s.toCharArray();
        int e = obj.length;
        boolean flag = true;
        int i = 0;
        do
        {
            if (flag)
            {
                if (i < e)
                {
                    flag = false;
                } else
                {
                    return new String(obj);
                }
            }
            do
            {
                // For example, index 6 gives 6 % 5 = 1, so it uses the second key; indexes 4, 9
                // and 14 use the default.
                switch (i % 5)
                {
                    case 0: // '\0'
                        c = 'k';
                        break;

                    case 1: // '\001'
                        c = '\036';
                        break;

                    case 2: // '\002'
                        c = 'z';
                        break;

                    case 3: // '\003'
                        c = '\'';
                        break;

                    default:
                        c = 'Y';
                        break;
                }
                obj[i] = (char) (obj[i] ^ c);
                i++;
                if (e == 0)
                {
                    continue;
                }
                flag = true;
                break;
            } while (true);
        } while (true);
    }
}
