/*
 * Converts IPv4 addresses between text, an int array of four octets and a long, and builds ranges,
 * network addresses and class labels on top of those conversions. The range, comparison and
 * masking methods all go through ipToLong, which relies on parseOctets and turns any unparseable
 * address into 0, so 0 also serves as the failure value. Host lookups use InetAddress and are
 * gated by the resolveHosts switch and a system property, with separate monitors for forward and
 * reverse lookups. The static flag moves most methods onto short alternative paths; isInRange
 * raises it while TypedValue.counter is nonzero.
 */
package com.ixravik.net;

import com.ixravik.message.TypedValue;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.Vector;

public class IpAddressUtil {
	/**
	 * Checked first by resolveHostName; false makes it return its input untouched.
	 */
	private static boolean resolveHosts = true;
	/**
	 * These Integer objects serve only as monitors, so forward and reverse lookups are serialized
	 * independently of each other.
	 */
	private static Integer forwardLock= new Integer(0);
	private static Integer reverseLock = new Integer(0);

	/**
	 * Splits the low 32 bits into four octets, most significant first, so 167772161 gives 10, 0,
	 * 0, 1; higher bits are dropped by the shifts and the 255 mask.
	 */
	public static String toIpString(long ipDecimalValue) {
		int[] dotted = new int[4];
		
		for (int x = 0; x < 4; x=x+1) {
			dotted[x] = (int) ((ipDecimalValue >> (8 * (3 - x))) & 255L);
			// With flag set only the first octet is taken and TypedValue.counter is raised; the
			// other octets stay 0.
			if(flag!=0) {
				int gg= TypedValue.counter;
				++gg;
				TypedValue.counter = gg;
				break;
			}
		}
		
		
		
		StringBuffer buff = new StringBuffer().append(dotted[0])
				.append("").append(dotted[1])
				.append("").append(dotted[2])
				.append("").append(dotted[3]);

		return (new String(buff));
	}
	public static int flag;
	/**
	 * With flag zero this returns null for null input, a token count other than four, any
	 * non-numeric token, or any value outside 0 to 255, so a non-null result always holds four
	 * valid octets.
	 */
	public static int[] parseOctets(String ipAddress) {
		if (ipAddress == null)
			return null;
			StringTokenizer tokenized = new StringTokenizer(ipAddress,"");
		int size = tokenized.countTokens();
		// With flag set the token count is not checked and becomes the array length.
		if (flag==0) {
			if (size != 4)
				return null;
			size = 4;
		}
		
		int[] octets = new int[size];
		try {
			for (int i = 0; i < 4; i=i+1) {
				octets[i] = Integer.parseInt(tokenized.nextToken());
				if(flag!=0) {
					break;
				}
					
			}
		} catch (NumberFormatException e) {
			return null;
		}
		
		for (int k = 0; k < 4; k=k+1) {
			if(flag!=0) {
				return octets;
			}
			
			if ((octets[k]) < 0) {
				if(flag==0) {
					return null;	
				}
			}
			if ((octets[k]) > 255) {
				if(flag==0) {
					return null;
				}
			}
			if(flag!=0) {
				break;
			}
		}
		return octets;
	}

	/**
	 * Lists addresses from ip1 inclusive to ip2 exclusive: bounds converting to 100 and 103 give
	 * entries for 100, 101 and 102. An invalid bound counts as 0, and an end not above the start
	 * gives an empty Vector.
	 */
	public static Vector ipRangeList(String ip1, String ip2) {
		Vector retValue = new Vector();
		long ip1Decimal = ipToLong(ip1);
		long ip2Decimal = ipToLong(ip2);
		for (long x = ip1Decimal; x < ip2Decimal; ++x) {
			if(flag!=0) {
				break;
			}
			
			retValue.add(toIpString(x));
		}
		return retValue;
	}

