package com.ixravik;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang.StringEscapeUtils;
import org.dom4j.Element;

/**
 * Markup helpers: escaping, values as child elements, and the text formatters that
 * com.ixravik.util.TextRenderer applies (a formatter hands its result on to the one it wraps).
 */
public class MarkupUtil {

	/** the text with the HTML special characters escaped */
	public static String escapeHtml(String text) {
		return text == null ? "" : StringEscapeUtils.escapeHtml(text);
	}

	/** writes the text into the file in the encoding */
	public static void writeFile(File file, String text, String encoding) throws IOException {
		FileUtil.writeFile(file, text, encoding);
	}

	/** the text with the XML special characters escaped */
	public static String escape(String text) {
		return text == null ? "" : StringEscapeUtils.escapeXml(text);
	}

	/** adds a child element holding the value (empty for null) */
	public static Element addValue(Element parent, String name, Object value) {
		Element e = parent.addElement(name);
		if (value != null)
			e.setText(String.valueOf(value));
		return e;
	}


	/** a step of text formatting; the result is XML content */
	public static abstract class Formatter {
		public abstract String format(String text);
	}

	/** the text as it is */
	public static class Identity extends Formatter {
		public String format(String text) {
			return text;
		}
	}

	/** escapes the XML special characters, then hands on */
	public static class Escaper extends Formatter {
		private final Formatter next;

		public Escaper(Formatter next) {
			this.next = next;
		}

		public String format(String text) {
			return next.format(StringEscapeUtils.escapeXml(text));
		}
	}

	/** the text as it is, or handed on to another formatter */
	public static class PassThrough extends Formatter {
		private final Formatter next;

		public PassThrough() {
			this(null);
		}

		public PassThrough(Formatter next) {
			this.next = next;
		}

		public String format(String text) {
			return next == null ? text : next.format(text);
		}

	}

	/** a user that can't be made, such as one whose login is taken (the add-user page's C._O0) */
	public static class ClientUserException extends Exception {
		public ClientUserException(String message) {
			super(message);
		}
	}

	public static class PlainText extends Identity {
	}

	public static class Settings extends Identity {
	}

	public static class XmlEscaper extends Escaper {
		public XmlEscaper(Formatter next) {
			super(next);
		}
	}

	public static class Processor extends Escaper {
		public Processor(Formatter next) {
			super(next);
		}
	}
}
