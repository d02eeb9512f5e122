package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RenameDialogOkListener implements ActionListener
{
    private final RenameDialog m_adaptee;
    RenameDialogOkListener(RenameDialog adaptee)
    {
        m_adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        m_adaptee.onOk(e);
    }
}
