/*
 * Sends action events to submitChecked on the EntryDialog2 it was built with, dropping the event.
 */
package com.ixravik.ui.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 class RefreshActionListener implements ActionListener {
  EntryDialog2 target;
  public RefreshActionListener(EntryDialog2 dlg) {
    target = dlg;
  }

  public void actionPerformed(ActionEvent e) {
    target.submitChecked();
  }
}
