package com.ui.calendar;

import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

import com.components.field.DatePicker;

/**
 * Holder of the clock's date chooser: a date picker (with the library's
 * calendar as its pop-up) in a split pane; the date listeners hear the picker.
 */
public class ToolBar extends JPanel {

	public static boolean active;

	public DatePicker datePicker;

	private JSplitPane splitPane;

	public void init() {
		datePicker = new DatePicker();
	}

	public void initialize() {
		init();
	}

	public void build() {
		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, datePicker, null);
		add(splitPane);
	}

	public void addDateListener(PropertyChangeListener listener) {
		datePicker.addPropertyChangeListener(listener);
	}

	public void refreshView() {
		revalidate();
		repaint();
	}

	public void update() {
		refreshView();
	}

	static JSplitPane getSplitPane(ToolBar owner) {
		return owner.splitPane;
	}
}
