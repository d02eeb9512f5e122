package com.ixravik.report3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Vector;

import org.junit.Test;

public class ConfigHolderTest {

	@Test
	public void withoutALicenceValueAReportSourceIsEmptied() throws Exception {
		NullDataSource source = new NullDataSource("name", new Vector(), new Object());

		assertNull(source.name);
		assertNull(source.context);
		assertFalse(source.next());
	}
}
