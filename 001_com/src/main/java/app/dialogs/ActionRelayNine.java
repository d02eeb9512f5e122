/*
 * Forwards every action event it receives, unchanged, to onRelayNine on the MainFrame given at
 * construction.
 */
package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelayNine implements ActionListener
{
    private final MainFrame m_adaptee;
    ActionRelayNine(MainFrame adaptee)
    {
        m_adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        m_adaptee.onRelayNine(e);
    }
}
