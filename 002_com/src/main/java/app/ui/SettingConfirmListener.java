package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingConfirmListener implements ActionListener {

    SettingDialog adaptee;

    SettingConfirmListener(SettingDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.onConfirm(e);
    }
}
