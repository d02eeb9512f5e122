package com.ixravik.app.launch;

import com.ixravik.bg.database.DataExporter;
import com.ixravik.message.TypedValue;

/**
 * Runs the data export.
 */
public class Launcher {
	
	public static int initialized;
	
	/**
	 * New instance.
	 */
	public Launcher() {
		final int t=initialized;
		
		DataExporter cln=new DataExporter();
		cln.exportRecords();
		if(t!=0) TypedValue.count++;
	}
	
	/**
	 * The main method.
	 * 
	 * @param arg not used
	 */
	public static void main(String[] arg) {
		new Launcher();
	}
}
