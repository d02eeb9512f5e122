package com.ixravik.x.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Export: shows the rows of the chosen tab as a report. */
class RunActionListener implements ActionListener {
   MainFrame frame;

   RunActionListener(MainFrame frame) {
      this.frame = frame;
   }

   public void actionPerformed(ActionEvent e) {
      this.frame.exportSelected();
   }
}
