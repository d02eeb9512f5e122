/*
 * Splits each row of a vector on a decoded separator into a table with four columns per row.
 */
package com.ixravik.table.convert;

import java.util.Vector;

public class RowTableBuilder {

	public Object[][] toTable(Vector rowSet) {
		Object[][] table = new Object[rowSet.size()][4];
		for (int i = 0; i < rowSet.size(); i++) {
			String split = decodeString("");
			String rawRow = rowSet.elementAt(i).toString();
			// split takes a regular expression and drops trailing empty tokens. A row with two
			// tokens fills columns 0 and 1 and leaves 2 and 3 null. Each row must yield at most
			// four tokens.
			String[] tokens = rawRow.split(split);
			for (int col = 0; col < tokens.length; col++) {
				table[i][col] = tokens[col];
			}
		}
		return table;
	}

	// XOR-decodes an embedded string constant
	private static String decodeString(String s) {
		char[] c = s.toCharArray();
		for (int i = 0; i < c.length; i++) {
			switch (i % 5) {
			case 0:
				c[i] = (char) (c[i] ^ 5);
				break;
			case 1:
				c[i] = (char) (c[i] ^ 56);
				break;
			case 2:
				c[i] = (char) (c[i] ^ 21);
				break;
			case 3:
				c[i] = (char) (c[i] ^ 118);
				break;
			default:
				c[i] = (char) (c[i] ^ 77);
			}
		}
		return new String(c);
	}

}
