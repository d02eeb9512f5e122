package com.ixravik.config;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseSelectListener extends MouseAdapter {

    private final MainFrame owner;

    MouseSelectListener(MainFrame owner) {
        this.owner = owner;
    }

    public void mouseClicked(MouseEvent e) {
        owner.onMouseSelect(e);
    }
}
