/*
 * Forwards each action event to onSave on the EntryDialog2 held since construction; the event
 * itself is not passed on.
 */
package com.ixravik.ui.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveRelay implements ActionListener {

    // local declarations
    EntryDialog2 localDialog = null;

    // constructor
    public SaveRelay(EntryDialog2 dialog) {
        localDialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        localDialog.onSave();
    }
}
