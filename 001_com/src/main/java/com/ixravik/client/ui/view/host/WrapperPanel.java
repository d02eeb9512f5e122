package com.ixravik.client.ui.view.host;

import com.ixravik.message.TypedValue;

import java.awt.GridLayout;

import javax.swing.JPanel;

public class WrapperPanel extends JPanel
{
    public static int panelCount = 0;

    public WrapperPanel()
    {
        super();
        int flag = panelCount;
        setLayout(new GridLayout(1, 1));
        this.add(new HostPanel());
        // own flag moves on while the shared counter is set
        if (TypedValue.count != 0) panelCount = flag + 1;
    }
}
