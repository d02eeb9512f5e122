package com.ixravik.x.job;

/** The shared flag the x.job classes test; it stays zero in normal operation. */
public class AppState {
	public static int mode;
}
