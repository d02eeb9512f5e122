/*
 * Runs the report query twice through QueryBuilder, the second time after setting the request's
 * timestamp from its description, and turns both results into four-column rows; while
 * ReportConfig.mode is 0, each side keeps only the entries the other side lacks. The rows are cut
 * to the filled count and wrapped in a TableDataSource or HtmlDataSource, chosen by the report
 * name. That source fills a template compiled from JRXML, with a file virtualizer that limits how
 * many pages stay in memory. The print is exported as PDF or HTML into the output directory under
 * a name built from the request name and the current time. A link to it is set as the request's
 * note before a TableUpdater receives the request. All of this runs inside the constructor, and
 * compiledReport and jasperPrint are static, so every instance shares them.
 */
package com.ixravik.report.export;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import com.ixravik.report2.ReportConfig;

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
 * Builds and exports a jasper report from the results of two queries
 */

public class ReportBuilder
{
  /**
   * Data source for one of the two report layouts; it is created in the constructor only when the
   * report name selects that layout.
   */
  private com.ixravik.core.report.source.TableDataSource tableSource;
  /**
   * Data source for the other layout, built over a fixed subdirectory of reportDir rather than
   * over the request's category.
   */
  private com.ixravik.core.report.source.HtmlDataSource rowSource;
  private JasperDesign design;
  /**
   * Static, so it is shared by all instances: if compiling fails, the template compiled by an
   * earlier instance, or null, is used.
   */
  private static JasperReport compiledReport;
  /**
   * Static and overwritten by each successful fill; when a fill throws, the export writes whatever
   * print this field already holds.
   */
  private static JasperPrint jasperPrint = new JasperPrint();
  /**
   * Cells per row, set from the report name; it sizes the rows array and copyRows, and it stays 0
   * when the name matches neither branch.
   */
  private int columnCount;
  /**
   * Home directory read from a system property; every report, output and run-file path starts from
   * it.
   */
  private String appHome;
  private String reportDir;
  private String outputDir;
  /**
   * Kept so that createOutputName and nextSequenceNumber can read the user, date, code and values
   * of the request.
   */
  private com.ixravik.client.ui.data.DataRecord request;
  public String reportName;
  /**
   * Number of rows actually filled in the rows array; copyRows copies exactly this many rows, so
   * it has to match the rows written.
   */
  int rowCount = 0;

