/*
 * Button for the day panel that never takes keyboard focus and drops every mouse listener added to
 * it.
 */
package com.ralrazo.ui;

import java.awt.event.MouseListener;

import javax.swing.JButton;

class FlatButton extends JButton {

    private final DayPanel dayPanel;

    FlatButton(DayPanel dp) {
        dayPanel = dp;
    }

    public void addMouseListener(MouseListener l) {
    }

    public boolean isFocusable() {
        return false;
    }
}
