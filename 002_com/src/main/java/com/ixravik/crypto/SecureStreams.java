/*
 * Builds password-based encryption ciphers and wraps files or byte arrays in them, returning
 * writers and streams that encrypt whatever passes through. Every opener repeats one sequence.
 * readChars turns a string from decrypt into the password characters, and a SecretKeyFactory
 * derives the key from them. A Cipher is then initialised with a salt array and 20 iterations and
 * wrapped around a FileOutputStream. openLicensedWriter runs that sequence only after
 * isLicensedHost has matched the local host against an address and a domain read from the
 * configuration. The openers and encrypt catch every exception, print it and return null, so
 * callers must check the result.
 */
package com.ixravik.crypto;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PushbackInputStream;
import java.io.StringBufferInputStream;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.StringTokenizer;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import com.ixravik.j.util.NetworkUtil;

public class SecureStreams
{

    public SecureStreams()
    {
    }

    public void attach(OutputStream out)
    {
    }

    public OutputStreamWriter openWriter(File out)
    {
        try
        {
            SecretKey key;
            Cipher cipher;
            // PBE derives the cipher from the password together with this salt and iteration
            // count, so reading the data back needs the same password, salt and count.
            byte salt[] = {};
            int iterationCount = 20;
            PBEParameterSpec paramspec = new PBEParameterSpec(salt, iterationCount);
            // readChars stops at the first line break and wipes its working buffer, so only the
            // returned array holds the password characters.
            PBEKeySpec keyspec = new PBEKeySpec(readChars(new StringBufferInputStream(decrypt(""))));
            SecretKeyFactory sfkf = SecretKeyFactory.getInstance(decrypt(""));
            key = sfkf.generateSecret(keyspec);
            cipher = Cipher.getInstance(decrypt(""));
            // Mode 1 is Cipher.ENCRYPT_MODE, so everything written through the returned writer is
            // encrypted.
            cipher.init(1, key, paramspec);
            // CipherOutputStream writes the final padded block only on close, so the caller has to
            // close the writer for the file to be complete.
            return new OutputStreamWriter(new CipherOutputStream(new FileOutputStream(out), cipher), decrypt(""));
        }
        catch(Exception e)
        {
            // Any failure, from an unknown algorithm to an unopenable file, ends here and the
            // method returns null.
            e.printStackTrace();
        }
        return null;
    }

