package com.ixravik.config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ContextItemListener implements ActionListener {

    private final MainFrame owner;

    ContextItemListener(MainFrame owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.onOpenAction(e);
    }
}
