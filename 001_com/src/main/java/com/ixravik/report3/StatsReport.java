package com.ixravik.report3;

import java.util.Vector;

/** Base of the report row loaders: the items a report runs over, which its loaders set. */
public class StatsReport
{
    Vector items = new Vector();

    public Vector getItems()
    {
        return items;
    }
}
