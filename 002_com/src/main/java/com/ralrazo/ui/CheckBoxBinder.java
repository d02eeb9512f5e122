/*
 * Turns a check box's state into a boolean setter call. On each action, the reflected method is
 * invoked on the target component with true when the box is selected and with false otherwise.
 */
package com.ralrazo.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

class CheckBoxBinder implements ActionListener
{

    private final MainFrame frame;
    private final JCheckBox checkBox;
    private final JComponent component;
    private final Method method;

    CheckBoxBinder(MainFrame mainframe, JCheckBox jcheckbox, Method method, JComponent jcomponent)
    {
        frame = mainframe;
        checkBox = jcheckbox;
        this.method = method;
        component = jcomponent;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        boolean flag = MainFrame.flag;
        try
        {
            JCheckBox jcheckbox = checkBox;
            if(!flag)
            {
                // A selected box gets the call with true and the method returns. The call with
                // false below therefore runs only for a cleared box. Any invocation error is
                // printed rather than thrown.
                if(jcheckbox.isSelected())
                {
                    method.invoke(component, new Object[] {
                        new Boolean(true)
                    });
                    if(!flag)
                        return;
                }
                method.invoke(component, new Object[] {
                    new Boolean(false)
                });
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
