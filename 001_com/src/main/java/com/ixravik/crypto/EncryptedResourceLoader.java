/*
 * Opens encrypted resources from files, URLs or caller-supplied streams and hands back streams,
 * readers or byte arrays that decrypt as they are read. Nearly every public method repeats the
 * same steps: it opens the source, builds a password-based key from a passphrase that decodeString
 * recovers and readLineChars cuts to its first line, sets up a cipher in decrypt mode with an
 * empty salt and an iteration count of 20, and wraps the source in a CipherInputStream. The
 * algorithm names and the passphrase also come from decodeString. Errors are printed, not thrown,
 * so callers get null or a partly built result. The static flag state changes how readUrlBytes and
 * readLineChars stop reading.
 */
package com.ixravik.crypto;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.io.StringBufferInputStream;
import java.net.URL;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * The class has no instance fields, so any instance behaves the same; the static state flag is the
 * only state the methods share.
 */
public class EncryptedResourceLoader {
    /**
     * Reads and decrypts a whole URL resource into memory, eight bytes at a time, and returns the
     * buffer of plaintext bytes.
     */
    public ByteArrayOutputStream readUrlBytes(URL url, String filename) {
        // The flag is read once here, so a change to state during the read does not alter when
        // this loop stops.
        boolean flag = state;

        ByteArrayOutputStream byteStream = null;
        try {
            URL server = null;
            // Resolves filename against url as a relative reference: a base ending in "/data/"
            // plus "a.bin" gives ".../data/a.bin", while a base ending in "/data/index" loses its
            // last segment before "a.bin" is added.
            server = new URL(url, filename);
            InputStream is = null;
            is = server.openStream();

            InputStreamReader isr = new InputStreamReader(is);
            //
            // Decrypt the resource with a PBE cipher whose key is derived
            // from the embedded passphrase.
            //
            byte[] salt = new byte[]{};
            // Salt and iteration count must match the ones used to encrypt the resource, or the
            // cipher yields garbage or a padding error at end of stream.
            int count = 20;
            PBEParameterSpec pbeSpec = new PBEParameterSpec(salt, count);
            // Only the characters before the first line break of the decoded passphrase become the
            // password, and StringBufferInputStream keeps only the low byte of each character; the
            // other methods build their key the same way.
            PBEKeySpec pbeKeySpec = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
            SecretKeyFactory keyFac = SecretKeyFactory.getInstance(decodeString(""));
            // The key is derived again on every call; no key or cipher is cached between methods.
            SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);

            Cipher pbeCipher = Cipher.getInstance(decodeString(""));

            pbeCipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);
            CipherInputStream cis = null;
            // The cipher reads from a second, fresh connection to the same URL, so decryption
            // starts at the first byte of the resource.
            cis = new CipherInputStream(server.openStream(), pbeCipher);
            byteStream = new ByteArrayOutputStream();
            byte[] buf = new byte[8];
            int len = 0;
            // Each chunk is copied out before the next read, so the buffer holds the plaintext in
            // order; CipherInputStream may return fewer than eight bytes per read.
            for (len = cis.read(buf); len != (-1); len = cis.read(buf)) {
                byteStream.write(buf, 0, len);
                // With state set, the method returns after the first chunk, so the buffer holds at
                // most eight bytes.
                if (flag) {
                    return byteStream;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteStream;
    }

    /**
     * Returns a stream that decrypts the named file lazily as the caller reads it; nothing is
     * decrypted here.
     */
    public InputStream openFileStream(String file) {

        FileInputStream fi = null;
        try {
            fi = new FileInputStream(file);
        } catch (Exception ee) {
            // A failure opening the file is only printed, and setup continues with fi still null.
            ee.printStackTrace();
        }

        byte[] salt = new byte[]{};

        int count = 20;

        PBEParameterSpec pbeSpec = null;
        CipherInputStream cis = null;
        try {
            pbeSpec = new PBEParameterSpec(salt, count);
            PBEKeySpec pbeKeySpec = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
            SecretKeyFactory keyFac = SecretKeyFactory.getInstance(decodeString(""));
            SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);
            Cipher pbeCipher = Cipher.getInstance(decodeString(""));

            pbeCipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);

            // Closing the returned stream closes the underlying file stream as well.
            cis = new CipherInputStream(fi, pbeCipher);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cis;
    }

