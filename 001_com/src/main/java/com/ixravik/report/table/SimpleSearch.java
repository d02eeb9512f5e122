/*
 * Builds table rows from single-key lookups inherited from BaseParser. listSimpleRows pads the
 * records from listByState with a five-cell header. listDetailedRows builds four-column rows from
 * listByType, and listFilteredRows passes listByRegion through TableBuilder. Only listSimpleRows
 * adds a placeholder row when nothing matches.
 */
package com.ixravik.report.table;

import java.util.Vector;

public class SimpleSearch extends BaseParser {

	public SimpleSearch() {
	}

	public Vector listSimpleRows(String s) {
		Vector vector = new Vector();
		Vector vector1 = new Vector();
		Vector vector2 = listByState(s);
		for (int i = 0; i < vector2.size(); i++) {
			Vector vector3 = (Vector) vector2.elementAt(i);
			vector1.addAll(newRow());
			vector1.addAll(vector3);
			vector.addElement(vector1);
			vector1 = new Vector();
		}

		// The twelve-entry placeholder holds five header cells, a cell text followed by s, one
		// decoded entry and five empty strings.
		if (vector.size() == 0) {
			vector1.addAll(newRow());
			vector1.addElement(
					String.valueOf(cellFactory.get(decode(""))) + s);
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

	public Vector listDetailedRows(String s) {
		Vector vector = new Vector();
		Vector vector1 = new Vector();
		Vector vector3 = listByType(s);
		for (int i = 0; i < vector3.size(); i++) {
			Vector vector5 = (Vector) vector3.elementAt(i);
			String s1 = String.valueOf(cellFactory.get(decode("")))
					+ String.valueOf(vector5.elementAt(3));
			// Unlike the similar methods in this package, this one reads elements 1, 3 and 2 and
			// skips element 0, so each record needs at least four elements.
			vector1.addElement(vector5.elementAt(1));
			vector1.addElement(String.valueOf(rootPath)
					+ appConfig.getValue(decode("")));
			vector1.addElement(s1);
			vector1.addElement(vector5.elementAt(2));
			vector.addElement(vector1);
			vector1 = new Vector();
		}

		// Runs once after the loop and writes a line to standard output whether or not any rows
		// were built.
		System.out.println(decode(""));
		return vector;
	}

	public Vector listFilteredRows(String s) {
		return new TableBuilder().buildTablesFrom(listByRegion(s));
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

	public static void main6(String args[]) {

	}

	// XORs every character with a repeating five-value key
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
			case 0:
				key = 10;
				break;
			case 1:
				key = 29;
				break;
			case 2:
				key = 43;
				break;
			case 3:
				key = 22;
				break;
			default:
				key = 19;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
