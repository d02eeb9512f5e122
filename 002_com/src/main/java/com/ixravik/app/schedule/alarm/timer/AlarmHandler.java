package com.ixravik.app.schedule.alarm.timer;

import com.ixravik.data.report.record.ReportRecord;
import com.ixravik.d.a.table.MainWindowHolder;
import com.ixravik.app.schedule.alarm.dispatch.ReminderDispatcher;
import com.ixravik.app.schedule.alarm.dispatch.ReminderTask;
import com.ixravik.d.b.upload.RecordSaver;

import sqllog.SqlWriter;

import fr.dyade.jdring.AlarmEntry;
import fr.dyade.jdring.AlarmListener;

import javax.swing.JOptionPane;

/**
 * Listens to Alarm events and takes actions once the
 * alarm has gone off
 */

class AlarmHandler implements AlarmListener {
	
	ReportRecord record;
	
	public CountdownWorker awk;
	
	public AlarmHandler(ReportRecord record){
		
		this.record = record;
		
		// The record takes the index of the last table row
		record.size = MainWindowHolder.getInstance().mainWindow.panel
			.model.getRowCount() - 1;
		
		System.out.println(decrypt("")
			+MainWindowHolder.getInstance().mainWindow.panel
			.model.getRowCount());

	}

	public void handleAlarm(AlarmEntry alerm) {
		
		SqlWriter sql = new SqlWriter();
		
		//Check DB is okay and then proceed
		
		boolean disable= ServiceThread.disabled;
		if(!disable){
		if (sql.openConnection()) {
			
			AlarmEntry me = alerm;
			
			ReminderTask recordRunner = new ReminderTask(record);
			
			RecordSaver saver = new RecordSaver(record);
			
			//Get status from runner.
			record.updated = recordRunner.status;
			
			ReminderDispatcher ra = new ReminderDispatcher();
			ra.dispatch(record);
			}
		else{
			JOptionPane.showMessageDialog(null, 
				decrypt(""), 
				decrypt(""), 
				JOptionPane.INFORMATION_MESSAGE);
				
		}
	}
		}
	
    // Decodes a string masked with a repeating five-key XOR.
    private static String decrypt(final String obfuscated) {
        char[] chars = obfuscated.toCharArray();
        final int length = chars.length;
        int index = 0;
        boolean flag;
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
                switch (index % 5) {
                case 0: mask = 55; break;
                case 1: mask = 106; break;
                case 2: mask = 7; break;
                case 3: mask = 22; break;
                default: mask = 121; }
                chars2[index2] = (char) (c ^ mask);
                index++;
                if (length != 0) {
                    flag = true;
                	break;}
                chars2 = chars;
                index2 = length;
            }
        }
     }

}
