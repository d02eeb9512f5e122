package com.ixravik.A;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.Templates;
import javax.xml.transform.TransformerException;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * One compiled stylesheet of the XslCache: turns an XML text into its output text.
 */
public class XslTransformer {

	private final Templates templates;

	XslTransformer(Templates templates) {
		this.templates = templates;
	}

	public String transform(String xml) throws TransformerException {
		StringWriter out = new StringWriter();
		templates.newTransformer().transform(new StreamSource(new StringReader(xml)), new StreamResult(out));
		return out.toString();
	}
}
