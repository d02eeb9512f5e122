/*
 * Builds side-by-side rows for two timestamps from the entries given to the constructor.
 * selectRows picks the source rows. Each ten-element source row is split into two five-cell
 * halves, elements 0–4 and 5–9. Each half is shown as header cells, three value cells, a formatted
 * time with a label, and a resolved path. resolvePath maps a cell to a file under baseDir when
 * StatsFacade.flag is zero.
 */
package com.ixravik.report3;

import java.io.File;
import java.util.Date;
import java.util.Vector;

public class TimestampedEntryReader
  extends StatsReport
{
  /**
   * baseDir is a system-property directory followed by one more path segment, with a trailing
   * separator. This lets resolvePath add a configured name directly.
   */
  String baseDir = System.getProperty(xorDecode("")) + File.separator + xorDecode("") + File.separator;
  
  public TimestampedEntryReader(Vector paramVector)
  {
    this.entries = paramVector;
  }
  
  /**
   * The argument must be epoch milliseconds as decimal text. "0" gives the Date.toString() form of
   * the epoch in the JVM's default time zone, followed by a suffix. Text that is not numeric
   * throws NumberFormatException.
   */
  public String formatTimestamp(String paramString)
  {
    return "" + new Date(Long.parseLong(paramString)) + xorDecode("");
  }
  
  public Vector collectEntries(String paramString1, String paramString2)
  {
    int i = StatsFacade.flag;
    Vector localVector1 = new Vector();
    Vector localVector2 = selectRows(this.entries, paramString1, paramString2);
    
    // Prints the number of selected rows to standard output before any rows are built.
    System.out.println(xorDecode("") + localVector2.size());
    for (int j = 0; j < localVector2.size(); j++)
    {
      Vector localVector3 = new Vector();
      Vector localVector4 = (Vector)localVector2.elementAt(j);
      

      String str1 = "";
      String str2 = "";
      
      Object localObject1 = localVector4.elementAt(0);
      Object localObject2 = localVector4.elementAt(5);
      // Each side falls back to the other side's value when it matches the marker.
      if ((i == 0) && (localObject1.equals(xorDecode("")))) {
        str1 = localObject2.toString();
      } else {
        str1 = localObject1.toString();
      }
      if ((i == 0) && (localObject2.equals(xorDecode("")))) {
        str2 = localObject1.toString();
      } else {
        str2 = localObject2.toString();
      }
      localVector3.addAll(getHeaders2());
      

      localVector3.addElement(localVector4.elementAt(1));
      localVector3.addElement(localVector4.elementAt(4));
      localVector3.addElement(localVector4.elementAt(3));
      // Left half: elements 1, 4, 3, then the first timestamp joined to str1, then element 2 as a
      // path.
      localVector3.addElement(formatTimestamp(paramString1) + " " + str1);
      localVector3.addElement(resolvePath(localVector4.elementAt(2).toString()));
      localVector3.addAll(getHeaders2());
      // Right half mirrors the left with indexes shifted by five: elements 6, 9, 8, then the
      // second timestamp with str2, then element 7 as a path.
      localVector3.addElement(localVector4.elementAt(6));
      localVector3.addElement(localVector4.elementAt(9));
      localVector3.addElement(localVector4.elementAt(8));
      localVector3.addElement(formatTimestamp(paramString2) + " " + str2);
      localVector3.addElement(resolvePath(localVector4.elementAt(7).toString()));
      localVector1.addElement(localVector3);
      if (i != 0) {
        break;
      }
    }
    // With no selected rows, one placeholder still shows both timestamps. Each half has blank
    // value cells and a path resolved from a blank cell.
    if ((i == 0) && (localVector1.size() == 0))
    {
      Vector localVector5 = new Vector();
      localVector5.addAll(getHeaders2());
      
      localVector5.addElement("");
      localVector5.addElement("");
      localVector5.addElement("");
      

      localVector5.addElement(formatTimestamp(paramString1) + " " + xorDecode(""));
      localVector5.addElement(resolvePath(""));
      
      localVector5.addAll(getHeaders2());
      localVector5.addElement("");
      localVector5.addElement("");
      localVector5.addElement("");
      

      localVector5.addElement(formatTimestamp(paramString2) + " " + xorDecode(""));
      localVector5.addElement(resolvePath(""));
      
      localVector1.addElement(localVector5);
    }
    return localVector1;
  }
  
  /**
   * When StatsFacade.flag is zero, the argument is always replaced by baseDir plus a configured
   * value, and a case-insensitive test of the argument picks which value. When the flag is
   * nonzero, the argument comes back unchanged.
   */
  private String resolvePath(String paramString)
  {
    String str = paramString;
    if (StatsFacade.flag == 0) {
      if (paramString.equalsIgnoreCase("")) {
        str = this.baseDir + this.appConfig.getValue(xorDecode(""));
      } else {
        str = this.baseDir + this.appConfig.getValue(xorDecode(""));
      }
    }
    return str;
  }
  
  public static void noop(String[] paramArrayOfString)
  {
  }
  
  // XOR-decodes an obfuscated literal with a five-value repeating key.
  private static String xorDecode(String paramString)
  {
    char[] arrayOfChar1 = paramString.toCharArray();
    char[] arrayOfChar2 = arrayOfChar1;
    int i = arrayOfChar1.length;
    boolean bool = i <= 1;
    int j = 0;
    while (j < i)
    {
      // Index 4 gives 4 % 5 = 4 and is XORed with 20. Index 5 starts the cycle again at 92.
      arrayOfChar2[j] = ((char)(arrayOfChar1[j] ^ (j % 5 == 0 ? 92 : j % 5 == 1 ? 96 : j % 5 == 2 ? 11 : j % 5 == 3 ? 100 : 20)));
      j++;
      if (bool) {
        break;
      }
    }
    return new String(arrayOfChar2);
  }
}
