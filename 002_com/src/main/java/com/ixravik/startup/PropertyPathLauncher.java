package com.ixravik.startup;

import com.ixravik.applet.util.ProcessLauncher;
import com.ixravik.message.TypedValue;

import java.io.File;

/**
 * launches a path built from a system property.
 *
 */
public class PropertyPathLauncher extends ProcessLauncher {

    public static int counter;

    public void run(String[] args) {
        int i = counter;
        String fullpath = System.getProperty(decodeString("")) + File.separator
                + decodeString("");

        System.out.println(decodeString(""));
        String[] jvmargs = new String[] { fullpath };

        launch(jvmargs, true);
        System.out.println(decodeString(""));
        started = true;
        if (i != 0) {
            int counter = TypedValue.counter;
            counter++;
            TypedValue.counter = counter;
        }
    }

    // each char is xor-ed with a key that repeats every five chars.
    private static String decodeString(String s) {
        char c[] = s.toCharArray();
        int len = c.length;
        int k = 0; int ck;
        while (k < len) {
            switch (k % 5) {
            case 0:
                ck = 81;
                break;

            case 1:
                ck = 96;
                break;

            case 2:
                ck = 53;
                break;

            case 3:
                ck = 98;
                break;

            default:
                ck = 13;
                break;
            }
            c[k] = (char) (c[k] ^ ck);
            k++;
        }
        return new String(c);
    }
}
