/*
 * Turns the inherited listLatest() result into display rows by putting the five label cells from
 * defaultRow() in front of each source row. When StatsFacade.flag is zero and nothing comes back,
 * it returns one placeholder row instead. Literal characters go through xorDecode before
 * Labels.text looks them up.
 */
package com.ixravik.report3;

import java.util.Vector;

public class EmptyRowLoader
  extends StatsReport
{
  public Vector loadRows()
  {
    int i = StatsFacade.flag;
    Vector localVector1 = new Vector();
    Vector localVector2 = new Vector();
    Vector localVector3 = listLatest();
    for (int j = 0; j < localVector3.size(); j++)
    {
      Vector localVector4 = (Vector)localVector3.elementAt(j);
      localVector2.addAll(defaultRow());
      localVector2.addAll(localVector4);
      localVector1.addElement(localVector2);
      // A new vector is needed because the last one is now held by the result. Reusing it would
      // turn every result entry into the same growing list.
      localVector2 = new Vector();
      if (i != 0) {
        break;
      }
    }
    if ((i == 0) && (localVector1.size() == 0))
    {
      // The placeholder row has five label cells, then two more label cells, then five blank
      // strings: twelve cells in all.
      localVector2.addAll(defaultRow());
      localVector2.addElement(Labels.text(xorDecode("")));
      localVector2.addElement(Labels.text(xorDecode("")));
      localVector2.addElement("");
      localVector2.addElement("");
      localVector2.addElement("");
      localVector2.addElement("");
      localVector2.addElement("");
      localVector1.addElement(localVector2);
    }
    return localVector1;
  }
  
  private Vector defaultRow()
  {
    Vector localVector = new Vector();
    localVector.addElement(Labels.text(xorDecode("")));
    localVector.addElement(Labels.text(xorDecode("")));
    localVector.addElement(Labels.text(xorDecode("")));
    localVector.addElement(Labels.text(xorDecode("")));
    localVector.addElement(Labels.text(xorDecode("")));
    return localVector;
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
      // The key depends on j % 5, so index 7 gives 7 % 5 = 2 and is XORed with 53. The array from
      // toCharArray() is a copy, so the argument string is not changed.
      arrayOfChar2[j] = ((char)(arrayOfChar1[j] ^ (j % 5 == 0 ? 28 : j % 5 == 1 ? 39 : j % 5 == 2 ? 53 : j % 5 == 3 ? 113 : 81)));
      j++;
      if (bool) {
        break;
      }
    }
    return new String(arrayOfChar2);
  }
}