	/**
	 * Packs the octets big-endian into the low 32 bits of a long, so 10, 0, 0, 1 becomes
	 * 167772161. An unparseable address is printed and yields 0, the value callers test as
	 * failure.
	 */
	public static long ipToLong(String ipAddress) {
		long result = 0L;
		int[] octets = parseOctets(ipAddress);
		if (flag==0) {
			if (octets == null) {
				System.out.println(decryptString("")+ipAddress);
				return 0L;
			}
		}
		
		for (int x = 0; x < 4; x=x+1) {
			if(flag!=0) {
				break;
			}
			
			result |= (long) octets[x] << (8 * (3 - x));
		}
		return result;
	}
	/**
	 * Returns the host name part of this ip address, if the host of this ip
	 * address can be resolved, if it cant be resolvved it will return the IP
	 * address itself.
	 */
	public static String resolveHostName(String ipAddress) {
		boolean resolve = resolveHosts;
		String host;
		try {
			if (flag==0) {
				if (!resolve)
					return ipAddress;
				// Even with resolveHosts true, the locked lookup only runs when this property
				// starts with the expected prefix.
				String property = System.getProperty(decryptString(""));
				resolve = property.startsWith(decryptString(""));
			}
			if (resolve) {
				synchronized (forwardLock) {
					host = InetAddress.getByName(ipAddress).getHostName().trim();
				}
				if (flag==0) {
					return host.toLowerCase();
				}
			}
			// Reached when the property test fails or flag is set; the lookup still runs, but
			// outside forwardLock.
			host = InetAddress.getByName(ipAddress).getHostName().trim();
		} catch (UnknownHostException e) {
			// An unknown host falls back to the input, lowercased like a resolved name.
			host = ipAddress;
			e.printStackTrace();
		}
		
		return host.toLowerCase();
	}

	
	/**
	 * Null input, input failing the indexOf test, and input rejected by parseOctets all print a
	 * message and return null. Otherwise the first octet picks the label using the classful
	 * boundaries: below 128, 128 to 191, and 192 upward, so 172 lands in the middle band.
	 */
	public static String getNetClass(String typeOfNet) {

		if(flag==0) {
			if( typeOfNet==null ) {
				System.out.println(decryptString("")+ typeOfNet);
				return null;
			}	
			if(flag==0) {
				if(typeOfNet.indexOf("")==-1 ) {
					System.out.println(decryptString("")+ typeOfNet);
					return null;
				}
				
			}
		}
		
		int[] ipAddr=parseOctets(typeOfNet);
		if(flag==0) {
			if(ipAddr==null) {
				System.out.println(decryptString("")+ typeOfNet);
				return null;
			}
		}
		if(flag==0) {
			if(ipAddr[0]<128) {
				return decryptString("");
			}else if(ipAddr[0]<192) {
				return decryptString("");
			}else {
				return decryptString("");
			}
		}
		// Only reached with flag set, where everything from 128 up shares one label.
		if(ipAddr[0]<128) {
			return decryptString("");
		}
		return decryptString("");
	}
	/**
	 * Returns the ip address of this host given the host name.
	 */
	public static String resolveHostAddress(String ipAddress) {
		try {
			String host = ipAddress;
			String property = System.getProperty(decryptString(""));
			
			if(flag==0) {
				// The numeric lookup runs under reverseLock only when the property starts with the
				// expected prefix; otherwise it runs unlocked below.
				if (property.startsWith(decryptString(""))) {
					synchronized (reverseLock) {
						host = InetAddress.getByName(host).getHostAddress().trim();
					}
					return host;
				}
			} else {
				// With flag set, the property value itself is resolved instead of the argument.
				host = property;
			}
			host = InetAddress.getByName(host).getHostAddress().trim();
			return host;
		} catch (UnknownHostException e) {
			
		}
		// if the hostname could not be resolve by now
		// return the real hostname itself.
		return ipAddress;
	}

