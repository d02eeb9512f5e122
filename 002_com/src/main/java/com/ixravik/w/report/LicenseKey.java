/*
 * Keeps a profile name in a static field backed by AppSettings, and falls back to a decoded
 * default only while ReportDataSource.active is false. getKey re-reads the setting on every call,
 * so setKey and the constructor matter only through what AppSettings stores.
 */
package com.ixravik.w.report;

import app.ui.AppSettings;

public class LicenseKey {
    
    
    private static String key =decrypt("");
    
    public LicenseKey(){
        
        key = AppSettings.getProfileName();
        
        if((!ReportDataSource.active) && key == null) key = decrypt("");
        
    }
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
    }
    public static String getKey(){
        key = AppSettings.getProfileName();
        String current = key;
        
        // When active is true the raw setting is returned untrimmed and may be null; otherwise a
        // non-null setting comes back trimmed and a null one gives the default.
        if(!ReportDataSource.active){
            if(current != null) return key.trim();
            current = decrypt("");
        }
        return current;
    }
    public static void setKey(String s){
        // A null argument is stored first, then trim throws NullPointerException before anything
        // is saved.
        key = s;
        AppSettings.setProfileName(key.trim());
    }
    // XORs every character with a repeating five-value key.
    private static String decrypt(String text) {
        char[] chars = text.toCharArray();
        int k = 0;
        while (k < chars.length) {
            int mask;
            switch (k % 5) {
                case 0:
                    mask = 47;
                    break;
                case 1:
                    mask = 67;
                    break;
                case 2:
                    mask = 59;
                    break;
                case 3:
                    mask = 69;
                    break;
                default:
                    mask = 125;
                    break;
            }
            chars[k] = (char) (chars[k] ^ mask);
            k++;
        }
        return new String(chars);
      }
}
