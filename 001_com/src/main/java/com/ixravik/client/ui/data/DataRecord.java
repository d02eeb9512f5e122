package com.ixravik.client.ui.data;

import com.ixravik.h.b.dates.DateFormatter;
import com.ixravik.tool.core.query.loader.PluginLoader;
import com.ixravik.message.TypedValue;

import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

public class DataRecord
{
    public Long date;
    public String name;
    public String note;
    
    public Vector items;
    public Vector values;
    
    public HashMap mapping;
    
    public long timestamp;
    public String unit = null;
    
    public String title;
    public String label;
    public int index;
    public String category;
    public String status;
    public String description;
    public String code;
    private static DataRecord current;
    public static boolean busy;
	/**
	 * 	Constructor of DataRecord class
	 */
	public DataRecord() 
	{
		current = this;
	}
    /**
     * @return Get Current Data Record
     */
    public static DataRecord getCurrent()
    {
    	return current;
    }
    /**
     * @return the record's mapping (or a new map for the special title) filled with the items' loaded values
     */
    public HashMap buildMap()
    {
    	Vector record = null;
        HashMap map = new HashMap();
        int i = 0;
        if(!busy)
        {
            if(!decodeString("").equals(title))
            {
                // the record's own mapping is filled in place
                map = mapping;
            }
            if(items.size() != 0)
            {
                record = (Vector)((PluginLoader.getInstance()).loadPlugins(items));
                for(i = 0; i < items.size(); i++)
                {
                    map.put(items.elementAt(i).toString(), (HashMap)record.elementAt(i));
                }
            }
        }
        if (TypedValue.count != 0)busy = !busy;
        return map;
    }
    public Vector toRow()
    {
    	Vector list = new Vector();
    	list.addElement(new DateFormatter().formatAndStore(new Date(date.longValue())));
        list.addElement(name);
        list.addElement(note);
        list.add(status);
    	if(busy) TypedValue.count++;
    	return list;
    }
    private static String decodeString(final String str) {
        char[] s = str.toCharArray();
        final int len = s.length;
        int i = 0;
        while (i < len) {
            s[i] = (char) (s[i] ^ n(i));
            i++;
        }
        return new String(s);
    }

    private static int n(final int n) {
        final int ret;
        switch (n % 5) {
            case 0:
            {
                ret = '$';
                break;
            }
            case 1:
            {
                ret = 'O'; //79
                break;
            }
            case 2:
            {
                ret = 'I'; //73

                break;
            }
            case 3:
            {
                ret = '|'; //124

                break;
            }
            default:
            {
                ret = '['; //91

            }
        }
        return ret;
    }

}
