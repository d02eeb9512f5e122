package com.ixravik.storage;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import noobf.Domain;

public class DomainStorageTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void savesDomainsToAFileAndLoadsThemBack() {
		Domain domain = new Domain();
		domain.setDomain("example.org");
		domain.setXip("10.0.0.7");
		domain.setName("web");
		Vector domains = new Vector();
		domains.addElement(domain);
		String path = new File(dir.getRoot(), "domains.xml").getPath();

		DomainStorage.saveVector(domains, path);
		Domain loaded = (Domain) DomainStorage.loadVector(path).elementAt(0);

		assertEquals("example.org web 10.0.0.7", loaded.getDomain() + " " + loaded.getName() + " " + loaded.getXip());
	}
}
