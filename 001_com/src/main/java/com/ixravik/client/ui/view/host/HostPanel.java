package com.ixravik.client.ui.view.host;

import com.ixravik.t.d.a.store.ConfigRecordStore;
import com.ixravik.t.a.table.ContentPanel;
import com.ixravik.message.TypedValue;

import java.awt.GridLayout;

import javax.swing.JPanel;

public class HostPanel extends JPanel
{
    public ContentPanel view;

    public HostPanel()
    {
        super();
        int flag = WrapperPanel.panelCount;
        setLayout(new GridLayout(1, 1));
        view = ConfigRecordStore.getInstance();
        this.add(view);
        // shared counter moves on while the wrapper's flag is set
        if (flag != 0) TypedValue.count++;
    }
}
