package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ItemPickerCancelListener implements ActionListener
{
    private final ItemPickerDialog m_adaptee;
    ItemPickerCancelListener(ItemPickerDialog adaptee)
    {
        m_adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        m_adaptee.onCancel(e);
    }
}
