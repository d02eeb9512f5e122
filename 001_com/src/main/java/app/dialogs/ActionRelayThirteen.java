/*
 * Forwards every action event it receives, unchanged, to onRelayThirteen on the MainFrame given at
 * construction.
 */
package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelayThirteen implements ActionListener
{
    private final MainFrame m_adaptee;
    ActionRelayThirteen(MainFrame adaptee)
    {
        m_adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        m_adaptee.onRelayThirteen(e);
    }
}
