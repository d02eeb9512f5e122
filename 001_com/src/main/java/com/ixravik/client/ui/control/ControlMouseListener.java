package com.ixravik.client.ui.control;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

class ControlMouseListener implements MouseMotionListener {
    private final ActionButtonPanel owner;

    ControlMouseListener(ActionButtonPanel actionButtonPanel) {
        this.owner = actionButtonPanel;
    }

    public void mouseDragged(MouseEvent e) {

    }

    public void mouseMoved(MouseEvent e) {

    }
}
