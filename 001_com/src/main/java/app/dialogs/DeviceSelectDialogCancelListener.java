package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeviceSelectDialogCancelListener implements ActionListener
{
    private final DeviceSelectDialog m_adaptee;
    DeviceSelectDialogCancelListener(DeviceSelectDialog adaptee)
    {
        m_adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        m_adaptee.onCancel(e);
    }
}
