/*
 * Offers an enumeration method that only prints a decoded message and returns null, so callers
 * must handle a null Enumeration.
 */
package com.velverex.util;

import java.util.Enumeration;

public class ListingEnumerator {

    public static boolean enabled;

    /**
     * Prints a message and returns null.
     *@return null
     */
    synchronized public Enumeration listEntries() {
        // Because the method is synchronized on the instance, concurrent callers print their
        // messages one after another.
        System.out.println(decodeText(""));

        return null;
    }
    /**
     * Decodes by XORing each character with a constant picked by its index modulo 5.
     */
    private static String decodeText(String text) {
        char data[] = text.toCharArray();
        char c;
        for(int i=0, l=data.length;i<l; i++) {
            c = data[i];
            switch (i%5) {
                case 0:
                    c ^= 0x56;
                    break;
                case 1:
                    c ^= 0x42;
                    break;
                case 2:
                    c ^= 0x64;
                    break;
                case 3:
                    c ^= 0x63;
                    break;
                default:
                    c ^= 0x46;
            }
            data[i] = c;
        }
        return new String(data);
    }
}
