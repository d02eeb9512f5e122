package com.ixravik.report3;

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
	Vector rows = null;
	// Base path for output files
	String homeDir = System.getProperty(decodeString(""));
	String separator = File.separator;
	private int mode = -1;
	private String[] args;
	Object lock = null;
	JTable table;
	Image icon;
	NullDataSource dataSource = null;

	public ReportExporter() {
	}

	public static void main(String[] args) {
	}

	/**
	 * Exports a report using the given data source
	 *
	 * @param fileName String
	 * @param format String
	 * @param reportName String
	 * @param dataSet NullDataSource
	 */
	public void exportWithSource(String inputPath, String jrxmlFile, String fileName, String format, String reportName, NullDataSource dataSet) {
		// Build the full path to the JRXML report template
		String templatePath = homeDir + separator + decodeString("") + separator + reportName;
		// Store the data source for the report
		dataSource = dataSet;
		// Compile the report and export it with the given parameters
		compileAndExport(templatePath, inputPath, jrxmlFile, fileName, format);
	}

	/**
	 * Compiles the JRXML report and exports it to the target format
	 *
	 * @param inputPath String
	 * @param outputPath String
	 * @param jrxmlFile String
	 * @param fileName String
	 * @param format String
	 */
	public void compileAndExport(String inputPath, String outputPath, String jrxmlFile, String fileName, String format) {
		// Compiled JasperReport object
		JasperReport jasperReport;
		// Base name of the output file
		String fn = fileName;
		try {
			// Load and compile the JRXML into a JasperReport
			jasperReport = JasperCompileManager.compileReport((JRXmlLoader.load(inputPath)));
			JRDataSource ds = null;
			// Virtualizer to manage memory during report generation
			JRFileVirtualizer vt = new JRFileVirtualizer(2, decodeString(""));
			// Fill the compiled report with data and export it
			JasperPrint jasperPrint = fillReport(jasperReport, dataSource, vt);
			saveOutput(jasperPrint, format, fn);
		}
		catch (JRException je) {
			// Print any JasperReports-specific exceptions
			je.printStackTrace();
		}
	}

	/**
	 * Fills the compiled report with data using a virtualizer
	 *
	 * @param jred JasperReport
	 * @param dataSource JRDataSource
	 * @param virtualizer JRFileVirtualizer
	 * @throws JRException
	 * @return JasperPrint
	 */
	private static JasperPrint fillReport(JasperReport jred,
			JRDataSource dataSource, JRFileVirtualizer virtualizer) throws
			JRException {
		// Map to hold report parameters, including the virtualizer
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put(decodeString(""), virtualizer);
		// JasperPrint to hold the filled report
		JasperPrint jrp = null;
		try {
			// Fill the report with parameters and data source
			jrp = JasperFillManager.fillReport(jred, parameters, dataSource);
		}
		catch (Exception je) {
			je.printStackTrace();
		}

		// Set the virtualizer to read-only after filling
		virtualizer.setReadOnly(true);
		return jrp;
	}

	/**
	 * Saves or shows the filled report according to the format
	 *
	 * @param print JasperPrint
	 * @param format String
	 * @param outputPath String
	 */
	private void saveOutput(JasperPrint print, String format, String outputPath) {
		// Mode toggle for conditional logic
		int m = NullDataSource.mode;
		// Base path for output files
		String outputDir = homeDir + separator + decodeString("") + separator;
		try {
			// Evaluate string conditions
			boolean b = format.toLowerCase().equals(decodeString(""));
			if (m == 0) {
				if (b) {
					// Export filled report to PDF
					JasperExportManager.exportReportToPdfFile(print, outputDir + outputPath + decodeString(""));
					if (m == 0) {
						return;
					}
				}
				b = format.toLowerCase().equals(decodeString(""));
			}
			if (m == 0) {
				if (b) {
					// Export filled report to HTML
					JasperExportManager.exportReportToHtmlFile(print, outputDir + outputPath + decodeString(""));
					if (m == 0) {
						return;
					}
				}
				b = format.toLowerCase().equals(decodeString(""));
			}

			if (m == 0) {
				if (b) {
					// Show the filled report in the viewer
					JasperViewer.viewReport(print, false);
					if (m == 0) {
						return;
					}
				}
				b = format.toLowerCase().equals(decodeString(""));
			}

			if (b) {
				System.out.println(outputDir + outputPath + decodeString(""));
				// Export filled report to CSV
				JRCsvExporter exporter = new JRCsvExporter();
				exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);
				exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, outputDir + outputPath + decodeString(""));
				exporter.exportReport();
				if (m == 0) {
					return;
				}
			}
			// Fall back to PDF
			JasperExportManager.exportReportToPdfFile(print, outputDir + outputPath + decodeString(""));
		}
		catch (JRException je) {
			// Print any JasperReports-specific exceptions
			je.printStackTrace();
		}
	}

	private static String decodeString(final String encodedString) {
		char[] buffer = encodedString.toCharArray();
		final int length = buffer.length;
		int index = 0;
		while (index < length) {
			char m = buffer[index];
			int key;
			switch (index % 5) {
				case 0:
					key = 104;
					break;

				case 1:
					key = 86;
					break;

				case 2:
					key = 90;
					break;

				case 3:
					key = 112;
					break;

				default:
					key = 38;
					break;

			}
			buffer[index] = (char)(m ^ key);
			index++;
		}
		return new String(buffer);
	}
}
