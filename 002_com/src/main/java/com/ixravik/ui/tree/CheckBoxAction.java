package com.ixravik.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/** The tree panel's check box turns the main panel's split orientation. */
class CheckBoxAction implements ActionListener {
    private final TreePanel panel;

    CheckBoxAction(TreePanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        JCheckBox checkBox = (JCheckBox) e.getSource();
        MainPanel.getInstance().setVerticalSplit(checkBox.isSelected());
    }
}
