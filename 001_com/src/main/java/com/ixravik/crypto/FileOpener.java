package com.ixravik.crypto;

import java.io.BufferedReader;

/**
 * Opens an encrypted file for reading by its path.
 */
public class FileOpener extends EncryptedResourceLoader {
    public BufferedReader openReader(String path) {
        return openFileReaderByPath(path);
    }
}
