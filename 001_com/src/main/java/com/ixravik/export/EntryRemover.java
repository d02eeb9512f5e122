package com.ixravik.export;

import java.util.Vector;

import com.ixravik.report.table.DiskStats;

public class EntryRemover extends DiskStats {
	Vector items = null;

	public EntryRemover(Vector items) {
		this.items = items;
	}

	public void run() {
		// Shared flag; when set the loop stops after the first statement
		boolean ctrl = ReportBase.aborted;
		// Local reference to the list of values
		Vector rl = items;

		// Fetch the list of columns to combine with each value
		Vector columns = getHeaders();

		// Outer loop: iterate over each value in the list
		for (int i = 0; i < rl.size(); i++) {
			String item = rl.elementAt(i).toString();

			// Inner loop: build and run one statement per column
			for (int j = 0; j < columns.size(); j++) {
				String column = columns.elementAt(j).toString();
				String s = decodeString("") + column + decodeString("") + item + decodeString("");
				queryService.execute(s);

				if (ctrl) {
					return;
				}
			}
			if (ctrl) {
				return;
			}
		}
	}

	public static void main19(String[] args) {
	}

	private static String decodeString(final String encodedString) {
		char[] buffer = encodedString.toCharArray();
		final int length = buffer.length;
		int index = 0;
		while (index < length) {
			char m = buffer[index];
			int key;
			switch (index % 5) {
				case 0:
					key = 85;
					break;

				case 1:
					key = 41;
					break;

				case 2:
					key = 127;
					break;

				case 3:
					key = 110;
					break;

				default:
					key = 85;
					break;

			}
			buffer[index] = (char)(m ^ key);
			index++;
		}
		return new String(buffer);
	}
}
