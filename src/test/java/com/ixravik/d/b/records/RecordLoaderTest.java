package com.ixravik.d.b.records;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;

public class RecordLoaderTest {

	// The form's values in the order JobSubmitter(boolean).recordEntry collects them. A map
	// name equal to the hidden marker ("") loads no map file, so each report kind gets its
	// own empty column map.
	@Test
	public void theFormsValuesBecomeTheRequestRecord() {
		Vector names = new Vector(Arrays.asList("host1", "host2"));
		Vector kinds = new Vector(Arrays.asList("disks", "memory"));
		Vector form = new Vector(Arrays.asList(names, "pdf", "summary", "src", "", "ana", "new",
				new Long(1234), "3", kinds));

		RecordLoader record = new RecordLoader(form);

		assertEquals(names, record.names);
		assertEquals(kinds, record.rows);
		assertEquals(Arrays.asList("pdf", "summary", "src", "ana", "new"),
				Arrays.asList(record.code, record.label, record.source, record.owner, record.status));
		assertEquals(new Long(1234), record.timestamp);
		assertEquals(3, record.count);
		HashMap columns = new HashMap();
		columns.put("disks", new HashMap());
		columns.put("memory", new HashMap());
		assertEquals(columns, record.toMap());
	}
}
