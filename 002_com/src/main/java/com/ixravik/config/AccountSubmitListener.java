package com.ixravik.config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AccountSubmitListener implements ActionListener {

    private final AccountPanel owner;

    AccountSubmitListener(AccountPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.onSubmit(e);
    }
}
