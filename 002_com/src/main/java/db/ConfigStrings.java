/*
 * Holds one public static key, decoded once when the class is initialized; ConnectionSource
 * compares it with decoded names to choose the broker name.
 */
package db;

/**
 * Holds the configured key that selects the connection broker
 */
public class ConfigStrings {

	/**
	 * The field is not final, so any code can reassign it; ConnectionSource reads it only in its
	 * constructor.
	 */
	public static String key = decode("");

	/**
	 * Reverses the XOR encoding of embedded text
	 */
	private static String decode(String s) {
		// Masks cycle by index % 5, so index 3 uses 38 and index 5 returns to 29.
		char[] chars = s.toCharArray();
		int length = chars.length;
		int index = 0;
		int checkEnd;
		if (length <= 1) {
			checkEnd = 1;
		} else {
			checkEnd = 1;
		}
		while (true) {
			if (checkEnd != 0) {
				if (index >= length) {
					return new String(chars);
				}
				checkEnd = 0;
				continue;
			}
			char[] target = chars;
			int position = index;
			while (true) {
				char c = target[position];
				int mask;
				switch (index % 5) {
				case 0:
					mask = 29;
					break;
				case 1:
					mask = 91;
					break;
				case 2:
					mask = 7;
					break;
				case 3:
					mask = 38;
					break;
				default:
					mask = 17;
					break;
				}
				target[position] = (char) (c ^ mask);
				index++;
				if (length != 0) {
					checkEnd = 1;
					break;
				}
				target = chars;
				position = length;
			}
		}
	}
}
