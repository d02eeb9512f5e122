/*
 * Builds table rows from listSummary, each row being five label cells followed by one summary
 * record. Unlike ListRows and MemoryRows, it adds no placeholder row, so an empty summary yields
 * an empty Vector.
 */
package com.ixravik.report.table;

import com.ixravik.text.DatabaseHelper;
import java.util.Vector;

public class SpecRows extends DiskStats
{
	public SpecRows() {super();}
	
	/**
	 * Five cells here, one fewer than in ListRows and MemoryRows, so the record's cells start one
	 * index earlier.
	 */
	private Vector defaultCells()
	{
		Vector rowData = new Vector();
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
		Vector rowData = new Vector();
		Vector rows = new Vector();
		Vector specs = listSummary();
		
		for(int i=0;i<specs.size();i++)
		{
			Vector spec = (Vector) specs.elementAt(i);
			rowData.addAll(defaultCells());
			rowData.addAll(spec);
			rows.addElement(rowData);
			rowData = new Vector();
			// A nonzero flag returns the fresh, empty rowData instead of rows, so the caller gets
			// no rows, not even the one just built.
			if(flag != 0) return rowData;
		}
		return rows;
	}
	
  
  public static void main14(String[] args) 
  {
  	Vector exclude = new Vector();
    exclude.addElement(xorDecode(""));
    exclude.addElement(xorDecode(""));

    DatabaseHelper dh= new DatabaseHelper(xorDecode(""));
    SpecRows sr = new SpecRows();
  }
  
  /**
   * Each char is XORed with one of five values, chosen by its position mod 5. A second call
   * restores the input.
   */
  private static String xorDecode(String input) {
    char[] chars = input.toCharArray();
    for (int i = 0, len = chars.length; i < len; i++) {
      switch(i%5) {
        case 0:
          chars[i] = (char)(chars[i] ^ 39);
          break;
        case 1:
          chars[i] = (char)(chars[i] ^ 27);
          break;
        case 2:
          chars[i] = (char)(chars[i] ^ 117);
          break;
        case 3:
          chars[i] = (char)(chars[i] ^ 18);
          break;
        default:
          chars[i] = (char)(chars[i] ^ 63);
      }
    }
    return new String(chars);
  }
}
