package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InvokeOkListener implements ActionListener
{
    private final MethodInvokeDialog m_adaptee;
    InvokeOkListener(MethodInvokeDialog adaptee)
    {
        m_adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        m_adaptee.invokeTarget(e);
    }
}
