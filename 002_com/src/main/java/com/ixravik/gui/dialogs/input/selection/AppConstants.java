package com.ixravik.gui.dialogs.input.selection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AppConstants implements ActionListener {

  private final EntryFormDialog dialog;

  AppConstants(EntryFormDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent event) {
    dialog.onOk(event);
  }
}
