/*
 * Copies the left combo's selected item into its ComboPanel's right combo unless an equal item is
 * already there. The panel's shared active field serves as a "not found" marker during the scan,
 * and it is set back to true before returning so the next click starts fresh.
 */
package com.ixravik.ui.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddItemListener implements ActionListener {

  private final ComboPanel parent;

  AddItemListener(final ComboPanel parent) {

    this.parent = parent;
  }

  @Override
  public void actionPerformed(final ActionEvent e) {

    Object item = parent.leftModel.getSelectedItem();
    
    int size = ComboPanel.getRightModel(parent).getSize();
    
    // An empty right list skips the scan and adds straight away.
    if ( size == 0 )
    	parent.addRightItem(item);
    else
    {
        // The scan stops at the first equal entry. For example, with right items A and B, choosing
        // B clears active at i=1, nothing is added, and active is reset.
        for ( int i=0;i<size && parent.active == true;i++ )
        {
          Object selectedItem = ComboPanel.getRightModel(parent).getElementAt(i);
          
          if( selectedItem.equals(item) )
          {	parent.active = false; 
          }
        }
        if ( parent.active == true )
        {
          parent.active = true;
          parent.addRightItem(item);
        }
        else 
          parent.active = true;
    }
      
  }
}
