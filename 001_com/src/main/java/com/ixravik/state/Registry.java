/*
 * Lazily creates one shared Registry, but only while the static ready flag is zero; otherwise
 * getInstance returns whatever instance already holds, possibly null.
 */
package com.ixravik.state;

public class Registry {
    
    static Registry instance = null;
    
    public Registry() {
    }
    
    public static int ready = 0;
    public static Registry getInstance() {
        if(ready == 0) {
            if(instance == null) instance = new Registry();
        }
        return instance;
    }
    
    public String echo(String str) {
        return str;
    }
    
    public static void main(String[] args) {
    }
}
