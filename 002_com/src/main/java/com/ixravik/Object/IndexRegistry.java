package com.ixravik.Object;

/**
 * The search runs over the database (see RequestSearch), so a new supplier needs no index of its own.
 */
public class IndexRegistry {

	public static void createIndex(Integer supplierId) {
	}
}
