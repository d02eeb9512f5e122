/*
 * Assembles the toolbar: an eight-row grid holds a row with the shared ListComboBox, a text input,
 * a date field, two directory pickers, a row with a third directory picker, a file picker and an
 * action button, and a hidden combo box, plus a separate status label. Most widgets are shared
 * instances fetched from their classes' getInstance methods when the fields are initialized,
 * before the constructor body runs. Clicks on the action button go to an AccessoryClickListener.
 * The constructor publishes itself through the static instance field.
 */
package com.ixravik.t.ui.main;

import com.ixravik.message.TypedValue;
import com.ixravik.t.d.a.combo.DefaultDirectoryComboBox;
import com.ixravik.ui.form.options.combo.DirectoryComboBox;
import com.ixravik.ui.form.options.combo.FileComboBox;
import com.ixravik.t.d.a.combo.DirectoryComboBox2;
import com.ixravik.ui.form.options.combo.ListComboBox;
import com.ixravik.ui.field.DateTextField;
import com.ixravik.ui.field.TextInputField;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ToolbarPanel extends JPanel {
	/**
	 * These initializers run in declaration order before the constructor body. Each is a shared
	 * instance, and a component has one parent, so building a second ToolbarPanel moves these
	 * widgets into the new one.
	 */
	private TextInputField configStore = TextInputField.getInstance();
	public  ListComboBox selectionStore = ListComboBox.getInstance();
	private DateTextField profileStore = DateTextField.getInstance();
	private DefaultDirectoryComboBox filterSelector = DefaultDirectoryComboBox.getInstance();
	private DirectoryComboBox reportSelector = DirectoryComboBox.getInstance();
	private DirectoryComboBox2 exportSelector = DirectoryComboBox2.getInstance();
	private FileComboBox actionSelector;
	private JLabel statusLabel;
	private JButton firstButton;
	private JButton secondButton;
	public JTextField inputField;
	private JButton actionButton;
	private JComboBox comboBox;
	public static ToolbarPanel instance;
	public boolean ready;

	public ToolbarPanel()
	{
		statusLabel = new JLabel();
		this.firstButton = new JButton( decode("") );
		this.secondButton = new JButton( decode("") );
		this.inputField = new JTextField();
		this.actionButton= new JButton( decode("") );
		this.comboBox = new JComboBox();
		this.ready = true;
		configStore.setName( decode("") );
		
		this.setLayout(new BorderLayout());
		BorderLayout statusPanelBorderLayout = new BorderLayout();


		// Seven components go into this grid (the selection row, four fields and pickers, the
		// picker-and-button row and the hidden combo box), so one of the eight rows stays empty.
		GridLayout topGridLayout = new GridLayout(8,1);
		JPanel topToolbarPanel = new JPanel( topGridLayout );
		// Declared as 1 by 2, but GridLayout ignores the column count when rows is non-zero: three
		// components give (3 + 1 - 1) / 1 = 3 equal columns.
		GridLayout portButtonPanelGridLayout = new GridLayout(1,2);
		JPanel portButtonPanel = new JPanel( portButtonPanelGridLayout );
		// Only the list combo box is added, so this 1-by-5 grid works out to one column and the
		// combo box fills the row.
		GridLayout undoHistoryButtonPanelGridLayout = new GridLayout(1,5);
		JPanel undoHistoryButtonPanel = new JPanel( undoHistoryButtonPanelGridLayout );
		undoHistoryButtonPanel.add(selectionStore);
		
		topToolbarPanel.add(undoHistoryButtonPanel);
		topToolbarPanel.add( configStore );
		topToolbarPanel.add( profileStore );
		topToolbarPanel.add( this.filterSelector );
		topToolbarPanel.add(this.reportSelector);
		// actionSelector must be assigned before it is added to portButtonPanel below; adding a
		// null component would throw.
		this.actionSelector = FileComboBox.getInstance();

		portButtonPanel.add(this.exportSelector);
		portButtonPanel.add(this.actionSelector);
		portButtonPanel.add(this.actionButton);

		this.actionButton.addMouseListener(
			new AccessoryClickListener(this)
		);

		topToolbarPanel.add(portButtonPanel);
		// GridLayout lays out invisible components too, so the hidden combo box still takes a row.
		this.comboBox.setVisible(false);
		topToolbarPanel.add(this.comboBox);
		


		this.add( topToolbarPanel, decode("") );
		this.add(statusLabel, decode("") );
		instance = this;
		// When HistoryPanel.muted is true, each construction raises the shared TypedValue.counter
		// by one; TreePanel.refreshSelection reads that counter.
		if(HistoryPanel.muted) {
			TypedValue.counter = TypedValue.counter + 1;
		}
	}
	
	public static ToolbarPanel getInstance() {
		return instance;
	}

	// XOR-decodes an obfuscated string literal.
	private static String decode(String s) {
		// Each character is XORed with the entry at index modulo 5 of this class's five-value
		// table.
		char[] dup = s.toCharArray();
		int l = dup.length;
		int i = 0;
		while (i < l) {
			int v = dup[i];
			v ^= ((i % 5) == 0x0 ? 0x37
					: (i % 5) == 0x1 ? 0x35 : (i % 5) == 0x2 ? 0x54 : (i % 5) == 0x3 ? 0x1B : 0x0E);
			dup[i] = (char) v;
			i++;
		}
		return new String(dup);
	}
}
