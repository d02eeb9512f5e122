package com.ixravik.j.util;

import java.net.InetAddress;

/**
 * Tells whether the local host belongs to a licensed host or domain name.
 */
public class NetworkUtil {
    public boolean matchesHost(String name) {
        if (name == null || name.length() == 0)
            return false;
        try {
            String host = InetAddress.getLocalHost().getCanonicalHostName().toLowerCase();
            name = name.toLowerCase();
            return host.equals(name) || host.endsWith("." + name);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