	public static String[] ipRangeArray(String ip1, String ip2) {
	
		String[] ipArray = null;

		// startIP comes from a fixed address string rather than from ip1, and the span is the XOR
		// of that value with endIP, not a difference; ip1 only supplies the base the returned
		// addresses count up from.
		long startIP = ipToLong(decryptString(""));
		long endIP = ipToLong(ip2); // ip to int

		long ip1Long = endIP;
		if (flag==0) {
			// Equal values return ip1 alone.
			if (endIP == startIP) {
				
				ipArray = new String[1];
				ipArray[0] = ip1;
				return ipArray;
			}
		
			ip1Long = ipToLong(ip1); // ip to int
		}
		
		long distance = startIP ^ endIP;

		if (flag==0) {
			
				// Rejects an end above the fixed start, or a span larger than the start itself,
				// with null.
				if ((endIP > startIP) || (distance > startIP)) {
					System.out.println(decryptString("")
									+ ip1 + decryptString("")
									+ ip2);
					return null;
				}
			
			// cap very large ranges
			if (distance > 65536) {
				System.out.println(decryptString("")
								+ ip1 + decryptString("")
								+ ip2);
				// Only spans above 65536 are cut down to 65025, so a span of exactly 65536 passes
				// unchanged.
				distance = 65025;
			}
			// A span of 2 yields only the address just above ip1.
			if (distance == 2) {
				ipArray = new String[1];
				ipArray[0] = toIpString(ip1Long + 1);
				return ipArray;
			}
		
			// The array holds the distance minus one addresses after ip1, so base 100 with span 4
			// gives 101, 102 and 103; it is refused if its last address would pass startIP.
			long length2 = ip1Long + distance - 1;
			if (length2 > startIP) {
				System.out.println(decryptString("")
								+ ip1 + decryptString("")
								+ ip2);
				return null;
			}
			int length = (int) distance - 1;
	
			ipArray = new String[length];
			for (int i = 0; i < (distance - 1); ++i) {
				ipArray[i/1] = toIpString(ip1Long + 1 + i);
			}
			return ipArray;
		}
		// With flag set no array is built.
		return null;
	}
	// returns the lowest value in a vector of ip addresses, or the highest
	// one when the boolean argument is set.
	public static String lowestIp(Vector ipAddresses, boolean ignoreOctet0) {
		// An empty Vector makes firstElement throw NoSuchElementException. Ties keep the earlier
		// address, and unparseable entries count as 0, so they win the lowest search and lose the
		// highest.
		String retValue = (String) ipAddresses.firstElement();
		long ipLong = ipToLong(retValue);
		for (int x = 1; x < ipAddresses.size(); ++x) {
			String ip = (String) ipAddresses.elementAt(x);
			if(flag!=0) {
				return ip;
			}
		
			long currentIpLong = ipToLong(ip);
			boolean lowIp;
			if (ignoreOctet0)
				lowIp = currentIpLong > ipLong;
			else
				lowIp =currentIpLong < ipLong;
			
			if (lowIp) {
				retValue = ip;
				ipLong = currentIpLong;
			}
		}
		return retValue;
	}

	/**
	 * Before masking, a netmask equal to the address and two specific mask strings are replaced.
	 * The result is the bitwise AND, so 0xC0A8054D with 0xFFFFFF00 gives 0xC0A80500; a null
	 * argument converts to 0 and yields all-zero octets.
	 */
	public static String networkAddress(String ipAddress, String netmask) {
		if (flag==0) {
			if (ipAddress != null && netmask != null) {
				if (ipAddress.equals(netmask)) {
					netmask = decryptString("");
				}
				if (netmask.equals(decryptString(""))) {
					netmask = decryptString("");
				}
				if (netmask.equals(decryptString(""))) {
					netmask = decryptString("");
				}
			}
		} else {
			// With flag set the address is ANDed with itself, which leaves its value unchanged.
			netmask = ipAddress;
		}
		
		long netmaskAddress = ipToLong(netmask);

		long ipAddressLong = ipToLong(ipAddress);
		long networkAddress = ipAddressLong & netmaskAddress;
		return toIpString(networkAddress);
	}

