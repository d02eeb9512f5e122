/*
 * Forwards every action event it receives, unchanged, to onRelayTwo on the MainFrame given at
 * construction.
 */
package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelayTwo implements ActionListener
{
    private final MainFrame m_adaptee;
    ActionRelayTwo(MainFrame adaptee)
    {
        m_adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        m_adaptee.onRelayTwo(e);
    }
}
