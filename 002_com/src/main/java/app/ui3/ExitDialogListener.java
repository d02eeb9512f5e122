/*
 * Passes each OK-button click to ExitDialog.exit on the dialog it was built with.
 */
package app.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitDialogListener implements ActionListener {

    ExitDialog adaptee;

    ExitDialogListener(ExitDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.exit(e);
    }
}
