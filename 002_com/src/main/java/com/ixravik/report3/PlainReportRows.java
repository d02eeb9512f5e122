/*
 * Builds the row list for a plain report: each record returned by the inherited listAll is
 * prefixed with the six label cells from headerRow, and the rows are collected into one outer
 * Vector. When the list is empty, a single filler row is returned instead, made of the header
 * labels, one more label and six blank cells. Callers therefore get at least one row unless
 * StatsFacade.flag is nonzero. Each label key goes through the static decode5 helper before it is
 * looked up in Labels.
 */
package com.ixravik.report3;

import java.util.Vector;

public class PlainReportRows extends StatsReport
{
    public Vector buildRows() {
        int flag = StatsFacade.flag;
        Vector bigVector = new Vector();
        Vector newVector = new Vector();
        Vector rows = listAll();
        for (int index = 0; index < rows.size(); index++) {
            Vector row = ((Vector) rows.elementAt(index));
            // A fresh header Vector is built for every row, so no two stored rows share cell
            // Vectors.
            newVector.addAll(headerRow());
            newVector.addAll(row);
            bigVector.addElement(newVector);
            // Replacing newVector after storing it keeps the next row from appending into the row
            // just added.
            newVector = new Vector();
            // With StatsFacade.flag nonzero, only the first record is kept and the filler step
            // below is skipped.
            if (flag != 0) break;
        }
        if (flag != 0) {
            return bigVector;
        }
        // no rows found: add a single filler row
        if (bigVector.size() == 0) {
            newVector.addAll(headerRow());
            newVector.addElement(Labels.get(decode5("")));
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


	private Vector headerRow()
	{
		Vector newVector = new Vector();
		newVector.addElement(Labels.get(decode5("")));
		newVector.addElement(Labels.get(decode5("")));
		newVector.addElement(Labels.get(decode5("")));
		newVector.addElement(Labels.get(decode5("")));
		newVector.addElement(Labels.get(decode5("")));
		newVector.addElement(Labels.get(decode5("")));

		return newVector;
	}
	public static void main18(String[] argv)
	{
	}

	// XOR-decodes the given string with a five-character key
	private static String decode5(String text) {
	    char[] chars = text.toCharArray();
	    int index = 0;
	    // The key repeats every five characters, so index 7 uses key 87 (7 % 5 = 2). XOR is its
	    // own inverse, so applying this twice gives back the input.
	    while (index < chars.length) {
	        int key;
	        switch (index % 5) {
	            case 0:
	                key = 39;
	                break;
	            case 1:
	                key = 97;
	                break;
	            case 2:
	                key = 87;
	                break;
	            case 3:
	                key = 65;
	                break;
	            default:
	                key = 36;
	                break;
	        }
	        chars[index] = (char) (chars[index] ^ key);
	        index++;
	    }
	    return new String(chars);
	}
}
