/*
 * Shows a Swing dialog whose combo box lists the names returned by FileListing.listFileNames, next
 * to a free-text field, under an icon. It has a Cancel/OK row. OK sends the selected name to
 * deviceSelected and the trimmed text to nameEntered on a DialogCallback, then disposes the
 * dialog; Cancel just disposes it. The constructor builds everything through initComponents, and
 * the listener objects route button clicks to onOk and onCancel. Captions and layout position
 * strings pass through decodeString.
 */
package app.dialogs;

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
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class DeviceSelectDialog extends JDialog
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
    Border etchedBorder;
    TitledBorder titledBorder;
    /**
     * Read only by onOk, with no null check, so it must be assigned before OK is pressed.
     */
    public DialogCallback callback;
    /**
     * Evaluated during field initialisation from a system property and two decoded names joined
     * with the platform file separator.
     */
    ImageIcon logoIcon = new ImageIcon(System.getProperty(DeviceSelectDialog.decodeString("")) + File.separator + DeviceSelectDialog.decodeString("") + File.separator + DeviceSelectDialog.decodeString(""));
    JComboBox deviceCombo = new JComboBox<>();
    JLabel valueLabel = new JLabel();
    JTextField valueField = new JTextField();

    /**
     * An exception from initComponents, including one from the file listing, is printed and
     * swallowed, and pack is skipped in that case.
     */
    public DeviceSelectDialog(Frame frame, String title, boolean modal)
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
     * Passes a null owner, an empty title and modal true; the title is replaced in initComponents.
     */
    public DeviceSelectDialog()
    {
        this(null, "", true);
    }

    /**
     * debugMode is read once at the start and decides, in the fill loop below, whether the method
     * stops after the first listed name.
     */
    private void initComponents()
            throws Exception
    {
        boolean bMain = MainFrame.debugMode;
        etchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        titledBorder = new TitledBorder(etchedBorder, DeviceSelectDialog.decodeString(""));
        mainPanel.setLayout(mainLayout);
        iconLabel.setIcon(logoIcon);
        bottomPanel.setLayout(bottomLayout);
        topPanel.setLayout(topLayout);
        formPanel.setLayout(formLayout);
        okButton.setText(DeviceSelectDialog.decodeString(""));
        okButton.addActionListener(new DeviceSelectDialogOkListener(this));
        cancelButton.setText(DeviceSelectDialog.decodeString(""));
        cancelButton.addActionListener(new DeviceSelectDialogCancelListener(this));
        promptLabel.setText(DeviceSelectDialog.decodeString(""));
        formPanel.setBorder(titledBorder);
        this.setTitle(DeviceSelectDialog.decodeString(""));

        valueLabel.setText(DeviceSelectDialog.decodeString(""));
        valueField.setText("");

        this.getContentPane().add(mainPanel);
        mainPanel.add(topPanel, DeviceSelectDialog.decodeString(""));
        mainPanel.add(bottomPanel, DeviceSelectDialog.decodeString(""));
        topPanel.add(iconLabel, DeviceSelectDialog.decodeString(""));
        bottomPanel.add(formPanel, DeviceSelectDialog.decodeString(""));
        // Each label pairs with its control by close second Padding values: promptLabel 21 with
        // deviceCombo 18, and valueLabel 93 with valueField 90.
        formPanel.add(promptLabel, new Padding(27, 21, -1, -1));
        formPanel.add(deviceCombo, new Padding(116, 18, 126, -1));
        formPanel.add(valueLabel, new Padding(27, 93, -1, -1));
        formPanel.add(valueField, new Padding(116, 90, 126, -1));
        bottomPanel.add(buttonPanel, DeviceSelectDialog.decodeString(""));
        buttonPanel.add(cancelButton, null);
        buttonPanel.add(okButton, null);

        // The combo is cleared, then filled in Vector order. An empty Vector leaves it empty. In
        // debug mode the method returns right after adding the first name, so the sizing,
        // resizable and centring steps below do not run in that mode.
        Vector vDevices = FileListing.listFileNames();
        deviceCombo.removeAllItems();
        for (int ii = 0; ii < vDevices.size(); ii++)
        {
            deviceCombo.addItem(vDevices.elementAt(ii));
            if (bMain)
            {
                return;
            }
        }

        this.setSize(350, 350);
        this.setResizable(false);
        uiUtils.centerWindow(this);
    }

    /**
     * getSelectedItem is cast to String and passed on as is, so with an empty list deviceSelected
     * receives null. The device is reported before the name, and the text is trimmed, so blank
     * input arrives as "".
     */
    void onOk(ActionEvent e)
    {
        callback.deviceSelected((String) deviceCombo.getSelectedItem());
        callback.nameEntered(valueField.getText().trim());
        setVisible(false);
        dispose();
    }

    /**
     * Closes without calling the callback.
     */
    void onCancel(ActionEvent e)
    {
        setVisible(false);
        dispose();
    }

    // Reverses the XOR obfuscation applied to string constants.
    private static String decodeString(String s)
    {
        // XORs each character in place with a key chosen by index mod 5 and builds a new String;
        // running it twice restores the input.
        char c = 'B';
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
                // For example, index 8 gives 8 % 5 = 3, so it uses the fourth key; index 4 uses
                // the default.
                switch (i % 5)
                {
                    case 0: // '\0'
                        c = 'E';
                        break;

                    case 1: // '\001'
                        c = '\036';
                        break;

                    case 2: // '\002'
                        c = '}';
                        break;

                    case 3: // '\003'
                        c = 't';
                        break;

                    default:
                        c = 'B';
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
