/*
 * Builds one report per construction. The constructor compiles a JRXML template found under a
 * directory derived from a system property. It then flattens the triples held in
 * ResultEncoder.entries into an Object[][] table of four columns, wraps that table in a
 * TableDataSource or an HtmlDataSource depending on which template name matched, fills it through
 * fillReport with a file virtualizer, and exports it as PDF or HTML according to request.name.
 * buildFileName picks the output name and writes several companion text files through
 * TextFileWriter, after which the constructor stores a location string in request.title and hands
 * the request to TableExporter. compiledReport and jasperPrint are static, so each construction
 * replaces the values every instance sees, and the static QueryResult.cancelled flag can cut
 * buildFileName and nextFileIndex short.
 */
package com.ixravik.db.cache;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import com.ixravik.h.task.TableExporter;
import com.ixravik.core.report.source.HtmlDataSource;
import com.ixravik.core.report.source.TableDataSource;
import com.ixravik.h.b.dates.DateFormatter;
import com.ixravik.app.data.settings.SettingsHolder;
import com.ixravik.app.data.settings.TextFileWriter;
import com.ixravik.host.HostInfo;
import com.ixravik.h.settings.AppSettings;
import com.ixravik.d.b.properties.PropertyReader;
import com.ixravik.d.c.query.LabeledValue;
import com.ixravik.h.query.QueryResult;
import com.ixravik.h.query.ResultEncoder;
import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.fill.JRFileVirtualizer;
import net.sf.jasperreports.engine.xml.JRXmlLoader;


/**
 * This class is responsible for compiling the ".jrxml" templates with Jasper,
 * and then managing the creation of a report (PDF, HTML, etc).
 */
public class ReportGenerator {

  /**
   * TableDataSource Object
   */
  private TableDataSource tableDataSource;

  /**
   * HtmlDataSource Object
   */
  private HtmlDataSource matrixDataSource;

  /**
   * JasperDesign Object
   */
  private JasperDesign design;

  /**
   * JasperReport Object
   */
  private static JasperReport compiledReport;

  /**
   * Jasper Print Object
   */
  private static JasperPrint jasperPrint = new JasperPrint();

  /**
   * Column Count
   */
  private int columnCount;

  /**
   * System property
   */
  private String baseDir;

  /**
   * Path built from the base directory
   */
  private String reportDir;

  /**
   * Path built from the base directory
   */
  private String outputDir;

  /**
   * Request
   */
  private AppSettings request;

  /**
   * Report File Name
   */
  public String reportFileName;

