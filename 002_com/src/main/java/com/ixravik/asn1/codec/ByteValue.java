/*
 * Holds a byte-string value tagged as type 3. It can be built from a String, from a copied byte
 * array, or from a bit count whose first stored byte records how many trailing bits of the last
 * byte are unused. decode hands the stored bytes to AddressCodec.putBytes, and the string form is
 * built from the bytes on first use and cached.
 */
package com.ixravik.asn1.codec;

import com.ixravik.encoding.AddressCodec;
import com.ixravik.encoding.NetworkException;
import com.ixravik.encoding.TaskRunner;
import com.ixravik.message.TypedValue;

public class ByteValue extends TypedValue
{
	/**
	 * A shared zero-length array, so empty instances allocate nothing; no code here writes into
	 * it.
	 */
	static final byte[] EMPTY_BYTES = new byte[0];
	byte[] data = null;
	/**
	 * Cached string form, set by the String constructor or filled lazily by toString.
	 */
	String text = null;

	ByteValue()
	{
		data = EMPTY_BYTES;
		text = null;
	}

	public ByteValue(String str)
	{
		data = EMPTY_BYTES;
		text = null;
		type = 3;
		if (str == null)
		{
			return;
		}
		text = str;
		// getBytes uses the platform default charset, so for non-ASCII text data can be longer
		// than str.
		data = text.getBytes();
	} // ByteValue

	public ByteValue(byte[] arr)
	{
		data = EMPTY_BYTES;
		text = null;
		type = 3;
		if (arr == null)
		{
			return;
		}
		// The input is copied, so later changes to the caller's array do not reach this value.
		data = (new byte[arr.length]);
		System.arraycopy(arr, 0, data, 0, arr.length);
	} // ByteValue

	public ByteValue(byte[] arr, int bitCount) throws NetworkException
	{
		data = EMPTY_BYTES;
		text = null;
		type = 3;
		if (arr.length * 8 < bitCount)
		{
			TaskRunner.logError(xorDecode(""));
			throw new NetworkException(xorDecode(""));
		}
		int extra = bitCount % 8;
		// Worked example: bitCount 12 gives extra 4 and bytesUsed 2, so data has 3 bytes and
		// data[0] = (8-4)&7 = 4; bitCount 16 gives extra 0 and data[0] = 8&7 = 0; bitCount 0
		// leaves data as the single byte 0.
		int bytesUsed = bitCount / 8 + (extra > 0 ? 1 : 0);
		data = (new byte[bytesUsed + 1]);
		// first byte holds the number of unused bits in the last byte
		data[0] = (byte) ((8 - extra) & 0x07);
		System.arraycopy(arr, 0, data, 1, bytesUsed);
	} // ByteValue

	public int decode(byte[] arr, int pos) throws ArrayIndexOutOfBoundsException
	{
		if (data.length < 1)
		{
			TaskRunner.logInfo(xorDecode(""));
			return AddressCodec.putBytes(arr, pos, data, 0, data.length, 3);
		}
		// The leading byte is checked against the range 0 to 7, but each branch only logs and then
		// makes the same putBytes call, so output never depends on these checks.
		if (data[0] < 0)
		{
			TaskRunner.logInfo(xorDecode(""));
			return AddressCodec.putBytes(arr, pos, data, 0, data.length, 3);
		}
		if (data[0] > 0x7)
		{
			TaskRunner.logInfo(xorDecode(""));
		}
		return AddressCodec.putBytes(arr, pos, data, 0, data.length, 3);
	} // decode

	public Object getValue()
	{
		return getNative();
	}

	/**
	 * Unlike the public array constructor, wrap keeps arr itself, so the caller's later changes
	 * show through.
	 */
	static TypedValue wrap(byte[] arr)
	{
		ByteValue ret = (new ByteValue());
		ret.type = 3;
		ret.data = arr;
		return ret;
	}

	public byte[] toBytes()
	{
		byte[] ret = (new byte[data.length]);
		System.arraycopy(data, 0, ret, 0, data.length);
		return ret;
	}

	public String toString()
	{
		if (text == null)
		{
			text = (new String(data));
		}
		return text;
	} // toString

	public String toText()
	{
		return (xorDecode("") + toString());
	}

	public Object getNative()
	{
		return (toString());
	} // getNative

	// reverses the XOR scrambling of embedded strings
	private static String xorDecode(String s)
	{
		char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length)
		{
			int key;
			// The key is picked by position modulo 5, so index 6 uses the case 1 key.
			switch (i % 5)
			{
			case 0:
				key = 40;
				break;
			case 1:
				key = 124;
				break;
			case 2:
				key = 90;
				break;
			case 3:
				key = 2;
				break;
			default:
				key = 68;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
