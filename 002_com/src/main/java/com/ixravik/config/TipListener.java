package com.ixravik.config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TipListener implements ActionListener {

    private final MainFrame owner;

    TipListener(MainFrame owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.showGlossary(e);
    }
}