  /**
   * ReportGenerator constructor.
   * @param reportFileName String
   * @param submitter String
   * @param parameters HashMap
   * @param dbSettings LabeledValue
   * @param request AppSettings
   */
  public ReportGenerator(String reportFileName, String submitter,
                         HashMap parameters, LabeledValue dbSettings,
                         AppSettings request) {

    // The request is stored first because buildFileName, the export branches and the title
    // assignment all read it later in this constructor.
    this.request = request;
    this.reportFileName = reportFileName;

    // Both recognised template names get four columns, matching the four cells each row writes
    // below; for any other name columnCount stays 0 and reportTable is never allocated.
    if (reportFileName.equals(crypt(""))) {

      columnCount = 4;

    }

    else if (reportFileName.equals(crypt(""))) {

      columnCount = 4;

    }

    // Only JRException is caught here; on failure compiledReport keeps whatever static value it
    // already had, and construction goes on.
    try {

      String sep = File.separator;

      // If the system property is unset, getProperty returns null and Java string concatenation
      // turns it into the text "null" inside every derived path.
      baseDir = System.getProperty(crypt(""));

      reportDir = baseDir + File.separator + crypt("") + File.separator +
                  crypt("") + File.separator;

      outputDir = baseDir + File.separator + crypt("") + sep +
                  crypt("") + sep;

      String compileDir = baseDir + File.separator + crypt("") + sep +
                          crypt("") + sep;

      //loads xml jasper template
      compiledReport =
          JasperCompileManager.
          compileReport(JRXmlLoader.load(compileDir +
                                         reportFileName.toString()));

    }
    catch (JRException e) {
      // The SettingsHolder is created only for its constructor's effect, with the exception text
      // appended to the second argument; nothing keeps a reference to it.
      new SettingsHolder(crypt(""),
                      crypt("") +
                      e.toString());
      e.printStackTrace();
    }

    // This map is consulted only by the isEmpty checks further down; fillReport builds its own
    // parameter map, so entries put here never reach Jasper.
    Map parameterTable = new HashMap();
    parameterTable.put(crypt(""),
                       crypt(""));

    // ResultEncoder supplies the three inputs used below: totalLength sizes the table rows,
    // entries holds the data and rowCounts is indexed per group.
    ResultEncoder reportWriter = new ResultEncoder(parameters, dbSettings,
        submitter, request);
    int overallValues = reportWriter.totalLength;

    Vector fields = reportWriter.entries;
    // entries is read as consecutive triples: index k*3 holds a group key, k*3+1 a String[] of
    // names and k*3+2 a String[] of values, so nine entries give three groups.
    int size = fields.size() / 3;

    int j = 0;
    Object[][] reportTable = null;

    // Rows are allocated from totalLength, so the loops below must produce no more rows than that
    // or the write at rowIndex throws ArrayIndexOutOfBoundsException, which this part of the
    // constructor does not catch.
    if (reportFileName.equals(crypt(""))) {
      reportTable = new Object[overallValues][columnCount];
    }
    else if (reportFileName.equals(crypt(""))) {
      reportTable = new Object[overallValues][columnCount];
    }

    int colCount = 0;
    int index = 0;
    int rowIndex = 0;
    int overallIndex = 0;

    // These start at 1 and 2 and advance by 3 per group, so they always equal k*3+1 and k*3+2 and
    // name the same arrays the loops fetch again through fields.get.
    int listIndex = 1;
    int countsIndex = 2;

    int boxCount = 0;

    int startIndex = 0;

    for (int k = startIndex; k < size; k++) {
      int m = 0;
      int n = 0; //offset of the current row group in the values array
      int next_l = 1;
      int fieldCount = reportWriter.rowCounts[k];
      int cols = 1;
      int index2 = 0;

      String[] names = (String[]) fields.get(listIndex);

      // nameLen stays 0 unless the template matches, and it is the stride by which n moves through
      // the values array.
      int nameLen = 0;
      if (reportFileName.equals(crypt(""))) {
        nameLen = names.length;
      }
      else if (reportFileName.equals(crypt(""))) {
        nameLen = names.length;
      }

      String[] values = (String[]) fields.get(countsIndex);

      if (reportFileName.equals(crypt(""))) {
        int iter = 0;
        int hMetric = 0;
        int indexInner = 0;

        // The pass count is values.length / names.length with integer division; for example, 10
        // values and 4 names give 2 passes and the last 2 values set no pass, and an empty names
        // array throws ArithmeticException.
        for (int i = 0;
             i < ( (String[]) fields.get(k * 3 + 2)).length / ( (String[]) fields.get(k * 3 + 1)).length;
             i++) {

          // iter is bumped once per pass and again after each row, so with 3 unfiltered names the
          // first pass reads values[1..3] and the second, after the bump to 5, reads values[5..7].
          iter++;

          for (int l = 0; l < ( (String[]) fields.get(k * 3 + 1)).length; l++) {

            // A name equal to the filter constant yields no row and does not advance iter, so
            // later cells in the same pass read the next value instead.
            boolean containsFilter = names[l].equals(crypt(""));

            //Fill the report table with data
            if (!containsFilter) {

              // Column 0 takes values[n], where n is the start of the current pass, so every row
              // written in one pass shares this cell.
              reportTable[rowIndex][indexInner] = values[n];

              String homeDir2 = System.getProperty(crypt(""));

              indexInner++; //inner index

              // The property file path is rebuilt for every row from a fresh system property
              // lookup.
              String filePath = homeDir2 + File.separator + crypt("") +
                                File.separator +
                  crypt("") + File.separator +
                  crypt("");

              // Column 1 is the property read from that file under the group key's toString().
              reportTable[rowIndex][indexInner] = new PropertyReader().readProperty(
                  filePath, fields.get(k * 3).toString());

              indexInner++; //inner index

              // Column 2 is the name for this position.
              reportTable[rowIndex][indexInner] = ( (String[]) fields.get(k * 3 + 1))[
                  l];

              indexInner++; //inner index

              // Column 3 is the value at iter, or a constant placeholder when that slot is null.
              if ( ( (String[]) fields.get(k * 3 + 2))[iter] != null) {

                reportTable[rowIndex][indexInner] = ( (String[]) fields.get(k * 3 +
                    2))[iter];

              }
              else {

                reportTable[rowIndex][indexInner] = crypt("");

              }

              iter++;

              // rowIndex is shared across all groups, so rows from every group land in one
              // continuous table.
              rowIndex++;

              indexInner = 0; //reset inner index value
              overallIndex++;
              index = index + nameLen;

              m++;

            }

          }

          // After each pass n jumps by one stride, for example 0, then 4, then 8 for four names.
          n = n + nameLen;

        }

      }

      else if (reportFileName.equals(crypt(""))) {
        int iter = 0;
        int hMetric = 0;
        int indexInner = 0;

        for (int i = 0;
             i < ( (String[]) fields.get(k * 3 + 2)).length / ( (String[]) fields.get(k * 3 + 1)).length;
             i++) {

          iter++;

          for (int l = 0; l < ( (String[]) fields.get(k * 3 + 1)).length; l++) {

            boolean containsFilter = names[l].equals(crypt(""));

            //Fill the report table with data
            if (!containsFilter) {

              // In this layout column 0 first receives the raw group key object.
              reportTable[rowIndex][indexInner] = fields.get(k * 3);

              indexInner++; //inner index

              // Column 1 takes values[n], the first value of the current pass.
              reportTable[rowIndex][indexInner] = values[n];

              indexInner++; //inner index

              // Column 2 takes the name; indexInner is 2 at this point.
              reportTable[rowIndex][indexInner] = ( (String[]) fields.get(k * 3 + 1))[
                  l];

              String homeDir2 = System.getProperty(crypt(""));
              String filePath = homeDir2 + File.separator + crypt("") +
                                File.separator +
                  crypt("") + File.separator +
                  crypt("");

              // indexInner - 2 is 0 here, so column 0 is overwritten with the property looked up
              // under the trimmed key and the raw key never remains in the finished row.
              reportTable[rowIndex][indexInner - 2] = new PropertyReader().
                  readProperty(
                      filePath, fields.get(k * 3).toString().trim());

              // Column 2 is written again with the same name before indexInner moves on to column
              // 3.
              reportTable[rowIndex][indexInner] = ( (String[]) fields.get(k * 3 + 1))[l];

              indexInner++; //inner index

              // Column 3 follows the same null-to-placeholder rule as the first layout.
              if ( ( (String[]) fields.get(k * 3 + 2))[iter] != null) {

                reportTable[rowIndex][indexInner] = ( (String[]) fields.get(k * 3 + 2))[iter];

              }
              else {

                reportTable[rowIndex][indexInner] = crypt("");

              }

              iter++;

              // Each written row prints its row index to standard output.
              System.out.println(crypt("") + rowIndex);

              rowIndex++;

              indexInner = 0; //reset inner index value

              overallIndex++;

              index = index + nameLen;

              m++;

            }

          }

          n = n + nameLen;

        }

      }

      // Both cursors advance to the next triple so names and values stay aligned with k.
      listIndex += 3;
      countsIndex += 3;
    }

    //***************************************
    //LOAD DATA INTO TABLEDATASOURCE OBJECT
    //***************************************

    if (reportFileName.equals(crypt(""))) {

      //DATA SOURCE OBJECT
      tableDataSource = new TableDataSource(
          reportDir + request.type, request.summary, reportTable);

      try {

        // These checks only construct SettingsHolder objects; none of them stops the fill or
        // export that follows.
        if (compiledReport.equals(null)) {
          new SettingsHolder(crypt(""),
                          crypt(""));
        }
        if (parameterTable.isEmpty()) {
          new SettingsHolder(crypt(""),
                          crypt(""));
        }
        if (tableDataSource == null) {
          new SettingsHolder(crypt(""),
                          crypt(""));
        }

        // Any exception from the fill is swallowed, and jasperPrint then keeps its previous static
        // value (initially an empty JasperPrint), which is what gets exported.
        try {
          // The JRFileVirtualizer keeps at most 2 pages in memory and swaps the rest to files in
          // the given directory, bounding memory for large tables.
          JRFileVirtualizer virtualizer = new JRFileVirtualizer(
              2, crypt(""));

          jasperPrint = fillReport(compiledReport, tableDataSource,
                                   virtualizer);
        }
        catch (Exception e) {
        }

        //create report file name
        String reportName = buildFileName(request.summary);

        //select report extension
        if (request.name.equals(crypt(""))) {
          // PDF export writes to outputDir + reportName + extension, so reportName must not
          // contain path separators that outputDir lacks.
          JasperExportManager.exportReportToPdfFile(jasperPrint,
              outputDir + reportName + crypt(""));
        }

        else if (request.name.equals(crypt(""))) {
          // HTML export uses the same naming as the PDF branch with a different extension.
          JasperExportManager.exportReportToHtmlFile(jasperPrint,
              outputDir + reportName + crypt(""));
        }

        // HostInfo is constructed and discarded; any effect it has comes from its constructor.
        new HostInfo();
        String baseDirPURE = null;

        String baseDirSTRING = baseDir +
                               "" +
                               crypt("");
        // Backslashes become forward slashes so the location reads the same on every platform, for
        // example C:\base becomes C:/base.
        baseDirPURE = baseDirSTRING.replace('\\', '/');

        //store the report location in the request before it goes to the history
        if (request.name.equals(crypt(""))) {
          // request.title changes only for the two recognised output types; otherwise it keeps its
          // previous value when the request is passed on.
          request.title = crypt("") + baseDirPURE +
                            crypt("") + reportName +
                            crypt("");
        }
        else if (request.name.equals(crypt(""))) {
          request.title = crypt("") + baseDirPURE +
                            crypt("") + reportName +
                            crypt("");
        }

        // TableExporter receives the request only after its title holds the report location.
        new TableExporter(request);

      }
      catch (JRException e) {
        // Export failures are only printed; the constructor returns normally and the title may
        // already have been set.
        e.printStackTrace();
      }
      catch (ArrayIndexOutOfBoundsException e) {
        e.printStackTrace();
      }

    }
    else if (reportFileName.equals(crypt(""))) {

      //DATA SOURCE OBJECT
      matrixDataSource = new HtmlDataSource(
          reportDir + crypt(""), request.summary, reportTable);

      // The row count of the table is printed before filling the HTML-style data source.
      System.out.println(crypt("") + reportTable.length);

      try {

        // In this branch the checks have empty bodies and change nothing.
        if (compiledReport.equals(null)) {
        }
        if (parameterTable.isEmpty()) {
        }
        if (matrixDataSource == null) {
        }

        try {
          // This uses the same virtualizer settings and swallowed fill errors as the table branch.
          JRFileVirtualizer virtualizer = new JRFileVirtualizer(
              2, crypt(""));

          jasperPrint = fillReport(compiledReport, matrixDataSource,
                                   virtualizer);
        }
        catch (Exception e) {
        }

        //create report file name
        String reportName = buildFileName(request.summary);

        //select report extension
        if (request.name.equals(crypt(""))) {
          JasperExportManager.exportReportToPdfFile(jasperPrint,
              outputDir + reportName + crypt(""));
        }

        else if (request.name.equals(crypt(""))) {
          JasperExportManager.exportReportToHtmlFile(jasperPrint,
              outputDir + reportName + crypt(""));
        }

        new HostInfo();
        String baseDirPURE = null;
        String baseDirSTRING = baseDir +
                               "" +
                               crypt("");
        baseDirPURE = baseDirSTRING.replace('\\', '/');

        //store the report location in the request before it goes to the history
        if (request.name.equals(crypt(""))) {
          // The title format is built the same way as in the table branch, from the normalised
          // base directory and the report name.
          request.title = crypt("") + baseDirPURE +
                            crypt("") + reportName +
                            crypt("");
        }
        else if (request.name.equals(crypt(""))) {
          request.title = crypt("") + baseDirPURE +
                            crypt("") + reportName +
                            crypt("");
        }

        new TableExporter(request);

      }
      catch (JRException e) {
        e.printStackTrace();
      }
      catch (ArrayIndexOutOfBoundsException e) {
        e.printStackTrace();
      }

    }

  }

