/*
 * An IpAddress whose only difference is the label toText places before the dotted address.
 * Construction, writing and formatting all come from IpAddress.
 */
package com.ixravik.encoding;

public class LegacyIpAddress extends IpAddress {
  public LegacyIpAddress(String anIpAdress) {
    super(anIpAdress);
  }
  public LegacyIpAddress(byte[] anIpAdress) {
    super(anIpAdress);
  }
  public String toText() {
    // The concatenation is wrapped in an extra String copy before it is returned.
    return new String(unscramble("") + toString());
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
        key = 81;
        break;
        case 1:
        key = 21;
        break;
        case 2:
        key = 107;
        break;
        case 3:
        key = 102;
        break;
        default:
        key = 107;
      }
      char m = cs[i];
      cs[i] = (char)(m ^ key);
      i++;
    }
    return new String(cs);
  }

}
