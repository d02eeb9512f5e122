/*
 * Wraps a settings panel in a modal dialog and, on OK, sends that panel's Properties to the
 * DialogFlow. ChoiceDialog sets resultListener and shows it; the constructor also records the
 * newest instance in a static field for getInstance. OK can flip the shared DialogFlow.dialogOpen
 * flag, which changes the branches the other dialogs take on later presses.
 */
package com.ixravik.gui.dialogs.input.selection;

import com.ixravik.options.MainPanel;
import com.ixravik.message.TypedValue;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class SettingsDialog extends JDialog {
  Border outerBorder;
  TitledBorder outerTitledBorder;
  public DialogFlow resultListener = null;
  public boolean submitted = false ;
  CardLayout cardLayout = new CardLayout();
  Border innerBorder;
  TitledBorder innerTitledBorder;
  MainPanel settingsPanel = new MainPanel();
  GridBagLayout gridLayout1 = new GridBagLayout();
  GridBagLayout gridLayout2 = new GridBagLayout();
  /**
   * Updated only when initComponents and pack finish without throwing, so it holds the most
   * recently built dialog; each ChoiceDialog builds one.
   */
  static SettingsDialog instance = null ;
  public Properties properties = null ;

  public SettingsDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      initComponents();
      pack();
      instance = this ;
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public static SettingsDialog getInstance() {return instance;}

  public SettingsDialog() {
    this(null, "", false);
  }

  private void initComponents() throws Exception {
    outerBorder = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    outerTitledBorder = new TitledBorder(outerBorder,decodeText(""));
    innerBorder = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    innerTitledBorder = new TitledBorder(innerBorder,decodeText(""));
    this.getContentPane().setLayout(cardLayout);
    this.getContentPane().add(settingsPanel, decodeText(""));
    this.cardLayout.show(this.getContentPane(),decodeText(""));
    this.setSize(250,250);
  }

  /**
   * Submits two Vectors in turn: first a tag string followed by the panel's Properties, then an
   * empty Vector. resultListener must already be set.
   */
  void onOk(ActionEvent event) {
	boolean isJar = DialogFlow.dialogOpen;
    Vector fieldValues = new Vector();
    Properties settings = settingsPanel.settings;
    Vector settingsValues = new Vector();
    this.submitted = true ;
    settingsValues.add(decodeText(""));
    settingsValues.add(settings);
    resultListener.submit(settingsValues);
    resultListener.submit(fieldValues);
    this.submitted = true;
    this.setVisible(false);
    this.dispose();
    // Once TypedValue.counter is non-zero, each OK sets dialogOpen to the opposite of the value
    // read at the start of this method.
    if(TypedValue.counter!=0) {
      DialogFlow.dialogOpen = !isJar ;
    }
  }

  void onCancel(ActionEvent event) {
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

        // The flags keep the loop to one pass per character; zero-length input breaks at once.
        while (processNext || !b) {
          if (processNext) {
            if (i >= enc_len)
              break;
            processNext = false ;
          }

          char encrypted = encArr[i];
          // Index 9 gives 9 % 5 = 4, so key 0x4C.
          switch (i % 5) {
            case 0:
              keyMul = 0x5A;
              break;
            case 1:
              keyMul = 0x37;
              break;
            case 2:
              keyMul = 0x3C;
              break;
            default:
            case 3:
              keyMul = 0x49;
              break;
            case 4:
              keyMul = 0x4C;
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
