/*
 * Runs a CountdownWorker on a thread whose name is the row index that the worker parses, and
 * starts itself in the constructor. The static enabled flag selects branches throughout the
 * package.
 */
package com.ixravik.app.task.schedule.alarm;

public class WorkerThread extends Thread {
	public static boolean enabled;

  public WorkerThread(CountdownWorker t, String u) {
    super(t, u);
 
		System.out.println(decode(""));

		start();
  }
  
 
	// Undoes the XOR masking of the string constants.
	private static String decode(String t) {
		char c[] = t.toCharArray();
		for (int i = 0, j = (c.length > 1 ? 1 : 0); i < c.length; i++) {
			j = 1;
			c[i] = (char) (c[i] ^ (i % 5 == 0 ? '+'
					: (i % 5 == 1 ? 'J' : (i % 5 == 2 ? '<'
							: (i % 5 == 3 ? 'J' : 'O')))));
		}
		return new String(c);
	}
}
