package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeviceSelectDialogOkListener implements ActionListener
{
    private final DeviceSelectDialog m_adaptee;
    DeviceSelectDialogOkListener(DeviceSelectDialog adaptee)
    {
        m_adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        m_adaptee.onOk(e);
    }
}
