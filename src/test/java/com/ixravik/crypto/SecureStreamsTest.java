package com.ixravik.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SecureStreamsTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void hostBoundWriterRefusesAHostWithoutALicence() {
		File file = new File(dir.getRoot(), "bound");

		assertNull(new SecureStreams().openLicensedWriter(file.getPath()));
		assertFalse(file.exists());
	}

	@Test
	public void readerDerivesTheWritersPassword() throws Exception {
		StringBuilder longLine = new StringBuilder();
		for (int i = 0; i < 300; i++) longLine.append((char) ('a' + i % 26));
		String[] passphrases = {"", "pass\nrest", "pass\r\nrest", "a\rb\n", longLine + "\n"};
		for (String text : passphrases) {
			assertArrayEquals(text,
					new SecureStreams().readChars(new ByteArrayInputStream(text.getBytes())),
					new ConfigReader().readLineChars(new ByteArrayInputStream(text.getBytes())));
		}
	}
}
