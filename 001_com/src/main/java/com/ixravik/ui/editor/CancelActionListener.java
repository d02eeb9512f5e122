/*
 * Forwards action events, event included, to onCancel on the EntryDialog2 it was built with.
 */
package com.ixravik.ui.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 class CancelActionListener implements ActionListener {
private EntryDialog2 adaptee;
 CancelActionListener(EntryDialog2 adaptee) {
  this.adaptee = adaptee;
}
 public void actionPerformed(ActionEvent actionEvent) {
    adaptee.onCancel(actionEvent);
}
}
