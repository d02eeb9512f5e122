/*
 * Moves Domain objects between a HashMap and database rows through SqlAccess, and writes or reads
 * a whole Vector as an XML file with the java.beans encoder and decoder. Each domain is saved as a
 * Properties of three values and rebuilt from one on load. Failures are printed to standard output
 * rather than thrown, and the load methods then return null.
 */
package com.ixravik.storage;

import com.ixravik.message.TypedValue;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import noobf.Domain;

import db.SqlAccess;

public class DomainStorage {
    
    /**
     * Shared failure counter; each method copies it on entry, so a change made later in the same
     * call does not affect that call's checks.
     */
    public static int errorCount = 0;
    
    public static void saveDomains(HashMap domains, String path) {
        
        int errors = errorCount;
        SqlAccess sa = new SqlAccess();
        try {
            Iterator et = domains.keySet().iterator();
            Domain nextElement = null;
            while(et.hasNext()) {
                nextElement = (Domain) domains.get(et.next());
                Properties p = new Properties();
                p.put(unscramble(""), nextElement.getDomain());
                p.put(unscramble(""), nextElement.getXip());
                p.put(unscramble(""), nextElement.getName());
                sa.insertProperties(unscramble(""), p);
                // When the counter was nonzero on entry, only the first domain is inserted before
                // the loop stops.
                if (errors != 0) break;
                if (errors == 0) continue;
            }
        }
        catch (Exception e) {
            // Any exception, including a failed insert, ends the loop, so the domains after it are
            // not saved.
            System.out.println(unscramble("") + e.getMessage());
        }
    }
    
    public static void saveVector(Vector domains, String path) {
        try {
            XMLEncoder e = new XMLEncoder(
                            new FileOutputStream(
                                    path
                                    ));
            e.writeObject(domains);
            // Closing flushes the encoder; without it the file can be left without its closing
            // XML.
            e.close();
        }
        catch (FileNotFoundException e) {
            System.out.println(unscramble("") + e.getMessage());
        }
    }
    
    public static HashMap loadDomains(String path) {
        int errors = errorCount;
        try {
            SqlAccess sa = new SqlAccess();
            Vector temp = null;
            HashMap domains = new HashMap();
            temp = sa.select(unscramble(""));
            Properties element = null;
            Domain domain = null;
            for (int i = 0; i < temp.size(); i++) {
                element = (Properties) temp.elementAt(i);
                domain = new Domain();
                // A missing property makes get return null and toString throw, which lands in the
                // catch below and makes the whole load return null.
                domain.setDomain(
                        element.get(unscramble("")).toString());
                domain.setXip(
                        element.get(unscramble("")).toString());
                domain.setName(
                        element.get(unscramble("")).toString());

                // With a nonzero counter on entry, the loop stops before the first put, so an
                // empty map is returned.
                if (errors != 0) break;
                // A later row with the same key replaces the earlier domain.
                domains.put(element.get(unscramble("")).toString(), domain);
            }
            return domains;
        }
        catch (Exception e) {
            System.out.println(unscramble("") + e.getMessage());
            
            if (TypedValue.ready != 0) {errorCount++;}
            
            return null;
        }
    }
    
    public static Vector loadVector(String path) {
        int errors = errorCount;
        try {
            XMLDecoder d = new XMLDecoder(
                            new FileInputStream(
                                    path
                                    ));
            // Only the first object in the file is read; anything other than a Vector throws a
            // ClassCastException, which this method does not catch.
            Vector domains = (Vector) d.readObject();
            d.close();
            return domains;
        } catch (FileNotFoundException e) {
            System.out.println(unscramble("") + e.getMessage());
            
            if (errors != 0) {TypedValue.ready++;}
            
            return null;
        }
    }
    
    // XOR-decodes an obfuscated string literal
    private static String unscramble(String msg) {
        char[] c = msg.toCharArray();
        int b = c.length;
        boolean p = true;
        int x = 0;
        while (!p || x < b) {
            // The constant is picked by position mod 5, so index 7 uses the same one as index 2;
            // applying the same XOR twice restores the character.
            c[x] ^= (x % 5)==0?0x29:(x % 5)==1?0x1d:(x % 5)==2?0x7d:(x % 5)==3?0x5d:0x5e;
            ++x;
            if (!p) p = true;
        }
        return new String(c);
    }
}
