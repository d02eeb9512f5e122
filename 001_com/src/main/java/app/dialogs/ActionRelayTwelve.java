/*
 * Forwards every action event it receives, unchanged, to onRelayTwelve on the MainFrame given at
 * construction.
 */
package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelayTwelve implements ActionListener
{
    private final MainFrame m_adaptee;
    ActionRelayTwelve(MainFrame adaptee)
    {
        m_adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        m_adaptee.onRelayTwelve(e);
    }
}
