package com.ixravik.support.util.common.counter;

/**
 * Shared counter the client configuration reads; stays 0 unless something sets it.
 */
public class Usage {
	public static int count;
}
