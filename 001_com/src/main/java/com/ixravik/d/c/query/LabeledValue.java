/*
 * Holds three strings that are passed on to QueryRunner. The static initCount, which
 * ResultCollector also reads, rises by one per construction only while TypedValue.count is
 * nonzero.
 */
package com.ixravik.d.c.query;

import com.ixravik.message.TypedValue;

public class LabeledValue {
	String first;
	String second;
	String third;
	public static int initCount;

	public LabeledValue(String first, String second, String third) {
		int localCount = initCount;
		this.first = first;
		this.second = second;
		this.third = third;
		if (TypedValue.count != 0) {
			initCount = localCount + 1;
		}
	}
}
