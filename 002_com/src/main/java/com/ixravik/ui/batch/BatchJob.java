package com.ixravik.ui.batch;

import java.util.Vector;

import com.ixravik.w.batch.Logger;

/**
 * The entry dialog's type form (EntryDialog2.submitNewEntry): enters the chosen type with the
 * entered text for each of the dialog's entries, one logged line each (one line when the form
 * was opened without entries).
 */
public class BatchJob
{
    Vector ids;
    String type;
    String text;

    public BatchJob(Vector ids)
    {
        this.ids = ids;
    }

    public void configure(String type, String text)
    {
        this.type = type;
        this.text = text;
    }

    public void execute()
    {
        if (ids == null)
        {
            Logger.log(type + " " + text);
            return;
        }
        for (int i = 0; i < ids.size(); i++)
        {
            Logger.log(type + " " + text + " " + ids.elementAt(i));
        }
    }
}
