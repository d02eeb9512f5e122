/*
 * Static helpers for four-octet IPv4 address text: parseOctets validates the text, addressToLong
 * packs it into a long, and longToAddress unpacks it again, so most other methods work on plain
 * longs. Network masks, subnet sizes, host-range expansion, subnet and range membership, and
 * lowest/highest selection are built on that round trip. A failed parse is logged and becomes 0,
 * and callers treat 0 as invalid. Host-name lookups go through InetAddress, switched by the shared
 * resolveHosts flag and optionally serialized on the two lock objects.
 */
package com.ixravik.config2;

import com.ixravik.command.Messages;
import com.ixravik.logging.ConfigLoader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

public class AddressUtils
{
    /**
     * Read only by resolveHostName; true by default, so lookups happen unless a caller turns them
     * off.
     */
    private static boolean resolveHosts = true;
    /**
     * Separate lock instances for name and address lookups, so one kind of lookup does not block
     * the other.
     */
    private static Integer hostLock = new Integer(0);
    private static Integer addressLock = new Integer(0);

    public static boolean getResolveHosts()
    {
        return resolveHosts;
    }

    public static void setResolveHosts(boolean aResolveHosts)
    {
        AddressUtils.resolveHosts = aResolveHosts;
    }

    public static String normalizeIpv4(String addrString)
    {
        // Null input is logged and yields null rather than an exception.
        if (addrString == null || addrString.indexOf("") == -1)
        {
            ConfigLoader.mainLog.logMessage(Messages.translate(unscramble("")) + addrString, 2);
            return(null);
        }

        int[] addressOctets = parseOctets(addrString);
        if (addressOctets == null)
        {
            ConfigLoader.mainLog.logMessage(Messages.translate(unscramble("")) + addrString, 2);
            return(null);
        }
        // Picks one of three fixed results by the range of the first octet: below 128, 128 to 191,
        // and 192 and above.
        if (addressOctets[0] < 128)
        {
            return(unscramble(""));
        }
        else if (addressOctets[0] < 192)
        {
            return(unscramble(""));
        }
        else
        {
            return(unscramble(""));
        }
    }

    public static long subnetSize(String masterNet, String otherNet)
    {
        long netSize = addressToLong(unscramble(""));
        long thisMask = addressToLong(otherNet);
        if (thisMask == netSize)
        {
            return(0L);
        }
        long masterMask = addressToLong(masterNet);
        // XOR of the mask with the reference value netSize gives the size returned here; a mask
        // equal to netSize returns 0 before this point.
        long thisSubnetSize = (thisMask ^ netSize);
        // A zero mask, an unparseable master net, or a mask or size above the reference value is
        // logged and returns 0, the same as the single-address case.
        if ((thisMask == 0L) || (masterMask == 0L) || (thisMask > netSize) || (thisSubnetSize > netSize))
        {
            ConfigLoader.mainLog.logMessage(Messages.translate(unscramble("")) + masterNet + " " + Messages.translate(unscramble("")) + otherNet, 2);
            return(0L);
        }
        return(thisSubnetSize);
    }

