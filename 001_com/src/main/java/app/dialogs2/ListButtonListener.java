package app.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ListButtonListener implements ActionListener {
    private ListDialog owner;

    ListButtonListener(ListDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onExit(event);
    }
}