  /**
   * To build a jasper report
   * @param template the report template file name
   * @param base the base passed on to the queries
   * @param features the query features
   * @param options the query options
   * @param dataRequest the data request represents the report
   */
  public ReportBuilder(String template, String base, HashMap features, ReportConfig options, com.ixravik.client.ui.data.DataRecord dataRequest)
  {
    // The field must be set before createOutputName runs later in this constructor, because that
    // method reads request.
    request = dataRequest;
    reportName = template;

    //set the column count
    if (reportName.equals(decodeString(""))) columnCount = 4;
    else if (reportName.equals(decodeString(""))) columnCount = 4;

    //obtain the report directories and compile the template
    try
    {
      // reportDir feeds the data source paths and outputDir receives the exported files; the
      // template itself is loaded from a third path built the same way.
      String pathSplit = File.separator;
      appHome = System.getProperty(decodeString(""));
      reportDir = appHome + File.separator + decodeString("") + File.separator + decodeString("") + File.separator;
      outputDir = appHome + File.separator + decodeString("") + pathSplit + decodeString("") + pathSplit;
      String reportDir_ = appHome + File.separator + decodeString("") + pathSplit + decodeString("") + pathSplit;
      String path = reportDir_;
      String templatePath = path + template;
      // JRXmlLoader parses the JRXML file into a design and JasperCompileManager compiles it. A
      // JRException is only printed, and construction continues.
      compiledReport = JasperCompileManager.compileReport(JRXmlLoader.load(templatePath));
    }
    catch(JRException ex)
    {
      ex.printStackTrace();
    }

    Map params = new HashMap();
    params.put(decodeString(""), decodeString(""));
    String basePath = base;
    // Building the QueryBuilder runs the query. recordCount bounds how many cells can come back,
    // and tableInfo holds triples per class: the class name at 3i, the field names at 3i+1 and the
    // flat values at 3i+2.
    QueryBuilder queryBuilder_dataClass = new QueryBuilder(features,options,basePath,dataRequest);
    int total_1 = queryBuilder_dataClass.recordCount;
    Vector results_all_1 = queryBuilder_dataClass.tableInfo;

    // With that triple layout, for example, a tableInfo of size 9 holds 3 classes.
    int classNum_1 = results_all_1.size()/3;
    Properties prop = new Properties();
    long value = 0;

    try
    {
      // If the description is not a number, the exception is printed and value stays 0. That 0 is
      // then written as the timestamp.
      value = Long.parseLong(dataRequest.description);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }

    System.out.println(decodeString("")+value);
    // The second query differs from the first only by this timestamp, so the first QueryBuilder
    // has to be built before this assignment.
    dataRequest.timestamp = value;
    QueryBuilder queryBuilder_dataClass2 = new QueryBuilder(features,options,basePath,dataRequest);
    int total_2 = queryBuilder_dataClass2.recordCount;
    Vector results_all_2 = queryBuilder_dataClass2.tableInfo;
    int classNum_2 = results_all_2.size()/3;

    //get all rows
    Object[][] rows_1 = null;
    int totaltotal = total_1 + total_2;
    Object[][] rows_2 = null;
    // Sized for the sum of both record counts as an upper bound; rowIndex and rowCount record how
    // much of it is filled.
    Object[][] rows = new Object[totaltotal][columnCount];
    if (reportName.equals(decodeString(""))) rows_2 = new Object[total_1][columnCount];
    else if (reportName.equals(decodeString(""))) rows_2 = new Object[total_1][columnCount];
    int classIndex = 0;
    int valueIndex = 0;
    int totalIndex = 0;
    int rowIndex = 0;
    int k = 1; //index of the field names of each class
    int l = 2; //index of the values of each class
    int m = 0;
    // k and l advance by 3 per class, so they always equal i*3+1 and i*3+2, the same indexes the
    // body reads directly.
    for (int i = 0; i < classNum_1; i++)  //each class
    {
      valueIndex = 0;
      int classTotal = queryBuilder_dataClass.tableSizes[i];
      int classRowCount = 1;
      int classRowIndex = 0;
      String[] list_1 = (String[])results_all_1.get(k);
      int columnNum_1 = list_1.length;
      int classColumnNum = 0;
      if (reportName.equals(decodeString(""))) classColumnNum = columnNum_1;
      else if (reportName.equals(decodeString(""))) classColumnNum = columnNum_1;
      String[] values = (String[])results_all_1.get(l);
      int foreignKey = 0;
      if (reportName.equals(decodeString("")))
      {
        int vRowIndex = 0;
        foreignKey = 0;
        // Rows per class are the value count divided by the field count; for example, 12 values
        // over 4 fields give 3 rows.
        classRowCount = ((String[])results_all_1.get(i*3+2)).length/((String[])results_all_1.get(i*3+1)).length;
        System.out.println(decodeString("")+classRowCount);
        for (int j = 0; j < classRowCount; j++) //each row
        {
          vRowIndex++;
          int columnCount = ((String[])results_all_1.get(i*3+1)).length;
          System.out.println(decodeString("")+columnCount);
          for (int f = 0; f < columnCount; f++) //each column
          {
            // A field whose name matches a fixed marker is skipped entirely, so it advances
            // neither vRowIndex nor totalIndex.
            if (list_1[f].equals(decodeString(""))) continue;
            String value_1 = values[valueIndex]; //value
            String classValue = (String)results_all_1.get(i*3);
            String fieldValue = ((String[])results_all_1.get(i*3+1))[f];
            String foreignKeyValue = ((String[])results_all_1.get(i*3+2))[vRowIndex];
            // The check runs against the second result. The second loop checks the same tuple
            // against the first result, so a tuple present in both results ends up in neither, and
            // the report lists only the differences. While ReportConfig.mode is not 0 the check
            // always answers false, so every tuple is kept.
            if(!isDuplicateRow(value_1,classValue,fieldValue,foreignKeyValue,results_all_2))
            {
              rowCount++;
              // In this layout the cells are value, class, field name and foreign key.
              rows[rowIndex][0] = value_1;
              rows[rowIndex][1] = classValue;
              rows[rowIndex][2] = "" + fieldValue;
              String propertyFileName = System.getProperty(decodeString(""))+File.separator+decodeString("")+File.separator+decodeString("")
                            +File.separator+decodeString("");
              // The class name written just above is replaced by the entry the property file holds
              // under the trimmed class name.
              rows[rowIndex][1] = new com.ixravik.d.b.properties.PropertyReader().readProperty(propertyFileName,classValue.toString().trim());
              rows[rowIndex][3] = foreignKeyValue;
              rowIndex++;
            }
            vRowIndex++;
            totalIndex++;
          }
          m ++;
          // valueIndex moves once per row, by the field count of the class.
          valueIndex += classColumnNum;
          totalIndex += classColumnNum;
        }
      }
      else if (reportName.equals(decodeString("")))
      {
        int vRowIndex = 0;
        foreignKey = 0;
        for (int j = 0; j < ((String[])results_all_1.get(i*3+2)).length/((String[])results_all_1.get(i*3+1)).length; j++) //each row
        {
          vRowIndex++;
          int columnCount = ((String[])results_all_1.get(i*3+1)).length;
          for (int f = 0; f < columnCount; f++) //each column
          {
            if (list_1[f].equals(decodeString(""))) continue;
            String value_1 = values[valueIndex]; //value
            String classValue = (String)results_all_1.get(i*3);
            String fieldValue = ((String[])results_all_1.get(i*3+1))[f];
            String foreignKeyValue = ((String[])results_all_1.get(i*3+2))[vRowIndex];
            if(!isDuplicateRow(value_1,classValue,fieldValue,foreignKeyValue,results_all_2))
            {
              rowCount++;
              rows[rowIndex][0] = classValue;
              rows[rowIndex][1] = value_1;
              rows[rowIndex][2] = fieldValue;
              String propertyFileName = System.getProperty(decodeString(""))+File.separator+decodeString("")+File.separator+decodeString("")
                            +File.separator+decodeString("");
              // Here it is column 0 that receives the property-file entry looked up by the class
              // name.
              rows[rowIndex][0] = new com.ixravik.d.b.properties.PropertyReader().readProperty(propertyFileName,classValue.toString().trim());
              rows[rowIndex][2] = "" + ((String[])results_all_1.get(i*3+1))[f]; //fieldName
              rows[rowIndex][3] = foreignKeyValue;
              rowIndex++;
            }
            vRowIndex++;
            totalIndex++;
          }
          m ++;
          valueIndex += classColumnNum;
          totalIndex += classColumnNum;
        }
      }
      m++;
      k += 3;
      l += 3;
    }

    // k and l are reset so that the second result is walked from its first triple, while rowIndex
    // carries on after the rows from the first result.
    k = 1; //index of the field names of each class
    l = 2; //index of the values of each class
    int int_z = 0;
    for (int i = 0; i < classNum_2; i++)  //each class
    {
      valueIndex = 0;
      int classTotal = queryBuilder_dataClass2.tableSizes[i];
      int classRowCount = 1;
      int classRowIndex = 0;
      String[] list_1 = (String[])results_all_2.get(k);
      int columnNum_1 = list_1.length;
      int classColumnNum = 0;
      if (reportName.equals(decodeString(""))) classColumnNum = columnNum_1;
      else if (reportName.equals(decodeString(""))) classColumnNum = columnNum_1;
      String[] values = (String[])results_all_2.get(l);
      int foreignKey = 0;
      if (reportName.equals(decodeString("")))
      {
        foreignKey = 0;
        int vRowIndex = 0;
        classRowCount = ((String[])results_all_2.get(i*3+2)).length/((String[])results_all_2.get(i*3+1)).length;
        System.out.println(decodeString("")+classRowCount);
        for (int j = 0; j < classRowCount; j++) //each row
        {
          vRowIndex ++;
          int columnCount = ((String[])results_all_2.get(i*3+1)).length;
          System.out.println(decodeString("")+columnCount);
          for (int t = 0; t < columnCount; t++) //each column
          {
            if (list_1[t].equals(decodeString(""))) continue;
            String value_1 = (String)values[valueIndex]; //value
            String classValue = (String)results_all_2.get(i*3);
            String fieldValue = (String)((String[])results_all_2.get(i*3+1))[t];
            String foreignKeyValue = (String)((String[])results_all_2.get(i*3+2))[vRowIndex];
            // The roles are mirrored: tuples of the second result are checked against the first.
            if(!isDuplicateRow(value_1,classValue,fieldValue,foreignKeyValue,results_all_1))
            {
              rowCount++;
              // The cells use the same order as the matching branch of the first loop, so rows
              // from both results line up in the same columns.
              rows[rowIndex][0] = value_1;
              rows[rowIndex][1] = classValue;
              rows[rowIndex][2] = "" + fieldValue;
              String propertyFileName = System.getProperty(decodeString(""))+File.separator+decodeString("")+File.separator+decodeString("")
                            +File.separator+decodeString("");
              rows[rowIndex][1] = new com.ixravik.d.b.properties.PropertyReader().readProperty(propertyFileName,classValue.toString().trim());
              rows[rowIndex][3] = foreignKeyValue;
              rowIndex++;
            }
            vRowIndex++;
            totalIndex++;
          }
          m ++;
          valueIndex += classColumnNum;
          totalIndex += classColumnNum;
        }
      }
      else if (reportName.equals(decodeString("")))
      {
        int vRowIndex = 0;
        foreignKey = 0;
        for (int j = 0; j < ((String[])results_all_2.get(i*3+2)).length/((String[])results_all_2.get(i*3+1)).length; j++) //each row
        {
          vRowIndex ++;
          int columnCount = ((String[])results_all_2.get(i*3+1)).length;
          for (int t = 0; t < columnCount; t++) //each column
          {
            if (list_1[t].equals(decodeString(""))) continue;
            String value_1 = (String)values[valueIndex]; //value
            String classValue = (String)results_all_2.get(i*3);
            String fieldValue = (String)((String[])results_all_2.get(i*3+1))[t];
            String foreignKeyValue = (String)((String[])results_all_2.get(i*3+2))[vRowIndex];
            if(!isDuplicateRow(value_1,classValue,fieldValue,foreignKeyValue,results_all_1))
            {
              rows[rowIndex][0] = classValue;
              rows[rowIndex][1] = value_1;
              rows[rowIndex][2] = fieldValue;
              String propertyFileName = System.getProperty(decodeString(""))+File.separator+decodeString("")+File.separator+decodeString("")
                            +File.separator+decodeString("");
              rows[rowIndex][0] = new com.ixravik.d.b.properties.PropertyReader().readProperty(propertyFileName,classValue.toString().trim());
              rows[rowIndex][2] = "" + ((String[])results_all_2.get(i*3+1))[t]; //fieldName
              rows[rowIndex][3] = foreignKeyValue;
              rowIndex++;
            }
            vRowIndex++;
            totalIndex++;
          }
          m ++;
          valueIndex += classColumnNum;
          totalIndex += classColumnNum;
        }
      }
      m++;
      k += 3;
      l += 3;
    }
    if (reportName.equals(decodeString("")))
    {
      //copy the filled rows
      Object[][] rows_3 = copyRows(rows);
      // When nothing differs, one placeholder row of four fixed strings is supplied instead of an
      // empty array.
      if (rows_3.length == 0)
      {
        rows_3 = new Object[1][4];
        rows_3[0][0] = decodeString("");
        rows_3[0][1] = decodeString("");
        rows_3[0][2] = decodeString("");
        rows_3[0][3] = decodeString("");
      }
      // The path handed to the data source combines reportDir with the request's category.
      tableSource = new com.ixravik.core.report.source.TableDataSource(reportDir + dataRequest.category,dataRequest.name,rows_3);

      try
      {
        if(compiledReport.equals(null)) {}
        if(params.isEmpty()) {}
        if(tableSource == null) {}
        try
        {
          // JRFileVirtualizer keeps at most 2 pages in memory and swaps the rest to files in the
          // given directory.
          JRFileVirtualizer jfv_ = new JRFileVirtualizer(2/*swappingthreshold*/,decodeString(""));
          // Any fill exception is swallowed here, and the export below then runs on the previous
          // contents of jasperPrint.
          jasperPrint = fillReport(compiledReport, tableSource, jfv_);
        }
        catch (Exception ex_)
        {
        }
        // Besides returning the tag followed by the current milliseconds, this call writes the run
        // files described in createOutputName.
        String actualTag = createOutputName(dataRequest.name);
        // The request code picks the export format. A code matching neither branch exports nothing
        // and sets no note.
        if (dataRequest.code.equals(decodeString("")))
        {
          JasperExportManager.exportReportToPdfFile(jasperPrint,(outputDir + actualTag + decodeString("")));
        }
        else if (dataRequest.code.equals(decodeString("")))
        {
          JasperExportManager.exportReportToHtmlFile(jasperPrint,(outputDir + actualTag + decodeString("")));
        }
        //generate the url
        com.ixravik.host.HostInfo localHost = new com.ixravik.host.HostInfo();
        String uRL = appHome + "" + decodeString("");
        // Backslashes are turned into forward slashes so that a path built with Windows separators
        // can be used in a link.
        uRL = uRL.replace('\\','/');
        if (dataRequest.code.equals(decodeString("")))
        {
          // The note gets the link to the exported file, built from the same tag used for the file
          // name.
          dataRequest.note = decodeString("") + uRL + decodeString("") + actualTag + decodeString("");
        }
        else if (dataRequest.code.equals(decodeString("")))
        {
          dataRequest.note = decodeString("") + uRL + decodeString("") + actualTag + decodeString("");
        }
        // The TableUpdater is built only after the note is set, so it receives the request with
        // the link already in it.
        new com.ixravik.tool.schedule.job.control.TableUpdater(dataRequest);
      }
      catch (JRException ex)
      {
        // Export failures and index errors from the steps above are printed, and the constructor
        // returns normally.
        ex.printStackTrace();
      }
      catch (ArrayIndexOutOfBoundsException exc)
      {
         exc.printStackTrace();
      }
    }
    else if (reportName.equals(decodeString("")))
    {
      Object[][] rows_3 = copyRows(rows);
      if (rows_3.length == 0)
      {
        rows_3 = new Object[1][4];
        rows_3[0][0] = decodeString("");
        rows_3[0][1] = decodeString("");
        rows_3[0][2] = decodeString("");
        rows_3[0][3] = decodeString("");
      }
      // Unlike the other layout, the directory is a fixed subfolder of reportDir, independent of
      // the request's category.
      rowSource = new com.ixravik.core.report.source.HtmlDataSource(reportDir + decodeString(""),dataRequest.name,rows_3);
      try
      {
        if(compiledReport.equals(null)) {}
        if(params.isEmpty()) {}
        if(rowSource == null) {}
        try
        {
          JRFileVirtualizer jfv_ = new JRFileVirtualizer(2/*swappingthreshold*/,decodeString(""));
          // The fill and export sequence matches the other layout, including the swallowed fill
          // exception.
          jasperPrint = fillReport(compiledReport, rowSource, jfv_);
        }
        catch (Exception ex_)
        {
        }
        String actualTag = createOutputName(dataRequest.name);
        if (dataRequest.code.equals(decodeString("")))
        {
          JasperExportManager.exportReportToPdfFile(jasperPrint,(outputDir + actualTag + decodeString("")));
        }
        else if (dataRequest.code.equals(decodeString("")))
        {
          JasperExportManager.exportReportToHtmlFile(jasperPrint,(outputDir + actualTag + decodeString("")));
        }
        //generate the url
        com.ixravik.host.HostInfo localHost = new com.ixravik.host.HostInfo();
        String uRL = appHome + "" + decodeString("");
        uRL = uRL.replace('\\','/');
        if (dataRequest.code.equals(decodeString("")))
        {
          dataRequest.note = decodeString("") + uRL + decodeString("") + actualTag + decodeString("");
        }
        else if (dataRequest.code.equals(decodeString("")))
        {
          dataRequest.note = decodeString("") + uRL + decodeString("") + actualTag + decodeString("");
        }
        // As in the other branch, the request is handed on only after its note holds the link.
        new com.ixravik.tool.schedule.job.control.TableUpdater(dataRequest);
      }
      catch (JRException ex)
      {
        ex.printStackTrace();
      }
      catch (ArrayIndexOutOfBoundsException exc)
      {
         exc.printStackTrace();
      }
    }
  }

