/*
 * Swing panel that wraps a ToolBar clock, registers a CalendarUpdateListener on it, and records
 * itself as the last-built instance for static lookup. getValue reads back the millisecond text
 * that the listener writes into the shared TimestampField.
 */
package com.ixravik.calendar;

import com.ixravik.ui.selection.text.TimestampField;
import com.ixravik.message.TypedValue;
import com.ui.calendar.ToolBar;

import javax.swing.JPanel;

public class ClockPanel extends JPanel {

    private static ClockPanel instance;

    public ToolBar clock = new ToolBar();

    public static boolean guardFlag = false;

    public static ClockPanel getInstance() {
        return instance;
    }

    public ClockPanel() {
        super();
        boolean e = guardFlag;
        clock.init();
        clock.build();
        add(clock);
        clock.addDateListener(new CalendarUpdateListener());
        instance = this;
        if (e) {
            TypedValue.count = TypedValue.count + 1;
        }
    }

    public void refresh() {

    }

    public long getValue() {
        // Long.parseLong throws NumberFormatException if the field is empty or holds anything but
        // a plain long.
        return Long.parseLong(TimestampField.getInstance().getText());
    }
}
