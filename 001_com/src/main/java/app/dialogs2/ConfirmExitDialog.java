/*
 * Builds a modal, fixed-size dialog whose onExit hides the window and then ends the JVM. The
 * constructor registers a ConfirmWindowListener and then runs jbInit. jbInit sets texts, border
 * and font, nests the message, button and footer panels inside mainPanel, fixes the size at 377 by
 * 200 and centers the window. Every caption, font family and layout region passes through this
 * class's own decode key before use.
 */
package app.dialogs2;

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

import app.ui3.WindowCenterer;
import com.ixravik.layout.CenterFlowLayout;

public class ConfirmExitDialog extends JDialog {
  JPanel mainPanel = new JPanel();
  JPanel buttonPanel = new JPanel();
  JButton okButton = new JButton();
  JPanel messagePanel = new JPanel();
  JLabel firstLabel = new JLabel();
  JLabel secondLabel = new JLabel();
  BorderLayout outerLayout = new BorderLayout();
  Border etchedBorder;
  CenterFlowLayout messageLayout = new CenterFlowLayout();
  JPanel footerPanel = new JPanel();
  JLabel footerLabel = new JLabel();
  BorderLayout footerLayout = new BorderLayout();

  /**
   * Any exception from listener registration or jbInit is printed and swallowed, so the
   * constructor still returns a dialog that may be only partly built.
   */
  public ConfirmExitDialog() {
    try {
      this.addWindowListener(
          new ConfirmWindowListener(this));

      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Because the dialog is modal, setVisible(true) blocks here until the dialog is hidden.
   */
  public static void main(String[] args) {
    new ConfirmExitDialog().setVisible(true);
  }

  /**
   * Component initialization.
   *
   * @throws java.lang.Exception
   */
  private void jbInit() throws Exception {
    // White highlight with a gray shadow; only messagePanel receives this border.
    etchedBorder = BorderFactory
        .createEtchedBorder(Color.white, new Color(148, 145, 140));
    mainPanel.setLayout(outerLayout);

    okButton.setText(decode(""));
    okButton.addActionListener(new
        ConfirmButtonListener(this));
    messagePanel.setLayout(messageLayout);
    firstLabel.setHorizontalAlignment(SwingConstants.CENTER);
    firstLabel.setText(decode(""));
    secondLabel.setHorizontalAlignment(SwingConstants.CENTER);
    secondLabel.setText(decode(""));
    setModal(true);
    setResizable(false);
    setTitle(decode(""));
    messagePanel.setBorder(etchedBorder);
    // Style 1 is Font.BOLD at 14 points; the family name comes from decode.
    footerLabel.setFont(new java.awt.Font(decode(""), 1, 14));
    footerLabel.setHorizontalAlignment(SwingConstants.CENTER);
    footerLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    footerLabel.setText(decode(""));
    footerPanel.setLayout(footerLayout);
    messageLayout.setAlignment(1);

    // Properties are set first and the component tree is assembled afterwards; each decoded string
    // is the BorderLayout region in the receiving panel.
    this.getContentPane().add(mainPanel, decode(""));
    mainPanel.add(messagePanel, decode(""));
    messagePanel.add(firstLabel, null);
    messagePanel.add(secondLabel, null);
    mainPanel.add(buttonPanel, decode(""));
    buttonPanel.add(okButton, null);
    mainPanel.add(footerPanel, decode(""));
    footerPanel.add(footerLabel, decode(""));
    // The size is fixed before WindowCenterer.center runs, so the dialog already has its final
    // bounds when that call is made.
    this.setSize(377, 200);

    WindowCenterer.center(this);
  }
  /**
   * Close the dialog and exit
   */
  void onExit(ActionEvent e) {
    // Hiding first ends the modal wait of any setVisible(true) caller; System.exit(0) then stops
    // the JVM without returning.
    this.setVisible(false);
    System.exit(0);
  }

  /**
   * Decodes a string by XOR-ing each character with a repeating five-value key.
   */
  private static String decode(String s) {
    // Key choice depends only on position: index i uses i % 5, so indexes 0 and 5 share the first
    // key and index 7 uses the third. Applying the same key twice restores a character, so the
    // method both encodes and decodes.
    char[] chars = s.toCharArray();
    int length = chars.length;
    int i = 0;
    while (i < length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 74;
          break;
        case 1:
          key = 121;
          break;
        case 2:
          key = 14;
          break;
        case 3:
          key = 57;
          break;
        default:
          key = 65;
          break;
      }
      // The key is below 128, so only the low seven bits change and the high bits of the char are
      // kept.
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }
}