  /**
   * Fills the Compiled Report with the data source object.
   * @param report JasperReport
   * @param dataSource JRDataSource
   * @param virtualizer JRFileVirtualizer
   * @throws JRException
   * @return JasperPrint
   */
  private static JasperPrint fillReport(JasperReport report,
                                        JRDataSource dataSource,
                                        JRFileVirtualizer virtualizer) throws
      JRException {

    // The virtualizer is passed to Jasper as a report parameter under a constant key, which is how
    // the fill manager picks it up.
    Map parameterTable = new HashMap();
    parameterTable.put(crypt(""),
                       virtualizer);

    JasperPrint jasperPrint = JasperFillManager.fillReport(report,
        parameterTable, dataSource);

    // After filling, read-only mode makes the virtualizer treat the swapped pages as final, so the
    // returned print can be read but changes to its virtualized data are not kept.
    virtualizer.setReadOnly(true);

    return jasperPrint;

  }

  /**
   * Builds a file name for the output report and writes the history files.
   * @param submitter String
   * @return String
   */
  private String buildFileName(String submitter) {

    String homeDirPURE = null;
    // formattedDate comes from the request's own timestamp, not from the current time.
    String formattedDate = new DateFormatter().formatAndStore(new Date(
        request.timestamp.longValue()));
    String label = request.summary;

    new HostInfo();

    String homeDirSTRING = baseDir + "" + crypt("");
    homeDirPURE = homeDirSTRING.replace('\\', '/');

    String trashName = null;
    Date d = new Date();
    // This single millisecond value l is the shared suffix of the returned name and most companion
    // files, so they can be matched up afterwards.
    long l = d.getTime();

    System.out.println(crypt("") + homeDirPURE);

    boolean firstOutputType = request.name.equals(crypt(""));

    // trashName stays null when a cancelled request is of the second output type, or when a
    // request matches neither type, and then appears as "null" in configFileName.
    if (!QueryResult.cancelled) {

      if (firstOutputType) {

        trashName = crypt("") + homeDirPURE +
                    crypt("") +
                    submitter + "" + l +
                    crypt("");

      }
      else if (request.name.equals(crypt(""))) {

        trashName = crypt("") + homeDirPURE +
                    crypt("") +
                    submitter + "" + l +
                    crypt("");

      }

    }
    else if (firstOutputType) {

      trashName = crypt("") + homeDirPURE +
                  crypt("") +
                  submitter + "" + l +
                  crypt("");

    }

    String configFileName = formattedDate + "" +
                            label +
                            "" + trashName + "" +
                            crypt("");

    // The writer gets a path under baseDir and the composed configuration string; the object
    // itself is not used again.
    TextFileWriter textFileWriter = new TextFileWriter(
        baseDir + File.separator + crypt("") +
        File.separator +
        crypt("") + File.separator +
        crypt(""), configFileName);

    //Log File
    String logFileName = label + "" + l +
                         crypt("") + "";

    // Items are appended one by one; if cancellation is seen mid-loop, the method returns the same
    // name format early and the remaining companion files are not written.
    for (int i = 0; i < request.items.size(); i++) {

      logFileName = logFileName + request.items.elementAt(i) + "";

      if (QueryResult.cancelled) {
        return submitter + "" + l;
      }
    }

    //drop the last separator character
    logFileName = logFileName.substring(0, logFileName.length() - 1);

    // The trailing separator has already been stripped, which is safe because the string always
    // contains at least label and l.
    new TextFileWriter(baseDir + File.separator + crypt("") +
                       File.separator +
                       crypt("") + File.separator +
                       crypt(""), logFileName);

    //LABEL
    String labelFileName = label + "" + l +
                           crypt("") + "" + request.summary;

    // The label file pairs label and l with request.summary.
    new TextFileWriter(baseDir + File.separator + crypt("") +
                       File.separator +
                       crypt("") + File.separator +
                       crypt(""), labelFileName);

    //TIMESTAMP
    String timestampLogFileName = label + "" + (new Date()).getTime() +
                                  crypt("") + "" +
                                  request.timestamp.longValue();

    new TextFileWriter(baseDir + File.separator + crypt("") +
                       File.separator +
                       crypt("") + File.separator +
                       crypt(""), timestampLogFileName);

    //OPTIONS
    String optionsLogFileName = label + "" + l +
                                crypt("") + "" + request.options;

    // The options file records request.options under the same label and l prefix.
    new TextFileWriter(baseDir + File.separator + crypt("") +
                       File.separator +
                       crypt("") + File.separator +
                       crypt("")
                       , optionsLogFileName);

    //USER
    String userLogFileName = label + "" + l +
                             crypt("") + "" + request.name;

    // The user file records request.name, the same field that selects PDF or HTML.
    new TextFileWriter(baseDir + File.separator + crypt("") +
                       File.separator +
                       crypt("") + File.separator +
                       crypt("")
                       , userLogFileName);

    //HOST
    String host = request.host;

    String hostLogFileName = label + "" + l +
                             crypt("") + "" + host;

    // The host file records request.host.
    new TextFileWriter(baseDir + File.separator + crypt("") +
                       File.separator +
                       crypt("") + File.separator +
                       crypt("")
                       , hostLogFileName);

    // The returned name is the submitter followed by l, and the exports append their own extension
    // to it.
    return submitter + "" + l;

  }

