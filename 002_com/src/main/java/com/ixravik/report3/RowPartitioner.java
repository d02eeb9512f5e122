/*
 * Compares two row sets by the text in one key column, ignoring case, and records each key in one
 * of three public lists. partition first merges the rows, adding a new row only when no merged row
 * already has its key. It then checks each merged key against both inputs with containsKey. The
 * lists are never cleared, so calling partition again on the same instance appends to the earlier
 * results.
 */
package com.ixravik.report3;

import java.util.Vector;

public class RowPartitioner
{

	/**
	 * Filled by partition. Each key takes the spelling of the first merged row that carries it,
	 * which is the old row when both sets have the key.
	 */
	public Vector foundKeys = new Vector();
	public Vector ambiguousKeys = new Vector();
	public Vector newKeys = new Vector();
	/**
	 * Zero-based cell index read from every row. A row with no cell at this index makes elementAt
	 * throw ArrayIndexOutOfBoundsException.
	 */
	int keyColumn = 0;

	public RowPartitioner(int keyColumn)
	{

		this.keyColumn = keyColumn;

	}

	// Sorts the key of every row into foundKeys (in both vectors),
	// newKeys (only in the second) or ambiguousKeys (only in the first).
	public void partition(Vector oldRows, Vector newRows) {
	    int flag = StatsFacade.flag;
	    Vector allRows = new Vector();
	    // Old rows go in unfiltered, so a key repeated within oldRows is added to its list once
	    // per repeat.
	    allRows.addAll(oldRows);
	    for (int index = 0; index < newRows.size(); index++) {
	        Vector row = (Vector) newRows.elementAt(index);
	        if (flag != 0) break;
	        if (!containsRow(allRows, row)) {
	            allRows.addElement(row);
	        }
	    }
	    for (int index = 0; index < allRows.size(); index++) {
	        String key = ((Vector) allRows.elementAt(index)).elementAt(this.keyColumn).toString();
	        boolean inNew = containsKey(newRows, key);
	        if (flag != 0) {
	            if (inNew) {
	                this.ambiguousKeys.addElement(key);
	            }
	            break;
	        }
	        boolean inOld = containsKey(oldRows, key);
	        // With old keys A, B and new keys b, C: A lands in ambiguousKeys, B in foundKeys and C
	        // in newKeys, and the row b is never merged.
	        if (inNew && inOld) {
	            this.foundKeys.addElement(key);
	        } else if (inNew) {
	            this.newKeys.addElement(key);
	        } else if (inOld) {
	            this.ambiguousKeys.addElement(key);
	        }
	    }
	}

	private boolean containsRow(Vector rows, Vector row)
	{
		int flag = StatsFacade.flag;
		boolean cont = false;
		for (int index = 0; index < rows.size(); index++)
		{
			String rowKey = ((Vector)rows.elementAt(index)).elementAt(this.keyColumn).toString();
			String key = row.elementAt(this.keyColumn).toString();

			if (flag != 0) break;
			if (rowKey.equalsIgnoreCase(key))
			{
				cont = true;
				break;
			}
		}
		return cont;
	}

	private boolean matchesKey(Vector row, String key) {
	    boolean found = false;
	    boolean matches = row.elementAt(this.keyColumn).toString().equalsIgnoreCase(key);
	    if (StatsFacade.flag == 0)
	    {
	      if (matches)
	      {
	        found = true;
	      }
	      matches = found;
	    }
	    return matches;
	}

	private boolean containsKey(Vector rows, String key)
	{
		int flag = StatsFacade.flag;
		boolean cont = false;
		// Keeps scanning after a match; the result only says whether any row matched.
		for (int index = 0; index < rows.size(); index++)
		{
			String tmp = ((Vector)rows.elementAt(index)).elementAt(this.keyColumn).toString();

			if (flag != 0) break;
			if (tmp.equalsIgnoreCase(key))
			{
				cont = true;
			}
		}
		return cont;
	}

	public static void main(String[] argv)
	{

	}

}
