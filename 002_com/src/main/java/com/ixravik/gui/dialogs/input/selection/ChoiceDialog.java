/*
 * Shows a modal dialog with two exclusive radio options plus Cancel and OK, then on OK opens one
 * of two follow-up modal dialogs that it builds up front: the entry form or the settings dialog.
 * DialogFlow sets resultListener before showing it, and onOk passes that listener on to whichever
 * dialog opens next, so results reach the flow from there. The submitted flag tells
 * DialogFlow.showDialog whether the user went past this step, and the static DialogFlow.dialogOpen
 * flag changes which option leads where.
 */
package com.ixravik.gui.dialogs.input.selection;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class ChoiceDialog extends JDialog {
  Border outerBorder;
  TitledBorder outerTitledBorder;
  public DialogFlow resultListener = null;
  /**
   * Stays false on Cancel; DialogFlow.showDialog reads it after this modal dialog returns to
   * choose its cancelled path.
   */
  public boolean submitted = false ;
  JPanel choicePanel = new JPanel();
  CardLayout cardLayout = new CardLayout();
  JRadioButton firstOption = new JRadioButton();
  JRadioButton secondOption = new JRadioButton();
  ButtonGroup optionGroup = new ButtonGroup();
  JButton cancelButton = new JButton();
  JButton okButton = new JButton();
  Border innerBorder;
  TitledBorder innerTitledBorder;
  GridBagLayout gridLayout1 = new GridBagLayout();
  GridBagLayout gridLayout2 = new GridBagLayout();
  GridBagLayout gridLayout3 = new GridBagLayout();
  /**
   * Each ChoiceDialog builds its own modal follow-up dialogs, with no owner frame, so they exist
   * before onOk needs them.
   */
  EntryFormDialog entryDialog = new EntryFormDialog(null,decodeText(""),true);
  SettingsDialog settingsDialog = new SettingsDialog(null,decodeText(""),true);

  public ChoiceDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      initComponents();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

/**
 * With DialogFlow.dialogOpen true this returns the first grouped button, firstOption, whatever is
 * selected; otherwise it returns the button whose model matches the group selection, or null if
 * nothing is picked yet.
 */
public JRadioButton getSelectedOption() {
	  boolean isJar = DialogFlow.dialogOpen;
	  Enumeration optionEnumeration = optionGroup.getElements();
	  while(optionEnumeration.hasMoreElements()) {
	    JRadioButton currentButton = (JRadioButton) optionEnumeration.nextElement();
	    JRadioButton returnButton = currentButton;
	    if(isJar) return returnButton;
	    if(currentButton.getModel() == optionGroup.getSelection()) {
	      returnButton = currentButton;
	      return returnButton;
	    }
		if(isJar) {
		   return null;
	    }
	  }
	  return null;
}

public ChoiceDialog() {
    this(null, "", false);
}

  private void initComponents() throws Exception {
    outerBorder = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    outerTitledBorder = new TitledBorder(outerBorder,decodeText(""));
    innerBorder = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    innerTitledBorder = new TitledBorder(innerBorder,decodeText(""));
    this.getContentPane().setLayout(cardLayout);
    choicePanel.setLayout(gridLayout3);
    firstOption.setText(decodeText(""));
    secondOption.setText(decodeText(""));
    cancelButton.setText(decodeText(""));
    cancelButton.addActionListener(new CancelHandler(this));
    okButton.setText(decodeText(""));
    okButton.addActionListener(new OkHandler(this));
    choicePanel.setBorder(innerTitledBorder);
    this.getContentPane().add(choicePanel, decodeText(""));
    choicePanel.add(cancelButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(16, 60, 0, 34), 37, 0));
    choicePanel.add(okButton, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(16, 60, 0, 34), 37, 0));
    choicePanel.add(firstOption, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 45, 0, 44), 0, 0));
    choicePanel.add(secondOption, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(13, 45, 0, 44), 0, 0));
    this.setSize(new Dimension(204, 154));
    // Neither option starts selected, so getSelection is null until the user clicks one.
    optionGroup.add(firstOption);
    optionGroup.add(secondOption);
    cardLayout.show(this.getContentPane(),decodeText(""));
  }

  /**
   * Leaves submitted false, so DialogFlow.showDialog takes its cancelled path.
   */
  void onCancel(ActionEvent event) {
    this.setVisible(false);
    this.dispose();
  }

  /**
   * With dialogOpen false, the second option opens the entry form and the first opens settings;
   * with it true, only the second option opens settings. If the needed option is not selected, the
   * method returns and this dialog stays open.
   */
  void onOk(ActionEvent event) {
	  boolean isJar = DialogFlow.dialogOpen;
	  boolean isSelected = secondOption.isSelected();
      if(!isJar) {
        if(isSelected) {
          entryDialog.resultListener =resultListener;
          this.setVisible(false);
          this.dispose();
          // The entry form is modal, so this blocks until it closes; submitted is then set even if
          // the form was cancelled, and DialogFlow.showDialog, whose modal wait this handler runs
          // inside, reads it only after this returns.
          entryDialog.setVisible(true);
          submitted = true;
          if(!isJar)return;
        }
        if(isJar) {
          submitted = true ;
          return;
        }
        isSelected = firstOption.isSelected();
      }
    // Here isSelected holds the second option when dialogOpen is true, otherwise the first.
    if(!isSelected) return;
    settingsDialog.resultListener =resultListener;
    this.setVisible(false);
    this.dispose();
    settingsDialog.setVisible(true);
    submitted = true;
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

        // The two flags give one pass per character; zero-length input breaks before any element
        // is read.
        while (processNext || !b) {
          if (processNext) {
            if (i >= enc_len)
              break;
            processNext = false ;
          }

          char encrypted = encArr[i];
          // The key repeats every five characters: index 7 gives 7 % 5 = 2, so 0x74, as for index
          // 2.
          switch (i % 5) {
            case 0:
              keyMul = 0x2E;
              break;
            case 1:
              keyMul = 0x02;
              break;
            default:
            case 2:
              keyMul = 0x74;
              break;
            case 3:
              keyMul = 0x56;
              break;
            case 4:
              keyMul = 0x07;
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
