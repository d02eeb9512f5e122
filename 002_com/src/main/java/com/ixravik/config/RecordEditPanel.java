package com.ixravik.config;

import java.awt.event.ActionEvent;

/**
 * The account panel of the hosts screen; submits into its record holder's file.
 */
public class RecordEditPanel extends AccountPanel {

    public AccountStore recordHolder;

    public void setFieldsEditable() {
        enableFields();
    }

    void onSubmit(ActionEvent e) {
        connection = recordHolder;
        super.onSubmit(e);
    }
}
