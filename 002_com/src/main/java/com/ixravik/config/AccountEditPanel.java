package com.ixravik.config;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * The account panel of the account and records screens; submits into its owner's file.
 */
public class AccountEditPanel extends AccountPanel {

    public XmlSettingsStore owner;

    public void loadValues(Properties p) {
        loadSettings(p);
    }

    public void unlockFields() {
        enableFields();
    }

    void onSubmit(ActionEvent e) {
        connection = owner;
        super.onSubmit(e);
    }
}
