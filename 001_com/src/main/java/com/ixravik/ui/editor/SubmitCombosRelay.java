/*
 * Forwards each action event to submitCombos on the EntryDialog2 passed to the constructor,
 * discarding the event.
 */
package com.ixravik.ui.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SubmitCombosRelay implements ActionListener {
    EntryDialog2 localDialog = null;
    public SubmitCombosRelay(EntryDialog2 dialog) {
        localDialog = dialog;
    }
    public void actionPerformed(ActionEvent ae) {
        localDialog.submitCombos();
    }
}
