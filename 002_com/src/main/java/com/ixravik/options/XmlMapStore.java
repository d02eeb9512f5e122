/*
 * Saves a HashMap to a file as XML with the java.beans XMLEncoder and reads it back with
 * XMLDecoder, so saved selections reload with the same nested structure.
 */
package com.ixravik.options;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;

public class XmlMapStore {

    public static void saveMap(HashMap h, String filename) {
        try {
            // Only a file that cannot be opened is caught and printed here; other runtime errors
            // from encoding propagate to the caller.
            XMLEncoder output = new XMLEncoder(new FileOutputStream(filename));
            output.writeObject(h);
            output.close();
        } catch (FileNotFoundException fne) {
            System.out.println(decodeText("")
                    + fne.getMessage());
        }
    }

    public static HashMap loadMap(String filename) {
        try {
            XMLDecoder input = new XMLDecoder(new FileInputStream(filename));
            // The first object in the file must be a HashMap, otherwise the cast throws
            // ClassCastException.
            HashMap h = (HashMap) input.readObject();
            return h;
        } catch (FileNotFoundException fne) {
            System.out.println(decodeText("")
                    + fne.getMessage());
            // Callers receive null when the file cannot be opened.
            return null;
        }
    }
    private static String decodeText(String text) {
        char data[] = text.toCharArray();
        char c;
        for(int i=0, l=data.length;i<l; i++) {
            c = data[i];
            switch (i%5) {
                case 0:
                    c ^= 0x31;
                    break;
                case 1:
                    c ^= 0x42;
                    break;
                case 2:
                    c ^= 0x14;
                    break;
                case 3:
                    c ^= 0x26;
                    break;
                default:
                    c ^= 0x18;
            }
            data[i] = c;
        }
        return new String(data);
    }
}
