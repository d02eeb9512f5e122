/*
 * Wraps a Java int tagged as type 2. decode passes it to AddressCodec.encodeInteger, and the value
 * is also offered as decimal text, as a boxed Integer, or as a cached four-byte big-endian array.
 */
package com.ixravik.asn1.codec;

import com.ixravik.encoding.AddressCodec;
import com.ixravik.message.TypedValue;

public class IntValue extends TypedValue
{
	public int value = 0;
	/**
	 * Built on the first toBytes call and not rebuilt later, even if value is reassigned
	 * afterwards.
	 */
	byte[] cachedBytes = null;

	public IntValue(int ival)
	{
		value = ival;
		type = 2;
	} // IntValue

	public int decode(byte[] arr, int pos) throws ArrayIndexOutOfBoundsException
	{
		return AddressCodec.encodeInteger(arr, pos, value, 2);
	}

	public Object getValue()
	{
		return getNative();
	}

	public byte[] toBytes()
	{
		if (cachedBytes == null)
		{
			cachedBytes = (new byte[4]);
			int ival = value;
			// Fills bytes from the last slot leftward, lowest byte first, until no bits remain;
			// the unsigned shift makes negative values stop after four steps. Example: 0x1234
			// gives {0, 0, 0x12, 0x34}, 0 gives four zero bytes, and -1 gives four 0xFF bytes.
			for (int pos = cachedBytes.length; ival != 0; ival >>>= 8)
			{
				cachedBytes[--pos] = ((byte) (ival & 0x000000FF));
			}
		}
		return cachedBytes;
	}

	public String toString()
	{
		return java.lang.Integer.toString(value);
	}

	public String toText()
	{
		return (xorDecode("") + java.lang.Integer.toString(value));
	}

	public Object getNative()
	{
		return (new java.lang.Integer(value));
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
				key = 34;
				break;
			case 1:
				key = 37;
				break;
			case 2:
				key = 40;
				break;
			case 3:
				key = 30;
				break;
			default:
				key = 71;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
