package com.ixravik.config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoteListener implements ActionListener {

    private final MainFrame owner;

    NoteListener(MainFrame owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.loadSections(e);
    }
}
