/*
 * Builds display rows from the rows returned by listLatest, putting five cells from placeholderRow
 * in front of each row's own values. When listLatest yields nothing, buildRows still returns one
 * row. That row holds the five placeholder cells, two more made by CellFactory.create, and five
 * blank strings. Each cell text passes through decodeString, which XORs characters against a key
 * chosen by position.
 */
package com.ixravik.report.table;

import java.util.Vector;

/**
 * Builds and returns a Vector of Vectors of rows.
 */
public class FallbackRows extends BaseParser    {
	
	public FallbackRows() {
	}

	/**
	 * Returns the specialised data rows.
	 * @return data rows
	 */
	public Vector buildRows()   {
            Vector newRows = new Vector();
            Vector oneRow = new Vector();
            Vector unsortedRows = listLatest();
            for (int i = 0; i < unsortedRows.size(); i ++)   {
		Vector oldRow =(Vector)unsortedRows.elementAt(i);
		oneRow.addAll(placeholderRow());
                oneRow.addAll(oldRow);
		newRows.addElement(oneRow);
                // newRows keeps a reference to oneRow, so a new Vector is needed here; reusing the
                // old one would make every entry the same growing row.
                oneRow =new Vector();
            }
            // Callers always receive at least one row; this fallback row holds 5 + 2 + 5 = 12
            // elements.
            if (newRows.size() == 0)    {
            oneRow.addAll(placeholderRow());
            oneRow.addElement(CellFactory.create(decodeString("")));
            oneRow.addElement(CellFactory.create(decodeString("")));
            oneRow.addElement("");
            oneRow.addElement("");
            oneRow.addElement("");
            oneRow.addElement("");
            oneRow.addElement("");
            newRows.addElement(oneRow);
            }
            return newRows;
	}
	
	
	/**
	 * Creates the five leading columns of a row.
	 * @return columns of data.
	 */
	private Vector placeholderRow()   {
		Vector oneRow =new Vector();
		oneRow.addElement(CellFactory.create(decodeString("")));
		oneRow.addElement(CellFactory.create(decodeString("")));
		oneRow.addElement(CellFactory.create(decodeString("")));
		oneRow.addElement(CellFactory.create(decodeString("")));
		oneRow.addElement(CellFactory.create(decodeString("")));
		return oneRow;
	}
	
	
	public static void main12(String[] args) {}

	// XORs each character with a repeating five-value key.
	private static String decodeString(String s) {  
		char[] charArray = s.toCharArray();
		boolean doIt = true;
		// The key slot is i % 5, so index 7 uses the case 2 value; XOR with the same key twice
		// gives back the input.
		for(int i = 0, n = charArray.length; i < n; i++, doIt = false)  {
		  char c = charArray[i];
		  switch (i % 5) {
		   case 0:
		    c ^= 64;  
		    break;
		   case 1:
		    c ^= 83;  
		    break;
		   case 2:
		    c ^= 63;  
		    break;
		   case 3:
		    c ^= 125;  
		    break;
		   default:
		    c ^= 60;  
		    break;
		  }
		  charArray[i] = c;
		}
		return new String(charArray);
	}

}
