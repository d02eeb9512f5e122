/*
 * A modal Swing dialog for editing one named entry. showDialog loads rows for the name through
 * DatabaseHelper, builds the form, and stores its controls in fields. The listeners attached there
 * call back into onEnabledChanged, onAddItem, onRemoveItem, saveEntry and close, so showDialog
 * must run before any handler. saveEntry writes the list back as one row per item. The static
 * EntryDialog2.debugFlag picks a different branch in almost every method, and StateCounter.count
 * can flip it after the dialog closes.
 */
package com.ixravik.ui.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.ixravik.text.DatabaseHelper;
import com.ixravik.shared.core.base.state.StateCounter;

public class EntryDialog extends JDialog {
	
	/**
	 * Filled from the last loaded row. onAddItem parses it as an integer cap on the list length,
	 * and saveEntry writes it into every row but writes nothing at all when it is empty.
	 */
	FormattedNumberField pathField=null; 
	JButton browseButton = null;
	JTextField valueField=null;
	JCheckBox enabledBox=null;
	JButton addButton=null;
	JButton removeButton=null;
	JTextField nameField=null;
	JComboBox choiceBox=null;
	/**
	 * Every value known to be in the list, used for duplicate checks. It starts from column 0 of
	 * the loaded rows and grows with each item onAddItem accepts.
	 */
	Vector items=null;


	public JLabel createLabel(String s,int a,int b) {
		
		JLabel l = new JLabel(s);
		l.setPreferredSize(new Dimension(a,b));
		
		return (l);
		
	}

