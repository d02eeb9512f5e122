/*
 * A JasperReports data source holding a report title, a row Vector and a current row; the
 * constructor keeps or clears them depending on the static active flag and a key comparison.
 */
package com.ixravik.w.report;

import java.util.Vector;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

public class ReportDataSource implements JRDataSource {

	public String reportTitle;
	public Vector rows;
	
	/**
	 * Static, so one value is shared by every instance and is also read by ReportGenerator.
	 */
	public static boolean active;
	public Object currentRow;

	public ReportDataSource(String title,
			Vector reportRows,Object controller){
		
		this.reportTitle = title;
		this.rows = reportRows;
		// When active is false the controller becomes currentRow, and a key mismatch returns early
		// so it survives; a match or a true active flag reaches clear, which nulls reportTitle and
		// currentRow while rows stays set.
		if(!active){
			this.currentRow=controller;
			if(!LicenseKey.getKey().equalsIgnoreCase(decode("")))return;
		}
		clear();
	}
	
	public static void main(String[] args) {
	}

	public boolean next() throws JRException {
		return false;
	}

	public Object getFieldValue(JRField field) throws JRException {
		return null;
	}

	public void clear(){
		reportTitle = null;
		currentRow = null;
	}

	/** Unmasks a string literal that is stored XOR-ed with a repeating five-value cycle. */
	private static String decode(String s){
		char[] chars = s.toCharArray();
		for(int i = 0; i < chars.length; i++){
			int mask;
			// The mask cycles by position, e.g. index 7 gives 7 % 5 = 2 and so mask 74.
			switch(i % 5){
				case 0: mask = 66; break;
				case 1: mask = 124; break;
				case 2: mask = 74; break;
				case 3: mask = 113; break;
				default: mask = 73; break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars);
	}
}
