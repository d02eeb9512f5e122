package com.ixravik.tool.core.query.scan;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

/**
 * Base names (file names without their extension) of the files in a folder;
 * the shared scanner reads the folder the program runs in.
 */
public class DirectoryScanner {

	private static DirectoryScanner instance;

	public Vector baseNames = new Vector();

	public static DirectoryScanner getInstance() {
		return (instance != null ? instance : new DirectoryScanner(new File(System.getProperty("user.dir"))));
	}

	@SuppressWarnings("unchecked")
	public DirectoryScanner(File folder) {
		File[] files = folder.listFiles();
		Arrays.sort(files);
		for (int i = 0; i < files.length; i++) {
			String name = files[i].getName();
			if (files[i].isFile()) {
				baseNames.addElement(name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name);
			}
		}
		instance = this;
	}
}
