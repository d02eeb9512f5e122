/*
 * Reports whether the product is activated by loading a properties file from a directory under a
 * system property and comparing one stored value, case-insensitively, with an expected string. Any
 * failure to read the file or the value yields false.
 */
package com.ixravik.model.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class LicenseChecker {

	/**
	 * Loads the properties file and returns true if the stored property
	 * matches the expected value.
	 */
	
	public static boolean isActivated() {
		Properties entrties = new Properties();
		String entryFileName = System.getProperty(decode("")) + File.separator + decode("") +
		File.separator + decode("");
		try {
			entrties.load(new FileInputStream(new File(entryFileName)));
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println(decode("")+ entryFileName);
			return false;
		}
		try {
			String licenseKey = entrties.getProperty(decode(""));
			// A missing property makes getProperty return null, so equalsIgnoreCase throws and the
			// catch below returns false.
			boolean isActivated = licenseKey
					.equalsIgnoreCase(decode("")); //$NON-NLS-1$
			if (AddressMatcher.strictMode)
				return isActivated;
			if (!isActivated)
				return false;
			System.out.println(decode("") + licenseKey);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
        
        private static String decode(String text) 
    {
        char[] code = {
            121, 63, 80, 45, 10
        };
        char decoded[] = text.toCharArray();

        for(int i = 0, length = decoded.length; i < length; i++)
        {
            // Each character is XORed with the key entry at i % 5, so index 7 uses code[2];
            // decoding twice restores the input.
            decoded[i] = (char) (decoded[i] ^ code[i % 5]);
        }

        return new String(decoded);
    }
}
