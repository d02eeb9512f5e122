/*
 * Forwards a button's action event to MainDialog.exitApplication, which ends the whole JVM with
 * status 0 rather than closing one window.
 */
package app.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitHandler implements ActionListener {
    private MainDialog owner;

    ExitHandler(MainDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.exitApplication(event);
    }
}
