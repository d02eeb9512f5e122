/*
 * Loads a properties file whose path is built from a system property and two fixed path parts, and
 * reports whether one property matches an expected value, ignoring case. A read failure prints the
 * path and returns false.
 */
package com.ixravik.net.hosts;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class PropertiesChecker{

	public static boolean isValid(){
		Properties p = new Properties();

		String filePath = System.getProperty(decode("")) + java.io.File.separator + decode("") + java.io.File.separator +
			decode("");

		try {
			p.load(new FileInputStream(new File(filePath)));
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println(decode("") + filePath);
			return false;
		}

		try {
			String valString = p.getProperty(decode(""));

			// If the property is absent, valString is null and this call throws; the catch below
			// turns that into false.
			boolean valid = valString.equalsIgnoreCase(decode(""));

			if(!valid){
				return false;
			}

			System.out.println(decode("") + valString);

			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return false;
	}

	// XOR-decodes an obfuscated string literal with a repeating five-value key
	private static String decode(String key) {
		char[] chars = key.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int mask;
			// Same index-mod-5 XOR scheme as the other loaders, with its own five masks.
			switch (i % 5) {
				case 0:
					mask = 36;
					break;
				case 1:
					mask = 123;
					break;
				case 2:
					mask = 50;
					break;
				case 3:
					mask = 31;
					break;
				default:
					mask = 57;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
			i++;
		}
		return new String(chars);
	}


}
