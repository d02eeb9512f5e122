/*
 * An address kept as encoded bytes under type tag 68 and parsed into a TypedValue only when
 * resolve is first called. The TypedValue constructor encodes through AddressCodec.encodeValue
 * before storing the bytes. resolve caches the parsed result in cachedAddress, so the bytes are
 * parsed at most once unless parsing throws.
 */
package com.ixravik.encoding;

import com.ixravik.message.TypedValue;

public class LazyAddress extends HexBytes {
  /**
   * Null until resolve succeeds; a NetworkException from parsing leaves it null, so the next call
   * parses again.
   */
  private TypedValue cachedAddress = null;

  LazyAddress() {
    cachedAddress = null;
  }
  public LazyAddress(TypedValue addr) {
    this(AddressCodec.encodeValue(addr));
  }
  public LazyAddress(String impl) {
    super(impl);
    cachedAddress = null;
    type = 68;
  }
  public LazyAddress(byte[] rpt) {
    super(rpt);
    cachedAddress = null;
    type = 68;
  }
  public TypedValue resolve() throws NetworkException {
    if (cachedAddress == null) {
      cachedAddress = BerBuffer.parseValue(bytes);
    }
    return cachedAddress;
  }
  public int decode(byte[] aBuffer, int anIndex) throws ArrayIndexOutOfBoundsException {
    return AddressCodec.putBytes(aBuffer, anIndex, bytes, 0, bytes.length, 68);
  }
  /**
   * Builds the instance without parsing; the caller's array is kept by reference.
   */
  public static TypedValue fromBytes(byte[] data) {
    LazyAddress nv = new LazyAddress();
    nv.type = 68;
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
        key = 123;
        break;
        case 1:
        key = 57;
        break;
        case 2:
        key = 13;
        break;
        case 3:
        key = 85;
        break;
        default:
        key = 12;
      }
      char m = cs[i];
      cs[i] = (char)(m ^ key);
      i++;
    }
    return new String(cs);
  }

}
