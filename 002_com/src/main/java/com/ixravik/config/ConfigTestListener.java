package com.ixravik.config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfigTestListener implements ActionListener {

    private final ConfigPanel owner;

    ConfigTestListener(ConfigPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.onCancel(e);
    }
}
