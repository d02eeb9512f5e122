package com.ixravik.client.ui.control;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

class PanelMouseListener implements MouseMotionListener {
    private final ButtonGroupPanel owner;

    PanelMouseListener(ButtonGroupPanel buttonGroupPanel) {
        this.owner = buttonGroupPanel;
    }

    public void mouseMoved(MouseEvent e) {

    }

    public void mouseDragged(MouseEvent e) {

    }
}
