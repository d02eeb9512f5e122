package com.ixravik.config2.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

import org.junit.Test;

import com.ixravik.config2.XmlConfigReader;

public class OptionsPanelTest {

	static final String SETTINGS = "<settings><net host='a' port='1'/><net host='b' port='2'/>"
			+ "<proxy host='p'><rule name='r1'/><rule name='r2'/></proxy></settings>";

	private static OptionsPanel read(String xml) {
		return new OptionsPanel(new XmlConfigReader(new ByteArrayInputStream(xml.getBytes())).root);
	}

	@Test
	public void readsTheSettingsFileIntoATreeAndAnswersByPath() {
		OptionsPanel settings = read(SETTINGS);

		assertEquals(Arrays.asList("net", "net", "proxy"), settings.getChildren(null));
		assertEquals(Arrays.asList("rule", "rule"), settings.getChildren("proxy"));
		assertEquals(props("host", "a", "port", "1"), settings.getProperties("net"));

		Properties resolved = settings.resolveProperties("proxy", "rule", null);
		assertEquals(new Vector(Arrays.asList(props("name", "r1"), props("name", "r2"))), resolved.get("rule"));
	}

	@Test
	public void aPathThatIsNotThereGivesNothing() {
		OptionsPanel settings = read(SETTINGS);
		assertNull(settings.getChildren("printer"));
		assertNull(settings.getProperties("printer"));
		assertNull(settings.resolveProperties("net printer", null, null));
	}

	static Properties props(String... pairs) {
		Properties p = new Properties();
		for (int i = 0; i < pairs.length; i += 2)
			p.setProperty(pairs[i], pairs[i + 1]);
		return p;
	}
}
