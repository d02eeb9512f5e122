/*
 * Passes each OK-button click to ListDialog.exit, which ends the JVM.
 */
package app.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ListDialogListener implements ActionListener {

    ListDialog adaptee;

    ListDialogListener(ListDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.exit(e);
    }
}
