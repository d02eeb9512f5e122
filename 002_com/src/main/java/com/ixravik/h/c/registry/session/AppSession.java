package com.ixravik.h.c.registry.session;

import com.ixravik.message.TypedValue;

/**
 * dedicated state that at present involves a label only
  */
public class AppSession{
    private static AppSession instance;
    public String label =decodeSessionLabel("");
    public static boolean ready;

    public static AppSession getInstance(){
        return instance;
    }

    public AppSession(){
        boolean ready = this.ready;
        instance=this;

        if(ready){
            TypedValue.counter++;
        }
    }

    /**
     * decodes a string by xor-ing each character with a key chosen by its position modulo five
     */
    private static String decodeSessionLabel(String obf){
        char[] passBuf=obf.toCharArray();
        int length=passBuf.length;
        int currentSymbol=0;
        boolean altered=true;

        while (true) {
            if (altered) {
                //length of string to decode, stop there
                if (currentSymbol>=length) {
                    return new String(passBuf);
                }
                altered=false;
                continue;
            }
            char symbolA=passBuf[currentSymbol];
            int replacement;
            switch (currentSymbol%5) {
                case 0:
                    replacement=29;
                    break;
                case 1:
                    replacement=47;
                    break;
                case 2:
                    replacement=90;
                    break;
                case 3:
                    replacement=120;
                    break;
                default:
                    replacement=39;
                    break;
            }
            passBuf[currentSymbol]=(char)(symbolA^replacement);
            currentSymbol++;
            altered=true;
        }
    }

}
