package com.ixravik.report.table;

/**
 * The base of the report searches: DiskStats' queries, with the labels of
 * their rows (cellFactory).
 */
public class BaseParser extends DiskStats {

	CellFactory cellFactory = new CellFactory();
}
