package com.ixravik.x.table;

/** The model of a tab's table: column names and rows, as ResultTableModel holds them. */
public class ReportTableModel extends ResultTableModel {
}
