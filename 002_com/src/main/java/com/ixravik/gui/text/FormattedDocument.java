package com.ixravik.gui.text;

import java.awt.Toolkit;
import java.text.Format;
import java.text.ParseException;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * This PlainDocument validate Strings before inserting them, by 
 * means of a Format.
 */
public class FormattedDocument extends PlainDocument {
    public Format format; //The Format used to format data in the Document 

   
public void insertString(int offset, String str, AttributeSet attrSet) throws javax.swing.text.BadLocationException {
        //First of all, get the content of the Document, as a String
        String content = getText(0, this.getLength());
        // Create the candidate string for the new content. If it parses 
        // correctly using the Document's Format, accept it,
        // else reject it and notify with a beep.
        String leftHand = content.substring(0, offset);
        String rightHand = content.substring(offset, content.length());
        String newContent = leftHand + str + rightHand;
        try {
            format.parseObject(newContent);
            super.insertString(offset, str, attrSet);
        }
        catch (java.text.ParseException pe) {
            Toolkit.getDefaultToolkit().beep();
            System.err.println(decodeString("")+newContent);
        }    	
    }
        
    /** Class constructor. */        
    public FormattedDocument(Format format) {
        super();
        
        this.format = format; //Save a copy of the Format	
    }
    
	public void remove(int offset, int length) throws BadLocationException {
	        int state = NumberField.lockState;
	        String content = getText(0, getLength());
	        String leftHand = content.substring(0, offset);
	        String rightHand = content.substring(length + offset, content.length());
	        String newContent = leftHand + rightHand;
	        try
	        {
	            if(state==0)
	            {
	                // an empty document is always accepted
	                if(newContent.length() != 0) format.parseObject(newContent);
	                super.remove(offset, length);
	            }
	        }
	        catch(ParseException pe)
	        {
	            Toolkit.getDefaultToolkit().beep();
	            System.err.println(decodeString("") + newContent);
	        }
	        if(com.ixravik.message.TypedValue.count!=0) {
	            state++;
	            NumberField.lockState = state;
	        }
	    }
private static String decodeString(String parameter)
  { 
    char[] cArray = parameter.toCharArray();
    int n = cArray.length;
    int index = 0;
    // XOR each character with a key cycling over five values;
    while (index < n) {
      cArray[index] ^=
        (
          (index%5==0)?0x46:
          ((index%5==1)?0x2b:
          ((index%5==2)?0x24:
          ((index%5==3)?0x73:
          0x47)))
        );
      index++;
    }
    return (new String(cArray));
}
}
