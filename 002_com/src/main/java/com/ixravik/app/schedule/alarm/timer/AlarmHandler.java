/*
 * Reacts to a fired alarm for one record. The constructor ties the record to the last row of the
 * shared table. When the alarm fires, handleAlarm checks ServiceThread.disabled; if it is clear,
 * it opens a database connection, builds a snapshot and a sync runner for the record, copies the
 * snapshot timestamp into record.updated and forwards the record through a RequestDispatcher. If
 * the connection fails, an information dialog appears and no sync happens.
 */
package com.ixravik.app.schedule.alarm.timer;

import com.ixravik.report.model.Record;
import com.ixravik.app.view.table.PanelRegistry;
import com.ixravik.core.data.request.submit.RequestDispatcher;
import com.ixravik.core.data.request.submit.SnapshotBuilder;
import com.ixravik.d.b.sync.SyncRunner;

import sqllog.SqlWriter;

import fr.dyade.jdring.AlarmEntry;
import fr.dyade.jdring.AlarmListener;

import javax.swing.JOptionPane;

/**
 * Listens to Alarm events and takes actions once the
 * alarm has gone off
 */

class AlarmHandler implements AlarmListener {
	
	/**
	 * Record this handler acts on; the constructor overwrites its count field.
	 */
	Record record;
	
	public CountdownWorker awk;
	
	public AlarmHandler(Record record){
		
		this.record = record;
		
		// The record takes the index of the last table row
		record.count = PanelRegistry.getInstance().panel.tablePane
			.model.getRowCount() - 1;
		
		// The row count is read again after the assignment; with N rows the record got N - 1, so
		// an empty table leaves count at -1.
		System.out.println(decrypt("")
			+PanelRegistry.getInstance().panel.tablePane
			.model.getRowCount());

	}

	public void handleAlarm(AlarmEntry alerm) {
		
		SqlWriter sql = new SqlWriter();
		
		//Check DB is okay and then proceed
		
		boolean disable= ServiceThread.disabled;
		// A set flag skips both the sync and the error dialog, so the alarm passes without any
		// effect.
		if(!disable){
		if (sql.openConnection()) {
			
			AlarmEntry me = alerm;
			
			SnapshotBuilder recordRunner = new SnapshotBuilder(record);
			
			SyncRunner saver = new SyncRunner(record);
			
			//Get status from runner.
			record.updated = recordRunner.timestamp;
			
			// Forwarding comes last, after updated has been taken from the snapshot's timestamp.
			RequestDispatcher ra = new RequestDispatcher();
			ra.forwardSafely(record);
			}
		else{
			// Reached only when openConnection reports false; the flag was clear at this point.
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
        // Both branches set flag to true, so the bound is checked before any char is read, and an
        // empty string comes back unchanged.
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
                // The key follows the position modulo five: positions 2, 7 and 12 all use the
                // case-2 key.
                switch (index % 5) {
                case 0: mask = 55; break;
                case 1: mask = 106; break;
                case 2: mask = 7; break;
                case 3: mask = 22; break;
                default: mask = 121; }
                chars2[index2] = (char) (c ^ mask);
                index++;
                // For non-empty input this branch is always taken, so each inner pass handles
                // exactly one char and returns to the bound check.
                if (length != 0) {
                    flag = true;
                	break;}
                chars2 = chars;
                index2 = length;
            }
        }
     }

}