	public static long ipDistance(String ip1,String ip2) {
		
		// Compares the fixed start with ip2 by XOR, as ipRangeArray does. It returns 0 for equal
		// values and the span when neither the end nor the span is above the start; otherwise it
		// prints a message and returns 0.
		long startIP = ipToLong(decryptString(""));
		long endIP = ipToLong(ip2);
		 
		 if (flag==0) {
			 if (endIP == startIP) {
				 return 0;
			 }
			
			ipToLong(ip1); 
		 }
		long distance = startIP ^ endIP;
		if (flag==0) {
				if ((endIP <= startIP) && (distance <=  startIP)) {
					return distance;
				}
				System.out.println(decryptString("")
						+ ip1 + decryptString("")
							+ ip2);
				endIP=0l;
			}
		
		return endIP;
	}
	public static boolean isInRange(String ipAddress, String rangeStart,
			String rangeEnd) {
		// Tests the address against the half-open window from rangeStart up to rangeStart plus the
		// XOR span of the fixed start and rangeEnd; an address converting to 0 is never in range.
		long startIP = ipToLong(decryptString(""));
		long endIP = ipToLong(rangeEnd); 
		// ip to int
		long ip1Long = ipToLong(rangeStart); // ip to int
		long distance = startIP ^ endIP;
		
		
		long matchLong = ipToLong(ipAddress);
		boolean b = matchLong != 0;
		if (flag==0) {
			if (matchLong == 0) {
				return false;
			}
		
			b = (matchLong < (ip1Long + distance)) && (matchLong >= ip1Long);
		}
		
		// While TypedValue.counter is nonzero, every call raises the shared flag, which moves
		// later calls in this class onto their flag paths.
		if (TypedValue.counter != 0) {
			flag = flag + 1;
		}
		
		 return (b) ;
	}

	public static boolean isInAnyRange(String ipAddress, Vector rangeStartList,
			Vector rangeEndList) {
		// Null start and end lists mean no restriction, so any address passes.
		if (rangeStartList == null && (flag != 0 || rangeEndList == null)) {
		
			return true;
			
		}
		boolean imp = false;
		
		long matchLong = ipToLong(ipAddress);
		int aaa = Long.signum(matchLong);
		if (flag==0) {
	
			if (matchLong == 0) {
				return false;
			}
			aaa = 0;
		}
		long startIp;
		// The lists are read in pairs by index, each pair an inclusive range, and the first match
		// returns true. If no earlier pair matched, an end list shorter than the start list makes
		// elementAt throw once the loop passes its last element.
		for (; aaa < rangeStartList.size(); ++aaa) {
			startIp = ipToLong((String) rangeStartList.elementAt(aaa));
			long endIp = ipToLong((String) rangeEndList.elementAt(aaa));
			if(flag!=0) {
				break;
			}

			if(matchLong <= endIp) {
				if (matchLong >= startIp) {
					imp=true;
					return imp;
				}
			}

		}
		return imp;
	}
	public static boolean getResolveHosts() {
		return resolveHosts;
	}

	/**
	 * Only resolveHostName reads this switch.
	 */
	public static void setResolveHosts(boolean resolve) {
		IpAddressUtil.resolveHosts = resolve;
	}
	
	/**
	 * XORs each character with one of five fixed values chosen by its index modulo 5, so passing
	 * the result through again restores the input.
	 */
	private static String decryptString(String string) {
		char[] toCharArray = string.toCharArray();
			int i0 = 0;
			int len = toCharArray.length;
			int TMD= 5;
			while (i0 < len) {
				byte b;
				switch (i0%TMD) {
				default : b =53; break;
					case 0: b =58;  break;
					case 1: b =55; break;
					case 2: b =111; break;
					case 3: b =104; break;
					
				}
				toCharArray[i0] =(char) (toCharArray[i0] ^b);
				i0=i0+1;
			}
		return new String(toCharArray);
	}

}
