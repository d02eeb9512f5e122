/*
 * Schedules a repeating summary report from command-line arguments. main takes a server or key
 * list and a title, loads an options map from an XML file named by the title, and saves the
 * current time to a properties file. It fills an AppSettings with fixed name, type, title and
 * summary values. schedule then reads a delay from a properties entry and registers a
 * SummaryReportTask with the class's own AlarmManager. The last constructed scheduler is what
 * getInstance returns.
 */
package com.ixravik.schedule.alarm;

import fr.dyade.jdring.AlarmEntry;
import fr.dyade.jdring.AlarmManager;
import fr.dyade.jdring.PastDateException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;

import com.ixravik.store.XmlStore;
import com.ixravik.domain.DomainStore;
import com.ixravik.d.b.dialog.DialogHelper;
import com.ixravik.h.settings.AppSettings;

public class ReportScheduler extends AlarmManager {
    private static ReportScheduler instance;
    /**
     * Alarms go into this manager, not into the AlarmManager this class inherits from.
     */
    private AlarmManager alarmManager = new AlarmManager();
    /**
     * Only the latest entry is kept; a second schedule call overwrites it while the first alarm
     * stays in alarmManager.
     */
    private AlarmEntry alarmEntry;

    public ReportScheduler() {
        instance = this;
    }

    /**
     * Returns null until a ReportScheduler has been constructed.
     */
    public static ReportScheduler getInstance() {
        return instance;
    }
    
    private void setMap(HashMap m) {
        
    }
    
    public void schedule(AppSettings report) {
        boolean run = ReportLauncher.counter != 0;
        DialogHelper helppanel = new DialogHelper();
        Properties prop = new Properties();
        try {
            // If the file cannot be read, the stack trace is printed and prop stays empty, which
            // leaves the 1440 default in place.
            prop.load (new FileInputStream(decryptString("")));
        } catch (IOException iox) {
            iox.printStackTrace();
        }
        
        String time = (String)prop.get(decryptString(""));
        int delayTime = 1440;

        if (!run) {
            // A blank or absent value keeps the default, and text that is not a whole number
            // throws NumberFormatException.
            if (time != null && time.length() > 0) {
                delayTime = Integer.parseInt(time);
            }
        } else {
            delayTime = time.length();
        }
        
        try {
            Date date;
            date = new Date (report.timestamp.longValue());
            // The delay is in minutes and true makes the alarm repeat, so with 1440 the summary
            // runs every 24 hours.
            alarmEntry = new AlarmEntry(delayTime, true, new SummaryReportTask(report)); 
            alarmManager.addAlarm(alarmEntry);
        } catch (PastDateException pd) {
            // A PastDateException only shows a dialog; nothing is rethrown.
            JOptionPane.showMessageDialog(null, 
                decryptString(""));
        }
    }
    
    /**
     * Collects the keys of DomainStore.loadDomains in the map's iteration order, for use as items
     * when the first argument matches a fixed value.
     */
    private static Vector collectKeys() {
        boolean run = ReportLauncher.counter != 0;
        new DomainStore();
        String key = decryptString("");
        Iterator it = DomainStore.loadDomains(key).keySet().iterator();
        Vector keys = new Vector();
        while (it.hasNext()) {
            key = (String)it.next();
            if (run) {
                return keys;
            }
            keys.add(key);
        }
        return keys;
    }
    
    public static void main(String [] args) {
        String title, cd;
        boolean run = ReportLauncher.counter != 0;
        Vector servers;
        if (!run) {
            // Showing the dialog does not end main; args[0] and args[1] are read regardless.
            if (args.length < 2) {
                java.awt.Component c = null;
                JOptionPane.showMessageDialog(c, 
                    decryptString(""), 
                    decryptString(""),
                    JOptionPane.INFORMATION_MESSAGE);
            }
            servers = args[0].equalsIgnoreCase(decryptString(""))
                ? collectKeys()
                : new Vector();
        } else {
            if (args.length != 0) {
                collectKeys();
            }
            servers = new Vector();
        }
        // args[0] is always appended to items, so after collectKeys it follows the collected keys.
        servers.add(args[0]);
        title = args[1];
        System.out.println(decryptString("") + title);
        cd = File.separator;
        // The base path from a system property replaces the separator assigned above, and two
        // fixed subdirectory names are joined onto it.
        cd = System.getProperty(decryptString(""));
        cd += File.separator + decryptString("")
            + File.separator + decryptString("")
            + File.separator;
        HashMap map = XmlStore.loadMap(cd+title);
        AppSettings report = new AppSettings();
        report.items = servers;
        // Unlike the export path, name, title and summary are fixed values, not taken from
        // arguments.
        report.name = decryptString("");
        report.type = decryptString("");
        report.title = decryptString("");
        long time = System.currentTimeMillis();
        Properties prop = new Properties();
        try {
            // The current time is stored under a fixed key and reused as lifetime and timestamp. A
            // write failure only prints a stack trace.
            prop.put(decryptString(""), time+"");
            prop.store(new FileOutputStream(decryptString("")), "");
        } catch (IOException iox) {
            iox.printStackTrace();
        }
        report.lifetime = time;
        report.host = decryptString("");
        report.path = title;
        report.options = map;
        report.locale = decryptString("");
        report.summary = decryptString("");
        Long t = new Long(time);
        report.timestamp = t;
        report.keys = new Vector();        
        ReportScheduler rs = new ReportScheduler();
        rs.schedule(report);
    }
    
    // Decodes a string literal by XOR with a fixed five-character key.
    private static String decryptString(String encoded) {
        // XORs each character with the key character chosen by its index modulo 5; the same call
        // undoes itself.
        char[] chars = encoded.toCharArray();
        int x = 0;
        while (x < chars.length) {
            chars[x] = (char)(chars[x] ^ ((x % 5 == 0) ? 'c' : ((x % 5 == 1) ? 'Y' : ((x % 5 == 2) ? '-' : ((x % 5 == 3) ? 'l' : 'l')))));
            x++;
        }
        return (new String(chars));
    }  
}
