/*
 * Builds a small, fixed-size, non-resizable dialog that holds three text labels above one button
 * and is centred on screen once built. The constructor runs initComponents, which sets the texts
 * through decode, wires the button and window listeners, and places each label in a
 * CenterFlowLayout with a Padding constraint. If initComponents throws, the exception is printed
 * and the dialog stays as far as it got. The two hide methods only hide the dialog and never
 * dispose it, so the same instance can be shown again.
 */
package app.dialogs2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import com.ixravik.layout.Padding;
import app.ui3.WindowCenterer;
import com.ixravik.layout.CenterFlowLayout;
import com.ixravik.layout.PaddedLayout;

public class InfoDialog extends JDialog {

    JPanel contentPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    JButton okButton = new JButton();
    PaddedLayout componentHelper = new PaddedLayout();
    JLabel line1Label = new JLabel();
    JLabel line2Label = new JLabel();
    JLabel line3Label = new JLabel();
    /**
     * A raised etched border with a white highlight and a grey (148, 145, 140) shadow, wrapped in
     * a TitledBorder on the next line.
     */
    Border etchedBorder = BorderFactory.createEtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140));
    Border titledBorder = new TitledBorder(etchedBorder, decode(""));
    Border etchedBorderAlt = BorderFactory.createEtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140));
    Border titledBorderAlt = new TitledBorder(etchedBorderAlt, decode(""));
    BorderLayout borderLayout = new BorderLayout();
    CenterFlowLayout alignedLayout = new CenterFlowLayout();

    public InfoDialog() {
        try {
            initComponents();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initComponents() throws Exception {
        contentPanel.setLayout(alignedLayout);
        line1Label.setText(decode(""));
        line2Label.setText(decode(""));
        line3Label.setText(decode(""));
        okButton.addActionListener(new InfoDialogOkHandler(this));
        this.setResizable(false);
        this.setTitle(decode(""));
        this.getContentPane().setLayout(borderLayout);
        this.addWindowListener(new InfoDialogCloseListener(this));
        contentPanel.setBorder(titledBorderAlt);
        okButton.setText(decode(""));
        alignedLayout.setAlignment(1);
        alignedLayout.fill = false;
        buttonPanel.add(okButton);
        // Each Padding constraint is passed to alignedLayout, which places the label from its four
        // values; all three labels use -1 as the last value.
        contentPanel.add(line1Label, new Padding(160, 57, 140, -1));
        contentPanel.add(line2Label, new Padding(119, 96, 222, -1));
        contentPanel.add(line3Label, new Padding(14, 135, 441, -1));
        // The content pane uses a BorderLayout, so these decoded strings act as the region
        // constraints for the two panels.
        this.getContentPane().add(buttonPanel, decode(""));
        this.getContentPane().add(contentPanel, decode(""));
        // The size is fixed at 235x151 just before the centring call, which runs last so it works
        // on the finished window.
        this.setSize(235, 151);
        WindowCenterer.center(this);
    }


    /**
     * Hides without dispose, so the components stay built and a later setVisible(true) shows the
     * same dialog again.
     */
    public void hideOnAction(ActionEvent event) {
        this.setVisible(false);
    }

    /**
     * Same effect as hideOnAction, but with the signature a window event path needs.
     */
    public void hideOnWindowEvent(WindowEvent event) {
        this.setVisible(false);
    }

    // Decodes a string with a repeating five-value XOR key.
    private static String decode(String s) {
        // toCharArray gives a new array, so the argument is left unchanged. Each char is XORed
        // with the key chosen by its index mod 5; for example, index 7 gives 7 % 5 = 2 and uses
        // 73. Applying the same key to the same index again restores the original char.
        char[] chars = s.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 112;
                    break;
                case 1:
                    key = 55;
                    break;
                case 2:
                    key = 73;
                    break;
                case 3:
                    key = 105;
                    break;
                default:
                    key = 54;
                    break;
            }
            // All five keys are below 128, so only the low seven bits of each char can change.
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars);
    }
}
