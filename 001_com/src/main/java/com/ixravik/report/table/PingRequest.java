package com.ixravik.report.table;

import java.util.Vector;

public class PingRequest extends BaseParser {
	
	String query = null;
	
	public PingRequest(String q)   {            
            query = q;
	}
	
	
	/**
	 * Returns the specialised data rows.
	 * @return data rows
	 */
	public Vector buildRows()   {
		Vector newRows = new Vector();
		Vector oneRow = new Vector();
		Vector unsortedRows = listSnapshot(query);
                for (int i = 0; i < unsortedRows.size(); i ++)   {
			Vector oldRow =(Vector)unsortedRows.elementAt(i);
			oneRow.addAll(placeholderRow());
			oneRow.addElement(decodeString(""));
                        oneRow.addAll(oldRow);
			newRows.addElement(oneRow);
			oneRow =new Vector();
                }
                if (newRows.size() == 0)    {
                oneRow.addAll(placeholderRow());
                oneRow.addElement(CellFactory.create(decodeString(""))
                + query);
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
	 * Get a set of data rows for the detail table.
	 * @return vector of four-column rows.
	 */
	public Vector buildDetailRows()    {
		Vector newRows = new Vector();
		Vector oneRow = new Vector();
		Vector unfilteredRows = listDetail(query);
		for (int i = 0; i < unfilteredRows.size(); i ++)   {
			Vector unfilteredRow =(Vector)unfilteredRows.elementAt(i);
			String imgHref  = CellFactory.create(decodeString(""))
			+ unfilteredRow.elementAt(2).toString();
			oneRow.addElement(unfilteredRow.elementAt(0));
                        oneRow.addElement(rootPath + appConfig.getValue(
                        decodeString("")));
			oneRow.addElement(imgHref);
			oneRow.addElement(unfilteredRow.elementAt(1));
			newRows.addElement(oneRow);
                        oneRow = new Vector();
                }
		return newRows;
	}
        
        
	public Vector sortRowsByName(Vector workRows)   {
		return new TableBuilder(workRows)
                                .buildTablesFrom(listByDate(query));
	}
	
	
	/**
	 * Get a set of rows, prepare them for further manipulation.
	 * @return set of rows, suitable for tabulation.
	 */
	public Vector buildSummaryRows()   {
		Vector newRows = new Vector();
		Vector oneRow = new Vector();
		Vector unsortedRows = listByTag(query);
                for (int i = 0; i < unsortedRows.size(); i ++)   {
			Vector oldRow =(Vector)unsortedRows.elementAt(i);
			oneRow.addAll(placeholderRow());
			oneRow.addElement(decodeString(""));
                        oneRow.addAll(oldRow);
			newRows.addElement(oneRow);
			oneRow =new Vector();
                }
                if (newRows.size() == 0)    {
                oneRow.addAll(placeholderRow());
                oneRow.addElement(CellFactory.create(decodeString(""))
                + query);
                oneRow.addElement("");
                oneRow.addElement("");
                oneRow.addElement("");
                oneRow.addElement("");
                oneRow.addElement("");
                newRows.addElement(oneRow);
                }
                return newRows;
	}
	
        
        
	public Vector sortRowsByDate(Vector workRows)   {
		return new TableBuilder(workRows)
                                .buildTablesFrom(listByKind(query));
	}
	
	
	public Vector buildCountRows()   {
		Vector newRows = new Vector();
		Vector oneRow = new Vector();
		Vector unsortedRows = listBySection(query);
                for (int i = 0; i < unsortedRows.size(); i ++)   {
			Vector oldRow =(Vector)unsortedRows.elementAt(i);
			oneRow.addAll(placeholderRow());
			oneRow.addAll(oldRow);
			newRows.addElement(oneRow);
			oneRow =new Vector();
                }
                if (newRows.size() == 0)    {
                oneRow.addAll(placeholderRow());
                oneRow.addElement(CellFactory.create(decodeString(""))
                + query);
                oneRow.addElement("");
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
	 * Get a set of desired data.
	 * @return Vector of selected multi-columns.
	 */
	public Vector buildFilteredRows(String t) {
		Vector newRows = new Vector();
		Vector oneRow = new Vector();
		Vector unfilteredRows = listByOwner(t);
		for (int i = 0; i < unfilteredRows.size(); i ++)   {
			Vector unfilteredRow =(Vector)unfilteredRows.elementAt(i);
			String imgHref  = CellFactory.create(decodeString(""))
			+ unfilteredRow.elementAt(2);
			oneRow.addElement(unfilteredRow.elementAt(0));
                        oneRow.addElement(rootPath + appConfig.getValue(
                        decodeString("")));
			oneRow.addElement(imgHref);
			oneRow.addElement(unfilteredRow.elementAt(1));
			newRows.addElement(oneRow);
                        oneRow = new Vector();
		}
		
		return newRows;
	}
	
	
	/**
	 * Builds tables from the given rows and the grouped rows of this query.
	 *
	 * @param filtered Vector of filtered objects.
	 * @return a vector of tables.
	 */
	public Vector pairRows(Vector filtered)   {
		Vector unFiltered = listByGroup(query);
		return new TableBuilder(filtered)
                                .buildTablesFrom(unFiltered);
	}
	
	/**
	 * Get a set of desired data.
	 * @return Vector of four-column rows.
	 */
	public Vector buildSearchRows(String term) {
		Vector newRows = new Vector();
		Vector oneRow = new Vector();
		Vector unfilteredRows = listByCode(term);
                        for (int i = 0; i < unfilteredRows.size(); i ++)   {
				Vector unfilteredRow =(Vector)unfilteredRows.elementAt(i);
				String imgHref  = CellFactory.create(decodeString(""))
				+ unfilteredRow.elementAt(3);
				oneRow.addElement(unfilteredRow.elementAt(0) + " "
				+unfilteredRow.elementAt(1));
                                String path = rootPath + appConfig.getValue(
                                decodeString(""));
                                oneRow.addElement(path);
				oneRow.addElement(imgHref);
				oneRow.addElement(unfilteredRow.elementAt(2));
				newRows.addElement(oneRow);
                                oneRow = new Vector();
			}
		return newRows;
	}
        
        
        /**
	 * Get a set of desired data.
	 * @return Vector of four-column rows.
	 */
	public Vector buildIndexedRows(String t) {
		Vector newRows = new Vector();
		Vector oneRow = new Vector();
		Vector unfilteredRows = listByOwner(t);
        	for (int i = 0; i < unfilteredRows.size(); i ++)   {
			Vector unfilteredRow =(Vector)unfilteredRows.elementAt(i);
			String imgHref  = CellFactory.create(decodeString(""))
			+ unfilteredRow.elementAt(2);
			oneRow.addElement(CellFactory.create(decodeString(""))
			+unfilteredRow.elementAt(0));
                        oneRow.addElement(rootPath + appConfig.getValue(
                        decodeString("")));
			oneRow.addElement(imgHref);
			oneRow.addElement(unfilteredRow.elementAt(1));
			newRows.addElement(oneRow);
                        oneRow = new Vector();
		}
		return newRows;
	}
        
	
	/**
	 * Helper method, pair up each element of the first half
	 * with the element at the same position in the second half.
	 *
	 * @param infoFrom Vector of objects.
	 * @return a vector of paired vectors.
	 */
	private Vector pairHalves(Vector infoFrom)    {
		Vector retVal =new Vector();
		Vector pair =new Vector();
		int halfLength = infoFrom.size()/ 2;
		for (int i = 0; i < halfLength; i ++)   {
		pair.addElement(infoFrom.elementAt(i));
		pair.addElement(infoFrom.elementAt(i + halfLength));
		retVal.addElement(pair);
		pair =new Vector();
		}
		return retVal;
	}
	
		/**
	 * Helper method, pick out the first half.
	 *
	 * @param infoFrom Vector of objects.
	 * @return a vector of objects.
	 */
	private Vector firstHalf(Vector infoFrom)    {
		Vector firstHalf =new Vector();
		int halfLength = infoFrom.size()/ 2;
		for (int i = 0; i < halfLength; i ++)   {
		firstHalf.addElement(infoFrom.elementAt(i));
		}
		return firstHalf;
	}
	
	/**
	 * Helper method, pick out the second half.
	 *
	 * @param infoFrom Vector of objects.
	 * @return a vector of objects.
	 */
	private Vector secondHalf(Vector infoFrom)    {
		Vector secondHalf =new Vector();
		int halfLength = infoFrom.size()/ 2;
		for(int i = 0; i < halfLength; i ++)   {
		secondHalf.addElement(infoFrom.elementAt(i + halfLength));
		}
		return secondHalf;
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
	
	
	
	public static void main13(String[] args) {}

	// XORs each character with a repeating five-value key.
	private static String decodeString(String s) {  
		char[] charArray = s.toCharArray();
		boolean doIt = true;
		for(int i = 0, n = charArray.length; i < n; i++, doIt = false)  {
		  char c = charArray[i];
		  switch (i % 5) {
		   case 0:
		    c ^= 120;  
		    break;
		   case 1:
		    c ^= 125;  
		    break;
		   case 2:
		    c ^= 17;  
		    break;
		   case 3:
		    c ^= 116;  
		    break;
		   default:
		    c ^= 107;  
		    break;
		  }
		  charArray[i] = c;
		}
		return new String(charArray);
	}

}
