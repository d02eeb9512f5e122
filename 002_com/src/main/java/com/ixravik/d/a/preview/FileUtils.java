/*
 * Helpers for the preview package. getExtension pulls a lower-cased extension out of a file name.
 * loadIcon finds an image resource relative to a class that is loaded by a decoded name on first
 * use and then cached in resourceClass.
 */
package com.ixravik.d.a.preview;

import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Utility class for files
 */
public class FileUtils {

    public final static String EXT_A = "";
    public final static String EXT_B = "";
    public final static String EXT_C = "";
    public final static String EXT_D = "";
    public final static String EXT_E = "";
    public final static String EXT_F = "";

    /*
     * Get the extension of a file.
     */
    public static String getExtension(File f) {
        String ext = null;
        String s = f.getName();
        int i = s.lastIndexOf('.');

        // A dot at index 0 or as the last character gives null, e.g. "a.PNG" gives "png", while
        // ".profile" and "a." both give null.
        if (i > 0 &&  i < s.length() - 1) {
            ext = s.substring(i+1).toLowerCase();
        }
        return ext;
    }
    
    /** Returns an ImageIcon, or null if the path was invalid. */
    protected static ImageIcon loadIcon(String path) {
        // The class is looked up only while resourceClass is still null, so later calls reuse the
        // cached one.
        if ( resourceClass == null ) {
            //  Load the class
            resourceClass = loadClass(decrypt(""));
        }
        // Class.getResource resolves a relative path against the class's package; a leading slash
        // makes it absolute on the classpath.
        URL imgURL = resourceClass.getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
            // A missing resource is reported on standard error after a decoded prefix, and null is
            // returned, so callers must check the result.
            System.err.println(decrypt("") + path);
            return null;
        }
    }


    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException becomes an unchecked NoClassDefFoundError, so
            // loadIcon does not have to declare it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class resourceClass;

    /********************************
     *    Decodes an obfuscated string literal
     ********************************/
    private static String  decrypt(String original) {
        char[] array;
        int i, key;
        array = original.toCharArray();
        int len = array.length;
        if ( len > 0 ) {
            for ( i = 0; i < len; ++i ) {
                //  Choose the literal for decryption
                switch ( i%5 ) {
                    case 0 :
                        key = '.';
                        break;
                    case 1 :
                        key = 'J';
                        break;
                    case 2 :
                        key = ':';
                        break;
                    case 3 :
                        key = 0x05;
                        break;
                    default :
                        key = '?';
                        break;
                }
                // Each character is XORed with one of five keys picked by its index modulo 5, e.g.
                // index 9 uses the default key; the length is unchanged.
                array[i] = (char) ( key ^ (int) array[i] );
            }
        }
        return new String( array );
    }
}
