package com.ixravik.x.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Close: closes the window. */
class StopActionListener implements ActionListener {
   MainFrame frame;

   StopActionListener(MainFrame frame) {
      this.frame = frame;
   }

   public void actionPerformed(ActionEvent e) {
      this.frame.closeWindow();
   }
}
