/*
 * Takes start and end time strings; construction only runs Object's constructor.
 */
package com.ixravik.core.client.status;

public class StatusRecord {

    public static int instanceCount = 0;

    public StatusRecord(String startTime, String endTime)
    {
        super();

    }
}
