/*
 * Turns query results inherited from StatsReport into row vectors for display, in three ways for
 * one input field. searchArchives puts six translated header labels in front of each listHistory
 * row. listArchives reshapes each listRecent row into four cells that include a root-based
 * location. formatEntries hands the listArchive result to a ReportBuilder. The first two return a
 * single placeholder row instead of an empty Vector when their query finds nothing.
 */
package com.ixravik.report3;

import java.util.Vector;

public class ArchiveSearch extends StatsReport{
  public ArchiveSearch() {
  }
  public Vector searchArchives(String field){
    Vector toRet = new Vector();
    Vector entry = new Vector();
    Vector entries = listHistory(field);
    for (int i = 0; i < entries.size(); i++) {
      Vector current = (Vector) entries.elementAt(i);
      // Each output row is a new Vector of the six header labels followed by every column of one
      // result row, so a three-column result becomes a nine-element row.
      entry.addAll(newHeaderRow());
      entry.addAll(current);
      toRet.addElement(entry);
      // A new Vector is needed after each add because toRet keeps a reference; reusing one Vector
      // would make every row the same object and pile all columns into it.
      entry = new Vector();
    }
    // If no rows came back, entry is still the empty Vector from the start. The placeholder is six
    // labels, a message ending in the field, one more label and five blanks: thirteen elements.
    if (toRet.size() == 0) {
      entry.addAll(newHeaderRow());
      String text = Labels.label(decodeString("")) +
               field;
      entry.addElement(text);
      entry.addElement(Labels.label(decodeString("")));
      entry.addElement("");
      entry.addElement("");
      entry.addElement("");
      entry.addElement("");
      entry.addElement("");
      toRet.addElement(entry);
    }
    return toRet;
  }
  private Vector newHeaderRow(){
    Vector entry = new Vector();
    entry.addElement(Labels.label(decodeString("")));
    entry.addElement(Labels.label(decodeString(
        "")));
    entry.addElement(Labels.label(decodeString(
        "")));
    entry.addElement(Labels.label(decodeString("")));
    entry.addElement(Labels.label(decodeString("")));
    entry.addElement(Labels.label(decodeString("")));
    return entry;
  }
  public Vector listArchives(String field){
    Vector toRet = new Vector();
    Vector entry = new Vector();
    String fullPath;
    Vector entries = listRecent(field);
    for (int i = 0; i < entries.size(); i++) {
      Vector current = (Vector) entries.elementAt(i);
      // The output order differs from the input: column 0 goes first, the label plus column 2 goes
      // third and column 1 goes last, so input rows need at least three columns.
      fullPath = Labels.label(decodeString("")) +
                 current.elementAt(2);
      entry.addElement(current.elementAt(0));
      // The second cell is the same on every row: rootPath joined with a configured value.
      entry.addElement(rootPath +
                       appConfig.getValue(decodeString("")));
      entry.addElement(fullPath);
      entry.addElement(current.elementAt(1));
      toRet.addElement(entry);
      entry = new Vector();
    }
    // Data rows here have four cells, but this placeholder starts with the six header labels and
    // holds thirteen elements.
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
  public Vector formatEntries(Vector entries, String text){
    ReportBuilder builder = new ReportBuilder();
    Vector regInfo = listArchive(text);
    // The rows come from listArchive(text), and collectRows decides their final shape.
    return builder.collectRows(regInfo);
  }
  private Vector filterByName(Vector more, String field){
    Vector toRet = new Vector();
    for (int i = 0; i < more.size(); i++) {
      String entry = more.elementAt(i).toString();
      boolean passTest = false;
      Vector info = getPartitionInfo(entry);
      for (int m = 0; m < info.size(); m++) {
        String current = info.elementAt(m).toString();
        passTest = current.equalsIgnoreCase(field);
        if (passTest) {
          toRet.addElement(entry);
          break;
        }
      }
    }
    return toRet;
  }
  public static void main7(String[] args) {
  }
  // XORs each char with a repeating five-value key
  private static String decodeString(String enc) {
    char[] buf = enc.toCharArray();
    int i = 0;
    while (i < buf.length) {
      // i % 5 selects the key by position, so index 7 takes the case-2 value. Running the same
      // pass twice restores the input because XOR undoes itself.
      switch (i % 5) {
        case 0:
          buf[i] ^= (char) 37;
          break;
        case 1:
          buf[i] ^= (char) 10;
          break;
        case 2:
          buf[i] ^= (char) 3;
          break;
        case 3:
          buf[i] ^= (char) 119;
          break;
        default:
          buf[i] ^= (char) 9;
          break;
      }
      i++;
    }
    return new String(buf);
  }

}
