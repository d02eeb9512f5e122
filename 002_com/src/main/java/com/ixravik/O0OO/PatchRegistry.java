package com.ixravik.O0OO;

import java.util.ArrayList;
import java.util.List;

/**
 * The database patches (tasks of this package) that the schema update applies, in order. In this
 * package Object is the patch task, not java.lang.Object.
 */
public class PatchRegistry {

	/** the patches; none ships yet */
	private static final Object[] patches = {};

	/**
	 * Applies each patch that the stored version is older than and gives the exceptions of those
	 * that failed; a failure does not stop the patches after it.
	 */
	public static List getErrors() {
		List errors = new ArrayList();
		for (int i = 0; i < patches.length; i++) {
			try {
				patches[i].start();
			} catch (Exception e) {
				errors.add(e);
			}
		}
		return errors;
	}
}
