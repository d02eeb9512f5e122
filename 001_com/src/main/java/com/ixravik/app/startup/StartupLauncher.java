package com.ixravik.app.startup;

import com.ixravik.command.ShellCommand;
import com.ixravik.message.TypedValue;

import java.io.File;

/**
 * Launches the startup command.
 */
public class StartupLauncher extends ShellCommand {
	
	public static int started2;
	
	/** {@inheritDoc} */
	public void execute(String[] params) {
		final int t=started2;
		
		String[] command=new String[]{
				System.getProperty(decodeXorPath2(""))
						+File.separator
						+decodeXorPath2("")};
		
		System.out.println(decodeXorPath2(""));
		execute(command,true);
		System.out.println(decodeXorPath2(""));
		
		started=true;
		if(t!=0) TypedValue.count++;
		return;
	}
	
	/**
	 * Decodes an encoded text by xor-ing each char with a key
	 * that repeats every five chars.
	 * 
	 * @param s the encoded text
	 * 
	 * @return the decoded text
	 */
	private static String decodeXorPath2(String s) {
		char chars[]=s.toCharArray();
		int z=0;
		
		while (z<chars.length) {
			char c=chars[z];
			int xChar;
			
			switch(z%5) {
				case 0:
					xChar=18;
					break;
				case 1:
					xChar=12;
					break;
				case 2:
					xChar=42;
					break;
				case 3:
					xChar=113;
					break;
				default:
					xChar=74;
			}
			
			chars[z]=(char)(c^xChar);
			z++;
		}
		return(new String(chars));
	}
}
