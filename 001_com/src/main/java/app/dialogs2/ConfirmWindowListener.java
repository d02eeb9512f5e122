package app.dialogs2;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ConfirmWindowListener extends WindowAdapter {
    private final ConfirmExitDialog owner;

    ConfirmWindowListener(ConfirmExitDialog owner) {
        this.owner = owner;
    }

    public void windowClosing(WindowEvent event) {
        System.exit(0);
    }
}
