/*
 * Builds password-based encryption on demand and hands callers streams, writers, strings or byte
 * arrays whose contents are encrypted before they reach a file, a path or a URL connection's
 * request body. Each encrypting method repeats the same chain: readLineChars takes the first line
 * of an xorDecode result as the password, SecretKeyFactory turns it into a key, and a Cipher is
 * set up for encryption with a 20-iteration PBE parameter spec. xorDecode also supplies the
 * algorithm, charset and message texts. Failures are printed and become a null return, so callers
 * must check for null. readLineChars also bumps CryptoState.count while TypedValue.counter is
 * non-zero, a counter that the AppSettings constructor raises.
 */
package com.ixravik.crypto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PushbackInputStream;
import java.io.StringBufferInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import com.ixravik.message.TypedValue;

/**
 * Holds no fields; every method builds its own key and Cipher, so calls share no cipher state and
 * each returned stream encrypts independently of the others.
 */
public class EncryptedStreams {

	public void closeStream(OutputStream stream) {
	}

	// //////////////////////////////////////////////////////////////
	// File Functions
	// //////////////////////////////////////////////////////////////
	public OutputStream openEncryptedFileStream(File file) { // It gets a file
															 // stream
		try {
			// Output can only be decrypted with the same salt, iteration count, password and
			// algorithm, so changing any of these in one method but not the others gives files in
			// different formats.
			byte[] salt = new byte[] {};
			PBEParameterSpec pbeParamSpec = new PBEParameterSpec(salt, 20);

			// readLineChars keeps only the text before the first line break, so anything after it
			// never reaches the key; StringBufferInputStream passes on just the low byte of each
			// char.
			PBEKeySpec pbeKeySpec = new PBEKeySpec(
					readLineChars(new StringBufferInputStream(xorDecode(""))));
			// The key made here must suit the cipher chosen below, or init throws and the method
			// returns null.
			SecretKeyFactory keyFac = SecretKeyFactory
					.getInstance(xorDecode(""));
			SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);

			Cipher pbeCipher = Cipher.getInstance(xorDecode(""));

			pbeCipher.init(Cipher.ENCRYPT_MODE, pbeKey, pbeParamSpec);

			// CipherOutputStream writes the final padded block only when closed, so the caller
			// must close this stream; FileOutputStream truncates any existing file.
			return new CipherOutputStream(new FileOutputStream(file),
					pbeCipher); // cipher stream

		} catch (Exception e) {
			// Any failure, from an unknown algorithm name to an unwritable file, lands here, and
			// the method returns null instead of throwing.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Produces the same kind of encrypted file stream, through the same key chain, as
	 * openEncryptedFileStream(File).
	 */
	public OutputStream openEncryptedFileStream(File file, int mode) { // It
																		// gets a
																		// file
																		// stream
		try {
			byte[] salt = new byte[] {};
			PBEParameterSpec pbeParamSpec = new PBEParameterSpec(salt, 20);

			PBEKeySpec pbeKeySpec = new PBEKeySpec(
					readLineChars(new StringBufferInputStream(xorDecode(""))));
			SecretKeyFactory keyFac = SecretKeyFactory
					.getInstance(xorDecode(""));
			SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);

			Cipher pbeCipher = Cipher.getInstance(xorDecode(""));

			pbeCipher.init(Cipher.ENCRYPT_MODE, pbeKey, pbeParamSpec);

			return new CipherOutputStream(new FileOutputStream(file),
					pbeCipher); // cipher stream

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Text is encoded with a charset whose name also comes from xorDecode and is then encrypted;
	 * closing the writer flushes it and closes the cipher stream beneath it.
	 */
	public OutputStreamWriter openEncryptedFileWriter(File file) { // It gets a
																	// file
																	// writer
		try {
			byte[] salt = new byte[] {};
			PBEParameterSpec pbeParamSpec = new PBEParameterSpec(salt, 20);

			PBEKeySpec pbeKeySpec = new PBEKeySpec(
					readLineChars(new StringBufferInputStream(xorDecode(""))));
			SecretKeyFactory keyFac = SecretKeyFactory
					.getInstance(xorDecode(""));
			SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);

			Cipher pbeCipher = Cipher.getInstance(xorDecode(""));

			pbeCipher.init(Cipher.ENCRYPT_MODE, pbeKey, pbeParamSpec);

			return new OutputStreamWriter(new CipherOutputStream(
					new FileOutputStream(file), pbeCipher), xorDecode(""));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds the same writer as openEncryptedFileWriter through an identical chain.
	 */
	public OutputStreamWriter openEncryptedFileWriterCopy(File file) { // It
																		// gets
																		// a
																		// file
																		// writer
		try {
			byte[] salt = new byte[] {};
			PBEParameterSpec pbeParamSpec = new PBEParameterSpec(salt, 20);

			PBEKeySpec pbeKeySpec = new PBEKeySpec(
					readLineChars(new StringBufferInputStream(xorDecode(""))));
			SecretKeyFactory keyFac = SecretKeyFactory
					.getInstance(xorDecode(""));
			SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);

			Cipher pbeCipher = Cipher.getInstance(xorDecode(""));

			pbeCipher.init(Cipher.ENCRYPT_MODE, pbeKey, pbeParamSpec);
			return new OutputStreamWriter(new CipherOutputStream(
					new FileOutputStream(file), pbeCipher), xorDecode(""));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// ////////////////////////////////////////
	// URL Functions
	// ///////////////////////////////////////

	public OutputStream openEncryptedUrlStream(String url) {// url is the
															// target of the
															// URL connection
		System.out.println(xorDecode("") + url);
		// A malformed URL leaves actionURL null; openConnection then throws NullPointerException,
		// which the inner IOException catch does not handle, so the outer catch returns null.
		try {
			// Creating the URL & URL Connection
			URL actionURL = null;
			try {
				actionURL = new URL(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
			OutputStream htmlStream = null;
			try {
				URLConnection connection = actionURL.openConnection();
				// setDoOutput(true) must come before getOutputStream, or the connection refuses to
				// hand out an output stream; for HTTP it also turns the request into a POST.
				connection.setDoOutput(true);
				htmlStream = connection.getOutputStream();
			} catch (IOException e3) {
				System.out.println(xorDecode("") + e3.getMessage());
				e3.printStackTrace();
			}

			byte[] salt = new byte[] {};
			PBEParameterSpec pbeParamSpec = new PBEParameterSpec(salt, 20);

			PBEKeySpec pbeKeySpec = new PBEKeySpec(
					readLineChars(new StringBufferInputStream(xorDecode(""))));
			SecretKeyFactory keyFac = SecretKeyFactory
					.getInstance(xorDecode(""));
			SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);

			Cipher pbeCipher = Cipher.getInstance(xorDecode(""));

			pbeCipher.init(Cipher.ENCRYPT_MODE, pbeKey, pbeParamSpec);
			// Data written here is encrypted into the request body, and the last cipher block
			// reaches it only when the stream is closed.
			return new CipherOutputStream(htmlStream, pbeCipher);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public OutputStreamWriter openEncryptedUrlWriter(String url) {// url is
																	// the
																	// target of
																	// the URL
																	// connection
		try {
			// Creating the URL & URL Connection
			URL actionURL = null;
			try {
				actionURL = new URL(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
			OutputStream htmlStream = null;
			try {
				URLConnection connection = actionURL.openConnection();
				connection.setDoOutput(true);
				connection.connect();
				htmlStream = connection.getOutputStream();
			} catch (IOException e3) {
				e3.printStackTrace();
			}

			byte[] salt = new byte[] {};
			PBEParameterSpec pbeParamSpec = new PBEParameterSpec(salt, 20);

			PBEKeySpec pbeKeySpec = new PBEKeySpec(
					readLineChars(new StringBufferInputStream(xorDecode(""))));
			SecretKeyFactory keyFac = SecretKeyFactory
					.getInstance(xorDecode(""));
			SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);

			Cipher pbeCipher = Cipher.getInstance(xorDecode(""));

			pbeCipher.init(Cipher.ENCRYPT_MODE, pbeKey, pbeParamSpec);
			// No charset is passed, so this writer uses the platform default, unlike the file
			// writers, which take theirs from xorDecode.
			return new OutputStreamWriter(new CipherOutputStream(htmlStream,
					pbeCipher));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// //////////////////////////////////
	// String Functions
	// //////////////////////////////////

	public OutputStreamWriter openEncryptedStringWriter(String filePath) { // It
																			// gets
																			// a
																			// string
																			// writer
																			// /
																			// with
																			// a
																			// string
																			// file
																			// writer
		try {
			// filePath goes straight to FileOutputStream(String), which resolves a relative path
			// against the working directory.
			byte[] salt = new byte[] {};
			PBEParameterSpec pbeParamSpec = new PBEParameterSpec(salt, 20);

			PBEKeySpec pbeKeySpec = new PBEKeySpec(
					readLineChars(new StringBufferInputStream(xorDecode(""))));
			SecretKeyFactory keyFac = SecretKeyFactory
					.getInstance(xorDecode(""));
			SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);

			Cipher pbeCipher = Cipher.getInstance(xorDecode(""));

			pbeCipher.init(Cipher.ENCRYPT_MODE, pbeKey, pbeParamSpec);

			return new OutputStreamWriter(new CipherOutputStream(
					new FileOutputStream(filePath), pbeCipher), xorDecode(""));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String encryptString(String inputString) { // Encrypts a string
		try {
			byte[] salt = new byte[] {};
			PBEParameterSpec pbeParamSpec = new PBEParameterSpec(salt, 20);

			PBEKeySpec pbeKeySpec = new PBEKeySpec(
					readLineChars(new StringBufferInputStream(xorDecode(""))));
			SecretKeyFactory keyFac = SecretKeyFactory
					.getInstance(xorDecode(""));
			SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);

			Cipher pbeCipher = Cipher.getInstance(xorDecode(""));

			pbeCipher.init(Cipher.ENCRYPT_MODE, pbeKey, pbeParamSpec);

			// Both getBytes and new String use the platform default charset, so the result depends
			// on the machine it runs on.
			return new String(pbeCipher.doFinal(inputString.getBytes()));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public OutputStream openEncryptedFileStreamFlagged(File file,
			boolean isLoggedIn) {
		try {
			byte[] salt = new byte[] {};
			PBEParameterSpec pbeParamSpec = new PBEParameterSpec(salt, 20);

			PBEKeySpec pbeKeySpec = new PBEKeySpec(
					readLineChars(new StringBufferInputStream(xorDecode(""))));
			SecretKeyFactory keyFac = SecretKeyFactory
					.getInstance(xorDecode(""));
			SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);

			Cipher pbeCipher = Cipher.getInstance(xorDecode(""));

			pbeCipher.init(Cipher.ENCRYPT_MODE, pbeKey, pbeParamSpec);

			return new CipherOutputStream(new FileOutputStream(file), pbeCipher); // cipher
																	// stream

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same chain as openEncryptedFileStream, but the file is opened from a path string.
	 */
	public OutputStream openEncryptedPathStream(String file) {
		try {
			byte[] salt = new byte[] {};
			PBEParameterSpec pbeParamSpec = new PBEParameterSpec(salt, 20);

			PBEKeySpec pbeKeySpec = new PBEKeySpec(
					readLineChars(new StringBufferInputStream(xorDecode(""))));
			SecretKeyFactory keyFac = SecretKeyFactory
					.getInstance(xorDecode(""));
			SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);

			Cipher pbeCipher = Cipher.getInstance(xorDecode(""));

			pbeCipher.init(Cipher.ENCRYPT_MODE, pbeKey, pbeParamSpec);

			return new CipherOutputStream(new FileOutputStream(file), pbeCipher); // cipher
																	// stream

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public OutputStreamWriter openEncryptedStringWriterCopy(String filePath) {
		try {
			byte[] salt = new byte[] {};
			PBEParameterSpec pbeParamSpec = new PBEParameterSpec(salt, 20);

			PBEKeySpec pbeKeySpec = new PBEKeySpec(
					readLineChars(new StringBufferInputStream(xorDecode(""))));
			SecretKeyFactory keyFac = SecretKeyFactory
					.getInstance(xorDecode(""));
			SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);

			Cipher pbeCipher = Cipher.getInstance(xorDecode(""));

			pbeCipher.init(Cipher.ENCRYPT_MODE, pbeKey, pbeParamSpec);

			return new OutputStreamWriter(new CipherOutputStream(
					new FileOutputStream(filePath), pbeCipher), xorDecode(""));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public byte[] encrypt(byte[] param) {
		try {
			byte[] salt = new byte[] {};
			PBEParameterSpec pbeParamSpec = new PBEParameterSpec(salt, 20);

			PBEKeySpec pbeKeySpec = new PBEKeySpec(
					readLineChars(new StringBufferInputStream(xorDecode(""))));
			SecretKeyFactory keyFac = SecretKeyFactory
					.getInstance(xorDecode(""));
			SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);

			Cipher pbeCipher;

			pbeCipher = Cipher.getInstance(xorDecode(""));

			pbeCipher.init(Cipher.ENCRYPT_MODE, pbeKey, pbeParamSpec);

			// doFinal encrypts the whole array in one call and pads it if the cipher mode
			// requires, so the result can be longer than param; a null param throws inside the try
			// and yields null.
			return pbeCipher.doFinal(param);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// ///////////////////////////////////////////
	// Read Line Chars
	// ///////////////////////////////////////////

	public char[] readLineChars(InputStream stream) throws IOException {
		// Reads bytes up to '\n', the end of the stream, or '\r' followed by '\n' or the end, and
		// returns them as chars without the terminator; a '\r' followed by any other byte is kept,
		// and that byte is pushed back. The chars collect in a buffer that starts at 128 slots.
		char[] buffer = new char[128], charBuffer = buffer;

		// Counters
		int charsRead = 0;
		int available = charBuffer.length;

		// storing value read
		int c;
		// Each byte is cast straight to a char, so multi-byte text is not decoded.
		while (!((c = stream.read()) == -1 || c == '\n')) {
			if (c == '\r') {
				int next = stream.read();
				if ((next == '\n') || (next == -1)) {
					break;
				} else {
					// The pushback wrapper is made at most once per call and replaces only the
					// local variable, so the next pass of this loop reads the pushed-back byte.
					if (!(stream instanceof PushbackInputStream)) {
						stream = new PushbackInputStream(stream);
					}
					((PushbackInputStream) stream).unread(next);
				}
			}
			// After 128 chars available is 0; the 129th makes it -1, so a 256-slot buffer is made,
			// available becomes 256 - 128 - 1 = 127 because the slot about to be filled is already
			// taken, the 128 chars are copied, and the old array is overwritten with spaces.
			if (--available < 0) {
				buffer = new char[charsRead + 128];
				available = buffer.length - charsRead - 1;
				System.arraycopy(charBuffer, 0, buffer, 0, charsRead);
				Arrays.fill(charBuffer, ' ');
				charBuffer = buffer;
			}
			// storing value at actual position
			charBuffer[charsRead++] = (char) c;
		}
		// An empty line or an immediate end of stream gives null, not an empty array.
		if (charsRead == 0)
			return null;
		// Trims the result to the exact length and blanks the working buffer, so the line's chars
		// do not linger there.
		buffer = new char[charsRead];
		System.arraycopy(charBuffer, 0, buffer, 0, charsRead);
		Arrays.fill(charBuffer, ' ');
		// Static state shared across classes: while TypedValue.counter is non-zero, each
		// successful read adds one to CryptoState.count.
		if (TypedValue.counter != 0) {
			CryptoState.count += 1;
		}
		return buffer;
	}

	// XOR every character with a repeating five-value key
	private static String xorDecode(String input) {
		// Works on the copy that toCharArray returns, so the input string is unchanged; because
		// XOR is its own inverse, applying the same key twice gives back the input.
		char[] chars = input.toCharArray();
		int len = chars.length;
		int i = 0;
		while (i < len) {
			int b;
			// The key value depends only on the position: index 7, for example, gets the i % 5 ==
			// 2 value, and positions 0 and 4 of each group of five share one value.
			switch (i % 5) {
			case 0:
				b = 0x70;
				break;
			case 1:
				b = 0x03;
				break;
			case 2:
				b = 0x18;
				break;
			case 3:
				b = 0x2c;
				break;
			default:
				b = 0x70;
				break;
			}
			chars[i] = (char) (chars[i] ^ b);
			i++;
		}
		return new String(chars);
	}
}
