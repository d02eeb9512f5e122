package com.ralrazo.ui;

import com.toedter.calendar.JYearChooser;

/**
 * Year chooser of the calendar panel (the calendar library's).
 */
public class YearPanel extends JYearChooser
{
}
