package com.ixravik.gui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {
    private final EntryDialog dialog;

    CancelListener(EntryDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.handleCancel(e);
    }
}
