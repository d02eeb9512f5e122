package com.ixravik.exec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileParserTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// Lines before the first named entry belong to no section; an entry the file never names has none.
	@Test
	public void eachNamedEntryOpensItsSection() throws Exception {
		File output = folder.newFile("session.txt");
		Files.write(output.toPath(), Arrays.asList("banner", "Disks", "c: 120", "", "d: 80", "Memory", "ram 4096"));

		Vector[] sections = new FileParser(output, new Vector(Arrays.asList("Memory", "Users", "Disks"))).sections;

		assertEquals(Arrays.asList("Memory", "ram 4096"), sections[0]);
		assertNull(sections[1]);
		assertEquals(Arrays.asList("Disks", "c: 120", "d: 80"), sections[2]);
	}
}
