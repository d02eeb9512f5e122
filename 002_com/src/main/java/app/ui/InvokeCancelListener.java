package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InvokeCancelListener implements ActionListener
{
    private final MethodInvokeDialog m_adaptee;
    InvokeCancelListener(MethodInvokeDialog adaptee)
    {
        m_adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        m_adaptee.onCancel(e);
    }
}
