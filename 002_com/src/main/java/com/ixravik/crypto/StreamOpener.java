package com.ixravik.crypto;

/**
 * The decrypting file reader under the name net2 uses.
 */
public class StreamOpener extends FileOpener {
    public static int flag;
}
