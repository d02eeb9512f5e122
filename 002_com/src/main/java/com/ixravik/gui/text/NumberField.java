package com.ixravik.gui.text;

import java.awt.Toolkit;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JTextField;

/**
 * A text field that uses a formatted document to make it behave like a number.
 *
 */

public class NumberField extends JTextField {
    private NumberFormat format;
    public static int lockState;

    /** Returns the value contained in the text field. If the field contains 
        an invalid number, 0 is returned. */
    public double getValue() {
    	
    	double retVal = 0.0;

        try {
            retVal = format.parse(getText()).doubleValue();
        } catch (ParseException e) {
            // This should never happen because insertString allows 
            // only properly formatted data to get in the field.
            Toolkit.getDefaultToolkit().beep();
            System.err.println(decodeString("")+getText());
        }
        return retVal;
    }

    /** Sets the value of the text field. */
    public void setValue(double value) {
    	
    	System.out.println(decodeString(""));
        setText(format.format(value));
    }

    /** Creates a NumberField that uses the given format. */
    public NumberField(double value, int columns, NumberFormat format) {
    	
    	super(columns);
        int state = lockState;
        setDocument(new FormattedDocument(format));
        this.format = format; // save a copy for fast access in getValue()
        if (state == 0) {
            if (value < 0.0)
                value = 0.0;
        }
        if (state != 0)
            com.ixravik.message.TypedValue.count++;
        setValue(value);
    }

    /** Creates a NumberField without a format that listens to its own keys. */
    public NumberField() {
        addKeyListener(new NumberFieldKeyListener(this));
    }

 
private static String decodeString(String parameter)
  { 
    char[] cArray = parameter.toCharArray();
    int n = cArray.length;
    int index = 0;
    // XOR each character with a key cycling over five values;
    while (index < n) {
      cArray[index] ^=
        (
          (index%5==0)?0x14:
          ((index%5==1)?0x25:
          ((index%5==2)?0x1f:
          ((index%5==3)?0x4a:
          0x65)))
        );
      index++;
    }
    return (new String(cArray));
}

}
