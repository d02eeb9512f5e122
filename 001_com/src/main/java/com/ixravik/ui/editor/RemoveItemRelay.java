/*
 * Forwards each action event to onRemoveItem on the EntryDialog2 held since construction, passing
 * the event through unchanged.
 */
package com.ixravik.ui.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveItemRelay implements ActionListener {

    // local declarations
    EntryDialog2 localDialog = null;

    // constructor
    public RemoveItemRelay(EntryDialog2 dialog) {
        localDialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        localDialog.onRemoveItem(ae);
    }
}
