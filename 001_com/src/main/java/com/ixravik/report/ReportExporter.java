/*
 * Compiles a JasperReports XML design found under the user's home directory, fills it from a
 * ReportDataSource, and then writes the result to a file or shows it. The public entry that
 * reorders its arguments calls the main exportReport. That method builds the design and data
 * paths, compiles the design, fills it through fillReportVirtualized, and passes the print to
 * exportPrint. exportPrint picks PDF, HTML or the on-screen viewer from the requested format.
 * fillReport is a separate path that fills an already compiled report with no virtualizer, and the
 * static count that exportPrint reads is also changed by ReportJob.
 */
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

public class ReportExporter {
   Vector items = null;
   /**
    * Read once per instance from a system property; every path built below starts with it and the
    * platform separator.
    */
   String userHome = System.getProperty(decode(""));
   String separator = File.separator;
   private int index = -1;
   private String[] names;
   Object lock = null;
   JTable table;
   Image icon;
   /**
    * Shared by all instances and advanced by ReportJob's constructor; exportPrint reads it once to
    * choose its branch order.
    */
   public static int count;

   public static void main(String[] strArr) {
   }

   /**
    * Both overloads take the same parameter types, so only argument order tells them apart: the
    * sixth argument becomes the design file name and the first five each move one place right.
    */
   public void exportReport(String str, String str2, Vector vector, String str3, String str4, String str5, Vector vector2) {
      exportReport(str5, str, str2, vector, str3, str4, vector2);
   }

   public void exportReport(String str, String str2, String str3, Vector vector, String str4, String str5, Vector vector2) {
      try {
         // Design path is home directory, separator, a fixed folder name, separator, then the
         // design file name str.
         String str6 = new StringBuffer().append(this.userHome).append(this.separator).append(decode("")).append(this.separator).append(str).toString();
         JasperReport compileReport = JasperCompileManager.compileReport(JRXmlLoader.load(str6));
         // The virtualizer keeps at most 2 pages in memory and pages the rest out to files under a
         // fixed directory name, so large reports do not have to fit in the heap.
         JRFileVirtualizer jRFileVirtualizer = new JRFileVirtualizer(2, decode(""));
         // The data file path is built the same way as the design path but ends in str3; str2, the
         // records and vector2 go to the data source unchanged.
         JRDataSource reportDataSource = new ReportDataSource(str2, vector, new StringBuffer().append(this.userHome).append(this.separator).append(decode("")).append(this.separator).append(str3).toString(), vector2);
         exportPrint(fillReportVirtualized(compileReport, reportDataSource, jRFileVirtualizer), str5, str4);
      } catch (JRException e) {
         e.printStackTrace();
      }
   }

   private static JasperPrint fillReportVirtualized(JasperReport jasperReport, JRDataSource jRDataSource, JRFileVirtualizer jRFileVirtualizer) throws JRException {
      Map hashMap = new HashMap();
      // The virtualizer is passed to the fill engine as a parameter under a fixed name, which is
      // the only entry in the map.
      hashMap.put(decode(""), jRFileVirtualizer);
      JasperPrint fillReport = JasperFillManager.fillReport(jasperReport, hashMap, jRDataSource);
      // Marked read-only only after filling finishes, so the pages already written out stay fixed
      // while the print is exported.
      jRFileVirtualizer.setReadOnly(true);
      return fillReport;
   }

   /**
    * Fills without a virtualizer and with a null parameter map; returns null if filling throws, so
    * callers must check the result.
    */
   public JasperPrint fillReport(JasperReport jasperReport, String str, String str2, Vector vector, Vector vector2) {
      JasperPrint jasperPrint = null;
      try {
         jasperPrint = JasperManager.fillReport(jasperReport, null, new ReportDataSource(str, vector, new StringBuffer().append(this.userHome).append(this.separator).append(decode("")).append(this.separator).append(str2).toString(), vector2));
      } catch (JRException e) {
         e.printStackTrace();
      }
      return jasperPrint;
   }

   private void exportPrint(JasperPrint jasperPrint, String str, String str2) {
      int z = count;
      // Output directory ends in a separator, so each export below only appends the output name
      // str2 and a fixed extension.
      String str3 = new StringBuffer().append(this.userHome).append(this.separator).append(decode("")).append(this.separator).toString();
      try {
         boolean equals = str.toLowerCase().equals(decode(""));
         // With count 0 the lower-cased format is compared with three fixed names in turn: the
         // first match exports PDF, the second HTML, the third opens the viewer, and any other
         // value falls through to the PDF export at the end. With count nonzero only the first
         // comparison is kept; a match opens the viewer and the PDF export then runs as well.
         if (z == 0) {
            if (equals) {
               JasperExportManager.exportReportToPdfFile(jasperPrint, new StringBuffer().append(str3).append(str2).append(decode("")).toString());
               if (z == 0) {
                  return;
               }
            }
            equals = str.toLowerCase().equals(decode(""));
         }
         if (z == 0) {
            if (equals) {
               JasperExportManager.exportReportToHtmlFile(jasperPrint, new StringBuffer().append(str3).append(str2).append(decode("")).toString());
               if (z == 0) {
                  return;
               }
            }
            equals = str.toLowerCase().equals(decode(""));
         }
         if (equals) {
            JasperViewer.viewReport(jasperPrint);
            if (z == 0) {
               return;
            }
         }
         JasperExportManager.exportReportToPdfFile(jasperPrint, new StringBuffer().append(str3).append(str2).append(decode("")).toString());
      } catch (JRException e) {
         e.printStackTrace();
      }
   }

   /**
    * XORs each character with a five-character repeating key chosen by index mod 5; the result has
    * the input's length, and applying it twice gives back the input.
    */
   private static String decode(String str) {
      char[] charArray = str.toCharArray();
      int length = charArray.length;
      int i = 0;
      while (i < length) {
         char c;
         switch (i % 5) {
            case 0:
               c = 'o';
               break;
            case 1:
               c = 14;
               break;
            case 2:
               c = 'J';
               break;
            case 3:
               c = 'b';
               break;
            default:
               c = '2';
               break;
         }
         charArray[i] = (char) (charArray[i] ^ c);
         i++;
      }
      return new String(charArray);
   }
}
