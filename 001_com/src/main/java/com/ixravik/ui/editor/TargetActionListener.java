/*
 * Closes the EntryDialog it was built with on any action event; it takes EntryDialog, not
 * EntryDialog2.
 */
package com.ixravik.ui.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TargetActionListener implements ActionListener {
  EntryDialog target = null;
  public TargetActionListener(EntryDialog t) {
    target = t;
  }

  public void actionPerformed(ActionEvent e) {
    target.close();
  }
}
