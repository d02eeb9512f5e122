/*
 * File chooser filter that accepts every directory, so the user can still move through folders. A
 * file is accepted only when its lower-cased extension equals one of six decoded strings.
 * getDescription supplies the label a chooser shows for this filter.
 */
package com.ixravik.d.a.preview;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Image filter */
public class ImageFileFilter extends FileFilter {

    @Override
    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        // getExtension returns null for a name with no dot, a leading dot or a trailing dot, e.g.
        // "notes" or "img.", and such files fall through to false.
        String extension = FileUtils.getExtension(f);
        if (extension != null) {
            if (extension.equals(decrypt("")) ||
                extension.equals(decrypt("")) ||
                extension.equals(decrypt("")) ||
                extension.equals(decrypt("")) ||
                extension.equals(decrypt("")) ||
                extension.equals(decrypt(""))) {
                    return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public String getDescription() {
        return decrypt("");
    }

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
                        key = 'w';
                        break;
                    case 1 :
                        key = ']';
                        break;
                    case 2 :
                        key = '@';
                        break;
                    case 3 :
                        key = '}';
                        break;
                    default :
                        key = 'G';
                        break;
                }
                // Each character is XORed with a key chosen by its index modulo 5, e.g. index 3
                // uses the case-3 key, so the decoded text has the input's length.
                array[i] = (char) ( key ^ (int) array[i] );
            }
        }
        return new String( array );
    }
}
