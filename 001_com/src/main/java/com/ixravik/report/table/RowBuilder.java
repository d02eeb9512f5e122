/*
 * Turns the entries listed for a path into grid rows, grouping values by whether they appear in
 * both columns, only the first or only the second. buildRows calls listByPath and hands the result
 * to distributeEntries, which fills the shared column, unique-value and group vectors plus
 * sizeText and detailText. buildRows then reads those fields to build the count and total labels
 * and the rows. collectRows instead reshapes each listCounts entry into a type, count and size
 * triple. All this state lives in instance fields, so each buildRows call overwrites it and
 * distributeEntries must run before any of the fields are read.
 */
package com.ixravik.report.table;

import java.util.Vector;

public class RowBuilder extends DiskStats {
	// grids order labels
	String firstCountLabel = "";
	String matchCountLabel = "";
	String secondCountLabel = "";
	String totalLabel = "";

	// grids rows
	Vector matchedRows = null;
	Vector firstOnlyRows = null;
	Vector secondOnlyRows = null;
	// Disk Labels
	String sizeText = "0";
	/**
	 * Both keep the last qualifying value seen by distributeEntries; sizeText starts at "0" so
	 * buildRows can still parse it when no entry supplies one.
	 */
	String detailText = "";
	// helper vars
	Vector firstColumn = null;
	/**
	 * Filled by distributeEntries with each entry's element 1 and element 5 respectively, in order
	 * and with duplicates kept, minus marker values.
	 */
	Vector secondColumn = null;
	/**
	 * Values from both columns, distinct regardless of case and in first-seen order; this order
	 * fixes the order of rows inside each group.
	 */
	Vector uniqueValues = null;

	public RowBuilder() {
	}

	public Vector buildRows(String fileName) {
		Vector gridData = new Vector();
		Vector rowData = new Vector();

		// seperate the values
		this.distributeEntries(this.listByPath(fileName));

		// Set Count Label
		if (firstOnlyRows.size() == 1) {
			// A group of exactly one element gets a separate label when that element equals the
			// marker; otherwise the label carries the group's size.
			if (firstOnlyRows.elementAt(0).equals(xorDecode("")))
				firstCountLabel = xorDecode("");
			else
				firstCountLabel = xorDecode("") + firstOnlyRows.size();
		} else
			firstCountLabel = xorDecode("") + firstOnlyRows.size();

		if (matchedRows.size() == 1) {
			if (matchedRows.elementAt(0).equals(xorDecode("")))
				matchCountLabel = xorDecode("");
			else
				matchCountLabel = xorDecode("") + matchedRows.size();
		} else
			matchCountLabel = xorDecode("") + matchedRows.size();

		if (secondOnlyRows.size() == 1) {
			if (secondOnlyRows.elementAt(0).equals(xorDecode("")))
				secondCountLabel = xorDecode("");
			else
				secondCountLabel = xorDecode("") + secondOnlyRows.size();
		} else
			secondCountLabel = xorDecode("") + secondOnlyRows.size();

		// Build the total label from the size text and the second column count
		int tempSize = new Integer(sizeText.toString());
		// sizeText must hold an integer string here, because new Integer throws
		// NumberFormatException otherwise; the second-column count includes duplicates.
		totalLabel = xorDecode("") + tempSize + xorDecode("") + secondColumn.size();

		// Seperate in to Grids Rows
		Vector matchedRowsData = new Vector();
		Vector firstRowsData = new Vector();
		Vector secondRowsData = new Vector();

		int i = 0;
		// An empty group leaves its data vector empty, so its insert loop below adds nothing.
		if (matchedRows.size() != i) {
			// matched grid
			matchedRowsData = formatVector(matchedRows);
		}

		// The first-only group is skipped entirely when its only element is the marker value.
		if (firstOnlyRows.size() == 1) {
			if (!firstOnlyRows.elementAt(0).equals(xorDecode(""))) {
				// first only grid
				firstRowsData = formatVector(firstOnlyRows);
			}
		} else if (firstOnlyRows.size() != 0) {
			// first only grid
			firstRowsData = formatVector(firstOnlyRows);
		}

		i = secondOnlyRows.size();
		if (i != 0) {
			// second only grid
			secondRowsData = formatVector(secondOnlyRows);
		}

		// Insert the matched rows data
		for (i = 0; i < matchedRowsData.size(); i++) {
			// Each row holds the five newEmptyRow cells, the group's count label, the total label
			// and then that value's formatted cells. Matched rows come first, then first-only
			// rows, then second-only rows.
			Vector diskData = (Vector) matchedRowsData.elementAt(i);
			Vector dummy = this.newEmptyRow();
			rowData.addAll(dummy);
			rowData.addElement(matchCountLabel);
			rowData.addElement(totalLabel);

			// put the disk data
			rowData.addAll(diskData);
			gridData.addElement(rowData);
			// A new vector is needed because gridData holds a reference to the one just added, and
			// reusing it would change that row.
			rowData = new Vector();
		}

		// Insert the first only rows data
		for (i = 0; i < firstRowsData.size(); i++) {
			Vector diskData = (Vector) firstRowsData.elementAt(i);
			Vector dummy = this.newEmptyRow();
			rowData.addAll(dummy);
			rowData.addElement(firstCountLabel);
			rowData.addElement(totalLabel);

			// put the disk data
			rowData.addAll(diskData);
			gridData.addElement(rowData);
			rowData = new Vector();
		}

		// insert the Second columns data
		for (i = 0; i < secondRowsData.size(); i++) {
			Vector diskData = (Vector) secondRowsData.elementAt(i);
			Vector dummy = this.newEmptyRow();
			rowData.addAll(dummy);
			rowData.addElement(secondCountLabel);
			rowData.addElement(totalLabel);

			// put the disk data
			rowData.addAll(diskData);
			gridData.addElement(rowData);
			rowData = new Vector();
		}

		// insert a placeholder row when there is no data
		if (gridData.size() == 0) {
			// When no group produced rows, one placeholder row is added: the five prefix cells, a
			// looked-up label and five blanks.
			rowData.addAll(this.newEmptyRow());
			rowData.addElement(Labels.get(xorDecode("")));
			rowData.addElement("");
			rowData.addElement("");
			rowData.addElement("");
			rowData.addElement("");
			rowData.addElement("");
			gridData.addElement(rowData);
		}

		return gridData;
	}

