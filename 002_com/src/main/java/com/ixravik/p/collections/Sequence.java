/*
 * Joins Bucket labels and texts into one string that ends in a suffix, with decoded separator text
 * between the parts. addGroup and addText fill the two vectors that toString walks.
 */
package com.ixravik.p.collections;

import java.io.Serializable;
import java.util.Vector;

class Sequence implements Serializable {
	Vector groups;
	Vector texts;
	String suffix;

	public void addGroup(Bucket pGr) {
		groups.addElement(pGr);
	}

	public void addText(String pTxt) {
		texts.addElement(pTxt);
	}

	/**
	 * When Record.flag is 0, the labels of all groups except the last come first, then the last
	 * label, every text and the suffix; groups A and B with text x give A, B, x.
	 */
	public String toString() {
		int i = Record.flag;
		StringBuffer sb = new StringBuffer();
		sb.append(decodeText(""));
		int k = 0;
		int size;
		while (true) {
			if (k < groups.size() - 1) {
				sb.append((((Bucket) groups.elementAt(k)).label + decodeText(""))
						.toString());
				k++;
				if (i != 0) {
					size = groups.size();
					break;
				}
				continue;
			}
			size = texts.size();
			if (i == 0) {
				if (size > 0) {
					if (groups.size() > 0) {
						sb.append((((Bucket) groups.elementAt(k)).label + decodeText(""))
								.toString());
					}
					int j = 0;
					for (j = 0; j < texts.size() - 1; j++) {
						sb.append((((String) texts.elementAt(j)) + decodeText(""))
								.toString());
					}
					if (j >= 0) {
						sb.append((((String) texts.elementAt(j)) + decodeText(""))
								.toString());
					}
					// the last group has already been written before the texts
					size = 0;
				} else {
					size = groups.size();
				}
			}
			break;
		}
		// This is reached with a positive size only when there are no texts, so the last group's
		// label is written here instead.
		if (size > 0) {
			sb.append((((Bucket) groups.elementAt(k)).label + decodeText("")).toString());
		}
		sb.append(decodeText("") + suffix);
		return sb.toString();
	}

	Sequence(ParseContext pContext) {
		this.owner = pContext;
		groups = null;
		texts = null;
		suffix = null;
		groups = new Vector();
		texts = new Vector();
	}

	/**
	 * Each character is XORed with one of five fixed values, chosen by its index modulo 5, so
	 * running it twice restores the input.
	 */
	private static String decodeText(String s) {
		char[] chars = s.toCharArray();
		final int length = chars.length;
		int index = 0;
		while (index < length) {
			switch(index%5){
			case 0:chars[index]^=76;break;
			case 1:chars[index]^=14;break;
			case 2:chars[index]^=98;break;
			case 3:chars[index]^=107;break;
			default : chars[index]^=69;
			}
			index++;
		}
		return new String(chars);
	}

	private final ParseContext owner;
}
