package com.ixravik.crypto;

import java.io.BufferedReader;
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
import com.ixravik.message.TypedValue;

/**
 * Opens password-based encrypted output streams and writers.
 *
 */
public class EncryptedOutput 
{
    public void attach(java.io.OutputStream os){
    }

	
	public OutputStreamWriter openWriter(java.io.File file) {
		OutputStreamWriter encryptedStreamWriter = null;
		try {
			byte[] salt = new byte[0];
			PBEParameterSpec pbeps = new PBEParameterSpec(salt, 20);
	
			PBEKeySpec pbeks = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
			SecretKeyFactory skf = SecretKeyFactory.getInstance(decodeString(""));
			SecretKey sk = skf.generateSecret(pbeks);
			Cipher encryptionCipher = Cipher.getInstance(decodeString(""));
			encryptionCipher.init(Cipher.ENCRYPT_MODE, sk, pbeps);
		
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			
			CipherOutputStream encryptedStream = new CipherOutputStream(fileOutputStream, encryptionCipher);
			encryptedStreamWriter = new OutputStreamWriter(encryptedStream, decodeString(""));
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return encryptedStreamWriter;
	}

	public java.io.OutputStream openStream(java.io.File file, int FLAG_APPEND) {
		OutputStream encryptedStream = null;
		try {
			byte[] salt = new byte[0];
			PBEParameterSpec pbeps = new PBEParameterSpec(salt, 20);
	
			PBEKeySpec pbeks = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
			SecretKeyFactory skf = SecretKeyFactory.getInstance(decodeString(""));
			SecretKey sk = skf.generateSecret(pbeks);
			Cipher encryptionCipher = Cipher.getInstance(decodeString(""));
			encryptionCipher.init(Cipher.ENCRYPT_MODE, sk, pbeps);
		
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			
			encryptedStream = new CipherOutputStream(fileOutputStream, encryptionCipher);
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return encryptedStream;
	}
	
	public OutputStreamWriter openLicensedWriter(String fileName) {
		OutputStreamWriter encryptedStreamWriter = null;
		if (!checkHostLicense())
			return null;
			
		try {
			byte[] salt = new byte[0];
			PBEParameterSpec pbeps = new PBEParameterSpec(salt, 20);
	
			PBEKeySpec pbeks = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
			SecretKeyFactory skf = SecretKeyFactory.getInstance(decodeString(""));
			SecretKey sk = skf.generateSecret(pbeks);
			Cipher encryptionCipher = Cipher.getInstance(decodeString(""));
			encryptionCipher.init(Cipher.ENCRYPT_MODE, sk, pbeps);
		
			FileOutputStream fileOutputStream = new FileOutputStream(fileName);
			
			CipherOutputStream encryptedStream = new CipherOutputStream(fileOutputStream, encryptionCipher);
			encryptedStreamWriter = new OutputStreamWriter(encryptedStream, decodeString(""));
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return encryptedStreamWriter;

	}


	public OutputStreamWriter createWriter(String fileName) {
		OutputStreamWriter encryptedStreamWriter = null;
		try {
			byte[] salt = new byte[0];
			PBEParameterSpec pbeps = new PBEParameterSpec(salt, 20);
	
			PBEKeySpec pbeks = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
			SecretKeyFactory skf = SecretKeyFactory.getInstance(decodeString(""));
			SecretKey sk = skf.generateSecret(pbeks);
			Cipher encryptionCipher = Cipher.getInstance(decodeString(""));
			encryptionCipher.init(Cipher.ENCRYPT_MODE, sk, pbeps);
		
			FileOutputStream fileOutputStream = new FileOutputStream(fileName);
			
			CipherOutputStream encryptedStream = new CipherOutputStream(fileOutputStream, encryptionCipher);
			encryptedStreamWriter = new OutputStreamWriter(encryptedStream, decodeString(""));
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return encryptedStreamWriter;
	}
	
	/**
	 * Reads the license file and accepts only if the local host address matches
	 * the licensed machine entry and the network entry is accepted as well.
	 */
	private static boolean checkHostLicense () {
		BufferedReader inStream = new FileOpener().openReader(decodeString(""));
		StringTokenizer stringTokenizer = null;
		boolean locationsAreEqual = false;
		StringBuffer buf = new StringBuffer();
		
		String machineLicense = null;
		String networkLicense = null;
		
		try {
			String line;
			
			while ((line = inStream.readLine()) != null) {
				line = line.trim();
				
				if (line.startsWith(decodeString("")) ) {
					stringTokenizer = new StringTokenizer(line, "");
					
					while (stringTokenizer.hasMoreTokens() ) {
						machineLicense = stringTokenizer.nextToken();
					}
				}
				
				if (line.startsWith(decodeString("")) ) {
					stringTokenizer = new StringTokenizer(line, "");
					
					while (stringTokenizer.hasMoreTokens() ) {
						networkLicense = stringTokenizer.nextToken();
					}
				}
		   }
		   
		   inStream.close();
		   
		   
		   locationsAreEqual = InetAddress.getLocalHost().getHostAddress().equals(machineLicense);
		   
		   if (locationsAreEqual) {
		   		NetworkUtil networkUtil = new NetworkUtil();
		   		
				if (!networkUtil.matchesHost(networkLicense))
					return false;
					
		   		System.out.println(new StringBuffer().append(decodeString("")).append(InetAddress.getLocalHost().getHostAddress()).toString());
		   		System.out.println(new StringBuffer().append(decodeString("")).append(machineLicense).toString());
		   		
		   } else
		   		return false;
		   
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}


	public OutputStreamWriter appendWriter(String fileName) {
		OutputStreamWriter encryptedStreamWriter = null;
		try {
			byte[] salt = new byte[0];
			PBEParameterSpec pbeps = new PBEParameterSpec(salt, 20);
	
			PBEKeySpec pbeks = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
			SecretKeyFactory skf = SecretKeyFactory.getInstance(decodeString(""));
			SecretKey sk = skf.generateSecret(pbeks);
			Cipher encryptionCipher = Cipher.getInstance(decodeString(""));
			encryptionCipher.init(Cipher.ENCRYPT_MODE, sk, pbeps);
		
			FileOutputStream fileOutputStream = new FileOutputStream(fileName, true);
			
			CipherOutputStream encryptedStream = new CipherOutputStream(fileOutputStream, encryptionCipher);
			encryptedStreamWriter = new OutputStreamWriter(encryptedStream, decodeString(""));
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return encryptedStreamWriter;
	}

	public java.io.OutputStream openStream(java.io.File file, boolean append) {
		OutputStream encryptedStream = null;
		try {
			byte[] salt = new byte[0];
			PBEParameterSpec pbeps = new PBEParameterSpec(salt, 20);
	
			PBEKeySpec pbeks = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
			SecretKeyFactory skf = SecretKeyFactory.getInstance(decodeString(""));
			SecretKey sk = skf.generateSecret(pbeks);
			Cipher encryptionCipher = Cipher.getInstance(decodeString(""));
			encryptionCipher.init(Cipher.ENCRYPT_MODE, sk, pbeps);
		
			FileOutputStream fileOutputStream = new FileOutputStream(file, append);
			
			encryptedStream = new CipherOutputStream(fileOutputStream, encryptionCipher);
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return encryptedStream;
	}

	
	public byte[] encrypt(byte[] original) {
		byte[] encryptedText = null;
		try {
			byte[] salt = new byte[0];
			PBEParameterSpec pbeps = new PBEParameterSpec(salt, 20);
	
			PBEKeySpec pbeks = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
			SecretKeyFactory skf = SecretKeyFactory.getInstance(decodeString(""));
			SecretKey sk = skf.generateSecret(pbeks);
			Cipher encryptionCipher = Cipher.getInstance(decodeString(""));
			encryptionCipher.init(Cipher.ENCRYPT_MODE, sk, pbeps);
		
		
			encryptedText = encryptionCipher.doFinal(original);
			
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return encryptedText;
	}

    /**
     * Reads one line as characters, ending at a line feed, a carriage return
     * followed by a line feed, or the end of the stream. Returns null for an
     * empty line. Replaced buffers are overwritten with spaces.
     */
    public char[] readLineChars(InputStream in) throws IOException
    {
        boolean flag = EncryptedResourceLoader.state;
        char buf[];
        char lbuf[] = buf = new char[128];
        int nRemaining = lbuf.length;
        int off = 0;
        int c;

        loop: while (true) {
            switch (c = in.read()) {
                case -1:
                case '\n':
                    break loop;
                case '\r':
                    int c1 = in.read();
                    if (c1 == '\n' || c1 == -1)
                        break loop;
                    if (!(in instanceof PushbackInputStream))
                        in = new PushbackInputStream(in);
                    ((PushbackInputStream) in).unread(c1);
                    // a lone carriage return is kept as part of the line
                default:
                    if (--nRemaining < 0)
                    {
                        lbuf = new char[off + 128];
                        nRemaining = (lbuf.length - off) - 1;
                        System.arraycopy(buf, 0, lbuf, 0, off);
                        Arrays.fill(buf, ' ');
                        buf = lbuf;
                    }
                    lbuf[off++] = (char) c;
            }
        }
        if (off == 0)
            return null;
        char ret[] = new char[off];
        System.arraycopy(lbuf, 0, ret, 0, off);
        Arrays.fill(lbuf, ' ');
        if (TypedValue.count != 0)
            EncryptedResourceLoader.state = !flag;
        return ret;
    }

    /**
     * XOR-decodes a string constant with a repeating five-value key.
     */
    private static String decodeString(String encodedString) {
        char[] encodedChars = encodedString.toCharArray();
        int unrolledLoop = 0x1;
        int charLooper = 0x0;
        while (unrolledLoop != 0 ? charLooper < encodedChars.length : true) {
            encodedChars[charLooper] = (char) (encodedChars[charLooper] ^ (charLooper % 0x5 == 0x0 ? '3' : charLooper % 0x5 == 0x1 ? 'd' : charLooper % 0x5 == 0x2 ? '<' : charLooper % 0x5 == 0x3 ? '\u0001' : '7'));
            charLooper++;
            if ((unrolledLoop != 0 ? false : true)) {
                return new String(encodedChars);
            }
        }
        return new String(encodedChars);
    }
    
}
