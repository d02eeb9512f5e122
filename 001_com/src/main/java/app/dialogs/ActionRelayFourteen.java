/*
 * Forwards every action event it receives, unchanged, to onRelayFourteen on the MainFrame given at
 * construction.
 */
package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelayFourteen implements ActionListener
{
    private final MainFrame m_adaptee;
    ActionRelayFourteen(MainFrame adaptee)
    {
        m_adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        m_adaptee.onRelayFourteen(e);
    }
}
