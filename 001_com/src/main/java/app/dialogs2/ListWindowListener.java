package app.dialogs2;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ListWindowListener extends WindowAdapter {
    private final ListDialog owner;

    ListWindowListener(ListDialog owner) {
        this.owner = owner;
    }

    public void windowClosing(WindowEvent event) {
        owner.setVisible(false);
        System.exit(0);
    }
}
