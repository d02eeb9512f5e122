/*
 * Copies one property of an observed bean onto a Swing component. When a change event with the
 * matching name arrives and ToolBar.active is false, the new value is passed to a reflective
 * setter on the component.
 */
package com.ui.calendar;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;

import javax.swing.JComponent;

class PropertyForwarder implements PropertyChangeListener {

	PropertyForwarder(ToolBar input, Method check, JComponent object) {
		this.owner = input;
                this.setter = check;
                this.component = object;
	}

	public void propertyChange(PropertyChangeEvent input) {
		try {
			String temp = input.getPropertyName();
                        boolean doit = ToolBar.active;
			// The name is checked first so that unrelated events never reach the setter; a null
			// property name throws inside the try and is discarded like any setter failure, which
			// leaves the component unchanged.
			if (!doit && temp.equals(xorDecode("")))
				this.setter.invoke(this.component, new Object[] { input
						.getNewValue() });
		} catch (Exception exception) {
		}
	}
	
	private static String xorDecode(String input) {
        char[] buffer = input.toCharArray();
        int counter = input.length();
        int i = 0;
        // each character is XORed with a repeating five-value key
        while (i < counter) {
            buffer[i] = (char) ((int) buffer[i] ^ ((i % 5) == 0 ? 85 : ((i % 5) == 1 ? 127 : ((i % 5) == 2 ? 127 : ((i % 5) == 3 ? 10 : 68)))));
            i += 1;
        }
        return new String(buffer);
    }

	private final ToolBar owner;
	private final Method setter;
	private final JComponent component;
}
