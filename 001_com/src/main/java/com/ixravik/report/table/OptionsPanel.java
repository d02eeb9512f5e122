/*
 * Rearranges the rows from normalizeRows(entries) into display rows. Each row gets the getHeaders2
 * cells, then columns 4, 1, 2 and 0, a cell made from CellFactory.create plus column 0, and a path
 * under statsPath2. An empty input gives an empty result, with no fallback row.
 */
package com.ixravik.report.table;

import java.util.Vector;

public class OptionsPanel extends BaseParser {

	/**
	 * Source rows need at least five columns (0 to 4); column 1 is read by a literal index instead
	 * of a constant.
	 */
	static final int STYLE = 2;
	static final int PROTOCOL = 4;
	static final int SEVERITY = 0;
	static final int PRE_NUMBER = 3;
        
        public OptionsPanel(Vector info)    {
		entries = info;
        }
        
        public Vector buildRows()   {
		Vector newRows = new Vector();
		Vector oneRow = new Vector();
		Vector unsortedRows = normalizeRows(entries);
                for (int i = 0; i < unsortedRows.size(); i ++)   {
                    Vector oldRow =(Vector)unsortedRows.elementAt(i);
                    oneRow.addAll(getHeaders2());
		
                    oneRow.addElement(oldRow.elementAt(PROTOCOL));
                    oneRow.addElement(oldRow.elementAt(1));
                    oneRow.addElement(oldRow.elementAt(STYLE));
                    oneRow.addElement(oldRow.elementAt(SEVERITY));
                    // The + joins CellFactory.create's result and column 0 into one string stored
                    // as a single cell.
                    oneRow.addElement(CellFactory.create(decodeString(""))
                    + oldRow.elementAt(SEVERITY));

                    // Column 3 only picks a branch; the stored path is statsPath2 plus a
                    // configured value, not the column text.
                    String imgPath =oldRow.elementAt(PRE_NUMBER).toString();
                    if (imgPath.equalsIgnoreCase(""))   {
                    imgPath  = statsPath2 + appConfig.getValue(
                    decodeString(""));
                    }
                    else imgPath = statsPath2 + appConfig.getValue(
                    decodeString(""));
                    oneRow.addElement(imgPath);
                    newRows.addElement(oneRow);
                    // A new Vector is needed for each row because newRows holds the previous one
                    // by reference.
                    oneRow =new Vector();
                }
		return newRows;
	}    
	
	public static void main7(String[] args) {}

	// XORs each character with a repeating five-value key.
	private static String decodeString(String s) {  
		char[] charArray = s.toCharArray();
		boolean doIt = true;
		for(int i = 0, n = charArray.length; i < n; i++, doIt = false)  {
		  char c = charArray[i];
		  switch (i % 5) {
		   case 0:
		    c ^= 116;  
		    break;
		   case 1:
		    c ^= 60;  
		    break;
		   case 2:
		    c ^= 120;  
		    break;
		   case 3:
		    c ^= 55;  
		    break;
		   default:
		    c ^= 80;  
		    break;
		  }
		  charArray[i] = c;
		}
		return new String(charArray);
	}
}
