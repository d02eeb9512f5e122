package com.ixravik.config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfigSaveListener implements ActionListener {

    private final ConfigPanel owner;

    ConfigSaveListener(ConfigPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.onSave(e);
    }
}
