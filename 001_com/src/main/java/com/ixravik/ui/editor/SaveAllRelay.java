/*
 * Forwards each action event to onSaveAll on the EntryDialog2 passed to the constructor,
 * discarding the event.
 */
package com.ixravik.ui.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveAllRelay implements ActionListener {
    EntryDialog2 localDialog = null;

    public SaveAllRelay(EntryDialog2 dialog) {
        localDialog = dialog;
    }

    public void actionPerformed(ActionEvent ae) {
        localDialog.onSaveAll();
    }
}
