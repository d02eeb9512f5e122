package com.ixravik.ui.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* DismissListener.java
*
* Represents a action listener for a dismiss button
* Implements the ActionListener interface.
*
* @see ButtonPanel.java
*
*/

class DismissListener implements ActionListener
{
  // Class instance variable(s)
  private final ButtonPanel buttonPanel;


  /** Constructor. Requires a reference to
   * the ButtonPanel object to which it is
   * associated. */

  DismissListener (ButtonPanel pn)
  {
    buttonPanel = pn;
  }

  /** Handles an event triggered by
   * a button click. Runs the listed commands,
   * then closes the main frame. */

  public void actionPerformed (ActionEvent e)
  {
	  new CommandRunner();
	  	    
	buttonPanel.setVisible (false);
    MainFrame.getInstance().dispose();
  }
}
