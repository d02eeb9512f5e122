/*
 * Shows a modal, fixed-size dialog that displays a caller-supplied message above two fixed labels,
 * with one button that only hides the window. The constructor stores the message before calling
 * jbInit, because jbInit reads that field to build messageLabel's text. No window listener is
 * registered here, unlike the exit dialogs. Captions, font family and layout regions come from
 * this class's decode, and the window is sized to 377 by 200 and centered.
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

public class MessageDialog extends JDialog {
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
  JLabel messageLabel = new JLabel();
  /**
   * Starts empty and is overwritten by the constructor before jbInit reads it.
   */
  String message = "";

  /**
   * The assignment must come before jbInit, or the label would be built from the empty default. A
   * null argument appears as the text "null" through string concatenation.
   */
  public MessageDialog(String message) {
    try {
      this.message = message;
      jbInit();
    }
    catch(Exception e) {
      // Failures in jbInit are only printed, so the caller still gets a dialog object.
      e.printStackTrace();
    }
  }

  public static void main(String[] args) {
    // Modal, so this blocks until onOk hides the dialog.
    new MessageDialog(decode("")).setVisible(true);
  }

  /**
   * Component initialization.
   *
   * @throws java.lang.Exception
   */
  private void jbInit() throws Exception {
    etchedBorder = BorderFactory
        .createEtchedBorder(Color.white, new Color(148, 145, 140));
    mainPanel.setLayout(outerLayout);

    okButton.setText(decode(""));
    okButton.addActionListener(new
        MessageButtonListener(this));
    messagePanel.setLayout(messageLayout);
    firstLabel.setHorizontalAlignment(SwingConstants.CENTER);
    firstLabel.setText(decode(""));
    secondLabel.setHorizontalAlignment(SwingConstants.CENTER);
    secondLabel.setText(decode(""));
    // Modal and non-resizable, with the size fixed at 377 by 200 below.
    setModal(true);
    setResizable(false);
    setTitle(decode(""));
    messagePanel.setBorder(etchedBorder);
    // Style 1 is Font.BOLD at 14 points.
    footerLabel.setFont(new java.awt.Font(decode(""), 1, 14));
    footerLabel.setHorizontalAlignment(SwingConstants.CENTER);
    footerLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    footerLabel.setText(decode(""));
    footerPanel.setLayout(footerLayout);
    messageLayout.setAlignment(1);
    messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
    // The text is a decoded prefix followed by the stored message.
    messageLabel.setText(decode("") + message);
    this.getContentPane().add(mainPanel, decode(""));
    mainPanel.add(messagePanel, decode(""));
    // messageLabel is added first, so the CenterFlowLayout shows it before the two fixed labels.
    messagePanel.add(messageLabel, null);
    messagePanel.add(firstLabel, null);
    messagePanel.add(secondLabel, null);
    mainPanel.add(buttonPanel, decode(""));
    buttonPanel.add(okButton, null);
    mainPanel.add(footerPanel, decode(""));
    footerPanel.add(footerLabel, decode(""));
    // The size is fixed before WindowCenterer.center runs, so centering uses the final bounds.
    this.setSize(377, 200);

    WindowCenterer.center(this);
  }
  /**
   * Hide the dialog when its button is pressed.
   */
  void onOk(ActionEvent e) {
    // Only hides the window, which ends the modal wait; the dialog is not disposed, so it can be
    // shown again with the same message.
    this.setVisible(false);
  }

  /**
   * Decodes a string by XOR-ing each character with a repeating five-value key.
   */
  private static String decode(String s) {
    // Index i picks key number i % 5; for example, index 6 reuses the second key. Because XOR is
    // self-inverse, the same call encodes and decodes.
    char[] chars = s.toCharArray();
    int length = chars.length;
    int i = 0;
    while (i < length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 19;
          break;
        case 1:
          key = 71;
          break;
        case 2:
          key = 56;
          break;
        case 3:
          key = 67;
          break;
        default:
          key = 29;
          break;
      }
      // Every key is below 128, so only the low seven bits of each char can change.
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }
}
