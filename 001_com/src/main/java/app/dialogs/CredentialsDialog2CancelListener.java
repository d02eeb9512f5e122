package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CredentialsDialog2CancelListener implements ActionListener
{
    private final CredentialsDialog2 m_adaptee;
    CredentialsDialog2CancelListener(CredentialsDialog2 adaptee)
    {
        m_adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        m_adaptee.onCancel(e);
    }
}
