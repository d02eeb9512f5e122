/*
 * Forwards every action event it receives, unchanged, to onRelayFifteen on the MainFrame given at
 * construction.
 */
package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelayFifteen implements ActionListener
{
    private final MainFrame m_adaptee;
    ActionRelayFifteen(MainFrame adaptee)
    {
        m_adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        m_adaptee.onRelayFifteen(e);
    }
}
