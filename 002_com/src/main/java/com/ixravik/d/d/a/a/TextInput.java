/*
 * Text field that records itself in a static field; getInstance never creates one, so it returns
 * null until a TextInput has been constructed.
 */
package com.ixravik.d.d.a.a;

import javax.swing.JTextField;

public class TextInput extends JTextField{

    public static TextInput instance;
    
    public static TextInput getInstance(){
        return instance;
    }
    
    public TextInput(){
        instance = this;
    }
    
	@Override
	public String toString(){
	    String theText = this.getText();
	    // In both branches the result is the field's text; "" is returned only when getText gives
	    // null and state is zero.
	    theText = (DateField.state != 0) ? theText
	        : (theText != null) ? this.getText(): "";
	    return theText;
	}
}
