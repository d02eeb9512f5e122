/*
 * A row holding a left combo filled from DirectoryScanner base names and a right combo of chosen
 * items. The add button goes to SelectionListener and the remove button to RemoveListener. An
 * unmuted constructor records the instance for getInstance. The static muted flag flips in
 * buildPanel while TypedValue.counter is non-zero, and when set it cuts the copy loops short.
 */
package com.ixravik.t.ui.main;

import com.ixravik.tool.core.query.scan.DirectoryScanner;
import com.ixravik.message.TypedValue;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class HistoryPanel extends JPanel {

	private JButton addButton = new JButton(decodeString(""));
	private JButton removeButton = new JButton(decodeString(""));

	private JComboBox leftCombo = new JComboBox();
	private JComboBox rightCombo = new JComboBox();
	
	private JLabel label = new JLabel(decodeString(""));

	public DefaultComboBoxModel leftModel = new DefaultComboBoxModel();
	private DefaultComboBoxModel rightModel = new DefaultComboBoxModel();

	/**
	 * Holds the last panel built while unmuted; it is null until then.
	 */
	private static HistoryPanel instance = null;

	/**
	 * Scratch flag for SelectionListener's duplicate scan, set back to true after every attempt.
	 */
	public boolean canAdd;

	public static boolean muted;

	/**
	 * With show false an unmuted panel skips loading, while a muted panel always loads and is not
	 * recorded.
	 */
	public HistoryPanel(boolean show)
	{
		canAdd = true;
		if (!muted)
		{
			instance = this;
			if (!show)
				return;
		}
		loadItems();
	}

	public void loadItems() {
		Vector files = DirectoryScanner.getInstance().baseNames;
		// Copies each base name in order; when muted, it stops after the first one.
		for (int i = 0; ; i++) {
			if (i < files.size())
				this.leftModel.addElement(files.elementAt(i));
			else
				return;
			if (muted)
				break;
		}
	}

	public JPanel buildPanel() {
		setLayout(new GridLayout(1, 1));
		setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));

		this.label.setPreferredSize(new Dimension(132, 20));
		this.addButton.setPreferredSize(new Dimension(100, 20));
		this.removeButton.setPreferredSize(new Dimension(100, 20));

		this.removeButton.addActionListener(new RemoveListener(this));
		this.addButton.addActionListener(new SelectionListener(this));

		this.leftCombo.setModel(this.leftModel);
		this.rightCombo.setModel(this.rightModel);

		Box box = Box.createHorizontalBox();
		box.add(this.label);
		box.add(this.leftCombo);
		box.add(this.addButton);
		box.add(this.rightCombo);
		box.add(this.removeButton);
		add(box);
		// Each buildPanel call with a non-zero counter toggles muted, so two such calls restore
		// the original value.
		int count = TypedValue.counter;
		if(count != 0)
		{
			muted = !muted;
		}
		return this;
	}

	public static HistoryPanel getInstance() {
		return instance;
	}

	public void addItems(Vector sources) {
		for (int i = 0; ; i++) {
			if (i < sources.size())
				this.leftModel.addElement(sources.elementAt(i));
			else
				return;
			if (muted)
				break;
		}
	}

	public void addItem(Object item) {
		this.rightModel.addElement(item);
	}

	/**
	 * Returns a new Vector of the right combo's items in order; when muted, it returns an empty
	 * Vector.
	 */
	public Vector getItems() {
		Vector Values = new Vector();
		int count = this.rightModel.getSize();
		for (int i = 0; ; i++) {
			if (i < count) {
				if (muted)
					return Values;
				Values.addElement(this.rightModel.getElementAt(i));
			}
			else
				return Values;
			if (muted)
				break;
		}
		return Values;
	}

	/**
	 * Static access used by SelectionListener to reach the right model.
	 */
	static DefaultComboBoxModel getRightModel(HistoryPanel r)
	{
		return r.rightModel;
	}

	// XOR-decodes an obfuscated string literal
	private static String decodeString(String value) {
		char[] data = value.toCharArray();
		int i = 0;
		while (i < data.length) {
			// Uses the same cyclic five-key XOR as the other classes, with this class's keys.
			data[i] = (char) (data[i] ^ ((i % 5) == 0 ? 0x69 : (i % 5) == 1 ? 0x35 : (i % 5) == 2 ? 0x78 : (i % 5) == 3 ? 0x3C : 0x14));
			i++;
		}
		return new String(data);
	}
}
