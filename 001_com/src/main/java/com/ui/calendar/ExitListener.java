package com.ui.calendar;

import com.toedter.calendar.JYearChooser;

/**
 * Year chooser of the calendar panel (the calendar library's).
 */
public class ExitListener extends JYearChooser {
}
