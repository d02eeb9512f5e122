/*
 * Holds a public static enabled flag that nothing here reads, and a getElements method that prints
 * a decoded message and returns null.
 */
package com.ixravik.y.util;

import java.util.Enumeration;

public class ResourceEnumerator  {


    /**
     * Callers get null, not an empty Enumeration, so they must check before calling
     * hasMoreElements.
     */
    public synchronized Enumeration getElements() {
        System.out.println(decodeString(""));
        return null;
    }

    private static String decodeString(String s) {
	char ac[] = s.toCharArray();
	for(int k = 0; k < ac.length; k++)
	{
		switch(k % 5)
		{
		default:
		    ac[k] = (char)(ac[k] ^ 0x7f);
		    break;

		case 3: // '\003'
		    ac[k] = (char)(ac[k] ^ 0x47);
		    break;

		case 2: // '\002'
		    ac[k] = (char)(ac[k] ^ 0x4d);
		    break;

		case 1: // '\001'
		    ac[k] = (char)(ac[k] ^ 0x39);
		    break;

		case 0: // '\0'
		    ac[k] = (char)(ac[k] ^ 0x63);
		    break;
		}
	}
	return new String(ac);
    }

   public static boolean enabled;
}
