package app.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitButtonListener implements ActionListener {
    private ExitDialog owner;

    ExitButtonListener(ExitDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onExit(event);
    }
}
