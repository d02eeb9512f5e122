package com.ixravik.w.b;

/** The report an entry form is opened for: EntryDialog2's date, type and edit forms only keep it. */
public class ReportBuilder
{
}
