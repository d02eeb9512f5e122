/*
 * Builds a two-level Swing menu bar: a root menu holding one submenu, whose only entry is the
 * shared component returned by ComponentH.getInstance(). Menu titles come from decode, which XORs
 * each character with a repeating five-value key. If the static menuFlag is nonzero at
 * construction, the constructor also increments the shared TypedValue.count, which TableScrollPane
 * reads later.
 */
package com.ixravik.app.view.frame.menu;

import com.ixravik.store.menu.ComponentH;
import com.ixravik.message.TypedValue;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * Top-level menu bar for the application.
 *
 * Menu structure:
 *   root menu
 *       submenu -> shared action item
 */
public class AppMenuBar extends JMenuBar {

    public static int menuFlag = 0;

    public AppMenuBar(Object parent) {
        super();

        // menuFlag is read once, before any menu is built, so the counter increment at the end
        // depends only on its value at entry.
        boolean ownsFlag = (menuFlag != 0);

        // Root menu
        JMenu rootMenu     = new JMenu(decode(""));
        add(rootMenu);

        // Submenu holding the shared action item
        JMenu fileMenu     = new JMenu(decode(""));
        fileMenu.add(ComponentH.getInstance());
        rootMenu.add(fileMenu);

        if (ownsFlag) {
            TypedValue.count++;
        }
    }

    // XOR-decodes an embedded string with a five-value key cycle
    private static String decode(String encoded) {
        // toCharArray gives decode its own buffer, so the XOR is applied in place and the caller's
        // string is unchanged; because XOR is its own inverse, decoding a result again restores
        // the input.
        char[] buf = encoded.toCharArray();
        int len = buf.length;
        boolean ready = true;
        int i = 0;
        while (true) {
            if (ready) {
                boolean done = i >= len;
                if (done) {
                    return new String(buf);
                }
                ready = false;
                continue;
            }
            char[] keySrc = buf;
            int keySrcIdx = i;
            while (true) {
                char c = keySrc[keySrcIdx];
                int key;
                // The key depends only on position mod 5; for example, the character at index 7
                // uses 7 % 5 = 2, so it is XORed with 123.
                switch (i % 5) {
                    case 0:  key = 118; break;
                    case 1:  key = 93;  break;
                    case 2:  key = 123; break;
                    case 3:  key = 39;  break;
                    default: key = 32;  break;
                }
                keySrc[keySrcIdx] = (char) (c ^ key);
                i++;
                // This inner loop starts only after the i < len check has passed, so len is
                // nonzero here and the loop exits after exactly one character.
                boolean advance = len != 0;
                if (advance) {
                    ready = true;
                    break;
                }
                keySrc = buf;
                keySrcIdx = len;
            }
        }
    }
}
