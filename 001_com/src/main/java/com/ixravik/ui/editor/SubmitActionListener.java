/*
 * Forwards action events, event included, to onSubmit on the EntryDialog2 it was built with.
 */
package com.ixravik.ui.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 class SubmitActionListener implements ActionListener {
private EntryDialog2 adaptee;
 SubmitActionListener(EntryDialog2 adaptee) {
  this.adaptee = adaptee;
}
 public void actionPerformed(ActionEvent actionEvent) {
    adaptee.onSubmit(actionEvent);
}
}
