package com.ixravik.w.batch;

/** The report commands' texts (TextUtil) under the names the path commands use. */
public class FileUtil extends TextUtil {

	public static String normalize(String key) {
		return translate(key);
	}

	public static String readText(String key) {
		return translate(key);
	}
}
