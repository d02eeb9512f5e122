package com.ixravik.ui.panel;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;

/**
 * The two lists of the add/remove selection: the items to pick from (left)
 * and the picked ones (right), filled by ComboSelectListener.
 */
public class SelectionPanel extends JPanel {
    public static boolean building;
    public boolean ready = true;
    public DefaultComboBoxModel leftModel = new DefaultComboBoxModel();
    private DefaultComboBoxModel rightModel = new DefaultComboBoxModel();

    public void addRightItem(Object item) {
        rightModel.addElement(item);
    }

    static DefaultComboBoxModel getRightModel(SelectionPanel panel) {
        return panel.rightModel;
    }
}
