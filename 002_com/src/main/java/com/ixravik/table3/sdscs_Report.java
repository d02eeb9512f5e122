package com.ixravik.table3;

/**
 * Shared flag the table model reads; stays false unless something sets it.
 */
public class sdscs_Report {
	public static boolean flag;
}