    public OutputStream openCipherStream(File out, int mode)
    {
        try
        {
            SecretKey key;
            Cipher cipher;
            byte salt[] = {};
            int iterationCount = 20;
            PBEParameterSpec paramspec = new PBEParameterSpec(salt, iterationCount);
            PBEKeySpec keyspec = new PBEKeySpec(readChars(new StringBufferInputStream(decrypt(""))));
            SecretKeyFactory sfkf = SecretKeyFactory.getInstance(decrypt(""));
            key = sfkf.generateSecret(keyspec);
            cipher = Cipher.getInstance(decrypt(""));
            // mode goes straight to Cipher.init, so a caller can pass 1 to encrypt or 2 to
            // decrypt; either way the output is written to the file.
            cipher.init(mode, key, paramspec);
            return new CipherOutputStream(new FileOutputStream(out), cipher);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public OutputStreamWriter openLicensedWriter(String filename)
    {
        // When the host check fails, the file is never opened and the method returns null, the
        // same result as a crypto failure.
        if(isLicensedHost())
            try
            {
                SecretKey key;
                Cipher cipher;
                byte salt[] = {};
                int iterationCount = 20;
                PBEParameterSpec paramspec = new PBEParameterSpec(salt, iterationCount);
                PBEKeySpec keyspec = new PBEKeySpec(readChars(new StringBufferInputStream(decrypt(""))));
                SecretKeyFactory sfkf = SecretKeyFactory.getInstance(decrypt(""));
                key = sfkf.generateSecret(keyspec);
                cipher = Cipher.getInstance(decrypt(""));
                cipher.init(1, key, paramspec);
                return new OutputStreamWriter(new CipherOutputStream(new FileOutputStream(filename), cipher), decrypt(""));
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        return null;
    }

    public OutputStreamWriter createWriter(String filename)
    {
        try
        {
            SecretKey key;
            Cipher cipher;
            byte salt[] = {};
            int iterationCount = 20;
            PBEParameterSpec paramspec = new PBEParameterSpec(salt, iterationCount);
            PBEKeySpec keyspec = new PBEKeySpec(readChars(new StringBufferInputStream(decrypt(""))));
            SecretKeyFactory sfkf = SecretKeyFactory.getInstance(decrypt(""));
            key = sfkf.generateSecret(keyspec);
            cipher = Cipher.getInstance(decrypt(""));
            cipher.init(1, key, paramspec);
            return new OutputStreamWriter(new CipherOutputStream(new FileOutputStream(filename), cipher), decrypt(""));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    // Reads an address and a domain from the configuration and checks both against the local host.
    private static boolean isLicensedHost()
    {
        boolean rv = false;
        boolean test = false;
        String ip_address = null;
        String domainName = null;
        // n is read once. When it is nonzero, the loop stops after the first line and the method
        // returns only the address comparison.
        int n = StreamOpener.flag;
        ConfigReader cr = new ConfigReader();
        BufferedReader reader = cr.openReader(decrypt(""));
        StringBuffer sb = new StringBuffer();
        String ipkey = decrypt("");
        String domaink = decrypt("");
        try
        {
            String line;
            do
            {
                // The end of the configuration ends the scan; a later matching line overwrites
                // values taken from an earlier one.
                if((line = reader.readLine()) == null)
                    break;
                line = line.trim();
                test = line.startsWith(ipkey);
                if(n == 0)
                {
                    if(test)
                    {
                        // The loop keeps only the last token of the line as the address.
                        StringTokenizer st = new StringTokenizer(line, "");
                        while(st.hasMoreTokens() && n == 0)
                            ip_address = st.nextToken();
                    }
                    // The same line is then tested for the domain key, so a line that carries only
                    // the address key moves on to the next line.
                    test = line.startsWith(domaink);
                }
                if(!test)
                    continue;
                if(n != 0)
                    break;
                StringTokenizer st = new StringTokenizer(line, "");
                while(st.hasMoreTokens() && n == 0) 
                    domainName = st.nextToken();
            } while(n == 0);
            reader.close();
            InetAddress localaddress = null;
            localaddress = InetAddress.getLocalHost();
            // If no address line was found, ip_address is still null, equals returns false and the
            // method returns false without the domain check.
            test = localaddress.getHostAddress().equals(ip_address);
            if(n != 0)
                return test;
            if(n != 0 || test)
            {
                NetworkUtil hl = new NetworkUtil();
                // The domain comparison is delegated to NetworkUtil and runs only after the
                // address has matched.
                rv = hl.matchesHost(domainName);
                if(n != 0)
                    return rv;
                if(n != 0 || rv)
                {
                    // Both addresses are printed before access is granted.
                    System.out.println((new StringBuffer()).append(decrypt("")).append(InetAddress.getLocalHost().getHostAddress()).toString());
                    System.out.println((new StringBuffer()).append(decrypt("")).append(ip_address).toString());
                    return true;
                }
            }
            return rv;
        }
        catch(Exception e)
        {
            // Any exception, including a null reader from the configuration, makes the check fail
            // with false.
            e.printStackTrace();
        }
        return false;
    }

    public OutputStreamWriter appendWriter(String filename)
    {
        try
        {
            SecretKey key;
            Cipher cipher;
            byte salt[] = {};
            int iterationCount = 20;
            PBEParameterSpec paramspec = new PBEParameterSpec(salt, iterationCount);
            PBEKeySpec keyspec = new PBEKeySpec(readChars(new StringBufferInputStream(decrypt(""))));
            SecretKeyFactory sfkf = SecretKeyFactory.getInstance(decrypt(""));
            key = sfkf.generateSecret(keyspec);
            cipher = Cipher.getInstance(decrypt(""));
            cipher.init(1, key, paramspec);
            // Opening with append true adds new bytes after the existing content; they come from a
            // freshly initialised cipher, independent of what the file already holds.
            return new OutputStreamWriter(new CipherOutputStream(new FileOutputStream(filename, true), cipher), decrypt(""));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public OutputStream openCipherStreamFile(File out, boolean append)
    {
        try
        {
            SecretKey key;
            Cipher cipher;
            byte salt[] = {};
            int iterationCount = 20;
            PBEParameterSpec paramspec = new PBEParameterSpec(salt, iterationCount);
            PBEKeySpec keyspec = new PBEKeySpec(readChars(new StringBufferInputStream(decrypt(""))));
            SecretKeyFactory sfkf = SecretKeyFactory.getInstance(decrypt(""));
            key = sfkf.generateSecret(keyspec);
            cipher = Cipher.getInstance(decrypt(""));
            cipher.init(1, key, paramspec);
            return new CipherOutputStream(new FileOutputStream(out, append), cipher);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public byte[] encrypt(byte input[])
    {
        try
        {
            SecretKey key;
            Cipher cipher;
            byte salt[] = {};
            int iterationCount = 20;
            PBEParameterSpec paramspec = new PBEParameterSpec(salt, iterationCount);
            PBEKeySpec keyspec = new PBEKeySpec(readChars(new StringBufferInputStream(decrypt(""))));
            SecretKeyFactory sfkf = SecretKeyFactory.getInstance(decrypt(""));
            key = sfkf.generateSecret(keyspec);
            cipher = Cipher.getInstance(decrypt(""));
            cipher.init(1, key, paramspec);
            byte output[];
            // doFinal encrypts the whole array in one call, padding included, and returns a new
            // ciphertext array.
            return output = cipher.doFinal(input);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    // Reads characters up to LF, CRLF or the end of the stream; returns null if nothing was read.
    public char[] readChars(InputStream in)
        throws IOException
    {
        char buf[] = new char[128];
        int max = buf.length;
        int n = 0;
        int n2 = StreamOpener.flag;
        do
        {
            int c = in.read();
            // LF (10) or the end of the stream ends the line without storing anything for it.
            if(c == -1 || c == 10)
                break;
            if(c == 13)
            {
                // A CR (13) counts as a line end only if LF or the end of the stream follows it;
                // otherwise the peeked character is pushed back and the CR itself is stored.
                int c2 = in.read();
                if(c2 == 10 || c2 == -1)
                    break;
                // The stream is wrapped at most once, because later CRs find a PushbackInputStream
                // already; the wrapper exists only inside this call.
                if(!(in instanceof PushbackInputStream))
                    in = new PushbackInputStream(in);
                ((PushbackInputStream)in).unread(c2);
            }
            // max counts the free slots. The 129th character drives it to -1, so the buffer grows
            // to 256 and max becomes 256 - 128 - 1 = 127. That leaves room for that character and
            // 127 more before the next growth at n = 256.
            if(--max < 0)
            {
                char t[] = new char[n + 128];
                max = t.length - n - 1;
                System.arraycopy(buf, 0, t, 0, n);
                // The old buffer is overwritten with spaces after copying, so the characters read
                // so far do not linger in it.
                Arrays.fill(buf, ' ');
                buf = t;
            }
            buf[n++] = (char)c;
        } while(n2 == 0);
        if(n2 != 0 || n != 0)
        {
            // The result is trimmed to exactly n characters, and the working buffer is wiped once
            // more.
            char t[] = new char[n];
            System.arraycopy(buf, 0, t, 0, n);
            Arrays.fill(buf, ' ');
            return t;
        } else
        {
            return null;
        }
    }

    // XORs every character with a repeating five-value key.
    private static String decrypt(String code)
    {
        char chars[] = code.toCharArray();
        int length = chars.length;
        int i = 0;
        for (; i < length; ++i)
        {
            // The key repeats every five positions; at index 7, 7 % 5 is 2, so that character is
            // XORed with 125. Applying the method twice returns the original string.
            chars[i] = (char)(chars[i] ^ (char)(i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 96 : 106 : 125 : 116 : 26));
        }
        return new String(chars);
    }
}
