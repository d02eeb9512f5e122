/*
 * Shows a flat list of entries as a read-only table with select and cancel buttons, and hands the
 * chosen row's timestamp back to MainFrame. setEntries stores the list and calls refreshTable,
 * which groups entries into rows with buildRows, installs a fresh HistoryTableModel and then
 * builds the layout. Pressing select reaches onSelect through ForwardingActionListener, which
 * writes the value into MainFrame.instance.selectedValue and then hides and disposes the enclosing
 * window. Behaviour branches on the static MainFrame.debugMode flag in several places.
 */
package com.ixravik.t.a.h;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import com.ixravik.message.TypedValue;

public class HistoryPanel extends JPanel {
	
	JPanel topPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	JButton cancelButton = new JButton();
	JButton selectButton = new JButton();
	JScrollPane tableScroll = new JScrollPane();
	JTable historyTable = new JTable();
	/**
	 * The length of this array sets both the model's column count and how many entries buildRows
	 * groups into one row.
	 */
	String columnNames[] =  new String []{xorString(""), xorString(""), xorString(""), xorString("")};
	Vector entries =  null;
	HistoryTableModel tableModel;
	Border emptyBorder;
	Border etchedBorder;
	TitledBorder titledBorder;
	CardLayout cardLayout = new CardLayout();
	BorderLayout borderLayout = new BorderLayout();
	
	/**
	 * A NullPointerException, such as the one buildRows throws for a null entries list, is caught
	 * and only logged, so the previous model stays on the table.
	 */
	private void refreshTable() throws Exception {
		try {
			tableModel = new HistoryTableModel();
			tableModel.columnNames = columnNames;
			Vector rows = buildRows(entries);
			tableModel.rows = rows;
			historyTable.setModel(tableModel);
			tableModel.fireTableDataChanged();
			initLayout();
		} catch (NullPointerException npE) {
			System.out.println(xorString(""));
		}
	}
	/**
	 * Any other exception from refreshTable is swallowed here, so callers get no sign of a failed
	 * refresh.
	 */
	public void setEntries(Vector list) {
		entries = list;
		try {
			refreshTable();
		} catch (Exception e) {
		}
	}
	public HistoryPanel() {
		super();
		// In debug mode each new panel increments the shared TypedValue.count, which
		// MainFrame.layoutPanes checks.
		boolean debug = MainFrame.debugMode;
		if(debug)
			TypedValue.count++;
	}
	
	// groups the flat entry list into rows of columnNames.length values
	private Vector buildRows(Vector entries) {
		boolean debug = MainFrame.debugMode;
			Vector currentRow = new Vector(); //row vector
			Vector entryRows = new Vector(); //table vector
		// With debug off and four columns, eight entries make two rows of four, while nine entries
		// leave a ninth in a partial row that is never added.
		int rowLength = columnNames.length;
		for (int j = 1, currentColumn=0, entriesSize = entries.size(); j < (entriesSize+1); j++) {
			if(currentColumn == 1){
				System.out.println(entries.elementAt(j-1));
				// The second value of each row must be a String of epoch milliseconds that becomes
				// a Date, so a non-numeric value throws NumberFormatException and a non-String
				// throws ClassCastException.
				currentRow.addElement(new Date(new Long((String) entries.elementAt(j-1)).longValue()));
				if(debug)
					currentRow.addElement(entries.elementAt(j-1));
			} else
				currentRow.addElement(entries.elementAt(j-1));
			currentColumn++;
			if(!debug && (j % rowLength == 0)) {
			
				entryRows.addElement(currentRow);
				currentRow=new Vector();
				currentColumn=0;
				
			}
			// In debug mode the loop stops after the first entry before any row is added, so the
			// result is empty.
			if(debug)
				break;
		}
		return entryRows;
	}
	
	private void initLayout() throws Exception {
		emptyBorder = BorderFactory.createEmptyBorder();
		etchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
		titledBorder = new TitledBorder(etchedBorder, xorString(""));
		this.setLayout(borderLayout);
		cancelButton.setText(xorString(""));
		selectButton.setText(xorString(""));
		selectButton.addActionListener(new ForwardingActionListener(this));
		// The CardLayout shows the scroll pane as topPanel's single card, and the table sits
		// inside that scroll pane.
		topPanel.setLayout(cardLayout);
		topPanel.setBorder(titledBorder);
	historyTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		this.add(topPanel, xorString(""));
		topPanel.add(tableScroll, xorString(""));
		tableScroll.getViewport().add(historyTable, null);
		add(buttonPanel, xorString(""));
		buttonPanel.add(selectButton, null);
		buttonPanel.add(cancelButton, null);
	}// end initLayout
	
	void onSelect(ActionEvent aE) {
		//fill selected value
		String selected =null;
		// getSelectedRow returns -1 when nothing is selected, and then selected stays null outside
		// debug mode.
		int rowIndex  = historyTable.getSelectedRow();
		int columnIndex =1;
		boolean debug = MainFrame.debugMode;
		
		if(debug ||(rowIndex >= 0 )) {
			if(!debug)
				System.out.println(historyTable.getModel().getValueAt(rowIndex, columnIndex));
			try {
				// Column 1 holds the Date built by buildRows, and its epoch milliseconds are
				// turned back into text; any failure leaves selected null.
				selected = ((Date)historyTable.getModel().getValueAt(rowIndex, columnIndex)).getTime()+"";
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		System.out.println(xorString("")+selected);
		// The window closes even when selected is null, so MainFrame.selectedValue can become
		// null.
		MainFrame.instance.selectedValue = selected;
		SwingUtilities.windowForComponent(this).setVisible(false);
		SwingUtilities.windowForComponent(this).dispose();
	}
	
	private static String _key = "WSMj\r";
	
	// decodes a string with a rotating xor key
	private static String xorString(String _str) {
		// Each char is XORed with the key char at index i mod 5, so the key must stay at least
		// five chars long.
		char[] _val = _str.toCharArray();
		int _vue = _val.length;
		for (int i = 0; i < _vue; i++)
		_val[i] ^= _key.charAt(i%5);
		return new String(_val);
	}
}
