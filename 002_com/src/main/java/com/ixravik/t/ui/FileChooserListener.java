/*
 * Handles clicks on a TextInputDialog's buttons, and the static ChooserState.flag decides what
 * each button does. With flag 0, the button from getOkButton installs a chooser from ChooserState,
 * and the button from getCancelButton opens a file chooser and appends the chosen path, escaped
 * and quoted, to the input area. Any other source goes to the final step, which marks the dialog
 * confirmed only for the browse button and hides it. A nonzero flag skips the chooser and text
 * handling and goes to that final step.
 */
package com.ixravik.t.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;

/**
 * 
 *  FileChooserListener listens to user actions on the buttons of the text input dialog.
 */
class FileChooserListener implements ActionListener {

    /**
     *  Constructor.
     */
    FileChooserListener(TextInputDialog dialog_) {
        dialog = dialog_;
    }

    /**
     *  Called when user clicks one of the dialog's buttons
     */
    public void actionPerformed(ActionEvent event) {

	// Read once per click, so every branch of one event sees the same flag.
	int flag = ChooserState.flag;
        Object source1 = event.getSource();
        Object source2 = source1;
        JButton button = TextInputDialog.getOkButton(dialog);

	if (flag == 0)
	{
        if (source2 == button) {
            TextInputDialog.setFileChooser(dialog, ChooserState.createChooser());
            return;
        }

        source2 = source1;
        // From here on, button means the cancel button when flag is 0 and the OK button otherwise.
        button = TextInputDialog.getCancelButton(dialog);        

	}
        if (source2 == button) {
            JFileChooser fChooser = TextInputDialog.getFileChooser(dialog);

	if (flag == 0)
	{

            // The chooser is created only when missing and is stored on the dialog, so the same
            // chooser is used again on later clicks.
            if (fChooser == null) {
                TextInputDialog.setFileChooser(dialog, new JFileChooser());
            }

            fChooser = TextInputDialog.getFileChooser(dialog);

	    // Closing or cancelling the chooser ends the event without changing the text or the
	    // dialog.
	    if (fChooser.showOpenDialog(dialog) != JFileChooser.APPROVE_OPTION) {
                return;
            }

            fChooser = TextInputDialog.getFileChooser(dialog);
	}
            String filePath = fChooser.getSelectedFile().getPath();

	if (flag == 0)
	{
                // A capacity of twice the length is enough even when every character needs an
                // escape.
                StringBuffer escapedBuffer = new StringBuffer(filePath.length() * 2);

                //Escape quote and backslash characters, if any.
                for (int index2 = 0; index2 < filePath.length(); ++index2) {
                    // Backslashes and double quotes get a backslash in front. For example, C:\My
                    // Files\a.txt becomes C:\\My Files\\a.txt, and its space then makes it "C:\\My
                    // Files\\a.txt"; the added quotes are not escaped because they come
                    // afterwards.
                    char ch = filePath.charAt(index2);
                    if (ch == '"' || ch == '\\') {
                        escapedBuffer.append('\\');
                    }
                    escapedBuffer.append(ch);
                }

                filePath = escapedBuffer.toString();

                //quote paths that contain spaces
                if (filePath.indexOf(" ") != -1) {
                    filePath = '"' + filePath + '"';
                }

                // The path goes on its own line: non-empty text that does not end in a line break
                // gets a newline first, and empty text takes the path directly.
                String text = TextInputDialog.getInputArea(dialog).getText();

                if (text.length() != 0) {
			//add linefeed if text doesn't end with one
                        if (!text.endsWith("\n") && !text.endsWith("\r")) {
                            StringBuffer localBuffer = new StringBuffer();
                            localBuffer.append(text).append("\n");
                            text = localBuffer.toString();                        
                        }
                }

                //adjust text
                TextInputDialog.getInputArea(dialog).setText(text + filePath + decryptString(""));
		
		// Returning here keeps the dialog open after a path has been added.
		return;
	}
        }

        Object source3 = source1;
        JButton jButton = TextInputDialog.getBrowseButton(dialog);
        // The dialog counts as confirmed only when the browse button triggered the event; every
        // other source that reaches this point hides it unconfirmed.
        boolean graphic = (source3 == jButton);

        TextInputDialog.setConfirmed(dialog, graphic);
        dialog.hide();
    }

    /**
     * The same position-keyed XOR as elsewhere, with its own five key characters; empty input
     * yields an empty string.
     */
    private static String decryptString(String encrypted) { 
        char[] encryptedChars = encrypted.toCharArray(); 
        char[] decryptedChars = encryptedChars; 
        int length = encryptedChars.length; 
        boolean cond1 = (length <= 1); 
        boolean loopCondition = true; 
        int counter = 0; 

        // Encryption/decryption is just a char-by-char XOR 
        while (true) { 
            if (loopCondition) { 
                if (!(counter < length)) break; 
                loopCondition = false; 
                continue; 
            } 
            char[] tempArray = decryptedChars; 
            int tempIndex = counter; 
            while (true) {
                char currentChar = tempArray[tempIndex]; 
                char keyChar;  

                switch(counter % 5) { 
                case 0:  
                    keyChar = (char) 7; 
                    break; 
                case 1:  
                    keyChar = (char) 5; 
                    break; 
                case 2:  
                    keyChar = (char) 46; 
                    break; 
                case 3:  
                    keyChar = (char) 52; 
                    break; 
                default:  
                    keyChar = (char) 35; 
                    break; 
                } 
                tempArray[tempIndex] = (char) (currentChar ^ keyChar); 
                counter++; 
                if (!(length == 0)) {
                    loopCondition = true; 
                    break;
                } else {
                    tempArray = decryptedChars;
                    tempIndex = length; 
                } 
            } 
        } 
        return new String(decryptedChars); 
    } 


    /**
     * The dialog whose buttons, chooser and input area are read and changed through
     * TextInputDialog's static accessors.
     */
    private final TextInputDialog dialog;
}
