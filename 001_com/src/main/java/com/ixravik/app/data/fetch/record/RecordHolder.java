/*
 * Holds a record's key, label and index alongside a rows field. Building one increments the shared
 * TypedValue.count when ItemRecord.enabled is set, and fetchRows simply returns whatever getRows
 * gives.
 */
package com.ixravik.app.data.fetch.record;

import com.ixravik.message.TypedValue;

public class RecordHolder
{
    Object payload;
    String label;
    String tag;
    String name;
    Integer index;
    Integer count;
    Object[] rows;
    String key;

    public void setLabelAndIndex(Integer index, String label)
    {
        this.label = label;
        this.index = index;
    }

    public RecordHolder(String key)
    {
        boolean flag = ItemRecord.enabled;
        this.key = key;
        if (flag) TypedValue.count++;
    }

    public Object[] getRows()
    {
        return null;
    }

    public Object[] fetchRows() {
        return getRows();
    }
}
