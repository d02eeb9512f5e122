package com.ixravik.config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HomeListener implements ActionListener {

    private final MainFrame owner;

    HomeListener(MainFrame owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.loadSummaries(e);
    }
}
