package app.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmButtonListener implements ActionListener {
    private ConfirmExitDialog owner;

    ConfirmButtonListener(ConfirmExitDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onExit(event);
    }
}
