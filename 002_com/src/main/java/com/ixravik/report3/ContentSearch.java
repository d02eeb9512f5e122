/*
 * Builds display row vectors from state-, type- and region-based queries inherited from
 * StatsReport. searchContent puts five translated header labels in front of each listByState row.
 * listContent reshapes each listByType row into four cells. formatContent passes listByRegion rows
 * through a ReportBuilder. Only searchContent puts in a placeholder row when nothing matches.
 */
package com.ixravik.report3;

import java.util.Vector;

public class ContentSearch extends StatsReport{
  public Vector searchContent(String field){
    Vector toRet = new Vector();
    Vector entry = new Vector();
    Vector entries = listByState(field);
    for (int i = 0; i < entries.size(); i++) {
      Vector current = (Vector) entries.elementAt(i);
      // A result row with n columns becomes a row of 5 + n elements; the Vector is replaced after
      // each add so rows do not share one object.
      entry.addAll(newHeaderRow());
      entry.addAll(current);
      toRet.addElement(entry);
      entry = new Vector();
    }
    // The placeholder is five labels, the message with the field appended, one decoded cell and
    // five blanks: twelve elements.
    if (toRet.size() == 0) {
      entry.addAll(newHeaderRow());
      String text = Labels.label(decodeString("")) +
               field;
      entry.addElement(text);
      entry.addElement(decodeString(""));
      entry.addElement("");
      entry.addElement("");
      entry.addElement("");
      entry.addElement("");
      entry.addElement("");
      toRet.addElement(entry);
    }
    return toRet;
  }
  public Vector listContent(String string) {
    Vector toRet = new Vector();
    Vector entry = new Vector();
    String fullPath;
    Vector entries = listByType(string);
    for (int i = 0; i < entries.size(); i++) {
      Vector current = (Vector) entries.elementAt(i);
      // Only columns 1, 2 and 3 of each input row are read, so rows need at least four columns.
      // Output order is column 1, the root-based location, the label plus column 3, then column 2.
      fullPath = Labels.label(decodeString("")) +
                 current.elementAt(3);
      entry.addElement(current.elementAt(1));
      entry.addElement(rootPath +
                       appConfig.getValue(decodeString("")));
      entry.addElement(fullPath);
      entry.addElement(current.elementAt(2));
      toRet.addElement(entry);
      entry = new Vector();
    }
    // Printed to standard output on every call. No matches give an empty Vector, with no
    // placeholder row.
    System.out.println(decodeString(""));
    return toRet;
  }

  public Vector formatContent(String string){
    ReportBuilder builder = new ReportBuilder();
    Vector regInfo = listByRegion(string);
    // The list that collectRows builds is returned as is, with nothing added when it is empty.
    return builder.collectRows(regInfo);
  }
  private Vector newHeaderRow(){
    Vector entry = new Vector();
    entry.addElement(Labels.label(decodeString("")));
    entry.addElement(Labels.label(decodeString(
        "")));
    entry.addElement(Labels.label(decodeString("")));
    entry.addElement(Labels.label(decodeString("")));
    entry.addElement(Labels.label(decodeString("")));
    return entry;
  }
  public static void main8(String[] args) {

  }
  // XORs each char with a repeating five-value key
  private static String decodeString(String enc) {
    char[] buf = enc.toCharArray();
    int i = 0;
    while (i < buf.length) {
      // Each index uses the key for i % 5, so index 5 uses the same value as index 0.
      switch (i % 5) {
        case 0:
          buf[i] ^= (char) 50;
          break;
        case 1:
          buf[i] ^= (char) 82;
          break;
        case 2:
          buf[i] ^= (char) 86;
          break;
        case 3:
          buf[i] ^= (char) 15;
          break;
        default:
          buf[i] ^= (char) 107;
          break;
      }
      i++;
    }
    return new String(buf);
  }
}