    /**
     * Returns a line reader over the decrypted file; bytes are turned into characters with the
     * platform default charset.
     */
    public BufferedReader openFileReader(File filePath) {

        BufferedReader br = null;
        byte[] salt = new byte[]{};

        int count = 20;

        PBEParameterSpec pbeSpec = null;
        try {
            FileInputStream fs = new FileInputStream(filePath);
            pbeSpec = new PBEParameterSpec(salt, count);
            PBEKeySpec pbeKeySpec = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
            SecretKeyFactory keyFac = SecretKeyFactory.getInstance(decodeString(""));
            SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);
            Cipher pbeCipher = Cipher.getInstance(decodeString(""));

            pbeCipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);
            CipherInputStream cis = new CipherInputStream(fs, pbeCipher);

            InputStreamReader isr = null;
            isr = new InputStreamReader(cis);
            br = new BufferedReader(isr);
        } catch (Exception ioex) {


            // Any failure, from opening the file to choosing the cipher, leaves br null.
            ioex.printStackTrace();
        }
        return br;
    }

    /**
     * Same steps as openFileStream, but takes a File instead of a path string.
     */
    public InputStream openFileInput(File filePath) {
        FileInputStream fi = null;
        try {

            fi = new FileInputStream(filePath);
        } catch (Exception ee) {
            ee.printStackTrace();
        }


        byte[] salt = new byte[]{};

        int count = 20;

        PBEParameterSpec pbeSpec = null;
        CipherInputStream cis = null;
        try {
            pbeSpec = new PBEParameterSpec(salt, count);
            PBEKeySpec pbeKeySpec = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
            SecretKeyFactory keyFac = SecretKeyFactory.getInstance(decodeString(""));
            SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);
            Cipher pbeCipher = Cipher.getInstance(decodeString(""));

            pbeCipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);

            cis = new CipherInputStream(fi, pbeCipher);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cis;

    }


    /**
     * Resolves filename against url the same way as readUrlBytes and returns a lazily decrypting
     * stream over it.
     */
    public InputStream openUrlStream(URL url, String filename) {


        URL server = null;
        try {
            server = new URL(url, filename);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        // Prints a decoded prefix followed by the resolved path to standard output before
        // connecting.
        System.out.println(decodeString("") + server.getPath());
        InputStream is = null;

        try {
            is = server.openStream();
        } catch (IOException ioex) {
            ioex.printStackTrace();
        }

        byte[] salt = new byte[]{};

        int count = 20;

        PBEParameterSpec pbeSpec = null;
        CipherInputStream cis = null;
        try {
            pbeSpec = new PBEParameterSpec(salt, count);
            PBEKeySpec pbeKeySpec = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
            SecretKeyFactory keyFac = SecretKeyFactory.getInstance(decodeString(""));
            SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);
            Cipher pbeCipher = Cipher.getInstance(decodeString(""));

            pbeCipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);

            cis = new CipherInputStream(is, pbeCipher);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cis;


    }


    /**
     * Opens an absolute URL string rather than resolving against a base; the int argument plays no
     * part in the result.
     */
    public InputStream openUrlStreamFor(int i, String asUrl) {

        URL server = null;
        try {
            server = new URL(asUrl);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        InputStream is = null;

        try {
            is = server.openStream();
        } catch (IOException ioex) {
            ioex.printStackTrace();
        }

        byte[] salt = new byte[]{};

        int count = 20;

        PBEParameterSpec pbeSpec = null;
        CipherInputStream cis = null;
        try {
            pbeSpec = new PBEParameterSpec(salt, count);
            PBEKeySpec pbeKeySpec = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
            SecretKeyFactory keyFac = SecretKeyFactory.getInstance(decodeString(""));
            SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);
            Cipher pbeCipher = Cipher.getInstance(decodeString(""));

            pbeCipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);
            cis = new CipherInputStream(is, pbeCipher);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cis;

    }

    /**
     * Builds a line reader over the decrypted content of the resolved URL, opening a second
     * connection for the cipher as readUrlBytes does.
     */
    public BufferedReader openUrlReader(URL url, String filename) {

        BufferedReader br = null;
        try {
            URL server = null;
            server = new URL(url, filename);
            InputStream is = null;
            is = server.openStream();

            InputStreamReader isr = new InputStreamReader(is);
            //
            // Decrypt the resource with a PBE cipher whose key is derived
            // from the embedded passphrase.
            //
            byte[] salt = new byte[]{};
            int count = 20;
            PBEParameterSpec pbeSpec = new PBEParameterSpec(salt, count);
            PBEKeySpec pbeKeySpec = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
            SecretKeyFactory keyFac = SecretKeyFactory.getInstance(decodeString(""));
            SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);
            Cipher pbeCipher = Cipher.getInstance(decodeString(""));


            pbeCipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);
            CipherInputStream cis = null;

            cis = new CipherInputStream(server.openStream(), pbeCipher);
            InputStreamReader isr1 = null;
            isr1 = new InputStreamReader(cis);
            br = new BufferedReader(isr1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return br;
    }

    /**
     * Decrypts a stream the caller has already opened; closing the returned reader also closes is
     * through the wrapper chain.
     */
    public BufferedReader openStreamReader(InputStream is) {

        BufferedReader br = null;
        byte[] salt = new byte[]{};

        int count = 20;

        PBEParameterSpec pbeSpec = null;
        try {
            pbeSpec = new PBEParameterSpec(salt, count);
            PBEKeySpec pbeKeySpec = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
            SecretKeyFactory keyFac = SecretKeyFactory.getInstance(decodeString(""));
            SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);
            Cipher pbeCipher = Cipher.getInstance(decodeString(""));

            pbeCipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);
            CipherInputStream cis = new CipherInputStream(is, pbeCipher);
            InputStreamReader isr = null;
            isr = new InputStreamReader(cis);
            br = new BufferedReader(isr);
        } catch (Exception ioex) {
            ioex.printStackTrace();
        }
        return br;
    }


    /**
     * Same as openFileReader, except that the path string is turned into a File first.
     */
    public BufferedReader openFileReaderByPath(String path) {

        BufferedReader br = null;
        File filePath = null;
        byte[] salt = new byte[]{};

        int count = 20;

        PBEParameterSpec pbeSpec = null;
        try {
            filePath = new File(path);
            FileInputStream fs = new FileInputStream(filePath);
            pbeSpec = new PBEParameterSpec(salt, count);
            PBEKeySpec pbeKeySpec = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
            SecretKeyFactory keyFac = SecretKeyFactory.getInstance(decodeString(""));
            SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);
            Cipher pbeCipher = Cipher.getInstance(decodeString(""));

            pbeCipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);
            CipherInputStream cis = new CipherInputStream(fs, pbeCipher);

            InputStreamReader isr = null;
            isr = new InputStreamReader(cis);
            br = new BufferedReader(isr);
        } catch (Exception ioex) {


            ioex.printStackTrace();
        }
        return br;
    }


    /**
     * Only creates an instance; it reads nothing and produces no output.
     */
    public static void main(String[] args) {
        EncryptedResourceLoader EncryptedResourceLoader1 = new EncryptedResourceLoader();
    }

    /**
     * Same steps as openFileReader for a File argument.
     */
    public BufferedReader openFileReaderAlt(File filePath) {

        BufferedReader br = null;
        byte[] salt = new byte[]{};

        int count = 20;

        PBEParameterSpec pbeSpec = null;
        try {
            FileInputStream fs = new FileInputStream(filePath);
            pbeSpec = new PBEParameterSpec(salt, count);
            PBEKeySpec pbeKeySpec = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
            SecretKeyFactory keyFac = SecretKeyFactory.getInstance(decodeString(""));
            SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);
            Cipher pbeCipher = Cipher.getInstance(decodeString(""));

            pbeCipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);
            CipherInputStream cis = new CipherInputStream(fs, pbeCipher);

            InputStreamReader isr = null;

            isr = new InputStreamReader(cis);
            br = new BufferedReader(isr);
        } catch (Exception ioex) {
            ioex.printStackTrace();
        }
        return br;
    }

    /**
     * Opens the resolved URL without any decryption and returns the raw stream, or null if the
     * connection fails.
     */
    public InputStream openUrl(URL url, String filename) {

        URL server = null;
        try {
            server = new URL(url, filename);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        InputStream is = null;

        try {

            is = server.openStream();


        } catch (IOException ioex) {
            ioex.printStackTrace();
        }

        return is;
    }

    /**
     * Opens the file without decryption; returns null if it cannot be opened.
     */
    public InputStream openPlainFile(String file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return fis;
    }

    /**
     * Shared by all threads and instances; when true, readUrlBytes returns after its first chunk
     * and readLineChars stops after its first character.
     */
    public static boolean state;

    /**
     * Reads the next line from the stream. A carriage return not followed
     * by a line feed is kept in the line.
     */
    public char[] readLineChars(InputStream is) throws IOException {
        // Read once so that every check in this call sees the same value.
        boolean flag = state;

        int ch;
        // The line is gathered in a char array that starts at 128 slots; left counts the free
        // slots still available.
        char[] cs = new char[128];
        int left = cs.length;
        int count = 0;
        int size;
        loop:
        while (true) {
            ch = is.read();

            // The cases fall through on purpose: end of stream and line feed end the line when the
            // flag is clear, and a carriage return goes on to look at the following byte.
            switch (ch) {
                case -1:
                case '\n':
                    if (!flag) {
                        size = count;
                        break loop;
                    }
                case '\r':
                    // One byte of lookahead decides whether the carriage return ends the line.
                    int next = is.read();

                    if (flag) {
                        size = next;
                        break loop;
                    }
                    // A "\r\n" pair or a carriage return at end of stream ends the line; neither
                    // terminator is stored.
                    if (next == '\n' || next == -1) {
                        size = count;
                        break loop;
                    }
                    // Only the local variable is rewrapped, so the byte pushed back here is seen
                    // by the next read in this call, not by the caller's stream.
                    if (!(is instanceof PushbackInputStream)) {
                        is = new PushbackInputStream(is);
                    }
                    ((PushbackInputStream) is).unread(next);
                default:
                    // Reached for ordinary characters and for a carriage return followed by some
                    // other byte; that carriage return is stored as a normal character.
                    left -= 1;
            }
            // With the flag set, every path ends the loop during the first character read.
            if (flag) {
                size = count;
                break loop;
            }
            // Growth example: after 128 stored characters left is 0; the 129th makes it -1, so a
            // 256-slot array is made, left becomes 256 - 128 - 1 = 127, and the character goes to
            // slot 128.
            if (left < 0) {
                char[] newBuffer = new char[count + 128];
                left = newBuffer.length - count - 1;
                System.arraycopy(cs, 0, newBuffer, 0, count);
                // The old array is overwritten with spaces before it is dropped, so copies of
                // passphrase characters do not linger in it.
                Arrays.fill(cs, ' ');
                cs = newBuffer;
            }
            cs[count++] = (char) ch;
        }
        if (!flag) {
            // With the flag clear, an empty line or end of stream before any character gives null
            // rather than an empty array.
            if (size == 0) {
                return null;
            }
        }
        // The result is trimmed to exactly the characters read, and the working buffer is blanked
        // again.
        char[] newBuffer = new char[size];
        System.arraycopy(cs, 0, newBuffer, 0, count);
        Arrays.fill(cs, ' ');
        return (newBuffer);
    }

    /**
     * Decrypts a complete ciphertext held in memory in one step.
     */
    public byte[] decryptBytes(byte[] input) {
        byte[] salt = new byte[]{};


        int count = 20;

        PBEParameterSpec pbeSpec = null;

        try {
            pbeSpec = new PBEParameterSpec(salt, count);
            PBEKeySpec pbeKeySpec = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
            SecretKeyFactory keyFac = SecretKeyFactory.getInstance(decodeString(""));
            SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);

            Cipher pbeCipher = Cipher.getInstance(decodeString(""));

            pbeCipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);
            // doFinal processes and checks the whole input at once, so a wrong key or a corrupt or
            // truncated input throws and the method returns null.
            return pbeCipher.doFinal(input);
        } catch (Exception e) {

            e.printStackTrace();

        }
        return null;
    }

    /**
     * Decrypts text whose characters carry the ciphertext bytes, and returns the plaintext as a
     * string.
     */
    public String decryptString(String input) {
        byte[] salt = new byte[]{};


        int count = 20;

        PBEParameterSpec pbeSpec = null;

        try {
            pbeSpec = new PBEParameterSpec(salt, count);
            PBEKeySpec pbeKeySpec = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
            SecretKeyFactory keyFac = SecretKeyFactory.getInstance(decodeString(""));
            SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);

            Cipher pbeCipher = Cipher.getInstance(decodeString(""));

            pbeCipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);
            // Both the input bytes and the result string use the platform default charset, so the
            // outcome depends on the JVM it runs in.
            return new String(pbeCipher.doFinal(input.getBytes()));
        } catch (Exception e) {

            e.printStackTrace();

        }
        return null;
    }

    /**
     * Takes a path string and returns a buffered, lazily decrypting stream over that file.
     */
    public BufferedInputStream openBufferedFile(String path) {

        BufferedInputStream bis = null;
        File filePath = null;
        byte[] salt = new byte[]{};

        int count = 20;

        PBEParameterSpec pbeSpec = null;
        try {
            filePath = new File(path);
            FileInputStream fs = new FileInputStream(filePath);
            pbeSpec = new PBEParameterSpec(salt, count);
            PBEKeySpec pbeKeySpec = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
            SecretKeyFactory keyFac = SecretKeyFactory.getInstance(decodeString(""));
            SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);
            Cipher pbeCipher = Cipher.getInstance(decodeString(""));

            pbeCipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);
            CipherInputStream cis = new CipherInputStream(fs, pbeCipher);


            bis = new BufferedInputStream(cis);
        } catch (Exception ioex) {
            // If the file is missing or the cipher cannot be built, the method returns null.
            ioex.printStackTrace();
        }
        return bis;
    }

    /**
     * Same as openBufferedFile, but takes a File.
     */
    public BufferedInputStream openBufferedFileStream(File filePath) {

        BufferedInputStream bis = null;

        byte[] salt = new byte[]{};

        int count = 20;

        PBEParameterSpec pbeSpec = null;
        try {
            FileInputStream fs = new FileInputStream(filePath);
            pbeSpec = new PBEParameterSpec(salt, count);
            PBEKeySpec pbeKeySpec = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
            SecretKeyFactory keyFac = SecretKeyFactory.getInstance(decodeString(""));
            SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);
            Cipher pbeCipher = Cipher.getInstance(decodeString(""));

            pbeCipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);
            CipherInputStream cis = new CipherInputStream(fs, pbeCipher);


            bis = new BufferedInputStream(cis);
        } catch (Exception ioex) {
            ioex.printStackTrace();
        }
        return bis;
    }

    /**
     * Same steps as openFileInput: a file-open failure is printed and setup goes on.
     */
    public InputStream openFileStreamAlt(File filePath) {


        FileInputStream fi = null;
        try {
            fi = new FileInputStream(filePath);
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        byte[] salt = new byte[]{};

        int count = 20;

        PBEParameterSpec pbeSpec = null;
        CipherInputStream cis = null;
        try {
            pbeSpec = new PBEParameterSpec(salt, count);
            PBEKeySpec pbeKeySpec = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
            SecretKeyFactory keyFac = SecretKeyFactory.getInstance(decodeString(""));
            SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);
            Cipher pbeCipher = Cipher.getInstance(decodeString(""));

            pbeCipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);

            cis = new CipherInputStream(fi, pbeCipher);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cis;
    }

    /**
     * Same steps as openUrlStreamFor for an absolute URL string.
     */
    public InputStream openUrlStreamAt(String url) {

        URL server = null;
        try {
            server = new URL(url);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        InputStream is = null;

        try {
            is = server.openStream();
        } catch (IOException ioex) {
            ioex.printStackTrace();
        }

        byte[] salt = new byte[]{};

        int count = 20;

        PBEParameterSpec pbeSpec = null;
        CipherInputStream cis = null;
        try {
            pbeSpec = new PBEParameterSpec(salt, count);
            PBEKeySpec pbeKeySpec = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
            SecretKeyFactory keyFac = SecretKeyFactory.getInstance(decodeString(""));
            SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);
            Cipher pbeCipher = Cipher.getInstance(decodeString(""));

            pbeCipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);

            cis = new CipherInputStream(is, pbeCipher);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cis;


    }

    /**
     * Same steps as openBufferedFile for a path string.
     */
    public BufferedInputStream openBufferedPath(String path) {

        BufferedInputStream bis = null;
        File filePath = null;
        byte[] salt = new byte[]{};

        int count = 20;

        PBEParameterSpec pbeSpec = null;
        try {
            filePath = new File(path);
            FileInputStream fs = new FileInputStream(filePath);
            pbeSpec = new PBEParameterSpec(salt, count);
            PBEKeySpec pbeKeySpec = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
            SecretKeyFactory keyFac = SecretKeyFactory.getInstance(decodeString(""));
            SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);
            Cipher pbeCipher = Cipher.getInstance(decodeString(""));

            pbeCipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);
            CipherInputStream cis = new CipherInputStream(fs, pbeCipher);

            bis = new BufferedInputStream(cis);
        } catch (Exception ioex) {
            ioex.printStackTrace();
        }
        return bis;
    }

    /**
     * Same steps as openFileReader for a File argument.
     */
    public BufferedReader openFileReaderAt(File filePath) {

        BufferedReader br = null;
        byte[] salt = new byte[]{};

        int count = 20;

        PBEParameterSpec pbeSpec = null;
        try {
            FileInputStream fs = new FileInputStream(filePath);
            pbeSpec = new PBEParameterSpec(salt, count);
            PBEKeySpec pbeKeySpec = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
            SecretKeyFactory keyFac = SecretKeyFactory.getInstance(decodeString(""));
            SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);
            Cipher pbeCipher = Cipher.getInstance(decodeString(""));

            pbeCipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);
            CipherInputStream cis = new CipherInputStream(fs, pbeCipher);

            InputStreamReader isr = null;
            isr = new InputStreamReader(cis);
            br = new BufferedReader(isr);
        } catch (Exception ioex) {


            ioex.printStackTrace();
        }
        return br;
    }

    /**
     * XOR is its own inverse, so this one method both encodes and decodes; the result always has
     * the same length as the input.
     */
    private static String decodeString(String str) {
        char[] tmp = str.toCharArray();

        int i = 0;
        // XOR every character with a repeating five-character key
        while (i < tmp.length) {
            // Characters at positions 0, 5, 10 and so on use the first key character; position 7
            // uses the third, since 7 % 5 == 2.
            tmp[i] = (char) (tmp[i] ^ (i % 5 == 0 ? ';' : (i % 5 == 1 ? 'L' : (i % 5 == 2 ? '3' : (i % 5 == 3 ? '6' : 'w')))));
            i++;
        }
        return new String(tmp);
    }
}
