/*
 * Forwards an action event to MainDialog.showDetails, which makes the hidden details panel of that
 * dialog visible.
 */
package app.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowDetailsHandler implements ActionListener {
    private MainDialog owner;

    ShowDetailsHandler(MainDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.showDetails(event);
    }
}
