package com.ixravik.util;

import com.ixravik.MarkupUtil;
import com.ixravik.UserRole;

import com.ixravik.da.request.Request;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.HibernateException;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Renders a user's text into an element: the formatter turns each line into XML content, and
 * line breaks become br elements. As HTML, the request numbers in the text (such as "#12") become
 * links to the requests the reader (the role) may see.
 */
public class TextRenderer {

	private final UserRole role;
	private MarkupUtil.Formatter formatter = new MarkupUtil.Escaper(new MarkupUtil.Identity());
	private String linkPrefix = "", marker = "#", labelPrefix = "";
	private boolean breakLines = false;
	private List found = null;

	public TextRenderer(UserRole role) {
		this.role = role;
	}

	public void setFormatter(MarkupUtil.Formatter formatter) {
		this.formatter = formatter;
	}
	public void configure(MarkupUtil.Formatter formatter) { setFormatter(formatter); }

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

	/** the URL a request link starts with; the request's id follows */
	public void setLinkPrefix(String prefix) { linkPrefix = prefix; }

	/** what stands before a request number in the text */
	public void setMarker(String marker) { this.marker = marker; }

	/** what stands before the number in a link's text */
	public void setLabelPrefix(String prefix) { labelPrefix = prefix; }

	/** line breaks become br tags */
	public void setBreakLines(boolean breakLines) { this.breakLines = breakLines; }

	/** the text as parts: strings, and the Integer numbers that followed the marker */
	public List splitText(String text) {
		List parts = new ArrayList();
		int from = 0;
		for (int i = text.indexOf(marker); i >= 0; i = text.indexOf(marker, i + 1)) {
			int end = i + marker.length();
			while (end < text.length() && Character.isDigit(text.charAt(end)))
				end++;
			if (end == i + marker.length())
				continue;
			parts.add(text.substring(from, i));
			parts.add(Integer.valueOf(text.substring(i + marker.length(), end)));
			from = end;
			i = end - 1;
		}
		parts.add(text.substring(from));
		found = parts;
		return parts;
	}

	/** looks up the requests of the numbers found; those the role may not see stay text */
	public void resolveRequests() throws HibernateException {
		for (int i = 0; found != null && i < found.size(); i++)
			if (found.get(i) instanceof Integer) {
				Integer no = (Integer) found.get(i);
				Request r = role.getHostOrg().getRequestByNo(no.intValue());
				found.set(i, r != null && role.canSee(r) ? (Object) r : marker + no);
			}
	}

	/** the parts as HTML: text through the formatter, requests as links */
	public String renderHtml(List parts) {
		StringBuffer out = new StringBuffer();
		for (Iterator it = parts.iterator(); it.hasNext();) {
			Object p = it.next();
			if (p instanceof Request) {
				Request r = (Request) p;
				out.append("<a href=\"").append(linkPrefix).append(r.getId()).append("\">")
					.append(formatter.format(labelPrefix + r.getNo())).append("</a>");
			} else {
				String t = formatter.format(String.valueOf(p));
				out.append(breakLines ? t.replaceAll("\r\n|\r|\n", "<br/>") : t);
			}
		}
		return out.toString();
	}
}
