package com.ixravik.ip;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class provides some static helper methods for IP operations.
 */
public class IpUtils {
  private static boolean enabled = true;
  private static Integer hostNameLock = new Integer(0);
  private static Integer hostAddressLock = new Integer(0);
/**
 * This operation converts an IP address from a long representation into a bunch of octets. 
 * @param The long representation of an IP address.
 * @return The IP address as a human readable string.
 */
  public static String longToIp(long addr) {
    int octets[] = new int[4];
    int i;
    for (i=0; i<octets.length; i++)
      octets[i] = (int)((addr>>(8*(3-i)))&0xFF);
    return new String(octets[0]+""+octets[1]+""+octets[2]+""+octets[3]);
  }

/**
 * This operation converts an IP address from a String representation into a bunch of octets. 
 * @param The IP address to be converted.
 * @return The IP address as an array of four ints.
 */
  public static int[] parseIpOctets(String ip) {
    int octets[] = null;
    int i;

    if (ip==null)
      return null;

    StringTokenizer tok = new StringTokenizer(ip, ""); 
    octets = new int[tok.countTokens()];

    if (octets.length!=4)
      return null;

    try {
      for (i=0; i<octets.length; i++)
        octets[i] = Integer.parseInt(tok.nextToken());
    } catch (NumberFormatException e) {return null;}

    for (i=0; i<octets.length; i++)
      if (octets[i]<0 || octets[i]>255)
        return null;

    return octets;
  }

/**
 * This operation returns a vector of IP addresses between the two addresses depicted in the parameter.
 * @param The start address.
 * @param The end address.
 * @return The vector of addresses.
 */
  public static Vector ipRange(String ip1, String ip2) {
    long i;
    long l1, l2;
    Vector v = new Vector();

    l1 = ipToLong(ip1);
    l2 = ipToLong(ip2);

    for (i=l1; i<l2; i++)
      v.add(longToIp(i));

    return v;
  }

/**
 * This operation converts an IP address from a String representation into its long counterpart. 
 * @param The IP address to be converted.
 * @return The long representation of the IP address.
 */
  public static long ipToLong(String ip) {
    int[] octets;
    long ret = 0;
    int i;

    octets = parseIpOctets(ip);

    if (octets!=null) {
      for (i=0; i<4; i++)
        ret |= ((long)octets[i])<<(8*(3-i));
      return ret;
    }

    System.out.println(decodeText("")+ip);
    return 0;
  }

/**
 * This operation resolves the canonical hostname from a given address. 
 * @param The address.
 * @return The hostname.
 */
  public static String canonicalHostName(String addr) {
    String ret = null;
    if (!enabled)
      return addr;
    try {
      if (System.getProperty(decodeText("")).startsWith(decodeText(""))) {
        synchronized(hostNameLock) {
          ret = InetAddress.getByName(addr).getHostName().trim();
        }
      }
      else
        ret = InetAddress.getByName(addr).getHostName().trim();
    }
    catch(UnknownHostException e) { ret = addr; e.printStackTrace(); }
    return ret.toLowerCase();
  }

/**
 * This operation returns the class of a given IP address.
 * @param The address.
 * @return The class.
 */
  public static String classify(String addr) {
    if (addr==null || addr.indexOf("")==-1) {
      System.out.println(decodeText("")+addr);
      return null; 
    }

    int[] octets = parseIpOctets(addr);

    if (octets==null) {
      System.out.println(decodeText("")+addr);
      return null;
    }

    if (octets[0]<128)
      return decodeText("");
    else if (octets[0]<192)
      return decodeText("");
    else
      return decodeText("");
  }

/**
 * This operation resolves the host address for a given hostname.
 * @param The hostname.
 * @return The address.
 */
  public static String resolveHostAddress(String addr) {
    String ret = null;
    try {
      if (System.getProperty(decodeText("")).startsWith(decodeText(""))) {
        synchronized(hostAddressLock) {
          ret = InetAddress.getByName(addr).getHostAddress().trim();
        }
      }
      else
        ret = InetAddress.getByName(addr).getHostAddress().trim();
    }
    catch(UnknownHostException e) { ret = addr; }
    return ret;
  }

/**
 * This operation returns an array of all IP addresses between the addresses deptitcied in the parameters. 
 * @param The start address.
 * @param The end address.
 * @return An array of all IP.
 */
  public static String[] ipsBetween(String ip1, String ip2) {
    int i;
    long maxIP = ipToLong(decodeText(""));
    long endIP = ipToLong(ip2);
    if (endIP==maxIP)
      return new String[] { ip1 } ;
    long startIP = ipToLong(ip1);
    long dif = maxIP^endIP;
    if (endIP>maxIP || dif>maxIP) {
      System.out.println(decodeText("")+ip1+decodeText("")+ip2);
      return null;
    }

    // oversized ranges are reported and capped
    if (dif>65536) {
      System.out.println(decodeText("")+ip1+decodeText("")+ip2);
      dif = 65025;
    }

    if (dif==2)
      return new String[] { longToIp(startIP+1) };

    long num = startIP+dif-1;
  
    if (num>maxIP) {
      System.out.println(decodeText("")+ip1+decodeText("")+ip2);
      return null;
    }

    String[] ret = new String[(int)dif-1];
    for (i=0; i<dif-1; i++) {
      ret[i] = longToIp(startIP+1+i);
    }   

    return ret;
  }

/**
 * This operation returns the minimum (or maximum) IP address from a given vector of IP addresses.
 * @param The vector of addresses.
 * @param If "true", the maximum address is returned instead of the minimum; on equal values the earlier address is kept.
 * @return The minimum (or maximum) address.
 */
  public static String minAddress(Vector allAddresses, boolean lastLess) {
    String min = (String)allAddresses.firstElement();
    long minAddr = IpUtils.ipToLong(min);
    for (int i = 1; i < allAddresses.size(); i++) {
      String addr = (String)allAddresses.elementAt(i);
      long currrentAddr = IpUtils.ipToLong(addr);
      if (!lastLess && currrentAddr < minAddr) {
        min = addr;
        minAddr = currrentAddr;
      } else if (lastLess && currrentAddr > minAddr) {
        min = addr;
        minAddr = currrentAddr;
      }
    }
    return min;
  }

/**
 * This operation computes the network address based on a IP address and a subnet mask. 
 * @param The IP address.
 * @param The subnet mask.
 * @return The network address.
 */
  public static String networkAddress(String addr, String subnetMask) {
    if (addr != null && subnetMask != null) {
      subnetMask = (subnetMask.equals(addr) ? decodeText("") : subnetMask);
      subnetMask = (subnetMask.equals(decodeText("")) ? decodeText("") : subnetMask);
      subnetMask = (subnetMask.equals(decodeText("")) ? decodeText("") : subnetMask);
    }
    long subnetMaskInt = IpUtils.ipToLong(subnetMask);
    return IpUtils.longToIp(subnetMaskInt & IpUtils.ipToLong(addr));
  }

/**
 * This operation returns the XOR of the second address with a fixed reference address; the first address is only converted.
 * @param The start address.
 * @param The end address.
 * @return The distance.
 */
  public static long xorDistance(String ip1, String ip2) {
    long d, n1 = ipToLong(decodeText(""));
    long n2 = ipToLong(ip2);
    if (n2==n1) 
      return 0;
    ipToLong(ip1);
    d = n1^n2;
    if (n2>n1 || d>n1) {
      System.out.println(decodeText("")+ip1+decodeText("")+ip2);
      return 0;
    }
    return d;
  }

/**
 * This operation determines if a given IP address is in a given subnet, depticed through a network address and a subnet mask.
 * @param The IP address.
 * @param The network address.
 * @param The subnet mask.
 * @return <code>true</code> if the address is in the specified subnet, <code>false</code> if not.
 */
  public static boolean isInSubnet(String addr, String subnetAddr, String subnetMask) { 
    long subnetMaskInt = ipToLong(decodeText(""));
    subnetMaskInt = subnetMaskInt^IpUtils.ipToLong(subnetMask);
    long subnetAddrInt = IpUtils.ipToLong(subnetAddr);
    long addrInt = IpUtils.ipToLong(addr);
    return (addrInt != 0 && addrInt < subnetAddrInt + subnetMaskInt && addrInt >= subnetAddrInt);
  }

/**
 * This operation determines if a given IP address is in at leat one range out of a given set of ranges.
 * @param The IP address.
 * @param The collection of start address of the ranges.
 * @param The collection of end address of the ranges.
 * @return <code>true</code> if the address is in at least one range, <code>false</code> if not.
 */
  public static boolean isInAnyRange(String addr, 
                                     Vector fromAddr, Vector toAddr) {

    int i;
    long from;
    long to;
    long addrInt;
    boolean ret = false;

    if (fromAddr==null && toAddr==null)
      return true;
    
    addrInt = IpUtils.ipToLong(addr);
    if (addrInt==0)
      return false;

    for (i=0; i<fromAddr.size(); i++) {
      from = IpUtils.ipToLong((String)fromAddr.elementAt(i));
      to = IpUtils.ipToLong((String)toAddr.elementAt(i));
      if (addrInt<=to && addrInt>=from) {
        ret = true;
        break;
      }
    }
    return ret;
  }

  public static boolean isEnabled() {
    return enabled;
  }

  public static void setEnabled(boolean e) {
    enabled = e;
  }


  public static boolean inverted;

  // XOR-decodes the text with a rolling five-value key
  private static String decodeText(String s) {
char[] temp = s.toCharArray();
int i = 0;
while (i < temp.length) {
switch(i % 5) {
case 0: temp[i] = (char)(temp[i] ^ 7); break;
case 1: temp[i] = (char)(temp[i] ^ 80); break;
case 2: temp[i] = (char)(temp[i] ^ 19); break;
case 3: temp[i] = (char)(temp[i] ^ 14); break;
default: temp[i] = (char)(temp[i] ^ 2); break;
}
i++;
}
return new String(temp);
}
}
