/*
 * Forwards the button's action event to MainDialog.removeListeners, which detaches listeners from
 * the scheduler.
 */
package app.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveListenersHandler implements ActionListener {
    MainDialog owner;

    RemoveListenersHandler(MainDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.removeListeners(event);
    }
}
