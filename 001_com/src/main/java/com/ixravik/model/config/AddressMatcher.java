package com.ixravik.model.config;

public class AddressMatcher {
	public static boolean strictMode;
}
