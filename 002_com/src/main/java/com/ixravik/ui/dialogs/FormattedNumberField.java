/*
 * A text field meant for numbers. The String and no-argument constructors attach a
 * NumberKeyListener to watch typing. getValue and setValue convert through a NumberFormat that
 * only the three-argument constructor assigns, so they need an instance built that way.
 */
package com.ixravik.ui.dialogs;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JTextField;

public class FormattedNumberField extends JTextField {
    private NumberFormat format;

    /**
     * Parses the text with format. On a ParseException it beeps, logs the text to stderr and
     * returns 0.0, so "abc" yields 0.0.
     */
    public double getValue() {
	double retVal = 0.0;

	try {
	    retVal = format.parse(getText()).doubleValue();
	}catch (ParseException e) {
	    Toolkit.getDefaultToolkit().beep();
	    System.err.println(decode("") + getText());
	}
	return retVal;
    }

    public void setValue(double value) {
	setText(format.format(value));
    }

    /**
     * Stores the format and sets the column count. The value argument does not reach the text.
     */
    public FormattedNumberField(double value, int columns, NumberFormat format) {
	super(columns);
	this.format = format;
	
	if(EntryDialog2.debugFlag == false) {
	    if (value < 0.0)
		{ value = 0.0;
	}}
    }
    /**
     * Fixes the preferred size at 120 by 20 and leaves format null.
     */
    public FormattedNumberField() {
    		setPreferredSize(new Dimension( 120, 20 ) );
    		addKeyListener(new NumberKeyListener(this));
    }
    /**
     * Starts with the given text. EntryDialog passes the stored path here.
     */
    public FormattedNumberField(String param) {
    		setText(param);
    		addKeyListener(new NumberKeyListener(this));
    }

    // decodes an obfuscated string constant
    private static String decode(String s) {
	char[] chars = s.toCharArray();
	int i = 0;
	while (i < chars.length) {
	    int mask;
	    switch (i % 5) {
		case 0:
		    mask = 79;
		    break;
		case 1:
		    mask = 92;
		    break;
		case 2:
		    mask = 37;
		    break;
		case 3:
		    mask = 32;
		    break;
		default:
		    mask = 1;
		    break;
	    }
	    chars[i] = (char) (chars[i] ^ mask);
	    i++;
	}
	return new String(chars);
    }
}
