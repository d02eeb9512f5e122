package app.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TwoPartButtonListener implements ActionListener {
    private TwoPartMessageDialog owner;

    TwoPartButtonListener(TwoPartMessageDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onOk(event);
    }
}
