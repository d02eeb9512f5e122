/*
 * Each construction inverts the shared StatusCodes.flag whenever TypedValue.count is nonzero, so
 * with a nonzero count the flag alternates per Record. All fields start null.
 */
package com.ixravik.report.common.context;

import com.ixravik.message.TypedValue;

public class Record {
    
    public String title = null;
    public String subject = null;
    public String note = null;
    public String label = null;
    public String tag = null;
    public String source = null;
    public String owner = null;

    public Record() {
        boolean flag = StatusCodes.flag;
        if (TypedValue.count != 0) {
            StatusCodes.flag = !flag;
        }
    }
}
