/*
 * Builds a Swing dialog with an icon panel above a titled form of three text fields, plus a
 * Cancel/OK row, and passes the trimmed field values to a DialogCallback when OK is pressed. The
 * constructor runs initComponents to create and place every widget. The two buttons reach onOk and
 * onCancel through listener objects that hold this dialog. Every caption and every BorderLayout
 * position string goes through decodeString first. The public callback field must be set before OK
 * is pressed, because onOk calls it directly.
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
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class AccountDialog extends JDialog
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
    JLabel userLabel = new JLabel();
    JTextField addressField = new JTextField();
    Border etchedBorder;
    TitledBorder titledBorder;
    /**
     * Starts out null and is read only in onOk, so the code that opens the dialog assigns it; OK
     * with it still null throws before the dialog closes.
     */
    public DialogCallback callback;
    /**
     * Evaluated during field initialisation, before the constructor body runs, by joining a system
     * property and two decoded names with the platform file separator.
     */
    ImageIcon logoIcon = new ImageIcon(System.getProperty(AccountDialog.decodeString("")) + File.separator + AccountDialog.decodeString("") + File.separator + AccountDialog.decodeString(""));
    JLabel extraLabel = new JLabel();
    JTextField extraField = new JTextField();

    /**
     * An exception from initComponents is printed and swallowed, so the dialog object still
     * exists, possibly only partly built, and pack runs only when initComponents finished
     * normally.
     */
    public AccountDialog(Frame frame, String title, boolean modal)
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
     * Passes a null owner, an empty title and modal true; initComponents then replaces the empty
     * title with a decoded one.
     */
    public AccountDialog()
    {
        this(null, "", true);
    }

    /**
     * Layouts are set on each panel before any add call, because BorderLayout records a string
     * constraint only if it is already the panel's layout when the child is added. mainPanel holds
     * topPanel (the icon) and bottomPanel, and bottomPanel holds the bordered form and the button
     * row.
     */
    private void initComponents()
            throws Exception
    {
        etchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        titledBorder = new TitledBorder(etchedBorder, AccountDialog.decodeString(""));
        mainPanel.setLayout(mainLayout);
        iconLabel.setIcon(logoIcon);
        bottomPanel.setLayout(bottomLayout);
        topPanel.setLayout(topLayout);
        formPanel.setLayout(formLayout);
        okButton.setText(AccountDialog.decodeString(""));
        okButton.addActionListener(new AccountDialogOkListener(this));
        cancelButton.setText(AccountDialog.decodeString(""));
        cancelButton.addActionListener(new AccountDialogCancelListener(this));
        promptLabel.setText(AccountDialog.decodeString(""));
        userLabel.setText(AccountDialog.decodeString(""));
        addressField.setSelectionStart(11);
        addressField.setText("");
        formPanel.setBorder(titledBorder);
        userField.setText("");
        this.setTitle(AccountDialog.decodeString(""));

        extraLabel.setText(AccountDialog.decodeString(""));
        this.getContentPane().add(mainPanel);
        mainPanel.add(topPanel, AccountDialog.decodeString(""));
        mainPanel.add(bottomPanel, AccountDialog.decodeString(""));
        topPanel.add(iconLabel, AccountDialog.decodeString(""));
        bottomPanel.add(formPanel, AccountDialog.decodeString(""));
        // Labels pair with fields by close second Padding values, not by name: extraLabel 131 with
        // extraField 128, userLabel 76 with addressField 73, promptLabel 21 with userField 18.
        formPanel.add(extraLabel, new Padding(28, 131, -1, -1));
        formPanel.add(userLabel, new Padding(28, 76, -1, -1));
        formPanel.add(addressField, new Padding(118, 73, 130, -1));
        formPanel.add(promptLabel, new Padding(27, 21, -1, -1));
        formPanel.add(userField, new Padding(120, 18, 130, -1));
        formPanel.add(extraField, new Padding(120, 128, 130, -1));
        bottomPanel.add(buttonPanel, AccountDialog.decodeString(""));
        // The panel keeps JPanel's default FlowLayout, so Cancel, added first, is placed before
        // OK.
        buttonPanel.add(cancelButton, null);
        buttonPanel.add(okButton, null);
        // The size is fixed at 350 by 350 and resizing is turned off before centring, so
        // centerWindow works from this final size.
        this.setSize(350, 350);
        this.setResizable(false);
        uiUtils.centerWindow(this);
    }

    /**
     * Reports the values in a fixed order, address, user, then extraField through nameEntered, and
     * only then hides and disposes the dialog; empty fields arrive as empty strings.
     */
    void onOk(ActionEvent e)
    {
        callback.addressEntered(addressField.getText().trim());
        callback.userEntered(userField.getText().trim());
        callback.nameEntered(extraField.getText().trim());
        setVisible(false);
        dispose();
    }

    /**
     * Closes without touching the callback, so on cancel the caller receives no value at all.
     */
    void onCancel(ActionEvent e)
    {
        setVisible(false);
        dispose();
    }

    // Reverses the XOR obfuscation applied to string constants.
    private static String decodeString(String s)
    {
        // Turns the input into a char array, XORs each character in place with a key chosen by
        // index mod 5, and builds a new String from it. Because XOR is its own inverse, running
        // the same routine twice gives back the input.
        char c = '+';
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
                // Five keys cycle by position; for example, index 7 gives 7 % 5 = 2 and uses the
                // third key, and indexes 4 and 9 fall to the default.
                switch (i % 5)
                {
                    case 0: // '\0'
                        c = '\022';
                        break;

                    case 1: // '\001'
                        c = '&';
                        break;

                    case 2: // '\002'
                        c = '\006';
                        break;

                    case 3: // '\003'
                        c = 'T';
                        break;

                    default:
                        c = '+';
                        break;
                }
                obj[i] = (char) (obj[i] ^ c);
                i++;
                if (e == 0)
                {
                    continue;
                }
                // Setting flag sends control back to the outer check after each character, and
                // that check returns once i reaches the array length.
                flag = true;
                break;
            } while (true);
        } while (true);
    }
}
