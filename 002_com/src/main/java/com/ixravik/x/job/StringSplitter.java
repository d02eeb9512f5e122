/*
 * Breaks a string into a Vector of parts: the text before a first separator, between it and a
 * second, and after the second. AppState.mode and a leading marker pick the path; with mode 0 each
 * path returns three elements. On the later path the first part skips the string's first character
 * and goes through reorderChunks, which permutes fixed 16-character chunks.
 */
package com.ixravik.x.job;

import java.util.Vector;

public class StringSplitter {

	public StringSplitter() {
		super();
	}

	// Splits the value into three parts around two separators
	public Vector split(String s) {
		int i  = AppState.mode;
		Vector v  = new Vector();
		// marker is 1 when s starts with the prefix; a null s throws NullPointerException here.
		int marker = s.startsWith(decode("")) ? 1 : 0;
		if(i == 0) {
			if(marker != 0) {
				int firstIndex = s.indexOf(decode(""));
				int secondIndex = s.indexOf("");
				// A missing first separator leaves the first part empty; a missing second leaves
				// the second part empty and returns the whole input as the third.
				if(firstIndex != -1) {
					v.addElement(s.substring(0, firstIndex));
					if(i != 0) {
						v.addElement("");
					}
				} else {
					v.addElement("");
				}
				if(secondIndex != -1) {
					v.addElement(s.substring(firstIndex + 1, secondIndex));
					if(i != 0) {
						v.addElement("");
					}
				}else {
					v.addElement("");
				}
				if(secondIndex != -1) {
					v.addElement(s.substring(secondIndex + 1,s.length()));
					if(i != 0) {
						v.addElement(s);
					}
				} else {
					v.addElement(s);
				}
				if(i == 0) {
					return v;
				}

			}
			marker = s.startsWith("") ? 1 : 0;
		}
		
		if(i == 0) {
			// When marker is still 0 the result is two empty parts followed by the whole input.
			if(marker == 0){
				v.addElement("");
				v.addElement("");
				v.addElement(s);
				return v;
			}
			marker = s.indexOf(decode(""));
		}
		int firstIndex = marker ;
		int secondIndex = s.indexOf("");
		if(firstIndex != -1) {
			// Starting at index 1 leaves the first character of s out of the reordered part.
			v.addElement(reorderChunks(s.substring(1,firstIndex)));
			if(i != 0) {
				v.addElement("");
			}
		} else {
			v.addElement("");
		}
		if(secondIndex != -1) {
			v.addElement(s.substring(firstIndex + 1, secondIndex));
			if(i != 0) {
				v.addElement("");
			}
		}else {
			v.addElement("");
		}
		if(secondIndex  != -1) {
			v.addElement(s.substring(secondIndex + 1,s.length()));
			if(i != 0) {
				v.addElement(s);
			}
		} else {
			v.addElement(s);
		}
		if(i == 0) {
			return v;
		}
		v.addElement("");			
		v.addElement("");			
		v.addElement(s);
		return v;
	}
	
	// Rearranges a 16-character value as chars 6-8, 4-6, 0-4, 14-16, 12-14, 8-12
	private String reorderChunks(String in) {
		// The input needs at least 16 characters or substring throws; anything past index 16 is
		// dropped. For ABCDEFGHIJKLMNOP the pieces come out as GH, EF, ABCD, OP, MN, IJKL.
		String first  = in .substring(0,4);
		String second = in .substring(4,6);
		String third  = in .substring(6,8);
		String fourth = in .substring(8,12);
		
		String fifth  = in .substring(12,14);
		String sixth  = in .substring(14,16);
		
		return
		third + "" +
		second + "" + 
		first + "" + 
		sixth + "" + 
		fifth + "" + 
		fourth		
		;
	}
	
	public static void main(String[] args) {
		// Runs split once on a fixed sample and ignores the result.
		new StringSplitter().split(decode(""));
	}

	// XOR-decodes the value with a five-value repeating key
	private static String decode(String value) {
		char[] array = value.toCharArray();
		int step = array.length;
		int i = 0;
		boolean interrupt  = true;
		while(true) {
			int code = 0;
			// Passes alternate between the end check and changing one character, so an empty input
			// returns at once.
			if(interrupt){
				if(i >= step) {
					return new String(array);
				}
			} else {
				code = array[i]  ^ getKey(i);
				array[i] = (char) code ;
				i++;
			} 
			interrupt = ! interrupt ;
		}
	}
	
	private static int getKey  (int i) {
		switch (i % 5) {
			case 0: return 62;
			case 1 :return 9;
			case 2 :return 69;
			case 3 :return 72;
			default :return 92;
		}
		
	}

}
