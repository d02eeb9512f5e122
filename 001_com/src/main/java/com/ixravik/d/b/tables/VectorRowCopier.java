/*
 * Copies a Vector's elements into the single row of a one-by-four array. When TypedValue.count is
 * nonzero, it also flips the shared flagSet that VectorTableSplitter reads.
 */
package com.ixravik.d.b.tables;

import com.ixravik.message.TypedValue;

import java.util.Vector;

public class VectorRowCopier {
	public static boolean flagSet;

	public Object[][] toRows(Vector source) {
		boolean localFlag = flagSet;
		Object[][] rows = new Object[1][4];
		for (int i = 0; i < source.size(); i++) {
			// If flagSet is true on entry, the row stays all null.
			if (localFlag) {
				break;
			}
			rows[0][i] = source.elementAt(i);
		}
		if (TypedValue.count != 0) {
			flagSet = !localFlag;
		}
		return rows;
	}
}
