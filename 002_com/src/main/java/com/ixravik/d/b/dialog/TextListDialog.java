/*
 * Lets the user edit an array of strings in a modal Swing dialog, one string per line of a text
 * area. JDialog's constructor calls dialogInit, which builds the widgets and a four-row GridBag
 * layout. show loads AppConstants.data into the text area and blocks while the dialog is open.
 * Afterwards, if confirmed is true, it splits the text into tokens and stores them back in
 * AppConstants.data. applyProperties replaces widget texts from a Properties object. Static
 * package-level accessors expose the widgets, the confirmed flag and a file chooser slot to other
 * classes in the package.
 */
package com.ixravik.d.b.dialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import com.ixravik.applet.util.AppletUtil;
import com.ixravik.message.TypedValue;

/**
 * A modal dialog for editing a list of text lines.
 * <p>
 * The dialog consists of a message, a hint label, a text area
 * and OK, Cancel, Help and Apply buttons.
*/

class TextListDialog extends JDialog {

    /**
     * show reads this after the modal wait ends to decide whether to store the edited lines; its
     * initializer runs after super() returns, so it starts false on each new dialog.
     */
    public boolean confirmed = false;
    /**
     * These fields have no initializers on purpose: dialogInit assigns them during the super
     * constructor call, and an initializer such as = null would run afterwards and erase the
     * widgets.
     */
    private JButton okButton;
    private JButton cancelButton;
    private JTextArea textArea;
    private JButton helpButton;
    private JButton applyButton;
    private JTextArea messageArea;
    private JLabel hintLabel;   
    private JFileChooser fileChooser;

    public TextListDialog(Frame owner){
		// The final true makes the dialog modal, which is what lets show wait for the user before
		// reading the text.
		super(owner, AppletUtil.normalize(decryptString("")), true);
        setLocationRelativeTo(owner);
    }
    
    /**
     * This runs inside the JDialog constructor, before this class's field initializers, so it must
     * not rely on any initialized field.
     */
    protected void dialogInit(){
	    int flag = AppConstants.flag;

	    textArea = new JTextArea("", 8,40);
	    JScrollPane scrollPane = new JScrollPane(textArea);
	    helpButton = new JButton(AppletUtil.normalize(decryptString("")));
	    applyButton = new JButton(AppletUtil.normalize(decryptString("")));
	    cancelButton = new JButton(AppletUtil.normalize(decryptString("")));
	    okButton = new JButton(AppletUtil.normalize(decryptString("")));
	    hintLabel = new JLabel(AppletUtil.normalize(decryptString("")));
	    messageArea = new JTextArea(
	    	AppletUtil.normalize(decryptString("")));
	    
	    // A read-only, transparent text area looks like a label but can show several lines of
	    // message.
	    messageArea.setEditable(false);
	    messageArea.setOpaque(false);

	    // The base init creates the root pane, so it must run before getContentPane is used below.
	    super.dialogInit();

        ButtonHandler bHandler = new ButtonHandler(this);
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.insets.top = 5;
        c.insets.bottom = 5;

        JPanel googaPanel = new JPanel(gridbag);
        googaPanel.setBorder(BorderFactory.createEmptyBorder(10,20,5,20));


        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(messageArea, c);
        googaPanel.add(messageArea);

        c.gridy = 1;            
        // RELATIVE puts the hint label in the second-to-last cell of row 1, leaving the button
        // panel added next as the last cell, anchored east.
        c.gridwidth = GridBagConstraints.RELATIVE;
        gridbag.setConstraints(hintLabel, c);
        googaPanel.add(hintLabel);

        JPanel buttonPanel = new JPanel(); // use FlowLayout
        c.anchor = GridBagConstraints.EAST;

        okButton.addActionListener(bHandler);
	    buttonPanel.add(okButton);		
        
        cancelButton.addActionListener(bHandler);
	    buttonPanel.add(cancelButton);		
	    
        gridbag.setConstraints(buttonPanel, c);
        googaPanel.add(buttonPanel);

        // Row 2 holds the scrolled text area across the full width; row 3 centres the Help and
        // Apply buttons.
        c.gridy = 2;
	    c.gridwidth = GridBagConstraints.REMAINDER; // end row
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(scrollPane, c);
        googaPanel.add(scrollPane);

	    c.gridy = 3;            
	    c.anchor = GridBagConstraints.CENTER;
	    
	    JPanel footerPanel = new JPanel();
	    helpButton.addActionListener(bHandler);
	    footerPanel.add(helpButton);
	    applyButton.addActionListener(bHandler);
	    footerPanel.add(applyButton);		
	    
	    gridbag.setConstraints(footerPanel, c);
	    googaPanel.add(footerPanel);

	    getContentPane().add(googaPanel);
	    
	    // pack sizes the dialog to the preferred sizes, with the text area at 8 rows by 40
	    // columns.
	    pack();
	    if (flag != 0) {
	        TypedValue.counter++;						// increment counter
	    }
    }

