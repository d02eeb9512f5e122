/*
 * Builds the settings screen as a BorderLayout panel holding a toolbar, a status label, a
 * SettingsPanel2 check panel and a SettingsPanel with load and save buttons. The check panel gets
 * one check box per file found in a folder, and each box reports clicks back to it. A single
 * shared panel is kept in a static field, read through getInstance; SettingsPanel stores the
 * flattened properties from a save in this panel.
 */
package com.ixravik.ui3;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import com.ixravik.d.d.a.dialog.SelectionController;

public class SettingsMainPanel extends JPanel {

  public Properties properties = null;
	public SelectionController dialog = null;
    /**
     * Default constructor.
     */
    public SettingsMainPanel() {

        super();
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // If initComponents throws, the trace is printed and instance = this is skipped, so a
        // half-built panel is not published from here.
        try {
        	  initComponents();
        	  // Each successful construction replaces whatever getInstance returned before with
        	  // this object.
        	  instance = this;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

      JToolBar toolBar = new JToolBar();
      JLabel statusLabel = new JLabel();
	BorderLayout borderLayout = new BorderLayout();
	SettingsPanel settingsPanel = new SettingsPanel();

	    /**
     * Component initialization.
     */
    private void initComponents() throws Exception  {
        setLayout(borderLayout);
        statusLabel.setText(" ");
        // Each region name comes from decodeString at run time; BorderLayout rejects an unknown
        // name, and the constructor's catch would then print that failure.
        add(toolBar, decodeString(""));
        add(statusLabel, decodeString(""));
        add(checkPanel, decodeString(""));
	add(settingsPanel, decodeString(""));
        populateChecks();
    }

    /**
     * Though declared below the constructor, this field initializer runs before the constructor
     * body, so checkPanel already exists when initComponents adds it.
     */
    SettingsPanel2 checkPanel = new SettingsPanel2();
		/**
     * Adds a check box for every file in the settings folder, labelled with
     * the file name minus its first 11 and last 8 characters.
     */
    protected void populateChecks() {
			// The folder is the value of a system property joined with a fixed name; it must exist
			// as a directory, because list() returns null otherwise.
			String  dirname= System.getProperty(decodeString(""));
			String pathname = dirname + File.separator + decodeString("");
			File folder = new File(pathname);
			String[] filenames = folder.list();
	GridBagConstraints c = new GridBagConstraints();
      c.insets = new Insets(2,2,2,2);
      c.anchor = c.WEST;
	//create the checkBoxes and add to contentPanel		
		checkPanel.contentPanel.setLayout(new GridBagLayout());
		for (int i = 0; i < filenames.length; i++) {
			   // Each name needs at least 19 characters. A 25-character name yields the label made
			   // of characters 11 to 16, which is six characters long.
			   JCheckBox chk= new JCheckBox(filenames[i].substring(11, filenames[i].length()-8));

			   chk.addActionListener(checkPanel);
         // Each box sits on its own row in column 0, in whatever order File.list returned the
         // names.
         c.gridx = 0; c.gridy = i; 
         c.weightx = 0; c.weighty = 0;
         checkPanel.addComponent(chk, c );
		}
	}
    
      /** Returns an instance of this class. */
  public static SettingsMainPanel getInstance() {
    return instance;
  }
  
  /**
   * Runs on class initialization, so the first getInstance call builds the panel and scans the
   * folder; the assignment stores the object even when initComponents failed.
   */
  private static SettingsMainPanel instance = new SettingsMainPanel();  

/**
 * XORs each character with one of five keys, picked by its index mod 5, so the output is as long
 * as the input.
 */
private static String decodeString(String s) {
	char ac[] = s.toCharArray();
	for(int k = 0; k < ac.length; k++)
	{
		switch(k % 5)
		{
		default:
		    ac[k] = (char)(ac[k] ^ 0x64);
		    break;

		case 3: // '\003'
		    ac[k] = (char)(ac[k] ^ 0x66);
		    break;

		case 2: // '\002'
		    ac[k] = (char)(ac[k] ^ 0x4a);
		    break;

		case 1: // '\001'
		    ac[k] = (char)(ac[k] ^ 0x11);
		    break;

		case 0: // '\0'
		    ac[k] = (char)(ac[k] ^ 0x34);
		    break;
		}
	}
	return new String(ac);
}

}