	/**
	 * Builds the whole form for the given name and then blocks until the modal dialog closes. The
	 * name is also shown in nameField and handed to SaveListener.
	 */
	public void showDialog(String name) {
		
		//choose all items
		String query0 = decode("") + name + "";
		Vector tableData = DatabaseHelper.getInstance().queryPagedRows(query0);
		Vector choices = new Vector();
		String tableEntry="";
		Vector itemData=null;
		String path="";
		items = new Vector();
		// Each row adds its column 0 to both choices and items, and path is overwritten on every
		// pass, so the last row's column 5 wins. Rows need at least six columns.
		for(int i=0;i < tableData.size();i++) {
			
			itemData = (Vector)tableData.elementAt(i);
			
			choices.addElement(itemData.elementAt(0));
			items.addElement(itemData.elementAt(0));
			
			String enabledState = itemData.elementAt(4).toString();
			path = itemData.elementAt(5).toString();
			
			System.out.println(decode("") + path);
			
			if(EntryDialog2.debugFlag == true) {
				break;
			}
			
		}
		
		// the components are not created when the loop above was left early
		if(EntryDialog2.debugFlag == false || tableData.size() == 0) {
			this.setTitle(decode("")); 
			this.setModal(true); 
			
			
			pathField = new FormattedNumberField(path);
			pathField.setPreferredSize(new Dimension( 230, 20 ) );
			

			addButton = new JButton(decode(""));
			removeButton = new JButton(decode(""));
			
			addButton.setPreferredSize(new Dimension( 100, 20 ));
			removeButton.setPreferredSize(new Dimension( 100, 20 ));
			
			valueField= new JTextField();
			
			enabledBox = new JCheckBox();
		}
		
		if(EntryDialog2.debugFlag == false) {
			
			// A single loaded row whose first value equals the marker constant is the row
			// saveEntry writes when the list is off. It is shown as an empty list with every list
			// control disabled and the checkbox cleared.
			if(choices.size() == 1) {
				
			if((choices.elementAt(0)).equals(decode(""))) {
				
				//no stored choices: empty list, input disabled
				choiceBox = createComboBox(new Vector(),230,20);
				valueField.setEnabled(false);
				addButton.setEnabled(false);
				
				choiceBox.setEnabled(false);
				removeButton.setEnabled(false);
				enabledBox.setSelected(false);

			} else {
				
				//set it to true
				enabledBox.setSelected(true);
				choiceBox = createComboBox(choices,230,20);
				
				if(EntryDialog2.debugFlag == true) {
					
					enabledBox.setSelected(true);
					choiceBox = createComboBox(choices,230,20);
					
				}
			}
			} else {
			
			//set it to true
			enabledBox.setSelected(true);
			choiceBox = createComboBox(choices,230,20);
		}

			
		} else {
			choiceBox = createComboBox(choices,230,20);
		}


		enabledBox.setPreferredSize(new Dimension( 100, 20 ) );
		choiceBox.setPreferredSize(new Dimension( 230, 20 ) );

		// Each listener keeps a reference to this dialog and forwards its event to the matching
		// handler method below.
		removeButton.addActionListener(new RemoveItemListener(this)); 
		addButton.addActionListener(new AddItemListener(this)); 
		enabledBox.addActionListener(new EnabledToggleListener(this)); 
		
		JPanel mainPanel = 
			new JPanel(new BorderLayout()); 
		JPanel centerPanel = new JPanel(); 
		
		new JButton(decode(""));
		nameField = new JTextField(name);
		nameField.setPreferredSize(new Dimension(230,20));
		
		Box[] mainPanelBoxList = new Box[7];
		Box[] secPanelBoxList = new Box[1];
		
		

		// One vertical box stacks the rows in this order: two caption rows, name, path, checkbox
		// with value field and add button, then the list with the remove button.
		secPanelBoxList[0] = Box.createVerticalBox();  
		
		mainPanelBoxList[0] = Box.createHorizontalBox();  
		mainPanelBoxList[0].add(createCaptionLabel(decode("")));
		mainPanelBoxList[0].add(Box.createVerticalStrut(15));
	
		secPanelBoxList[0].add(mainPanelBoxList[0]);  

		mainPanelBoxList[1] = Box.createHorizontalBox();  
		mainPanelBoxList[1].add(createCaptionLabel(""));
		mainPanelBoxList[1].add(Box.createVerticalStrut(15));
		secPanelBoxList[0].add(mainPanelBoxList[1]);

		mainPanelBoxList[2] = Box.createHorizontalBox();  
		mainPanelBoxList[2].add(createLabel(decode(""),100,20));
		mainPanelBoxList[2].add(nameField);
		mainPanelBoxList[2].add(createLabel("",100,20));
		mainPanelBoxList[2].add(Box.createVerticalStrut(15));
		secPanelBoxList[0].add(mainPanelBoxList[2]);
		
		mainPanelBoxList[3] = Box.createHorizontalBox();  
		mainPanelBoxList[3].add(createLabel(decode(""),100,20));
		mainPanelBoxList[3].add(pathField);
		mainPanelBoxList[3].add(createLabel("",100,20));
		mainPanelBoxList[3].add(Box.createVerticalStrut(15));
		secPanelBoxList[0].add(mainPanelBoxList[3]);

		mainPanelBoxList[4] = Box.createHorizontalBox();  
		mainPanelBoxList[4].add(enabledBox);
		mainPanelBoxList[4].add(valueField);
		mainPanelBoxList[4].add(addButton);
		mainPanelBoxList[4].add(Box.createVerticalStrut(15));
		secPanelBoxList[0].add(mainPanelBoxList[4]);

		mainPanelBoxList[5] = Box.createHorizontalBox();  
		mainPanelBoxList[5].add(createLabel(decode(""),100,20));
		mainPanelBoxList[5].add(choiceBox);
		mainPanelBoxList[5].add(removeButton);
		mainPanelBoxList[5].add(Box.createVerticalStrut(15));
		secPanelBoxList[0].add(mainPanelBoxList[5]);

		secPanelBoxList[0].add(Box.createVerticalStrut(15));


		centerPanel.add(secPanelBoxList[0]);
		
		FlowLayout left = new FlowLayout();
		left.setAlignment(FlowLayout.LEFT);
		JPanel leftPanel = new JPanel(left);
		
		
		leftPanel.add(centerPanel);
		
		
		JButton saveButton = new JButton(decode(""));
		// The dialog's name goes to SaveListener so that saveEntry can build the query that
		// deletes the old rows for this entry.
		saveButton.addActionListener(new SaveListener(this,name));
		//cancelButton
		JButton cancelButton = new JButton(decode(""));
		cancelButton.addActionListener(new CancelListener(this));
		
		JPanel rightPanel=new JPanel();
		FlowLayout right = new FlowLayout();
		right.setAlignment(FlowLayout.CENTER);
		rightPanel.setLayout(right);
		
		rightPanel.add(saveButton);
		rightPanel.add(cancelButton);
		
		mainPanel.add(leftPanel,decode("")); 
		mainPanel.add(rightPanel,decode("")); 
		
		
		this.getContentPane().add(mainPanel); 
		this.setResizable(false); 
		this.setSize(450,210); 
		// setVisible on a modal dialog blocks until the dialog is hidden, so toFront and the flag
		// toggle below run only after save or cancel has closed it.
		this.setVisible(true); 
		this.toFront();
		
		if(StateCounter.count != 0) {
			EntryDialog2.debugFlag = !EntryDialog2.debugFlag;
		}
		
	}
	/**
	 * Adds each value's string form as an item, and the tooltip ends up as the last item's text.
	 * With debugFlag set, it returns after the first item and skips setting the preferred size.
	 */
	public JComboBox createComboBox(Vector values,int xval,int yval){
		
		DefaultComboBoxModel myModel = new DefaultComboBoxModel(); 
		JComboBox cb = new JComboBox();  
		for(int i=0;i<values.size();i++) {
			
			String tmpStr = (String)values.elementAt(i).toString();
			cb.addItem(tmpStr); 
			cb.setToolTipText(tmpStr);
			
			if(EntryDialog2.debugFlag == true) {
				return cb;
			}
			
		}
		cb.setPreferredSize(new Dimension( xval, yval ) );
		
		return (cb);
		
	}
	public JLabel createCaptionLabel(String caption) {
		
		JLabel l = new JLabel(caption);
		l.setPreferredSize(new Dimension( 80, 20) );
		return (l);
		
	}
	/**
	 * With the box ticked, it enables all list controls and makes the value field editable, then
	 * returns. Unticking disables them and falls through to make the field read-only; with
	 * debugFlag set, only that last step runs.
	 */
	public void onEnabledChanged(ActionEvent evt) {
		
		JCheckBox myCb = (JCheckBox)evt.getSource();  
		
		if(EntryDialog2.debugFlag == false) {
			
			if(myCb.isSelected()) {
				
				addButton.setEnabled(true);
				choiceBox.setEnabled(true);
				removeButton.setEnabled(true);
				valueField.setEnabled(true);
				valueField.setEditable(true);
				return;
				
			} else {
				addButton.setEnabled(false);
				choiceBox.setEnabled(false);
				removeButton.setEnabled(false);
				valueField.setEnabled(false);
				
			}
		}
		valueField.setEditable(false);
		
	}
	/**
	 * Validation runs in order: a non-empty path, a non-empty value, the size cap, then a
	 * duplicate check. Only after all four pass is the value appended to both the combo box and
	 * items.
	 */
	public void onAddItem(ActionEvent evt) {
		

		
		int itemCount=0;
		String value=null;
		
		value =  valueField.getText().toString();
		boolean itemsExists=false;
		
		String ci = pathField.getText();
		if(ci.equalsIgnoreCase("")) {
			if(EntryDialog2.debugFlag == false) {
				JOptionPane.showMessageDialog(null,decode(""), 
						decode(""), JOptionPane.INFORMATION_MESSAGE);
			}
			return;
			
		}
		if(EntryDialog2.debugFlag == false) {
			if(value.equalsIgnoreCase("")) {
			return;
		}
		}
		
		if(EntryDialog2.debugFlag == false) {
			itemCount = choiceBox.getItemCount();
			// The path text is the maximum item count; a non-numeric path makes new Integer throw
			// NumberFormatException. For example, with path "3" and three items listed, 3 >= 3
			// holds, so a message is shown and nothing is added.
			if(itemCount >= new Integer(ci).intValue()) {
			 JOptionPane.showMessageDialog(null,decode(""), 
					 "", JOptionPane.INFORMATION_MESSAGE);
			 
			return; }
		}
		
		if(EntryDialog2.debugFlag == false) {
			itemsExists = items.contains(value);
		}
		
		
		// Duplicates are matched exactly against items. A value removed from the combo box stays
		// in items, so it is still rejected here.
		if(itemsExists == false || EntryDialog2.debugFlag == true) {
			
			choiceBox.addItem(value);
			items.addElement(value);
			
		}
		
		if(EntryDialog2.debugFlag == true) {
			JOptionPane.showMessageDialog(null,decode(""), 
					"", JOptionPane.INFORMATION_MESSAGE);
			JOptionPane.showMessageDialog(null,decode(""),
					decode(""), JOptionPane.INFORMATION_MESSAGE);
		}
	}
	/**
	 * Removes the selected item from the combo box, or does nothing when the list is empty. The
	 * items vector is left unchanged.
	 */
	public void onRemoveItem(ActionEvent evt) {
		
		JComboBox choiceBox = this.choiceBox;
		
		//verify
		int itemsCount=0;
		
		if(EntryDialog2.debugFlag == false) {
			itemsCount = choiceBox.getItemCount();
			if(itemsCount == 0) { return; } 
			choiceBox = this.choiceBox;
		}
	
		
		Object selObj = this.choiceBox.getSelectedItem();
		choiceBox.removeItem(selObj);
		
	}
	/**
	 * Replaces the stored rows for this name with the dialog's current contents, then closes the
	 * dialog. When the path is empty, nothing is written and the dialog stays open while the
	 * message below is shown.
	 */
	public void saveEntry(String name) {
		
		String caption = "";
		String query = decode("");
		
	
		Vector tableData = DatabaseHelper.getInstance().queryPagedRows(query);
		
		query = decode("") + name + "";
		
		
		
		Vector tableEntries = new Vector();
		Vector itemData=new Vector();
		long currTme;
		Vector currentData;
		String path;
		
		currTme = System.currentTimeMillis();
		
			
		caption = nameField.getText();
		path = pathField.getText();
		
		// Rows are written only when there is a path, because every row stores it.
		if(!path.equalsIgnoreCase("")) {

		currentData = new Vector();
		boolean listEnabled = choiceBox.isEnabled();
		
		if(EntryDialog2.debugFlag == false) {
			// The enabled state of the list decides the format. An active list writes one row per
			// item, while an inactive list writes a single marker row that showDialog later
			// recognizes.
			if(listEnabled) {
				//delete previously saved items
				DatabaseHelper.getInstance().deleteScript(query);
				
				// Each row holds the value, its index, the same timestamp twice, the caption and
				// the path. For example, items a and b with path 5 give (a,0,t,t,caption,5) and
				// (b,1,t,t,caption,5).
				for(int i=0;i < choiceBox.getItemCount();i++) {
					
					Object O = choiceBox.getItemAt(i);
					tableEntries.addElement(O);
					currentData.addElement(O);
					currentData.addElement(String.valueOf(i));
					currentData.addElement(String.valueOf(currTme));
					currentData.addElement(String.valueOf(currTme));
					//caption
					currentData.addElement(caption);
					currentData.addElement(path);
					
					DatabaseHelper.getInstance().insertValues(decode(""),currentData);
					
					currentData = new Vector();
				}
			} else {
				//delete previously saved items
				DatabaseHelper.getInstance().deleteScript(query);
				
				currentData.addElement(decode(""));
				currentData.addElement(String.valueOf(0));
				currentData.addElement(String.valueOf(currTme));
				currentData.addElement(String.valueOf(currTme));
				//caption
				currentData.addElement(caption);
				currentData.addElement(path);
				
				DatabaseHelper.getInstance().insertValues(decode(""),currentData);
			}
		}
		// The dialog is released only after the inserts finish. The message below appears only
		// when debugFlag is set or the path was empty.
		setVisible(false);
		dispose();
		if(EntryDialog2.debugFlag == false) {
			return;
		}
		}
			
		JOptionPane.showMessageDialog(null,decode(""), 
				 decode(""), JOptionPane.INFORMATION_MESSAGE);
		
	}
	/**
	 * Hides the dialog and releases its window resources, which ends the blocking setVisible call
	 * in showDialog.
	 */
	public void close() {
		
		setVisible(false);
		dispose();
		
	}

	// decodes an obfuscated string constant
	private static String decode(String s) {
		// Each char is XORed with one of five masks chosen by its index mod 5, so the key repeats
		// every five chars. Applying the method twice gives back the input.
		char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 47;
					break;
				case 1:
					mask = 111;
					break;
				case 2:
					mask = 68;
					break;
				case 3:
					mask = 9;
					break;
				default:
					mask = 81;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
			i++;
		}
		return new String(chars);
	}

}
