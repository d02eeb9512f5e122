package com.ixravik.gui.dialogs.input.selection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkHandler implements ActionListener {

  private final ChoiceDialog dialog;

  OkHandler(ChoiceDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent event) {
    dialog.onOk(event);
  }
}