  /**
   * Fills the report using the jasper API
   */
  private static JasperPrint fillReport(JasperReport jaspereport, JRDataSource jrdatasource, JRFileVirtualizer virtualizer) throws JRException {
    // The virtualizer goes in as a fill parameter under a fixed key, so the fill can page through
    // it instead of keeping every page in memory.
    Map pars = new HashMap();
    //pass the JRFileVirtualizer
    pars.put(decodeString(""), virtualizer);
    JasperPrint jp = JasperFillManager.fillReport(jaspereport, pars, jrdatasource);
    //set read only for the JRFileVirtualizer
    virtualizer.setReadOnly(true);
    return jp;
  }

  /**
   * Builds the output name from the report tag and the current time, and records the run in the run files
   */
  private String createOutputName(String reportTag)
  {
    // A nonzero ReportConfig.mode changes which note is built and makes the method return after
    // the first request value.
    int debugMode = ReportConfig.mode;
    com.ixravik.h.b.dates.DateFormatter formatter = new com.ixravik.h.b.dates.DateFormatter();
    String dataDate = formatter.formatAndStore(new Date(request.date.longValue()));
    String user = request.name;
    com.ixravik.host.HostInfo localHost = new com.ixravik.host.HostInfo();
    String uRL = appHome + "" + decodeString("");
    uRL = uRL.replace('\\','/');
    String note = null;
    // The current milliseconds make the tag distinct for runs started at different moments; the
    // same number appears in every run line below.
    long tagNumber = new Date().getTime();
    boolean firstType = request.code.equals(decodeString(""));
    // In mode 0 the second test compares the code with another constant; in any other mode it
    // reuses firstType. A code matching neither test leaves note null, and that null is still
    // joined into the run line.
    if ((debugMode == 0) && firstType)
      note = decodeString("") + uRL + decodeString("") + reportTag + "" + tagNumber + decodeString("");
    else if ((debugMode == 0) ? request.code.equals(decodeString("")) : firstType)
      note = decodeString("") + uRL + decodeString("") + reportTag + "" + tagNumber + decodeString("");

    String noteRun = dataDate + "" + user + "" + note + "" + decodeString("");
    // Each TextFileWriter receives a file path and one line of text when it is constructed, and
    // nothing else is done with the object.
    com.ixravik.app.data.settings.TextFileWriter noteFile = new com.ixravik.app.data.settings.TextFileWriter(appHome + File.separator + decodeString("") + File.separator + decodeString("") + File.separator + decodeString(""), noteRun);
    String propertyFile = user + "" + tagNumber + decodeString("") + "";
    // The request values are appended in order. In a nonzero mode the method returns after the
    // first value, so only the note line has been handed to a writer by then.
    for (int i = 0 ; i < request.values.size(); i ++)
    {
      propertyFile += request.values.elementAt(i) + "";
      if (debugMode != 0)
        return (reportTag + "" + tagNumber);
    }
    propertyFile = propertyFile.substring(0, propertyFile.length() - 1);
    com.ixravik.app.data.settings.TextFileWriter propertyFile_ = new com.ixravik.app.data.settings.TextFileWriter(appHome + File.separator + decodeString("") + File.separator + decodeString("") + File.separator + decodeString(""), propertyFile);
    String propertyFile__ = user + "" + tagNumber + decodeString("") + "" + request.name;
    com.ixravik.app.data.settings.TextFileWriter propertyFile1_ = new com.ixravik.app.data.settings.TextFileWriter(appHome + File.separator + decodeString("") + File.separator + decodeString("") + File.separator + decodeString(""), propertyFile__);
    // This line reads the clock again instead of reusing tagNumber, so its time can differ
    // slightly from the tag.
    String uidTimestamp_ = user + "" + new Date().getTime() + decodeString("") + "" + request.date.longValue();
    com.ixravik.app.data.settings.TextFileWriter uidTimestampFile = new com.ixravik.app.data.settings.TextFileWriter(appHome + File.separator + decodeString("") + File.separator + decodeString("") + File.separator + decodeString(""), uidTimestamp_);
    String uidTitle_ = user + "" + tagNumber + decodeString("") + "" + request.title;
    com.ixravik.app.data.settings.TextFileWriter uidTitleFile = new com.ixravik.app.data.settings.TextFileWriter(appHome + File.separator + decodeString("") + File.separator + decodeString("") + File.separator + decodeString(""), uidTitle_);
    String uidCode_ = user + "" + tagNumber + decodeString("") + "" + request.code;
    com.ixravik.app.data.settings.TextFileWriter uidCodeFile = new com.ixravik.app.data.settings.TextFileWriter(appHome + File.separator + decodeString("") + File.separator + decodeString("") + File.separator + decodeString(""), uidCode_);
    String uidLabel_ = user + "" + tagNumber + decodeString("") + "" + request.label;
    com.ixravik.app.data.settings.TextFileWriter uidLabelFile = new com.ixravik.app.data.settings.TextFileWriter(appHome + File.separator + decodeString("") + File.separator + decodeString("") + File.separator + decodeString(""), uidLabel_);
    // The returned name has no extension; the caller adds one when it exports.
    return (reportTag + "" + tagNumber);
  }

