/*
 * Passes each action event on to exitOnAction of the NoticeDialog it was constructed with.
 */
package app.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NotifyDialogListener implements ActionListener {

    NoticeDialog adaptee;

    NotifyDialogListener(NoticeDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.exitOnAction(e);
    }
}
