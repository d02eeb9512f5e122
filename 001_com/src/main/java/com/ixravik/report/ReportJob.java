/*
 * Holds the settings for one report run in public fields and hands them to a new ReportExporter on
 * each call. generateReport and generate differ only in which fields they pass, and both supply a
 * fixed format string. The constructor also advances the shared ReportExporter.count when
 * TypedValue.count is nonzero, which changes how later exports choose their output.
 */
package com.ixravik.report;

import com.ixravik.database.DatabaseManager2;
import com.ixravik.state.Registry;
import com.ixravik.message.TypedValue;

import java.util.Vector;

public class ReportJob {
   public Vector records;
   public DatabaseManager2 source;
   public String reportFile;
   public String outputName;
   public String subReport;
   public String exportDir;
   public Vector parameterList;
   public String templateName;
   public String format;
   public String outputPath;
   public Vector arguments;
   public Object settings;

   public ReportJob() {
      int index = ReportExporter.count;
      this.records = null;
      this.source = null;
      this.reportFile = null;
      this.outputName = null;
      this.subReport = null;
      this.exportDir = null;
      this.parameterList = null;
      // Only settings gets a value here; templateName, format, outputPath and arguments keep their
      // default null until a caller sets them.
      this.settings = new Registry();
      // count is read before the test, so each construction raises it by exactly one while
      // TypedValue.count is nonzero.
      if (TypedValue.count != 0) {
         index++;
         ReportExporter.count = index;
      }
   }

   public void generateReport(Vector vector) {
      // Through the reordering overload, exportDir becomes the design file name, reportFile and
      // outputName go to the data source, subReport becomes the output name, and the fixed string
      // is the format.
      new ReportExporter().exportReport(this.reportFile, this.outputName, vector, this.subReport, decode(""), this.exportDir, this.parameterList);
   }

   public void generate(Vector vector) {
      // Traced the same way, outputPath names the design, templateName and outputName feed the
      // data source, and format becomes the output file name.
      new ReportExporter().exportReport(this.templateName, this.outputName, vector, this.format, decode(""), this.outputPath, this.arguments);
   }

   public static void main(String[] strArr) {
   }

   /**
    * Same XOR scheme as in ReportExporter, with its own five-character key.
    */
   private static String decode(String str) {
      char[] charArray = str.toCharArray();
      int length = charArray.length;
      int i = 0;
      while (i < length) {
         char c;
         switch (i % 5) {
            case 0:
               c = '@';
               break;
            case 1:
               c = ',';
               break;
            case 2:
               c = 31;
               break;
            case 3:
               c = ';';
               break;
            default:
               c = 25;
               break;
         }
         charArray[i] = (char) (charArray[i] ^ c);
         i++;
      }
      return new String(charArray);
   }
}
