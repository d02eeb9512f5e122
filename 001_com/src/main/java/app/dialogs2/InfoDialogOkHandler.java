package app.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InfoDialogOkHandler implements ActionListener {
    private InfoDialog owner;

    InfoDialogOkHandler(InfoDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.hideOnAction(event);
    }
}
