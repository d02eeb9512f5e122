package com.ixravik.bf.about;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

/**
 * Hides the {@link AboutDialog AboutDialog} when its
 * command is performed.
 * 
 * @see ActionListener
 */
class CloseListener implements ActionListener,Serializable {
	
	/** The owner. */
	private final AboutDialog owner;
	
	/**
	 * New instance.
	 * 
	 * @param owner
	 */
	CloseListener(AboutDialog owner) {
		super();
		this.owner=owner;
	}
	
	/** {@inheritDoc} */
	public void actionPerformed(ActionEvent event) {
		if(event.getActionCommand().equals(decodeCommand(""))) {
			owner.setVisible(false);
		}
	}
	
	/**
	 * Decodes an encoded text by xor-ing each char with a key
	 * that repeats every five chars.
	 * 
	 * @param s the encoded text
	 * 
	 * @return the decoded text
	 */
	private static String decodeCommand(String s) {
		char chars[]=s.toCharArray();
		int z=0;
		
		while (z<chars.length) {
			char c=chars[z];
			int xChar;
			
			switch(z%5) {
				case 0:
					xChar=96;
					break;
				case 1:
					xChar=99;
					break;
				case 2:
					xChar=108;
					break;
				case 3:
					xChar=12;
					break;
				default:
					xChar=97;
			}
			
			chars[z]=(char)(c^xChar);
			z++;
		}
		return(new String(chars));
	}
}
