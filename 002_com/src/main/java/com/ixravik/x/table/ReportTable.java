package com.ixravik.x.table;

import javax.swing.JTable;

/** The table of one tab of x.ui.MainFrame. */
public class ReportTable extends JTable {
}
