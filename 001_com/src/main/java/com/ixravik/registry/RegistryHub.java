package com.ixravik.registry;

import java.util.Vector;

/**
 * The default entries of the h.c.a settings combos (their useHeaders form).
 * 002 app.ui.registry.AppState holds the same lists, each of hidden labels;
 * none is written here, so each list starts empty.
 */
public class RegistryHub {

	private static RegistryHub instance;

	public static RegistryHub getInstance() {
		if (instance == null) {
			instance = new RegistryHub();
		}
		return instance;
	}

	public Vector createNameList() {
		return new Vector();
	}

	public Vector createRowList() {
		return new Vector();
	}

	public Vector createOptionList() {
		return new Vector();
	}
}
