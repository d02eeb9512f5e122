/*
 * Collects five text entries in a modal form and hands them to the DialogFlow as one Vector when
 * OK is pressed. ChoiceDialog sets resultListener before showing it; onOk builds the list field by
 * field, submits it, then closes the form. Cancel instead closes the shared main window from
 * WindowHolder along with this form. Both handlers branch on the static DialogFlow.dialogOpen
 * flag.
 */
package com.ixravik.gui.dialogs.input.selection;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import com.ixravik.gui.app.window.WindowHolder;
import com.ixravik.layout.Padding;
import com.ixravik.layout.PaddedLayout;
import com.ixravik.message.TypedValue;

public class EntryFormDialog extends JDialog {
  JPanel mainPanel = new JPanel();
  BorderLayout mainLayout = new BorderLayout();
  JPanel fieldsPanel = new JPanel();
  Border etchedBorder;
  TitledBorder titledBorder;
  PaddedLayout fieldLayout = new PaddedLayout();
  JLabel label1 = new JLabel();
  JTextField field1 = new JTextField();
  JLabel label2 = new JLabel();
  JTextField field2 = new JTextField();
  JLabel label3 = new JLabel();
  JTextField field3 = new JTextField();
  JLabel label4 = new JLabel();
  JTextField field4 = new JTextField();
  JLabel label5 = new JLabel();
  JTextField field5 = new JTextField();
  JPanel buttonPanel = new JPanel();
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();

  /**
   * Must be set before OK is pressed, since onOk calls submit on it without a null check.
   */
  public DialogFlow resultListener = null;
  public boolean submitted = false ;

  CardLayout cardLayout = new CardLayout();
  Border outerBorder;
  TitledBorder outerTitledBorder;
  GridBagLayout gridLayout1 = new GridBagLayout();
  GridBagLayout gridLayout2 = new GridBagLayout();

  public EntryFormDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      initComponents();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public EntryFormDialog() {
    this(null, "", false);
  }

  private void initComponents() throws Exception {
    etchedBorder = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    titledBorder = new TitledBorder(etchedBorder,decodeText(""));
    outerBorder = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    outerTitledBorder = new TitledBorder(outerBorder,decodeText(""));
    mainPanel.setLayout(mainLayout);
    fieldsPanel.setBorder(titledBorder);
    fieldsPanel.setLayout(fieldLayout);
    label1.setText(decodeText(""));
    label2.setText(decodeText(""));
    label3.setText(decodeText(""));
    label4.setText(decodeText(""));
    field4.setMargin(new Insets(1, 1, 1, 1));
    field4.setText("");
    label5.setText(decodeText(""));
    okButton.setText(decodeText(""));
    okButton.addActionListener(new AppConstants(this));
    cancelButton.setText(decodeText(""));
    cancelButton.addActionListener(new ActionHandler(this));
    field1.setText("");
    field2.setText("");
    field3.setText("");
    this.getContentPane().setLayout(cardLayout);
    mainPanel.add(fieldsPanel,decodeText(""));
    // Labels share one first value and fields another; the second value grows by 56 per row (17,
    // 73, 129, 185, 241), and each field uses 3 less than its label.
    fieldsPanel.add(label1, new Padding(24, 17, -1, -1));
    fieldsPanel.add(field1, new Padding(146, 14, 165, -1));
    fieldsPanel.add(label2, new Padding(24, 73, -1, -1));
    fieldsPanel.add(field2, new Padding(146, 70, 165, -1));
    fieldsPanel.add(label3, new Padding(24, 129, -1, -1));
    fieldsPanel.add(field3, new Padding(146, 126, 165, -1));
    fieldsPanel.add(label4, new Padding(24, 185, -1, -1));
    fieldsPanel.add(field4, new Padding(146, 182, 165, -1));
    fieldsPanel.add(label5, new Padding(24, 241, -1, -1));
    fieldsPanel.add(field5, new Padding(146, 238, 165, -1));
    mainPanel.add(buttonPanel,decodeText(""));
    buttonPanel.add(cancelButton, null);
    buttonPanel.add(okButton, null);
    this.getContentPane().add(mainPanel, decodeText(""));
    this.setSize(new Dimension(397, 345));
    // The content pane holds mainPanel as its only card.
    cardLayout.show(this.getContentPane(),decodeText(""));
  }

