/*
 * Compiles a JasperReports template, fills it from a ReportDataSource and writes the result as
 * PDF, HTML or CSV, or shows it in a viewer. exportReport finds the template under a directory
 * named by a system property, stores the data source in context and hands off to fillAndExport.
 * fillAndExport compiles the template, fills it through a file virtualizer and passes the print to
 * exportPrint. A JRException at any of these stages is printed and not rethrown, so callers get no
 * failure signal.
 */
package com.ixravik.w.report;

import java.awt.Image;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JTable;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.engine.fill.JRFileVirtualizer;
import net.sf.jasperreports.engine.xml.JRXmlLoader;
import net.sf.jasperreports.view.JasperViewer;

public class ReportExporter {
    Vector                 baseDir    = null;
    String                 baseDir2   = System
                                                  .getProperty(decrypt(""));
    String                 fileSeparator = File.separator;


    private int            exportMode     =-1;
    private String        [] fieldNames;
                        Object        cache = null;
                        JTable        table ;
                        Image        icon ;
    /**
     * Set by exportReport and read by fillAndExport, so calling fillAndExport directly fills from
     * whichever source was stored last, or from null.
     */
    ReportDataSource context = null;
    /**
     * @param args
     *            the command line arguments.
     */
    public static void main(String[] args) {
    }
    public void    exportReport(String title, String subtitle, String fileName, String exportType, String reportType, ReportDataSource dataSource){
        String filePath = baseDir2+ fileSeparator+decrypt("")+ fileSeparator+reportType;
        this.context = dataSource;
        // exportType travels on in the parameter named reportType, while this method's own
        // reportType picks the template file.
        fillAndExport(filePath, title, subtitle, fileName, exportType);

    }

    public void fillAndExport(String filePath, String title, String subtitle, String fileName, String reportType){
        try{
            String fileName1 = fileName ;

			JasperReport jasperReport = JasperCompileManager
					 .compileReport(JRXmlLoader.load(filePath));

			JRFileVirtualizer virtualizer = null;
			// The virtualizer keeps at most two pages in memory and swaps the rest to files in the
			// decoded directory.
			virtualizer = new JRFileVirtualizer(2, decrypt(""));

			JasperPrint jasperPrint = fillReport(jasperReport, context, virtualizer);

			exportPrint(jasperPrint, reportType, fileName1);

		    }catch (JRException e){
			e.printStackTrace();
		     }
        }

    private  static JasperPrint fillReport(JasperReport jasperReport, JRDataSource dataSource, JRFileVirtualizer virtualizer) throws JRException{
		Map parameters = new HashMap();

		parameters.put(decrypt(""), virtualizer);
		JasperPrint jj = null;
		try{

			// Any exception from filling is printed and swallowed, leaving jj null for the caller.
			jj =  JasperFillManager.fillReport(jasperReport, parameters, dataSource);

		}catch(Exception e){e.printStackTrace();}
		virtualizer.setReadOnly(true);
		return jj;

	}
    // Picks the output from the requested export type; PDF is the fallback.
    private void exportPrint(JasperPrint jasperprint3, String exportType, String fileName){
        // While active is false, the lowercased type is tested in turn against four decoded names
        // for PDF, HTML, viewer and CSV, and the method returns after the first match; with no
        // match the PDF line at the end runs.
        boolean toggle = ReportDataSource.active ;
        String filePath = baseDir2+fileSeparator + decrypt("")+fileSeparator;

        try{
            // A null exportType throws NullPointerException, which the JRException handler does
            // not catch.
            boolean matches = exportType.toLowerCase().equals(decrypt(""));
            if(!toggle){
            if(matches){
	            JasperExportManager.exportReportToPdfFile(jasperprint3, filePath +fileName+decrypt(""));
	            if(!toggle) return;
	        }
            matches = exportType.toLowerCase().equals(decrypt(""));
            }
            if(!toggle){
            if(matches){
	            JasperExportManager.exportReportToHtmlFile(jasperprint3, filePath +fileName+decrypt(""));
	            if(!toggle) return;
	        }
            matches = exportType.toLowerCase().equals(decrypt(""));
            }
            if(!toggle){
	        if(matches){
	            // false keeps the application running when the viewer window closes.
	            JasperViewer.viewReport(jasperprint3, false);
	            if(!toggle) return;
	        }
            matches = exportType.toLowerCase().equals(decrypt(""));
            }
	        // When active is true the three blocks above are skipped and matches still holds the
	        // first test, so a match here writes CSV and then, with the return skipped, the PDF as
	        // well.
	        if(matches){
	        	System.out.println(filePath +fileName+decrypt(""));
	            JRCsvExporter exporter = new JRCsvExporter();
	            exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperprint3);
	            exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, filePath +fileName+decrypt(""));
	            exporter.exportReport();
	            if(!toggle) return;
	        }
	        JasperExportManager.exportReportToPdfFile(jasperprint3, filePath +fileName+decrypt(""));
        }catch(JRException e){
            e.printStackTrace();
        }
    }

    // XORs every character with a repeating five-value key.
    private static String decrypt(String text) {
        char[] chars = text.toCharArray();
        int k = 0;
        while (k < chars.length) {
            int key;
            // Index 6 gives 6 % 5 = 1 and key 77.
            switch (k % 5) {
                case 0:
                    key = 112;
                    break;
                case 1:
                    key = 77;
                    break;
                case 2:
                    key = 45;
                    break;
                case 3:
                    key = 48;
                    break;
                default:
                    key = 102;
                    break;
            }
            chars[k] = (char) (chars[k] ^ key);
            k++;
        }
        return new String(chars);
      }
}
