package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RenameDialogCancelListener implements ActionListener
{
    private final RenameDialog m_adaptee;
    RenameDialogCancelListener(RenameDialog adaptee)
    {
        m_adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        m_adaptee.onCancel(e);
    }
}
