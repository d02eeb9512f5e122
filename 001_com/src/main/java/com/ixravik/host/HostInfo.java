/*
 * Holds the local host's IP address text, looked up once in the constructor through
 * InetAddress.getLocalHost; on UnknownHostException the stack trace is printed and address stays
 * null.
 */
package com.ixravik.host;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class HostInfo {

    public static boolean enabled = false;

    public String address;

    public HostInfo() {
        InetAddress addr = null;
        try {
            addr = InetAddress.getLocalHost();
            address = addr.getHostAddress();
        } catch (UnknownHostException uhe) {
            uhe.printStackTrace();
        }
    }

}
