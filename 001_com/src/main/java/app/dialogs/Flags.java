package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Flags implements ActionListener
{
    private final CredentialsDialog m_adaptee;
    Flags(CredentialsDialog adaptee)
    {
        m_adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        m_adaptee.onOk(e);
    }
}
