package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ControllerListener implements ActionListener
{
    private final ChoiceDialog m_adaptee;
    ControllerListener(ChoiceDialog adaptee)
    {
        m_adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        m_adaptee.onConfirm(e);
    }
}
