package com.ixravik.menu;

import com.ixravik.message.TypedValue;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

public class MenuBuilder {

    public MenuBuilder(MainFrame tmf) {
        boolean snafu = MainFrame.initCounter != 0;
        // Create an instance of JMenuBar
        JMenuBar mb = new JMenuBar();

        // create the first menu
        JMenu menu = new JMenu(decodeText(""));

        // add the menu to the menu bar
        mb.add(menu);

        // add a submenu to the menu
        JMenu item = new JMenu(decodeText(""));
        menu.add(item);
        menu.addItemListener(new MenuItemListener(this));
        if (snafu) {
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
                    decoded = '~';
                    break;
                case 1:
                    decoded = '\\';
                    break;
                case 2:
                    decoded = '!';
                    break;
                case 3:
                    decoded = 'A';
                    break;
                default:
                    decoded = 'u';
            }
            m[i] = (char) (r ^ decoded);
            i++;
        }
        return new String(m);
    }
}
