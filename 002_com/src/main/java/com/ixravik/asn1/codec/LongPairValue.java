/*
 * Represents a value split across two long words tagged as type 70, with words[1] as the part
 * above bit 32 and words[0] as the low part. The constructors fill the words from a long, a
 * BigInteger or a two-element array. toBigInteger and subtractUnsigned recombine the words as high
 * shifted left by 32, ORed with low. addModulo (with BigInteger) and subtractUnsigned (with long)
 * both compute this value minus the argument, applying wraparound rules chosen by the operands'
 * signs.
 */
package com.ixravik.asn1.codec;

import com.ixravik.encoding.AddressCodec;
import com.ixravik.message.TypedValue;
import java.math.BigInteger;

public class LongPairValue extends TypedValue
{
	long[] words = null;
	byte[] cachedBytes = null;

	LongPairValue(long ival)
	{
		words = (new long[2]);
		words[0] = (ival);
		// For a negative input, the low word holds the whole long and words[1] is set to 1; for
		// example, -5 gives {-5, 1}.
		words[1] = (ival < 0 ? 1 : 0);
		type = 70;
	}

	public LongPairValue(BigInteger ibi)
	{
		words = (new long[2]);
		if (ibi == null)
		{
			type = 70;
			return;
		}
		// Splits the same way as addModulo's result: the high word is the value shifted right by
		// 32, and the low word is the value ANDed with a mask parsed from hex.
		words[1] = (ibi.shiftRight(32)).longValue();
		words[0] = ((ibi.and((new BigInteger(xorDecode(""), 16)))).longValue());
		type = 70;
	} // LongPairValue

	public LongPairValue(long[] lp)
	{
		words = (new long[2]);
		if (lp == null)
		{
			type = 70;
			return;
		}
		// lp must have at least two elements; only the first two are copied.
		words[0] = (lp[0]);
		words[1] = (lp[1]);
		type = 70;
	}

	public long[] addModulo(LongPairValue addend)
	{
		long[] result = (new long[2]);
		BigInteger maxComplement = (new BigInteger(xorDecode(""), 16));
		BigInteger base = (new BigInteger(xorDecode(""), 16));
		BigInteger zero = (new BigInteger(""));
		BigInteger one = (new BigInteger(""));
		BigInteger val1 = toBigInteger(this);
		BigInteger val2 = toBigInteger(addend);
		// Both non-negative: plain difference, and a negative difference is wrapped by adding
		// maxComplement plus one.
		if ((val1.compareTo(zero) >= 0) && (val2.compareTo(zero) >= 0))
		{
			BigInteger tmp = val1.subtract(val2);
			if (tmp.compareTo(zero) == -1)
			{
				tmp = val1.add(maxComplement);
				tmp = tmp.subtract(val2);
				tmp = tmp.add(one);
			}
			val1 = tmp;
		}
		else if ((val1.compareTo(zero) < 0) && (val2.compareTo(zero) < 0))
		{
			BigInteger tmp = val2.subtract(val1);
			val1 = tmp;
		}
		else if ((val1.compareTo(zero) < 0) && (val2.compareTo(zero) >= 0))
		{
			BigInteger sub = val1.and(maxComplement);
			if (val2.compareTo(sub) > 0)
			{
				BigInteger tmp = maxComplement.subtract(val2);
				tmp = tmp.add(sub);
				tmp = tmp.add(one);
				val1 = tmp;
			}
			else
			{
				val1 = base;
			}
		}
		else if ((val1.compareTo(zero) >= 0) && (val2.compareTo(zero) < 0))
		{
			BigInteger sub = val2.and(maxComplement);
			if ((val1.compareTo((val2.and(maxComplement))) == 1))
			{
				val1 = val1.subtract(sub);
				val1 = val1.subtract(maxComplement);
				val1 = val1.subtract(one);
			}
		}
		result[1] = (val1.shiftRight(32)).longValue();
		result[0] = (val1.and((new BigInteger(xorDecode(""), 16)))).longValue();
		return result;
	}

	public long subtractUnsigned(LongPairValue subtracted)
	{
		// Example: words {5, 1} combine to 0x100000005.
		long lvalue = words[1] << 32 | words[0];
		long subvalue = subtracted.words[1] << 32 | subtracted.words[0];
		// Example: lvalue 3 and subvalue 5 give -2, so the wrapped result is (Long.MAX_VALUE - 5)
		// + 3 + 1 = Long.MAX_VALUE - 1.
		if ((lvalue >= 0) && (subvalue >= 0))
		{
			long result = lvalue - subvalue;
			if (result < 0)
			{
				return (((Long.MAX_VALUE - subvalue) + (lvalue & Long.MAX_VALUE)) + 1);
			}
			return result;
		}
		if ((lvalue < 0) && (subvalue < 0))
		{
			return (subvalue - lvalue);
		}
		if ((lvalue < 0) && (subvalue >= 0))
		{
			if (subvalue <= (lvalue & Long.MAX_VALUE))
			{
				return (Long.MIN_VALUE);
			}
			return (((Long.MAX_VALUE - subvalue) + (lvalue & Long.MAX_VALUE)) + 1);
		}
		if ((lvalue >= 0) && (subvalue < 0))
		{
			if (lvalue > (subvalue & Long.MAX_VALUE))
			{
				return (((lvalue - (subvalue & Long.MAX_VALUE)) - Long.MAX_VALUE) - 1);
			}
		}
		// Reached when lvalue is non-negative, subvalue is negative and lvalue does not exceed
		// subvalue's low 63 bits.
		return Long.MIN_VALUE;
	}

	public int decode(byte[] arr, int pos) throws ArrayIndexOutOfBoundsException
	{
		return AddressCodec.putUnsigned(arr, pos, words[1] << 32 | words[0], 70);
	}

	/**
	 * Each word goes through its decimal string into a BigInteger; then the high word is shifted
	 * left by 32 and ORed with the low one. Example: {7, 2} gives 2*2^32 + 7 = 8589934599.
	 */
	private BigInteger toBigInteger(LongPairValue lp)
	{
		BigInteger bi = (new BigInteger((new Long(lp.words[1])).toString()));
		bi = bi.shiftLeft(32);
		bi = bi.or((new BigInteger((new Long(lp.words[0])).toString())));
		return bi;
	}

	public Object getValue()
	{
		return getNative();
	} // getValue

	public BigInteger toBigInteger()
	{
		return toBigInteger(this);
	} // toBigInteger

	public byte[] toBytes()
	{
		if (cachedBytes == null)
		{
			// toByteArray gives the minimal big-endian two's-complement bytes; it is cached once
			// and returned without copying.
			cachedBytes = (toBigInteger(this)).toByteArray();
		}
		return cachedBytes;
	}

	public String toString()
	{
		return (xorDecode("") + toBigInteger().toString(16));
	}

	public String toText()
	{
		return (xorDecode("") + toString());
	}

	public Object getNative()
	{
		// A fresh array is returned each time, so callers cannot change words through it.
		long[] val = (new long[2]);
		val[0] = (words[0]);
		val[1] = (words[1]);
		return val;
	}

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
				key = 28;
				break;
			case 1:
				key = 76;
				break;
			case 2:
				key = 81;
				break;
			case 3:
				key = 21;
				break;
			default:
				key = 22;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
