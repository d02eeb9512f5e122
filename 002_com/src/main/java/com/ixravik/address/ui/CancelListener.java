package com.ixravik.address.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {
    private final AddressListPanel panel;

    CancelListener(AddressListPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.hideFrame();
    }
}
