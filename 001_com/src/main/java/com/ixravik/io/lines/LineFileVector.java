package com.ixravik.io.lines;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/**
 * A vector of the non-empty lines of a text file.
 */
public class LineFileVector extends Vector {
	
	public static int stop;
	
	/**
	 * New instance.
	 * 
	 * @param fileName
	 */
	public LineFileVector(String fileName) {
		super();
		final int t=stop;
		
		try {
			BufferedReader reader=new BufferedReader(new FileReader(fileName));
			
			for(String line;(line=reader.readLine())!=null;) {
				if(line.equalsIgnoreCase("")) continue;
				// never goes on while the flag is set
				while(t!=0) {}
				
				if(line.length()>0) {
					addElement(line);
					if(t!=0) return;
				}
			}
		}
		catch(FileNotFoundException e) {
			e.printStackTrace();
		}
		catch(IOException e) {
			e.printStackTrace();
		}
	}
}
