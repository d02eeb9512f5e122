/*
 * Builds a Record from a positional Vector. Slot 0 holds the names Vector, slots 1 to 3 hold the
 * code, label and source strings, and slot 4 holds a cache path. Slots 5 and 6 hold owner and
 * status, slot 7 a Long timestamp, slot 8 the count as a decimal string and slot 9 the rows
 * Vector. Each value is cast, passed to a RequestInfo along with decoded strings, and then stored
 * in an inherited field. The properties map comes from a FileCacheLoader built from the cache path
 * and the rows.
 */
package com.ixravik.d.b.records;

import com.ixravik.message.TypedValue;
import com.ixravik.d.b.request.RequestInfo;
import com.ixravik.d.b.storage.FileCacheLoader;
import com.ixravik.report.model.Record;

import java.util.Vector;

public class RecordLoader extends Record {
	private Record delegate = new Record();
	public static int initCount;

	public RecordLoader(Vector source) {
		int localCount = initCount;
		RequestInfo logEvent = new RequestInfo(xorDecode(""), xorDecode(""));
		new Vector();
		// Each cast throws ClassCastException if its slot holds another type, and a Vector with
		// fewer than ten slots throws ArrayIndexOutOfBoundsException.
		Vector recordNames = (Vector) source.get(0);
		RequestInfo lc2 = new RequestInfo(xorDecode(""), xorDecode("") + recordNames.elementAt(0));
		names = recordNames;
		String recordCode = (String) source.get(1);
		RequestInfo lc3 = new RequestInfo(xorDecode(""), xorDecode("") + recordCode);
		code = recordCode;
		String recordLabel = (String) source.get(2);
		RequestInfo lc4 = new RequestInfo(xorDecode(""), xorDecode("") + recordLabel);
		label = recordLabel;
		String recordSource = (String) source.get(3);
		RequestInfo lc5 = new RequestInfo(xorDecode(""), xorDecode("") + recordSource);
		this.source = recordSource;
		// The rows are read out of slot order because the FileCacheLoader call below needs them.
		rows = (Vector) source.elementAt(9);
		RequestInfo lc6 = new RequestInfo(xorDecode(""), xorDecode("") + rows);
		String cachePath = (String) source.get(4);
		RequestInfo lc7 = new RequestInfo(xorDecode(""), xorDecode("") + cachePath);
		// Only the loader's cache map is kept; the loader object itself is not stored.
		properties = new FileCacheLoader(cachePath, rows).cache;
		String recordOwner = (String) source.get(5);
		RequestInfo lc8 = new RequestInfo(xorDecode(""), xorDecode("") + recordOwner);
		owner = recordOwner;
		String recordStatus = (String) source.get(6);
		RequestInfo lc9 = new RequestInfo(xorDecode(""), xorDecode("") + recordStatus);
		status = recordStatus;
		Long recordTimestamp = (Long) source.get(7);
		RequestInfo lc10 = new RequestInfo(xorDecode(""), xorDecode("") + recordTimestamp);
		timestamp = recordTimestamp;
		String recordCount = (String) source.get(8);
		RequestInfo lc11 = new RequestInfo(xorDecode(""), xorDecode("") + recordCount);
		// A non-numeric count string throws NumberFormatException after all the earlier fields
		// have already been set.
		count = Integer.parseInt(recordCount);
		// initCount is sampled once on entry, and a nonzero value bumps the shared
		// TypedValue.count.
		if (localCount != 0) {
			TypedValue.count++;
		}
	}

	// xor-decodes an encrypted string constant
	private static String xorDecode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			char currentChar = chars[index];
			int keyNumber = 0;
			// The key depends on the char position modulo 5, so positions 0, 5 and 10 share a key.
			// XOR with the same key twice restores the char, so this method both encodes and
			// decodes.
			switch (index % 5) {
			case 0:
				keyNumber = 0x0a;
				break;
			case 1:
				keyNumber = 0x7e;
				break;
			case 2:
				keyNumber = 0x5b;
				break;
			case 3:
				keyNumber = 0x0a;
				break;
			default:
				keyNumber = 0x7b;
				break;
			}
			chars[index] = (char) (currentChar ^ keyNumber);
		}
		return new String(chars);
	}
}
