/*
 * Lets the user pick a color for a component. A button press opens a JColorChooser, the chosen
 * color is painted on the swatch button, and a reflective setter applies it to the target
 * component. The caller supplies both setter and target, so the method must accept a single Color
 * argument.
 */
package com.ui.calendar;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;

class ColorPickAction implements ActionListener {

	ColorPickAction(ToolBar input, Color color, JButton button, Method change,JComponent evt) {
		this.owner = input;
                this.initialColor = color;
                this.swatch = button;
                this.setter = change;
                this.target = evt;
	}

	/**
	 * The chooser always opens at the color given to the constructor, since initialColor is final
	 * and is not updated after a pick.
	 */
	public void actionPerformed(ActionEvent input) {
		Color color = JColorChooser.showDialog(owner,xorDecode(""), this.initialColor);
		// showDialog returns null when the user cancels, which leaves both swatch and target
		// unchanged.
		if (color == null) return;
		this.swatch.setBackground(color);
		try {
			// Failures of the reflective call, such as a wrong argument type or an exception
			// thrown by the setter, are printed and otherwise ignored.
			this.setter.invoke(this.target, new Object[] { color });
		} catch (Exception err) {
			err.printStackTrace();
		}
	}
	
	private static String xorDecode(String input) {
        char[] buffer = input.toCharArray();
        int counter = input.length();
        int i = 0;
        // each character is XORed with a repeating five-value key
        while (i < counter) {
            buffer[i] = (char) ((int) buffer[i] ^ ((i % 5) == 0 ? 2 : ((i % 5) == 1 ? 2 : ((i % 5) == 2 ? 45 : ((i % 5) == 3 ? 54 : 82)))));
            i += 1;
        }
        return new String(buffer);
    }


	private final ToolBar owner;
	private final JButton swatch;
	private final Color initialColor;
	private final JComponent target;
	private final Method setter;
}
