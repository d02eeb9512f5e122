/*
 * Holds one record's key, label, tag and index; each construction flips the shared static enabled
 * switch, but only while TypedValue.count is nonzero.
 */
package com.ixravik.app.data.fetch.record;

import com.ixravik.message.TypedValue;

public class ItemRecord
{
    public Object payload;
    String label;
    String tag;
    String name;
    Integer index;
    Integer count;
    String key;
    public static boolean enabled;

    public void setLabelAndTag(Integer index, String label, String tag)
    {
        this.label = label;
        this.tag = tag;
        this.index = index;
    }

    public ItemRecord(String key)
    {
        this.key = key;
        if (TypedValue.count != 0) enabled = !enabled;
    }

    public Object getPayload()
    {
        return null;
    }
}
