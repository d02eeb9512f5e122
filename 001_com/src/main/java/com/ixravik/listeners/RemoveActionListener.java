/*
 * Removes the right model's currently selected item when the remove button fires.
 */
package com.ixravik.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveActionListener implements ActionListener {

	private final ListEditorPanel listEditorPanel;


	RemoveActionListener(ListEditorPanel listEditorPanel) {
		
		this.listEditorPanel = listEditorPanel;
	}
	
	public void actionPerformed(ActionEvent e) {	
	
		Object item = ListEditorPanel.getRightModel(listEditorPanel).getSelectedItem();
		ListEditorPanel.getRightModel(listEditorPanel).removeElement(item);
	}
	
}
