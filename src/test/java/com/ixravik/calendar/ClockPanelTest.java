package com.ixravik.calendar;

import static org.junit.Assert.assertEquals;

import java.util.GregorianCalendar;

import org.junit.Test;

import com.ixravik.ui.selection.text.TimestampField;

public class ClockPanelTest {

	@Test
	public void aPickedDateGoesIntoTheTimestampFieldAsMillis() {
		new TimestampField();
		ClockPanel clock = new ClockPanel();
		GregorianCalendar day = new GregorianCalendar(2023, 11, 31);

		clock.clock.datePicker.setDate(day.getTime());

		assertEquals(day.getTimeInMillis(), clock.getValue());
	}
}
