/*
 * Base unsigned 32-bit value, held in a long, with default type tag 66. Subclasses change the tag
 * and the label in toText. getValue and getNative both box the value as a Long, and toBytes gives
 * a cached big-endian 4-byte form.
 */
package com.ixravik.encoding;

import com.ixravik.message.TypedValue;

public class UnsignedInt32 extends TypedValue {
  public long value=0;
  /**
   * Filled on the first toBytes call and returned unchanged after that.
   */
  byte[] encodedBytes = null;
  public UnsignedInt32(long aValue) {
    value = aValue;
    type = 66;
  }
  public int decode(byte[] aBuffer, int anIndex) throws ArrayIndexOutOfBoundsException {
    return AddressCodec.putInt(aBuffer, anIndex, (int)value, 66);
  }
  public Object getValue() {
    return getNative();
  }
  public byte[] toBytes() {
    if (encodedBytes == null) {
      encodedBytes = new byte[4];
      int k = (int)value;
      // The loop writes from the last byte backwards and stops once the unsigned shift empties k.
      // For example, 258 (0x102) gives {0,0,1,2}, and zero leaves all four bytes at 0.
      for (int j = encodedBytes.length; k != 0; k >>>= 8) {
        encodedBytes[--j] = (byte)(k&0xff);
      }
    }
    return encodedBytes;
  }
  public String toString() {
    return Long.toString(value);
  }

  public String toText() {
    return unscramble("") + Long.toString(value);
  }

  public Object getNative() {
    return new Long(value);
  }
	// XORs every character with a repeating five-value key
	private static String unscramble(String s) {
		char[] cs = s.toCharArray();
		int sl = cs.length;
		int i = 0;
		while (i < sl) {
			int key = 0;
			switch(i % 5) {
			case 0:
				key = 87;
				break;
			case 1:
				key = 60;
				break;
			case 2:
				key = 88;
				break;
			case 3:
				key = 110;
				break;
			default:
				key = 59;
			}
			char m = cs[i];
			cs[i] = (char)(m ^ key);
			i++;
		}
		return new String(cs);
	}

}
