package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MethodInvokeCancelListener implements ActionListener
{
    private final MethodInvokeDialog m_adaptee;
    MethodInvokeCancelListener(MethodInvokeDialog adaptee)
    {
        m_adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        m_adaptee.onCancel(e);
    }
}
