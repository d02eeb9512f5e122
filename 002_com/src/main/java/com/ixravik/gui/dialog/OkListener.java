package com.ixravik.gui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkListener implements ActionListener {
    private final EntryDialog dialog;

    OkListener(EntryDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.handleOk(e);
    }
}
