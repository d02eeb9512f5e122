package com.ixravik.i18n;

import static org.junit.Assert.assertEquals;

import com.ixravik.da.SupplierData;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

public class TranslatorPoolTest {

	@After
	public void drop() {
		TranslatorPool.cleanup();
	}

	/** a supplier's translator takes the texts of the supplier's language from the pool's file */
	@Test
	public void aSupplierGetsTheTextsOfItsLanguage() throws Exception {
		File f = File.createTempFile("translations", ".xml");
		Files.write(f.toPath(), ("<translations><language code=\"en\"/><language code=\"de\">"
				+ "<text key=\"Request\">Anfrage</text></language></translations>").getBytes("UTF-8"));
		TranslatorPool.getInstance().load(f.getPath());
		SupplierData de = new SupplierData();
		de.setLanguage("de");

		Translator t = TranslatorFactory.getInstance().createTranslator(de);
		assertEquals("Anfrage", t.translate("Request"));
		assertEquals("News", t.translate("News"));
		assertEquals("Request", TranslatorFactory.getInstance().createTranslator(new SupplierData()).translate("Request"));
	}
}
