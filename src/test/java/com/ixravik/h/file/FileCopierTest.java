package com.ixravik.h.file;

import static org.junit.Assert.assertArrayEquals;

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
}
