/*
 * Shows Load and Save buttons whose listeners call loadSettings and saveSettings. Loading reads a
 * nested map from an XML file into the static SettingsPanel2.selections and redraws the checks.
 * Saving writes that map to XML and also flattens it into Properties. Unless selections is null,
 * saving then hands a two-element Vector to the SettingsDialog owner and closes the dialog.
 */
package com.ixravik.ui3;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

import com.ixravik.d.d.a.dialog.SettingsDialog;

public class SettingsPanel  extends JPanel {


	FlowLayout layout = new FlowLayout();
	public SettingsPanel()  {
		try  {
			initComponents();
		}
		 catch (Exception e) {
			e.printStackTrace();
		}
	}

JButton loadButton = new JButton();
JButton saveButton = new JButton();
	void initComponents() throws Exception {
	this.setLayout(layout);
	// The button captions are produced by decodeString at run time.
	loadButton.setText(decodeString(""));
	loadButton.addActionListener(new LoadButtonListener(this));
	saveButton.setText(decodeString(""));
	saveButton.addActionListener(new SaveButtonListener(this));
	this.add(loadButton, null);
	this.add(saveButton, null);
	}
	
	void saveSettings(ActionEvent event) {
	   	JFileChooser fileChooser = new JFileChooser();
			// The chooser lists directories and files with the one added extension, matched in
			// lower case, as ExtensionFileFilter.accept does.
			ExtensionFileFilter filter = new ExtensionFileFilter();
			filter.addExtension(decodeString(""));
			filter.setDescription(decodeString(""));
      fileChooser.setFileFilter(filter);
      int returnVal = fileChooser.showSaveDialog(this);
      HashMap settings;
      // Cancel or an error skips writing the file and updating the properties, but control still
      // reaches the submit step below.
      if (returnVal != JFileChooser.APPROVE_OPTION )  settings = SettingsPanel2.selections;  else {
        System.out.println(decodeString("") +fileChooser.getSelectedFile().getName());
        System.out.println(SettingsPanel2.selections);
				//now save these settings to the properties also.
				Properties properties = toProperties(SettingsPanel2.selections);
				// Publishes the latest saved properties on the shared main panel for any code that
				// reads SettingsMainPanel.getInstance().properties.
				SettingsMainPanel.getInstance().properties = properties;
				settings = SettingsPanel2.selections;
			if (settings != null) {
				try {
					// The nested map is written unflattened. saveMap reports a missing path
					// itself; other failures are printed here, and submission still goes ahead.
					XmlMapStore.saveMap(SettingsPanel2.selections, fileChooser.getSelectedFile().getCanonicalPath());
				}  catch (Exception e) { 
					e.printStackTrace(); }
			}
				settings = SettingsPanel2.selections;
      }
			// Runs after both approve and cancel whenever selections is non-null. Index 0 holds a
			// fixed tag and index 1 the properties, and submit happens before the dialog is hidden
			// and disposed.
			if (settings != null) {
			Properties properties = toProperties(SettingsPanel2.selections);
			Vector v  = new Vector();
			v.add(decodeString(""));
			v.add(properties);
			SettingsDialog.getInstance().owner.submit(v);
			SettingsDialog.getInstance().setVisible(false);
			 SettingsDialog.getInstance().dispose();
			}
		
		}
	

	void loadSettings(ActionEvent event) {	
      JFileChooser fileChooser = new JFileChooser();
			ExtensionFileFilter filter = new ExtensionFileFilter();
			filter.addExtension(decodeString(""));
			filter.setDescription(decodeString(""));
      fileChooser.setFileFilter(filter);
      int returnVal = fileChooser.showOpenDialog(this);
      // Any result other than approve leaves the current selections untouched.
      if (returnVal == JFileChooser.APPROVE_OPTION) {
        System.out.println(decodeString("") +fileChooser.getSelectedFile().getName());
				try {
					// loadMap returns null when the file cannot be opened, and that null replaces
					// the selections before restoreSelections runs.
					SettingsPanel2.selections = XmlMapStore.loadMap(fileChooser.getSelectedFile().getCanonicalPath());
					SettingsPanel2.restoreSelections();
				} catch (Exception e) {
					e.printStackTrace();
				}
        }
		}

	/**
	 * Flattens the nested selection maps into properties, each keyed by the
	 * outer key joined with the inner key.
	 */
	private Properties toProperties(HashMap selections) {
		Properties props = new Properties();
		//create vector of selections.
		Vector selectionValues = new Vector();
		Vector selectionKeys = new Vector();
		// Keys and values are paired by walking keySet() and values() of the same unchanged map
		// together, which relies on both visiting entries in matching order.
		Iterator valIt = selections.values().iterator();
		Iterator  keyIt =selections.keySet().iterator();
		while (keyIt.hasNext()) {
			selectionKeys.add(keyIt.next());
			selectionValues.add(valIt.next());
		}
		System.out.println(decodeString("") + selectionKeys);

		//iterate the selections.keySet
		for (int i = 0; i < selectionKeys.size(); i++) {
			// Every outer value must be a HashMap whose values are OptionRow objects, or the casts
			// throw ClassCastException.
			HashMap aSelection = (HashMap) selectionValues.elementAt(i);
			Iterator valIt2 = aSelection.values().iterator();
			Iterator keyIt2 = aSelection.keySet().iterator();
			while (keyIt2.hasNext()) {
				OptionRow inc =  (OptionRow) valIt2.next();
				// Keys are joined with nothing between them, so outer "ab" with inner "c" and
				// outer "a" with inner "bc" both give "abc", and the later put wins. getValue()
				// must not return null, since trim() is called on it.
				props.put(selectionKeys.elementAt(i) + "" + keyIt2.next(), inc.getValue().trim());
			}
		}
		System.out.println(props);
		return props;
	}

	/**
	 * Uses the same position-keyed XOR as the other panels, with its own five keys.
	 */
	private static String decodeString(String s)
    {
        char ac[] = s.toCharArray();
        for(int k = 0; k < ac.length; k++)
        {
            switch(k % 5)
            {
            default:
                ac[k] = (char)(ac[k] ^ 0x70);
                break;

            case 3: // '\003'
                ac[k] = (char)(ac[k] ^ 0x75);
                break;

            case 2: // '\002'
                ac[k] = (char)(ac[k] ^ 0x57);
                break;

            case 1: // '\001'
                ac[k] = (char)(ac[k] ^ 0xe);
                break;

            case 0: // '\0'
                ac[k] = (char)(ac[k] ^ 0x57);
                break;
            }
        }
        return new String(ac);
    }
	

  
}
