package com.ixravik.address.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkListener implements ActionListener {
    private final AddressListPanel panel;

    OkListener(AddressListPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.launchSelected();
    }
}