    public static String[] expandRange(String startAddressString, String maskString)
    {
        long netSize = addressToLong(unscramble(""));
        long thisMask = addressToLong(maskString);
        if (thisMask == netSize)
        {
            // A mask equal to the reference value means a single address, returned as given
            // without parsing.
            String[] singleAddress = { startAddressString };
            return(singleAddress);
        }
        long start = addressToLong(startAddressString);
        long thisSubnetSize = (thisMask ^ netSize);
        if (thisMask == 0L || start == 0L || thisMask > netSize || thisSubnetSize > netSize)
        {
            ConfigLoader.mainLog.logMessage(Messages.translate(unscramble("")) + startAddressString + " " + Messages.translate(unscramble("")) + maskString, 2);
            return(null);
        }
        // Oversized ranges are logged and capped
        if (thisSubnetSize > 65536L)
        {
            ConfigLoader.mainLog.logMessage(Messages.translate(unscramble("")) + startAddressString + " " + Messages.translate(unscramble("")) + maskString, 2);
            thisSubnetSize = 65025L;
        }
        // For a size of 2, only start+1 is returned.
        if (thisSubnetSize == 2)
            return(new String[] { longToAddress(start+1) });
        // Rejects ranges whose last address, start+size-1, would pass the reference value.
        if (start+thisSubnetSize-1 > netSize)
        {
            ConfigLoader.mainLog.logMessage(Messages.translate(unscramble("")) + startAddressString + " " + Messages.translate(unscramble("")) + maskString, 2);
            return(null);
        }
        // The start address itself is excluded, so a size of n gives n-1 entries, start+1 through
        // start+n-1.
        String[] addresses = new String[(int)thisSubnetSize-1];
        for (int i = 0; i < thisSubnetSize-1; i++)
        {
            addresses[i] = longToAddress(start+1+i);
        }
        return(addresses);
    }

    public static String networkAddress(String address, String mask)
    {
        if (address != null && mask != null)
        {
            // The mask substitutions happen only when both arguments are non-null; otherwise the
            // null goes to addressToLong, which logs it and gives 0, so the result is all zero
            // octets.
            if (address.equals(mask))
                mask = unscramble("");
            if (mask.equals(unscramble("")))
                mask = unscramble("");
            if (mask.equals(unscramble("")))
                mask = unscramble("");
        }

        long maskLong = addressToLong(mask);
        long addressLong = addressToLong(address);
        String netLong = longToAddress(addressLong & maskLong);
        return(netLong);
    }

    public static String longToAddress(long address)
    {
        int[] octets = new int[4];
        for (int i = 0; i < 4; i++)
        {
            // Octet i comes from bits 24, 16, 8 and 0 in turn; for example 167772161 gives 10, 0,
            // 0 and 1.
            long shift = 8 * (3-i);
            octets[i] = (int)((address >> shift) & 255L);
        }
        return(new String(octets[0] + "" + octets[1] + "" + octets[2] + "" + octets[3]));
    }

    public static long addressToLong(String addrString)
    {
        long result = 0L;

        int[] octets = parseOctets(addrString);
        if (octets == null)
        {
            // An unparseable address is logged and returns 0, which isInSubnet and isInRanges
            // treat as no match.
            ConfigLoader.mainLog.logMessage(Messages.translate(unscramble("")) + addrString, 2);
            return(0L);
        }

        for (int i = 0; i < 4; i++)
        {
            int octet = octets[i];
            long shift = 8 * (3-i);
            // Packs the first octet into the top byte: octets 10, 0, 0, 1 give (10<<24)|1 =
            // 167772161.
            result |= (long)octet << shift;
        }
        return(result);
    }

    public static int[] parseOctets(String addrString)
    {
        if (addrString == null)
            return(null);

        StringTokenizer tok = new StringTokenizer(addrString, "");
        int numberOfTokens = tok.countTokens();
        // Accepts exactly four tokens; more or fewer return null.
        if (numberOfTokens != 4)
            return(null);

        int[] octets = new int[4];
        try
        {
            for (int i = 0; i < 4; i++)
                octets[i] = Integer.parseInt(tok.nextToken());
        }
        catch (NumberFormatException nfe)
        {
            return(null);
        }
        for (int i = 0; i < 4; i++)
        {
            // Each octet must lie in 0 to 255, or the whole address is rejected.
            if (octets[i] < 0)
                return(null);
            if (octets[i] > 255)
                return(null);
        }

        return(octets);
    }

