/*
 * Searches across six criteria at once (date text, folder, size text, file type, size filter, date
 * filter) and shapes the inherited query results into display rows. searchAllFields puts five
 * header labels and one decoded cell in front of each findWide row. listAllFields reshapes
 * countWide rows into four cells. formatAllFields passes sumWide rows through
 * ReportBuilder.collectRows. searchAllFields and formatAllFields add a placeholder row when their
 * query finds nothing, while listAllFields returns an empty Vector.
 */
package com.ixravik.report3;

import java.util.Vector;

public class MultiFieldSearch extends StatsReport{
  String pathFilter = "";
  String nameFilter = "";
  String textFilter = "";
  String typeFilter = "";
  String dateFilter = "";

  public Vector searchAllFields(String textDateText, String textFolderSearch,
      String fileSizeText, String fileType,
      String fileSizeFilter, String textDateFilter) {
    Vector toRet = new Vector();
    Vector entry = new Vector();
    // The arguments reach findWide in the same order as this method's parameters.
    Vector entries = findWide(textDateText, textFolderSearch,
                                               fileSizeText, fileType,
                                               fileSizeFilter,
                                               textDateFilter);

    for (int i = 0; i < entries.size(); i++) {
      Vector current = (Vector) entries.elementAt(i);
      // Data rows are five labels, one decoded cell, then the result's columns: a four-column
      // result gives ten elements. entry is replaced after each add so the rows stay separate
      // objects.
      entry.addAll(newHeaderRow());
      entry.addElement(decodeString(""));

      entry.addAll(current);
      toRet.addElement(entry);
      entry = new Vector();
    }
    // The placeholder is five labels, a translated message and five blanks: eleven elements. The
    // message carries none of the criteria.
    if (toRet.size() == 0) {
      entry.addAll(newHeaderRow());
      String text = Labels.label(decodeString(""));
      entry.addElement(text);
      entry.addElement("");
      entry.addElement("");
      entry.addElement("");
      entry.addElement("");
      entry.addElement("");
      toRet.addElement(entry);
    }
    return toRet;
  }

  public Vector listAllFields(String textDateText, String textFolderSearch,
                             String fileSizeText, String fileType,
                             String fileSizeFilter, String textDateFilter) {
    Vector toRet = new Vector();
    Vector entry = new Vector();
    // countWide takes textDateFilter fourth, ahead of fileType and fileSizeFilter, unlike the
    // findWide call above. Keep this order if either signature changes.
    Vector entries = countWide(textDateText, textFolderSearch,
                                                 fileSizeText,
                                                 textDateFilter, fileType,
                                                 fileSizeFilter);
    for (int i = 0; i < entries.size(); i++) {
      Vector current = (Vector) entries.elementAt(i);
      String text = Labels.label(decodeString(""));
      // The label plus column 2 becomes the third cell, while column 0 goes first and column 1
      // goes last.
      text += current.elementAt(2);

      entry.addElement(current.elementAt(0));
      // The second cell is the same on every row: rootPath joined with a configured value.
      entry.addElement(rootPath +
                       appConfig.getValue(decodeString("")));

      entry.addElement(text);
      entry.addElement(current.elementAt(1));
      toRet.addElement(entry);

      entry = new Vector();
    }
    return toRet;
  }

  public Vector formatAllFields(String textDateText, String textFolderSearch,
      String fileSizeText, String fileType,
      String fileSizeFilter, String textDateFilter) {
    // sumWide gets the same reordered arguments as countWide, with textDateFilter fourth.
    Vector builtEntries = sumWide(textDateText, textFolderSearch,
                                     fileSizeText, textDateFilter, fileType,
                                     fileSizeFilter);
    ReportBuilder builder = new ReportBuilder();
    Vector regInfo = builder.collectRows(builtEntries);
    boolean logsFound = (regInfo.size() > 0);
    if (!logsFound) {
      Vector entry = new Vector();
      // The message joins the criteria with single spaces in the order date text, folder, date
      // filter, size text, type, size filter. With parameters a, b, c, d, e, f in declared order
      // it ends "a b f c d e", followed by three blank cells for four in all.
      String text = decodeString("") +
               textDateText + " " +
               textFolderSearch + " " +
               textDateFilter + " " + fileSizeText + " " + fileType + " " +
               fileSizeFilter;

      entry.addElement(text);
      entry.addElement("");
      entry.addElement("");
      entry.addElement("");
      regInfo.addElement(entry);
    }
    return regInfo;
  }

  private Vector newHeaderRow() {
    Vector more = new Vector();
    more.addElement(Labels.label(decodeString("")));
    more.addElement(Labels.label(decodeString(
        "")));
    more.addElement(Labels.label(decodeString("")));
    more.addElement(Labels.label(decodeString("")));
    more.addElement(Labels.label(decodeString("")));
    return more;
  }
  public static void main9(String[] args) {

  }

  // XORs each char with a repeating five-value key
  private static String decodeString(String enc) {
    char[] buf = enc.toCharArray();
    int i = 0;
    while (i < buf.length) {
      // Each position uses the key for i % 5, so the five cases repeat every five characters.
      switch (i % 5) {
        case 0:
          buf[i] ^= (char) 51;
          break;
        case 1:
          buf[i] ^= (char) 93;
          break;
        case 2:
          buf[i] ^= (char) 98;
          break;
        case 3:
          buf[i] ^= (char) 95;
          break;
        default:
          buf[i] ^= (char) 58;
          break;
      }
      i++;
    }
    return new String(buf);
  }
}
