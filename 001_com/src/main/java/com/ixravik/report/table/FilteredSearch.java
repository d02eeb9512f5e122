/*
 * Builds table rows from six-argument filtered lookups inherited from BaseParser.
 * searchWithFilters pads each record with a five-cell header from newRow plus one extra cell,
 * listFilterRows builds four-column rows, and searchFiltered passes its raw result through
 * TableBuilder. listFilterRows and searchFiltered both reorder the arguments so that the sixth
 * comes fourth. Only searchWithFilters and searchFiltered add a placeholder row when nothing is
 * found; listFilterRows can return an empty Vector.
 */
package com.ixravik.report.table;

import java.util.Vector;

public class FilteredSearch extends com.ixravik.report.table.BaseParser {
	
	String firstValue;
	String secondValue;
	String thirdValue;
	String fourthValue;
	String fifthValue;

	/**
	 * All five fields start as empty strings rather than null.
	 */
	public FilteredSearch() {
		firstValue = "";
		secondValue = "";
		thirdValue = "";
		fourthValue = "";
		fifthValue = "";
	}

	public Vector searchWithFilters(String s, String s1, String s2, String s3, String s4, String s5) {
		Vector vector = new Vector();
		Vector vector2 = new Vector();
		Vector vector4 = findWide(s, s1, s2, s3, s4, s5);
		for (int i = 0; i < vector4.size(); i++) {
			Vector vector6 = (Vector) vector4.elementAt(i);
			vector2.addAll(newRow());
			vector2.addElement(decode(""));
			vector2.addAll(vector6);
			vector.addElement(vector2);
			vector2 = new Vector();
		}

		// The fallback row has eleven entries: five header cells, one cell lookup and five empty
		// strings.
		boolean flag = vector.size() == 0;
		if (flag) {
			vector2.addAll(newRow());
			vector2.addElement(cellFactory.get(decode("")));
			vector2.addElement("");
			vector2.addElement("");
			vector2.addElement("");
			vector2.addElement("");
			vector2.addElement("");
			vector.addElement(vector2);
		}
		return vector;
	}

	public Vector listFilterRows(String s, String s1, String s2, String s3, String s4, String s5) {
		Vector vector = new Vector();
		Vector vector1 = new Vector();
		// The arguments reach countWide in the order s, s1, s2, s5, s3, s4. With no matches the
		// loop adds nothing, so the caller gets an empty Vector.
		Vector vector3 = countWide(s, s1, s2, s5, s3, s4);
		for (int i = 0; i < vector3.size(); i++) {
			Vector vector5 = (Vector) vector3.elementAt(i);
			String s6 = String.valueOf(cellFactory.get(decode("")))
					+ String.valueOf(vector5.elementAt(2));
			vector1.addElement(vector5.elementAt(0));
			vector1.addElement(String.valueOf(rootPath) + appConfig.getValue(decode("")));
			vector1.addElement(s6);
			vector1.addElement(vector5.elementAt(1));
			vector.addElement(vector1);
			vector1 = new Vector();
		}
		return vector;
	}

	public Vector searchFiltered(String s, String s1, String s2, String s3, String s4, String s5) {
		Vector vector = sumWide(s, s1, s2, s5, s3, s4);
		Vector vector2 = new TableBuilder().buildTablesFrom(vector);
		if (vector2.size() == 0) {
			Vector vector1 = new Vector();
			// The message lists the terms space-separated in the same s, s1, s5, s2, s3, s4 order
			// that was handed to sumWide, so it mirrors the lookup actually made.
			vector1.addElement(
					String.valueOf(String.valueOf((new StringBuffer(decode(""))).append(s)
							.append(" ").append(s1).append(" ").append(s5).append(" ").append(s2).append(" ").append(s3)
							.append(" ").append(s4))));
			vector1.addElement("");
			vector1.addElement("");
			vector1.addElement("");
			vector2.addElement(vector1);
		}
		return vector2;
	}

	/**
	 * Returns a new Vector on each call, so rows that addAll it share no state.
	 */
	private Vector newRow() {
		Vector vector = new Vector();
		vector.addElement(cellFactory.get(decode("")));
		vector.addElement(cellFactory.get(decode("")));
		vector.addElement(cellFactory.get(decode("")));
		vector.addElement(cellFactory.get(decode("")));
		vector.addElement(cellFactory.get(decode("")));
		return vector;
	}

	public static void main7(String args[]) {

	}

	// XORs every character with a repeating five-value key
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
			case 0:
				key = 61;
				break;
			case 1:
				key = 89;
				break;
			case 2:
				key = 72;
				break;
			case 3:
				key = 74;
				break;
			default:
				key = 72;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