	/**
	 * this function is used to collect the rows to grids
	 */
	public Vector collectRows() {
		Vector gridData = new Vector();
		Vector tempvec = listCounts();
		Vector rowData = new Vector();

		for (int i = 0; i < tempvec.size(); i++) {
			Vector tempele = (Vector) tempvec.elementAt(i);
			// Entries are read by position as size, count and type. A size equal to the marker
			// becomes 0, while count must always parse as an integer.
			String size = tempele.elementAt(0).toString();
			String count = tempele.elementAt(1).toString();
			String type = tempele.elementAt(2).toString();

			int iSize = 0;
			int iCount = 0;
			if (size.equalsIgnoreCase(xorDecode("")))
				iSize = 0;
			else
				iSize = new Integer(size);
			iCount = new Integer(count);

			// Output cells are in the order type, prefixed count, prefixed size, which differs
			// from the input order.
			rowData.addElement(type);
			rowData.addElement(xorDecode("") + String.valueOf(iCount));
			rowData.addElement(xorDecode("") + String.valueOf(iSize));
			gridData.addElement(rowData);
			rowData = new Vector();
		}
		rowData = new Vector();
		// An empty result still yields one row holding a label and two blanks.
		if (gridData.size() == 0) {
			rowData.addElement(xorDecode(""));
			rowData.addElement("");
			rowData.addElement("");
			gridData.addElement(rowData);
		}
		return gridData;
	}

