package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChooserOkForwarder implements ActionListener
{
    private final ItemChooserDialog m_adaptee;
    ChooserOkForwarder(ItemChooserDialog adaptee)
    {
        m_adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        m_adaptee.onOk(e);
    }
}
