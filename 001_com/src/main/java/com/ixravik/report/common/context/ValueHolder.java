/*
 * Keeps a string and, on syncRecord, copies it into the title of the Record built with the holder.
 */
package com.ixravik.report.common.context;

public class ValueHolder {

    String value = null;
    Record record = new Record();

    public ValueHolder(String v) {
        this.value = v;
    }
    public void syncRecord() {
        this.record.title = this.value;
    }
}
