/*
 * Packs dotted four-octet addresses into longs and back, and uses that form for mask arithmetic:
 * network size, host lists, membership tests and picking a lowest or highest address. parseOctets
 * feeds addressToLong, which nearly every other method calls; longToAddress reverses the packing.
 * Bad input is logged through LogChannels.primaryLog and then usually shows up as 0 or null, so
 * callers must test for those values. Name and address lookups go through InetAddress and may be
 * serialized on static locks, depending on a system property.
 */
package com.ixravik.net2;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.Vector;

public class AddressUtil
{
  /**
   * When false, resolveHostName returns its argument without any lookup; resolveHostAddress does
   * not consult this flag.
   */
  private static boolean enabled = true;
  /**
   * Separate monitor objects, one per lookup kind, so name lookups and address lookups serialize
   * only among themselves.
   */
  private static Integer dnsLock = new Integer(0);
  private static Integer hostLock = new Integer(0);

  public static boolean getEnabled()
  {
    return enabled;
  }

  public static void setEnabled(boolean enabled)
  {
    AddressUtil.enabled = enabled;
  }

  // Returns one of three labels chosen by the first octet: below 128, below 192, or above.
  public static String validateAddress(String addr)
  {
    if ((addr == null) || (addr.indexOf("") == -1)) {
      LogChannels.primaryLog.logMessage(Strings.lookup(xorTransform("")) + addr, 2);

      return null;
    }
    // A non-null result guarantees exactly four octets, each in 0..255, so octets[0] below is safe
    // to read.
    int[] octets = parseOctets(addr);

    if (octets == null) {
      LogChannels.primaryLog.logMessage(Strings.lookup(xorTransform("")) + addr, 2);

      return null;
    }

    // For example, a first octet of 10 takes this branch, 172 takes the next, and 200 falls
    // through to the last.
    if (octets[0] < 128) return xorTransform("");

    if (octets[0] < 192) return xorTransform("");
    return xorTransform("");
  }

  // Number of host addresses covered by the mask, or 0 if the input is invalid.
  public static long addressDistance(String addr1, String addr2)
  {
    long allOnes = addressToLong(xorTransform(""));
    long mask = addressToLong(addr2);
    if (mask == allOnes)
    {
      return 0L;
    }

    long address = addressToLong(addr1);
    // hostBits keeps the allOnes bits that the mask clears; for example, 0xFFFFFFFF XOR 0xFFFFFF00
    // is 0xFF, or 255.
    long hostBits = allOnes ^ mask;
    // addressToLong returns 0 for unparsable text, so a zero mask or address is treated as invalid
    // here.
    if ((mask != 0L) && (address != 0L) && (mask <= allOnes) && (hostBits <= allOnes))
    {
      return hostBits;
    }

    LogChannels.primaryLog.logMessage(Strings.lookup(xorTransform("")) + addr1 + " " + Strings.lookup(xorTransform("")) + addr2, 2);

    return 0L;
  }

  // Lists the host addresses of a network, without the network and broadcast addresses.
  public static String[] splitRange(String lowAddr, String highAddr)
  {
    long allOnes = addressToLong(xorTransform(""));
    long mask = addressToLong(highAddr);

    // A mask equal to allOnes leaves no host bits, so the input address is returned unchanged as
    // the only entry.
    if (mask == allOnes) {
      String[] single = new String[1];
      single[0] = lowAddr;
      return single;
    }

    long base = addressToLong(lowAddr);
    long size = allOnes ^ mask;

    if ((mask == 0L) || (base == 0L) || (mask > allOnes) || (size > allOnes)) {
      LogChannels.primaryLog.logMessage(Strings.lookup(xorTransform("")) + lowAddr + " " + Strings.lookup(xorTransform("")) + highAddr, 2);

      return null;
    }

    // Larger sizes are logged and reduced to 65025, which bounds the array allocated below.
    if (size > 65536L) {
      LogChannels.primaryLog.logMessage(Strings.lookup(xorTransform("")) + lowAddr + " " + Strings.lookup(xorTransform("")) + highAddr, 2);

      size = 65025L;
    }

    // With size 2 the only address between network and broadcast is base + 1.
    if (size == 2L) {
      String[] single = new String[1];
      single[0] = longToAddress(base + 1L);
      return single;
    }

    // Rejects a range whose last address would run past allOnes.
    if (base + size - 1L > allOnes) {
      LogChannels.primaryLog.logMessage(Strings.lookup(xorTransform("")) + lowAddr + " " + Strings.lookup(xorTransform("")) + highAddr, 2);

      return null;
    }

    // There are size - 1 entries, base+1 through base+size-1; with size 255 that is 254 addresses,
    // ending at base+254.
    String[] stringsAddr =
        new String[(int)size - 1];

    for (int i = 0; i < size - 1L; ++i)
      stringsAddr[i] = longToAddress(base + 1L + i);

    return stringsAddr;
  }

  public static String intersectAddresses(String addr1, String addr2)
  {
    if ((addr1 != null) && (addr2 != null)) {
      if (addr1.equals(addr2)) {
        addr2 = xorTransform("");
      }
      if (addr2.equals(xorTransform(""))) {
        addr2 = xorTransform("");
      }
      if (addr2.equals(xorTransform(""))) {
        addr2 = xorTransform("");
      }
    }
    // A null or unparsable address packs to 0, so the AND then yields the all-zero address.
    long mask = addressToLong(addr2);
    return longToAddress(addressToLong(addr1) & mask);
  }

