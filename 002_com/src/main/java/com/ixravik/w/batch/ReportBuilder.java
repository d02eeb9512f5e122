/*
 * Writes reports built from a source vector and a filter vector through ReportGenerator, then
 * opens the output folder. Each method creates and configures its own generator, so the two calls
 * share only the vectors passed to the constructor and the inherited fields. The methods differ in
 * how they combine the inputs, merged or joined.
 */
package com.ixravik.w.batch;

import java.io.File;
import java.util.Vector;

import com.ixravik.config.AppConfig;
import com.ixravik.w.report.ReportGenerator;

public class ReportBuilder extends BaseBatch {

	Vector sources;
	Vector filters;
	
	/** Creates a new instance of ReportBuilder */
	public ReportBuilder(Vector srcVec,Vector filVec) {
		
		// The vectors are kept by reference, so changes the caller makes before an export are
		// included in it.
		sources = srcVec;
		filters = filVec;
		
	}
	
	/**
	 * Sets the title, file name, subject, path and source, then merges the sources with the
	 * filters into a single report. Afterwards it opens the folder under a system property path.
	 */
	public void exportFiles() {
		
		ReportGenerator rg = new ReportGenerator();
		
		
		rg.title = TextUtil.translate(decode(""));
		rg.fileName = AppConfig.getInstance().getValue(decode(""));
		rg.subject = TextUtil.translate(decode(""));
		rg.setPath(decode(""));
		rg.reportSource = g;
		
		rg.exportMergedReport(sources, filters);
		
		rg.openFolder(System.getProperty(decode("")) + 
				File.separator + decode("") + File.separator  
				+ decode("") + pathSuffix);
		
	}
	
	/**
	 * Same setup as exportFiles, plus the inherited h as the platform. It joins the inputs with
	 * exportJoinedReport in place of merging them.
	 */
	public void importFiles() {
		
		
		ReportGenerator rg = new ReportGenerator();
		
		
		rg.title = TextUtil.translate(decode(""));
		rg.fileName = AppConfig.getInstance().getValue(decode(""));
		rg.subject = TextUtil.translate(decode(""));
		rg.setPath(decode(""));
		rg.platform = h;
		rg.reportSource = g;
		
		rg.exportJoinedReport(sources, filters);
		
		rg.openFolder(System.getProperty(decode("")) + 
				File.separator + decode("") + File.separator  
				+ decode("") + pathSuffix);

		
	}
	public static void main(String[] args){}

	// decodes an obfuscated string constant
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 63;
					break;
				case 1:
					mask = 80;
					break;
				case 2:
					mask = 109;
					break;
				case 3:
					mask = 49;
					break;
				default:
					mask = 55;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
			i++;
		}
		return new String(chars);
	}
}
