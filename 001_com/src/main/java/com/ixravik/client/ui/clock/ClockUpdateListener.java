package com.ixravik.client.ui.clock;

import com.ixravik.ui.field.DateTextField;
import com.ixravik.h.b.dates.DateFormatter;
import com.components.field.DatePicker;
import com.ui.calendar.JCalendarPanel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;

class ClockUpdateListener implements PropertyChangeListener {
    public void propertyChange(final PropertyChangeEvent evt) {
        Calendar work;
        DateFormatter formatter = new DateFormatter();
        System.out.println(evt.getPropertyName());
        if ((evt.getSource() instanceof DatePicker)) {
            work = ((DatePicker) evt.getSource()).calendar;
            try {
                DateTextField.getInstance().setText("" + formatter.toMillis(work.getTime()));
            } catch (Exception ignored) {
                // ignored
            }

            return;
        }
        if ((evt.getSource() instanceof JCalendarPanel)) {
            work = ((JCalendarPanel) evt.getSource()).calendar;
            try {
                DateTextField.getInstance().setText("" + formatter.toMillis(work.getTime()));
            } catch (Exception ignored) {
                // ignored
            }
            ClockPanel.getInstance().chart.refreshView();
        }

    }

}
