package com.ixravik.util;

import com.ixravik.C;
import com.ixravik.UserRole;

import java.util.Iterator;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Renders a user's text into an element: the formatter turns each line into XML content, and
 * line breaks become br elements. The role is the reader the text is rendered for.
 */
public class for_ {

	private final UserRole role;
	private C.Formatter formatter = new C.Escaper(new C.Identity());

	public for_(UserRole role) {
		this.role = role;
	}

	public void setFormatter(C.Formatter formatter) {
		this.formatter = formatter;
	}
	public void configure(C.Formatter formatter) { setFormatter(formatter); }
	public void o00000(C.Formatter formatter) { setFormatter(formatter); }

	public void write(Element el, String text) {
		String[] lines = text.split("\r\n|\r|\n", -1);
		for (int i = 0; i < lines.length; i++) {
			if (i > 0)
				el.addElement("br");
			try {
				Element frag = DocumentHelper.parseText("<x>" + formatter.format(lines[i]) + "</x>").getRootElement();
				for (Iterator it = frag.content().iterator(); it.hasNext();) {
					Object n = it.next();
					it.remove();
					el.add((org.dom4j.Node) n);
				}
			} catch (DocumentException e) {
				el.addText(lines[i]);
			}
		}
	}
	public void format(Element el, String text) { write(el, text); }
	public void o00000(Element el, String text) { write(el, text); }
}
