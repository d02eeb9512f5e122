package com.ixravik.impl;

/** The time the snapshot being built is taken for (SnapshotBuilder). */
public class EmptyTask {

	public static long deadline;
}
