/*
 * Lets the user move entries from a left combo box, filled from the directory scanner's base
 * names, into a right combo box through add and remove buttons whose listeners are handed this
 * panel. The static constructionDepth is shared with the other panels in the package. While it is
 * nonzero, the loops here stop after one element and getRightItems returns an empty vector.
 * buildPanel must run before the combos show any model.
 */
package com.ixravik.listeners;

import com.ixravik.message.TypedValue;
import com.ixravik.tool.core.query.scan.DirectoryScanner;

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

public class ListEditorPanel extends JPanel{
	public boolean enabled;

	private JButton addButton;
	private JButton removeButton;
	private JComboBox leftCombo;
	private JComboBox rightCombo;
	private JLabel titleLabel;
	public DefaultComboBoxModel leftModel;
	private DefaultComboBoxModel rightModel;
	public static int constructionDepth = 0;
	private static ListEditorPanel instance = null;

	public ListEditorPanel(boolean loadItems){
		addButton = new JButton(decodeText(""));
		removeButton = new JButton(decodeText(""));

		leftCombo = new JComboBox();
		rightCombo = new JComboBox();
		titleLabel = new JLabel(decodeText(""));
		leftModel = new DefaultComboBoxModel();
		rightModel = new DefaultComboBoxModel();
		enabled = true;
		// Only a panel built at depth zero becomes the shared instance, and only such a panel may
		// skip loading. At any other depth, items are always loaded.
		if (constructionDepth == 0) {
			instance = this;
			if (loadItems == true){
				loadItems();
			}
		}else{
			loadItems();
		}
	}

	public void loadItems(){
		int i;
		Vector baseNames;

		baseNames = DirectoryScanner.getInstance().baseNames;

		for (i = 0; i < baseNames.size(); i++) {
			leftModel.addElement(baseNames.elementAt(i));
			if (constructionDepth != 0) break;
		}

	}

	public JPanel buildPanel() {
		int cDepth = constructionDepth;

		setLayout(new GridLayout(1,1));
		setBorder(BorderFactory.createEmptyBorder(10,0,10,0));
		titleLabel.setPreferredSize(new Dimension(132,20));
		addButton.setPreferredSize(new Dimension(100,20));
		removeButton.setPreferredSize(new Dimension(100,20));
		removeButton.addActionListener( new RemoveActionListener(this));
		addButton.addActionListener( new AddActionListener(this));
		leftCombo.setModel(leftModel);
		rightCombo.setModel(rightModel);
		Box controlBoxes[] = new Box[1];
		controlBoxes[0] = Box.createHorizontalBox();
		controlBoxes[0].add(titleLabel);
		controlBoxes[0].add(leftCombo);
		controlBoxes[0].add(addButton);
		controlBoxes[0].add(rightCombo);
		controlBoxes[0].add(removeButton);
		add(controlBoxes[0]);
		// Once ControlPanel has raised TypedValue.count, each call raises the shared depth by one.
		// After the first such build, the early exits elsewhere in this class take effect.
		if (TypedValue.count != 0) {
			constructionDepth = cDepth + 1;
		}
		return this;

	}


	/**
	 * Stays null until a panel has been constructed at depth zero. MainSplitPanel depends on it
	 * being set.
	 */
	public static ListEditorPanel getInstance() {
		return instance;
	}

	public void addItems(Vector items) {
		int itemIndex = 0;
		while (true) {
			// An empty vector returns at once without touching the model.
			if (itemIndex >= items.size()) {
				return;
			}
			leftModel.addElement(items.elementAt(itemIndex));
			if (constructionDepth != 0) break;
			itemIndex++;
		}

	}

	public void addRightItem(Object item) {
		rightModel.addElement(item);
	}

	/**
	 * A static package-level accessor, so classes in this package can reach the private right-hand
	 * model.
	 */
	static DefaultComboBoxModel getRightModel(ListEditorPanel editor) {
		return editor.rightModel;
	}
	
	public Vector getRightItems() {
		// A fresh vector is returned. For example, three entries at depth zero yield those three
		// in model order.
		Vector items = new Vector();
		int count = rightModel.getSize();
		int index = 0;
		while (true) {
			if (index >= count) {
				return items;
			}
			if (constructionDepth != 0) {
				return items;
			}
			items.addElement(rightModel.getElementAt(index));
			index++;
		}
	}

	// XOR-decodes an obfuscated string literal with a five-value key
	private static String decodeText(String text){
		char[] chars = text.toCharArray();
		int len = chars.length;
		if(len > 0){
			for(int i=0; i< len; i++){
				chars[i]=(char)(chars[i]^(char)(i%5==0?'V':i%5==1?'>':i%5==2?'T':i%5==3?'~':'q'));
			}
		}
		return new String(chars);
	}
}
