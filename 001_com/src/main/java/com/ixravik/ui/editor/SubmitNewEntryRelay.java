/*
 * Forwards each action event to submitNewEntry on the EntryDialog2 held since construction; the
 * event itself is not passed on.
 */
package com.ixravik.ui.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SubmitNewEntryRelay implements ActionListener {

    // local declarations
    EntryDialog2 localDialog = null;

    // constructor
    public SubmitNewEntryRelay(EntryDialog2 dialog) {
        localDialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        localDialog.submitNewEntry();
    }
}
