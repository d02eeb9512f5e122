/*
 * Handles the add button of ListEditorPanel by copying the left model's selected item into the
 * right model. When constructionDepth is 0 an item already present in the right model is skipped;
 * otherwise it is added without checking.
 */
package com.ixravik.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddActionListener implements ActionListener {

	private final ListEditorPanel listEditorPanel;


	AddActionListener(ListEditorPanel listEditorPanel) {
		
		this.listEditorPanel = listEditorPanel;
	}
	
	public void actionPerformed(ActionEvent e) {	
	
		int x = ListEditorPanel.constructionDepth;
		Object selectedItem = listEditorPanel.leftModel.getSelectedItem();
		int size = ListEditorPanel.getRightModel(listEditorPanel).getSize();
		if (x == 0) {
			if (size != 0)
				for (int i=0; i<size; ++i ) {
					// Any equal element clears enabled, which blocks the add below.
					boolean exists = ListEditorPanel.getRightModel(listEditorPanel).getElementAt(i).equals(selectedItem);
					if (exists) {
						listEditorPanel.enabled = false;
					}
				}
			else {
				listEditorPanel.addRightItem(selectedItem);
				return;
			}
			
			if (listEditorPanel.enabled) {
				listEditorPanel.enabled = true;
				listEditorPanel.addRightItem(selectedItem);
				return;
			}
		}
		
		// Sets the flag back to true, so the next click checks for duplicates from a clean state.
		listEditorPanel.enabled = true;
		if (x != 0)
			listEditorPanel.addRightItem(selectedItem);
	}
}
