/*
 * Routes clicks on the Remove button to EntryDialog.onRemove, which drops the selected entry from
 * both the combo box and the item list.
 */
package com.ixravik.ui.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveListener implements ActionListener {

    // local declaration
    EntryDialog dialog = null;

    // constructor
    public RemoveListener(EntryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        dialog.onRemove(ae);
    }
}
