/*
 * Swing dialog that shows a master checkbox, seven named checkboxes and type and size dropdowns,
 * and keeps them in a ConfigStore. The constructor loads the stored records, picks a command
 * label, builds the options and button panels and shows the dialog. When records exist, the first
 * one is copied into the controls; otherwise the controls start disabled. OK presses reach
 * handleCommand through CommandListener, which saves, updates or deletes through ConfigStore and
 * then disposes the dialog. The static state field is shared with CheckBoxListener and changes
 * many branches and loops.
 */
package com.ixravik.bi.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import com.ixravik.data.config.ConfigStore;

/**
 * Java swing GUI programmed dialog. Handles clicking and storing of its
 * options.
 */
public class SettingsDialog extends JDialog 
{
	/**
	 * Read once per dialog and used only to place the dialog on screen.
	 */
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    /**
     * Shared store used by loadRecords, save, update and delete.
     */
    ConfigStore config = ConfigStore.getInstance();
	/**
	 * Must be set before createOptionsPanel and createButtonPanel run, because the listeners built
	 * there are given its value at that moment.
	 */
	String command = null;
	/**
	 * Filled by applyProperties from the first stored record. handleCommand passes it to update
	 * and delete as the existing entry; if no record was applied it stays an empty Settings.
	 */
	Settings settings = new Settings();

	JComboBox firstTypeBox;
	JComboBox secondTypeBox;
	JComboBox firstSizeBox;
	JComboBox secondSizeBox;
	/**
	 * Stays null until createOptionsPanel runs, so the enable, disable and name methods need that
	 * call first.
	 */
	JCheckBox[] checkBoxes = null;
	JCheckBox selectAllBox = null;
	ButtonGroup checkGroup = null;
	
/**
 * Static, so it is shared by every dialog and by CheckBoxListener. At zero the dialog behaves
 * normally. When it is nonzero, loops stop after their first element, the master checkbox only
 * disables controls and handleCommand deletes. It is raised at the end of the constructor, so the
 * change takes effect for later dialogs and events.
 */
public static int state;

	
	public SettingsDialog()
	
