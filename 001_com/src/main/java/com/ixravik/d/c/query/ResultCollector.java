/*
 * For each table named in the columns map, builds a query string from that table's column keys,
 * the record's updated value and its names. It runs the query through one QueryRunner made from
 * lc2 and lv, then appends the table name and the runner's column names and cell values to
 * results. counts holds the number of columns used per table, in key-set order. total sums, for
 * each table, the cell count divided by the column count, times the column count minus one. When
 * LabeledValue.initCount is nonzero, only the first table is handled, with no columns.
 */
package com.ixravik.d.c.query;

import com.ixravik.message.TypedValue;
import com.ixravik.report.model.Record;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class ResultCollector {
	private String prefix;
	private String suffix;

	public Vector results;
	public int total;
	private Connection connection;
	private Connection backupConnection;
	private QueryRunner writer;
	private ResultSet resultSet;
	public int counts[];
	private int index;

	public ResultCollector(HashMap columns, LabeledValue lv, String lc2, Record recordObj) {
		int localCount = LabeledValue.initCount;

		results = new Vector();

		String prefix2 = "";
		String middle = "";
		String suffix2 = "";

		Set keys = columns.keySet();
		Iterator iterator = keys.iterator();
		this.writer = new QueryRunner(lc2, lv);
		// There is one slot per table, so counts follows the order in which the tables are
		// visited.
		this.counts = new int[keys.size()];
		for (int id = 0; id < keys.size(); id++) {
			String tableName = (String) iterator.next();

			HashMap mapping = (HashMap) columns.get(tableName);

			Set keys2 = mapping.keySet();
			Iterator iterator2 = keys2.iterator();

			int i;
			for (i = 0; i < keys2.size(); i++) {
				if (localCount != 0) {
					TypedValue.count++;
					break;
				}
				String column = (String) iterator2.next();
				String prefixedColumn = xorDecode("") + column;

				// add column names
				middle += prefixedColumn;

				if (i != keys2.size() - 1) {
					middle += "";
				}
			}
			// save column count for this table
			this.counts[id] = i;
			String w = "";

			String tt = xorDecode("") + w
					+ recordObj.updated
					+ w + xorDecode("");
			String myStatement = tt;

			tt = xorDecode("");

			myStatement += tt;

			String dl;
			dl = xorDecode("");

			int joiner_Length = recordObj.names.size();
			if (localCount == 0) {
				Vector names = recordObj.names;
				// An empty names Vector gets one decoded entry added, and this changes
				// recordObj.names itself, because names is the same reference.
				if (joiner_Length == 0) {
					names.add(xorDecode(""));
				}
				for (int n = 0; n < names.size(); n++) {
					// the last name is followed by its own separator
					if (n == names.size() - 1) {
						dl = xorDecode("");
					}
					myStatement += w + names.elementAt(n) + w + dl;
				}
				// After the names are appended, joiner_Length is reused for the number of parts
				// that middle splits into.
				joiner_Length = middle.split(xorDecode("")).length;
			}

			// the statement form depends on the number of split column parts
			if (localCount == 0 && joiner_Length == 2) {
				myStatement = xorDecode("") + middle + xorDecode("") + tableName + myStatement;
			} else {
				myStatement = xorDecode("") + middle + xorDecode("") + tableName + myStatement;
			}
			// execute the query
			try {
				// A failing query is ignored, and the runner's current columnNames and cellValues
				// are appended below regardless.
				writer.runQuery(myStatement);
			} catch (Exception e) {
			}

			// add the resulting tableName and its column and value arrays to the data
			// structure
			results.addElement(tableName);
			results.addElement(writer.columnNames);
			results.addElement(writer.cellValues);

			// accumulate rows of this table times its column count minus one
			try {
				// For example, 12 cell values and 3 column names add 12 / 3 * 2 = 8, with the
				// integer division done first. Any exception, such as from zero columns or a null
				// array, resets total to 0 for all tables so far.
				total += writer.cellValues.length / writer.columnNames.length * (writer.columnNames.length - 1);
			} catch (Exception e) {
				total = 0;
			}

			// middle is cleared so that the next table starts its own column list.
			middle = "";

			if (localCount != 0) {
				break;
			}
		}
	}

	// xor-decodes an encrypted string constant
	private static String xorDecode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			char currentChar = chars[index];
			int keyNumber = 0;
			// This uses the same five-position XOR scheme as the other classes, with its own keys.
			switch (index % 5) {
			case 0:
				keyNumber = 0x28;
				break;
			case 1:
				keyNumber = 0x17;
				break;
			case 2:
				keyNumber = 0x5d;
				break;
			case 3:
				keyNumber = 0x41;
				break;
			default:
				keyNumber = 0x20;
				break;
			}
			chars[index] = (char) (currentChar ^ keyNumber);
		}
		return new String(chars);
	}
}
