/*
 * Keeps a text and its own RecordFields; pushValue copies the text into that record's name.
 */
package com.ixravik.model;

public class ValueHolder {

    String text = null;

    RecordFields fields = new RecordFields();

    public ValueHolder(String text) {
        this.text = text;
    }

    public void pushValue() {
        this.fields.name = this.text;
    }
}
