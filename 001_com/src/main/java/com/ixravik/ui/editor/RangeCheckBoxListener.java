/*
 * Enables or disables the dialog's range combo when its checkbox toggles, depending on the shared
 * static EntryDialog2.flag.
 */
package com.ixravik.ui.editor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

 class RangeCheckBoxListener implements ItemListener {
  EntryDialog2 target;

  public RangeCheckBoxListener(EntryDialog2 dlg) {
    target  = dlg;
  }

  public void itemStateChanged(ItemEvent e) {
    boolean flag = EntryDialog2.flag;
    JCheckBox box = ( JCheckBox ) e.getSource();
    if (!flag) {
    if (!box.isSelected()) {
      target.disableRangeCombo();
      return;
    } else {
      target.enableRangeCombo();
    }

    }
    // With flag false and the box checked, the combo is enabled and the method returns here. With
    // flag true, every toggle disables it.
    if(!flag) return;
    target.disableRangeCombo();
  }
}
