package com.ixravik.crypto;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EncryptedOutputTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void hostBoundWritersRefuseAHostWithoutALicence() {
		File file = new File(dir.getRoot(), "bound");

		assertNull(new EncryptedOutput().openLicensedWriter(file.getPath()));
		assertNull(new SecureStreams().openLicensedWriter(file.getPath()));
		assertFalse(file.exists());
	}
}
