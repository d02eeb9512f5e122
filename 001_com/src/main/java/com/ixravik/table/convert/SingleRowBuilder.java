/*
 * Wraps up to four entries as the single row of a four-column table; columns past entries.size()
 * stay null.
 */
package com.ixravik.table.convert;

import java.util.Vector;

public class SingleRowBuilder {

	public Object[][] toRow(Vector entries) {
		Object[][] row = new Object[1][4];
		for (int col = 0; col <  entries.size(); col++) {
			row[0][col] = entries.elementAt(col);
		}
		return row;
	}

}
