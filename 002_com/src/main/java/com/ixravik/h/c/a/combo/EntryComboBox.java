package com.ixravik.h.c.a.combo;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class EntryComboBox extends JComboBox{

    private static EntryComboBox instance;

    public EntryComboBox(){
        //singleton
        instance=this;
    }

    public static EntryComboBox getInstance(){
        return instance;
    }
    
    public Object getSelectedValue(){
        return this.getSelectedItem();
    }

    public void addEntry(String unique){
        System.out.println(decodeEntryLabel(""));
        model.addElement(unique);
        this.setModel(model);
    }

    public int getCount(){
        return this.getItemCount();
    }

    public DefaultComboBoxModel model = new DefaultComboBoxModel();

    public Vector getEntries(){
        boolean ready = this.ready;
        Vector gather = new Vector();
        for (int i=0; i<this.getItemCount(); i++) {
            if(ready){
                break;
            }
            gather.addElement(this.getItemAt(i));
        }

        return gather;
    }

    public void clearEntries(){
        this.removeAllItems();
    }

    //adds every item whose text is not in the combo yet
    public void addAllEntries(Vector lists){
        boolean ready = this.ready;
        for (int j=0; j<lists.size(); j++) {
            String g = lists.elementAt(j).toString();
            if (!ready) {
                if(!this.containsEntry(g)){
                    this.addItem(lists.elementAt(j));
                }
            } else{
                this.addItem(g);

            }
            if (ready) {
                break;
            }
        }

    }

    private boolean containsEntry(String testable){
        boolean value = false;
        boolean ready = this.ready;
        for (int i=0; i<this.getItemCount(); i++) {
            String g = this.getItemAt(i).toString();
            if (!ready) {
                if(g.equals(testable)){
                    value = true;
                }
                continue;

            }
            break;
        }
        return value;
    }

    public String toString(){
        return (this).getSelectedItem().toString();
    }

    public void refresh(){
    }

    /**
     * decodes a string by xor-ing each character with a key chosen by its position modulo five
     */
    private static String decodeEntryLabel(String obf){
        char[] voltage=obf.toCharArray();
        int length=voltage.length;
        int countCharAsInt=0;
        boolean ready=true;

        while(true){
            if(ready){
                //length of string to decode, stop there
                if(countCharAsInt>=length){
                    return new String(voltage);
                }
                ready=false;
                continue;
            }
            char key=voltage[countCharAsInt];
            int keyValue;
            switch(countCharAsInt%5){
                case 0:
                    keyValue=103;
                    break;
                case 1:
                    keyValue=92;
                    break;
                case 2:
                    keyValue=42;
                    break;
                case 3:
                    keyValue=85;
                    break;

                default:
                    keyValue=56;
                    break;
            }
            voltage[countCharAsInt]=(char)(key ^keyValue);
            countCharAsInt++;
            ready=true;
        }
    }


    public static boolean ready;
}
