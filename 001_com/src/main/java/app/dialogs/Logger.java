package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Logger implements ActionListener
{
    private final CredentialsDialog m_adaptee;
    Logger(CredentialsDialog adaptee)
    {
        m_adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        m_adaptee.onCancel(e);
    }
}
