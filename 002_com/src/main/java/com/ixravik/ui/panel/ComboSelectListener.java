/*
 * Adds the item picked in the panel's left model to its right list, skipping an item the right
 * list already holds unless the panel's building flag is set.
 */
package com.ixravik.ui.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboSelectListener implements ActionListener {

    private final SelectionPanel panel;

    ComboSelectListener(SelectionPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
    	boolean building = SelectionPanel.building;
        Object selectedObject = panel.leftModel.getSelectedItem();
        int count = SelectionPanel.getRightModel(panel).getSize();
        
        if(building!=true&&count == 0) {
            panel.addRightItem(selectedObject);
            return;
        }
        // An equal entry clears the shared ready flag, which both branches below reset to true so
        // the next selection starts fresh.
        for(int ii = 0; building!=true&&ii<count; ii++) {
            if ((SelectionPanel.getRightModel(panel).getElementAt(ii)).equals(selectedObject)) {
            	panel.ready = false;
            }
        }
        if(building==true||panel.ready==true)
       {
        	panel.ready = true;
            panel.addRightItem(selectedObject);
        } else {
            panel.ready = true;
        }
    }
}
