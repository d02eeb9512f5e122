/*
 * Builds a fixed-size, non-resizable modal dialog and centers it on the screen. The dialog holds
 * two centered labels inside an etched box, an OK button and a bold footer label. Pressing the
 * button goes through ExitDialogListener to exit, which stops the whole JVM. Every shown string,
 * the font name and each BorderLayout position are produced by decode.
 */
package app.ui3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import com.ixravik.layout.CenterFlowLayout;

public class ExitDialog extends JDialog {
    JPanel contentPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    JButton okButton = new JButton();
    JPanel messagePanel = new JPanel();
    JLabel firstLabel = new JLabel();
    JLabel secondLabel = new JLabel();
    BorderLayout contentLayout = new BorderLayout();
    Border etchedBorder;
    CenterFlowLayout messageLayout = new CenterFlowLayout();
    JPanel footerPanel = new JPanel();
    JLabel footerLabel = new JLabel();
    BorderLayout footerLayout = new BorderLayout();

    public ExitDialog() {
        // Any exception thrown while building is printed and swallowed, so the caller can still
        // get a dialog that is only partly built.
        try {
            addWindowListener(new ExitOnCloseListener(this));
            initComponents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * main method
     */
    public static void main(String[] args) {
        // The dialog is modal, so setVisible(true) blocks here until the dialog is hidden or the
        // JVM exits.
        new ExitDialog().setVisible(true);
    }

    private void initComponents() throws Exception {
        // The etched border uses a white highlight and a gray shadow; it is applied to the message
        // panel only.
        etchedBorder = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
        contentPanel.setLayout(contentLayout);
        okButton.setText(decode(""));
        // The OK button's only handler ends the process; it does not just close the dialog.
        okButton.addActionListener(new ExitDialogListener(this));
        messagePanel.setLayout(messageLayout);
        firstLabel.setHorizontalAlignment(SwingConstants.CENTER);
        firstLabel.setText(decode(""));
        secondLabel.setHorizontalAlignment(SwingConstants.CENTER);
        secondLabel.setText(decode(""));
        this.setModal(true);
        this.setResizable(false);
        this.setTitle(decode(""));
        messagePanel.setBorder(etchedBorder);
        // Style 1 is Font.BOLD; the size is 14 points.
        footerLabel.setFont(new java.awt.Font(decode(""), 1, 14));
        footerLabel.setHorizontalAlignment(SwingConstants.CENTER);
        footerLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        footerLabel.setText(decode(""));
        footerPanel.setLayout(footerLayout);
        messageLayout.setAlignment(1);
        // With a BorderLayout container, the decoded constraint must name a valid region,
        // otherwise add throws IllegalArgumentException.
        this.getContentPane().add(contentPanel,  decode(""));
        contentPanel.add(messagePanel, decode(""));
        messagePanel.add(firstLabel, null);
        messagePanel.add(secondLabel, null);
        contentPanel.add(buttonPanel, decode(""));
        buttonPanel.add(okButton, null);
        contentPanel.add(footerPanel, decode(""));
        footerPanel.add(footerLabel, decode(""));
        // The size must be set before centering, because WindowCenterer.center reads getSize to
        // work out the position.
        this.setSize(377, 200);

        WindowCenterer.center(this);
    }

    void exit(ActionEvent e) {
        // Terminates the JVM with status 0 without hiding or disposing the dialog; the event
        // argument is ignored.
        System.exit(0);
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String s) {
                // Each char is XORed with a key entry picked by its index mod 5; for example,
                // index 7 uses the third entry. Applying the same key twice gives back the input.
                char[] ac = s.toCharArray();
                int i = 0;
                while (i < ac.length)
                {
                    ac[i] = (char)(ac[i] ^ new int[] {
                        24, 90, 80, 112, 99
                    }[i % 5]);
                    i++;
                }

                return new String(ac);
    }
}
