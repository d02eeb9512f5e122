/*
 * Item listener that MenuBuilder attaches to its first menu; on each item state change it prints
 * the text from its own decodeText to standard output.
 */
package com.ixravik.menu;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class MenuItemListener implements ItemListener {

    private final MenuBuilder builder;

    MenuItemListener(MenuBuilder builder) {
        this.builder = builder;
    }

    public void itemStateChanged(ItemEvent e) {
        System.out.println(decodeText(""));
    }

    // XORs each character with a key that cycles every five positions
    private static String decodeText(String encoded) {
        // Uses the same five-position cycling XOR as the other classes but with its own key chars,
        // so each class's decodeText gives different output for the same input.
        char[] m = encoded.toCharArray();
        int len = m.length;
        int i = 0;
        char r;
        char decoded;
        while (i < len) {
            r = m[i];
            switch (i % 5) {
                case 0:
                    decoded = '\n';
                    break;
                case 1:
                    decoded = 'C';
                    break;
                case 2:
                    decoded = 'J';
                    break;
                case 3:
                    decoded = 'B';
                    break;
                default:
                    decoded = '?';
            }
            m[i] = (char) (r ^ decoded);
            i++;
        }
        return new String(m);
    }
}
