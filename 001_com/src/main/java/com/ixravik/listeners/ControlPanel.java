/*
 * Builds the input form: shared widgets obtained through their getInstance methods are stacked in
 * an eight-row grid inside a BorderLayout, with a footer label in a second region. The third
 * button opens a dialog through OpenDialogMouseListener, which is handed this panel. Each
 * construction overwrites the static instance that getInstance returns. When
 * ListEditorPanel.constructionDepth is nonzero at that moment, construction also raises
 * TypedValue.count, which ListEditorPanel.buildPanel reads later.
 */
package com.ixravik.listeners;

import com.ixravik.message.TypedValue;
import com.ixravik.t.d.a.combo.DefaultDirectoryComboBox;
import com.ixravik.t.d.a.combo.DirectoryComboBox;
import com.ixravik.t.d.a.combo.DirectoryComboBox2;
import com.ixravik.t.d.a.combo.FileComboBox;
import com.ixravik.t.d.a.combo.ItemComboBox;
import com.ixravik.ui.field.DateTextField;
import com.ixravik.ui.field.TextInputField;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ControlPanel extends JPanel {
	public boolean enabled;
	private TextInputField summaryPanel = TextInputField.getInstance();
	public ItemComboBox toolbarPanel= ItemComboBox.getInstance();
	private DateTextField searchPanel = DateTextField.getInstance();
	private DefaultDirectoryComboBox sortPanel= DefaultDirectoryComboBox.getInstance();
	private DirectoryComboBox statusPanel = DirectoryComboBox.getInstance();
	private DirectoryComboBox2 filterPanel= DirectoryComboBox2.getInstance();
	private JLabel footerLabel;
	private JButton firstButton;
	private JButton secondButton;
	public JTextField nameField;
	private JButton thirdButton;
	private FileComboBox tabPanel;
	private JComboBox modeCombo;
	public static ControlPanel instance;

	public ControlPanel() {
		// The depth is copied once before any widget is built, so the count update at the end
		// depends on the depth as it was on entry.
		int depth = ListEditorPanel.constructionDepth;
		footerLabel = new JLabel();
		firstButton = new JButton(decodeText(""));
		secondButton = new JButton(decodeText(""));
		nameField = new JTextField();
		thirdButton = new JButton(decodeText(""));
		modeCombo = new JComboBox();
		enabled = true;
		summaryPanel.setName(decodeText(""));
		setLayout(new BorderLayout());
		BorderLayout form = new BorderLayout();
		JPanel formPanel = new JPanel(new GridLayout(8,1));
		// These locals shadow the sortPanel and filterPanel fields, so the lines below write this.
		// to reach the fields instead of the local grids.
		JPanel sortPanel = new JPanel(new GridLayout(1,2));
		JPanel filterPanel = new JPanel(new GridLayout(1,5));
		filterPanel.add(toolbarPanel);
		formPanel.add(filterPanel);
		formPanel.add(summaryPanel);
		formPanel.add(searchPanel);
		formPanel.add(this.sortPanel);
		formPanel.add(statusPanel);
		tabPanel = FileComboBox.getInstance();
		// This row was declared 1 by 2 but receives three components. With a nonzero row count,
		// GridLayout derives the columns from the component count, so the row shows three cells.
		sortPanel.add(this.filterPanel);
		sortPanel.add(tabPanel);
		sortPanel.add(thirdButton);
		thirdButton.addMouseListener(new OpenDialogMouseListener(this));
		formPanel.add(sortPanel);
		// The combo stays a child of the form while hidden. Seven components go into the eight-row
		// grid, leaving the last row empty.
		modeCombo.setVisible(false);
		formPanel.add(modeCombo);
		add(formPanel,decodeText(""));
		add(footerLabel,decodeText(""));
		instance = this;
		if (depth != 0) {
			TypedValue.count = TypedValue.count + 1;
		}
	}

	public static ControlPanel getInstance() {
		return instance;
	}

	// XOR-decodes an obfuscated string literal with a five-value key
	private static String decodeText(String text){
		
		char[] chars = text.toCharArray();
		int len = chars.length;
		if(len > 0){
			for(int i=0; i< len; i++){
				chars[i]=(char)(chars[i]^(char)(i%5==0?'\u0019':i%5==1?'N':i%5==2?'V':i%5==3?':':'&'));
			}
		}
		return new String(chars);
	}
		
}
