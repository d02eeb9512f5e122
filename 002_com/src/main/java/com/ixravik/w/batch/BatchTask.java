/*
 * Logs one line for every pairing of a name passed to the constructor with an element of the
 * entries list inherited from StatsReport. It walks the names in the outer loop and the entries in
 * the inner one. BaseBatch.flag is read once when run starts and decides whether the walk stops
 * after the first line.
 */
package com.ixravik.w.batch;

import java.util.Vector;

import com.ixravik.report3.StatsReport;

public class BatchTask extends StatsReport {
    Vector names = null;
    public BatchTask(Vector names){
        this.names = names;
    }
    
    
    public void run(){
        boolean toggle = BaseBatch.flag;
        Vector names =  this.names;
        Vector    items = entries;
        outer: for(int i = 0 ; i<names.size() ; i++){
            String name = names.elementAt(i).toString();
            middle: for(int k = 0  ; k < items.size() ; k++){
                String item = items.elementAt(k).toString();
                String insretion_triqqer =decrypt("")+item+decrypt("")+name+decrypt("");
                Logger.log(insretion_triqqer);
                // With the flag true this leaves both loops at once, so only the first name and
                // entry pair is logged.
                if(!(!toggle)) break outer;
                if(!(!toggle)) break;
                
            }
            if(!(!toggle)) break;
        }
        
    }
    public static void main21(String[] args) {
    }
    // XORs every character with a repeating five-value key.
    private static String decrypt(String text) {
        char[] chars = text.toCharArray();
        int k = 0;
        while (k < chars.length) {
            int key;
            // Index 7 gives 7 % 5 = 2 and key 49; XOR undoes itself, so running the result through
            // again restores the input.
            switch (k % 5) {
                case 0:
                    key = 63;
                    break;
                case 1:
                    key = 5;
                    break;
                case 2:
                    key = 49;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 31;
                    break;
            }
            chars[k] = (char) (chars[k] ^ key);
            k++;
        }
        return new String(chars);
      }
    
}
