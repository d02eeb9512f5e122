/*
 * Forwards each action event to addSelectedItem on the EntryDialog2 given at construction; the
 * event itself is not passed on.
 */
package com.ixravik.ui.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddSelectedItemRelay implements ActionListener {

    EntryDialog2 localDialog = null;

    public AddSelectedItemRelay(EntryDialog2 dialog) {
        localDialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        localDialog.addSelectedItem();
    }
}
