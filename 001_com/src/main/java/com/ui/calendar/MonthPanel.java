package com.ui.calendar;

import com.toedter.calendar.JMonthChooser;

/**
 * Month chooser of the calendar panel (the calendar library's).
 */
public class MonthPanel extends JMonthChooser {

	public MonthPanel(boolean spinner) {
		super(spinner);
	}
}
