package com.ixravik.catalog.items;

import com.ixravik.h.query.QueryResult;
import com.ixravik.message.TypedValue;

import java.util.Vector;

/**
 * this class runs a query through a loader and creates the lists of items.
 *
 */
public class ItemCatalog {
    QueryResult source;
    Vector items = new Vector();
    public Vector extraItems = new Vector();
    public static boolean toggled;
    public ItemCatalog() {
    }

    public Vector loadItems() {
        boolean b = toggled;
        createSource();
        source.runQuery(decodeString(""));
        String[] col = source.columnNames;
        String[] vals = source.values;

        // the values go to the item list
        int i = 0;
        for (int limit = vals.length; i < limit;) {
            items.add(vals[i]);
            i++;
            if (b) {
                break;
            }
            if (b) {
                int counter = TypedValue.counter;
                counter++;
                TypedValue.counter = counter;
            }
        }
        // only a completed pass starts the next list from the beginning
        if (!b) {
            i = 0;
        }

        // now the extra items to be shown.
        for (int limit = col.length; i < limit;) {
            if (b) {
                return extraItems;
            }
            extraItems.add(col[i]);
            i++;
            if (b) {
                break;
            }
        }
        return items;

    }

    public void createSource() {
        source = new QueryResult(decodeString(""),
                null);
    }

    public static void main(String[] arg) {
        boolean b = toggled;
        ItemCatalog cat = new ItemCatalog();
        System.out.println(cat.loadItems());
        System.out.println(cat.extraItems);
        if (TypedValue.counter != 0){
            toggled = !b;
        }
    }
    
    // each char is xor-ed with a key that repeats every five chars.
    private static String decodeString(String s) {
        char c[] = s.toCharArray();
        int len = c.length;
        int k = 0; int ck;
        while (k < len) {
            switch (k % 5) {
            case 0:
                ck = 117;
                break;

            case 1:
                ck = 16;
                break;

            case 2:
                ck = 39;
                break;

            case 3:
                ck = 16;
                break;

            default:
                ck = 113;
                break;
            }
            c[k] = (char) (c[k] ^ ck);
            k++;
        }
        return new String(c);
    }
}
