/*
 * Builds report rows from records returned by the inherited listByPath and listCounts. buildRows
 * calls partitionRecords, which fills the key, value and name lists, the three groups and
 * rawNumber as instance fields, then reads those fields to make count strings and turns each
 * formatted group entry into a row that starts with emptyRow's five labels. toIntPairs separately
 * turns listCounts entries into rows of a label and two integer strings. Literals used in
 * comparisons, labels and printed output go through xorString first.
 */
package com.ixravik.report.data;

import java.util.Vector;

import com.ixravik.report3.Labels;
import com.ixravik.report3.StatsReport;

public class AccountFile extends StatsReport {

	/**
	 * oneCount, nCount and pCount are set by buildRows to the count strings of secondGroup,
	 * firstGroup and thirdGroup in that order.
	 */
	String oneCount = "";

	String nCount = "";

	String pCount = "";

	String totalCount = "";

	java.util.Vector firstGroup = null;

	java.util.Vector secondGroup = null;

	java.util.Vector thirdGroup = null;

	/**
	 * Overwritten for each record with a usable column 2, so it ends up holding the last such
	 * record's value and keeps it across calls.
	 */
	String rawNumber = "";

	String lastValue = "";

	/**
	 * keyList and valueList can hold duplicates, while nameList holds each name once, ignoring
	 * case.
	 */
	java.util.Vector keyList = null;

	java.util.Vector valueList = null;

	java.util.Vector nameList = null;

	/**
	 * Collects keys (column 1) and values (column 5) of the records and
	 * sorts every distinct name into firstGroup (key and value),
	 * secondGroup (key only) or thirdGroup (value only).
	 */
	private void partitionRecords(java.util.Vector vector) {

		String temp2 = "";

		String temp3 = "";

		keyList = new java.util.Vector();

		valueList = new java.util.Vector();

		nameList = new java.util.Vector();

		// Each record must be a Vector whose elements 1 and 5 are Strings and whose elements 2 and
		// 3 are non-null, or the casts and toString calls throw.
		for (int ii = 0; ii < vector.size(); ii++) {
			// get the key and value
			Vector v = (Vector) vector.elementAt(ii);
			Object key = v.elementAt(1);
			Object value = v.elementAt(5);

			if (!((String) key).equals(xorString(""))) {
				keyList.addElement(key);
			}

			if (!((String) value).equals(xorString(""))) {
				valueList.addElement(value);
			}

			// The check keeps the first spelling seen, so "Abc" followed by "abc" leaves only
			// "Abc" in nameList.
			if (!containsIgnoreCase(nameList, key)) {
				if (!((String) key).equals(xorString("")))
					nameList.addElement(key);
			}
			if (!containsIgnoreCase(nameList, value)) {
				if (!((String) value).equals(xorString("")))
					nameList.addElement(value);
			}

			temp2 = v.elementAt(2).toString();

			temp3 = v.elementAt(3).toString();

			if (!temp2.equalsIgnoreCase(null) && !temp2.equalsIgnoreCase("")
					&& !temp2.equalsIgnoreCase(xorString(""))) {
				try {
					rawNumber = temp2;
				} catch (Exception ex) {
					ex.printStackTrace();
					rawNumber = xorString("");
				}
			}

			if (!temp3.equalsIgnoreCase(null)
					&& !temp3.equalsIgnoreCase("")
					&& !temp3.equalsIgnoreCase(xorString(""))) {
				try {
					lastValue = temp3;
				} catch (Exception ex) {
					ex.printStackTrace();
					rawNumber = xorString("");
				}
			}

		}

		firstGroup = new java.util.Vector();

		secondGroup = new java.util.Vector();

		thirdGroup = new java.util.Vector();

		// sort the names into groups by the lists they occur in
		for (int ii = 0; ii < nameList.size(); ii++) {
			Object name = nameList.elementAt(ii);

			if (containsIgnoreCase(keyList, name)) {
				if (containsIgnoreCase(valueList, name)) {
					firstGroup.addElement(name);
				} else {
					secondGroup.addElement(name);
				}
			} else if (containsIgnoreCase(valueList, name)) {
				thirdGroup.addElement(name);
			}
		}
		System.out.println(xorString("") + firstGroup);

		System.out.println(xorString("") + secondGroup);

		System.out.println(xorString("") + thirdGroup);

	}

	/**
	 * Compares toString forms without regard to case by a linear scan, so partitioning costs time
	 * quadratic in the number of names.
	 */
	private boolean containsIgnoreCase(java.util.Vector vector, Object object) {
		for (int i = 0; i < vector.size(); i++) {
			if (vector.elementAt(i).toString().equalsIgnoreCase(
					object.toString()))
				return true;
		}
		return false;
	}

