package com.ui.calendar;

import java.awt.Color;

import com.toedter.calendar.JDayChooser;

/**
 * Day chooser of the calendar panel: the calendar library's, with the header,
 * week, today and colour settings the panel reads and sets.
 */
public class AppState extends JDayChooser {

	public boolean headerVisible = true;
	public boolean weekVisible;
	public boolean todayVisible = true;
	public Color headerColor = getDecorationBackgroundColor();
	public Color dayColor = getWeekdayForeground();
	public Color selectedColor = super.selectedColor;

	public AppState(boolean weekVisible) {
		super(weekVisible);
		this.weekVisible = weekVisible;
	}

	public void setHeaderVisible(boolean visible) {
		headerVisible = visible;
		setDecorationBackgroundVisible(visible);
	}

	public void setWeekVisible(boolean visible) {
		weekVisible = visible;
		setWeekOfYearVisible(visible);
	}

	public void setTodayVisible(boolean visible) {
		todayVisible = visible;
	}

	public void setHeaderColor(Color color) {
		headerColor = color;
		setDecorationBackgroundColor(color);
	}

	public void setDayColor(Color color) {
		dayColor = color;
		setWeekdayForeground(color);
	}

	public void setSelectedColor(Color color) {
		selectedColor = color;
		super.selectedColor = color;
		drawDays();
	}
}
