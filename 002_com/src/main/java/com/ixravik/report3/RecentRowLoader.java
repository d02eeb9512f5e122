/*
 * Turns the entries vector passed to the constructor into display rows. Each row is the inherited
 * getHeaders2() cells plus reordered cells from each normalized entry, ending with a path under
 * statsPath2.
 */
package com.ixravik.report3;

import java.util.Vector;

public class RecentRowLoader
  extends StatsReport
{
  public RecentRowLoader(Vector paramVector)
  {
    // This sets the inherited entries field. loadRows reads it through normalizeRows.
    this.entries = paramVector;
  }
  
  public Vector loadRows()
  {
    int i = StatsFacade.flag;
    Vector localVector1 = new Vector();
    Vector localVector2 = new Vector();
    // Each normalized row must have at least five elements, because indexes 0 to 4 are read below.
    Vector localVector3 = normalizeRows(this.entries);
    for (int j = 0; j < localVector3.size(); j++)
    {
      Vector localVector4 = null;
      localVector4 = (Vector)localVector3.elementAt(j);
      localVector2.addAll(getHeaders2());
      // The cells are added in the order 4, 1, 2, 0, so source [a, b, c, d, e] gives e, b, c, a,
      // then the label + a cell.
      localVector2.addElement(localVector4.elementAt(4));
      localVector2.addElement(localVector4.elementAt(1));
      localVector2.addElement(localVector4.elementAt(2));
      localVector2.addElement(localVector4.elementAt(0));
      localVector2.addElement(Labels.text(xorDecode("")) + localVector4.elementAt(0));
      if (i != 0) {
        // When the flag is nonzero, the method returns the source row itself instead of the built
        // result.
        return localVector4;
      }
      // Element 3 is compared case-insensitively to choose which configured value is added after
      // statsPath2.
      if ((localVector4.elementAt(3).toString().equalsIgnoreCase("")) || (i != 0)) {
        localVector2.addElement(this.statsPath2 + this.appConfig.getValue(xorDecode("")));
      } else {
        localVector2.addElement(this.statsPath2 + this.appConfig.getValue(xorDecode("")));
      }
      localVector1.addElement(localVector2);
      localVector2 = new Vector();
      if (i != 0) {
        break;
      }
    }
    return localVector1;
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
      arrayOfChar2[j] = ((char)(arrayOfChar1[j] ^ (j % 5 == 0 ? 26 : j % 5 == 1 ? 45 : j % 5 == 2 ? 11 : j % 5 == 3 ? 109 : 10)));
      j++;
      if (bool) {
        break;
      }
    }
    return new String(arrayOfChar2);
  }
}
