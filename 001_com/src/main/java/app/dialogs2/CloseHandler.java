/*
 * Forwards a button's action event to its MainDialog's closeDialog, which hides and disposes that
 * dialog.
 */
package app.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseHandler implements ActionListener {
    private MainDialog owner;

    CloseHandler(MainDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.closeDialog(event);
    }
}
