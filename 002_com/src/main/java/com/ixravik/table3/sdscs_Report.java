package com.ixravik.table3;

/** The shared flag DataTableModel tests; it stays false in normal operation. */
public class sdscs_Report {
	public static boolean flag;
}
