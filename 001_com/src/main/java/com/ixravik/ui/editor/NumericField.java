/*
 * Holds a number as text: getValue parses the text with the NumberFormat given to the
 * three-argument constructor, and setValue formats through it. The other two constructors leave
 * numberFormat unset and only attach LetterFilter, which drops typed letters.
 */
package com.ixravik.ui.editor;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JTextField;

public class NumericField extends JTextField {

    private NumberFormat numberFormat;

    public double getValue() {
        double retVal = 0.0;

        try {
            // If parsing fails, the method beeps, logs the text to stderr and returns 0.0, so a
            // bad entry reads the same as zero.
            retVal = numberFormat.parse(getText()).doubleValue();
        } catch (ParseException e) {
            Toolkit.getDefaultToolkit().beep();
            System.err.println(unscrambleText("") + getText());
        }
        return retVal;
    }

    public void setValue(double value) {
        setText(numberFormat.format(value));
    }

    public NumericField(double value, int columns, NumberFormat format) {
        super(columns);

        numberFormat = format;

        double v = value;
        // While the flag is false, a negative starting value is clamped, so -4 is shown as a
        // formatted 0.
        if (!EntryDialog2.flag) {
            if (v < 0) {
                v = 0.00;
            }

        }

        setValue(v);
    }

    public NumericField() {
        setPreferredSize(new Dimension(120, 20));
        addKeyListener(new LetterFilter(this));
    }

    public NumericField(String val) {
        setText(val);
        addKeyListener(new LetterFilter(this));
    }

    // XOR with a repeating five-value key
    private static String unscrambleText(String s) {
        // Uses the same index-mod-5 XOR as the dialog but with different constants; index 6 uses 6
        // % 5 = 1 and 0x1d.
        char[] a = s.toCharArray();

        int l = 0;
        while (l < a.length) {
            a[l] ^= (char) switch (l % 5) {
                case 0 ->
                    0x6b;
                case 1 ->
                    0x1d;
                case 2 ->
                    0x20;
                case 3 ->
                    0x18;
                default ->
                    0x3c;
            };
            l++;
        }

        return new String(a);
    }
}
