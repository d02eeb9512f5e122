package com.ixravik.document;

import java.io.File;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;

/**
 * Reads an option definition file as a JDOM document.
 */
public class XmlDocumentStore {

	private final String path;

	public XmlDocumentStore(String path) {
		this.path = path;
	}

	public Document loadDefaultDocument() throws Exception {
		return new SAXBuilder().build(new File(path));
	}
}
