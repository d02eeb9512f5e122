/*
 * Forwards every action event it receives, unchanged, to onRelayEleven on the MainFrame given at
 * construction.
 */
package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelayEleven implements ActionListener
{
    private final MainFrame m_adaptee;
    ActionRelayEleven(MainFrame adaptee)
    {
        m_adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        m_adaptee.onRelayEleven(e);
    }
}
