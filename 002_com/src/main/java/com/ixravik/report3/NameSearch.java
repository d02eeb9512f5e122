/*
 * Looks up records by path, name and a name filter, and presents the inherited query results as
 * display rows. searchByNameAndPath puts five header labels and one decoded cell in front of each
 * findRecords row. listByNameAndPath reshapes sumRecords rows into four cells. formatByNameAndPath
 * passes countRecords rows through ReportBuilder.collectRows. Only searchByNameAndPath adds a
 * placeholder row when nothing matches.
 */
package com.ixravik.report3;

import java.util.Vector;

public class NameSearch extends StatsReport {
  public NameSearch() {
  }

  public Vector searchByNameAndPath(String path, String name,
                                      String nameFilter) {
    Vector toRet = new Vector();
    Vector entry = new Vector();
    // All three arguments pass to findRecords unchanged and in the same order.
    Vector entries = findRecords(path, name,
                                               nameFilter);

    for (int i = 0; i < entries.size(); i++) {
      Vector current = (Vector) entries.elementAt(i);
      // Each row is five labels, one decoded cell, then every column of the result, so a
      // three-column result gives nine elements.
      entry.addAll(newHeaderRow());
      entry.addElement(decodeString(""));

      entry.addAll(current);
      toRet.addElement(entry);
      // A new Vector for each row is needed because toRet holds references, and reuse would merge
      // all rows into one object.
      entry = new Vector();
    }
    // The placeholder is five labels, a translated message that names none of the inputs, and five
    // blanks: eleven elements.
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

  public Vector listByNameAndPath(String path, String name,
                                 String nameFilter) {
      Vector toRet = new Vector();
      Vector entry = new Vector();
      Vector entries = sumRecords(path, name,
                                                 nameFilter);
      // There is no placeholder here, so no matches give an empty Vector.
      for (int i = 0; i < entries.size(); i++) {
        Vector current = (Vector) entries.elementAt(i);
        String text = Labels.label(decodeString(
            ""));
        // Input rows need at least three columns. The label plus column 2 becomes the third cell,
        // between column 0 first and the location second, with column 1 last.
        text += current.elementAt(2);
        entry.addElement(current.elementAt(0));
        // rootPath joined with one configured value, identical on every row.
        entry.addElement(rootPath +
                         appConfig.getValue(decodeString("")));

        entry.addElement(text);
        entry.addElement(current.elementAt(1));
        toRet.addElement(entry);
        entry = new Vector();
      }
      return toRet;
    }


  public Vector formatByNameAndPath(String path, String name,
      String nameFilter) {
    ReportBuilder builder = new ReportBuilder();
    Vector logs = countRecords(path,
                                                 name, nameFilter);
    // The list that collectRows builds is returned as is, and an empty result stays empty.
    return builder.collectRows(logs);
  }

  private boolean containsIgnoreCase(Vector more, String search){
    boolean toRet = false;
    for (int i = 0; i < more.size(); i++) {
      String entry = more.elementAt(i).toString();
      boolean inlineCheck = entry.equalsIgnoreCase(search);
      if (inlineCheck) {
        toRet = true;
      }
    }
    return toRet;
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

  public static void main10(String[] args) {
  }
  // XORs each char with a repeating five-value key
  private static String decodeString(String enc) {
    char[] buf = enc.toCharArray();
    int i = 0;
    while (i < buf.length) {
      // The key index is i % 5, so characters 0, 5 and 10 share the case-0 value.
      switch (i % 5) {
        case 0:
          buf[i] ^= (char) 26;
          break;
        case 1:
          buf[i] ^= (char) 124;
          break;
        case 2:
          buf[i] ^= (char) 18;
          break;
        case 3:
          buf[i] ^= (char) 113;
          break;
        default:
          buf[i] ^= (char) 30;
          break;
      }
      i++;
    }
    return new String(buf);
  }

}
