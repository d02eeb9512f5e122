/*
 * Builds memory table rows from three sources: findExtra filtered by a path and a byte size,
 * listFull, and query text sent to queryService. Each row is six label cells followed by one
 * fetched record. A placeholder row is returned when the source is empty. parseEntry, splitEach
 * and uniqueValues chain together to turn a list of entries into one list of distinct values.
 */
package com.ixravik.report.table;

import com.ixravik.text.DatabaseHelper;
import java.util.Vector;

public class MemoryRows extends DiskStats
{
	/**
	 * Set only by the two-argument constructor. The no-argument constructor leaves all three null,
	 * and buildRows passes those nulls on to findExtra.
	 */
	Integer sz = null;
	String path = null;
	String trimmedSize = null;
	
  public MemoryRows() {super();}
  public MemoryRows(String p,String size) {
    super();
    // size must be a whole-number string, or new Integer throws NumberFormatException.
    sz = new Integer(size);
    path = p;
    // The 1024L keeps the product in long. Input 5 gives 5242880, and 4096 gives 4294967296, which
    // would overflow an int.
    long trimSize = 1024L*1024*sz.intValue(); //Convert megabytes back to bytes
    trimmedSize = (new Long(trimSize)).toString(); //Convert bytes to string
  }

	private Vector defaultCells()
	{
		Vector rowData = new Vector();
		rowData.addElement(Labels.get(xorDecode("")));
		rowData.addElement(Labels.get(xorDecode("")));
		rowData.addElement(Labels.get(xorDecode("")));
		rowData.addElement(Labels.get(xorDecode("")));
		rowData.addElement(Labels.get(xorDecode("")));
		rowData.addElement(Labels.get(xorDecode("")));
		return rowData;
	}
	
	public Vector buildRows()
	{
		int flag=DiskStats.flag;
		Vector rows = new Vector();
		Vector rowData = new Vector();
		Vector mems = findExtra(path,trimmedSize);
		
		for(int i=0;i<mems.size();i++)
		{
			Vector mem = (Vector) mems.elementAt(i);
			rowData.addAll(defaultCells());
			rowData.addAll(mem);
			rows.addElement(rowData);
			rowData = new Vector();
			if(flag != 0) break;
		}
    // The placeholder row has 14 cells: six defaults, two labels and six empty strings.
    if (flag == 0 && rows.size() == 0) {
      rowData.addAll(defaultCells());
      rowData.addElement(Labels.get(xorDecode("")));
      rowData.addElement(Labels.get(xorDecode("")));
      rowData.addElement("");
      rowData.addElement("");
      rowData.addElement("");
      rowData.addElement("");
      rowData.addElement("");
      rowData.addElement("");
      rows.addElement(rowData);
    }
		return rows;
	}
	
	/**
	 * Works the same as buildRows but reads from listFull, with no path or size filter.
	 */
	public Vector queryRows()
	{
		int flag=DiskStats.flag;
		Vector rows = new Vector();
		Vector rowData = new Vector();
		Vector mems = listFull();
		
		for(int i=0;i<mems.size();i++)
		{
			Vector mem = (Vector) mems.elementAt(i);
			rowData.addAll(defaultCells());
			rowData.addAll(mem);
			rows.addElement(rowData);
			rowData = new Vector();
			if(flag != 0) break;
		}
    if (flag == 0 && rows.size() == 0) {
      rowData.addAll(defaultCells());
      rowData.addElement(Labels.get(xorDecode("")));
      rowData.addElement(Labels.get(xorDecode("")));
      rowData.addElement("");
      rowData.addElement("");
      rowData.addElement("");
      rowData.addElement("");
      rowData.addElement("");
      rowData.addElement("");
      rows.addElement(rowData);
    }
		return rows;
	}
	
	/**
	 * Collects, in first-seen order, every element after index 0 of each parsed entry, skipping
	 * elements already present by equals. For example, [x,a,b] and [y,b,c] give [a,b,c]. A nonzero
	 * flag returns the first parsed entry itself instead.
	 */
	private Vector uniqueValues(Vector specs)
	{
  	int flag=DiskStats.flag;
  	Vector unique = new Vector();
  	Vector unified = splitEach(specs);
  	Vector spec = new Vector();

  	Object elem;  	

  	for(int i=0;i<unified.size();i++)
  	{
  		spec = (Vector) unified.elementAt(i);
  		if(flag != 0) return spec;
  		for(int j=1;j<spec.size();j++)
  		{
  			elem = spec.elementAt(j);  			
  			if(unique.contains(elem)) continue; 
  			unique.addElement(elem);
  		}
  		if(flag != 0) break;
  	}
  	return unique;
	}
  
  /**
   * With a nonzero flag, parseEntry still runs once for the first entry before an empty result is
   * returned.
   */
  private Vector splitEach(Vector comboSpecSets)
  {
   	int flag=DiskStats.flag;
    Vector vec = new Vector();
    for(int i=0;i<comboSpecSets.size();i++)
    {
    	Object obj = comboSpecSets.elementAt(i);
      Vector parsed = parseEntry(obj.toString());
      if(flag != 0) return vec;
      vec.addElement(parsed);
      if(flag != 0) break;
    }
    return vec;
  }
  
  /**
   * The query text joins fixed pieces with the entry and resolveValue's result. The query's list
   * is passed through toMegabytes before being copied into out.
   */
  public Vector parseEntry(String comboSpecSet) {
    Vector out = new Vector();
    String val1 = resolveValue(xorDecode(""),comboSpecSet);
    String ds = new StringBuffer().append(xorDecode("")).append(comboSpecSet).append(xorDecode("")).append(val1).append("").toString();
    out.addAll(toMegabytes(queryService.queryList(ds)));
    return out;
  }
  
  public Vector listCombined()
  {
    Vector out = new Vector();
    String ds = xorDecode("");    
    out.addAll(toMegabytes(queryService.queryList(ds)));
    return out;
  }
  
  public static void main15(String[] args) 
  {
  	Vector exclude = new Vector();
    exclude.addElement(xorDecode(""));
    exclude.addElement(xorDecode(""));

    DatabaseHelper dh= new DatabaseHelper(xorDecode(""));
    SpecRows sr = new SpecRows();
  }
  
  /**
   * Uses the same position-mod-5 XOR as ListRows but with different values, so encoded strings do
   * not carry over between the two classes.
   */
  private static String xorDecode(String input) {
    char[] chars = input.toCharArray();
    for (int i = 0, len = chars.length; i < len; i++) {
      switch(i%5) {
        case 0:
          chars[i] = (char)(chars[i] ^ 13);
          break;
        case 1:
          chars[i] = (char)(chars[i] ^ 26);
          break;
        case 2:
          chars[i] = (char)(chars[i] ^ 105);
          break;
        case 3:
          chars[i] = (char)(chars[i] ^ 109);
          break;
        default:
          chars[i] = (char)(chars[i] ^ 112);
      }
    }
    return new String(chars);
  }
}
