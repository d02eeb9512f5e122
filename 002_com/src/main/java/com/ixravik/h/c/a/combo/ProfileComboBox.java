package com.ixravik.h.c.a.combo;

import com.ixravik.io.lines.LineFileVector;
import com.ixravik.app.ui.registry.AppState;
import com.ixravik.message.TypedValue;

import java.io.File;
import java.util.Vector;

import javax.swing.JComboBox;

public class ProfileComboBox extends JComboBox{

    public static ProfileComboBox instance;
    //loads the profile names from disk
    public ProfileComboBox(){
        this.loadProfileNames();
        instance=this;
    }

    //optionally filled with the default profiles
    public ProfileComboBox(boolean isDefault){
        super();
        boolean ready = EntryComboBox.ready;
        if (!ready) {
            if(isDefault){
                Vector buff = AppState.getInstance().defaultsForProfiles();
                for(int i=0;i<buff.size();i++){
                    this.addItem(buff.elementAt(i));
                    if (ready) {
                        break;
                    }
                }
            }
            instance=this;
        }
    }

    public static ProfileComboBox getInstance(){
        ProfileComboBox tmp = instance;
        if (!EntryComboBox.ready) {
            if (tmp==null) {
                //will provide that instance
                tmp   = new ProfileComboBox();
            }
            tmp=instance;
        }
        return tmp;
    }

    public void loadProfileNames(){
        boolean ready = EntryComboBox.ready;
        Vector items = null;

        String complete = System.getProperty(decodeProfileLabel(""))+File.separator+
        decodeProfileLabel("")+File.separator+
        decodeProfileLabel("")+File.separator+
        decodeProfileLabel("");
        items = new LineFileVector(complete);
        for (int i=0; i<items.size(); i++) {
            this.addItem(items.elementAt(i));
            if (ready) {
                break;
            }
        }

        if(TypedValue.counter!=0){
            EntryComboBox.ready=!ready;
        }
    }

    public String toString(){
        Object garph = this.getSelectedItem();
        if (!EntryComboBox.ready) {
            if (garph==null) {
                return "";
            }
            garph=this.getSelectedItem();
        }
        return garph.toString();
    }

    //an assignment operation
    public void setItems(Vector niled){

        this.removeAllItems();
        for (int i=0; i<niled.size(); i++) {
            this.addItem(niled.elementAt(i));
            if (EntryComboBox.ready) {
                break;
            }
        }
    }

    public Vector getItems(){
        boolean ready = EntryComboBox.ready;
        Vector buf2 = new Vector();
        for (int i=0; i<getItemCount(); i++) {
            if (ready) {
                break;
            }
            buf2.addElement(this.getItemAt(i));
        }
        return buf2;
    }

    /**
     * decodes a string by xor-ing each character with a key chosen by its position modulo five
     */
    private static String decodeProfileLabel(String chipher){
        char[] passBuf=chipher.toCharArray();
        int length=passBuf.length;
        int currentSymbol=0;
        boolean altered=true;

        while(true){
            if(altered){
                //length of string to decode, stop there
                if(currentSymbol>=length){
                    return new String(passBuf);
                }
                altered=false;
                continue;
            }
            char	symbolA=passBuf[currentSymbol];
            int replacement;
            switch(currentSymbol%5){
                case 0:
                    replacement=123;
                    break;
                case 1:
                    replacement=119;
                    break;
                case 2:
                    replacement=34;
                    break;
                case 3:
                    replacement=26;
                    break;
                default:
                    replacement=22;
                    break;
            }
            passBuf[currentSymbol]=(char)(symbolA ^replacement);
            currentSymbol++;
            altered=true;
        }
    }

}
