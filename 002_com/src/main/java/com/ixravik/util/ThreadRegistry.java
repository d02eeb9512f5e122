package com.ixravik.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The web application's background threads: started here, and stopped together when the
 * application stops.
 */
public class ThreadRegistry {

	private static final List threads = new ArrayList();

	/** starts the thread and keeps it for stopping */
	public static synchronized void start(Thread t) {
		threads.add(t);
		t.start();
	}

	/** interrupts every thread started here and waits a moment for each to end */
	public static synchronized void stopAll() {
		for (Iterator it = threads.iterator(); it.hasNext();) {
			Thread t = (Thread) it.next();
			t.interrupt();
			try {
				t.join(1000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		threads.clear();
	}
}
