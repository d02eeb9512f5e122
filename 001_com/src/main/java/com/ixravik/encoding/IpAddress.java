/*
 * Holds a network address as raw bytes under type tag 64 and renders it as dotted decimal text.
 * Bytes come from a host string resolved through InetAddress, from a 4-byte array copied in, or
 * from fromBytes, which keeps the caller's array. toString builds the dotted text once and caches
 * it in cachedText, and getHostName2 reverse-resolves that text.
 */
package com.ixravik.encoding;

import com.ixravik.message.TypedValue;
import java.net.UnknownHostException;

public class IpAddress extends HexBytes {
  /**
   * Set lazily by toString; it stays null while bytes is empty.
   */
  String cachedText = null;
  private static final char[] DIGITS = {
      '0','1','2','3','4','5','6','7','8','9'
  };

  public IpAddress(String anIpAdress) {
    type = 64;
    // A null or matching input yields four zero bytes without any name lookup.
    if (anIpAdress == null || anIpAdress.equals(unscramble(""))) {
      bytes = new byte[4];
      return;
    }
    try {
      java.net.InetAddress inet = java.net.InetAddress.getByName(anIpAdress);
      // The lookup may return 16 bytes for an IPv6 name; on failure the error is printed and bytes
      // is not assigned here.
      bytes = inet.getAddress();
    } catch (SecurityException ex) {
      System.err.println(unscramble("") + ex);
    } catch (UnknownHostException ex1) {
      System.err.println(unscramble("") + ex1);
    }
  }
  public IpAddress(byte[] anIpAdress) {
    type = 64;
    // Zeros are allocated first, so a null or wrong-length argument leaves an all-zero 4-byte
    // address rather than failing.
    bytes = new byte[4];
    if (anIpAdress == null) {
      System.err.println(unscramble(""));
      return;
    }
    if (anIpAdress.length != 4) {
      System.err.println(unscramble(""));
      return;
    }
    System.arraycopy(anIpAdress, 0, bytes, 0, anIpAdress.length);
  }

  public int decode(byte[] aBuffer, int anIndex) throws ArrayIndexOutOfBoundsException {
    return AddressCodec.putBytes(aBuffer, anIndex, bytes, 0, bytes.length, 64);
  }
  public Object getValue() {
    return toString();
  }
  public static String formatDotted(byte[] data) {
    char[] cs = new char[data.length*4];
    int j = 0;
    for (int i = 0; i < data.length; i++) {
      int b = ((int)data[i])&0xFF;
      if (b > 99) {
        cs[j++] = DIGITS[b/100];
        b = b%100;
        cs[j++] = DIGITS[b/10];
        b %= 10;
      }
      else if (b > 9) {
        cs[j++] = DIGITS[b/10];
        b %= 10;
      }
      cs[j++] = DIGITS[b];
      cs[j++] = '.';
    }
    return new String(cs, 0, j-1);
  }

  public static TypedValue fromBytes(byte[] data) {
    IpAddress nv = new IpAddress();
    nv.type = 64;
    // The array is stored by reference, not copied.
    nv.bytes = data;
    return nv;
  }
  IpAddress() {
    cachedText = null;
  }

  /**
   * Falls back to the dotted text when the lookup throws UnknownHostException or
   * SecurityException.
   */
  public String getHostName2() {
    String x = toString();
    try {
      java.net.InetAddress addr = java.net.InetAddress.getByName(x);
      return addr.getHostName();
    }
    catch (UnknownHostException ue) {
    } catch (SecurityException ue2) {
    }
    return x;
  }
  public String toString() {
    if (cachedText == null) {
      if (bytes.length != 0)
        cachedText = formatDotted(bytes);
    }
    return cachedText;
  }
  public String toText() {
    return unscramble("") + toString();
  }
  public Object getNative() {
    return (bytes.length == 0) ? null : super.toString();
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
				key = 37;
				break;
			case 1:
				key = 46;
				break;
			case 2:
				key = 94;
				break;
			case 3:
				key = 68;
				break;
			default:
				key = 111;
			}
			char m = cs[i];
			cs[i] = (char)(m ^ key);
			i++;
		}
		return new String(cs);
	}
}
