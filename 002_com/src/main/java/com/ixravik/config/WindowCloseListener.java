package com.ixravik.config;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter {

    private final MainFrame owner;

    WindowCloseListener(MainFrame owner) {
        this.owner = owner;
    }

    public void windowClosing(WindowEvent e) {
        owner.onWindowClosing(e);
    }
}
