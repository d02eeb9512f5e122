package com.ixravik.util;

import com.ixravik.net2.AppConstants;

/**
 * Stand-in for the native ping library (ICMP through native code), which no
 * registry serves. It cannot ping: every call throws, and NetworkProbe falls
 * back to its own ping modes.
 */
public class NativePing {
    public int pingHost(String host, int tries) throws AppConstants {
        throw new AppConstants("no native ping library");
    }
}
