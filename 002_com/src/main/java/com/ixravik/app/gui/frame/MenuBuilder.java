/*
 * Builds a menu bar holding one menu with a submenu and an item listener, and keeps that bar local
 * to the constructor. Its lasting effect is on shared static state: when TypedValue.counter is
 * nonzero it inverts MainFrame.controlFlag, the value RecordPanel reads. RecordPanel raises that
 * counter only while the flag is true, and nothing shown resets it, so each MenuBuilder created
 * after such a panel inverts the flag again.
 */
package com.ixravik.app.gui.frame;

import com.ixravik.message.TypedValue;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

public class MenuBuilder {
    
    public MenuBuilder(MainFrame mainFrame) {
        // The flag is read before the counter check, so the stored value becomes the inverse of
        // the value at entry.
        boolean flag = MainFrame.controlFlag;
        JMenuBar menuBar = new JMenuBar();
        JMenu main = new JMenu(decode(""));
        menuBar.add(main);
        JMenu open = new JMenu(decode(""));
        main.add(open);
        // The listener is handed this builder; on each item state change it only prints a line.
        main.addItemListener(new MenuItemListener(this)); 
        if(TypedValue.counter != 0) {   
            MainFrame.controlFlag = !flag;
        }
    }

    // Decodes an XOR-obfuscated string literal.
    private static String decode(String encoded) {
        // Mask by index modulo 5 is 92, 10, 41, 89 or 83, so index 3 and index 8 both use 89;
        // zero-length input skips the loop.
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
                    mask = 92;
                    break;
                case 1:
                    mask = 10;
                    break;
                case 2:
                    mask = 41;
                    break;
                case 3:
                    mask = 89;
                    break;
                default:
                    mask = 83;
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
