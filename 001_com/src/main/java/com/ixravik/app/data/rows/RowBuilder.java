/*
 * Copies data elements into a single-row, four-column table, then flips the shared enabled switch
 * when TypedValue.count is nonzero.
 */
package com.ixravik.app.data.rows;

import com.ixravik.message.TypedValue;

import java.util.Vector;

public class RowBuilder
{
    public static boolean enabled;

    public Object[][] buildTable(Vector data)
    {
        boolean flag = enabled;
        Object[][] table = new Object[1][4];
        for (int i = 0; i < data.size(); i++)
        {
            if (flag) {
                break;
            }
            // More than four elements overflow the row with ArrayIndexOutOfBoundsException.
            table[0][i] = data.elementAt(i);
        }
        if (TypedValue.count != 0) enabled = !flag;
        return table;
    }
}