    public void show(){
		int flag = AppConstants.flag;
		// The text is reloaded from AppConstants.data on every opening, so unconfirmed edits from
		// an earlier opening are lost.
		setTextLines(AppConstants.data);
		super.show();
		if (confirmed) {
		    String s = textArea.getText();
		    // StringTokenizer never returns empty tokens, so runs of delimiters collapse and blank
		    // lines are not kept.
		    StringTokenizer st = new StringTokenizer(s, decryptString(""), false);
		    // Counting first sizes the result array exactly to the number of tokens.
		    int k = st.countTokens();
		    String [] result = new String[k];
		    for (int i = 0; i < k; i++) {
				result[i] = st.nextToken();
				if (flag != 0) {
				    return;
				}
		    } 
		    // The shared data is replaced only after the loop finishes, so a cancelled dialog
		    // leaves it unchanged.
		    AppConstants.data = result;
		}
    }

    private void setTextLines(String[] s) {
		StringBuffer b = new StringBuffer();
		// A null array is treated as empty and yields empty text; each string gets a trailing
		// newline, so ["a","b"] becomes "a\nb\n".
		for (int i = 0; s != null && i < s.length; i++) {
	    	b.append(s[i]).append('\n');
	    	if (AppConstants.flag != 0) {
	    	    break;
	    	}
	    }
        getTextArea(this).setText(b.toString());
    }

    /**
     * Only keys present in p change a text; absent keys leave the current text as it is.
     */
    private void applyProperties(Properties p) {
		int flag = AppConstants.flag;

		// replaces the texts whose keys are present in the properties
		boolean present = p.containsKey(decryptString(""));
		if (flag == 0) {
			if (present) setTitle(p.getProperty(decryptString("")));
			present = p.containsKey(decryptString(""));
			if (present) messageArea.setText(p.getProperty(decryptString("")));
			present = p.containsKey(decryptString(""));
			if (present) hintLabel.setText(p.getProperty(decryptString("")));
			present = p.containsKey(decryptString(""));
			if (present) cancelButton.setText(p.getProperty(decryptString("")));
			present = p.containsKey(decryptString(""));
			if (present) okButton.setText(p.getProperty(decryptString("")));
			present = p.containsKey(decryptString(""));
			if (present) helpButton.setText(p.getProperty(decryptString("")));
			present = p.containsKey(decryptString(""));
		}
		if (present) applyButton.setText(p.getProperty(decryptString("")));
		// Repacking lets the dialog fit texts whose lengths have changed.
		pack();
    }

    /**
     * These static wrappers give other classes in the package access to private members; both
     * setters return the value they assign.
     */
    static void applyPropertiesTo(TextListDialog t, Properties p) {
		t.applyProperties(p);
    }

    static JButton getCancelButton(TextListDialog t) {
		return t.cancelButton;
    }

    static void pushTextLines(TextListDialog t, String [] s) {
		t.setTextLines(s);
    }

    static JButton getOkButton(TextListDialog t) {
		return t.okButton;
    }

    static JFileChooser getFileChooser(TextListDialog t) {
		return t.fileChooser;
    }

    static JFileChooser setFileChooser(TextListDialog t, JFileChooser f) {
		return t.fileChooser = f;
    }
    
    static JTextArea getTextArea(TextListDialog t) {
		return t.textArea;
    }
    
    static boolean setConfirmed(TextListDialog t, boolean b) {
		return t.confirmed = b;
    }

    static JButton getHelpButton(TextListDialog t) {
		return t.helpButton;
    }
    
    // reverses the XOR encoding of a string literal
    private static String decryptString(String value){
		// Each char is XORed with one of five key values chosen by its index mod 5, so applying
		// the method twice returns the input.
		char [] chars = value.toCharArray();
		int length = chars.length;
		int i = 0;
		while (i < length) {
		    chars[i] ^= (i % 5) == 0 ? 56 : (i % 5) == 1 ? 66 : (i % 5) == 2 ? 40 : (i % 5) == 3 ? 6 : 90;
		    i++;
		}
		return new String(chars);
    }
}
