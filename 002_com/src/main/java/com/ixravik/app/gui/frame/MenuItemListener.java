/*
 * Listens for item state changes on the menu set up by MenuBuilder and prints a fixed line to
 * standard output each time, without reading the event. It keeps a reference to the builder that
 * created it but reads nothing from it.
 */
package com.ixravik.app.gui.frame;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class MenuItemListener implements ItemListener {
    private final MenuBuilder builder;
    
    MenuItemListener(MenuBuilder builder) {
        this.builder = builder; 
    }

    /**
     * The event's state is not checked, so selection and deselection both print.
     */
    public void itemStateChanged(ItemEvent e) {
        System.out.println(decode(""));
    }

    // Decodes an XOR-obfuscated string literal.
    private static String decode(String encoded) {
        // Each character is XORed with 72, 19, 70, 21 or 12, picked by its index modulo 5; index 4
        // and index 9 both use 12. Zero-length input skips the loop.
        char[] out = encoded.toCharArray();
        boolean checkBounds;
        int length = out.length;
        checkBounds = true;
        int x = 0;
        while (true) {
            if (checkBounds) {
                if (x < length) {
                    checkBounds = false;
                } else 
                    return new String(out);
            }
            int j = x++;
            char nw = out[j];
            int mask;
            switch (j % 5) {
                case 0:
                    mask = 72;
                    break;
                case 1:
                    mask = 19;
                    break;
                case 2:
                    mask = 70;
                    break;
                case 3:
                    mask = 21;
                    break;
                default:
                    mask = 12;
                    break;
            }
            nw ^= mask;
            out[j] = nw;
            if (length != 0) {  
                checkBounds = true;
            }
        }
    }
}
