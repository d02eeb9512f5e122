package com.ixravik.h.c.a.combo;

import com.ixravik.io.lines.LineFileVector;
import com.ixravik.app.ui.registry.AppState;
import com.ixravik.message.TypedValue;

import java.io.File;
import java.util.Vector;

import javax.swing.JComboBox;

public class SettingsComboBox extends JComboBox{

    public static SettingsComboBox instance;

    //loads the setting names from disk
    public SettingsComboBox(){
        this.loadSettingNames();
        instance=this;
    }

    //a combo filled with defaults does not replace the shared instance
    public SettingsComboBox(boolean isDefault){
        super();
        boolean ready = EntryComboBox.ready;
        if(isDefault){
            Vector buff = AppState.getInstance().defaultsForSettings();
            for(int i=0;i<buff.size();i++){
                this.addItem(buff.elementAt(i));
                if(ready){
                    return;
                }
            }
            if (!ready) {
                return;
            }
        }

        instance=this;
    }

    public static SettingsComboBox getInstance(){
        SettingsComboBox tmp = instance;
        if (!EntryComboBox.ready) {
            if (tmp==null) {
                //will provide that instance
                tmp   = new SettingsComboBox();
            }
            tmp=instance;
        }
        return tmp;
    }

    public void loadSettingNames(){
        boolean ready = EntryComboBox.ready;
        Vector items = null;

        String complete =  System.getProperty(decodeSettingLabel("")) +File.separator+
        decodeSettingLabel("")+File.separator+
        decodeSettingLabel("")+File.separator+
        decodeSettingLabel("");
        items = new LineFileVector(complete);
        for (int i=0; i<items.size(); i++) {

            this.addItem(items.elementAt(i));
            if (ready) {
                TypedValue.counter++;
                break;
            }

        }

    }

    public String toString(){
        return getSelectedItem().toString();
    }


    public void setItems(Vector Buf){

        this.removeAllItems();
        for (int i=0; i<Buf.size(); i++) {
            this.addItem(Buf.elementAt(i));
            if (EntryComboBox.ready) {
                break;
            }
        }
    }

    public Vector getItems(){
        boolean ready = EntryComboBox.ready;

        Vector buff = new Vector();
        for (int i=0; i<getItemCount(); i++) {
            if (ready) {
                break;
            }
            buff.addElement(this.getItemAt(i));
        }
        return buff;
    }

    /**
     * decodes a string by xor-ing each character with a key chosen by its position modulo five
     */
    private static String decodeSettingLabel(String obf){
        char[] voltage=obf.toCharArray();
        int length=voltage.length;
        int countCharAsInt=0;
        boolean t=true;

        while(true){
            if(t){
                //length of string to decode, stop there
                if(countCharAsInt>=length){
                    return new String(voltage);
                }
                t=false;
                continue;
            }
            char key=voltage[countCharAsInt];
            int mel;
            switch(countCharAsInt%5){

                case 0:
                    mel=10;
                    break;
                case 1:
                    mel=125;
                    break;
                case 2:
                    mel=119;
                    break;
                case 3:
                    mel=118;
                    break;

                default:
                    mel=40;
                    break;
            }
            voltage[countCharAsInt]=(char)(key ^ mel);
            countCharAsInt++;
            t=true;
        }
    }

}
