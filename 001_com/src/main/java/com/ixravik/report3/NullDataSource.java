/*
 * An empty report data source: next always returns false and every field value is null, so a
 * report filled from it gets no rows. The constructor keeps the name and rows. While the shared
 * static mode is 0 it also keeps the context and may return early after the config check; in all
 * other cases it falls through to clear.
 */
package com.ixravik.report3;

import java.util.Vector;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

public class NullDataSource implements JRDataSource
{
	/**
	 * Static and public, so one value is shared by every instance and is also read by
	 * ReportGenerator; changing it alters both classes.
	 */
	public static int mode = 0;
	public String name;
	public Vector rows;
	public Object context;
	
	public NullDataSource(String name,Vector rows,Object context)
	{		
		this.name = name;
		this.rows = rows;
		
		// this.mode still reads the single static field, not a per-instance copy.
		if (this.mode == 0) {
			this.context = context;
			if (!ConfigHolder.getValue().equalsIgnoreCase(
				decodeText("")))
				return;
		}
		// Runs when mode is nonzero or the config value matches; rows survive because clear resets
		// only name and context.
		clear();		
	}
	
	public boolean next() throws JRException {return false;}
	
	public Object getFieldValue(JRField jrf) throws JRException
	{
		return null;
	}
	
	public void clear()
	{				
		this.name = null;
		this.context = null;
	}
	
	public static void main(String[] args)
	{

	}
	
	// XOR-decodes an obfuscated string literal with a five-value repeating key
	private static String decodeText(String sv){
		char[] cv = sv.toCharArray();
		char c;
		int sl = cv.length;
		int i = 0;
		while (i < sl) {
			// The key cycles every five characters; because XOR is its own inverse, a second pass
			// over the result restores the input.
			switch(i%5){
				case 0: c = 47; break;
				case 1: c = 102; break;
				case 2: c = 114; break;
				case 3: c = 97; break;
				default: c = 86;
			}
			cv[i] ^= c;
			i++;
		}
		return new String(cv);
	}	
}
