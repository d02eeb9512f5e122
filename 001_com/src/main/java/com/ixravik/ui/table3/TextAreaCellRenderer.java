/*
 * Draws every table cell through one shared word-wrapping JTextArea, coloured with the table's
 * selection or normal colours and filled with the value's text. It remembers the last rendered
 * value for getCellEditorValue. While TypedValue.ready is nonzero, each render call toggles the
 * shared DataTable.flipped flag.
 */
package com.ixravik.ui.table3;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

import com.ixravik.message.TypedValue;

public class TextAreaCellRenderer extends AbstractCellEditor
                                  implements TableCellRenderer {
    
    /**
     * Declared as JComponent, so the text settings need a cast to JTextArea.
     */
    JComponent textArea = new JTextArea();
    ButtonGroup buttonGroup = new ButtonGroup();
    Object value = null;
    
    public TextAreaCellRenderer() {
        ((JTextArea) textArea).setLineWrap(true);
        ((JTextArea) textArea).setWrapStyleWord(true);
        ((JTextArea) textArea).setOpaque(true);
    }
    
    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // important to not create a new component for every row
        
        boolean flipped = DataTable.flipped;
        
        if (isSelected) {
            textArea.setForeground(table.getSelectionForeground());
            textArea.setBackground(table.getSelectionBackground());
            // When flipped, selected cells keep the normal colours.
            if (flipped) {
                textArea.setForeground(table.getForeground());
                textArea.setBackground(table.getBackground());
            }
        } else {
            textArea.setForeground(table.getForeground());
            textArea.setBackground(table.getBackground());
        }
        textArea.setFont(table.getFont());
        ((JTextArea) textArea).setText((!flipped)?(value == null) ? "" : value.toString():value.toString());
        this.value = value;
        // This toggle changes behaviour in the table and the model too, since they read the same
        // static flag.
        if (TypedValue.ready != 0) {DataTable.flipped = !flipped;}
        return textArea;
    }
    public Object getCellEditorValue() {
        return value;
    }
}
