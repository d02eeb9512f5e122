package app.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PairMessageDialogListener implements ActionListener {

    PairMessageDialog adaptee;

    PairMessageDialogListener(PairMessageDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.hide(e);
    }
}
