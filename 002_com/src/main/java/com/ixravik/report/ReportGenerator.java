package com.ixravik.report;

import java.awt.Image;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JTable;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.fill.JRFileVirtualizer;
import net.sf.jasperreports.engine.xml.JRXmlLoader;
import net.sf.jasperreports.view.JasperViewer;

public class ReportGenerator {
    Vector pending = null;

    String baseDir = System.getProperty(xorDecode(""));
    String DIR_SEPARATOR = File.separator;

    private int selectedIndex = -1;
    private String[] columns;
    Object dataSource = null;

    JTable table;
    Image logo;

    public static int state;

    public static void main(String[] args) {
    }

    /**
     * Generates a report and saves it in a specified format
     * 
     * @param rawData
     *        The data that will populate the table cells
     */
    public void generateReport(String sourceName, String dataFileName, Vector rawData,
            String outputFileName,
            String saveAs, String templateFileName, Vector arguments) {
        this.fillAndExport(templateFileName, sourceName, dataFileName, rawData, outputFileName, saveAs, arguments);
    }

    /**
     * Compiles the template, fills it with the data and exports the result
     */
    public void fillAndExport(String templateFileName, String sourceName, String dataFileName,
            Vector rawData, String outputFileName, String saveAs, Vector arguments) {
        try {
            String fileName = outputFileName;
            JasperReport jasperReport =
                    JasperCompileManager.compileReport(JRXmlLoader.load(new StringBuffer()
                            .append(baseDir)
                            .append(DIR_SEPARATOR)
                            .append(xorDecode(""))
                            .append(DIR_SEPARATOR)
                            .append(templateFileName)
                            .toString()));

            JRFileVirtualizer fv =
                    new JRFileVirtualizer(2,
                            xorDecode(""));
            JasperPrint jasperPrintObject =
                    fillReport(jasperReport,
                            new ReportDataSource(
                                    sourceName,
                                    rawData,
                                    new StringBuffer()
                                            .append(baseDir)
                                            .append(DIR_SEPARATOR)
                                            .append(xorDecode(""))
                                            .append(DIR_SEPARATOR)
                                            .append(dataFileName)
                                            .toString(),
                                    arguments),
                            fv);
            exportReport(jasperPrintObject, saveAs, fileName);
        } catch (JRException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fill the jasper report with a file datasource
     * 
     * @param jasperReport
     * @return A jasper print object
     * @throws JRException
     */
    private static JasperPrint fillReport(
            JasperReport jasperReport,
            JRDataSource dataSource,
            JRFileVirtualizer fileVirtualizer)
            throws JRException {
        Map parameterMap = new HashMap();
        parameterMap.put(xorDecode(""), fileVirtualizer);
        JasperPrint jasperPrintObject;

        jasperPrintObject =
                JasperFillManager.fillReport(
                        jasperReport,
                        parameterMap,
                        dataSource);

        fileVirtualizer.setReadOnly(true);
        return jasperPrintObject;
    }

    public JasperPrint fillReportWithData(JasperReport jasperReport, String sourceName,
            String dataFileName, Vector rawData, Vector arguments) {
        // fill the report with data and parameters
        JasperPrint jasperPrint = null;
        try {
            jasperPrint =
                    JasperManager.fillReport(jasperReport, null,
                            new ReportDataSource(
                                    sourceName,
                                    rawData,
                                    new StringBuffer()
                                            .append(baseDir)
                                            .append(DIR_SEPARATOR)
                                            .append(xorDecode(""))
                                            .append(DIR_SEPARATOR)
                                            .append(dataFileName)
                                            .toString(),
                                    arguments));
        } catch (JRException e) {
            e.printStackTrace();
        }
        return jasperPrint;
    }

    private void exportReport(JasperPrint jasperPrintObject, String saveAs, String outputFileName) {
        int state = ReportGenerator.state;
        String TEMPLATE_DIRECTORY = new StringBuffer().append(baseDir).append(DIR_SEPARATOR).append(xorDecode("")).append(
                DIR_SEPARATOR).toString();

        try {
            boolean matches = saveAs.toLowerCase().equals(xorDecode(""));
            if (state == 0) {
                if (matches) {
                    JasperExportManager.exportReportToPdfFile(
                            jasperPrintObject,
                            new StringBuffer()
                                    .append(TEMPLATE_DIRECTORY)
                                    .append(outputFileName)
                                    .append(xorDecode(""))
                                    .toString());
                    return;
                }
                matches = saveAs.toLowerCase().equals(xorDecode(""));
            }
            if (state == 0) {
                if (matches) {
                    JasperExportManager.exportReportToHtmlFile(
                            jasperPrintObject,
                            new StringBuffer()
                                    .append(TEMPLATE_DIRECTORY)
                                    .append(outputFileName)
                                    .append(xorDecode(""))
                                    .toString());
                    return;
                }
                matches = saveAs.toLowerCase().equals(xorDecode(""));
            }
            if (matches) {
                JasperViewer.viewReport(jasperPrintObject);
                if (state == 0) {
                    return;
                }
            }
            JasperExportManager.exportReportToPdfFile(
                    jasperPrintObject,
                    new StringBuffer()
                            .append(TEMPLATE_DIRECTORY)
                            .append(outputFileName)
                            .append(xorDecode(""))
                            .toString());
        } catch (JRException e) {
            e.printStackTrace();
        }

    }

    /** Decodes a string obfuscated with a repeating five-value XOR key */
    private static String xorDecode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 0x7c;
                    break;
                case 1:
                    key = 0x57;
                    break;
                case 2:
                    key = 0x34;
                    break;
                case 3:
                    key = 0x1c;
                    break;
                default:
                    key = 0x03;
                    break;
            }
            chars[i] ^= key;
        }
        return new String(chars);
    }
}
