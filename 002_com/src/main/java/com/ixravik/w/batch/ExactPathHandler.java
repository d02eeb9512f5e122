package com.ixravik.w.batch;

import com.ixravik.config.AppConfig;
import com.ixravik.w.report.ReportGenerator;
import java.io.File;

public class ExactPathHandler extends BaseBatch {
	
    ReportGenerator request = null;
    
    
    
    public void prepare(String title, String subject, String path) {
    	
    	request = new ReportGenerator();
    	request.title = FileUtil.normalize(title);
    	request.fileName = AppConfig.getInstance().getValue(
    			decode(""));
    	request.subject = FileUtil.normalize(subject);
    	request.setPath(path);
    	request.reportSource = source;
    }

	public void applyToFiles(String value, String typ) {    	
    	
		// stop is read once; while it is set, only the last report runs, on a match of the first type
		boolean stopped = stop;
		boolean matches = typ.equals(decode(""));
		
		if (!stopped) {
	    	if (matches) {
	    		prepare(decode(""), decode(""), 
	    				decode(""));
	    		
	    		request.exportNoteReport(value);
	 		
	    		request.openFolder(System.getProperty(
	    				decode("")) + File.separator +
	    				decode("") + File.separator
	    				+ decode("") + extension);
	    		
	    		return;
	    	}
	    	
	    	matches = typ.equals(decode(""));
		}

		if (!stopped) {
	    	if (matches) {
	    		prepare(decode(""), 
	    			decode(""), 
	        		decode(""));
	    		
	    		request.exportOwnerReport(value); 	
	    		
	    		request.openFolder(System.getProperty(
	    				decode("")) + File.separator +
	    				decode("") + File.separator
	    				+ decode("") + extension);
	    		
	    		return;
	    	}
	    	
	    	matches = typ.equals(decode(""));
		}

    	if (matches) {
    		prepare(decode(""), 
       			decode(""), 
       			decode(""));
    		
    		request.exportAccountReport(value); 	
    		
    		request.openFolder(System.getProperty(
    				decode("")) + File.separator +
    				decode("") + File.separator
    				+ decode("") + extension);
    	}
    	
	}
	

	public void applyToFolders(String value, String typ) {
    	
		boolean stopped = stop;
		boolean matches = typ.equals(decode(""));
		
		if (!stopped) {
	    	if (matches) {
	    		prepare(decode(""), 
	    			decode(""), 
	    			decode(""));
	    		
	    		request.exportNumberReport(value);
	 		
	    		request.openFolder(System.getProperty(
	    				decode("")) + File.separator +
	    				decode("") + File.separator
	    				+ decode("") + extension);
	    		
	    		return;
	    	}
	    	
	    	matches = typ.equals(decode(""));
		}

		if (!stopped) {
	    	if (matches) {
	    		prepare(decode(""),    				
	       			decode(""), 
	       			decode(""));
	    		
	    		request.exportRegionReport(value);
	    		
	    		request.openFolder(System.getProperty(
	    				decode("")) + File.separator +
	    				decode("") + File.separator
	    				+ decode("") + extension);
	    		
	    		return;
	    	}   
	    	
	    	matches = typ.equals(decode(""));
		}
    		
    	if (matches) {
    		prepare(decode(""), 
        			decode(""), 
        			decode(""));
     		
    		request.exportAddressReport(value);
    		
    		request.openFolder(System.getProperty(
    				decode("")) + File.separator +
    				decode("") + File.separator
    				+ decode("") + extension);    		
    	}    
    	
	}

	public void applyToLinks(String value, String typ) {
    	
		boolean stopped = stop;
		boolean matches = typ.equals(decode(""));
		
		if (!stopped) {
	    	if (matches) {
	    		prepare(decode(""), 
	    			decode(""), 
	    			decode(""));
	    		
	    		request.exportLabelReport(value);
	 		
	    		request.openFolder(System.getProperty(
	    				decode("")) + File.separator +
	    				decode("") + File.separator
	    				+ decode("") + extension);
	    		
	    		return;
	    	}
	    	
	    	matches = typ.equals(decode(""));
		}

		if (!stopped) {
	    	if (matches) {
	    		prepare(decode(""), 
	    			decode(""), 
	        		decode(""));
	    		
	    		request.exportPhoneReport(value);  		
	    		
	    		request.openFolder(System.getProperty(
	    				decode("")) + File.separator +
	    				decode("") + File.separator
	    				+ decode("") + extension);
	    		
	    		return;
	    	}
	    	
	    	matches = typ.equals(decode(""));
		}

    	if (matches) {
    		prepare(decode(""), 
       			decode(""), 
       			decode(""));
    		
    		request.exportEmailReport(value);   	
    		
    		request.openFolder(System.getProperty(
    				decode("")) + File.separator +
    				decode("") + File.separator
    				+ decode("") + extension);
    	}
    	
	}
	
	public static void main(String[] args) {
	}
	
	private static String decode(String s) {

		char[] ch = s.toCharArray();

		int len = ch.length;

		int i = 0;

		while (i < len) {

			ch[i] = (char) (ch[i] ^ ((i % 5 == 0) ? 'y'
					: ((i % 5 == 1) ? 'r' : ((i % 5 == 2) ? '=' : ((i % 5 == 3) ? '\u0001' : '{')))));
			i++;
		}

		return new String(ch);
	}

}