	private void distributeEntries(Vector allRows) {
		// distribute the entries to there share
		firstColumn = new Vector();
		secondColumn = new Vector();
		uniqueValues = new Vector();

		for (int i = 0; i < allRows.size(); i++) {
			Vector tempRow = (Vector) allRows.elementAt(i);
			// Marker values are kept out of both columns and out of uniqueValues.
			String currFirstValue = (String) tempRow.elementAt(1);
			String currSecondValue = (String) tempRow.elementAt(5);

			// add to the two columns
			if (!currFirstValue.equals(xorDecode("")))
				firstColumn.addElement(currFirstValue);

			if (!currSecondValue.equals(xorDecode("")))
				secondColumn.addElement(currSecondValue);

			// Case-insensitive lookup keeps the first spelling seen, so "Disk" followed by "DISK"
			// stores only "Disk".
			if (!this.containsIgnoreCase(uniqueValues, currFirstValue))
				if (!currFirstValue.equals(xorDecode("")))
					uniqueValues.addElement(currFirstValue);
			if (!this.containsIgnoreCase(uniqueValues, currSecondValue))
				if (!currSecondValue.equals(xorDecode("")))
					uniqueValues.addElement(currSecondValue);

			// Each entry whose size or detail is not empty and not the marker overwrites the
			// field, so the last such entry wins.
			String tempSize = tempRow.elementAt(2).toString();
			String tempDetail = tempRow.elementAt(3).toString();

			if (!tempSize.equalsIgnoreCase(null)
					&& !tempSize.equalsIgnoreCase("")
					&& !tempSize.equalsIgnoreCase(xorDecode(""))) {
				try {
					sizeText = tempSize;
				} catch (Exception e) {
					e.printStackTrace();
					sizeText = xorDecode("");
				}
			}
			if (!tempDetail.equalsIgnoreCase(null)
					&& !tempDetail.equalsIgnoreCase("")
					&& !tempDetail.equalsIgnoreCase(xorDecode(""))) {
				try {
					detailText = tempDetail;
				} catch (Exception e) {
					e.printStackTrace();
					sizeText = xorDecode("");
				}
			}
		}
		// find matches
		matchedRows = new Vector();
		firstOnlyRows = new Vector();
		secondOnlyRows = new Vector();

		// Each unique value lands in exactly one group. For example, rows (A,B) and (b,c) give
		// uniqueValues [A,B,c]. A is only in the first column, so it goes to first-only. B matches
		// b in the first column and B in the second, so it is matched. c goes to second-only.
		for (int i = 0; i < uniqueValues.size(); i++) {
			String adding = uniqueValues.elementAt(i).toString();
			if (containsIgnoreCase(firstColumn, adding))
				if (containsIgnoreCase(secondColumn, adding))
					matchedRows.addElement(adding);
				else
					firstOnlyRows.addElement(adding);
			else if (containsIgnoreCase(secondColumn, adding))
				secondOnlyRows.addElement(adding);
		}
		// Prints the three groups to standard output on every call.
		System.out.println(xorDecode("") + matchedRows);
		System.out.println(xorDecode("") + firstOnlyRows);
		System.out.println(xorDecode("") + secondOnlyRows);
	}

	/**
	 * Compares the toString forms of the elements in a linear scan that stops at the first match;
	 * an empty vector gives false.
	 */
	private boolean containsIgnoreCase(Vector searchOn, Object toLookFor) {
		boolean found = false;
		for (int i = 0; i < searchOn.size(); i++) {
			if (searchOn.elementAt(i).toString()
					.equalsIgnoreCase(toLookFor.toString())) {
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * Builds the five looked-up label cells that begin every row from buildRows and the
	 * placeholder row.
	 */
	private Vector newEmptyRow() {
		Vector retRow = new Vector();
		retRow.addElement(Labels.get(xorDecode("")));
		retRow.addElement(Labels.get(xorDecode("")));
		retRow.addElement(Labels.get(xorDecode("")));
		retRow.addElement(Labels.get(xorDecode("")));
		retRow.addElement(Labels.get(xorDecode("")));
		return retRow;
	}

	/**
	 * Decodes a string whose characters were XOR-ed with a repeating
	 * five-value key.
	 */
	private static String xorDecode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			// The key cycles through five values by index modulo 5, so positions 0 and 5 share a
			// key. Because XOR is its own inverse, applying the method twice returns the input
			// unchanged.
			switch (i % 5) {
			case 0:
				key = 55;
				break;
			case 1:
				key = 97;
				break;
			case 2:
				key = 86;
				break;
			case 3:
				key = 20;
				break;
			default:
				key = 54;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}

}
