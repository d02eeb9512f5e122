package com.ixravik.domain;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class DomainStoreTest {

	@Test
	public void writeXmlAndReadXmlGiveTheVectorBack() throws Exception {
		File file = File.createTempFile("domains", ".xml");
		file.deleteOnExit();
		Vector domains = new Vector(Arrays.asList("lab", "office"));
		DomainStore.writeXml(domains, file.getPath());
		assertEquals(domains, DomainStore.readXml(file.getPath()));
	}
}
