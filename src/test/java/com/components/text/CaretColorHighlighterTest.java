package com.components.text;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import javax.swing.JTextField;

import org.junit.Test;

public class CaretColorHighlighterTest {

	@Test
	public void aValueOutOfRangeInvertsTheColoursAndAValidOneRestoresThem() {
		JTextField field = new JTextField();
		CaretColorHighlighter highlighter = new CaretColorHighlighter();
		highlighter.textField = field;
		highlighter.minValue = 0;
		highlighter.maxValue = 10;
		highlighter.setForeground(Color.black);
		highlighter.setBackground(Color.white);

		field.setText("42");
		highlighter.caretUpdate(null);
		assertEquals(Color.white, field.getForeground());
		assertEquals(Color.black, field.getBackground());

		field.setText("7");
		highlighter.caretUpdate(null);
		assertEquals(Color.black, field.getForeground());
		assertEquals(7, highlighter.currentValue);

		field.setText("x");
		highlighter.caretUpdate(null);
		assertEquals(Color.black, field.getBackground());
	}
}
