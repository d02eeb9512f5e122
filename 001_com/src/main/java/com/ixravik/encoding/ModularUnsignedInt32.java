/*
 * An unsigned 32-bit counter under type tag 65 that can measure how far it is ahead of another
 * value on a 2^32 circle. The object overload simply unwraps the other counter's value.
 */
package com.ixravik.encoding;

public class ModularUnsignedInt32 extends UnsignedInt32 {
  public ModularUnsignedInt32(long aValue) {
    super(aValue);
    type = 65;
  }
  public int decode(byte[] aBuffer, int anIndex) throws ArrayIndexOutOfBoundsException {
    return AddressCodec.putInt(aBuffer, anIndex, (int)value, 65);
  }
  // distance modulo 2^32, wrapping around when other is ahead of value
  public long modularDistance(long other) {
    long md = value-other;
    if (md < 0) {
      // With value 5 and other 10, the raw difference is -5, so the result becomes 4294967295 - 5
      // + 1 = 4294967291, that is 2^32 - 5.
      md = ((long)(0xFFFFFFFFL)-(other-value)+1L);
    }
    return md;
  }
  public long modularDistance(ModularUnsignedInt32 other) {
    return modularDistance(other.value);
  }
  public String toText() {
    return unscramble("") + Long.toString(value);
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
				key = 20;
				break;
			case 1:
				key = 3;
				break;
			case 2:
				key = 33;
				break;
			case 3:
				key = 13;
				break;
			default:
				key = 118;
			}
			char m = cs[i];
			cs[i] = (char)(m ^ key);
			i++;
		}
		return new String(cs);
	}

}
