package com.ixravik.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Writes XML into a string: open an element, give it attributes, child elements with a value,
 * raw XML or text, close it. Every call returns the writer, so calls chain. Dates are written
 * as yyyy-MM-dd HH:mm:ss, a null value as an empty element. The other names of each operation
 * are the ones other callers use.
 */
public class XmlWriter {

	private final StringBuffer out = new StringBuffer();
	private final LinkedList open = new LinkedList();
	/** the start tag of the innermost element still takes attributes */
	private boolean inTag = false;

	private void closeStartTag() {
		if (inTag)
			out.append('>');
		inTag = false;
	}

	private static String format(Object value) {
		if (value instanceof Date)
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value);
		return String.valueOf(value);
	}

	// open an element
	public XmlWriter startElement(String name) {
		closeStartTag();
		out.append('<').append(name);
		open.addLast(name);
		inTag = true;
		return this;
	}
	public XmlWriter openTag(String name) { return startElement(name); }
	public XmlWriter start(String name) { return startElement(name); }
	public XmlWriter startTag(String name) { return startElement(name); }

	// close the innermost element
	public XmlWriter endElement() {
		if (open.isEmpty())
			return this;
		String name = (String) open.removeLast();
		if (inTag)
			out.append("/>");
		else
			out.append("</").append(name).append('>');
		inTag = false;
		return this;
	}
	public XmlWriter endTag() { return endElement(); }

	// close every element still open
	public XmlWriter endDocument() {
		while (!open.isEmpty())
			endElement();
		return this;
	}
	public XmlWriter finish() { return endDocument(); }
	public XmlWriter end() { return endDocument(); }
	public XmlWriter closeTag() { return endDocument(); }
	public XmlWriter close() { return endDocument(); }

	// an attribute of the element just opened; a null value writes none
	public XmlWriter attribute(String name, Object value) {
		if (inTag && value != null)
			out.append(' ').append(name).append("=\"").append(StringEscapeUtils.escapeXml(format(value))).append('"');
		return this;
	}
	public XmlWriter putAttribute(String name, Object value) { return attribute(name, value); }

	// a child element holding a value
	public XmlWriter element(String name, Object value) {
		closeStartTag();
		if (value == null)
			out.append('<').append(name).append("/>");
		else
			out.append('<').append(name).append('>').append(StringEscapeUtils.escapeXml(format(value)))
				.append("</").append(name).append('>');
		return this;
	}
	public XmlWriter addElement(String name, Object value) { return element(name, value); }
	public XmlWriter addField(String name, Object value) { return element(name, value); }
	public XmlWriter tag(String name, Object value) { return element(name, value); }
	public XmlWriter value(String name, Object value) { return element(name, value); }
	public XmlWriter textElement(String name, Object value) { return element(name, value); }
	public XmlWriter nullableElement(String name, Object value) { return element(name, value); }
	public XmlWriter addTag(String name, Object value) { return element(name, value); }

	// XML written as it is
	public XmlWriter raw(String xml) {
		closeStartTag();
		if (xml != null)
			out.append(xml);
		return this;
	}
	public XmlWriter writeRaw(String xml) { return raw(xml); }

	public XmlWriter text(String text) {
		closeStartTag();
		if (text != null)
			out.append(StringEscapeUtils.escapeXml(text));
		return this;
	}

	public String toString() {
		return out.toString();
	}
}
