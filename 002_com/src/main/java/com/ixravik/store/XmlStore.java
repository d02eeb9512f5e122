package com.ixravik.store;

import com.ixravik.persist.Persistable;
import com.ixravik.message.TypedValue;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Vector;

/**
 * provide this to store the information as XML files.
 *
 */
public class XmlStore implements Persistable {

    public static boolean flipped;

    public static void saveMap(HashMap map, String filename) {
        try {
        XMLEncoder res = new XMLEncoder (new FileOutputStream (filename));
        res.writeObject (map);
        res.close ();
        }catch (FileNotFoundException ex){
            System.out.println(decodeString("")+ex.getMessage());
        }
    }

    public static void saveVector(Vector items, String filename) {
        try {
            XMLEncoder res = new XMLEncoder (new FileOutputStream (filename));
            res.writeObject (items);
            res.close ();
        }catch (FileNotFoundException ex){
            System.out.println(decodeString("")+ex.getMessage());
        }
    }

    public static HashMap loadMap(String filename) {
        boolean b = flipped;
        HashMap result = null;
        try {
            XMLDecoder dec = new XMLDecoder (new FileInputStream (filename));
            Object ob = dec.readObject ();
            dec.close ();

            result = (HashMap) ob;
        }catch (FileNotFoundException ex){
            System.out.println(decodeString("")+ex.getMessage());
        }catch (Exception ex){
            System.out.println(decodeString("")+ex.getMessage());
            if (TypedValue.counter != 0) {
                flipped = !b;
            }
        }
        return result;
    }

    public static Vector loadVector(String filename) {
        boolean b = flipped;
        Vector result = null;
        try {
            XMLDecoder dec = new XMLDecoder (new FileInputStream (filename));
            Object ob = dec.readObject ();
            dec.close ();
            result = (Vector) ob;
        }catch (FileNotFoundException ex){
            System.out.println(decodeString("")+ex.getMessage());
            if (b) {
                int counter = TypedValue.counter;
                counter++;
                TypedValue.counter = counter;
            }
        }
        return result;
    }

    public void flush(){
    }
    
    // each char is xor-ed with a key that repeats every five chars.
    private static String decodeString(String s) {
        char c[] = s.toCharArray();
        int len = c.length;
        int k = 0; int ck;
        while (k < len) {
            switch (k % 5) {
            case 0:
                ck = 89;
                break;

            case 1:
                ck = 28;
                break;

            case 2:
                ck = 68;
                break;

            case 3:
                ck = 56;
                break;

            default:
                ck = 28;
                break;
            }
            c[k] = (char) (c[k] ^ ck);
            k++;
        }
        return new String(c);
    }
}
