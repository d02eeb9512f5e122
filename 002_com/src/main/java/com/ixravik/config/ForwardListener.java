package com.ixravik.config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardListener implements ActionListener {

    private final MainFrame owner;

    ForwardListener(MainFrame owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.loadModules(e);
    }
}
