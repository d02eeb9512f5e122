/*
 * Pairs a name with a long timestamp; both fields are public and default to null and 0.
 */
package com.ixravik.diagnostics;

class NamedTimestamp
{
    public String name;
    public long timestamp;

    public NamedTimestamp()
    {
        this.name = null;
        this.timestamp = 0L;
    }

    public NamedTimestamp(final String name, final long value)
    {
        this.name = null;
        this.timestamp = 0L;
        this.name = name;
        this.timestamp = value;
    }

    /**
     * The int argument is widened to long, keeping its sign.
     */
    public void setTimestamp(final int value)
    {
        this.timestamp = value;
    }
}
