/*
 * Forwards each action event to cancel on the EntryDialog2 passed to the constructor, discarding
 * the event.
 */
package com.ixravik.ui.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelRelay implements ActionListener {
    EntryDialog2 localDialog = null;

    public CancelRelay(EntryDialog2 dialog) {
        localDialog = dialog;
    }

    public void actionPerformed(ActionEvent ae) {
        localDialog.cancel();
    }
}
