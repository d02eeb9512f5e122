package com.ixravik.config;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.jdom.Element;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class XmlSettingsStoreTest {

	private String home;

	@Before
	public void homeInTempFolder() throws Exception {
		home = System.getProperty("user.home");
		System.setProperty("user.home", Files.createTempDirectory("config").toString());
	}

	@After
	public void restoreHome() {
		System.setProperty("user.home", home);
	}

	// An account added under the root's first element the way AccountPanel adds it, saved, is
	// there after a restart, found by its user; removing it is kept too.
	@Test
	public void anAccountSavedIsReadBackAfterARestartAndRemoved() {
		AccountFile store = new AccountFile();
		Element account = new Element("account");
		account.addContent(new Element("host").setText("db1"));
		account.addContent(new Element("user").setText("alice"));
		((Element) store.root.getChildren().get(0)).addContent(account);
		store.saveStore();

		AccountFile restarted = new AccountFile();
		assertEquals(1, restarted.listAllEntries().size());
		assertEquals("db1", restarted.getEntry("alice").getProperty("host"));
		assertEquals(0, new XmlSettingsStore().getEntries().size());

		restarted.removeEntry("alice");
		assertEquals(0, new AccountFile().listAllEntries().size());
		assertEquals(true, new File(System.getProperty("user.home"), "AccountFile.xml").exists());
	}
}