  public static String longToAddress(long longAddr)
  {
    int[] octets = new int[4];

    for (int i = 0; i < 4; ++i)
    {
      // Octet i is taken from bits 24-8i; for example, 0x0A000001 gives 10, 0, 0, 1.
      octets[i] = (int)(longAddr >> 8 * (3 - i) & 255L);
    }

    String str = octets[0] + "" + octets[1] + "" + octets[2] + "" + octets[3];

    return str;
  }

  public static long addressToLong(String address)
  {
    int[] octets = parseOctets(address);

    if (octets == null) {
      LogChannels.primaryLog.logMessage(Strings.lookup(xorTransform("")) + address, 2);

      return 0L;
    }

    long longAddr = 0L;

    for (int i = 0; i < 4; ++i)
    {
      // Puts the first octet in the highest byte; the result never exceeds 32 bits, so it is never
      // negative.
      longAddr |= (long)octets[i] << 8 * (3 - i);
    }

    return longAddr;
  }

  public static int[] parseOctets(String addr)
  {
    if (addr == null) {
      return null;
    }

    StringTokenizer st = new StringTokenizer(addr, "");

    int count = st.countTokens();
    // Anything other than exactly four tokens is rejected before any parsing.
    if (count != 4) {
      return null;
    }

    int[] ret = new int[count];
    try {
      for (int k = 0; k < 4; ++k)
      {
        ret[k] = Integer.parseInt(st.nextToken());
      }
    }
    catch (NumberFormatException nfe)
    {
      return null;
    }

    // parseInt accepts a sign, so text such as "-1" gets through parsing and must be rejected
    // here.
    for (int j = 0; j < 4; ++j) {
      if (ret[j] < 0) {
        return null;
      }
      if (ret[j] > 255) {
        return null;
      }
    }

    return ret;
  }

  public static String resolveHostName(String iPAddress)
  {
    if (!enabled) {
      return iPAddress;
    }

    String first;
    try
    {
      String prop = System.getProperty(xorTransform(""));
      // Lookups are serialized when the property has the given prefix.
      if (prop.startsWith(xorTransform("")))
      {
        synchronized (dnsLock)
        {
          first = InetAddress.getByName(iPAddress).getHostName().trim();
        }
      }
      else
      {
        first = InetAddress.getByName(iPAddress).getHostName().trim();
      }
    }
    catch (UnknownHostException uhe)
    {
      // If the lookup fails, the input text itself becomes the result and is still lowercased
      // below.
      first = iPAddress;
    }

    return first.toLowerCase();
  }

  public static String resolveHostAddress(String iPAddress)
  {
    String first;
    try
    {
      String prop = System.getProperty(xorTransform(""));
      // Lookups are serialized when the property has the given prefix.
      if (prop.startsWith(xorTransform("")))
      {
        synchronized (hostLock)
        {
          first = InetAddress.getByName(iPAddress).getHostAddress().trim();
        }
      }
      else
      {
        first = InetAddress.getByName(iPAddress).getHostAddress().trim();
      }
    }
    catch (UnknownHostException uhe)
    {
      // A failed lookup returns the input unchanged.
      first = iPAddress;
    }

    return first;
  }

  // True if addr lies within the network given by lowRange and the mask highRange.
  public static boolean isAddressInRange(String addr, String lowRange, String highRange)
  {
    long allOnes = addressToLong(xorTransform(""));

    long mask = addressToLong(highRange);
    // lowRange is masked, so any host bits set in it do not move the network start.
    long network = addressToLong(lowRange) & mask;
    long hostBits = allOnes ^ mask;
    long value = addressToLong(addr);

    if (value == 0L) return false;
    if (value >= network + hostBits) return false;
    return value >= network;
  }

  // Picks the highest address if wantHighestVal is set, else the lowest.
  public static String selectExtreme(Vector ipv, boolean wantHighestVal)
  {
    // firstElement throws NoSuchElementException on an empty vector.
    String extreme = (String)ipv.firstElement();

    long extremeVal = addressToLong(extreme);

    for (int k = 1; k < ipv.size(); ++k) {
      String currentExtreme = (String)ipv.elementAt(k);
      long currentVal = addressToLong(currentExtreme);

      // The comparisons are strict, so on ties the earlier element is kept; unparsable entries
      // compare as 0.
      if (!wantHighestVal) {
        if (currentVal < extremeVal) {
          extreme = currentExtreme;
          extremeVal = currentVal;
        }
      }
      else if (currentVal > extremeVal) {
        extreme = currentExtreme;
        extremeVal = currentVal;
      }
    }

    return extreme;
  }

  public static boolean isInAnyRange(String addr, Vector lowRanges, Vector highRanges)
  {
    if ((lowRanges == null) && (highRanges == null))
    {
      return true;
    }

    long addText = addressToLong(addr);
    if (addText == 0L) {
      return false;
    }

    // lowRanges and highRanges are read as parallel lists of explicit bounds, both inclusive, with
    // no mask applied.
    for (int j = 0; j < lowRanges.size(); ++j) {
      long low = addressToLong((String)lowRanges.elementAt(j));
      long high = addressToLong((String)highRanges.elementAt(j));
      if ((addText <= high) && (addText >= low)) {
        return true;
      }
    }

    return false;
  }

  // Decodes an obfuscated string literal.
  private static String xorTransform(String s) {
    char[] txt = s.toCharArray();
    int n = txt.length;
    int i = 0;
    while (i < n) {
      int key;
      // The key cycles with position modulo 5, and XOR is its own inverse, so the same call both
      // encodes and decodes.
      switch (i % 5) {
        case 0:
          key = 118;
          break;
        case 1:
          key = 68;
          break;
        case 2:
          key = 45;
          break;
        case 3:
          key = 104;
          break;
        default:
          key = 86;
          break;
      }
      txt[i] = (char)(txt[i] ^ key);
      ++i;
    }
    return new String(txt);
  }
}
