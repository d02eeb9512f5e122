/*
 * Holds a label set from a decoded constant when the object is built; getInstance returns the last
 * AppConfig constructed, or null before the first.
 */
package com.ixravik.ui.config;

public class AppConfig {

	public String label;
	private static AppConfig instance;

	public static AppConfig getInstance() {
		return instance;
	}

	public AppConfig() {
		label = decodeString("");
		instance = this;
	}

	// XOR-decodes an embedded string constant
	private static String decodeString(String s) {
		char[] c=s.toCharArray(); for(int i=0;i<c.length;i++) {
			switch (i%5) {
			case 0:	c[i]=(char)(c[i] ^ 91);break;
			case 1:	c[i]=(char)(c[i] ^ 55);break;
			case 2:	c[i]=(char)(c[i] ^ 115);break;
			case 3:	c[i]=(char)(c[i] ^ 92);break;
			default:	c[i]=(char)(c[i] ^ 93);
			}
		};return new String(c);
	}
}