    public static String resolveHostName(String hostName)
    {
        // With lookups switched off the name comes back unchanged, not lowercased.
        if (!resolveHosts)
            return(hostName);
        String result = null;
        try
        {
            if (System.getProperty(unscramble("")).startsWith(unscramble("")))
            {
                // Only when the system-property check passes are name lookups serialized on
                // hostLock.
                synchronized (hostLock)
                {
                    result = InetAddress.getByName(hostName).getHostName().trim();
                }
            }
            else
            {
                result = InetAddress.getByName(hostName).getHostName().trim();
            }
        }
        catch (UnknownHostException uhe)
        {
            // An unresolvable name falls back to the input, which is still lowercased below.
            result = hostName;
        }
        return(result.toLowerCase());
    }

    public static String resolveHostAddress(String hostName)
    {
        // Unlike resolveHostName, this ignores the resolveHosts flag and always attempts a lookup.
        String result;
        try
        {
            if (System.getProperty(unscramble("")).startsWith(unscramble("")))
            {
                synchronized (addressLock)
                {
                    result = InetAddress.getByName(hostName).getHostAddress().trim();
                }
                return(result);
            }
            else
            {
                InetAddress address = InetAddress.getByName(hostName);
                return(address.getHostAddress().trim());
            }
        }
        catch (UnknownHostException uhe)
        {
            return(hostName);
        }
    }

    public static boolean isInSubnet(String address, String subnet, String mask)
    {
        boolean result = false;
        long netSize = addressToLong(unscramble(""));
        long maskLong = addressToLong(mask);
        // Masking the subnet makes a host address given as the subnet act like its network
        // address.
        long subnetLong = addressToLong(subnet) & maskLong;
        long subnetSize = (netSize ^ maskLong);
        long addressLong = addressToLong(address);
        if (addressLong == 0)
            return(false);
        else
        {
            // Membership is half-open: from subnetLong up to but not including subnetLong plus
            // subnetSize.
            result = addressLong < subnetLong + subnetSize && addressLong >= subnetLong;
        }
        return(result);
    }

    public static String selectAddress(java.util.Vector addresses, boolean highest)
    {
        // firstElement throws on an empty vector, so callers must pass at least one address.
        String selectedAddress = (String)addresses.firstElement();
        long selectedLong = addressToLong(selectedAddress);
        for (int i = 1; i < addresses.size(); i++)
        {
            String nextAddress = (String)addresses.elementAt(i);
            long nextLong = AddressUtils.addressToLong(nextAddress);
            // The comparison is strict, so on ties the earliest entry is kept; unparseable entries
            // count as 0 and win when the lowest is wanted.
            if (!highest && nextLong < selectedLong || highest && nextLong > selectedLong)
            {
                selectedAddress = nextAddress;
                selectedLong = nextLong;
            }
        }
        return(selectedAddress);
    }

    public static boolean isInRanges(String address, java.util.Vector startRanges, java.util.Vector endRanges)
    {
        // Only the case where both vectors are null means no restriction.
        if ((startRanges == null) && (endRanges == null))
            return(true);
        long nextAddress = AddressUtils.addressToLong(address);
        if (nextAddress == 0)
            return(false);
        // The two vectors are read by the same index, so endRanges needs at least as many entries
        // as startRanges; both bounds are inclusive.
        for (int i = 0; i < startRanges.size(); i++)
        {
            long startRange = AddressUtils.addressToLong((String)startRanges.elementAt(i));
            long endRange = AddressUtils.addressToLong((String)endRanges.elementAt(i));
            if ((nextAddress <= endRange) && (nextAddress >= startRange))
                return(true);
        }
        return(false);
    }

    // XOR-decodes a string with a repeating five-value key
    private static String unscramble(String str)
{
    // XOR with a fixed key is its own inverse, so applying this twice gives back the input.
    char[] data = str.toCharArray();
    int dataLen = data.length;
    int i = 0;
    while (i < dataLen)
    {
        int key = 0;
        switch (i % 5)
        {
            case 0: key = 107; break;
            case 1: key = 68;  break;
            case 2: key = 24;  break;
            case 3: key = 106; break;
            default:
                key = 100;
        }
        data[i] = (char) (data[i] ^ key);
        i++;
    }
    return new String(data);
}
}
