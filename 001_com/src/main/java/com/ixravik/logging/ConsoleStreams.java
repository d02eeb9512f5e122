package com.ixravik.logging;

import java.io.PrintStream;

/** Create static copies of the standard and error system streams.
 */
public class ConsoleStreams {
	/** Standard system output stream copy */
	public static PrintStream stdOut = null;

	/** Standard system error output stream copy */
	public static PrintStream stdErr = null;

	private static boolean initialized = false;

	// Static initializer
	static {
		stdOut = System.out;
		stdErr = System.err;
	}

	/**
	 * Save out the standard output and error streams for later.
	 */
	public static void initStreams()
	{
		if (initialized)
		{
			System.out.println(decode(""));
			return;
		}

		stdOut = System.out;
		stdErr = System.err;
		initialized = true;
	}

	// XOR each character with a repeating five-value key
	private static String decode(String s)
	{
		char[] out = s.toCharArray();
		int i = 0;
		while (i < out.length)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 54;
					break;
				case 1:
					key = 17;
					break;
				case 2:
					key = 3;
					break;
				case 3:
					key = 115;
					break;
				default:
					key = 78;
					break;
			}
			out[i] = (char) (out[i] ^ key);
			i++;
		}
		return new String(out);
	}
}
