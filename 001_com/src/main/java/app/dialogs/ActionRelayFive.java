/*
 * Forwards every action event it receives, unchanged, to onRelayFive on the MainFrame given at
 * construction.
 */
package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelayFive implements ActionListener
{
    private final MainFrame m_adaptee;
    ActionRelayFive(MainFrame adaptee)
    {
        m_adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        m_adaptee.onRelayFive(e);
    }
}
