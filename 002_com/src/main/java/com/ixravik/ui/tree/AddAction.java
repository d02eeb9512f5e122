package com.ixravik.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Adds the item chosen on the left to the right list, once. */
class AddAction implements ActionListener {
    private final SelectionPanel panel;

    AddAction(SelectionPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        Object item = panel.leftModel.getSelectedItem();
        if (SelectionPanel.getRightModel(panel).getIndexOf(item) < 0) {
            panel.addItem(item);
        }
    }
}
