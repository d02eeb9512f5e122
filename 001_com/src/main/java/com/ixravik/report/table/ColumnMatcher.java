/*
 * Sorts the key values of two row sets into three lists: keys found in both sets, keys found only
 * in the old set, and keys found only in the new set. Each row is a Vector, and its key is the
 * cell at the column index given to the constructor, compared ignoring case. compare first merges
 * the two sets, then checks each merged key against the original sets.
 */
package com.ixravik.report.table;

import java.util.Vector;

public class ColumnMatcher
{
	/**
	 * Filled by compare and never cleared, so repeated calls keep appending to these lists.
	 */
	public Vector both = new Vector();
	public Vector onlyOld = new Vector();
	public Vector onlyNew = new Vector();
	int column = 0;

  public ColumnMatcher(int col) {
    column = col;
  }

  /**
   * Example with column 0: old rows [a],[B] and new rows [b],[c] merge to a, B, c. Then a goes to
   * onlyOld, B goes to both with the old spelling kept, and c goes to onlyNew. A key repeated
   * inside oldVec is merged and listed once per copy.
   */
  public void compare(Vector oldVec,Vector newVec)
	{
  	// The flag is read once per call. Any nonzero value breaks both loops on their first pass, so
  	// the lists stay unchanged.
  	int flag=DiskStats.flag;
  	Vector merger = new Vector();
  	merger.addAll(oldVec);
  	for(int a=0;a<newVec.size();a++)
  	{
  		Vector holder = (Vector) newVec.elementAt(a);
  		if(flag != 0) break;
  		if(containsRow(merger,holder)) continue;
  		merger.addElement(holder);
  	}
  	for(int i=0;i<merger.size();i++)
  	{
  		Vector mergeRow = (Vector) merger.elementAt(i);
  		String name = mergeRow.elementAt(column).toString();
  		if(flag != 0) break;
  		if(containsValue(newVec,name))
  		{
  			if(containsValue(oldVec,name))
  			{
  				both.addElement(name);
  			}
  			else if(containsValue(newVec,name))
  			{
  				onlyNew.addElement(name);
  			}
  		}
  		else if(containsValue(oldVec,name))
  		{
  			onlyOld.addElement(name);
  		}
  	}
	}

  /**
   * Stops at the first body row whose key equals header's key, ignoring case.
   */
  private boolean containsRow(Vector body,Vector header)
  {
   	int flag=DiskStats.flag;
    boolean pass=false;
    for(int i=0;i<body.size();i++)
    {
    	Vector val = (Vector) body.elementAt(i);
      String bodyStr = val.elementAt(column).toString();
      String test = header.elementAt(column).toString();
      if(flag != 0) break;
      if(bodyStr.equalsIgnoreCase(test)) pass=true;
      if(pass) break;
    }
    return pass;
  }

  private boolean matchesCell(Vector holder, String check)
  {
  	boolean result=false;
  	String name = holder.elementAt(column).toString();
  	if(name.equalsIgnoreCase(check))
  	{
  		result=true;
  	}
  	return result;
  }
  
  /**
   * Unlike containsRow, this scans every row and does not stop at a match. A nonzero flag makes it
   * return false.
   */
  private boolean containsValue(Vector holder,String name)
  {
  	int flag=DiskStats.flag;
  	boolean result=false;
  	for(int i=0;i<holder.size();i++)
  	{
  		Vector vec = (Vector) holder.elementAt(i);
  		String compare = vec.elementAt(column).toString();
  		if(flag != 0) break;
  		if(compare.equalsIgnoreCase(name)) result=true;
  	}
  	return result;
  }
  
  public static void main(String[] args) 
  {
  }
}
