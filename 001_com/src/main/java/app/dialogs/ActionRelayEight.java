/*
 * Forwards every action event it receives, unchanged, to onRelayEight on the MainFrame given at
 * construction.
 */
package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelayEight implements ActionListener
{
    private final MainFrame m_adaptee;
    ActionRelayEight(MainFrame adaptee)
    {
        m_adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        m_adaptee.onRelayEight(e);
    }
}
