package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MethodInvokeListener implements ActionListener
{
    private final MethodInvokeDialog m_adaptee;
    MethodInvokeListener(MethodInvokeDialog adaptee)
    {
        m_adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        m_adaptee.invoke2(e);
    }
}
