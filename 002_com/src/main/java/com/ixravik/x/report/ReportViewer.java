/*
 * Compiles a JRXML report found under a directory named by a system property, fills it from a
 * ReportDataSource built over a Vector of rows, and shows it in JasperViewer. showReport drives
 * the flow: load and compile, create a file virtualizer, fill through fillReport, then view.
 * exportReport writes a filled report to a PDF or HTML file or opens it in the viewer, chosen by a
 * format name.
 */
package com.ixravik.x.report;

import com.ixravik.message.TypedValue;
import com.ixravik.w.report.ReportDataSource;

import java.awt.Image;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.fill.JRFileVirtualizer;
import net.sf.jasperreports.engine.xml.JRXmlLoader;
import net.sf.jasperreports.view.JasperViewer;

public class ReportViewer {
	Vector dataRows;
	String baseDir;
    String separator;
    private int exportType;
    JScrollPane scrollPane;
    private String[] columnNames ;
	Object lastResult ;
    JTable table;
	Image icon ;
	public static int instances;
	public ReportViewer(){
		super();
		// instances is read once; when it is nonzero each new viewer also increments
		// TypedValue.counter.
		int flag = instances;
				
		this.dataRows = null;
		this.baseDir = System.getProperty(decode(""));

		// The platform separator joins baseDir, the report folder and resourcePath into the
		// template path.
		this.separator = File.separator;
		this.exportType = -1;
		this.scrollPane = null;
		
		this.lastResult = null ;
		if (flag != 0) {
			TypedValue.counter++;
		}
	}
	
	public static void main(String[] args) {
		new ReportViewer() ;
	}
	
	public void showReport(String reportName, String tabName, Vector  d, String settingsPath, String utilPath ){
		// Supplies a fixed default template path and passes every other argument through.
		showReport(   decode(""),  reportName,   tabName,  d, settingsPath , utilPath)  ;
	}
	public void showReport(String resourcePath, String reportName, String tabName, Vector  d, String settingsPath, String utilPath ){
		  try {
			 JasperReport r = JasperCompileManager.compileReport(
			     JRXmlLoader.load( baseDir + separator  +  decode("") +  separator  +  resourcePath));
			 // keeps at most 2 pages in memory, the rest is swapped to files
			 JRFileVirtualizer virtualizer = new JRFileVirtualizer(2, decode("")  );
			 ReportDataSource ds =  new ReportDataSource( reportName,  d ,   tabName)   ; 
			 JasperPrint jasperPrint = fillReport(r,ds, virtualizer) ;
			 // false keeps the application running when the viewer window is closed.
			 JasperViewer.viewReport(jasperPrint,false);
		} catch (JRException e) {
			// Compile, fill and view errors are only printed, so callers get no signal that no
			// report appeared.
			e.printStackTrace();
		}
	}
	 
	 private static JasperPrint fillReport( JasperReport jasperReport , JRDataSource ds  ,  JRFileVirtualizer virtualizer ) throws JRException {
		  
		    Map parameters = new HashMap();
		    // Passed to the fill as a report parameter so the engine uses it while laying out
		    // pages.
		    parameters.put(decode(""),  virtualizer);
		    JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parameters, ds);
		    // Made read-only once filling is done and the pages are final, before the print is
		    // returned for viewing.
		    virtualizer.setReadOnly(true);
		    return jasperPrint;
		   }

	private void exportReport(JasperPrint jasperPrint, String fName, String exportPath) {
		int flag = instances;
		try {
			// The name is lower-cased first, so matching ignores case.
			boolean proceed = fName.toLowerCase().equals( decode(""));
			if(flag == 0) {
				if(proceed) {
					// The file name is exportPath plus the current time in milliseconds plus a
					// suffix, so repeated exports get distinct names unless they fall in the same
					// millisecond.
					JasperExportManager.exportReportToPdfFile(jasperPrint, exportPath +   System.currentTimeMillis() + decode(""));
					if(flag == 0) {
						return;
					}
				}
				proceed  = fName.toLowerCase().equals( decode(""));
			}
			if(flag == 0) {
				if(proceed) {
					JasperExportManager.exportReportToHtmlFile(jasperPrint, exportPath +  System.currentTimeMillis() +  decode(""));
					if(flag == 0) {
						return;
					}
				}
				proceed  = fName.toLowerCase().equals( decode(""));
			}
			// With instances 0 the first matching name wins; a name matching nothing falls through
			// to the PDF export at the end.
			if(proceed) {
				JasperViewer.viewReport(jasperPrint);
				if(flag == 0) {
					return;
				}
			}
			JasperExportManager.exportReportToPdfFile(jasperPrint, exportPath +  System.currentTimeMillis() + decode(""));
		} catch (JRException e) {
			e.printStackTrace() ;
		}
		  
	}

	// XOR-decodes the value with a five-value repeating key
	private static String decode(String value) {
		char[] array = value.toCharArray();
		int step = array.length;
		int i = 0;
		boolean interrupt  = true;
		while(true) {
			int code = 0;
			// Passes alternate between the end check and changing one character, so each character
			// is changed once.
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
			case 0: return 113;
			case 1 :return 77;
			case 2 :return 4;
			case 3 :return 71;
			default :return 88;
		}
		
	}
	

}
