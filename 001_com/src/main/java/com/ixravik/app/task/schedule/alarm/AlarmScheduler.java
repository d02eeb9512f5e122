/*
 * Schedules alarms for Records. Each schedule call turns the record's millisecond timestamp into a
 * Date and registers, on a privately held AlarmManager, an AlarmEntry whose AlarmHandler runs at
 * that time. A time at or before now is turned away with a dialog before anything is added.
 */
package com.ixravik.app.task.schedule.alarm;

import fr.dyade.jdring.AlarmEntry;
import fr.dyade.jdring.AlarmManager;
import fr.dyade.jdring.PastDateException;

import java.util.Date;
import java.util.HashMap;

import javax.swing.JOptionPane;

import com.ixravik.d.b.dialog.DialogHelper;
import com.ixravik.report.model.Record;

public class AlarmScheduler extends AlarmManager
{
  private AlarmManager m;
  private static AlarmScheduler i;
  private AlarmEntry e;

  public AlarmScheduler()
  {
    this.m = new AlarmManager();
    // getInstance returns the most recently constructed scheduler, or null before any is built.
    i = this; 
  }
   
  public static AlarmScheduler getInstance()
  {
    return i;
  } 

  private void discardMap(HashMap t)
  {

  }
  
  public void schedule(Record t)
  {
		boolean b0 = WorkerThread.enabled;
    DialogHelper q = new DialogHelper();
    try {
      
      Date o = new Date(t.timestamp.longValue());
      if (!b0) {
  	    // Compares epoch milliseconds, so a timestamp equal to the current time already counts as
  	    // past.
  	    if (o.getTime() <= new Date().getTime()) {
    	    JOptionPane.showMessageDialog(null, decode(""));
    	    if (!b0)
    	        return;
  	  }
    		e = new AlarmEntry(o, new AlarmHandler(t));
    		}
      m.addAlarm(e);

    } catch (PastDateException p) {
      
      // The AlarmEntry constructor and addAlarm can still throw for a past date, which the earlier
      // check does not exclude.
      JOptionPane.showMessageDialog(null, decode(""));
    }
  }

	// Undoes the XOR masking of the string constants.
	private static String decode(String t) {
		char c[] = t.toCharArray();
		for (int i = 0, j = (c.length > 1 ? 1 : 0); i < c.length; i++) {
			j = 1;
			c[i] = (char) (c[i] ^ (i % 5 == 0 ? '*'
					: (i % 5 == 1 ? '7' : (i % 5 == 2 ? '9'
							: (i % 5 == 3 ? 'k' : '+')))));
		}
		return new String(c);
	}
}
