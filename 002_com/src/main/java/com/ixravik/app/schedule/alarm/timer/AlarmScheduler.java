/*
 * Turns a record's timestamp into a jdring alarm whose listener is an AlarmHandler for that
 * record. The alarm is registered on an inner AlarmManager that belongs to the newest
 * AlarmScheduler. A time that is not in the future is refused with a dialog before any entry is
 * built, and a PastDateException from jdring brings up another dialog. While
 * ServiceThread.disabled is set, no new entry is built.
 */
package com.ixravik.app.schedule.alarm.timer;

import com.ixravik.report.model.Record;
import com.ixravik.d.b.dialog.DialogHelper;

import fr.dyade.jdring.AlarmEntry;
import fr.dyade.jdring.AlarmManager;
import fr.dyade.jdring.PastDateException;

import java.util.Date;
import java.util.HashMap;

import javax.swing.JOptionPane;

/**
 * Schedules the alarm according to the user's input
 */

public class AlarmScheduler extends AlarmManager {
	
	/**
	 * Set by every constructor call, so getInstance returns the most recently built scheduler, or
	 * null before the first one exists.
	 */
	private static AlarmScheduler sAlarmScheduler;
	private AlarmManager scheduler; //jdring Alarm Manager	
	/**
	 * Last entry built; it persists across calls and is passed to addAlarm on every call.
	 */
	private fr.dyade.jdring.AlarmEntry moAlarmEntry;	
	
	public AlarmScheduler(){
		
		// Alarms are added to this separate manager, not to the inherited one.
		scheduler = new AlarmManager();
		sAlarmScheduler = this;
	}
	
	public static AlarmScheduler getInstance(){
		return sAlarmScheduler;
	}
	
	private void restoreState(HashMap h){
		
		
	}
	/**
	 * Schedules an alarm for the record unless its time
	 * has already passed.
	 * @param record the details of the reminder record.
	 */
	public void scheduleAlarm(Record record){
		
		
			boolean disable= ServiceThread.disabled;
			
			DialogHelper s=new DialogHelper();
			try{
				// The record's timestamp is read as epoch milliseconds.
				Date d=new Date(record.timestamp.longValue());
				
				//Dont schedule a record that has alarm in the past
				if(!disable){
				// Equality counts as past, so a timestamp equal to the current millisecond is
				// refused.
				if(d.getTime()<=(new Date()).getTime())	{
						JOptionPane.showMessageDialog(null,
										decrypt(""));			
						if(!disable)
							return;
				}
					// Building the handler also sets record.count to the table's last row index.
					moAlarmEntry=new AlarmEntry(d,
							new AlarmHandler(record));
				
				
				
				}
				// Runs whether or not the flag is set; with it set, the field keeps whatever an
				// earlier call stored.
				scheduler.addAlarm(moAlarmEntry);				
			}catch(PastDateException pd){
				
				JOptionPane.showMessageDialog(null, 
					decrypt("") );
			}
		
	}

    // Decodes a string masked with a repeating five-key XOR.
    private static String decrypt(final String obfuscated) {
        char[] chars = obfuscated.toCharArray();
        final int length = chars.length;
        int index = 0;
        boolean flag;
        // Either branch starts with the bound check, so empty input returns at once.
        if (length <= 1) flag=true; else flag=true;
        while (true) {
            if (flag) {
                if (index >= length) return new String(chars);
                flag=false;
                continue;
            }
            char[] chars2 = chars;
            int index2 = index;
            while (true) {
                char c = chars2[index2];
                final int mask;
                // The key is chosen by position modulo five; for example, position 9 takes the
                // default key.
                switch (index % 5) {
                case 0: mask = 17; break;
                case 1: mask = 109; break;
                case 2: mask = 67; break;
                case 3: mask = 80; break;
                default: mask = 43; }
                chars2[index2] = (char) (c ^ mask);
                index++;
                // Any non-empty input breaks here after one char, so each pass of the outer loop
                // masks a single position.
                if (length != 0) {
                    flag = true;
                	break;}
                chars2 = chars;
                index2 = length;
            }
        }
     }	

}
