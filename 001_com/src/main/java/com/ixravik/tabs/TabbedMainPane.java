/*
 * Tabbed pane with two tabs, a MainPanel first and a ContentPanel second, each titled by
 * decodeText and given no icon and an empty tooltip. TypedValue.count is incremented when the
 * static initCounter was nonzero as construction began.
 */
package com.ixravik.tabs;

import com.ixravik.desktop.gui.content.panel.ContentPanel;
import com.ixravik.ui.panel.MainPanel;
import com.ixravik.message.TypedValue;

import javax.swing.JTabbedPane;

public class TabbedMainPane extends JTabbedPane {

    public static int initCounter;

    public TabbedMainPane() {
        super();
        // Read before the tabs are built, so anything the panel constructors do to initCounter
        // does not change this call's check.
        boolean counted = initCounter != 0;
        addTab(decodeText(""), null, new MainPanel(), "");
        addTab(decodeText(""), null, new ContentPanel(), "");

        if (counted) {
            TypedValue.count = TypedValue.count + 1;
        }
    }

    // XORs each character with a key that cycles every five positions
    private static String decodeText(String encoded) {
        char[] m = encoded.toCharArray();
        int len = m.length;
        int i = 0;
        char r;
        char decoded;
        while (i < len) {
            r = m[i];
            switch (i % 5) {
                case 0:
                    decoded = '.';
                    break;
                case 1:
                    decoded = 'y';
                    break;
                case 2:
                    decoded = '2';
                    break;
                case 3:
                    // This key is the numeric char value 6, not the digit character, unlike the
                    // character literals in the other cases.
                    decoded = 6;
                    break;
                default:
                    decoded = 'H';
            }
            m[i] = (char) (r ^ decoded);
            i++;
        }
        return new String(m);
    }
}
