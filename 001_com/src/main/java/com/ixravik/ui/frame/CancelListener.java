package com.ixravik.ui.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* CancelListener.java
*
* Represents a action listener for a cancel button
* Implements the ActionListener interface.
*
* @see ButtonPanel.java
*
*/

class CancelListener implements ActionListener
{
  private final ButtonPanel buttonPanel;

  CancelListener(ButtonPanel pn)
  {
    buttonPanel = pn;
  }

  public void actionPerformed(ActionEvent e)
  {
    buttonPanel.setVisible(false);
    MainFrame.getInstance().dispose();
  }
}
