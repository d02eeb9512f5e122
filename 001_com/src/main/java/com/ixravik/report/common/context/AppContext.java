/*
 * Wraps the constructor's string in a ValueHolder, copies it into that holder's Record title,
 * prints one decoded line, then publishes the new object as the static instance that getInstance
 * returns. StatusCodes.flag is read before the holder exists because building its Record can
 * invert that flag. When the value read was true, the shared TypedValue.count goes up by one.
 */
package com.ixravik.report.common.context;

import com.ixravik.message.TypedValue;

public class AppContext {
    
    /**
     * Null until a constructor reaches its last assignment, and each later construction replaces
     * it.
     */
    public static AppContext instance = null;    
    Object payload = null;
    String label = null;
    String kind = null;
    String text = null;
    Integer count = null;
    Integer limit = null;
    ValueHolder holder = null;
    
    public AppContext(String value) {
        boolean flag = StatusCodes.flag;
        this.holder = new ValueHolder(value);
        this.holder.syncRecord();
        this.printStatus();
        
        AppContext.instance = this;
        if (flag) {
            int counter = TypedValue.count;
            counter++;
            TypedValue.count = counter;
        }
    }
    public void printStatus() {
        this.release();
        this.prepare();
        
        System.out.println(decode(""));
    }
    private void prepare() {
        
    }
    private void release() {
        
    }
    public static AppContext getInstance() {
        return AppContext.instance;
    }
    public static void main(String[] args) {
        
    }

    // Odkoduje retezec opakovanym XOR klicem
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            // The key repeats every five characters: index 0 and 5 use 77, and index 1 and 6 use
            // 83.
            switch (i % 5) {
                case 0:
                    key = 77;
                    break;
                case 1:
                    key = 83;
                    break;
                case 2:
                    key = 29;
                    break;
                case 3:
                    key = 23;
                    break;
                default:
                    key = 65;
                    break;
            }
            // XOR is its own inverse, so decoding the output again returns the input with the same
            // length.
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
