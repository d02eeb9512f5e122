/*
 * Turns size- and name-based lookups inherited from BaseParser into table rows, each row a Vector
 * of cells. The two size searches convert the megabyte argument to bytes before querying.
 * searchFilesBySize puts a six-cell header from newRow in front of each record, while
 * searchNamesBySize builds four-column rows. searchFilesByName hands its lookup to TableBuilder
 * instead. Each of the three searches returns at least one row: when nothing matches, a single
 * placeholder row carrying the search terms is added.
 */
package com.ixravik.report.table;

import com.ixravik.app.ui.registry.AppState;
import com.ixravik.text.DatabaseHelper;
import java.util.Vector;

public class FileSearch extends BaseParser {

	public FileSearch() {
	}

	/**
	 * Each record row is newRow's six cells, then s1 joined to the raw megabyte text s (s1 = "a",
	 * s = "5" gives "a5"), then an empty cell, then the record's own columns.
	 */
	public Vector searchFilesBySize(String s, String s1) {
		Vector vector = new Vector();
		Vector vector1 = new Vector();
		// size arrives in megabytes, the lookup expects bytes
		Vector vector2 = findByPair(s1, String.valueOf(Integer.parseInt(s) * 1024 * 1024));
		for (int i = 0; i < vector2.size(); i++) {
			Vector vector3 = (Vector) vector2.elementAt(i);
			vector1.addAll(newRow());
			vector1.addElement(String.valueOf(s1) + s);
			vector1.addElement("");
			vector1.addAll(vector3);
			vector.addElement(vector1);
			// A fresh Vector is needed for each row because the finished one is now stored in the
			// result; reusing it would make every row the same growing list.
			vector1 = new Vector();
		}

		// The placeholder row has fourteen entries: six header cells, two cell lookups and six
		// empty strings.
		if (vector.size() == 0) {
			vector1.addAll(newRow());
			vector1.addElement(cellFactory.get(decode("")));
			vector1.addElement(cellFactory.get(decode("")));
			vector1.addElement("");
			vector1.addElement("");
			vector1.addElement("");
			vector1.addElement("");
			vector1.addElement("");
			vector1.addElement("");
			vector.addElement(vector1);
		}
		return vector;
	}

	public Vector searchNamesBySize(String s, String s1) {
		Vector vector = new Vector();
		Vector vector1 = new Vector();
		// Here the byte value goes first, the reverse of the findByPair call above; s = "5" passes
		// "5242880", and a non-numeric s throws NumberFormatException before any lookup runs.
		Vector vector2 = sumByPair(String.valueOf(Integer.parseInt(s) * 1024 * 1024), s1);
		for (int i = 0; i < vector2.size(); i++) {
			Vector vector4 = (Vector) vector2.elementAt(i);
			String s2 = String.valueOf(cellFactory.get(decode("")))
					+ String.valueOf(vector4.elementAt(2));
			// The output columns are record element 0, rootPath joined to a configured value, a
			// cell text joined to element 2, then element 1.
			vector1.addElement(vector4.elementAt(0));
			vector1.addElement(String.valueOf(rootPath)
					+ appConfig.getValue(decode("")));
			vector1.addElement(s2);
			vector1.addElement(vector4.elementAt(1));
			vector.addElement(vector1);
			vector1 = new Vector();
		}

		if (vector.size() == 0) {
			vector1.addElement(String.valueOf(cellFactory.get(decode(""))) + s1
					+ String.valueOf(s));
			vector1.addElement("");
			vector1.addElement("");
			vector1.addElement("");
			vector.addElement(vector1);
		}
		return vector;
	}

	public Vector searchFilesByName(String s, String s1) {
		// Unlike the size searches, s1 goes first to countByPair, and the rows come straight from
		// TableBuilder.
		Vector vector = new TableBuilder().buildTablesFrom(countByPair(s1, s));
		if (vector.size() == 0) {
			Vector vector1 = new Vector();
			vector1.addElement(String.valueOf(cellFactory.get(decode(""))) + s + s1);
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

	public static void main4(String args[]) {
		Vector vector = new Vector();
		vector.addElement(decode(""));
		vector.addElement(decode(""));
		new DatabaseHelper(decode(""));
		new AppState();
	}

	// XORs every character with a repeating five-value key
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
			case 0:
				key = 31;
				break;
			case 1:
				key = 70;
				break;
			case 2:
				key = 84;
				break;
			case 3:
				key = 47;
				break;
			default:
				key = 20;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
