/*
 * Starts the selection flow when constructed: it shows a modal ChoiceDialog wired back to itself
 * and waits for it to close. Values from the follow-up dialogs arrive through submit and go to the
 * inherited handleResult. If the user left the first dialog without going on, it reports a
 * one-entry result and closes the main window.
 */
package com.ixravik.gui.dialogs.input.selection;

import java.util.Vector;

import com.ixravik.gui.app.flow.results.base.ResultHandler;
import com.ixravik.gui.app.window.WindowHolder;

public class DialogFlow extends ResultHandler {
  public static DialogFlow instance;
  public Vector result;
  /**
   * Read by all three dialogs to pick their branches; in this package only SettingsDialog.onOk
   * changes it.
   */
  public static boolean dialogOpen = false ;

  public DialogFlow() {
    // Set before showDialog blocks on the modal dialog, so getInstance already returns this object
    // while the dialogs are open.
    instance = this ;
     showDialog();
  }

  public void submit(Vector result) {
    handleResult(result);
  }

  public void showDialog() {
    ChoiceDialog choiceDialog = new ChoiceDialog(null,decodeText(""),true);
    choiceDialog.resultListener = this;
    choiceDialog.setVisible(true);
    // This path expects WindowHolder.window to be set.
    if(!choiceDialog.submitted) {
      Vector result = new Vector();
      result.add(decodeText(""));
      this.handleResult(result);
      WindowHolder.window.setVisible(false);
      WindowHolder.window.dispose();
    }
  }

  public static DialogFlow getInstance() {
      return instance;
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

        while (processNext || !b) {
          if (processNext) {
            if (i >= enc_len)
              break;
            processNext = false ;
          }

          char encrypted = encArr[i];
          switch (i % 5) {
            case 0:
              keyMul = 0x21;
              break;
            case 1:
              keyMul = 0x53;
              break;
            case 2:
              keyMul = 0x6B;
              break;
            default:
            case 3:
              keyMul = 0x73;
              break;
            case 4:
              keyMul = 0x4B;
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
