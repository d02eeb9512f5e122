package com.ixravik.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Removes the selected item of the right list. */
class RemoveAction implements ActionListener {
    private final SelectionPanel panel;

    RemoveAction(SelectionPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        Object item = SelectionPanel.getRightModel(panel).getSelectedItem();
        SelectionPanel.getRightModel(panel).removeElement(item);
    }
}
