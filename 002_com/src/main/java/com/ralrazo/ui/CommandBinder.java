/*
 * Forwards an action's command string to a component. Each event invokes a reflected one-argument
 * method on the target with getActionCommand().
 */
package com.ralrazo.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

import javax.swing.JComponent;

class CommandBinder
    implements ActionListener
{

    private final MainFrame frame;
    private final JComponent component;
    private final Method method;

    CommandBinder(MainFrame mainframe, Method method, JComponent jcomponent)
    {
        frame = mainframe;
        this.method = method;
        component = jcomponent;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        try
        {
            // Any failure of this reflective call is discarded with no output.
            method.invoke(component, new Object[] {
                actionevent.getActionCommand()
            });
        }
        catch(Exception exception) { }
    }
}
