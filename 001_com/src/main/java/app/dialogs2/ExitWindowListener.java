package app.dialogs2;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitWindowListener extends WindowAdapter {
    private final ExitDialog owner;

    ExitWindowListener(ExitDialog owner) {
        this.owner = owner;
    }

    public void windowClosing(WindowEvent event) {
        System.exit(0);
    }
}
