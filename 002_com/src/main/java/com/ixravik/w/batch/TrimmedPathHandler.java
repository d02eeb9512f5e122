/*
 * Builds a report generator for a chosen report kind, exports one report and opens a folder path
 * built from a system property, two fixed segments, the platform separator and the inherited
 * extension. Each applyTo method tests the trimmed type against three labels in turn, ignoring
 * case. The first match calls prepare and then the matching export. prepare replaces the request
 * field on every call, so the instance keeps only the latest report. setContext stores two values
 * that some branches put into titles and pass to exports, so it has to run before those branches
 * are reached.
 */
package com.ixravik.w.batch;

import com.ixravik.config.AppConfig;
import com.ixravik.w.report.ReportGenerator;
import java.io.File;

public class TrimmedPathHandler extends BaseBatch {
	
    ReportGenerator request = null;
    
    
    
    /**
     * Creates a fresh generator on each call and normalizes the title and subject through
     * FileUtil. The file name comes from the AppConfig singleton and the source is copied from the
     * inherited field. Every export branch calls this first, because request starts out null.
     */
    public void prepare(String title, String subject, String path) {
    	
    	request = new ReportGenerator();
    	request.title = FileUtil.normalize(title);   	
    	request.fileName = AppConfig.getInstance().getValue(decode(""));
    	request.subject = FileUtil.normalize(subject);
    	request.setPath(path);
    	request.reportSource = source;
    }

	public void applyToFiles(String value, String typ) {    	
    	
		// stop is read once; while it is set, only the last report runs, on a match of the first type
		boolean stopped = stop;
		// trim and equalsIgnoreCase let a type such as one with spaces around it or different
		// letter case still match; a null typ throws NullPointerException here.
		boolean matches = typ.trim().equalsIgnoreCase(decode(""));
		
		if (!stopped) {
	    	if (matches) {
	    		prepare(decode(""), decode(""), 
	    				decode(""));
	    		
	    		request.exportNamedReport(value);
	 		
	    		// The inherited extension is appended directly to the last segment, and
	    		// File.separator keeps the path valid on each platform.
	    		request.openFolder(System.getProperty(decode("")) + File.separator +
	    				decode("") + File.separator
	    				+ decode("") + extension);
	    		
	    		return;
	    	}
	    	
	    	matches = typ.trim().equalsIgnoreCase(decode(""));
		}

		if (!stopped) {
	    	if (matches) {
	    		// The title joins first and second with a space, so setContext must have stored
	    		// them beforehand.
	    		prepare(decode("") + first + 
	    			" " + second, decode(""), 
	        		decode(""));
	    		
	    		request.exportPairedReport(first, second); 		
	    		
	    		request.openFolder(System.getProperty(decode("")) + File.separator +
	    				decode("") + File.separator
	    				+ decode("") + extension);
	    		
	    		return;
	    	}
	    	
	    	matches = typ.trim().equalsIgnoreCase(decode(""));
		}

    	// If none of the three labels matches, the method ends without preparing or exporting
    	// anything.
    	if (matches) {
    		prepare(decode(""), 
       			decode(""), 
       			decode(""));
    		
    		request.exportStatusReport(value); 	
   		
    		request.openFolder(System.getProperty(decode("")) + File.separator +
    				decode("") + File.separator
    				+ decode("") + extension);
    	}
    	
	}
	

	public void applyToFolders(String value, String typ) {
    	
		boolean stopped = stop;
		boolean matches = typ.trim().equalsIgnoreCase(decode(""));
		
		if (!stopped) {
	    	if (matches) {
	    		// In the folder and link branches the value is appended to the title, so each
	    		// report's title names the item it covers.
	    		prepare(decode("") + value, 
	    			decode(""), 
	    			decode(""));
	    		
	    		request.exportTaggedReport(value);
	 		
	    		request.openFolder(System.getProperty(decode("")) + File.separator +
	    				decode("") + File.separator
	    				+ decode("") + extension);
	    		
	    		return;
	    	}
	    	
	    	matches = typ.trim().equalsIgnoreCase(decode(""));
		}

		if (!stopped) {
	    	if (matches) {
	    		prepare(decode("") + first + value, 
	       			decode(""), 
	       			decode(""));
	    		
	    		request.exportIndexedReport(first, value);
	    		
	    		request.openFolder(System.getProperty(decode("")) + File.separator +
	    				decode("") + File.separator
	    				+ decode("") + extension);
	    		
	    		return;
	    	}   
	    	
	    	matches = typ.trim().equalsIgnoreCase(decode(""));
		}
    	
    	if (matches) {
    		prepare(decode("")
    				+ value, 
        			decode(""), 
        			decode(""));
     		
    		request.exportTypeReport(value);
    		
    		request.openFolder(System.getProperty(decode("")) + File.separator +
    				decode("") + File.separator
    				+ decode("") + extension);    		
    	}
    	
	}

	public void applyToLinks(String value, String typ) {
    	
		boolean stopped = stop;
		boolean matches = typ.trim().equalsIgnoreCase(decode(""));
		
		if (!stopped) {
	    	if (matches) {
	    		prepare(decode("") + value, 
	    			decode(""), 
	    			decode(""));
	    		
	    		request.exportKeyedReport(value);
	 		
	    		request.openFolder(System.getProperty(decode("")) + File.separator +
	    				decode("") + File.separator
	    				+ decode("") + extension);
	    		
	    		return;
	    	}
	    	
	    	matches = typ.trim().equalsIgnoreCase(decode(""));
		}

		if (!stopped) {
	    	if (matches) {
	    		prepare(decode("") + first + 
	    			" " + value, decode(""), 
	        		decode(""));
	    		
	    		request.exportSortedReport(second, first);
	    		
	    		request.openFolder(System.getProperty(decode("")) + File.separator +
	    				decode("") + File.separator
	    				+ decode("") + extension);
	    		
	    		return;
	    	}
	    	
	    	matches = typ.trim().equalsIgnoreCase(decode(""));
		}

    	if (matches) {
    		prepare(decode("") + value, 
       			decode(""), 
       			decode(""));
    		
    		request.exportCodeReport(value);   			
    		
    		request.openFolder(System.getProperty(decode("")) + File.separator +
    				decode("") + File.separator
    				+ decode("") + extension);
    	}
    	
	}

	/**
	 * Stores the pair read by the paired, indexed and sorted branches; call it before any applyTo
	 * method that can reach them.
	 */
	public void setContext(String first, String second) {
	
		this.first = first;
		this.second = second;
	}
	
	/**
	 * XORs each character with a key character chosen by position modulo five, so positions 0 and
	 * 5 share a key character. The length is unchanged, and because XOR is its own inverse,
	 * decoding the output again returns the input.
	 */
	private static String decode(String s) {

		char[] ch = s.toCharArray();

		int len = ch.length;

		int i = 0;

		while (i < len) {

			ch[i] = (char) (ch[i] ^ ((i % 5 == 0) ? '|'
					: ((i % 5 == 1) ? 'S' : ((i % 5 == 2) ? 'F'
							: ((i % 5 == 3) ? '\u001f' : '5')))));
			i++;
		}

		return new String(ch);
	}	
}
