/*
 * Holds the global disabled flag that the alarm and countdown classes read, and wraps a
 * CountdownService in a named thread that starts as soon as it is built.
 */
package com.ixravik.app.schedule.alarm.timer;

/**
 * Thread that runs a CountdownService under the given name
 * and starts itself on creation.
 */
public class ServiceThread extends Thread {

	/**
	 * Read at the start of most methods in this package; the CountdownService constructor can flip
	 * it.
	 */
	public static boolean disabled;
	
	/**
	 * The name must be the decimal row index, because CountdownService.run parses it with
	 * Integer.parseInt.
	 */
	public ServiceThread(CountdownService countdownWorker, String disp){
		
		super(countdownWorker, disp);
		System.out.println(decrypt(""));
		// Starting here means callers must not call start again; Thread rejects a second start
		// with IllegalThreadStateException.
		start();
		
	}
	
    // Decodes a string masked with a repeating five-key XOR.
    private static String decrypt(final String obfuscated) {
        char[] chars = obfuscated.toCharArray();
        final int length = chars.length;
        int index = 0;
        boolean flag;
        // The bound check runs first, so empty input returns immediately.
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
                case 0: mask = 46; break;
                case 1: mask = 127; break;
                case 2: mask = 71; break;
                case 3: mask = 46; break;
                default: mask = 108; }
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
