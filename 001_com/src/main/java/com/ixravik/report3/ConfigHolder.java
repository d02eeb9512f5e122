/*
 * Holds a profile name in one static field shared by every instance; the constructor and getValue
 * refresh it from AppSettings, setValue writes it back, and NullDataSource.mode decides whether a
 * missing name is replaced by a decoded default.
 */
package com.ixravik.report3;

import app.ui.AppSettings;

public class ConfigHolder {
	private static String value = decodeString("");

	public ConfigHolder() {
		value = AppSettings.getProfileName();
		String current = value;
		if (NullDataSource.mode == 0) {
			if (current != null) {
				return;
			}
			current = decodeString("");
		}
		value = current;
	}

	public static void main(String[] args) {
	}

	/**
	 * With mode 0, a non-null name comes back trimmed and a null one becomes the decoded default;
	 * any other mode returns the raw name, null included.
	 */
	public static String getValue() {
		value = AppSettings.getProfileName();
		String current = value;
		if (NullDataSource.mode == 0) {
			if (current != null) {
				return value.trim();
			}
			current = decodeString("");
		}
		return current;
	}

	public static void setValue(String _value) {
		value = _value;
		AppSettings.setProfileName(value.trim());
	}

	/**
	 * XORs each character with a key picked by its position modulo 5, so position 7 uses the case
	 * 2 key.
	 */
	private static String decodeString(final String encodedString) {
		char[] buffer = encodedString.toCharArray();
		final int length = buffer.length;
		int index = 0;
		while (index < length) {
			char m = buffer[index];
			int key;
			switch (index % 5) {
				case 0:
					key = 53;
					break;

				case 1:
					key = 72;
					break;

				case 2:
					key = 72;
					break;

				case 3:
					key = 73;
					break;

				default:
					key = 14;
					break;

			}
			buffer[index] = (char)(m ^ key);
			index++;
		}
		return new String(buffer);
	}
}
