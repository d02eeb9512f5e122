package com.ixravik.app.gui.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectButtonListener implements ActionListener {
    private final RecordPanel panel;

    SelectButtonListener(RecordPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onSelect(e);
    }
}
