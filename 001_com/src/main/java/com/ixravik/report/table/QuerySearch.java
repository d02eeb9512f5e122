/*
 * Turns three-argument record lookups inherited from BaseParser into table rows. searchWithQuery
 * pads each record from findRecords with a five-cell header and one extra cell. listQueryRows
 * builds four-column rows from sumRecords, and findQueryRows passes countRecords through
 * TableBuilder. Only searchWithQuery adds a placeholder row on an empty result; the other two can
 * return an empty Vector.
 */
package com.ixravik.report.table;

import java.util.Vector;

public class QuerySearch extends BaseParser {

	public QuerySearch() {
	}

	public Vector searchWithQuery(String s, String s1, String s2) {
		Vector vector = new Vector();
		Vector vector2 = new Vector();
		Vector vector4 = findRecords(s, s1, s2);
		for (int i = 0; i < vector4.size(); i++) {
			Vector vector6 = (Vector) vector4.elementAt(i);
			vector2.addAll(newRow());
			vector2.addElement(decode(""));
			vector2.addAll(vector6);
			vector.addElement(vector2);
			vector2 = new Vector();
		}

		// The eleven-entry placeholder holds five header cells, one cell lookup and five empty
		// strings.
		if (vector.size() == 0) {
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

	public Vector listQueryRows(String s, String s1, String s2) {
		Vector vector = new Vector();
		Vector vector1 = new Vector();
		Vector vector3 = sumRecords(s, s1, s2);
		for (int i = 0; i < vector3.size(); i++) {
			Vector vector5 = (Vector) vector3.elementAt(i);
			String s3 = String.valueOf(cellFactory.get(decode("")))
					+ String.valueOf(vector5.elementAt(2));
			// The columns are record element 0, rootPath joined to a configured value, a cell text
			// joined to element 2, then element 1, so each source record needs at least three
			// elements.
			vector1.addElement(vector5.elementAt(0));
			vector1.addElement(String.valueOf(rootPath)
					+ appConfig.getValue(decode("")));
			vector1.addElement(s3);
			vector1.addElement(vector5.elementAt(1));
			vector.addElement(vector1);
			vector1 = new Vector();
		}
		return vector;
	}

	public Vector findQueryRows(String s, String s1, String s2) {
		Vector vector = countRecords(s, s1, s2);
		Vector vector1 = new TableBuilder().buildTablesFrom(vector);
		return vector1;
	}

	/**
	 * Scans the whole vector without stopping at a match and returns true if any element's
	 * toString equals s, ignoring case; an empty vector gives false.
	 */
	private boolean containsIgnoreCase(Vector vector, String s) {
		boolean flag = false;
		for (int i = 0; i < vector.size(); i++) {
			String s1 = vector.elementAt(i).toString();
			if (s1.equalsIgnoreCase(s)) {
				flag = true;
			}
		}

		return flag;
	}

	private Vector newRow() {
		Vector vector = new Vector();
		vector.addElement(cellFactory.get(decode("")));
		vector.addElement(cellFactory.get(decode("")));
		vector.addElement(cellFactory.get(decode("")));
		vector.addElement(cellFactory.get(decode("")));
		vector.addElement(cellFactory.get(decode("")));
		return vector;
	}

	public static void main8(String args[]) {
	}

	// XORs every character with a repeating five-value key
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
			case 0:
				key = 32;
				break;
			case 1:
				key = 28;
				break;
			case 2:
				key = 23;
				break;
			case 3:
				key = 120;
				break;
			default:
				key = 46;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
