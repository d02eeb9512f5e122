/*
 * Passes each OK-button click to MessageDialog.hide on the dialog given at construction.
 */
package app.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MessageDialogListener implements ActionListener {

    MessageDialog adaptee;

    MessageDialogListener(MessageDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.hide(e);
    }
}
