/*
 * Delegates each action event to MainFrame.refresh with the stored frame and component, without
 * reading the event.
 */
package com.ralrazo.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

class ComponentUpdater
    implements ActionListener
{

    private final MainFrame frame;
    private final JComponent component;

    ComponentUpdater(MainFrame mainframe, JComponent jcomponent)
    {
        frame = mainframe;
        component = jcomponent;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        MainFrame.refresh(frame, component);
    }
}
