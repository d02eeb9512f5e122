package com.ixravik.w.batch;

/** Where BatchTask writes its lines: the console. */
public class Logger {

	public static void log(String line) {
		System.out.println(line);
	}
}
