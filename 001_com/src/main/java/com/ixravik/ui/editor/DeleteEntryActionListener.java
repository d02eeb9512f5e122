/*
 * Routes action events to onDeleteEntry on the EntryDialog2 it was built with, dropping the event
 * itself.
 */
package com.ixravik.ui.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 class DeleteEntryActionListener implements ActionListener {
  EntryDialog2 target;

  public DeleteEntryActionListener(EntryDialog2 dlg) {
    target = dlg;
  }

  public void actionPerformed(ActionEvent e) {
    target.onDeleteEntry();
  }
}
