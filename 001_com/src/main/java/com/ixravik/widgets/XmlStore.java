package com.ixravik.widgets;

import java.io.File;

import org.jdom.Document;
import java.io.IOException;

import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/** An XML settings file read as a jdom document (ui3.SettingsPanel2). */
public class XmlStore {

	private String path;

	public XmlStore(String path) {
		this.path = path;
	}

	public Document loadDocument() throws JDOMException, IOException {
		return new SAXBuilder().build(new File(path));
	}
}
