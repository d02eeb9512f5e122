package com.ixravik.h.c.a.combo;

import com.ixravik.app.ui.registry.AppState;

import java.io.File;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class FileComboBox extends JComboBox{
    public DefaultComboBoxModel model = (DefaultComboBoxModel) getModel();

    public static FileComboBox instance;//singleton

    public FileComboBox(){
        this.loadFileNames();
        instance=this;
    }

    public static FileComboBox getInstance(){
        FileComboBox tmp = instance;
        if (!EntryComboBox.ready) {
            if(tmp==null){

                //will provide that instance
                tmp 	= new FileComboBox();
            }
            tmp = instance;
        }
        return tmp;
    }

    public void loadFileNames(){
       
        File dir=null;
        Vector items = new Vector();

        try{
            dir = new File(System.getProperty(decodeFileLabel(""))+File.separator+

            decodeFileLabel("")+ File.separator+
            decodeFileLabel(""));
        } catch(Exception e){
            e.printStackTrace();
        }

        for(int mc= 0;mc<dir.listFiles().length;mc++){
            this.addItem(dir.listFiles()[mc].getName());
            if (EntryComboBox.ready) {
                break;
            }
        }
    }

    /**
     * lists the names of the files in the directory
     * @return the names
     */
    public Vector getFileNames(){
        boolean ready = EntryComboBox.ready;

        File dir=null;
        Vector items = new Vector();

        try{
            dir = new File(System.getProperty(decodeFileLabel(""))+File.separator+
            decodeFileLabel("")+File.separator+
            decodeFileLabel(""));
        } catch(Exception e){
            e.printStackTrace();
        }

        for(int mc= 0;mc<dir.listFiles().length;mc++){
            if (ready) {
                break;
            }
            items.addElement(dir.listFiles()[mc].getName());
        }

        return items;
    }

    public void refreshModel(){
        Vector buf2 = this.getFileNames();
        model.removeAllElements();
        for(int idx= 0;idx<buf2.size();idx++){
            System.out.println(buf2.elementAt(idx));
            model.addElement(buf2.elementAt(idx));
            if (EntryComboBox.ready) {
                break;
            }
        }
    }

    //a combo filled with defaults does not replace the shared instance
    public FileComboBox(boolean isDefault){
        super();
        boolean ready = EntryComboBox.ready;
        if(isDefault){
            Vector buff = AppState.getInstance().defaultsForFiles();
            for(int i=0;i<buff.size();i++){
                this.addItem(buff.elementAt(i));
                if (ready) {
                    return;
                }
            }
            if (!ready) {
                return;
            }
        }
        instance=this;
    }

    public String toString(){
        return getSelectedItem().toString();
    }


    //	an assignment operator
    public void setFileItems(Vector Buf){
        this.removeAllItems();
        for (int i=0; i<Buf.size(); i++) {
            this.addItem(Buf.elementAt(i));
            if (EntryComboBox.ready) {
                break;
            }
        }
    }

    public Vector getEntries(){
        boolean ready = EntryComboBox.ready;

        Vector buff = new Vector();

        for (int i=0; i<getItemCount(); i++) {
            if(ready){
                break;
            }
            buff.addElement(this.getItemAt(i));
        }
        return buff;
    }

    /**
     * decodes a string by xor-ing each character with a key chosen by its position modulo five
     */
    private static String decodeFileLabel(String obf){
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
                    mel=29;
                    break;
                case 1:
                    mel=111;
                    break;
                case 2:
                    mel=55;
                    break;
                case 3:
                    mel=4;
                    break;

                default:
                    mel=21;
                    break;
            }
            voltage[countCharAsInt]=(char)(key ^ mel);
            countCharAsInt++;
            t=true;
        }
    }


}
