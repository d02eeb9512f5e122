/*
 * Builds a map from each row's string form to its column-index entry, optionally starting from an
 * XML map loaded from a directory built from a system property. The constructor loads that file
 * unless the path equals the marker, then indexes the rows through ColumnIndex and stores each
 * result under its source row.
 */
package com.ixravik.app.data.maps;

import com.ixravik.report.data.index.column.ColumnIndex;
import com.ixravik.io.xml.XmlStore;

import java.io.File;
import java.util.HashMap;
import java.util.Vector;

public class PropertyMapLoader
{
    public HashMap entries;
    public static boolean enabled;

    public PropertyMapLoader(String propertyPath, Vector rows)
    {
        boolean flag = enabled;
        this.entries = new HashMap();

        Vector converted = rows;
        // a path equal to the marker string skips loading the file
        if (flag || !decodeText("").equals(propertyPath))
        {
            String home = System.getProperty(decodeText(""));
            String directory = home + File.separator + decodeText("") + File.separator + decodeText("") + File.separator;
            this.entries = XmlStore.loadMap(directory + propertyPath);
        }
        // Without the flag, an empty row list returns early and keeps any loaded map. Otherwise
        // ColumnIndex output is read at the same position as each source row, so it must be at
        // least as long.
        if (!flag)
        {
            if (rows.size() == 0)
                return;
            converted = ColumnIndex.getInstance().index(rows);
        }
        // With the flag set, converted is the raw row list, and only the first row is stored
        // before the break.
        for (int i = 0; i < rows.size(); i++)
        {
            HashMap entry = (HashMap) converted.elementAt(i);
            this.entries.put(rows.elementAt(i).toString(), entry);
            if (flag) break;
        }
    }

   /**
    * XORs each character with a key that cycles every five positions, so applying it twice
    * restores the input.
    */
   private static String decodeText(String str) {
      char[] ca=str.toCharArray();
      for (int i=0, len=ca.length; i<len; i++) {
        switch (i % 5) {
          case 0 : ca[i] ^= 79;
            break;
          case 1 : ca[i] ^= 119;
            break;
          case 2 : ca[i] ^= 108;
            break;
          case 3 : ca[i] ^= 7;
            break;
          default: ca[i] ^= 75;
            break;
        }
      }
      return new String(ca);
    }
}
