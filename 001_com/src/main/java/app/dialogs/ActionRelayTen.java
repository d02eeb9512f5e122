/*
 * Forwards every action event it receives, unchanged, to onRelayTen on the MainFrame given at
 * construction.
 */
package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelayTen implements ActionListener
{
    private final MainFrame m_adaptee;
    ActionRelayTen(MainFrame adaptee)
    {
        m_adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        m_adaptee.onRelayTen(e);
    }
}
