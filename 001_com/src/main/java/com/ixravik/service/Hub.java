package com.ixravik.service;

import java.util.Vector;

import com.ixravik.dialogs.FileListing;

/**
 * The names the program knows: the saved address lists (the device groups that
 * the address-list window com.ixravik.ui.MainFrame writes and that the device
 * dialogs list). The item trees show them; a request keeps only known names.
 */
public class Hub {

	public static Vector getItems() {
		return FileListing.listFileNames();
	}

	public static boolean isValid(String name) {
		return getItems().contains(name);
	}
}
