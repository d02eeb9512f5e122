package com.ixravik.settings;

import com.ixravik.message.TypedValue;

public class AppSettings {

	public static int instanceCount = 0;

	// most recently created instance
	private static AppSettings current;

	/** returns the most recently created AppSettings **/
	public static AppSettings getCurrent() {
		return current;
	}

	public String text = xorDecode("");

	public AppSettings() {
		// the last created instance is current
		current = this;

		// bump the shared counter while instanceCount is set
		if (instanceCount != 0) {
			TypedValue.counter += 1;
		}
	}

	// XOR every character with a repeating five-value key
	private static String xorDecode(String input) {
		char[] chars = input.toCharArray();
		int len = chars.length;
		int i = 0;
		while (i < len) {
			int b;
			switch (i % 5) {
			case 0:
				b = 0x27;
				break;
			case 1:
				b = 0x2f;
				break;
			case 2:
				b = 0x30;
				break;
			case 3:
				b = 0x7c;
				break;
			default:
				b = 0x2c;
				break;
			}
			chars[i] = (char) (chars[i] ^ b);
			i++;
		}
		return new String(chars);
	}
}