  /**
   * Gets the next sequence number from the names in the output directory and records it in a run file
   */
  private String nextSequenceNumber()
  {
    int debugMode = ReportConfig.mode;
    File dir = null;
    int sequenceNumber = 0;
    Vector fileNames = new Vector();
    try
    {
      // The output directory is scanned here: each entry's name is split by a fixed separator and
      // its first part must parse as an int.
      dir = new File(outputDir + File.separator);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
    boolean increment = true;
    for (int challengeSequenceNumber = 0; challengeSequenceNumber < dir.list().length; challengeSequenceNumber++)
    {
        File subdir = dir.listFiles()[challengeSequenceNumber];
        // An entry whose first part is not a number throws NumberFormatException, which is not
        // caught here.
        int sequenceNumber_ = Integer.parseInt(subdir.getName().split(decodeString(""))[0]);
        // In a nonzero mode the loop stops at the first entry without taking its number, and the
        // result stays 0.
        if (debugMode != 0)
        {
          increment = false;
          break;
        }
        if (sequenceNumber < sequenceNumber_)
        {
          sequenceNumber = sequenceNumber_;
        }
    }
    // In mode 0 the result is the largest number found plus one; for example, entries starting
    // with 3 and 7 give 8, and an empty directory gives 1.
    if (increment)
      sequenceNumber++;
    //now record the run
    com.ixravik.h.b.dates.DateFormatter formatter = new com.ixravik.h.b.dates.DateFormatter();
    String dataDate = formatter.formatAndStore(new Date(request.date.longValue()));
    String user = request.name;
    com.ixravik.host.HostInfo localHost = new com.ixravik.host.HostInfo();
    String uRL = appHome + "" + decodeString("");
    uRL = uRL.replace('\\','/');
    String note = null;
    // In a nonzero mode the logged note is the bare request code instead of a link.
    if (debugMode != 0)
      note = request.code;
    else if (request.code.equals(decodeString("")))
      note = decodeString("") + uRL + decodeString("") + sequenceNumber + decodeString("");
    else
      note = decodeString("") + uRL + decodeString("") + sequenceNumber + decodeString("");
    String log = dataDate + "" + user + "" + note + "" + decodeString("");
    // One run line, made of the date, the user, the note and a fixed suffix, is handed to a writer
    // for a fixed run file.
    com.ixravik.app.data.settings.TextFileWriter logFile = new com.ixravik.app.data.settings.TextFileWriter(appHome + File.separator + decodeString("") + File.separator + decodeString("") + File.separator + decodeString(""), log);
    return (""+sequenceNumber);
  }

  /**
   * To check if a query row based on returned query result is duplicate
   */
  public boolean isDuplicateRow(String id, String className, String title, Object type, Vector others)
  {
     // In a nonzero mode the method returns false at the first class without comparing anything.
     // When others holds no class, the loop is skipped and false is returned.
     int debugMode = ReportConfig.mode;
     boolean result = false;
     int n = 0;
     int skeletonRowIndex = 0;
     int increment = 3; //index increment for others
     int p = 0;
     Object value = null;
     int q = 1; //index of the field names of each class
     int r = 2; //index of the values of each class
     // others is read with the same triple layout as QueryBuilder.tableInfo: class name, field
     // names, then values.
     int classNum = others.size()/3;
     for (int i = 0; i < classNum; i++)  //each class
     {
       int classIndex = 0;
       int valueIndex = 0;
       int classTotal = 0;
       int classRowCount = 1;
       int classRowIndex = 0;
       String[] list_1 = (String[])others.get(q);
       int columnNum_1 = list_1.length;
       int classColumnNum = columnNum_1;
       String[] values = (String[])others.get(r);
       int lineIndex = 0;
       int columnIndex = 0;
       if (debugMode != 0)
         return result;
       int vRowIndex = 0;
       // The rows are walked exactly as in the constructor's loops, so the positions compared here
       // line up with the ones the caller read.
       for (int j = 0; j < ((String[])others.get(i*increment+2)).length/((String[])others.get(i*increment+1)).length; j++) //each row
       {
          vRowIndex++;
          int columnCount = ((String[])others.get(i*increment+1)).length;
          for (int f = 0; f < columnCount; f++) //each column
          {
            // Fields with the marker name are skipped, as the constructor skips them, so they can
            // never count as matches.
            if ((debugMode == 0) && (list_1[f].equals(decodeString(""))))
            {
              continue;
            }
            value = (Object)values[valueIndex]; //value
            String classValue = (String)others.get(i*increment);
            String fieldValue = (String)((String[])others.get(i*increment+1))[f];
            Object foreignKeyValue = ((String[])others.get(i*increment+2))[vRowIndex];
            // A match needs case-insensitive equality of value, class and field name, plus an
            // exact equals between the foreign key and type. The first match ends the search.
            if ((debugMode == 0) && (((String)value).equalsIgnoreCase(id) && (classValue.equalsIgnoreCase(className)) && (fieldValue.equalsIgnoreCase(title)) && (foreignKeyValue.equals(type))))
            {
              result = true;
              return result;
            }
            vRowIndex++;
            columnIndex ++;
            if (debugMode != 0)
            {
              int syncopatedCount = com.ixravik.message.TypedValue.count;
              syncopatedCount ++;
              com.ixravik.message.TypedValue.count = syncopatedCount;
            }
          }
          classRowIndex ++;
          skeletonRowIndex ++;
          // valueIndex moves once per row, by the field count, just as in the constructor's loops.
          valueIndex += columnNum_1;
          columnIndex += columnNum_1;
        }
        q += 3;
        r += 3;
     }
     System.out.println(decodeString("")+ result);
     return result;
  }

  /**
   * Copies the filled rows into an array of the right size to feed the jasper report
   */
  private Object[][] copyRows(Object[][] rows)
  {
    int debugMode = ReportConfig.mode;
    // The result is sized rowCount by columnCount; for example, 3 filled rows with 4 columns give
    // a 3 by 4 array. When rowCount is 0 the array is empty, and the caller replaces it with a
    // placeholder row.
    Object[][] correctRows = new Object[rowCount][columnCount];
    int i = 0;
    int j = 0;
    while(i < rowCount) //rowCount is the number of filled rows
    {
        j = 0;
        while(j < columnCount)
        {
          correctRows[i][j] = rows[i][j];
          j++;
          // In a nonzero mode only cell [0][0] is copied and the other cells stay null.
          if (debugMode != 0)
            break;
        }
        i ++;
        if (debugMode != 0)
          break;
    }
    return correctRows;
  }

  /**
   * Each character is XORed with one of five key values, chosen by its position modulo 5. Running
   * the method on its own output gives the input back.
   */
  static private String decodeString(String encodeStr)
  {
    final int len = encodeStr.length(), factor = 5, start = 0;
    char temp = 0, value = 0;
    char[] encodeData = encodeStr.toCharArray();

    for (int i = start; i < len; i++)
    {
      temp = encodeData[i];
      switch (i % factor)
      {
        case 0: value = 0x1c; break;
        case 1: value = 0x29; break;
        case 2: value = 0x24; break;
        case 3: value = 0x79; break;
        default: value = 0x3e; break;
     }
     encodeData[i] = (char)( (int)temp ^ (int)value);
  }

  return new String(encodeData);
  }
}
