package com.ixravik.client.ui.clock;

import com.ixravik.ui.field.DateTextField;
import com.ixravik.message.TypedValue;
import com.ui.calendar.ToolBar;

import javax.swing.JPanel;

public class ClockPanel extends JPanel {
    public ToolBar chart;
    private static ClockPanel instance;
    public static int createdCount;

    public ClockPanel() {
        int flag = createdCount;
        chart = new ToolBar();
        chart.initialize();
        chart.build();
        this.add(chart);
        chart.addDateListener(new ClockUpdateListener());
        instance = ClockPanel.this;
        // shared counter moves on while this panel's flag is set
        if (flag != 0) TypedValue.count++;
    }

    public static ClockPanel getInstance() {
        return instance;
    }

    public long getValue()
    {
        return Long.parseLong(DateTextField.getInstance().getText());
    }
	public void refresh() {
		
	}
}
