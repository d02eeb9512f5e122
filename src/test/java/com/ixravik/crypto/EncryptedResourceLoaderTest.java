package com.ixravik.crypto;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;

public class EncryptedResourceLoaderTest {

	private static InputStream in(String text) {
		return new ByteArrayInputStream(text.getBytes());
	}

	@Test
	public void readerDerivesEachWritersPassword() throws Exception {
		StringBuilder longLine = new StringBuilder();
		for (int i = 0; i < 300; i++) longLine.append((char) ('a' + i % 26));
		String[] passphrases = {"", "pass\nrest", "pass\r\nrest", "a\rb\n", longLine + "\n"};
		for (String text : passphrases) {
			char[] reader = new EncryptedResourceLoader().readLineChars(in(text));
			assertArrayEquals(text, reader, new EncryptedOutput().readLineChars(in(text)));
			assertArrayEquals(text, reader, new CipherStreams().readLineChars(in(text)));
			assertArrayEquals(text, reader, new SecureStreams().readChars(in(text)));
			assertArrayEquals(text, reader, new EncryptedStreams().readLineChars(in(text)));
		}
	}
}
