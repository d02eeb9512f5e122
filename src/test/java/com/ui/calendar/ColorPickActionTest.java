package com.ui.calendar;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.junit.Test;

import app.dialogs2.Modal;

/** A colour button of the calendar's tool bar: a cancelled chooser keeps the colours as they were. */
public class ColorPickActionTest {

	@Test
	public void cancellingTheChooserKeepsTheColours() throws Exception {
		JButton swatch = new JButton();
		swatch.setBackground(Color.RED);
		JLabel target = new JLabel();
		target.setForeground(Color.BLUE);
		ColorPickAction action = new ColorPickAction(null, Color.BLUE, swatch,
				JComponent.class.getMethod("setForeground", Color.class), target);

		Modal.closed(JDialog.class, () -> action.actionPerformed(null));
		assertEquals(Color.RED, swatch.getBackground());
		assertEquals(Color.BLUE, target.getForeground());
	}
}
