/*
 * Exports reports through ReportGenerator and then opens the output folder. configure builds a
 * fresh generator held in session, and both exportTo and importFrom call it first, so each run
 * starts from new settings. The folder path joins a system property, two constants and the
 * inherited pathSuffix.
 */
package com.ixravik.w.batch;

import java.io.File;

import com.ixravik.config.AppConfig;
import com.ixravik.w.report.ReportGenerator;

public class AccountFileHolder extends BaseBatch {
	
	ReportGenerator session = null;
	public AccountFileHolder() {}
	
	/**
	 * Title and description pass through TextUtil.translate, the file name comes from AppConfig,
	 * and the source is the inherited g. Any earlier session is replaced.
	 */
	public void configure(String title,String desc,String path){
		
		session = new ReportGenerator();
		session.title = TextUtil.translate(title);
		session.fileName = AppConfig.getInstance().getValue(decode(""));
		session.subject = TextUtil.translate(desc);
		session.setPath(path);
		session.reportSource = g;
		
	}
	/**
	 * Writes a titled report to the given path, then opens the folder.
	 */
	public void exportTo(String path)
	{
		configure(decode(""),decode(""),decode(""));
		session.exportTitledReport(path);
		session.openFolder(System.getProperty(decode("")) + 
				File.separator + decode("")  + 
				File.separator + decode("") + pathSuffix);

	}
	/**
	 * Despite its name, this also writes a report to the path, using exportSimpleReport in place
	 * of the titled export.
	 */
	public void importFrom(String path)
	{

		configure(decode(""),decode(""),decode(""));
		
		session.exportSimpleReport(path);
		session.openFolder(System.getProperty(decode("")) + 
				File.separator + decode("")  
				+ File.separator + decode("") + pathSuffix);
		
	}

	// decodes an obfuscated string constant
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 43;
					break;
				case 1:
					mask = 124;
					break;
				case 2:
					mask = 41;
					break;
				case 3:
					mask = 78;
					break;
				default:
					mask = 24;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
			i++;
		}
		return new String(chars);
	}
}
