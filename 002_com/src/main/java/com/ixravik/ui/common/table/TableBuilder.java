/*
 * Builds a two-dimensional array for a table from a Vector, one four-slot row per entry, by
 * splitting each entry's text with a separator produced by decode.
 */
package com.ixravik.ui.common.table;

import java.util.Vector;

public class TableBuilder {
    // Splits each entry into the columns of a four-column row.
    public Object[][] buildRows(Vector data) {
        Object[][] content = new Object[data.size()][4];
        for (int i = 0; i < data.size(); i++) {
            String[] parts = data.elementAt(i).toString().split(decode(""));
            for (int j = 0; j < parts.length; j++) {
                content[i][j] = parts[j];
                // When TableMapper.limit is nonzero, only the first cell of the first row is
                // filled and every other cell stays null; an entry that splits into more than four
                // parts throws ArrayIndexOutOfBoundsException.
                if (TableMapper.limit != 0) break;
            }
            if (TableMapper.limit != 0) break;
        }
        return content;
    }

    /**
     * decode XORs each character with a five-value key repeated by position, so applying it twice
     * gives back the input.
     */
    private static String decode(String s){char[]c=s.toCharArray();for(int i=0,n=s.length();i<n;i++){c[i]^=new int[]{100,31,79,105,113}[i%5];}return new String(c);}
}
