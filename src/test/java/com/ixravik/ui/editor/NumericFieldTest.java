package com.ixravik.ui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.NumberFormat;
import java.util.Locale;

import org.junit.Test;

public class NumericFieldTest {

	@Test
	public void theFieldsKeyFilterDropsLettersAndPassesDigits() {
		NumericField field = new NumericField("");
		KeyEvent letter = typed(field, 'x');
		KeyEvent digit = typed(field, '7');
		for (KeyListener listener : field.getKeyListeners()) {
			listener.keyTyped(letter);
			listener.keyTyped(digit);
		}
		assertTrue(letter.isConsumed());
		assertFalse(digit.isConsumed());
	}

	@Test
	public void showsTheValueItIsMadeWith() {
		assertEquals("42", new NumericField(42, 6, NumberFormat.getIntegerInstance(Locale.US)).getText());
	}

	static KeyEvent typed(NumericField field, char c) {
		return new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c);
	}
}
