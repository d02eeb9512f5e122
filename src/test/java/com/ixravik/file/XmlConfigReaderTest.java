package com.ixravik.file;

import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class XmlConfigReaderTest {

	// A document without the config and options elements has no such properties.
	@Test
	public void missingSectionsHaveNoProperties() throws Exception {
		XmlConfigReader reader = new XmlConfigReader(new ByteArrayInputStream("<settings/>".getBytes()));
		assertNull(reader.getConfigProperties());
		assertNull(reader.getOptionsProperties());
	}
}