  /**
   * Gets the index of the next output report.
   * @return String
   */
  private String nextFileIndex() {

    // Scans outputDir for the largest numeric file-name prefix and returns it plus one; for
    // example, files prefixed 3 and 7 give 8.
    int pdfFilesIndex = 0;
    Vector result = new Vector();

    File pdfFiles = null;
    try {

      pdfFiles = new File(outputDir + File.separator);

    }
    catch (Exception e) {

      e.printStackTrace();

    }

    int i = 0;
    boolean interrupted = false;

    // list() and listFiles() are called on every iteration, so the directory is read again each
    // time; if outputDir is not a directory, list() returns null and this line throws
    // NullPointerException.
    while (i < pdfFiles.list().length) {

      // The part before the first separator match must parse as an int, otherwise
      // NumberFormatException leaves the method.
      int index = Integer.parseInt(pdfFiles.listFiles()[i].getName().split(
          crypt(""))[0]);

      // On cancellation the scan stops early and the increment below is skipped, so the result is
      // the largest prefix seen so far.
      if (QueryResult.cancelled) {
        interrupted = true;
        break;
      }

      if (pdfFilesIndex < index) {

        pdfFilesIndex = index;

      }

      i++;

    }

    if (!interrupted) {
      pdfFilesIndex++;
    }

    String formattedDate = new DateFormatter().formatAndStore(new Date(
        request.timestamp.longValue()));
    String label = request.summary;

    new HostInfo();

    String homeDirSTRING = baseDir + "" + crypt("");
    String homeDirPURE = homeDirSTRING.replace('\\', '/');
    String userName = request.name;
    String trashName = null;

    // When cancelled, the user name stands in for the location string in configFileName.
    if (QueryResult.cancelled) {

      trashName = userName;

    }
    else if (userName.equals(crypt(""))) {

      trashName = crypt("") + homeDirPURE +
                  crypt("") + pdfFilesIndex +
                  crypt("");

    }
    else {

      trashName = crypt("") + homeDirPURE +
                  crypt("") + pdfFilesIndex +
                  crypt("");

    }

    String configFileName = formattedDate + "" +
                            label +
                            "" + trashName + "" +
                            crypt("");

    // This writes a configuration record in the same format as buildFileName, using the file index
    // in place of the millisecond suffix.
    TextFileWriter textFileWriter = new TextFileWriter(
        baseDir + File.separator + crypt("") +
        File.separator +
        crypt("") + File.separator +
        crypt(""), configFileName);

    return "" + pdfFilesIndex;

  }

  /**
   * Each character is XORed with one of five fixed values chosen by its position modulo 5, so
   * applying the method twice returns the original string.
   */
  private static String crypt(String sourceString) {
    int sourceLength = sourceString.length();
    char[] ch = sourceString.toCharArray();
    int i = 0;
    // XOR with a five-value key
    while (i < sourceLength) {
      int a = i % 5;
      switch (a) {
        case 0:
          ch[i] = (char) (ch[i] ^ 101);
          break;
        case 1:
          ch[i] = (char) (ch[i] ^ 34);
          break;
        case 2:
          ch[i] = (char) (ch[i] ^ 52);
          break;
        case 3:
          ch[i] = (char) (ch[i] ^ 88);
          break;
        default:
          ch[i] = (char) (ch[i] ^ 120);
      }
      i++;
    }
    return new String(ch);
  }
}
