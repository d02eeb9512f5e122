package com.ixravik.ui.selection.text;

import com.ixravik.calendar.ClockPanel;
import com.ixravik.d.b.date.DateFormatter;
import com.ixravik.message.TypedValue;

import java.util.Date;

import javax.swing.JTextField;

/**
 * Customized text field for displaying timestamps.
 *
 */
public class TimestampField extends JTextField {

    public static TimestampField instance;

    // Flag that, when set, keeps getInstance from creating or refreshing the instance
    public static boolean enabled;

    // Getter method to retrieve the singleton instance or create a new one if needed
    public static TimestampField getInstance() {

        TimestampField instance = TimestampField.instance;
        if (!enabled) {

            if (instance == null) {

                new TimestampField();
            }
            instance = TimestampField.instance;
        }
        return instance;
    }

    // Constructor
    public TimestampField() {

        instance = this;
    }

    // Formats the current clock value as a date string
    public String toString() {

        boolean loc_boolean_enabled = enabled;
        Long loc_Long_x = new Long(ClockPanel.getInstance().getValue());
        String loc_String_instance = new DateFormatter().formatCached(new Date(
                loc_Long_x));

        if (loc_boolean_enabled) {

            int loc_int_TypedValue_count = TypedValue.count;
            loc_int_TypedValue_count++;
            TypedValue.count = loc_int_TypedValue_count;
        }
        return loc_String_instance;
    }

    // Method to set the value of the timestamp field
    public void setValue(String aPoint) {

        this.setText(aPoint);
    }

    public Long getTimeMillis() {

        boolean loc_boolean_enabled = enabled;
        if (!this.getText().equals("")) {

            Long loc_Long_x = new Long(ClockPanel.getInstance().getValue());
            return loc_Long_x;
        }
        Long loc_Long_x = new Long(0);

        if (TypedValue.count != 0) {

            loc_boolean_enabled = !loc_boolean_enabled;
            enabled = loc_boolean_enabled;
        }
        return loc_Long_x;
    }
}
