/*
 * Produces table rows from history, recent-item and archive lookups inherited from BaseParser,
 * each keyed by a single string. listPathRows puts the six-cell header from newRow in front of
 * each record, listNamedRows builds four-column rows, and findByPattern hands its lookup straight
 * to TableBuilder. The two list methods add a placeholder row that echoes s when nothing is found.
 * collectMatches filters a list of names by comparing each one's getPartitionInfo entries with s,
 * ignoring case.
 */
package com.ixravik.report.table;

import java.util.Vector;

public class PathSearch extends BaseParser {

	public PathSearch() {
	}

	public Vector listPathRows(String s) {
		Vector vector = new Vector();
		Vector vector1 = new Vector();
		Vector vector2 = listHistory(s);
		for (int i = 0; i < vector2.size(); i++) {
			Vector vector3 = (Vector) vector2.elementAt(i);
			vector1.addAll(newRow());
			vector1.addAll(vector3);
			vector.addElement(vector1);
			vector1 = new Vector();
		}

		// The fallback has thirteen entries: six header cells, a cell text followed by s, one more
		// cell lookup and five empty strings.
		if (vector.size() == 0) {
			vector1.addAll(newRow());
			vector1.addElement(String.valueOf(cellFactory.get(decode(""))) + s);
			vector1.addElement(cellFactory.get(decode("")));
			vector1.addElement("");
			vector1.addElement("");
			vector1.addElement("");
			vector1.addElement("");
			vector1.addElement("");
			vector.addElement(vector1);
		}
		return vector;
	}

	private Vector newRow() {
		Vector vector = new Vector();
		vector.addElement(cellFactory.get(decode("")));
		vector.addElement(cellFactory.get(decode("")));
		vector.addElement(cellFactory.get(decode("")));
		vector.addElement(cellFactory.get(decode("")));
		vector.addElement(cellFactory.get(decode("")));
		vector.addElement(cellFactory.get(decode("")));
		return vector;
	}

	public Vector listNamedRows(String s) {
		Vector vector = new Vector();
		Vector vector1 = new Vector();
		Vector vector2 = listRecent(s);
		for (int i = 0; i < vector2.size(); i++) {
			Vector vector3 = (Vector) vector2.elementAt(i);
			String s1 = String.valueOf(cellFactory.get(decode("")))
					+ String.valueOf(vector3.elementAt(2));
			vector1.addElement(vector3.elementAt(0));
			vector1.addElement(String.valueOf(rootPath)
					+ appConfig.getValue(decode("")));
			vector1.addElement(s1);
			vector1.addElement(vector3.elementAt(1));
			vector.addElement(vector1);
			vector1 = new Vector();
		}

		// This fallback reuses the thirteen-entry layout of listPathRows rather than the four
		// columns the loop produces, so callers see a different row width when nothing matches.
		if (vector.size() == 0) {
			vector1.addAll(newRow());
			vector1.addElement(String.valueOf(cellFactory.get(decode(""))) + s);
			vector1.addElement(decode(""));
			vector1.addElement("");
			vector1.addElement("");
			vector1.addElement("");
			vector1.addElement("");
			vector1.addElement("");
			vector.addElement(vector1);
		}
		return vector;
	}

	/**
	 * The result depends on s alone; the table is built from listArchive(s).
	 */
	public Vector findByPattern(Vector vector, String s) {
		return new TableBuilder().buildTablesFrom(listArchive(s));
	}

	private Vector collectMatches(Vector vector, String s) {
		Vector vector1 = new Vector();
		for (int i = 0; i < vector.size(); i++) {
			String s1 = vector.elementAt(i).toString();
			Vector vector2 = getPartitionInfo(s1);
			for (int j = 0; j < vector2.size(); j++) {
				String s2 = vector2.elementAt(j).toString();
				// The break stops at the first matching entry, so a name is added once for each
				// time it appears in the input; an input that lists the same name twice yields it
				// twice.
				if (s2.equalsIgnoreCase(s)) {
					vector1.addElement(s1);
					break;
				}
			}

		}

		return vector1;
	}

	public static void main5(String args[]) {
	}

	// XORs every character with a repeating five-value key
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
			case 0:
				key = 98;
				break;
			case 1:
				key = 79;
				break;
			case 2:
				key = 61;
				break;
			case 3:
				key = 94;
				break;
			default:
				key = 121;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
