/*
 * Forwards every action event it receives, unchanged, to onRelayOne on the MainFrame given at
 * construction.
 */
package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelayOne implements ActionListener
{
    private final MainFrame m_adaptee;
    ActionRelayOne(MainFrame adaptee)
    {
        m_adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        m_adaptee.onRelayOne(e);
    }
}
