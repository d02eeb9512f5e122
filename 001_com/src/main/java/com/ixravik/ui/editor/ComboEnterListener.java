/*
 * Shows a combo box's selected item as its tooltip whenever the mouse enters the box.
 */
package com.ixravik.ui.editor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;

 class ComboEnterListener extends MouseAdapter {
private final EntryDialog2 adaptee;
ComboEnterListener(EntryDialog2 adaptee) {
  this.adaptee = adaptee;
}
 public void mouseEntered(MouseEvent mouseEvent) {
   // Expects a JComboBox source whose selected item is a String, or a cast fails.
   JComboBox box = ( JComboBox ) mouseEvent.getSource();
       box.setToolTipText(( String ) box.getSelectedItem());
 }
}
