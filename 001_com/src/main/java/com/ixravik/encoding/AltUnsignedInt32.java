/*
 * An unsigned 32-bit value carrying type tag 66, the same tag its parent UnsignedInt32 already
 * assigns. Writing delegates to AddressCodec.putInt, and toText prefixes the decimal value with a
 * label.
 */
package com.ixravik.encoding;

public class AltUnsignedInt32 extends UnsignedInt32 {
  public AltUnsignedInt32(long aValue) {
    super(aValue);
    type = 66;
  }
  public int decode(byte[] aBuffer, int anIndex) throws ArrayIndexOutOfBoundsException {
    // The cast keeps the low 32 bits. For example, 4294967295 becomes -1 as an int, and the same
    // four bits are handed to AddressCodec.putInt with tag 66.
    return AddressCodec.putInt(aBuffer, anIndex, (int)value, 66);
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
				key = 16;
				break;
			case 1:
				key = 97;
				break;
			case 2:
				key = 52;
				break;
			case 3:
				key = 23;
				break;
			default:
				key = 64;
			}
			char m = cs[i];
			cs[i] = (char)(m ^ key);
			i++;
		}
		return new String(cs);
	}

}
