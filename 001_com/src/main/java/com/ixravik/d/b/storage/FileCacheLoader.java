/*
 * Builds a map from each value's string form to a HashMap. The map starts either empty or from an
 * XML map file loaded through XmlStore, whose path is built from a system property, two decoded
 * directory names and the key. When flagSet is false, the values go through the ColumnIndex
 * singleton, and element i of its result is stored under the string of value i. The indexed Vector
 * must therefore line up with the input and hold HashMaps.
 */
package com.ixravik.d.b.storage;

import com.ixravik.io.xml.XmlStore;
import com.ixravik.message.TypedValue;
import com.ixravik.report.data.index.column.ColumnIndex;
import com.ixravik.d.b.request.RequestInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Vector;

public class FileCacheLoader {
	public HashMap cache;
	public static boolean flagSet;

	public FileCacheLoader(String key, Vector values) {
		boolean localFlag = flagSet;
		cache = new HashMap();

		String separator = key;
		boolean loadFile = true;
		// The file is skipped only when flagSet is false and the key equals the decoded constant;
		// with flagSet true it is always loaded.
		if (!localFlag) {
			if (!xorDecode("").equals(separator)) {
				separator = File.separator;
			} else {
				loadFile = false;
			}
		}
		if (loadFile) {
			String uniqueValue = separator;
			String basePath = System.getProperty(xorDecode(""));
			// directory that holds the map file
			uniqueValue = basePath + File.separator + xorDecode("") + File.separator + xorDecode("") + File.separator;
			// This replaces the empty map created above with whatever XmlStore returns.
			cache = XmlStore.loadMap(uniqueValue + key);
		}

		Vector indexedValues = values;
		if (!localFlag) {
			// An empty Vector skips the indexer, and the loop below then stores nothing.
			if (indexedValues.size() != 0) {
				indexedValues = ColumnIndex.getInstance().index(values);
			}
		}
		Vector allValues = indexedValues;
		for (int i = 0; i < values.size(); i++) {
			RequestInfo writer = new RequestInfo(xorDecode(""),
					xorDecode("") + values.elementAt(i).toString());
			// The cast throws ClassCastException if an element is not a HashMap. A repeated string
			// form overwrites the earlier entry.
			cache.put(values.elementAt(i).toString(), (HashMap) allValues.elementAt(i));
			// With flagSet set, only the first value is stored.
			if (localFlag) {
				break;
			}
			if (localFlag) {
				TypedValue.count++;
			}
		}
	}

	// xor-decodes an encrypted string constant
	private static String xorDecode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			char currentChar = chars[index];
			int keyNumber = 0;
			switch (index % 5) {
			case 0:
				keyNumber = 0x7d;
				break;
			case 1:
				keyNumber = 0x77;
				break;
			case 2:
				keyNumber = 0x79;
				break;
			case 3:
				keyNumber = 0x25;
				break;
			default:
				keyNumber = 0x4c;
				break;
			}
			chars[index] = (char) (currentChar ^ keyNumber);
		}
		return new String(chars);
	}
}
