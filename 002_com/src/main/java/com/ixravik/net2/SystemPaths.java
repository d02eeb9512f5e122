/*
 * Sets two static path strings once, when the class is first used, from two system properties,
 * replacing the platform separator with '/'.
 */
package com.ixravik.net2;

import java.io.File;

public class SystemPaths {

  public static String homePath = null;
  public static String workingPath = null;

static {
	homePath = null;
    // Both properties must be set, because a null value makes replace throw and class
    // initialisation fails. On Windows, C:\app\data becomes C:/app/data.
    homePath = System.getProperty(decode(""));
    homePath = homePath.replace(File.separatorChar, '/');
    homePath = homePath + "";
    workingPath = null;
    workingPath = System.getProperty(decode(""));
    workingPath = workingPath.replace(File.separatorChar, '/');
    workingPath = workingPath + ""; }

// Restores a masked string literal by XOR with a repeating five-value key.
private static String decode(String s) {
	char[] ac = s.toCharArray();
	int k = ac.length;
	boolean flag = true;
	int i = 0;
	do {
		if (flag) {
			if (i >= k) {
				return new String(ac);
			}
			flag = false;
			continue;
		}
		do {
			char c = ac[i];
			char c1;
			switch (i % 5) {
			default:
				c1 = '!';
				break;
			case 0:
				c1 = '\027';
				break;
			case 1:
				c1 = 'i';
				break;
			case 2:
				c1 = 'Q';
				break;
			case 3:
				c1 = 'p';
				break;
			}
			ac[i] = (char) (c ^ c1);
			i++;
			if (k == 0) {
				continue;
			}
			flag = true;
			break;
		} while (true);
	} while (true);
}
}
