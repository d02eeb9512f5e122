/*
 * Sets a combo box's tooltip to its selected item's text as the mouse moves over it; while
 * EntryDialog2.flag is false, this happens only when the box has items.
 */
package com.ixravik.ui.editor;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComboBox;

class MouseTipHandler extends MouseMotionAdapter {
    private final EntryDialog2 dialog;

    MouseTipHandler(EntryDialog2 target) {
        dialog = target;
    }

    public void mouseMoved(MouseEvent event) {
        JComboBox box = (JComboBox) event.getSource();

        boolean hasItems = box.getItemCount() > 0;
        if (!EntryDialog2.flag ? hasItems : true) {
            box.setToolTipText(box.getSelectedItem().toString());
        }
    }
}
