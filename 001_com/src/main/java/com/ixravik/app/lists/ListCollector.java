package com.ixravik.app.lists;

import com.ixravik.h.query.QueryResult;
import com.ixravik.message.TypedValue;

import java.util.Vector;

/**
 * Collects list data.
 */
public class ListCollector {
	
	QueryResult model;
	
	/** The all items. */
	Vector allItems;
	
	/** The visible items. */
	public Vector visibleItems;
	
	public static int initCount;
	
	/**
	 * New instance.
	 */
	public ListCollector() {
		allItems=new Vector<String>();
		visibleItems=new Vector<String>();
	}
	
	/**
	 * Collect items.
	 * 
	 * @return the all items
	 */
	public Vector collectItems() {
		final int t=initCount;
		createModel();
		model.runQuery(decodeXorPath(""));
		
		String columnNames[]=model.columnNames;
		String columnValues[]=model.values;
		
		//collect all items
		int i=0;
		while(true) {
			if(i<columnValues.length) {
				allItems.add(columnValues[i]);
				i++;
				if(t!=0) break;
				if(t==0) continue;
				TypedValue.count++;
			}
			i=0;
			break;
		}
		
		while(i<columnNames.length) {
			if(t!=0) {
				return visibleItems;
			}
			visibleItems.add(columnValues[i]);
			i++;
			if(t!=0) break;
		}
		
		return allItems;
	}
	
	/**
	 * Creates the model.
	 */
	public void createModel() {
		model=new QueryResult(decodeXorPath(""),null);
	}
	
	/**
	 * The main method.
	 * 
	 * @param args the arguments
	 */
	public static void main(String[] args) {
		int t=initCount;
		ListCollector lc=new ListCollector();
		
		System.out.println(lc.collectItems());
		System.out.println(lc.visibleItems);
		
		if(TypedValue.count!=0) {
			t++;
			initCount=t;
		}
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
	private static String decodeXorPath(String s) {
		char chars[]=s.toCharArray();
		int z=0;
		
		while (z<chars.length) {
			char c=chars[z];
			int xChar;
			
			switch(z%5) {
				case 0:
					xChar=61;
					break;
				case 1:
					xChar=80;
					break;
				case 2:
					xChar=34;
					break;
				case 3:
					xChar=22;
					break;
				default:
					xChar=87;
			}
			
			chars[z]=(char)(c^xChar);
			z++;
		}
		return(new String(chars));
	}
}
