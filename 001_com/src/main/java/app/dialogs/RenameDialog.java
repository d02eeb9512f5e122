/*
 * Shows a small Swing dialog with one labelled text field inside a titled form and a Cancel/OK
 * row. On OK it passes the trimmed text to DialogCallback.nameEntered, then closes. The
 * constructor builds the widgets through initComponents, and listener objects route button clicks
 * to onOk and onCancel. Captions and layout position strings pass through decodeString.
 */
package app.dialogs;

import com.ixravik.gui.util.uiUtils;
import com.ixravik.layout.Padding;
import com.ixravik.layout.PaddedLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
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

public class RenameDialog extends JDialog
{

    JPanel mainPanel = new JPanel();
    JPanel contentPanel = new JPanel();
    JPanel formPanel = new JPanel();
    Border etchedBorder;
    TitledBorder titledBorder;
    /**
     * Read only in onOk, without a null check, so the caller assigns it before the user can press
     * OK.
     */
    public DialogCallback callback;
    /**
     * Evaluated during field initialisation from a system property and two decoded names joined
     * with the platform file separator.
     */
    ImageIcon logoIcon = new ImageIcon(System.getProperty(RenameDialog.decodeString("")) + File.separator + RenameDialog.decodeString("") + File.separator + RenameDialog.decodeString(""));
    JLabel nameLabel = new JLabel();
    JTextField nameField = new JTextField();
    PaddedLayout mainLayout = new PaddedLayout();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    JPanel buttonPanel = new JPanel();
    BorderLayout contentLayout = new BorderLayout();
    PaddedLayout formLayout = new PaddedLayout();

    /**
     * Exceptions from initComponents are printed and swallowed, and pack runs only when it returns
     * normally.
     */
    public RenameDialog(Frame frame, String title, boolean modal)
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
     * Passes a null owner, an empty title and modal true; initComponents sets the real title.
     */
    public RenameDialog()
    {
        this(null, "", true);
    }

    /**
     * The nesting differs from the other dialogs. mainPanel uses PaddedLayout and holds
     * contentPanel, whose BorderLayout takes the button row and the bordered form under decoded
     * constraints. Each layout is set before the panel receives its children.
     */
    private void initComponents()
            throws Exception
    {
        etchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), RenameDialog.decodeString(""));
        mainPanel.setLayout(mainLayout);
        contentPanel.setLayout(contentLayout);
        formPanel.setLayout(formLayout);
        formPanel.setBorder(titledBorder);
        this.setTitle(RenameDialog.decodeString(""));
        nameLabel.setText(RenameDialog.decodeString(""));
        okButton.setText(RenameDialog.decodeString(""));
        okButton.addActionListener(new RenameDialogOkListener(this));
        cancelButton.setText(RenameDialog.decodeString(""));
        cancelButton.addActionListener(new RenameDialogCancelListener(this));
        cancelButton.addActionListener(new RenameDialogCancelListener(this));
        this.getContentPane().add(mainPanel);
        mainPanel.add(contentPanel, new Padding(0, 0, 305, 113));
        // The label and field of the single row pair by close second Padding values, 7 and 4.
        formPanel.add(nameLabel, new Padding(14, 7, -1, -1));
        formPanel.add(nameField, new Padding(99, 4, 168, -1));
        contentPanel.add(buttonPanel, RenameDialog.decodeString(""));
        buttonPanel.add(cancelButton, null);
        buttonPanel.add(okButton, null);
        contentPanel.add(formPanel, RenameDialog.decodeString(""));
        // Size is fixed at 307 by 118 and resizing is off before centring, so centerWindow works
        // from this size.
        this.setSize(new Dimension(307, 118));
        this.setResizable(false);
        uiUtils.centerWindow(this);
    }

    /**
     * Only nameEntered is called; its value is trimmed and not checked, so an empty or all-blank
     * field arrives as "".
     */
    void onOk(ActionEvent e)
    {
        callback.nameEntered(nameField.getText().trim());
        setVisible(false);
        dispose();
    }

    /**
     * Closes without calling the callback, so a cancel sends no name.
     */
    void onCancel(ActionEvent e)
    {
        setVisible(false);
        dispose();
    }

    // Reverses the XOR obfuscation applied to string constants.
    private static String decodeString(String s)
    {
        // XORs each character in place with one of five keys chosen by index mod 5 and returns a
        // new String; the same call reverses itself.
        char c = '_';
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
                // For example, index 5 gives 5 % 5 = 0, so it uses the first key again.
                switch (i % 5)
                {
                    case 0: // '\0'
                        c = '?';
                        break;

                    case 1: // '\001'
                        c = '%';
                        break;

                    case 2: // '\002'
                        c = 'Z';
                        break;

                    case 3: // '\003'
                        c = 'c';
                        break;

                    default:
                        c = '_';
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
