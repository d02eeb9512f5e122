package com.ixravik.document;

import org.jdom.Document;

import com.ixravik.widgets.XmlStore;

/**
 * An option definition file read as a JDOM document (001's widgets.XmlStore).
 */
public class XmlDocumentStore extends XmlStore {

	public XmlDocumentStore(String path) {
		super(path);
	}

	public Document loadDefaultDocument() throws Exception {
		return loadDocument();
	}
}
