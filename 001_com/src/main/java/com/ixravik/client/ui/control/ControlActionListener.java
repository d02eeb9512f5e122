package com.ixravik.client.ui.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ControlActionListener implements ActionListener {
    private final ActionButtonPanel owner;

    ControlActionListener(ActionButtonPanel actionButtonPanel) {
        this.owner = actionButtonPanel;
    }

    public void actionPerformed(ActionEvent arg0) {

    }
}
