package com.ixravik.config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChapterListener implements ActionListener {

    private final MainFrame owner;

    ChapterListener(MainFrame owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.loadChapters(e);
    }
}
