package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AccountDialogOkListener implements ActionListener
{
    private final AccountDialog m_adaptee;
    AccountDialogOkListener(AccountDialog adaptee)
    {
        m_adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        m_adaptee.onOk(e);
    }
}
