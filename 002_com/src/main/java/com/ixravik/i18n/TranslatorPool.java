package com.ixravik.i18n;

import java.io.File;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * The translations of the program's texts, one table a language, read from an XML file:
 * &lt;translations&gt;&lt;language code="de"&gt;&lt;text key="Request"&gt;Anfrage&lt;/text&gt;...
 * A supplier's translator takes the table of the supplier's language; the locale set here is the
 * language of a supplier that names none.
 */
public class TranslatorPool {

	private static TranslatorPool instance = null;

	private final Map languages = new HashMap();
	private String locale = "en";
	private String path = null;

	public static synchronized TranslatorPool getInstance() {
		if (instance == null)
			instance = new TranslatorPool();
		return instance;
	}


	/** reads the translations file */
	public synchronized void load(String path) throws DocumentException, MalformedURLException {
		Document doc = new SAXReader().read(new File(path).toURI().toURL());
		this.path = path;
		languages.clear();
		for (Iterator l = doc.getRootElement().elementIterator("language"); l.hasNext();) {
			Element lang = (Element) l.next();
			Map texts = new HashMap();
			for (Iterator t = lang.elementIterator("text"); t.hasNext();) {
				Element text = (Element) t.next();
				texts.put(text.attributeValue("key"), text.getText());
			}
			languages.put(lang.attributeValue("code"), texts);
		}
	}

	/** reads the translations file again, if one was read */
	public synchronized void reload() throws DocumentException, MalformedURLException {
		if (path != null)
			load(path);
	}

	public synchronized void setLocale(String locale) {
		this.locale = locale;
	}

	/** a translator of the language, or of the locale when the language is null */
	public synchronized Translator getTranslator(String language) {
		Map texts = (Map) languages.get(language == null ? locale : language);
		return new Translator(texts == null ? new HashMap() : new HashMap(texts));
	}

	/** drops the pool when the web application stops */
	public static synchronized void cleanup() {
		instance = null;
	}
}
