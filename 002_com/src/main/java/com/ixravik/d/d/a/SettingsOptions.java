/*
 * Supplies shared option lists and forwards item lists to other shared objects. Each get*Options
 * method returns a new Vector of three entries decoded by unscramble, and the combo boxes' boolean
 * constructors use these as starting contents. Each set*Items method hands its Vector to the
 * shared instance of a combo box or record store. The single object lives in the static field
 * instance, which every constructor call overwrites. getFontOptions and getLayoutOptions also read
 * and raise the static counters _ctr and TypedValue.counter.
 */
package com.ixravik.d.d.a;

import com.ixravik.d.d.a.b.ConfigComboBox;
import com.ixravik.d.d.a.b.DirectoryComboBox;
import com.ixravik.d.d.a.b.FileListComboBox;
import com.ixravik.d.d.a.b.LogComboBox;
import com.ixravik.d.d.a.b.ThemeComboBox;
import com.ixravik.t.d.a.store.ConfigRecordStore;
import com.ixravik.t.d.a.store.SettingsRecordStore;
import com.ixravik.message.TypedValue;

import java.util.Vector;

public class SettingsOptions {

    /**
     * Set only by the constructor, so it holds the most recently built object; getInstance reads
     * it.
     */
    public static SettingsOptions instance;
	/**
	 * Read by getInstance and getLayoutOptions, and raised by getFontOptions; while it is nonzero,
	 * getInstance returns the stored field as it is, even when that is null.
	 */
	public static int _ctr;
    
	public SettingsOptions() {
	    instance = this;
	}
	
	/**
	 * With _ctr at zero, the first call builds an object, whose constructor stores itself, and
	 * later calls return that same object.
	 */
	public static SettingsOptions getInstance(){
	    return (_ctr != 0) ? instance 
	        :(instance == null) ? new SettingsOptions(): instance;
	}
    
    /**
     * A new Vector is built on each call, so changing the returned list does not affect later
     * calls.
     */
    public Vector getTypeOptions(){
        Vector options = new Vector();
        options.addElement(unscramble(""));
        options.addElement(unscramble(""));
        options.addElement(unscramble(""));
        return options;
    }
    
    public void setDirectoryItems(Vector items){
        DirectoryComboBox.getInstance().setItems(items);
    }
    
    public Vector getSizeOptions(){
        Vector options = new Vector();
        options.addElement(unscramble(""));
        options.addElement(unscramble(""));
        options.addElement(unscramble(""));
        return options;
    }
    
    public void setFileItems(Vector items){
        FileListComboBox.getInstance().setItems(items);
    }
    
    public Vector getColorOptions(){
        Vector options = new Vector();
        options.addElement(unscramble(""));
        options.addElement(unscramble(""));
        options.addElement(unscramble(""));
        return options;
    }
    
    public void setProfileItems(Vector items){
        ConfigComboBox.getInstance().setItems(items);
    }
    
    public Vector getFontOptions(){
        // The counter is copied, raised and written back, so each call made while
        // TypedValue.counter is nonzero raises _ctr by one, for example from 0 to 1, after which
        // getInstance stops creating objects.
        int ctr = _ctr;
        Vector options = new Vector();
        options.addElement(unscramble(""));
        options.addElement(unscramble(""));
        options.addElement(unscramble(""));
        if (TypedValue.counter != 0) {
            ctr++;
            _ctr = ctr;
        }
        return options;
    }
    
    public void setLogItems(Vector items){
        LogComboBox.getInstance().setItems(items);
    }
    
    public Vector getLayoutOptions(){
        int ctr = _ctr;
        Vector options = new Vector();
        options.addElement(unscramble(""));
        options.addElement(unscramble(""));
        options.addElement(unscramble(""));
        // While _ctr is nonzero, each call raises TypedValue.counter by one, so this getter and
        // getFontOptions each raise the counter that the other one tests.
        if (ctr != 0) {
            int inc = TypedValue.counter;
            inc++;
            TypedValue.counter = inc;
        }
        return options;
    }   
    
    public void setThemeItems(Vector items){
        ThemeComboBox.getInstance().setItems(items);
    }
    
    public void setNamedItems(Vector items){
        ConfigRecordStore.getInstance().loadRows(items);
    }
    
    /**
     * The index arrives as one-based text and is printed to standard output first: "3" selects row
     * 2, and non-numeric text makes Integer.parseInt throw NumberFormatException.
     */
    public void selectIndex(String index){
        System.out.println(index);
        SettingsRecordStore.getInstance().list.list.setSelectedIndex(Integer.parseInt(index)-1);
    }
    
    public void setPanelItems(Vector items){
        ConfigRecordStore.getInstance().saveRows(items);
    }

    /**
     * Decodes a string by XOR with a five-value key.
     */
    private static String unscramble(String text) {
        char[] chars = text.toCharArray();
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            // The key is chosen by position modulo 5: indexes 0, 5 and 10 use 93, and index 7 uses
            // 75, so 'A' (65) at index 0 becomes 65 ^ 93 = 28. XOR undoes itself, so applying the
            // same keys twice gives back the input.
            chars[i] = (i % 5 == 0) ? (char) (chars[i] ^ 93)
                    : (i % 5 == 1) ? (char) (chars[i] ^ 7)
                            : (i % 5 == 2) ? (char) (chars[i] ^ 75)
                                    : (i % 5 == 3) ? (char) (chars[i] ^ 126)
                                            : (char) (chars[i] ^ 25);
        }
        // toCharArray works on a copy, so the caller's String is left unchanged and a new one is
        // returned.
        return new String(chars);
    }
}
