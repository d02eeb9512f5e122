package com.ixravik.net2;

/**
 * Thrown by the native pinger when it cannot ping (its library is not there);
 * the probe then falls back to its configured mode.
 */
public class AppConstants extends Exception {
    public AppConstants(String message) {
        super(message);
    }
}
