package com.ixravik.gui.numeric;

import static org.junit.Assert.assertEquals;

import java.text.NumberFormat;
import java.util.Locale;

import org.junit.Test;

/** The number field shows the value it is made with and a negative one raised to zero. */
public class NumericFieldTest {

	@Test
	public void showsItsStartValueRaisedToZeroWhenNegative() throws Exception {
		NumberFormat format = NumberFormat.getIntegerInstance(Locale.US);
		NumericField field = new NumericField(42, 6, format);
		assertEquals("42", field.getText());
		assertEquals(0.0, new NumericField(-7, 6, format).getValue(), 0.0);
		field.getDocument().insertString(2, "7", null);
		assertEquals(427.0, field.getValue(), 0.0);
	}
}
