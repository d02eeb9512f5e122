package com.ixravik.net2;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

import org.junit.Test;

public class PropertyTreeTest {

	@Test
	public void readsTheSettingsFileIntoATreeAndAnswersByPath() {
		String xml = "<settings><net host='a' port='1'/><proxy host='p'><rule name='r1'/><rule name='r2'/></proxy></settings>";
		PropertyTree settings = new PropertyTree(new XmlDocumentLoader(new ByteArrayInputStream(xml.getBytes())).root);

		assertEquals(Arrays.asList("net", "proxy"), settings.findAll(null));
		assertEquals(Arrays.asList("rule", "rule"), settings.findAll("proxy"));
		assertEquals(props("host", "a", "port", "1"), settings.getProperties("net"));
		assertEquals(new Vector(Arrays.asList(props("name", "r1"), props("name", "r2"))),
				settings.resolvePath("proxy", "rule", null).get("rule"));
	}

	static Properties props(String... pairs) {
		Properties p = new Properties();
		for (int i = 0; i < pairs.length; i += 2)
			p.setProperty(pairs[i], pairs[i + 1]);
		return p;
	}
}
