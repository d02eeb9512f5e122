/*
 * Builds a table model from records loaded through TableLoader, using the name currently selected
 * in MainFrame as its url and a list of eight strings. Each loaded Hashtable is fed to one shared
 * ReportRecord, whose eight getters fill one row, with the second value placed before the first.
 * The finished object becomes the static instance returned by getInstance.
 */
package com.ixravik.records;

import com.ixravik.tables.TableLoader;

import app.dialogs.MainFrame;

import java.util.Hashtable;
import java.util.Vector;

public class RecordStore {

  private static RecordStore instance = null;
  public Vector headers;
  public Vector rows = new Vector();
  /**
   * Reused for every loaded record; setValues replaces its table on each pass.
   */
  ReportRecord record = new ReportRecord();

  public RecordStore() {

    TableLoader tl = new TableLoader();
    // Must be set before loadRecords, which reads it.
    tl.url = MainFrame.getInstance().getSelectedName();
    Vector al = new Vector();
    al.add(decode(""));
    al.add(decode(""));
    al.add(decode(""));
    al.add(decode(""));
    al.add(decode(""));
    al.add(decode(""));
    al.add(decode(""));
    al.add(decode(""));
    tl.loadRecords(decode(""),al);

    // Each element is cast to Hashtable, so loadRecords must fill tables with Hashtables only.
    Vector v = tl.tables;
    Vector row = null;
    for(int i = 0; i < v.size(); i++) {
        record.setValues((Hashtable) v.elementAt(i));
        try
        {
          row = new Vector();
          row.addElement(record.getSecondValue());
          row.addElement(record.getFirstValue());
          row.addElement(record.getThirdValue());
          row.addElement(record.getFourthValue());
          row.addElement(record.getFifthValue());
          row.addElement(record.getSixthValue());
          row.addElement(record.getSeventhValue());
          row.addElement(record.getEighthValue());
        }
        catch(NullPointerException ne)
        {
          // The row keeps whatever values were added before the failure plus one extra string, so
          // it can have fewer than eight elements.
          ne.printStackTrace();
          row.addElement(decode(""));
        }

        rows.addElement(row);
    }
    // Published only after every row is built.
    instance = this;
  }

  /**
   * Returns null until a constructor has finished; a later construction replaces the earlier
   * instance.
   */
  public static RecordStore getInstance() {
    return instance;
  }

  /**
   * Decodes an obfuscated string literal.
   */
  private static String decode(String s) {
    char[] cs = s.toCharArray();
    for (int i = 0; i < cs.length; i++) {
      int key;
      switch (i % 5) {
        case 0: key = 69; break;
        case 1: key = 97; break;
        case 2: key = 125; break;
        case 3: key = 50; break;
        default: key = 25; break;
      }
      cs[i] = (char) (cs[i] ^ key);
    }
    return new String(cs);
  }
}
