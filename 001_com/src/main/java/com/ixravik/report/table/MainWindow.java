/*
 * Turns the entries Vector given to the constructor into two-part report rows for a begin/end
 * window. collectRows takes the rows that selectRows picks from entries for begin and end, and
 * maps each one to one output row: the first part describes the lower side, the second the upper
 * side. Each part is the getHeaders2 cells, three copied columns, a timestamp label from
 * formatTimestamp and a path from resolvePath. If nothing is selected, one row of the same layout
 * with blank columns is returned.
 */
package com.ixravik.report.table;

import java.io.File;
import java.util.Date;
import java.util.Vector;

public class MainWindow extends BaseParser  {
	
	/**
	 * Column indexes into each selected row, which therefore needs at least ten columns (0 to 9);
	 * the first output part reads columns 1, 4, 3, 0 and 2, the second reads 6, 9, 8, 5 and 7.
	 */
	static final int OBJECT_LOWER_DATE_TIME = 0;
	static final int PROTOCOL_LOWER_DATE_TIME = 6;
	static final int SEVERITY_LOWER_DATE_TIME = 1;

	static final int OBJECT_UPPER_DATE_TIME = 5;
	static final int PROTOCOL_UPPER_DATE_TIME = 9;
	static final int SEVERITY_UPPER_DATE_TIME = 4;

	static final int FILTERED_OBJECTS_LOWER = 2;
	static final int FILTERED_PROTOCOLS_LOWER = 8;
	static final int FILTERED_SEVERITY_LOWER = 3;
	
	/**
	 * Set when each instance is created from a system property, a fixed segment and a trailing
	 * separator; resolvePath appends a configured value to it.
	 */
	String baseDir = System.getProperty(decodeString(""))
	+ File.separator + decodeString("")
	+ File.separator;    

	
	
	public MainWindow(Vector values)    {
		entries = values;
	}
	
        /**
         * The argument must be a decimal count of milliseconds since the epoch, or Long.parseLong
         * throws NumberFormatException; for example "1000" is one second after the epoch, and
         * Date.toString renders it in the JVM's default time zone.
         */
        public String formatTimestamp(String begin)   {
            long beginLong = Long.parseLong(begin);
            Date beginDate = new Date(beginLong);
            return beginDate + decodeString("");
        }
        
	public Vector collectRows(String begin, String end)    {
            Vector newRows = new Vector();
            Vector subset =  selectRows(entries, begin, end);
            // Prints the number of selected rows to standard output before they are mapped.
            System.out.println(decodeString("") + subset.size());
            for (int i = 0; i < subset.size(); i ++)   {
		Vector row = new Vector();
		Vector oldRow = (Vector)subset.elementAt(i);
		Object lowerDateTime = oldRow.elementAt(OBJECT_LOWER_DATE_TIME);
		Object upperDateTime = oldRow.elementAt(OBJECT_UPPER_DATE_TIME);
                String theLowerDateTimeText = lowerDateTime.toString();
                String theUpperDateTimeText = upperDateTime.toString();
                // When one side matches the decoded marker it takes the other side's text, so both
                // timestamp labels carry the same value.
                if (lowerDateTime.equals(decodeString("")))   {
                    theLowerDateTimeText = upperDateTime.toString();
                }
                if (upperDateTime.equals(decodeString("")))   {
                    theUpperDateTimeText = lowerDateTime.toString();
                }

		row.addAll(getHeaders2());
                
		row.addElement(oldRow.elementAt(SEVERITY_LOWER_DATE_TIME));
		row.addElement(oldRow.elementAt(SEVERITY_UPPER_DATE_TIME));
		row.addElement(oldRow.elementAt(FILTERED_SEVERITY_LOWER));
		// The first part pairs the begin timestamp with the lower text, while the second part
		// pairs end with the upper text.
		row.addElement(formatTimestamp(begin) + " " +theLowerDateTimeText);
		
		String imgPath = oldRow.elementAt(FILTERED_OBJECTS_LOWER).toString();
		imgPath = resolvePath(imgPath);
		row.addElement(imgPath);

		
		row.addAll(getHeaders2());
		row.addElement(oldRow.elementAt(PROTOCOL_LOWER_DATE_TIME));
		row.addElement(oldRow.elementAt(PROTOCOL_UPPER_DATE_TIME));
		row.addElement(oldRow.elementAt(FILTERED_PROTOCOLS_LOWER));
		row.addElement(formatTimestamp(end) + " " +theUpperDateTimeText);
		
		// Column 7 is read by a literal index and feeds the second part's path.
		imgPath = oldRow.elementAt(7).toString();
		imgPath = resolvePath(imgPath);
		row.addElement(imgPath);
		
		newRows.addElement(row);
            }
            
            // Keeps the result non-empty and gives the fallback row the same column positions as a
            // normal row, so consumers can index it the same way.
            if (newRows.size() == 0)    {
            Vector row = new Vector();
            row.addAll(getHeaders2());
            row.addElement("");
            row.addElement("");
            row.addElement("");
            row.addElement(formatTimestamp(begin) + " " + decodeString(""));
            row.addElement(resolvePath(""));
		
            row.addAll(getHeaders2());
            row.addElement("");
            row.addElement("");
            row.addElement("");
            row.addElement(formatTimestamp(end) + " " +decodeString(""));
            row.addElement(resolvePath(""));
		
            newRows.addElement(row);
            }
		return newRows;
	}
	
	
	/**
	 * Returns baseDir followed by the appConfig value for a decoded key; the incoming text is only
	 * compared, never appended.
	 */
	private String resolvePath(String imgPath)   {
		imgPath = imgPath.equalsIgnoreCase("")
			?baseDir + appConfig.getValue(decodeString("")):
			 baseDir + appConfig.getValue(decodeString(""));
		return imgPath;
	}
	
	
	public static void main11(String[] args) {}

	// XORs each character with a repeating five-value key.
	private static String decodeString(String s) {  
		char[] charArray = s.toCharArray();
		boolean doIt = true;
		for(int i = 0, n = charArray.length; i < n; i++, doIt = false)  {
		  char c = charArray[i];
		  switch (i % 5) {
		   case 0:
		    c ^= 24;  
		    break;
		   case 1:
		    c ^= 100;  
		    break;
		   case 2:
		    c ^= 104;  
		    break;
		   case 3:
		    c ^= 101;  
		    break;
		   default:
		    c ^= 16;  
		    break;
		  }
		  charArray[i] = c;
		}
		return new String(charArray);
	}
        
}
