/*
 * Forwards each action event to submitName on the EntryDialog2 given at construction; the event
 * itself is not passed on.
 */
package com.ixravik.ui.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SubmitNameRelay implements ActionListener {
    EntryDialog2 localDialog = null;
    String localFileName = null;

    public SubmitNameRelay(EntryDialog2 dialog) {
        localDialog = dialog;
    }
    public void actionPerformed(ActionEvent ae) {
        localDialog.submitName();
    }
}
