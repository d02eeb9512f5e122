package com.ixravik.filecopy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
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
	public void overwritesAnExistingTargetAndRefusesAMissingFolder() throws Exception {
		File source = dir.newFile("in.png");
		Files.write(source.toPath(), new byte[] {1, 2, 3});
		File target = dir.newFile("out.png");
		Files.write(target.toPath(), new byte[] {9, 9, 9, 9, 9});

		FileCopier.copyFile(source.getPath(), target.getPath());
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(target.toPath()));

		String intoMissing = new File(new File(dir.getRoot(), "no-such-folder"), "out.png").getPath();
		try {
			FileCopier.copyFile(source.getPath(), intoMissing);
			fail();
		} catch (FileCopyException e) {
			assertTrue(e.getMessage().endsWith(intoMissing));
		}
	}

	@Test
	public void aFileCopiedOntoItselfKeepsItsContent() throws Exception {
		File file = dir.newFile("same.png");
		Files.write(file.toPath(), new byte[] {1, 2, 3});

		FileCopier.copyFile(file.getPath(), new File(dir.getRoot(), "./same.png").getPath());
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(file.toPath()));
	}
}
