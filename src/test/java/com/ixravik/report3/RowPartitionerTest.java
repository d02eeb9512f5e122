package com.ixravik.report3;

import static com.ixravik.report.table.ColumnMatcherTest.row;
import static com.ixravik.report.table.ColumnMatcherTest.rows;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RowPartitionerTest {

	@Test
	public void sortsTheKeysOfTwoReadsIntoFoundNewAndOldOnly() {
		RowPartitioner partitioner = new RowPartitioner(0);
		partitioner.partition(rows(row("alpha", "1"), row("beta", "2")), rows(row("BETA", "3"), row("gamma", "4")));

		assertEquals(row("beta"), partitioner.foundKeys);
		assertEquals(row("gamma"), partitioner.newKeys);
		assertEquals(row("alpha"), partitioner.ambiguousKeys);
	}
}
