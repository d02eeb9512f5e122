package com.ixravik.crypto;

/**
 * The decrypting file reader under the name the 002 callers use.
 */
public class ConfigReader extends FileOpener {
}
