package com.ixravik.client.ui.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.util.HashMap;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ixravik.io.xml.XmlStore;

public class DataRecordTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void buildMapFillsTheRecordsMappingWithEachNamedPlugin() {
		HashMap plugin = new HashMap();
		plugin.put("page", "list");
		String path = new File(dir.getRoot(), "plugin.xml").getPath();
		XmlStore.saveMap(plugin, path);

		DataRecord record = new DataRecord();
		record.title = "report";
		record.mapping = new HashMap();
		record.items = new Vector();
		record.items.addElement(path);

		HashMap map = record.buildMap();

		assertSame(record.mapping, map);
		assertEquals(plugin, map.get(path));
	}
}
