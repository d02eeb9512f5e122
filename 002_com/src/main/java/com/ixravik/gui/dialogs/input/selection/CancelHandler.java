package com.ixravik.gui.dialogs.input.selection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelHandler implements ActionListener {

  private final ChoiceDialog dialog;

  CancelHandler(ChoiceDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent event) {
    dialog.onCancel(event);
  }
}
