package com.ixravik.command;

import java.io.IOException;

/**
 * A command that runs a program of this machine. Subclasses say what to run
 * in execute(String[]) and hand the command line to execute(String[], boolean).
 */
public abstract class ShellCommand {
	/** set once the program has been started */
	public boolean started;

	public abstract void execute(String[] params);

	/** Starts the program; when wait is set, returns after it has ended. */
	public void execute(String[] command, boolean wait) {
		try {
			Process process = new ProcessBuilder(command).inheritIO().start();
			if (wait)
				process.waitFor();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
