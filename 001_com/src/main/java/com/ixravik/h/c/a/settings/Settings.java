/*
 * Holds one string value produced by str and keeps the most recently built object for getInstance,
 * which returns null until a constructor has run.
 */
package com.ixravik.h.c.a.settings;

import com.ixravik.message.TypedValue;

public class Settings
{

	private static Settings ref;
	public static int counter;
	public String value;

	public static Settings getInstance()
	{
		return ref;
	}

	public Settings()
	{
		value = str("");
		// A nonzero counter at construction raises TypedValue.count by one.
		boolean bln6 = counter != 0;
		ref = this;
		if (bln6)
		{
			int i = TypedValue.count;
			i +=1;
			TypedValue.count = i;
		}
		
	}
	
	// XOR decoding with a repeating five-value key
	private static String str(String str)
	{
		char[] s = str.toCharArray();
		int sl = s.length;
		boolean bln = sl <= 1;

		for (int i = 0; i < sl; i++)
		{

			switch (i % 5)
			{
				case 0:
					s[i] = (char) (s[i] ^ 0x78);
					break;

				case 1:
					s[i] = (char) (s[i] ^ 0x0b);
					break;

				case 2:
					s[i] = (char) (s[i] ^ 0x12);
					break;

				case 3:
					s[i] = (char) (s[i] ^ 0x2d);
					break;

				default:
					s[i] = (char) (s[i] ^ 0x7f);
					break;
			}
			bln = false;
		}

		return (new String(s));
	}

}
