package com.components.field;

import java.util.Calendar;

import com.toedter.calendar.JDateChooser;

/**
 * Date picker of the clock: the calendar library's date chooser, whose
 * public calendar holds the picked date when its date listeners are told.
 */
public class DatePicker extends JDateChooser {

	public Calendar calendar;

	protected void firePropertyChange(String name, Object oldValue, Object newValue) {
		if ("date".equals(name)) {
			calendar = getCalendar();
		}
		super.firePropertyChange(name, oldValue, newValue);
	}
}
