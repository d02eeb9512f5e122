/*
 * A value with no payload, tagged as type 5. decode passes either tag 5 or a nonzero flags byte to
 * AddressCodec.encodeHeader, with 0 as the third argument. toBytes and getNative both return null,
 * and toText picks a prefix string by type code before appending a fixed suffix.
 */
package com.ixravik.asn1.codec;

import com.ixravik.encoding.AddressCodec;
import com.ixravik.message.TypedValue;

public class TagValue extends TypedValue
{
	int value = 0;
	byte[] unusedBytes = null;

	public TagValue()
	{
		value = 0;
		type = 5;
	}

	public TagValue(byte fl)
	{
		value = 0;
		type = 5;
		flags = fl;
	}

	public int decode(byte[] arr, int pos) throws ArrayIndexOutOfBoundsException
	{
		// A flags value of 0 falls back to tag 5; for example, new TagValue((byte) 9) passes 9
		// instead.
		if (flags == 0)
		{
			return AddressCodec.encodeHeader(arr, pos, 0, 5);
		}
		return AddressCodec.encodeHeader(arr, pos, 0, flags);
	}

	public Object getValue()
	{
		return getNative();
	}

	public byte[] toBytes()
	{
		// Returns null rather than an empty array, so callers must check before use.
		return null;
	}

	public String toString()
	{
		return xorDecode("");
	}

	public String toText()
	{
		String prefix = null;
		// Type codes 2, 4, 5, 6 and 64 to 68 each pick a prefix; for any other code prefix stays
		// null, and the concatenation below then starts with the text "null".
		if (type == 2)
		{
			prefix = xorDecode("");
		}
		if (type == 4)
		{
			prefix = xorDecode("");
		}
		if (type == 6)
		{
			prefix = xorDecode("");
		}
		if (type == 5)
		{
			prefix = xorDecode("");
		}
		if (type == 64)
		{
			prefix = xorDecode("");
		}
		if (type == 65)
		{
			prefix = xorDecode("");
		}
		if (type == 66)
		{
			prefix = xorDecode("");
		}
		if (type == 67)
		{
			prefix = xorDecode("");
		}
		if (type == 68)
		{
			prefix = xorDecode("");
		}
		return (prefix + xorDecode(""));
	}

	public Object getNative()
	{
		return null;
	} // getNative

	// reverses the XOR scrambling of embedded strings
	private static String xorDecode(String s)
	{
		char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length)
		{
			int key;
			switch (i % 5)
			{
			case 0:
				key = 66;
				break;
			case 1:
				key = 81;
				break;
			case 2:
				key = 13;
				break;
			case 3:
				key = 99;
				break;
			default:
				key = 75;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
