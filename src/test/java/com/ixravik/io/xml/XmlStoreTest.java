package com.ixravik.io.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.HashMap;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlStoreTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void aMapAndAVectorComeBackFromTheirXmlFiles() {
		HashMap map = new HashMap();
		map.put("page", new Vector(java.util.Arrays.asList("a", "b")));
		String mapPath = new File(dir.getRoot(), "pages.xml").getPath();
		Vector vector = new Vector(java.util.Arrays.asList("x", Integer.valueOf(3)));
		String vectorPath = new File(dir.getRoot(), "list.xml").getPath();

		XmlStore.saveMap(map, mapPath);
		XmlStore.saveVector(vector, vectorPath);

		assertEquals(map, XmlStore.loadMap(mapPath));
		assertEquals(vector, XmlStore.loadVector(vectorPath));
	}

	@Test
	public void aMissingFileLoadsAsNull() {
		String path = new File(dir.getRoot(), "none.xml").getPath();
		assertNull(XmlStore.loadMap(path));
		assertNull(XmlStore.loadVector(path));
	}
}
