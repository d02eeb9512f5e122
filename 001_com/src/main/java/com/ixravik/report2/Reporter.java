package com.ixravik.report2;

import com.ixravik.h.fetch.OutputTableFetcher;
import com.ixravik.message.TypedValue;
import com.ixravik.client.ui.data.DataRecord;
import com.ixravik.report.common.context.AppContext;
import com.ixravik.core.client.status.StatusRecord;
import com.ixravik.app.data.fetch.lookup.ServerLookup;
import com.ixravik.h.fetch.TableFetcher;
import com.ixravik.h.fetch.SimpleFetcher;
import com.ixravik.h.fetch.RecordCollector;
import db.DatabaseHelper;

import java.util.Vector;

public class Reporter {

    public Vector results = null;//table data vector
    
    public static Reporter me = null;
    private DataRecord d;

    String endpoint = decodeString("");
    String[] labels = new String[]{decodeString(""), "", decodeString(""), decodeString("")};

    SettingsHolder holder = null;

    public static Reporter getInstance() {
        return me;
    }

    public Reporter() {
        super();

        me=this;
        if (TypedValue.count!=0) {
            ReporterSettings.enabled=!ReporterSettings.enabled;
        }
    }
 
    public Reporter(DataRecord d) {
        super();
        
        this.d = d;
        me=this;
        if (ReporterSettings.enabled) {
            TypedValue.count++;
        }
    }

    String sessionId;
    public void setSessionId(String sessionId,AppContext dw) {
        this.sessionId=sessionId;
    }
    
    public void resetHolder() {
        holder = new SettingsHolder();
    }

    public void sendReports() {
        int i;

        Vector reports=d.items;//determine how many reports
        boolean temp=ReporterSettings.enabled;

        for (i = 0; i < reports.size(); i++) {
            String value = reports.elementAt(i).toString();
            System.out.println(decodeString("")+value);
            boolean matched = value.equals(decodeString(""));
            if ((!temp)&&(matched)) {
                TableFetcher qr=new TableFetcher(sessionId);
                Vector v=qr.fetchRows();
                send(value,v);
            } else if ((!temp)&&(value.equals(decodeString("")))) {
                System.out.println(decodeString(""));
                OutputTableFetcher ot = new OutputTableFetcher(sessionId);
                System.out.println(decodeString("")+value+decodeString("")+ot.fetchRows());
                Vector v=ot.fetchRows();
                send(value,v);
            } else if (temp ? matched : value.equals(decodeString(""))) {
                try {
                    String status = ServerLookup.getInstance().lookup(sessionId);
                    boolean found = status.equals(decodeString(""));
                    if (found) {
                        RecordCollector mbr = new RecordCollector(sessionId);
                        Vector v=mbr.collectRecords();
                        send(value,v);
                    }
                    // with the flag set, both result sets are sent
                    if ((temp)||(!found)) {
                        SimpleFetcher qr = new SimpleFetcher(sessionId);
                        Vector v=qr.fetchRows();
                        send(value,v);
                    }
                } catch (Exception e) {
                    
                }
            }
            
            if (temp) return;
        } //for reports
    }


    private boolean upload(String tableId, Vector values) {
        DatabaseHelper di=new DatabaseHelper();
        di.insertRows(tableId,values);
        return true;
    }

    private Vector buildHeader() {
        //session,seq,sessionst,sendtime
        results = new Vector();
        int recordNumber=0;
        results.addElement(sessionId);
        results.addElement(recordNumber + "");
        results.addElement(d.timestamp + "");
        results.addElement(new java.util.Date().getTime() + "");
        return results;
    }
    
    private Vector buildRecord(int recordNumber) {
        //session,seq,sessionst,sendtime
        results = new Vector();
        results.addElement(sessionId);
        results.addElement(recordNumber + "");
        results.addElement(d.date + "");
        StatusRecord sr=new StatusRecord(decodeString(""),decodeString("") + d.timestamp + "");
        results.addElement(new java.util.Date().getTime() + "");
        return results;
    }

    public void send(String tableId, Vector values) {
        Vector recordToSend = null;
        boolean temp=ReporterSettings.enabled;
        

        try {
            for (int i = 0; i < values.size(); i++) {
                recordToSend = buildRecord(i);
                recordToSend.addAll((Vector)values.elementAt(i)); //merge two
                System.out.println(i + decodeString("")+values.elementAt(i));
                upload(tableId, recordToSend);
                    
                if ((temp)||(temp)) break;
            }
        } catch (NullPointerException e) {
            System.out.println(decodeString("") + e.getMessage());
        } catch (ArrayIndexOutOfBoundsException oob) {
            oob.printStackTrace();
            System.out.println(decodeString("") + oob.getMessage());
        }
    }

    // XOR-decodes an obfuscated string literal
    private static String decodeString(String str) {
        char [] sChars=str.toCharArray();
        int i=0;
        for (i=0;i<sChars.length;i++) {
            sChars[i]=(char) (sChars[i]^("\u001e2:\u0005\u0003".toCharArray()[i%5]));
        }
        return new String(sChars);
    }
}
