/*
 * Stores a HashMap in an XML file and reads it back with java.beans XMLEncoder and XMLDecoder.
 * saveMap writes one object and loadMap reads the first one. Each method catches only
 * FileNotFoundException and prints its message; loadMap then returns null.
 */
package com.ixravik.ui3;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;

public class XmlMapStore {


	public static void saveMap(HashMap contents, String filePath) {
		try {
			// FileOutputStream creates the file, or truncates it if it already exists.
			XMLEncoder e = new XMLEncoder(new FileOutputStream(filePath));
			e.writeObject(contents);
			// close() flushes the buffered XML; without it the file could be left incomplete.
			e.close();
		} catch (FileNotFoundException e1) {
			System.out.println(decodeString("")+e1.getMessage());
		}
	}
	
	public static HashMap loadMap(String filePath) {
		HashMap result = null;
		try {
			/* Instantiate the decoder */
			XMLDecoder e = new XMLDecoder(new FileInputStream(filePath));
			// Only the first object is read, and a root that is not a HashMap throws
			// ClassCastException.
			result = (HashMap) e.readObject();
		} catch (FileNotFoundException e1) {
			System.out.println(decodeString("")+e1.getMessage());
		}
		return result;
	}

    /**
     * XORs each character with a key chosen by its index mod 5.
     */
    private static String decodeString(String s)
    {
        char ac[] = s.toCharArray();
        for(int k = 0; k < ac.length; k++)
        {
            switch(k % 5)
            {
            default:
                ac[k] = (char)(ac[k] ^ 0x4d);
                break;

            case 3: // '\003'
                ac[k] = (char)(ac[k] ^ 0x4c);
                break;

            case 2: // '\002'
                ac[k] = (char)(ac[k] ^ 0x7d);
                break;

            case 1: // '\001'
                ac[k] = (char)(ac[k] ^ 7);
                break;

            case 0: // '\0'
                ac[k] = (char)(ac[k] ^ 0x15);
                break;
            }
        }
        return new String(ac);
    }



}
