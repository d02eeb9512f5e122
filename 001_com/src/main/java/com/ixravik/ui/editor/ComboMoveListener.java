/*
 * Sets a combo box's tooltip to its selected item, through toString, on every mouse move over it.
 */
package com.ixravik.ui.editor;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComboBox;

 class ComboMoveListener extends MouseMotionAdapter {
private final EntryDialog2 adaptee;
ComboMoveListener(EntryDialog2 adaptee) {
  this.adaptee = adaptee;
}
 public void mouseMoved(MouseEvent mouseEvent) {
   JComboBox box = ( JComboBox ) mouseEvent.getSource();
   // The empty-box check applies only while the shared static EntryDialog2.flag is false.
   if(!EntryDialog2.flag) {
   if(box.getItemCount()<=0) {
    return;
   }
 }
   box.setToolTipText(box.getSelectedItem().toString());
 }
}
