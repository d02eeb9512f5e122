/*
 * Forwards Save clicks to EntryDialog.saveEntries with the name captured at construction, which
 * showEditor sets to baseName, so the save statement uses the name the editor opened with.
 */
package com.ixravik.ui.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener implements ActionListener {

    // local declaration
    EntryDialog dialog = null;
    String key = null;

    // constructor
    public SaveListener(EntryDialog dialog, String key) {
        this.dialog = dialog;
        this.key = key;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        dialog.saveEntries(key);
    }
}
