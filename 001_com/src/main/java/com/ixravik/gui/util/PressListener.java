/*
 * Mouse adapter that marks a PressablePanel pressed while a button is held and repaints it on
 * press and release, so the panel redraws its border.
 */
package com.ixravik.gui.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PressListener extends MouseAdapter
{
    private final PressablePanel panel;

    PressListener(PressablePanel panel)
    {
        this.panel = panel;
    }

    public void mousePressed(MouseEvent e)
    {
        panel.setPressed(true);
        panel.repaint();
    }

    public void mouseReleased(MouseEvent e)
    {
        panel.setPressed(false);
        panel.repaint();
    }
}
