/*
 * Builds report rows, each prefixed with the six label cells from headerRow. buildRows uses the
 * records returned by the inherited findExtra for a name and a byte count, and buildAltRows uses
 * listFull. Both add one filler row when nothing comes back. lookupRows and getConvertedList send
 * query text to queryService and pass the result through toMegabytes. uniqueCells and expandEach
 * call lookupRows for each key in a list and gather the distinct cells.
 */
package com.ixravik.report3;

import com.ixravik.text.DatabaseHelper;
import java.util.Vector;

public class SizedReportRows extends StatsReport {
	/**
	 * These three fields are set only by the two-argument constructor. The no-argument constructor
	 * leaves all of them null, so buildRows then passes nulls to findExtra.
	 */
	Integer sizeMb = null;
	String name = null;
	String sizeBytes = null;

	public SizedReportRows(String name, String size) {
		// new Integer throws NumberFormatException when size is not a decimal integer, so no
		// object is built.
		this.sizeMb = new Integer(size);
		this.name = name;
		// For size "5", the product 5 * 1024 * 1024 gives sizeBytes "5242880".
		Integer tmp = new Integer(this.sizeMb.intValue() * 1024 * 1024);
		sizeBytes = tmp.toString();
	}

	public SizedReportRows() {
	}

	private Vector headerRow() {
		Vector newVector = new Vector();
		newVector.addElement(Labels.get(decode4("")));
		newVector.addElement(Labels.get(decode4("")));
		newVector.addElement(Labels.get(decode4("")));
		newVector.addElement(Labels.get(decode4("")));
		newVector.addElement(Labels.get(decode4("")));
		newVector.addElement(Labels.get(decode4("")));

		return newVector;
	}

    public Vector buildRows() {
        int flag = StatsFacade.flag;
        Vector bigVector = new Vector();
        Vector newVector = new Vector();
        // This is the same loop as buildAltRows; only the source of the rows differs.
        Vector rows = findExtra(this.name, this.sizeBytes);
        for (int index = 0; index < rows.size(); index++) {
            Vector row = ((Vector) rows.elementAt(index));
            newVector.addAll(headerRow());
            newVector.addAll(row);
            bigVector.addElement(newVector);
            newVector = new Vector();
            if (flag != 0) break;
        }
        if (flag != 0) {
            return bigVector;
        }
        // no rows found: add a single filler row
        if (bigVector.size() == 0) {
            newVector.addAll(headerRow());
            // The filler row carries two labels after the header, then six blank cells.
            newVector.addElement(Labels.get(decode4("")));
            newVector.addElement(Labels.get(decode4("")));
            newVector.addElement("");
            newVector.addElement("");
            newVector.addElement("");
            newVector.addElement("");
            newVector.addElement("");
            newVector.addElement("");
            bigVector.addElement(newVector);
        }
        return bigVector;
    }

    public Vector buildAltRows() {
        int flag = StatsFacade.flag;
        Vector bigVector = new Vector();
        Vector newVector = new Vector();
        Vector rows = listFull();
        for (int index = 0; index < rows.size(); index++) {
            Vector row = ((Vector) rows.elementAt(index));
            newVector.addAll(headerRow());
            newVector.addAll(row);
            bigVector.addElement(newVector);
            newVector = new Vector();
            if (flag != 0) break;
        }
        if (flag != 0) {
            return bigVector;
        }
        // no rows found: add a single filler row
        if (bigVector.size() == 0) {
            newVector.addAll(headerRow());
            newVector.addElement(Labels.get(decode4("")));
            newVector.addElement(Labels.get(decode4("")));
            newVector.addElement("");
            newVector.addElement("");
            newVector.addElement("");
            newVector.addElement("");
            newVector.addElement("");
            newVector.addElement("");
            bigVector.addElement(newVector);
        }
        return bigVector;
    }

    private Vector uniqueCells(Vector rows) {
        int flag = StatsFacade.flag;
        Vector cells = new Vector();
        // expandEach returns one Vector per input key, each built by lookupRows.
        Vector matches = expandEach(rows);
        new Vector();
        for (int rowIndex = 0; rowIndex < matches.size(); rowIndex++) {
            Vector newVector = ((Vector) matches.elementAt(rowIndex));
            if (flag != 0) {
                return newVector;
            }
            // the first cell of each row is skipped
            for (int cellIndex = 1; cellIndex < newVector.size(); cellIndex++) {
                Object cell = newVector.elementAt(cellIndex);
                // Vector.contains compares with equals, so cells are unique by value and keep
                // first-seen order. For example, lookups [x,1,2] and [y,2,3] give 1,2,3.
                boolean exists = cells.contains(cell);
                if (!exists) {
                    cells.addElement(cell);
                }
            }
        }
        return cells;
    }

    private Vector expandEach(Vector rows) {
        int flag = StatsFacade.flag;
        Vector bigVector = new Vector();
        for (int index = 0; index < rows.size(); index++) {
            // Each element's toString is used as the key, so entries that are not Strings are
            // accepted.
            Vector newVector = lookupRows(rows.elementAt(index).toString());
            if (flag != 0) break;
            bigVector.addElement(newVector);
        }
        return bigVector;
    }

	public Vector lookupRows(String key) {
		Vector newVector = new Vector();
		// The key and the value returned by resolveValue are concatenated into the query text
		// exactly as given.
		String value = resolveValue(decode4(""), key);
		String query = decode4("") + key + decode4("") + value + "";
		newVector.addAll(toMegabytes(queryService.queryList(query)));
		return newVector;
	}

	public Vector getConvertedList() {
		Vector bigVector = new Vector();
		// This query takes no parameters, and its result goes through toMegabytes in the same way
		// as in lookupRows.
		String query = decode4("");
		bigVector.addAll(toMegabytes(queryService.queryList(query)));
		return bigVector;
	}

	public static void main17(String[] argv) {
		Vector newVector = new Vector();
		newVector.addElement(decode4(""));
		newVector.addElement(decode4(""));
		DatabaseHelper dbHelper = new DatabaseHelper(decode4(""));
		ReportRows test = new ReportRows();

	}

	// XOR-decodes the given string with a five-character key
	private static String decode4(String text) {
	    char[] chars = text.toCharArray();
	    int index = 0;
	    while (index < chars.length) {
	        int key;
	        // The key cycles every five characters, so index 5 reuses key 43.
	        switch (index % 5) {
	            case 0:
	                key = 43;
	                break;
	            case 1:
	                key = 114;
	                break;
	            case 2:
	                key = 87;
	                break;
	            case 3:
	                key = 54;
	                break;
	            default:
	                key = 21;
	                break;
	        }
	        chars[index] = (char) (chars[index] ^ key);
	        index++;
	    }
	    return new String(chars);
	}
}
