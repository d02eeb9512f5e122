/*
 * Searches by file size given in megabytes together with a folder, and by file name plus folder,
 * turning inherited query results into display rows. findByMegabytes and listByMegabytes convert
 * the size to bytes before querying, then either put six header labels in front of each row or
 * reshape the rows into four cells. listSearchResults passes countByPair rows through
 * ReportBuilder.collectRows. All three return a placeholder row when nothing matches.
 */
package com.ixravik.report3;

import com.ixravik.text.DatabaseHelper;
import java.util.Vector;

public class SizeSearch extends StatsReport{
  public Vector findByMegabytes(String sizeText, String folderSearch){
    Vector toRet = new Vector();
    Vector entry = new Vector();
    // Integer.parseInt throws NumberFormatException on blank or non-numeric text, so sizeText must
    // be digits. For example, "5" becomes 5 * 1024 * 1024 = 5242880 bytes.
    int fileSize = Integer.parseInt(sizeText);
    fileSize = fileSize * 1024 * 1024;
    // findByPair takes the folder first and the byte count second, while sumByPair below takes
    // them the other way round.
    Vector info = findByPair(folderSearch,  String.valueOf(fileSize));
    for (int i = 0; i < info.size(); i++) {
      Vector more = (Vector) info.elementAt(i);
      entry.addAll(newHeaderRow());
      // Rows are six labels, the folder and size text run together, a blank, then the result's
      // columns. Folder "docs" and size "5" give the cell "docs5".
      entry.addElement(folderSearch + sizeText);
      entry.addElement("");
      entry.addAll(more);
      toRet.addElement(entry);
      entry = new Vector();
    }
    // The placeholder is six labels, two translated messages and six blanks: fourteen elements.
    if (toRet.size() == 0) {
      entry.addAll(newHeaderRow());
      entry.addElement(Labels.label(decodeString("")));
      entry.addElement(Labels.label(decodeString("")));
      entry.addElement("");
      entry.addElement("");
      entry.addElement("");
      entry.addElement("");
      entry.addElement("");
      entry.addElement("");
      toRet.addElement(entry);
    }
    return toRet;
  }
  public Vector listByMegabytes(String sizeText, String folderSearch){
    Vector toRet = new Vector();
    Vector entry = new Vector();
    // This is the same megabyte-to-byte conversion as findByMegabytes, with the same parse rule.
    int fileSize = Integer.parseInt(sizeText);
    fileSize = fileSize * 1024 * 1024;
    Vector info = sumByPair(String.valueOf(fileSize), folderSearch);
    for (int i = 0; i < info.size(); i++) {
      Vector more = (Vector) info.elementAt(i);
      // Input rows need at least three columns. Output is column 0, the root-based location, the
      // label plus column 2, then column 1.
      String fullPath = Labels.label(decodeString("")) +
                        more.elementAt(2);
      entry.addElement(more.elementAt(0));
      entry.addElement(rootPath +
                       appConfig.getValue(decodeString("")));
      entry.addElement(fullPath);
      entry.addElement(more.elementAt(1));
      toRet.addElement(entry);
      entry = new Vector();
    }
    // The placeholder keeps the four-cell width of the data rows: a message with the folder and
    // size text appended, then three blanks.
    if (toRet.size() == 0) {
      entry.addElement(Labels.label(decodeString(
          "")) +
                       folderSearch + sizeText);
      entry.addElement("");
      entry.addElement("");
      entry.addElement("");
      toRet.addElement(entry);
    }
    return toRet;
  }

  public Vector listSearchResults(String fileNameText, String folderSearch){
    ReportBuilder builder = new ReportBuilder();
    // countByPair takes the folder first and the file name second, yet the placeholder message
    // below appends the file name before the folder.
    Vector entries = countByPair(folderSearch, fileNameText);
    Vector toRet = builder.collectRows(entries);
    boolean pathFound = (toRet.size() > 0);
    // When collectRows yields nothing, one four-cell row is added to its Vector so callers always
    // get at least one row.
    if (!pathFound) {
      Vector entry = new Vector();
      String fullPath = Labels.label(decodeString(
          "")) +
                        fileNameText + folderSearch;
      entry.addElement(fullPath);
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

  public static void main6(String[] args) {
    Vector entry = new Vector();
    entry.addElement(decodeString(""));
    entry.addElement(decodeString(""));
    DatabaseHelper dm = new DatabaseHelper(decodeString(""));
    ReportRows r = new ReportRows();
  }
  // XORs each char with a repeating five-value key
  private static String decodeString(String enc) {
    char[] buf = enc.toCharArray();
    int i = 0;
    while (i < buf.length) {
      // The key index is i % 5, so index 9 takes the default-case value.
      switch (i % 5) {
        case 0:
          buf[i] ^= (char) 89;
          break;
        case 1:
          buf[i] ^= (char) 67;
          break;
        case 2:
          buf[i] ^= (char) 49;
          break;
        case 3:
          buf[i] ^= (char) 48;
          break;
        default:
          buf[i] ^= (char) 71;
          break;
      }
      i++;
    }
    return new String(buf);
  }
}
