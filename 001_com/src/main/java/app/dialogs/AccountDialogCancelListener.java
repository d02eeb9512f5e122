package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AccountDialogCancelListener implements ActionListener
{
    private final AccountDialog m_adaptee;
    AccountDialogCancelListener(AccountDialog adaptee)
    {
        m_adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        m_adaptee.onCancel(e);
    }
}
