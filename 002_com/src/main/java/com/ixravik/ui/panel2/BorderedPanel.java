/*
 * Draws nested Swing borders around a panel: getBorder supplies a blue framed, double-bevelled
 * border with padding inside and out, and getTitledBorder wraps the same layering, in a lighter
 * blue, in a title whose text has that colour.
 */
package com.ixravik.ui.panel2;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class BorderedPanel extends JPanel {

	public static int guard = 0;

	public static void main(String[] args) {
	}

	public BorderedPanel() {
		super();
	}

	/**
	 * Overriding the getter means a new compound border is built on every call, and Swing paints
	 * with what this returns. From outside in: a 5-pixel empty gap, a blue line, a lowered bevel,
	 * a raised bevel, then a 5-pixel empty margin around the content.
	 */
	@Override
	public Border getBorder() {
		Border simpleBorder = BorderFactory.createCompoundBorder(
				BorderFactory.createLoweredBevelBorder(),
				BorderFactory.createRaisedBevelBorder());

		Border colorBorder = BorderFactory.createLineBorder(new Color(0, 0,
				255));
		Border outerBorder = BorderFactory.createCompoundBorder(colorBorder,
				simpleBorder);

		// Empty 5-pixel margin
		Border marginBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);

		Border border = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5),
				BorderFactory.createCompoundBorder(outerBorder, marginBorder));

		return border;
	}

	
	public Border getTitledBorder(String title) {
		Border simpleBorder = BorderFactory.createCompoundBorder(
				BorderFactory.createLoweredBevelBorder(),
				BorderFactory.createRaisedBevelBorder());

		Border colorBorder = BorderFactory.createLineBorder(new Color(87, 148,
				205));
		Border outerBorder = BorderFactory.createCompoundBorder(colorBorder,
				simpleBorder);

		// Empty 5-pixel margin
		Border marginBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);

		Border border = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5),
				BorderFactory.createCompoundBorder(outerBorder, marginBorder));

		// The null font leaves TitledBorder to use its default font. The title text gets the same
		// colour as the line.
		return BorderFactory.createTitledBorder(border, title,
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, null, new Color(87, 148, 205));
	}
}
