/*
 * Panel that places a new ClockPanel in a BorderLayout, using the constraint that decodeText
 * returns. When TypedValue.count is nonzero, the constructor sets ClockPanel.guardFlag to the
 * opposite of the value it read at the start.
 */
package com.ixravik.calendar;

import com.ixravik.message.TypedValue;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class ClockView extends JPanel {

    public ClockPanel clock = new ClockPanel();

    public ClockView() {
        super();
        boolean e = ClockPanel.guardFlag;
        setLayout(new BorderLayout());
        add(clock, decodeText(""));
        if (TypedValue.count != 0) {
            ClockPanel.guardFlag = !e;
        }
    }

    // XORs each character with a key that cycles every five positions
    private static String decodeText(String encoded) {
        // Works on a char array copy of the input and XORs each char with one of five key chars
        // chosen by index mod 5. For example, index 7 uses the third key char because 7 % 5 = 2.
        // The output has the same length as the input.
        char[] m = encoded.toCharArray();
        int len = m.length;
        int i = 0;
        char r;
        char decoded;
        while (i < len) {
            r = m[i];
            switch (i % 5) {
                case 0:
                    decoded = 'M';
                    break;
                case 1:
                    decoded = '2';
                    break;
                case 2:
                    decoded = 'v';
                    break;
                case 3:
                    decoded = 'U';
                    break;
                default:
                    decoded = '`';
            }
            m[i] = (char) (r ^ decoded);
            i++;
        }
        return new String(m);
    }
}
