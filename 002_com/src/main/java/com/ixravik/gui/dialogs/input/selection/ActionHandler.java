package com.ixravik.gui.dialogs.input.selection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionHandler implements ActionListener {

  private final EntryFormDialog dialog;

  ActionHandler(EntryFormDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent event) {
    dialog.onCancel(event);
  }
}
