/*
 * Forwards every action event it receives, unchanged, to onRelaySix on the MainFrame given at
 * construction.
 */
package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelaySix implements ActionListener
{
    private final MainFrame m_adaptee;
    ActionRelaySix(MainFrame adaptee)
    {
        m_adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        m_adaptee.onRelaySix(e);
    }
}
