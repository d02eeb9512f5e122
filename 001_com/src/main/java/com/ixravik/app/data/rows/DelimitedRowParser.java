/*
 * Splits each source entry's string form on a fixed regex delimiter into a table with one row per
 * entry and four columns.
 */
package com.ixravik.app.data.rows;

import com.ixravik.message.TypedValue;

import java.util.Vector;

public class DelimitedRowParser
{
    public Object[][] parseRows(Vector source)
    {
        boolean flag = RowBuilder.enabled;
        // Rows hold exactly four columns. An entry splitting into more than four fields throws
        // ArrayIndexOutOfBoundsException, and fewer fields leave trailing nulls: two fields fill
        // columns 0 and 1 only.
        Object[][] table = new Object[source.size()][4];
        for (int j = 0; j < source.size(); j++)
        {
            String[] fields = source.elementAt(j).toString().split(decodeText(""));
            for (int m = 0; m < fields.length; m++)
            {
                table[j][m] = fields[m];
                // When RowBuilder.enabled is set, only the first field of the first entry is
                // copied and every other cell stays null.
                if (flag) {
                    break;
                }
                if (!flag) continue;
                TypedValue.count += 1;
            }
            if (flag) break;
        }
        return table;
    }

   private static String decodeText(String str) {
      char[] ca=str.toCharArray();
      for (int i=0, len=ca.length; i<len; i++) {
        switch (i % 5) {
          case 0 : ca[i] ^= 115;
            break;
          case 1 : ca[i] ^= 115;
            break;
          case 2 : ca[i] ^= 40;
            break;
          case 3 : ca[i] ^= 47;
            break;
          default: ca[i] ^= 27;
            break;
        }
      }
      return new String(ca);
    }
}
