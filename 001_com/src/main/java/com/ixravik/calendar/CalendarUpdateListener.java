/*
 * Listens for property changes from date-picking components and copies the chosen date, turned
 * into milliseconds by DateFormatter, into the shared TimestampField. While ClockPanel.guardFlag
 * is false, a DatePicker source updates the field and returns, and any other source is then tested
 * for JCalendarPanel. A JCalendarPanel source also updates the field and then refreshes the
 * ClockPanel's clock, so ClockPanel.getInstance() must already be set by then.
 */
package com.ixravik.calendar;

import com.ixravik.ui.selection.text.TimestampField;
import com.ixravik.h.b.dates.DateFormatter;
import com.components.field.DatePicker;
import com.ui.calendar.JCalendarPanel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;

class CalendarUpdateListener implements PropertyChangeListener {

    public void propertyChange(PropertyChangeEvent evt) {
        // The flag is copied once into e, so a change to guardFlag during this call does not
        // change which branch runs.
        boolean e = ClockPanel.guardFlag;
        DateFormatter df = new DateFormatter();
        System.out.println(evt.getPropertyName());
        boolean matches = evt.getSource() instanceof DatePicker;
        if (!e) {
            if (matches) {
                DatePicker dp = (DatePicker) evt.getSource();
                Calendar calendar = dp.calendar;
                try {
                    TimestampField.getInstance().setText("" + df.toMillis(calendar.getTime()));
                } catch (Exception ex) {
                }
                if (!e) {
                    return;
                }
            }
            matches = evt.getSource() instanceof JCalendarPanel;
        }
        if (!matches) {
            return;
        }
        JCalendarPanel dp = (JCalendarPanel) evt.getSource();
        Calendar calendar = dp.calendar;
        try {
            TimestampField.getInstance().setText("" + df.toMillis(calendar.getTime()));
        } catch (Exception ex) {

        }
        ClockPanel.getInstance().clock.update();
    }
}
