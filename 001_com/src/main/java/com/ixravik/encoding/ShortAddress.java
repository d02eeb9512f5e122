/*
 * Raw address bytes under type tag 69, built from a string or array through HexBytes, or through
 * fromBytes, which keeps the caller's array. Writing goes through AddressCodec.putBytes with the
 * same tag, and toText adds a label before the HexBytes text.
 */
package com.ixravik.encoding;

import com.ixravik.message.TypedValue;

public class ShortAddress extends HexBytes {
  /**
   * Leaves type unset; fromBytes assigns it right after construction.
   */
  ShortAddress() {
  }
  public ShortAddress(String impl) {
    super(impl);
    type = 69;
  }
  public ShortAddress(byte[] impl) {
    super(impl);
    type = 69;
  }
  public int decode(byte[] aBuffer, int anIndex) throws ArrayIndexOutOfBoundsException {
    // Writes every stored byte, starting at index 0, and returns whatever putBytes returns.
    return AddressCodec.putBytes(aBuffer, anIndex, bytes, 0, bytes.length, 69);
  }
  public static TypedValue fromBytes(byte[] data) {
    ShortAddress nv = new ShortAddress();
    nv.type = 69;
    nv.bytes = data;
    return nv;
  }
  public String toText() {
    return unscramble("") +toString();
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
        key = 91;
        break;
        case 1:
        key = 83;
        break;
        case 2:
        key = 102;
        break;
        case 3:
        key = 119;
        break;
        default:
        key = 78;
      }
      char m = cs[i];
      cs[i] = (char)(m ^ key);
      i++;
    }
    return new String(cs);
  }

}
