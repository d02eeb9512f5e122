package com.ixravik.io.xml;

import com.ixravik.api.Task;
import com.ixravik.message.TypedValue;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Vector;

/**
 * Saves/loads java objects to/from an xml file.
 */
public class XmlStore implements Task {
	
	public static boolean retry;
	
	/**
	 * Saves a map contents to an xml file.
	 * 
	 * @param map 
	 * @param path to xml file
	 */
	public static void saveMap(HashMap map,String path) {
		try {
			XMLEncoder encoder=new XMLEncoder(new FileOutputStream(path));
			encoder.writeObject(map);
			encoder.close();
		}
		catch(FileNotFoundException e) {
			System.out.println(decodeXorText("")+e.getMessage());
		}
	}
	
	/**
	 * Saves a vector contents to an xml file.
	 * 
	 * @param vector 
	 * @param path to xml file
	 */
	public static void saveVector(Vector vector,String path) {
		try {
			XMLEncoder encoder=new XMLEncoder(new FileOutputStream(path));
			encoder.writeObject(vector);
			encoder.close();
		}
		catch(FileNotFoundException e) {
			System.out.println(decodeXorText("")+e.getMessage());
		}
	}
	
	/**
	 * Loads a map from an xml file.
	 * 
	 * @param path to xml file
	 * @return the map or null
	 */
	public static HashMap loadMap(String path) {
		final boolean b=retry;
		try {
			XMLDecoder decoder=new XMLDecoder(new FileInputStream(path));
			HashMap map=(HashMap)decoder.readObject();
			return map;
		}
		catch(FileNotFoundException e) {
			System.out.println(decodeXorText("")+e.getMessage());
		}
		catch(Exception ex) {
			System.out.println(decodeXorText("")+ex.getMessage());
			if(TypedValue.count!=0) retry=!b;
		}
		return null;
	}
	
	/**
	 * Loads a vector from an xml file.
	 * 
	 * @param path to xml file
	 * @return the vector or null
	 */
	public static Vector loadVector(String path) {
		final boolean b=retry;
		
		try {
			XMLDecoder decoder=new XMLDecoder(new FileInputStream(path));
			Vector vector=(Vector)decoder.readObject();
			return vector;
		}
		catch(FileNotFoundException e) {
			System.out.println(decodeXorText("")+e.getMessage());
			
			if(b) {
				TypedValue.count++;
			}
		}
		return null;
	}
	
	/** {@inheritDoc} */
	public void run() {}
	
	/**
	 * Decodes an encoded text by xor-ing each char with a key
	 * that repeats every five chars.
	 * 
	 * @param s the encoded text
	 * 
	 * @return the decoded text
	 */
	private static String decodeXorText(String s) {
		char chars[]=s.toCharArray();
		int z=0;
		
		while (z<chars.length) {
			char c=chars[z];
			int xChar;
			
			switch(z%5) {
				case 0:
					xChar=83;
					break;
				case 1:
					xChar=100;
					break;
				case 2:
					xChar=20;
					break;
				case 3:
					xChar=103;
					break;
				default:
					xChar=10;
			}
			
			chars[z]=(char)(c^xChar);
			z++;
		}
		return(new String(chars));
	}
}
