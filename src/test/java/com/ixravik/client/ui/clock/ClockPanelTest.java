package com.ixravik.client.ui.clock;

import static org.junit.Assert.assertEquals;

import java.util.GregorianCalendar;

import org.junit.Test;

import com.ixravik.ui.field.DateTextField;

public class ClockPanelTest {

	@Test
	public void aPickedDateGoesIntoTheDateFieldAsMillis() {
		new DateTextField();
		ClockPanel clock = new ClockPanel();
		GregorianCalendar day = new GregorianCalendar(2024, 1, 29);

		clock.chart.datePicker.setDate(day.getTime());

		assertEquals("" + day.getTimeInMillis(), DateTextField.getInstance().getText());
		assertEquals(day.getTimeInMillis(), clock.getValue());
	}
}
