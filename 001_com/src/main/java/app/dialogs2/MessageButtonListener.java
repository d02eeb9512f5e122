package app.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MessageButtonListener implements ActionListener {
    private MessageDialog owner;

    MessageButtonListener(MessageDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onOk(event);
    }
}
