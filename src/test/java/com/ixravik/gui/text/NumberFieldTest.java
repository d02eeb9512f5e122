package com.ixravik.gui.text;

import static org.junit.Assert.assertEquals;

import java.text.NumberFormat;
import java.util.Locale;

import org.junit.Test;

public class NumberFieldTest {

	@Test
	public void showsTheValueItIsMadeWith() {
		assertEquals("5", new NumberField(5.0, 6, NumberFormat.getIntegerInstance(Locale.US)).getText());
	}
}
