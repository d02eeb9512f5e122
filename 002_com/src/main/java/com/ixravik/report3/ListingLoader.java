/*
 * Builds table rows from listings looked up for path3, the path given to the constructor;
 * loadByKey, loadByName and loadByPath use their argument instead. There are three row shapes.
 * Some methods put five label cells and a marker cell in front of the source cells, with a
 * placeholder row when the listing is empty. Others build four-cell rows: a name, a configured
 * path under rootPath, a label, and a value. filterRows, mapRows and pairRows pass the listing to
 * a ReportBuilder built from the caller's vector. The xorDecode helper produces the literals
 * looked up through Labels.text and appConfig.
 */
package com.ixravik.report3;

import java.util.Vector;

public class ListingLoader
  extends StatsReport
{
  /**
   * This is set only by the constructor. Every loader that takes no argument reads it, both as the
   * lookup key and as the suffix on the placeholder label.
   */
  String path3 = null;
  
  public ListingLoader(String paramString)
  {
    this.path3 = paramString;
  }
  
  /**
   * A normal row is the five emptyRow() cells, one marker cell, then the listing's own cells. If
   * the listing is empty and the flag is zero, the single row is five label cells, a label joined
   * to path3, and five blanks: eleven cells.
   */
  public Vector loadRows()
  {
    int i = StatsFacade.flag;
    Vector localVector1 = new Vector();
    Vector localVector2 = new Vector();
    Vector localVector3 = listSnapshot(this.path3);
    for (int j = 0; j < localVector3.size(); j++)
    {
      Vector localVector4 = (Vector)localVector3.elementAt(j);
      localVector2.addAll(emptyRow());
      localVector2.addElement(xorDecode(""));
      localVector2.addAll(localVector4);
      localVector1.addElement(localVector2);
      // This starts a new row vector because the previous one now belongs to the result.
      localVector2 = new Vector();
      if (i != 0) {
        break;
      }
    }
    if ((i == 0) && (localVector1.size() == 0))
    {
      localVector2.addAll(emptyRow());
      localVector2.addElement(Labels.text(xorDecode("")) + this.path3);
      localVector2.addElement("");
      localVector2.addElement("");
      localVector2.addElement("");
      localVector2.addElement("");
      localVector2.addElement("");
      localVector1.addElement(localVector2);
    }
    return localVector1;
  }
  
  /**
   * Each listDetail row must have at least three elements. Source [a, b, c] becomes [a, rootPath +
   * configured value, label + c, b]. When StatsFacade.flag is nonzero, the method returns the new
   * empty row vector after the first pass rather than the collected rows.
   */
  public Vector listFolders()
  {
    int i = StatsFacade.flag;
    Vector localVector1 = new Vector();
    Vector localVector2 = new Vector();
    Vector localVector3 = listDetail(this.path3);
    for (int j = 0; j < localVector3.size(); j++)
    {
      Vector localVector4 = (Vector)localVector3.elementAt(j);
      // Element 2 goes through toString(), so a null there throws NullPointerException. The other
      // methods use string concatenation instead, which gives "null".
      String str = Labels.text(xorDecode("")) + localVector4.elementAt(2).toString();
      localVector2.addElement(localVector4.elementAt(0));
      localVector2.addElement(this.rootPath + this.appConfig.getValue(xorDecode("")));
      localVector2.addElement(str);
      localVector2.addElement(localVector4.elementAt(1));
      localVector1.addElement(localVector2);
      localVector2 = new Vector();
      if (i != 0) {
        return localVector2;
      }
    }
    return localVector1;
  }
  
  /**
   * Uses the listByDate rows for path3. The caller's vector configures the ReportBuilder, and
   * collectRows decides which rows come back and in what shape.
   */
  public Vector filterRows(Vector paramVector)
  {
    Vector localVector1 = listByDate(this.path3);
    ReportBuilder localReportBuilder = new ReportBuilder(paramVector);
    Vector localVector2 = localReportBuilder.collectRows(localVector1);
    return localVector2;
  }
  
  /**
   * Same shape and placeholder as loadRows, except that the source is listByTag(path3).
   */
  public Vector loadItems()
  {
    int i = StatsFacade.flag;
    Vector localVector1 = new Vector();
    Vector localVector2 = new Vector();
    Vector localVector3 = listByTag(this.path3);
    for (int j = 0; j < localVector3.size(); j++)
    {
      Vector localVector4 = (Vector)localVector3.elementAt(j);
      localVector2.addAll(emptyRow());
      localVector2.addElement(xorDecode(""));
      localVector2.addAll(localVector4);
      localVector1.addElement(localVector2);
      localVector2 = new Vector();
      if (i != 0) {
        break;
      }
    }
    if ((i == 0) && (localVector1.size() == 0))
    {
      localVector2.addAll(emptyRow());
      localVector2.addElement(Labels.text(xorDecode("")) + this.path3);
      localVector2.addElement("");
      localVector2.addElement("");
      localVector2.addElement("");
      localVector2.addElement("");
      localVector2.addElement("");
      localVector1.addElement(localVector2);
    }
    return localVector1;
  }
  
  /**
   * Works like filterRows, with the listing coming from listByKind(path3).
   */
  public Vector mapRows(Vector paramVector)
  {
    Vector localVector1 = listByKind(this.path3);
    ReportBuilder localReportBuilder = new ReportBuilder(paramVector);
    Vector localVector2 = localReportBuilder.collectRows(localVector1);
    return localVector2;
  }
  
  /**
   * Adds no marker cell, so the source cells follow the five labels directly. The empty-case
   * placeholder has six blanks instead of five: twelve cells.
   */
  public Vector loadSummaries()
  {
    int i = StatsFacade.flag;
    Vector localVector1 = new Vector();
    Vector localVector2 = new Vector();
    Vector localVector3 = listBySection(this.path3);
    for (int j = 0; j < localVector3.size(); j++)
    {
      Vector localVector4 = (Vector)localVector3.elementAt(j);
      localVector2.addAll(emptyRow());
      localVector2.addAll(localVector4);
      localVector1.addElement(localVector2);
      localVector2 = new Vector();
      if (i != 0) {
        break;
      }
    }
    if ((i == 0) && (localVector1.size() == 0))
    {
      localVector2.addAll(emptyRow());
      localVector2.addElement(Labels.text(xorDecode("")) + this.path3);
      localVector2.addElement("");
      localVector2.addElement("");
      localVector2.addElement("");
      localVector2.addElement("");
      localVector2.addElement("");
      localVector2.addElement("");
      localVector1.addElement(localVector2);
    }
    return localVector1;
  }
  
  /**
   * Builds the same four-cell shape as listFolders, but for listByOwner of the argument rather
   * than path3.
   */
  public Vector loadByKey(String paramString)
  {
    int i = StatsFacade.flag;
    Vector localVector1 = new Vector();
    Vector localVector2 = new Vector();
    Vector localVector3 = listByOwner(paramString);
    for (int j = 0; j < localVector3.size(); j++)
    {
      Vector localVector4 = (Vector)localVector3.elementAt(j);
      String str = Labels.text(xorDecode("")) + localVector4.elementAt(2);
      localVector2.addElement(localVector4.elementAt(0));
      localVector2.addElement(this.rootPath + this.appConfig.getValue(xorDecode("")));
      localVector2.addElement(str);
      localVector2.addElement(localVector4.elementAt(1));
      localVector1.addElement(localVector2);
      localVector2 = new Vector();
      if (i != 0) {
        return localVector2;
      }
    }
    return localVector1;
  }
  
  /**
   * Each source row needs at least four elements. The first two are joined with one space, so "A"
   * and "B" give "A B". Element 3 becomes the labelled cell and element 2 the last cell.
   */
  public Vector loadByName(String paramString)
  {
    int i = StatsFacade.flag;
    Vector localVector1 = new Vector();
    Vector localVector2 = new Vector();
    Vector localVector3 = listByCode(paramString);
    for (int j = 0; j < localVector3.size(); j++)
    {
      Vector localVector4 = (Vector)localVector3.elementAt(j);
      String str = Labels.text(xorDecode("")) + localVector4.elementAt(3);
      // Concatenation turns null elements into the text "null" instead of failing.
      localVector2.addElement(localVector4.elementAt(0) + " " + localVector4.elementAt(1));
      localVector2.addElement(this.rootPath + this.appConfig.getValue(xorDecode("")));
      localVector2.addElement(str);
      localVector2.addElement(localVector4.elementAt(2));
      localVector1.addElement(localVector2);
      localVector2 = new Vector();
      if (i != 0) {
        return localVector2;
      }
    }
    return localVector1;
  }
  
  /**
   * Uses the same listByOwner source as loadByKey. It differs only in that the first cell is a
   * label joined to element 0 instead of the bare element.
   */
  public Vector loadByPath(String paramString)
  {
    int i = StatsFacade.flag;
    Vector localVector1 = new Vector();
    Vector localVector2 = new Vector();
    Vector localVector3 = listByOwner(paramString);
    for (int j = 0; j < localVector3.size(); j++)
    {
      Vector localVector4 = (Vector)localVector3.elementAt(j);
      String str = Labels.text(xorDecode("")) + localVector4.elementAt(2);
      localVector2.addElement(Labels.text(xorDecode("")) + localVector4.elementAt(0));
      localVector2.addElement(this.rootPath + this.appConfig.getValue(xorDecode("")));
      localVector2.addElement(str);
      localVector2.addElement(localVector4.elementAt(1));
      localVector1.addElement(localVector2);
      localVector2 = new Vector();
      if (i != 0) {
        return localVector2;
      }
    }
    return localVector1;
  }
  
  /**
   * Works like filterRows, with the listing coming from listByGroup(path3).
   */
  public Vector pairRows(Vector paramVector)
  {
    Vector localVector1 = listByGroup(this.path3);
    
    ReportBuilder localReportBuilder = new ReportBuilder(paramVector);
    Vector localVector2 = localReportBuilder.collectRows(localVector1);
    return localVector2;
  }
  
  // Pairs element k of the first half with element k of the second half.
  private Vector pairHalves(Vector paramVector)
  {
    int i = StatsFacade.flag;
    Vector localVector1 = new Vector();
    Vector localVector2 = new Vector();
    
    // Integer division drops the last element when the size is odd. With size 5, j = 2, so the
    // pairs are (0,2) and (1,3) and element 4 is left out.
    int j = paramVector.size() / 2;
    for (int k = 0; k < j; k++)
    {
      localVector1.addElement(paramVector.elementAt(k));
      localVector1.addElement(paramVector.elementAt(k + j));
      localVector2.addElement(localVector1);
      localVector1 = new Vector();
      if (i != 0) {
        // When the flag is nonzero, this returns the new empty pair after the first pass.
        return localVector1;
      }
    }
    return localVector2;
  }
  
  /**
   * Returns elements 0 to size/2 - 1. For size 5 that is elements 0 and 1, the same first half
   * that pairHalves uses.
   */
  private Vector firstHalf(Vector paramVector)
  {
    int i = StatsFacade.flag;
    Vector localVector1 = new Vector();
    Vector localVector2 = new Vector();
    int j = paramVector.size() / 2;
    for (int k = 0; k < j; k++)
    {
      if (i != 0) {
        break;
      }
      localVector1.addElement(paramVector.elementAt(k));
    }
    return localVector1;
  }
  
  /**
   * Returns elements size/2 to 2*(size/2) - 1. For size 5 that is elements 2 and 3, matching
   * firstHalf's length; the odd last element is left out.
   */
  private Vector secondHalf(Vector paramVector)
  {
    int i = StatsFacade.flag;
    Vector localVector1 = new Vector();
    Vector localVector2 = new Vector();
    int j = paramVector.size() / 2;
    for (int k = 0; k < j; k++)
    {
      if (i != 0) {
        break;
      }
      localVector1.addElement(paramVector.elementAt(k + j));
    }
    return localVector1;
  }
  
  /**
   * These five label cells start every header-prefixed row and placeholder in this class.
   */
  private Vector emptyRow()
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
      // Index 3 gives 3 % 5 = 3 and is XORed with 7. Strings of length 0 or 1 leave the loop after
      // at most one step.
      arrayOfChar2[j] = ((char)(arrayOfChar1[j] ^ (j % 5 == 0 ? 49 : j % 5 == 1 ? 19 : j % 5 == 2 ? 64 : j % 5 == 3 ? 7 : 5)));
      j++;
      if (bool) {
        break;
      }
    }
    return new String(arrayOfChar2);
  }
}
