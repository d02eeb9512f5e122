package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChooserCancelForwarder implements ActionListener
{
    private final ItemChooserDialog m_adaptee;
    ChooserCancelForwarder(ItemChooserDialog adaptee)
    {
        m_adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        m_adaptee.onCancel(e);
    }
}
