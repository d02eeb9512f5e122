package app.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShutdownHandler implements ActionListener {
    private MainDialog owner;

    ShutdownHandler(MainDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.shutdownScheduler(event);
    }
}
