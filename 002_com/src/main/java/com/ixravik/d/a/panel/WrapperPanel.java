package com.ixravik.d.a.panel;

import java.awt.GridLayout;

import javax.swing.JPanel;

/**
 * Wraps a ContentPanel in a single-cell grid
 */
public class WrapperPanel extends JPanel {

    static public boolean expanded;

    public WrapperPanel() {
        super();
        setLayout(new GridLayout(1, 1));
        add(new ContentPanel());
    }
}
