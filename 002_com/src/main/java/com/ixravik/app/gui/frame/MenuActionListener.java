package com.ixravik.app.gui.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuActionListener implements ActionListener {
    private final MainFrame mainFrame;

    MenuActionListener(MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    public void actionPerformed(ActionEvent e) {
        DialogFrame dialog = new DialogFrame(mainFrame);
        dialog.setSize(350, 450);
        dialog.setVisible(true);
    }
}
