/*
 * Turns each element of a Vector into one row of an n-by-four table. Each element's string form is
 * split on a decoded pattern, giving one cell per part. VectorRowCopier.flagSet is read once; when
 * it is set, only the first cell of the first row is filled.
 */
package com.ixravik.d.b.tables;

import com.ixravik.message.TypedValue;

import java.util.Vector;

public class VectorTableSplitter {
	public Object[][] toTable(Vector source) {
		boolean flagSet = VectorRowCopier.flagSet;
		// Every row has four slots, and any slot not filled stays null.
		Object[][] table = new Object[source.size()][4];
		for (int i = 0; i < source.size(); i++) {
			String row = source.elementAt(i).toString();
			// String.split takes a regular expression and drops trailing empty parts, so a row can
			// have fewer cells than its separators plus one.
			String[] cells = row.split(xorDecode(""));
			int j = 0;
			while (true) {
				if (j < cells.length) {
					table[i][j] = cells[j];
					j++;
					if (flagSet) {
						break;
					}
					if (flagSet) {
						TypedValue.count++;
					}
				} else {
					break;
				}
			}
			if (flagSet) {
				break;
			}
		}
		return table;
	}

	// xor-decodes an encrypted string constant
	private static String xorDecode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			char currentChar = chars[index];
			int keyNumber = 0;
			switch (index % 5) {
			case 0:
				keyNumber = 0x5b;
				break;
			case 1:
				keyNumber = 0x13;
				break;
			case 2:
				keyNumber = 0x45;
				break;
			case 3:
				keyNumber = 0x0d;
				break;
			default:
				keyNumber = 0x62;
				break;
			}
			chars[index] = (char) (currentChar ^ keyNumber);
		}
		return new String(chars);
	}
}
