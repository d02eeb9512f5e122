/*
 * Builds table rows for the disks returned by listAll. Each row is six label cells followed by
 * that disk's own cells. When no disks come back, a single placeholder row is returned instead.
 */
package com.ixravik.report.table;

import java.util.Vector;

public class ListRows extends DiskStats
{
	public ListRows()
	{
		super();
	}
	
	public Vector buildRows()
	{
		int flag=DiskStats.flag;
		Vector rows = new Vector();
		Vector rowData = new Vector();
		Vector disks = listAll();
		// The flag is checked only after a row is added, so a nonzero flag still yields the first
		// disk's row.
		for(int i=0;i<disks.size();i++)
		{
			Vector disk = (Vector) disks.elementAt(i);
			rowData.addAll(defaultCells());
			rowData.addAll(disk);
			rows.addElement(rowData);
			// A fresh Vector is needed for each row because rows now holds the previous one.
			// Reusing it would make all rows share the same cells.
			rowData = new Vector();
			if(flag != 0) break;
		}
		// The placeholder row has 13 cells: six defaults, one label and six empty strings.
		if(flag == 0 && rows.size()==0)
		{
			rowData.addAll(defaultCells());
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
	
  public static void main16(String[] args) 
  {
  }

  /**
   * Each char is XORed with one of five fixed values, chosen by its position mod 5. Length is
   * kept, and a second call restores the input.
   */
  private static String xorDecode(String input) {
    char[] chars = input.toCharArray();
    for (int i = 0, len = chars.length; i < len; i++) {
      switch(i%5) {
        case 0:
          chars[i] = (char)(chars[i] ^ 67);
          break;
        case 1:
          chars[i] = (char)(chars[i] ^ 79);
          break;
        case 2:
          chars[i] = (char)(chars[i] ^ 32);
          break;
        case 3:
          chars[i] = (char)(chars[i] ^ 97);
          break;
        default:
          chars[i] = (char)(chars[i] ^ 92);
      }
    }
    return new String(chars);
  }
}
