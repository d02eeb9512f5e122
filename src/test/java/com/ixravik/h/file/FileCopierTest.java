package com.ixravik.h.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileCopierTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void copiesAFileByteForByte() throws Exception {
		byte[] data = new byte[3000];
		for (int i = 0; i < data.length; i++) data[i] = (byte) i;
		File source = dir.newFile("in.bin");
		Files.write(source.toPath(), data);
		File target = new File(dir.getRoot(), "out.bin");

		FileCopier.copyFile(source.getPath(), target.getPath());

		assertArrayEquals(data, Files.readAllBytes(target.toPath()));
	}

	@Test
	public void aMissingSourceIsRefusedWithItsPathAndNothingIsWritten() throws Exception {
		File source = new File(dir.getRoot(), "missing.bin");
		File target = new File(dir.getRoot(), "out.bin");
		try {
			FileCopier.copyFile(source.getPath(), target.getPath());
			fail();
		} catch (FileCopyException e) {
			assertTrue(e.getMessage().endsWith(source.getPath()));
		}
		assertFalse(target.exists());
	}

	@Test
	public void aFileCopiedOntoItselfKeepsItsContent() throws Exception {
		File file = dir.newFile("same.bin");
		Files.write(file.toPath(), new byte[] {1, 2, 3});

		FileCopier.copyFile(file.getPath(), file.getPath());

		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(file.toPath()));
	}
}
