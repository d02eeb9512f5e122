package com.ixravik.table3;

import com.ixravik.ui.table3.TextAreaCellRenderer;

/** The catalog table's cells: wrapped text, as ui.table3.TextAreaCellRenderer shows it. */
public class ClassCellRenderer extends TextAreaCellRenderer {
}
