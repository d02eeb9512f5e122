package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainWindow implements ActionListener
{
    private final ItemPickerDialog m_adaptee;
    MainWindow(ItemPickerDialog adaptee)
    {
        m_adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        m_adaptee.onOk(e);
    }
}
