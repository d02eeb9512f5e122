package app.dialogs2;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class InfoDialogCloseListener extends WindowAdapter {
    private final InfoDialog owner;

    InfoDialogCloseListener(InfoDialog owner) {
        this.owner = owner;
    }

    public void windowClosed(WindowEvent event) {
        owner.hideOnWindowEvent(event);
    }
}
