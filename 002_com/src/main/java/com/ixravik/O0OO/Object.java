package com.ixravik.O0OO;

import com.ixravik.util.Version;
import com.ixravik.util.WebAppSettings;

import java.io.PrintWriter;

/**
 * Base for a versioned task. Subclasses supply the work, a name and the version the task brings
 * the system to. start() decides whether the work runs.
 */
public abstract class Object {

	public Object() {
		super();
		initWriter();
	}
	
	private final void initWriter() {
		writer = new PrintWriter(System.out);
	}
	
	protected PrintWriter writer = null;
	

	protected abstract void doWork() throws Exception;
	
	public abstract String getName();
	
	/**
	 * Set the writer to write output to, instead of default
	 * @param writer to use, null for default
	 */
	public void setWriter(PrintWriter writer) {
		this.writer = writer;
	}

	/**
	 * Will call {@link #start(boolean) start(false)}
	 * @return true if task was performed
	 * @throws Exception if task fails
	 */
	public boolean start() throws Exception {
		return start(false);
	}
	
	public abstract Version getVersion();
	
	/**
	 * Checks if version is older than this version
	 * @param version to test
	 * @return true if version is OLDER than this object's version
	 */
	public boolean isOlderThan(Version version) {
		// A negative compareTo means the given version sorts before this task's version. So the
		// task counts as pending only when the current version is strictly older; an equal version
		// does not run it.
		return 0 > version.compareTo(getVersion());
	}
	
	/**
	 * Will start the task. Unless forced, the task is only performed
	 * when the current version is older than this object's version.
	 * @param forceupdate perform the task without checking the version
	 * @return true if task was performed
	 * @throws Exception if task fails
	 */
	public boolean start(boolean forceupdate) throws Exception {
		if (forceupdate) {
			doWork();
			return true;
		} else {
			// Without forcing, the version from WebAppSettings.getInstance() is the one compared. doWork runs
			// only when that version is older, and an exception from doWork propagates out of
			// start.
			Version dbvers = WebAppSettings.getInstance().getVersion();
			if (isOlderThan(dbvers)) {
				doWork();
				return true;
			}
		}
		return false;
	}
}