	public java.util.Vector buildRows(String linkName) {

		java.util.Vector rows = new java.util.Vector();

		java.util.Vector row = new java.util.Vector();

		// get all records
		java.util.Vector allVectors = listByPath(linkName);

		// Must run before the counts below, which read the groups, rawNumber and valueList that it
		// sets.
		partitionRecords(allVectors);

		// A group made of just the marker string gets the marker as its count instead of its size.
		if (secondGroup.size() == 1
				&& secondGroup.elementAt(0).equals(xorString(""))) {
			oneCount = xorString("");
		} else
			oneCount = xorString("") + secondGroup.size();

		if (firstGroup.size() == 1
				&& firstGroup.elementAt(0).equals(xorString(""))) {
			nCount = xorString("");
		} else

			nCount = xorString("") + firstGroup.size();

		if (thirdGroup.size() == 1
				&& thirdGroup.elementAt(0).equals(xorString(""))) {
			pCount = xorString("");
		} else
			pCount = xorString("") + thirdGroup.size();

		// rawNumber must hold a decimal integer string here, or the Integer constructor throws
		// NumberFormatException.
		Integer i = new Integer(rawNumber.toString());

		int num = i.intValue();

		// Joins num and the number of values, e.g. num 7 with 12 values gives 7, the separator,
		// then 12.
		totalCount = xorString("") + num + xorString("")
				+ valueList.size();

		java.util.Vector firstTemp = new java.util.Vector();

		java.util.Vector secondTemp = new java.util.Vector();

		java.util.Vector thirdTemp = new java.util.Vector();

		if (firstGroup.size() != 0)
			firstTemp = formatVector(firstGroup);

		// secondGroup skips formatting when it holds only the marker, matching the oneCount case
		// above.
		if (!(secondGroup.size() == 1
				&& secondGroup.elementAt(0).equals(xorString("")))
				&& secondGroup.size() != 0)
			secondTemp = formatVector(secondGroup);

		if (thirdGroup.size() != 0)
			thirdTemp = formatVector(thirdGroup);

		// Each row is five labels, the group count, totalCount, then the entry's cells; row is
		// replaced after adding so no two rows share a Vector.
		for (int k = 0; k < firstTemp.size(); k++) {
			java.util.Vector temp1 = (java.util.Vector) firstTemp.elementAt(k);

			row.addAll(emptyRow());

			row.addElement(nCount);

			row.addElement(totalCount);

			row.addAll(temp1);

			rows.addElement(row);

			row = new java.util.Vector();
		}

		for (int k = 0; k < secondTemp.size(); k++) {
			java.util.Vector temp1 = (java.util.Vector) secondTemp.elementAt(k);

			row.addAll(emptyRow());

			row.addElement(oneCount);

			row.addElement(totalCount);

			row.addAll(temp1);

			rows.addElement(row);

			row = new java.util.Vector();
		}

		for (int k = 0; k < thirdTemp.size(); k++) {
			java.util.Vector temp1 = (java.util.Vector) thirdTemp.elementAt(k);

			row.addAll(emptyRow());

			row.addElement(pCount);

			row.addElement(totalCount);

			row.addAll(temp1);

			rows.addElement(row);

			row = new java.util.Vector();
		}

		// With no group rows, one placeholder row of a label and five blank cells is returned, so
		// the result is never empty.
		if (rows.size() == 0) {
			row.addAll(emptyRow());

			row.addElement(Labels.get(xorString("")));

			row.addElement("");

			row.addElement("");

			row.addElement("");

			row.addElement("");

			row.addElement("");

			rows.addElement(row);

		}

		return rows;
	}

	/**
	 * Each entry [a, b, c] becomes [c, b, a]: a stays 0 when it equals the marker, so ["3", "5",
	 * "x"] gives "x", then 5, then 3.
	 */
	public java.util.Vector toIntPairs() {

		java.util.Vector finalTemp1 = new java.util.Vector();

		java.util.Vector items = listCounts();

		java.util.Vector internalRow = new java.util.Vector();

		for (int ii = 0; ii < items.size(); ii++) {

			Vector v = (Vector) items.elementAt(ii);

			String key = v.elementAt(0).toString();

			String value1 = v.elementAt(1).toString();

			String key1 = v.elementAt(2).toString();

			int key3 = 0;

			int key2 = 0;

			if (!key.equalsIgnoreCase(xorString(
					""))) {

				key2 = new Integer(key).intValue();
			}

			key3 = new Integer(value1).intValue();

			internalRow.addElement(key1);

			internalRow.addElement(xorString(
					"") + String.valueOf(key3));

			internalRow.addElement(xorString(
					"") + String.valueOf(key2));

			finalTemp1.addElement(internalRow);

			internalRow = new java.util.Vector();

		}

		// Same placeholder idea as buildRows: one row of a label and two blanks.
		if (finalTemp1.size() == 0) {
			internalRow.addElement(xorString(""));

			internalRow.addElement("");

			internalRow.addElement("");
			finalTemp1.addElement(internalRow);
		}

		return finalTemp1;
	}

	/**
	 * Returns a new Vector each call, so callers can append cells without touching other rows.
	 */
	private java.util.Vector emptyRow() {

		java.util.Vector row = new java.util.Vector();

		row.addElement(Labels.get(xorString("")));

		row.addElement(Labels.get(xorString("")));

		row.addElement(Labels.get(xorString("")));

		row.addElement(Labels.get(xorString("")));

		row.addElement(Labels.get(xorString("")));

		return row;
	}

	/**
	 * XORs each char with a key chosen by its index mod 5, so index 5 reuses index 0's key;
	 * applying it twice returns the input, and the length is unchanged.
	 */
	private static String xorString(String s) {
		char[] c = s.toCharArray();
		int len = c.length;
		for (int i = 0; i < len; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 59;
				break;
			case 1:
				key = 91;
				break;
			case 2:
				key = 3;
				break;
			case 3:
				key = 96;
				break;
			default:
				key = 123;
				break;
			}
			c[i] ^= key;
		}
		return new String(c);
	}
}
