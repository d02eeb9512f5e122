package com.ixravik.i18n;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the program's English texts into a supplier's language. A text without a translation
 * stays as it is. A bracketed part of the text, such as "Not [closed status label]", is a place
 * for the arguments, filled in order; so is $1, $2 ... for the first, second ... argument.
 */
public class Translator {

	private final Map texts;

	public Translator() {
		this(new HashMap());
	}

	public Translator(Map texts) {
		this.texts = texts;
	}

	public String translate(String text) {
		Object t = text == null ? null : texts.get(text);
		return t == null ? text : (String) t;
	}

	public String translate(String text, String arg) {
		return fill(translate(text), new String[] { arg });
	}

	public String translate(String text, String arg1, String arg2) {
		return fill(translate(text), new String[] { arg1, arg2 });
	}

	private static String fill(String s, String[] args) {
		for (int i = 0; s != null && i < args.length; i++) {
			if (s.indexOf("$" + (i + 1)) >= 0) {
				s = s.replace("$" + (i + 1), String.valueOf(args[i]));
				continue;
			}
			int a = s.indexOf('['), b = s.indexOf(']', a + 1);
			if (a < 0 || b < 0)
				break;
			s = s.substring(0, a) + args[i] + s.substring(b + 1);
		}
		return s;
	}

}
