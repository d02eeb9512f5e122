/*
 * Moves Domain records between a HashMap and the database through QueryRunner, three properties
 * per record, and separately saves or loads a Vector as JavaBeans XML. Caught failures are printed
 * and the loaders then return null. The static flag is shared state: when nonzero, the save and
 * load loops stop at the first record. loadDomains raises flag after a failure while
 * TypedValue.counter is nonzero, and readXml raises TypedValue.counter while flag is nonzero.
 */
package com.ixravik.domain;

import com.ixravik.message.TypedValue;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import noobf.Domain;

import db.QueryRunner;

public class DomainStore {

	/**
	 * Writes each map value as one update built from its three Domain getters; keys are only used
	 * for lookup. A value that is not a Domain, a null getter result (Properties rejects null
	 * values) or a failing update jumps to the catch, so later entries are not written.
	 */
	public static void saveDomains(HashMap domains, String filename) {
		int flag=  DomainStore.flag;

		QueryRunner queryRunner = new QueryRunner();
		try{
		      
			Iterator itr = domains.keySet().iterator();		
			while(itr.hasNext()==true) {
		        Object element = itr.next();
		        Domain domain = (Domain)domains.get(element);
		        Properties properties = new Properties();
		        properties.put(decryptString("")     , domain.getDomain());
		        properties.put(decryptString("")        , domain.getXip());
		        properties.put(decryptString("")       , domain.getName());
		        queryRunner.updateWithProperties(decryptString(""), properties);
				// With a nonzero flag only the first entry is written.
				if(flag !=0 || flag !=0) break;
				
			}
		}catch(Exception e){
			System.out.println(decryptString("")+e.getMessage());
		}
	}


public static int flag;

	/**
	 * Serializes the whole Vector as one XML object; if the path cannot be opened, a message is
	 * printed and nothing is written.
	 */
	public static void writeXml(Vector xml, String filename) {

			try {
				XMLEncoder encoder = new XMLEncoder(new FileOutputStream(filename));
				encoder.writeObject(xml);
				encoder.close();
			}catch (FileNotFoundException e) {
				System.out.println(decryptString("")+e.getMessage());
			}
	

	}

	/**
	 * Builds one Domain per returned Properties row and keys it by a value from that row, so rows
	 * sharing that value overwrite earlier ones. A missing column makes toString throw, which ends
	 * in the catch and returns null rather than a partial map.
	 */
	public static HashMap loadDomains(String filename) {
		int flag;   flag =  DomainStore.flag;		
		try {
		
			QueryRunner queryRunner = new QueryRunner();
			
			HashMap domains = new HashMap();
			Vector properties = queryRunner.queryMaps(decryptString(""));
			
			for(int i=0;i<properties.size();i++) {
				Properties props = (Properties)properties.elementAt(i);
				Domain domain = new Domain();
				domain.setDomain(props.get(decryptString("")).toString());
				domain.setXip(props.get(decryptString("")).toString());
				domain.setName(props.get(decryptString("")).toString());
				// A nonzero flag returns the still-empty map at the first row.
				if(flag!=0) {
					
					return domains;
				}
				domains.put(props.get(decryptString("")).toString(), domain);
				if(flag!=0) {
					break;
				}
			}
			return domains;
		}catch(Exception e) {
			System.out.println(decryptString("")+e.getMessage());
			// A failed load raises the shared flag only while TypedValue.counter is nonzero.
			if(TypedValue.counter != 0) {
				flag = flag+1;
				DomainStore.flag = flag;
			}
			
			return null;
		}
	}
	/**
	 * Reads back one object and casts it to Vector; only FileNotFoundException is caught, so a
	 * file holding another type throws ClassCastException to the caller.
	 */
	public static Vector readXml(String filename) {
		int flag;
		flag =  DomainStore.flag;
		try {
			XMLDecoder decoder = new XMLDecoder(new FileInputStream(filename));
			Vector xml = (Vector) decoder.readObject();
			decoder.close();
			return xml;
		}catch (FileNotFoundException e) {
			System.out.println(decryptString("")+e.getMessage());
			// When flag is set, a missing file also raises TypedValue.counter.
			if(flag!=0) {
		 int ggg = 	TypedValue.counter;
		 TypedValue.counter=	ggg +1;;
			}
			
			return null;
		}
	}

	/**
	 * XORs each character with one of five fixed values chosen by its index modulo 5, so passing
	 * the result through again restores the input.
	 */
	private static String decryptString(String string) {
		char[] toCharArray = string.toCharArray();
			int i0 = 0;
			int len = toCharArray.length;
			int TMD= 5;
			while (i0 < len) {
				byte b;
				switch (i0%TMD) {
					default :  b =99; break;
					case 0: b =18;  break;
					case 1: b =27; break;
					case 2: b =126; break;
					case 3: b =85; break;
				}
				toCharArray[i0] =(char) (toCharArray[i0] ^b);
				i0=i0+1;
			}
		return new String(toCharArray);
	}
}
