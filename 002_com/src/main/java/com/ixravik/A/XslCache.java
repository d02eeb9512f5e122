package com.ixravik.A;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.transform.Templates;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamSource;

/**
 * Compiled XSL stylesheets, kept by path. A relative path is taken from the stylesheet folder
 * that the web application sets at its start.
 */
public class XslCache {

	private static XslCache instance = null;

	private File dir = new File(".");
	private final Map templates = new HashMap();

	public static synchronized XslCache getInstance() {
		if (instance == null)
			instance = new XslCache();
		return instance;
	}

	/** sets the stylesheet folder */
	public synchronized void setStylesheetDir(String dir) {
		this.dir = new File(dir);
		templates.clear();
	}

	public synchronized XslTransformer getTransformer(String path) throws TransformerConfigurationException {
		File f = new File(path);
		if (!f.isAbsolute())
			f = new File(dir, path);
		Templates t = (Templates) templates.get(f.getPath());
		if (t == null) {
			t = TransformerFactory.newInstance().newTemplates(new StreamSource(f));
			templates.put(f.getPath(), t);
		}
		return new XslTransformer(t);
	}

	/** drops the cache when the web application stops */
	public static synchronized void cleanup() {
		instance = null;
	}
}
