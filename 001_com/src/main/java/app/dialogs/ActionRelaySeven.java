/*
 * Forwards every action event it receives, unchanged, to onRelaySeven on the MainFrame given at
 * construction.
 */
package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelaySeven implements ActionListener
{
    private final MainFrame m_adaptee;
    ActionRelaySeven(MainFrame adaptee)
    {
        m_adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        m_adaptee.onRelaySeven(e);
    }
}
