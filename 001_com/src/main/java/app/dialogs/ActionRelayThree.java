/*
 * Forwards every action event it receives, unchanged, to onRelayThree on the MainFrame given at
 * construction.
 */
package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelayThree implements ActionListener
{
    private final MainFrame m_adaptee;
    ActionRelayThree(MainFrame adaptee)
    {
        m_adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        m_adaptee.onRelayThree(e);
    }
}
