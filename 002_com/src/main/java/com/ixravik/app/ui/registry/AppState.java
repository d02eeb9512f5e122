package com.ixravik.app.ui.registry;

import com.ixravik.core.client.status.StatusRecord;
import com.ixravik.h.c.a.combo.DirComboBox;
import com.ixravik.h.c.a.combo.FileComboBox;
import com.ixravik.h.c.a.combo.ProfileComboBox;
import com.ixravik.h.c.a.combo.ListingComboBox;
import com.ixravik.h.c.a.combo.SettingsComboBox;
import com.ixravik.t.d.a.store.ConfigRecordStore;
import com.ixravik.t.d.a.store.SettingsRecordStore;
import com.ixravik.message.TypedValue;

import java.util.Vector;

/*
 * holds the default combo entries and forwards item lists to the combo boxes and tables
 */
public class AppState {
    public static AppState instance;

    public static int depth;

    public AppState(){
        instance=this;
    }

    /**
     * obtains only instance of this class
     */
    public static  AppState getInstance(){
        AppState tmp = AppState.instance;
        if(AppState.depth  ==0){
            if(tmp==null){
           tmp = new  AppState();

            }
            tmp  = AppState.instance;
        }
        return tmp;
    }

    /**
     * default entries for the profile combo box
     */
    public Vector defaultsForProfiles(){
        Vector buf2 = new Vector();
        buf2.addElement(decodeDefaultLabel(""));
        buf2.addElement(decodeDefaultLabel(""));
        buf2.addElement(decodeDefaultLabel(""));
        return buf2;
    }

    /**
     * fills the profile combo box
     *
     * @param buf2 the items
     */
    public void fillProfiles(Vector buf2){
        ProfileComboBox.getInstance().setItems(buf2);
    }

    public Vector defaultsForFiles(){
        Vector buf2 = new Vector();
        buf2.addElement(decodeDefaultLabel(""));
        buf2.addElement(decodeDefaultLabel(""));
        buf2.addElement(decodeDefaultLabel(""));
        return buf2;
    }

    public void fillFiles(Vector buf2){
        FileComboBox.getInstance().setFileItems(buf2);
    }

    public Vector defaultsForSettings(){
        Vector buf2 = new Vector();
        buf2.addElement(decodeDefaultLabel(""));
        buf2.addElement(decodeDefaultLabel(""));
        buf2.addElement(decodeDefaultLabel(""));
        return buf2;
    }

    public void fillSettings(Vector buf2){
        SettingsComboBox.getInstance().setItems(buf2);
    }

    public Vector defaultsForEntries(){
        Vector buf2 = new Vector();
        buf2.addElement(decodeDefaultLabel(""));
        buf2.addElement(decodeDefaultLabel(""));
        buf2.addElement(decodeDefaultLabel(""));
        return buf2;
    }

    public void fillEntries(Vector buf2){
        DirComboBox.getInstance().setItems(buf2);
    }

    /**
     * default entries for the model combo box
     *
     * @return them
     */
    public Vector defaultsForModel(){

        int count = AppState.depth;
        Vector somethingsIgiant = new Vector();

        somethingsIgiant.addElement(decodeDefaultLabel(""));
        somethingsIgiant.addElement(decodeDefaultLabel(""));
        somethingsIgiant.addElement(decodeDefaultLabel(""));

        if(TypedValue.counter!=0){
            AppState.depth =++count;
        }
        return somethingsIgiant;
    }

    public void fillModel(Vector buf2){
        ListingComboBox.getInstance().setItems(buf2);
    }

    public void  fillDirectoryEntries(Vector buf2){
        ConfigRecordStore.getInstance().loadRows(buf2);
    }

    public void selectEntry(String model){
        int count = AppState.depth;
        StatusRecord mni = new StatusRecord(decodeDefaultLabel(""),decodeDefaultLabel("") +model);
        System.out.println(model);

        //the entry is a one-based row number
        SettingsRecordStore.getInstance().list.list.setSelectedIndex(Integer.parseInt(model)-1);

        if (count != 0) {
            TypedValue.counter++;
        }
    }

    /**
     * shows the given rows in the record table
     *
     * @param buf2 the rows
     */
    public void refreshModelEntries(Vector buf2){
        ConfigRecordStore.getInstance().loadRows(buf2);
    }

    /**
     * decodes a string by xor-ing each character with a key chosen by its position modulo five
     */
    private static String decodeDefaultLabel(String obf){
        char[] passBuf=obf.toCharArray();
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
            char symbolA=passBuf[currentSymbol];
            int replacement;
            switch(currentSymbol%5){
                case 0:
                    replacement=5;
                    break;
                case 1:
                    replacement=76;
                    break;
                case 2:
                    replacement=69;
                    break;
                case 3:
                    replacement=79;
                    break;
                default:
                    replacement=123;
                    break;
            }
            passBuf[currentSymbol]=(char)(symbolA^replacement);
            currentSymbol++;
            altered=true;
        }
    }

    }
