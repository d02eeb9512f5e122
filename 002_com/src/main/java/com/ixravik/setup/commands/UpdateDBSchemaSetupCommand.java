package com.ixravik.setup.commands;

/**
 * Holds the options of the database schema update step.
 * 
 */
public class UpdateDBSchemaSetupCommand {
	
	/**
	 * Defaults to false, so no backup is requested unless set.
	 */
	private boolean backupDB = false;
	public boolean isBackupDB() {
		return this.backupDB;
	}
	public void setBackupDB(boolean backupDB) {
		this.backupDB = backupDB;
	}
}
