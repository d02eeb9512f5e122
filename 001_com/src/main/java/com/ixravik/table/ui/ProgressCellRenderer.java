package com.ixravik.table.ui;

import java.awt.Color;
import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a progress bar in a cell. Values of type {@link java.lang.Number}
 * are shown by their {@code int} value; any other value is parsed as an
 * integer from its string form, and shown as {@code 0} if that fails.
 * The bar is painted in the colour of the highest threshold lying below
 * the value.
 * @see JProgressBar
 */
public class ProgressCellRenderer extends JProgressBar
	implements TableCellRenderer
{
	/**
	 * Maps {@link java.lang.Integer} threshold values to the {@link
	 * java.awt.Color}s to paint the progress bar with when the value
	 * lies above the given thresholds.
	 */
	private Hashtable colorMap;

	/**
	 * The thresholds from the color map, sorted lowest to highest.
	 */
	private int[] thresholds;
public static int counter;	public ProgressCellRenderer() {
		super(HORIZONTAL);
		setBorderPainted(false);												
	}

	public ProgressCellRenderer(int min, int max) {
		super(HORIZONTAL, min, max);
		setBorderPainted(false);
	}

	public Component getTableCellRendererComponent(
					JTable table,
					Object value,
					boolean isSelected,
					boolean hasFocus,
					int row,
					int column)
	{
		boolean isNumber = value instanceof Number;
		int barValue = isNumber ? ((Number)value).intValue()
									: 0;
		if (!isNumber) {
			String text = value instanceof String ? (String)value
										: value.toString();
			try {
				barValue = Integer.valueOf(text).intValue();
			}
			catch (NumberFormatException ex) { }
		}
		Color barColor = colorFor(barValue);
		if (barColor != null) {
			setForeground(barColor);
		}
		setValue(barValue);
		return this;
	}

	public void setColorMap(Hashtable colorMap) {
		this.colorMap = colorMap;
		thresholds = new int[colorMap.size()];
		int index = 0;
		Enumeration keys = colorMap.keys();
		while (keys.hasMoreElements()) {
			thresholds[index++] = ((Integer)keys.nextElement()).intValue();
		}
		sortThresholds(thresholds);
	}

	private Color colorFor(int val) {
		Color barColor = null;
		if (thresholds != null) {
			for (int index = 0; index < thresholds.length; index++) {
				if (thresholds[index] < val) {
					barColor = (Color)colorMap.get(new Integer(thresholds[index]));
				}
			}
		}
		return barColor;
	}

	private void sortThresholds(int[] toSort) {
		int length = toSort.length;
		for (int toSet = 0; toSet < length - 1; ++toSet)
		{
			int minIndex = toSet;
			for (int index = toSet + 1; index < length; ++index)
			{
				if (toSort[index] < toSort[minIndex])
				{
					minIndex = index;
				}
			}
			int temp = toSort[toSet];
			toSort[toSet] = toSort[minIndex];
			toSort[minIndex] = temp;
		}
	}
}
