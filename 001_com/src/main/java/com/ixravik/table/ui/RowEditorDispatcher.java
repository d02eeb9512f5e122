/*
 * Acts as a table cell editor that forwards each call to an editor chosen by row. isCellEditable
 * and shouldSelectCell pick that editor: for mouse events the row under the pointer, otherwise the
 * selection anchor row. They use the editor registered for that row, or a shared text-field
 * default. Other methods use whichever editor was picked last, so they expect one of those two
 * methods to have run first.
 */
package com.ixravik.table.ui;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Hashtable;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

public class RowEditorDispatcher implements TableCellEditor
{
	/**
	 * Keys are Integer row indices; registering the same row again replaces its editor.
	 */
	protected Hashtable rowEditors;
	protected TableCellEditor activeEditor;
	protected TableCellEditor defaultEditor;
	JTable table;

	public RowEditorDispatcher(JTable table) {
		this.table = table;
		rowEditors = new Hashtable();
		defaultEditor = new DefaultCellEditor(new JTextField());
	}

	public void setRowEditor(int rowIndex, TableCellEditor editor) {
		rowEditors.put(new Integer(rowIndex), editor);
	}
	
	public Component getTableCellEditorComponent(JTable table, Object value,
		boolean isSelected, int row, int column)
	{
		return activeEditor.getTableCellEditorComponent(table, value,
		isSelected, row, column);
	}
	
	public Object getCellEditorValue() {
		return activeEditor.getCellEditorValue();
	}

	public boolean stopCellEditing() {
		return activeEditor.stopCellEditing();
	}

	public void cancelCellEditing() {
		activeEditor.cancelCellEditing();
	}

	public boolean isCellEditable(EventObject anEvent) {
		selectEditor(anEvent instanceof MouseEvent ? (MouseEvent)anEvent : null);
		return activeEditor.isCellEditable(anEvent);
	}

	/**
	 * Listeners are added only to the current editor, so after a later switch they stay on the
	 * earlier one.
	 */
	public void addCellEditorListener(CellEditorListener l) {
		activeEditor.addCellEditorListener(l);
	}

	public void removeCellEditorListener(CellEditorListener l) {
		activeEditor.removeCellEditorListener(l);
	}

	public boolean shouldSelectCell(EventObject anEvent) {
		selectEditor(anEvent instanceof MouseEvent ? (MouseEvent)anEvent : null);
		return activeEditor.shouldSelectCell(anEvent);
	}

	/**
	 * rowAtPoint gives -1 outside any row, which falls back to the default editor unless an editor
	 * was registered for row -1.
	 */
	protected void selectEditor(MouseEvent e) {
		int row;
		if (e == null) {
			row = table.getSelectionModel().getAnchorSelectionIndex();
		} else {
			row = table.rowAtPoint(e.getPoint());
		}
		activeEditor = (TableCellEditor)rowEditors.get(new Integer(row));
		if (activeEditor == null) activeEditor = defaultEditor;
	}

}