  /**
   * With dialogOpen false the Vector gets exactly five entries in field order, each the trimmed
   * text or, for a zero-length field, a placeholder string; with it true nothing is added and an
   * empty Vector is submitted.
   */
  void onOk(ActionEvent event) {
	boolean isJar = DialogFlow.dialogOpen;
    Vector fieldValues = new Vector();
    int length1 = field1.getText().length();
    if(!isJar) {
      // Length is tested before trimming, so a field holding only spaces adds its trimmed text
      // rather than the placeholder.
      if (length1 > 0) {
        fieldValues.add(field1.getText().trim());
        if(isJar) {
          // bumps the shared counter before adding the marker value
          int counter= TypedValue.counter;
          counter++;
          TypedValue.counter= counter;
          fieldValues.add(decodeText(""));
        }
      }
      else {
        fieldValues.add(decodeText(""));
      }
    }
    int length2 = field2.getText().length();
    if(!isJar) {
      if (length2 > 0) {
        fieldValues.add(field2.getText().trim());
        if(isJar) fieldValues.add(decodeText(""));
      }
      else {
        fieldValues.add(decodeText(""));
      }
    }
    int length3 = field3.getText().length();
    if(!isJar) {
      if (length3 > 0) {
        fieldValues.add(field3.getText().trim());
        if(isJar) fieldValues.add(decodeText(""));
      }
      else {
        fieldValues.add(decodeText(""));
      }
    }
    int length4 = field4.getText().length();
    if(!isJar) {
      if (length4 > 0) {
        fieldValues.add(field4.getText().trim());
        if(isJar) fieldValues.add(decodeText(""));
      }
      else {
        fieldValues.add(decodeText(""));
      }
    }
    int length5 = field5.getText().length();
    if(!isJar) {
      if (length5 > 0) {
        fieldValues.add(field5.getText().trim());
        if(isJar) fieldValues.add(decodeText(""));
      }
      else {
        fieldValues.add(decodeText(""));
      }
    }
    // The flow receives the values before this dialog hides.
    resultListener.submit(fieldValues);
    // Only this path sets it; ChoiceDialog marks itself submitted once this form closes either
    // way.
    submitted = true;
    this.setVisible(false);
    this.dispose();
  }

  /**
   * Cancelling here closes the main window too, because ChoiceDialog has already marked itself
   * submitted and DialogFlow.showDialog will not close it. With dialogOpen false the window is
   * closed only when non-null.
   */
  void onCancel(ActionEvent event) {
	Window window = WindowHolder.window;
    if(!DialogFlow.dialogOpen) {
      if (window != null) {
        WindowHolder.window.setVisible(false);
        window = WindowHolder.window;
        window.dispose();
      }
    }
    else window.dispose();
    this.setVisible(false);
    this.dispose();
  }

// Decodes an obfuscated string literal with a repeating five-value XOR key.
private static String decodeText(String enc) {
        int keyMul = 0;
        char[] encArr = enc.toCharArray();
        int enc_len = encArr.length;
        boolean b = enc_len<=1 ;
        int i = 0 ;

        boolean processNext = false ;
        if (b) {
          processNext = true ;
          b = false;
        } else {
          processNext = true ;
          b = enc_len <= 1;
        }

        // One pass per character; with zero-length input the first pass breaks before reading.
        while (processNext || !b) {
          if (processNext) {
            if (i >= enc_len)
              break;
            processNext = false ;
          }

          char encrypted = encArr[i];
          // Index 8 gives 8 % 5 = 3, so key 0x1B, the same value index 2 uses.
          switch (i % 5) {
            case 0:
              keyMul = 0x54;
              break;
            case 1:
              keyMul = 0x4F;
              break;
            case 2:
              keyMul = 0x1B;
              break;
            default:
            case 3:
              keyMul = 0x1B;
              break;
            case 4:
              keyMul = 0x5C;
              break;
          }
          encArr[i] = ((char) (encrypted ^ keyMul));
          i++;
          b = enc_len<= i;
          if (b) {
            processNext = false ;
            b = enc_len <= i;
          } else {
            processNext = true ;
            b = enc_len <= i;
          }
        }
        return new String(encArr);
      }
}