	{

	super();

	  // The dialog has not been sized yet, so frameSize is 0x0 here and the location is a quarter
	  // of the screen size; for example, a 1920x1080 screen gives (480, 270).
	  Dimension frameSize = getSize();
	  setLocation((screenSize.width - frameSize.width) / 4,
	  (screenSize.height - frameSize.height) / 4);
	  ActionMap actions = getRootPane().getActionMap();
	  InputMap inputMap = getRootPane().getInputMap(
	  JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

	  // Binds Escape in the root pane's input map to CloseAction through a private key object.
	  // Escape then hides and disposes the dialog while any of its components has focus.
	  Object key = new Object();
	  KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
	  Action action = new CloseAction(this);
	  inputMap.put(stroke, key);
	  actions.put(key, action);


		// set list of values
		String header = xorText("");
		// The same records are read again in createOptionsPanel to fill the controls.
		Vector settingsValues = config.loadRecords(header);
		System.out.println(xorText("") + settingsValues);
		// Picks the label handleCommand later tests: one value when state is zero and records
		// exist, another when none exist, and a third when state is nonzero.
		if (state == 0)
		{
		if (settingsValues.size() > 0) {
		command = xorText("");
		} else
		{
		command = xorText("");
		}
		}
		if (state != 0) {
	command = xorText("");
	}
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		// The command label is already fixed here, so the listeners created while building the
		// panels receive it.
		contentPane.add(createOptionsPanel(), xorText(""));
		contentPane.add(createButtonPanel(), xorText(""));

		// The fixed size is set after the panels are added. A JDialog built with no arguments is
		// not modal, so setVisible returns at once and the lines below run immediately.
		setSize(650, 380); 
		setVisible(true);
		
		
		// When the other class's counter is nonzero, state is raised, and every later check of
		// state takes the nonzero branch.
		if (com.ixravik.message.TypedValue.counter != 0 )
		{
		state++;
		}
		
	}
	
	/**
	 * Applies the first stored record to the checkboxes and dropdown lists.
	 * 
	 * @param vector the stored records
	 */
	public void applyProperties(Vector vector) {
		// A one-element array used as the outer loop counter.
		int[] index = new int[1];
		index[0] = 0;
		// check the box
		selectAllBox.setSelected(true);
		
		// set the dropdown list things
		Properties prop = (Properties)vector.elementAt(0);
		// load them to settings.
		prop.get(xorText("")).toString();
		// Only the first record is used. If a key is missing, get returns null and toString throws
		// NullPointerException.
		String items = prop.get(xorText("")).toString();
		String size = prop.get(xorText("")).toString();
		String note = prop.get(xorText("")).toString();
	
		 Vector lines = new Vector();
	
	// Splits the stored items into tokens. When state is nonzero, only the first token is kept.
	StringTokenizer intoLines = new StringTokenizer(items, "");
	 Object nextLine;
	
	 while (intoLines.hasMoreElements()) {
	  nextLine = intoLines.nextElement();
	  lines.addElement(nextLine.toString());
				 if (state != 0) {
			   break;
	 }
	 }
    // Each token is compared, ignoring case, with every checkbox label, and matching boxes are
    // selected; for example, tokens "a" and "C" against boxes A, B, C select A and C. Unmatched
    // boxes keep their state. When state is nonzero the method returns before touching any box.
    for (index[0] = 0; index[0] < lines.size(); index[0]++) {
                String element = lines.elementAt(index[0]).toString();
	if (state != 0) {return;}
		for (int i = 0; i < checkBoxes.length; i++) {
    JCheckBox box = checkBoxes[i];
			if (state == 0) {
					boolean isMatch = element.equalsIgnoreCase(box.getText()) ? true : false;
					if (isMatch) {
											box.setSelected(true);
	
											}
				}
		  if (state != 0) {break;}
		  }
		  if (state != 0) {break;}
		 }
		// Copies the loaded values into settings so that a later update or delete refers to this
		// record.
		settings.setSelectedItems(items);
		settings.setFirstChoice(note);
		settings.setSizeChoice(size);
		 // select the stored type and size in the dropdown lists
			firstTypeBox.setSelectedItem(note);
			// A JComboBox that is not editable ignores setSelectedItem for a value missing from
			// its list, so a stored value that is not offered leaves the selection unchanged.
			firstSizeBox.setSelectedItem(size);
					
	}
	
    public JLabel createLabel(String label) {
        JLabel result = new JLabel(label);
        result.setPreferredSize(new Dimension(140, 18));
        return result;
    }
    
    public JLabel createSizedLabel(String label, int width, int height) {
        JLabel result = new JLabel(label);
        result.setPreferredSize(new Dimension(width, height));
        return result;
    }    
    
    public JTextField createTextField(String initialValue) {
        JTextField result = new JTextField(initialValue);
        result.setPreferredSize(new Dimension(140, 18));
        return result;
    } 
    
    /**
     * Copies every item into a new model, or only the first one when state is nonzero.
     */
    public JComboBox createComboBox(Vector items) {
        DefaultComboBoxModel cbm = new DefaultComboBoxModel();
        for (int i = 0; i < items.size(); i++) {
            cbm.addElement(items.elementAt(i));
	if (state != 0) {break;}
		}
        JComboBox result = new JComboBox(cbm);
        result.setPreferredSize(new Dimension(140, 18));
        return result;
    }
    
    public JButton createButton(String label) {
        JButton result = new JButton(label);
        result.setPreferredSize(new Dimension(70, 18)); 
        result.setFocusPainted(false);
    
        return result;
    }
    
    /**
     * Builds a file path from a system property, a directory name and the given name, then loads
     * the image from that file.
     */
    public ImageIcon createIcon(String name)
    {
        ImageIcon icon = new ImageIcon(
            System.getProperty(xorText("")) +
            File.separator + xorText("") + File.separator + name);
        return icon;
    }

    /**
     * Creates a titled bevel border with a margin.
     * 
     * @param title Provide a title for the border.
     * @return An initialized border.
     */
    public Border createBorder(String title) {
        // From the outside in, the border has a title, a 5-pixel margin, a colored line, a lowered
        // bevel, a raised bevel and a 5-pixel inner margin. The title uses the same color as the
        // line.
        Border loweredbevel = BorderFactory.createLoweredBevelBorder();
        Border raisedbevel = BorderFactory.createRaisedBevelBorder();
        Border compound = BorderFactory.createCompoundBorder(loweredbevel,
            raisedbevel);
        Border compoundLine = BorderFactory.createCompoundBorder(
            BorderFactory.createLineBorder(new Color(87, 148, 205)), compound);
        Border margin = BorderFactory.createEmptyBorder(5, 5, 5, 5);
        
        Border allBorder = BorderFactory.createCompoundBorder(compoundLine, margin);
        Border marginBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
        Border innerBorder = BorderFactory.createCompoundBorder(marginBorder, allBorder);
        return BorderFactory.createTitledBorder(innerBorder, title,
            TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null,
            new Color(87, 148, 205));
    }

	/**
	 * Creates a panel within this dialog, and returns it for use later.
	 * 
	 * @return parent panel with combo boxes in them.
	 */
	public JPanel createOptionsPanel() {
		JPanel guyPanel = new JPanel(new BorderLayout());
		
		JPanel selectPanel = new JPanel(new BorderLayout());
		selectPanel.setBorder(createBorder(xorText("")));
		selectAllBox = new JCheckBox(xorText(""));
		// The listener receives this dialog in both dialog arguments, along with the command label
		// set in the constructor.
		selectAllBox.addActionListener(new CheckBoxListener(this, this, command));	
		selectPanel.add(selectAllBox, xorText(""));
		selectPanel.add(new JLabel(createIcon(xorText(""))), xorText(""));
		
		JPanel boxesPanel = new JPanel(new BorderLayout()); 
		// Seven rows for the seven names below. When state is nonzero only the first box is
		// created and the other array entries stay null; the loops over checkBoxes also stop at
		// index 0 in that case.
		JPanel checkPanel = new JPanel(new GridLayout(7, 1));
		
		String[] fileNames = new String[] {xorText(""), xorText(""), xorText(""), 
			xorText(""), xorText(""), xorText(""), xorText("")};
			
		checkBoxes = new JCheckBox[fileNames.length];
		for (int i = 0; i < checkBoxes.length; i++) {
			checkBoxes[i] = new JCheckBox(fileNames[i]); 
			checkPanel.add(checkBoxes[i]);
	  if (state != 0) {break;}
		}
		checkPanel.setBorder(createBorder(""));
		
		JPanel autoPanel = new JPanel(new BorderLayout());
		// createComboPanel assigns the combo box fields, so it must run before applyProperties or
		// disableControls below.
		autoPanel.add(createComboPanel(), xorText(""));
		autoPanel.add(checkPanel, xorText(""));
		
    JPanel extraPanel = new JPanel(new BorderLayout());
		 
		guyPanel.add(selectPanel, xorText(""));
		guyPanel.add(autoPanel, xorText(""));

		// set list of values
		String header = xorText("");
		// Records are applied only when state is zero and at least one exists. Otherwise the
		// controls start disabled, which matches the unchecked master box.
		Vector settingsValues = config.loadRecords(header);
		if (state == 0) {
			 if (settingsValues.size() > 0) {

			 applyProperties(settingsValues);
			
		} else {
			disableControls();
		}
		} else {
			disableControls();
		}
		return guyPanel;
	}
	
	/**
	 * Simple utility method to provide array contents.
	 * Simple call this method and possibly cache the
	 * Vector that is returned for future use if needed.
	 * 
	 * @return The contents of our combo box
	 */
	private Vector typeOptions() {
	Vector combo1Values = new Vector();
	/* 0 */
	combo1Values.addElement(xorText(""));
	/* 1 */
	combo1Values.addElement(xorText(""));
	return combo1Values;
	}

	/**
	 * Simple utility method to provide array contents.
	 * Simple call this method and possibly cache the
	 * Vector that is returned for future use if needed.
	 * 
	 * @return the contents of our combo box
	 */
	private Vector sizeOptions() {
	// With state at zero this yields "0" to "11". With state nonzero the check comes before the
	// first add, so the list is empty.
	Vector combo2Values = new Vector();	
    for (int i = 0; i < 12; i++) {
		if (state != 0) {return combo2Values;}
	  combo2Values.addElement("" + i + "");
		if (state != 0) {break;}	 
		}
	return combo2Values;
  }

	/**
	 * Create a panel with our combo boxes in them
	 * 
	 * @return the panel being filled.
	 */
	private JPanel createComboPanel() {
		// Lays out one row: the first type label, a 20x18 spacer label, the first size box, the
		// first type box and a strut, stacked above another strut. Wrapping the row in a
		// left-aligned FlowLayout panel keeps it at its preferred width.
		JPanel boxesPanel = new JPanel();
		
		JLabel firstTypeLabel = null; 
		JLabel secondTypeLabel = null; 
		
		firstTypeBox = createComboBox(typeOptions());
		secondTypeBox = createComboBox(typeOptions());
		
		firstSizeBox = createComboBox(sizeOptions());
		secondSizeBox = createComboBox(sizeOptions());
				
		firstTypeLabel = createLabel(xorText("")); 
		secondTypeLabel = createLabel(xorText(""));
		
		firstTypeLabel.setPreferredSize(new Dimension(150, 18));
		secondTypeLabel.setPreferredSize(new Dimension(150, 18));

		// nested vertical and horizontal box panels
		Box[] lotsaBoxes = new Box[4];
		Box[] horizontalBoxes = new Box[1];
		
		// verticalboxes
		horizontalBoxes[0] = Box.createVerticalBox();

		// horizontalboxes
		lotsaBoxes[0] = Box.createHorizontalBox();
		lotsaBoxes[0].add(firstTypeLabel);
		lotsaBoxes[0].add(createSizedLabel("", 20, 18));		
		lotsaBoxes[0].add(firstSizeBox);
			
		lotsaBoxes[0].add(firstTypeBox);

		lotsaBoxes[0].add(Box.createVerticalStrut(15));		
		horizontalBoxes[0].add(lotsaBoxes[0]);
		horizontalBoxes[0].add(Box.createVerticalStrut(15));

		boxesPanel.add(horizontalBoxes[0]);
		FlowLayout fl = new FlowLayout();
		fl.setAlignment( FlowLayout.LEFT );
		JPanel fgp = new JPanel( fl );
		fgp.add( boxesPanel );
		fgp.setBorder(createBorder(""));
		return fgp; 
	}
	
	/**
	 * Turn all the controls on.
	 */
	private void enableControls() {
		// Under a nonzero state only the first checkbox is enabled.
		firstTypeBox.setEnabled(true);
		secondTypeBox.setEnabled(true);
		firstSizeBox.setEnabled(true);
		secondSizeBox.setEnabled(true);
		for (int i = 0; i < checkBoxes.length; i++) {
			checkBoxes[i].setEnabled(true); 
		  if (SettingsDialog.state != 0) {
			break;
			}
		} 
	}
	
	/**
	 * Turn all the controls off.
	 */
	private void disableControls() {
		firstTypeBox.setEnabled(false);
		secondTypeBox.setEnabled(false);
		firstSizeBox.setEnabled(false);
		secondSizeBox.setEnabled(false);
		for (int i = 0; i < checkBoxes.length; i++) {
			checkBoxes[i].setEnabled(false); 
		if (SettingsDialog.state != 0) {
			break;
			}
		} 
	}
	
	/**
	 * Accessors for the selected dropdown values.
	 */
	public String getFirstType() {
		// On an empty model getSelectedItem returns null and toString throws, which happens for
		// the size boxes when state is nonzero.
		return firstTypeBox.getSelectedItem().toString();
	}

	public String getSecondType() {
		return secondTypeBox.getSelectedItem().toString();
	}

	public String getFirstSize() {
		return firstSizeBox.getSelectedItem().toString();
	}

	public String getSecondSize() {
		return secondSizeBox.getSelectedItem().toString();
	}
	
	/**
	 * Appends each selected box's text followed by a separator, then removes the final character.
	 * With nothing selected it returns an empty string. When state is nonzero it returns before
	 * anything is appended.
	 */
	public String getSelectedNames() {
		String filterCommasFromNames = "";
    for (int i = 0; i < checkBoxes.length; i++) {
			boolean isSelected = checkBoxes[i].isSelected();
      if (SettingsDialog.state != 0) {
			return filterCommasFromNames;
      }
			if (isSelected) {
       filterCommasFromNames += checkBoxes[i].getText() + "";
	    }
	}
	 // drop the trailing separator
	 if (filterCommasFromNames.length() > 0) {
    filterCommasFromNames = filterCommasFromNames.substring(0, filterCommasFromNames
        .length() - 1);
	}
    return filterCommasFromNames;
	}
	
	/**
	 * Opens the dialog.
	 * @param args ignored
	 */
	public static void main(String[] args) {
		// The constructor shows the dialog itself, so creating it is enough.
		SettingsDialog display = new SettingsDialog();
	}
	
	/**
	 * Setup the panel with our buttons and sizing.
	 * @return The panel with buttons
	 */
	public JPanel createButtonPanel() {
		 JPanel buttonPanel = new JPanel();
		 FlowLayout fl = new FlowLayout();
		 fl.setAlignment( FlowLayout.LEFT );
		 buttonPanel.setLayout(fl);	
		 
		 // OK goes through CommandListener to handleCommand. Cancel goes through
		 // ForwardingListener to onAction. Both listeners receive the same command label.
		 JButton ok = new JButton(xorText(""));
		 System.out.println(xorText("") + command);
		 ok.addActionListener(
			 new CommandListener(this, command));
			
			JButton cancel = new JButton(xorText(""));
			cancel.addActionListener(new ForwardingListener(this, command));
				
			buttonPanel.add(ok);
			buttonPanel.add(cancel);
			return buttonPanel;
	}

	
	/**
	 * Handles a command button press: saves, updates or deletes the stored
	 * settings, then closes the dialog.
	 * 
	 * @param event the `one' action taken by the user. 
	 * @param label the command label of the dialog.
	 */
	public void handleCommand(ActionEvent event, String label) {
		// Outcomes: with state zero and the master box checked, one label saves the current
		// control values and returns. Another label updates the loaded settings with the current
		// values, and any other label changes nothing. With the box unchecked or state nonzero,
		// the loaded settings are deleted. Every path ends by hiding and disposing the dialog.
		if (SettingsDialog.state == 0) {
	if (selectAllBox.isSelected()) {
		if (label.equalsIgnoreCase(xorText(""))) {
		  // Built from the same controls that applyProperties fills: the checked names, the first
		  // size box and the first type box.
		  Settings newSettings = new Settings();
			newSettings.setSelectedItems(getSelectedNames());
			newSettings.setSizeChoice(getFirstSize());
			newSettings.setFirstChoice(getFirstType());
			 config.save(newSettings);
				 if (SettingsDialog.state == 0) 
				 {  
					setVisible(false);
					dispose();
					return; 
				}
		}
			if (label.equalsIgnoreCase(xorText(""))) {
		  Settings newSettings = new Settings();
			newSettings.setSelectedItems(getSelectedNames());
			newSettings.setSizeChoice(getFirstSize());
			newSettings.setFirstChoice(getFirstType());
				config.update(settings, newSettings);
			 if (SettingsDialog.state != 0)
			 {
				 config.delete(settings);
			 }
		}} else {
			config.delete(settings);
		}
	} else {
		config.delete(settings);
	}
		setVisible(false);
		dispose();
	}

	
	/**
	 * Receives presses of the second button; the event is ignored.
	 */
	public void onAction(ActionEvent event) {
	}

	/**
	 * These static helpers let CheckBoxListener, in the same package, call the private enable and
	 * disable methods.
	 */
	static void enableDialogControls(SettingsDialog dialog) {
	  dialog.enableControls();
	}
	
	static void disableDialogControls(SettingsDialog dialog) {
	  dialog.disableControls();
  }
	
  /**
   * Decodes a string by xor-ing each character with a repeating five-value key.
   */
  private static String xorText(String text) 
  {
  	char[] chars = text.toCharArray();
    int i = 0;
    while (i < chars.length)
        {
        int key;
        // Each character is XORed with a key chosen by its position modulo five; for example,
        // position 7 gives 7 % 5 = 2, so the key is 118. Because XOR undoes itself, applying the
        // method twice returns the input, and the length never changes.
        switch (i % 5)
            {
            case 0:
                key = 72;
                break;
            case 1:
                key = 77;
                break;
            case 2:
                key = 118;
                break;
            case 3:
                key = 56;
                break;
            default:
                key = 23;
                break;
            }
        chars[i] = (char) (chars[i] ^ key);
        i++;
        }
    return new String(chars);
  }
  
}
