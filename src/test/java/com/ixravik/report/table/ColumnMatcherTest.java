package com.ixravik.report.table;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class ColumnMatcherTest {

	@Test
	public void sortsTheNamesOfTwoReadsIntoBothOldOnlyAndNewOnlyIgnoringCase() {
		ColumnMatcher matcher = new ColumnMatcher(1);
		matcher.compare(rows(row("1", "sda"), row("2", "sdb")), rows(row("3", "SDB"), row("4", "sdc")));

		assertEquals(row("sdb"), matcher.both);
		assertEquals(row("sda"), matcher.onlyOld);
		assertEquals(row("sdc"), matcher.onlyNew);
	}

	public static Vector row(Object... cells) {
		return new Vector(Arrays.asList(cells));
	}

	public static Vector rows(Vector... rows) {
		return new Vector(Arrays.asList(rows));
	}
}
