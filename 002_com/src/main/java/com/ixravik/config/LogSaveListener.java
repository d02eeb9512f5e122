package com.ixravik.config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LogSaveListener implements ActionListener {

    private final LogPanel owner;

    LogSaveListener(LogPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.onSave(e);
    }
}
