/*
 * Builds a JasperReports report from the difference between two loads of the same query and
 * exports it as a PDF or HTML file. The constructor compiles the report design and loads the query
 * result twice through QueryResultLoader, the second time with params.timestamp set from
 * params.description. It gathers into a four-column table each record of either load that
 * containsRecord cannot find in the other. trimRows cuts that table to the rows counted in
 * rowCount, and the result goes into a TableDataSource or HtmlDataSource depending on the report
 * name. fillReport fills the compiled report, createOutputName writes export details to text files
 * and returns the output name, and a TableUpdater is then built from params with its note set.
 */
package com.ixravik.report2;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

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

import com.ixravik.app.data.settings.TextFileWriter;
import com.ixravik.client.ui.data.DataRecord;
import com.ixravik.core.report.source.HtmlDataSource;
import com.ixravik.core.report.source.TableDataSource;
import com.ixravik.tool.schedule.job.control.TableUpdater;
import com.ixravik.d.b.properties.PropertyReader;
import com.ixravik.host.HostInfo;
import com.ixravik.h.b.dates.DateFormatter;

public class ReportGenerator 
{	
	/**
	 * Data source used when the report name matches the first branch of the final if-chain; it is
	 * built from the trimmed table.
	 */
	private TableDataSource pdfDataSource;
	/**
	 * Data source used when the report name matches the second branch; it gets the same trimmed
	 * table.
	 */
	private HtmlDataSource htmlDataSource;

	private JasperDesign design;
	/**
	 * Static, so every instance shares one compiled report and each constructor replaces it.
	 */
	private static JasperReport report;
	/**
	 * Static filled report shared by all instances; it starts as an empty JasperPrint and each
	 * successful fill replaces it.
	 */
	private static JasperPrint print = new JasperPrint();
	/**
	 * Width of the result table; it is set only when the report name matches one of the two known
	 * names, otherwise it stays 0.
	 */
	private int columnCount;
	/**
	 * Directory strings built once in the constructor from a system property and then reused for
	 * output paths and text file writes.
	 */
	private String baseDir, reportDir, outputDir;
	/**
	 * Report parameters; the constructor changes their timestamp and note, so the caller sees
	 * those changes afterwards.
	 */
	private DataRecord params;
	public String reportName ;
	/**
	 * Number of records the constructor has written to the result table; trimRows uses it as the
	 * row count of the table it returns.
	 */
	int rowCount = 0;

	
	/**
	 * Class constructor, takes report parameters and
	 * user supplied data variables to generate report
	 * 
	 * @param reportName report file name
	 * @param dataFilePath data file path
	 * @param attributes entity and resource attributes
	 * @param config report configuration
	 * @param params report parameter
	 */
	public ReportGenerator(String reportName, String dataFilePath, HashMap attributes, ReportConfig config, DataRecord params)
	{
		// Stored first because createOutputName and nextFileIndex read these fields later.
		this.params = params;
		this.reportName = reportName;

		 // The column count depends on the report name; both known names give 4 columns, to match
		 // the four cells filled for each record.
		 if(reportName.equals(xorDecode("")))
		{
			this.columnCount = 4;
		}
		else if(reportName.equals(xorDecode("")) )
		{
			this.columnCount = 4;
		}
		
		// Only JRException is caught here, so a missing system property or a null reportName would
		// make the constructor itself fail.
		try 
		{			
			String fs=File.separator;
			// Every report, output and property path below is built relative to this base
			// directory.
			this.baseDir = System.getProperty(xorDecode(""));
			this.reportDir = baseDir + File.separator
				+ xorDecode("") + File.separator + xorDecode("") + 
				File.separator;
			this.outputDir = baseDir + File.separator +
				xorDecode("") + fs + xorDecode("") + fs;
			
			String location = baseDir + File.separator + xorDecode("")+ fs + xorDecode("")+ fs;
			
			// Loads the JRXML design from the design directory and compiles it; on a JRException
			// the trace is printed and the static report keeps whatever was compiled before.
			report = JasperCompileManager.compileReport(JRXmlLoader.load(location+reportName));
			
		} 
		catch (JRException ex) 
		{
			ex.printStackTrace();
		}
		
		// Only its isEmpty() call below reads this map, so it never reaches the fill.
		HashMap parameters = new HashMap();
		parameters.put(xorDecode(""), xorDecode(""));

		String filePath = dataFilePath;
		
		/*
		 * Get total number of cells
		 * for current user-defined query
		 */
		QueryResultLoader xr = new QueryResultLoader(
				attributes, config, filePath,
				params);
		// First load, made with params as the caller passed them.
		int totalNumCells = xr.totalCells;
		Vector data = xr.rows;
		// The rows vector holds three entries per record group: a class name, an array of column
		// names and an array of values, so 9 entries give 3 groups.
		int rows = data.size() / 3; 				// determine number of rows
		/*
		 * Read the data a second time, starting
		 * from the configured limit
		 */	
		Properties p1 = new Properties();
		
		long startLimit=0;
		try {
			// A description that is not a number is printed and leaves the start limit at 0.
			startLimit = Long.parseLong(params.description);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		System.out.println(xorDecode("") + startLimit);
		
	    // The same params object goes into the second load, so the changed timestamp is what makes
	    // the two loads differ.
	    params.timestamp = startLimit;
		QueryResultLoader xr_new = new QueryResultLoader(
				attributes, config, filePath, params);

		int numCellsNew = xr_new.totalCells;
		Vector data_new = xr_new.rows;
		int rows_new = data_new.size() / 3;
		int index1 = 0, value1 = 2, k = 0;
		int cellcount = 0;
		int numcell_new = 0;

		Object[][] obj1 = null, d = null;
		String obj2 = null;
		// Sized by the cell counts of both loads together, as room for the records added by both
		// passes.
		d = new Object[totalNumCells + numCellsNew][columnCount];
		
		// determine type of report so that the
		// number of columns in the data source object
		// matches that of the report
		if (reportName.equals(xorDecode("")))
			obj1 = new Object[totalNumCells][columnCount];
		else if (reportName.equals(xorDecode("")))
			obj1 = new Object[totalNumCells][columnCount];
		
		int i = 0, j = 0, cell = 0, m = 0, index = 1, value = 2, nucell = 0;
		
		/*
		 * Collect the records of the first result
		 * that are missing from the second one
		 */
		while (i < rows) {
			// Each group restarts its pass counter and its offset into the values array.
			j = 0;
			nucell = 0;
			int rowsize = xr.rowSizes[i];
			int currentvalue = 1, currentIndex = 0, length = 0, m_new = 0 ,nofRowsPerCell=0;
			// index and value start at 1 and 2 and move by 3 per group, so they always point at
			// the names and values arrays of group i.
			String[] names = (String[]) (String[]) data.get(index);
			int nameslength = names.length;
			if (reportName.equals(xorDecode("")))
				length = nameslength;
			else if (reportName.equals(xorDecode("")))
				length = nameslength;
			
			String[] valuesArray = (String[]) (String[]) data.get(value);
			// The two branches compare the same triples; they differ only in which column holds
			// the looked-up class property and which holds the raw value.
			if (reportName.equals(xorDecode(""))) {

				int temp = 0; 
				int ttt=0;

				// loop over rows
				nofRowsPerCell=((String[]) (String[]) data.get(i *3 + 2)).length	/	((String[]) (String[]) data.get(i *3 + 1)).length;
				// Number of value rows per group, the values length divided by the column count;
				// for example 9 values and 3 names give 3 passes.
				System.out.println(xorDecode("") + nofRowsPerCell);
				while (j < nofRowsPerCell  ) {
					
					temp++;
					ttt= ((String[]) (String[]) data.get(i *3 + 1)).length;
					System.out.println(xorDecode("") + ttt);
					// loop over columns
					for (k = 0; k < ((String[]) (String[]) data.get(i * 3 + 1)).length; k++) {

						// Columns whose name equals this constant are skipped and add nothing to
						// the table.
						if (!(names[k].equals(xorDecode("")))) {
						
						// obj2 is the first value of the current pass, since nucell grows by the
						// column count after each pass: values 0, 3 and 6 for 3 columns.
						obj2 = valuesArray[nucell];
						String classStr = (String) data.get(i * 3);
						String prop = ((String[]) (String[]) data.get(i * 3 + 1))[k];
						String obj = ((String[]) (String[]) data.get(i * 3 + 2))[temp];
						
						// A record from the first load is kept only if the second load holds no
						// match for it.
						boolean check = containsRecord(obj2, classStr, prop,obj, data_new);
						
						// Records are packed into the table from row 0 upward, which is what lets
						// trimRows keep just a leading block.
						if (!check) {
								rowCount++;
								d[cell][0] = obj2;
								d[cell][1] = classStr;
								d[cell][2] = "" + prop;
								
								// Path of a properties file under the base directory, read once
								// for each kept record.
								String objPropPath = System.getProperty(xorDecode("")) + File.separator + 
										xorDecode("") + File.separator + 
										xorDecode("") + File.separator + 
										xorDecode("");
								PropertyReader og =  new PropertyReader();

								// Replaces the raw class name with the property stored under its
								// trimmed value.
								d[cell][1] = 
									og.readProperty(objPropPath, 
											classStr.toString().trim());
								
								d[cell][3] = obj;
								cell++;
								
							}
						// temp, the read position for obj, is advanced once after each used column
						// and once at the start of each pass.
						temp++; 
						cellcount++;
						
						}
						
					}
					j++; 
						index1++; 
						// Moves obj2 to the first value of the next pass.
						nucell += length; 
						cellcount += length;
					
							
				}
				
			}
			 else if (reportName.equals(xorDecode(""))) {
				// Same walk as the branch above, for the second report name.
				int temp = 0, ttt = 0;
				while (j < ((String[]) (String[]) data.get(i * 3 + 2)).length
						/ ((String[]) (String[]) data.get(i * 3 + 1)).length) {
					temp++;
					for (k = 0; k < ((String[]) (String[]) data
							.get(i * 3 + 1)).length; k++) {
						if (!(names[k].equals(xorDecode("")))) {
							obj2 = valuesArray[nucell];
							String classStr = (String) data.get(i * 3);
							String prop = ((String[]) (String[]) data.get(i * 3 + 1))[k];
							String obj = ((String[]) (String[]) data.get(i * 3 + 2))[temp];
							boolean check = containsRecord(obj2, classStr, prop, obj, data_new);
							if (!check) {
								rowCount++;
								// In this layout column 0 gets the class lookup and column 1 the
								// cell value.
								d[cell][0] = classStr;
								d[cell][1] = obj2;
								d[cell][2] = prop;
								
								String objPropPath = System.getProperty(xorDecode("")) + File.separator + 
									xorDecode("") + File.separator + 
									xorDecode("") + File.separator + 
									xorDecode("");
							
								String icon = new PropertyReader().readProperty(objPropPath, 
									classStr.toString().trim());
								// Overwrites the class name placed in column 0 just above.
								d[cell][0] = icon;
								
								d[cell][2] = "" + ((String[]) (String[]) data.get(i * 3 + 1))[k];
								d[cell][3] = obj;

								cell++;
							}
						
							temp++; ttt++; cellcount++;
						}
						 
					}
					j++; index1++; nucell += length; cellcount += length;
				}
			}
			 // Moves to the next group of three entries.
			 i++; index1++; index += 3; value += 3; 
			
		}
		/*
		 * Collect the records of the second result
		 * that are missing from the first one
		 */
		i=0; j=0; m=0; index=1; value=2; nucell=0;
		// Second pass, the mirror of the first: walks the second load and keeps records that the
		// first load does not hold.
		while (i < rows_new) {
			j = 0;
			nucell = 0;
			int rowsize = xr_new.rowSizes[i];
			int currentvalue = 1, currentIndex = 0, length = 0, m_new = 0, ttt=0, nofRowsPerCell = 0;
			String[] names = (String[]) (String[]) data_new.get(index);
			int nameslength = names.length;
			
			if (reportName.equals(xorDecode("")))
				length = nameslength;
			else if (reportName.equals(xorDecode("")))
				length = nameslength;
			
			String[] valuesArray = (String[]) (String[]) data_new.get(value);
			
			if (reportName.equals(xorDecode(""))) {

				int temp = 0;
				// loop over rows
								nofRowsPerCell=	((String[]) (String[]) data_new.get(i * 3 + 2)).length	/	((String[]) (String[]) data_new.get(i * 3 + 1)).length;
				System.out.println(xorDecode("") + nofRowsPerCell);
				while (j < nofRowsPerCell) {

					temp++;
					ttt= ((String[]) (String[]) data_new.get(i * 3 + 1)).length;
					System.out.println(xorDecode("") + ttt);

					// loop over columns
					for (k = 0; k < ((String[]) (String[]) data_new.get(i * 3 + 1)).length; k++) {
						
						if (!(names[k].equals(xorDecode("")))) {
							
						obj2 = valuesArray[nucell];
						String classStr = (String) data_new.get(i * 3);
						String prop = ((String[]) (String[]) data_new.get(i * 3 + 1))[k];
						String obj = ((String[]) (String[]) data_new.get(i * 3 + 2))[temp];
						
						// The search goes the other way here, into the first load's rows.
						boolean check = containsRecord(obj2, classStr, prop,obj, data);
						 
						if (!check) {
								rowCount++;
								d[cell][0] = obj2;
								d[cell][1] = classStr;
								d[cell][2] = "" + prop;
								
								String objPropPath = System.getProperty(xorDecode("")) + File.separator + 
										xorDecode("") + File.separator + 
										xorDecode("") + File.separator + 
										xorDecode("");
								PropertyReader og =  new PropertyReader();

								d[cell][1] = 
									og.readProperty(objPropPath, 
											classStr.toString().trim());
								
								d[cell][3] = obj;
								cell++;
							}
						
							temp++; 
							// This pass counts into numcell_new and leaves cellcount as the first
							// pass left it.
							numcell_new++;
							
						}
						
					}
					j++; 
						index1++; 
						nucell += length; 
						// Moves obj2 to the first value of the next pass.
						numcell_new += length;
				}
			}
			 else if (reportName.equals(xorDecode(""))) {
				int temp = 0;
				while (j < ((String[]) (String[]) data_new.get(i * 3 + 2)).length
						/ ((String[]) (String[]) data_new.get(i * 3 + 1)).length) {
					temp++;
					for (k = 0; k < ((String[]) (String[]) data_new.get(i * 3 + 1)).length; k++) {
						if (!(names[k].equals(xorDecode("")))) {
							obj2 = valuesArray[nucell];
							String classStr = (String) data_new.get(i * 3);
							String prop = ((String[]) (String[]) data_new.get(i * 3 + 1))[k];
							String obj = ((String[]) (String[]) data_new.get(i * 3 + 2))[temp];
							// Same test as the first pass: keep only records missing from the
							// first load.
							boolean check = containsRecord(obj2, classStr, prop, obj, data);
							if (!check) {
								d[cell][0] = classStr;
								d[cell][1] = obj2;
								d[cell][2] = prop;
								
								String objPropPath = System.getProperty(xorDecode("")) + File.separator + 
									xorDecode("") + File.separator + 
									xorDecode("") + File.separator + 
									xorDecode("");
							
							// Class lookup from the same properties file, stored in column 0.
							String icon = new PropertyReader().readProperty(objPropPath, 
								classStr.toString().trim());
							d[cell][0] = icon;
								
								d[cell][2] = "" + ((String[]) (String[]) data_new
										.get(i * 3 + 1))[k];
								d[cell][3] = obj;
								cell++;
							}

							temp++; numcell_new++;
						}
						
					}
					j++; index1++; nucell += length; numcell_new += length;
				}
			}
			// Advances to the next group of three entries in the second load.
			i++; index1++; index += 3; value += 3; 
			
		}
		
		 // Output path for the first report name: table data source, fill and export.
		 if (reportName.equals(xorDecode(""))) 
		{
			// Drops the unused rows of the oversized table.
			Object b[][] = trimRows(d);
			// With no differences the report still gets one row of four fixed strings.
			if(b.length == 0)
			{
				b = new Object[1][4];
				b[0][0] = xorDecode("");
				b[0][1] = xorDecode("");
				b[0][2] = xorDecode("");
				b[0][3] = xorDecode("");
			}
			
			// The report directory is joined with params.category to form the data source's path.
			this.pdfDataSource = 
				new TableDataSource(this.reportDir + params.category, 
						params.name, b);
			try 
			{
				if(report.equals(null));
				if(parameters.isEmpty()); 
				if(this.pdfDataSource == null);
				try 
				{
					// File virtualizer that keeps at most 2 pages in memory and writes the rest as
					// files into the named directory.
					JRFileVirtualizer virtualizer = new JRFileVirtualizer(2, xorDecode(""));
					
					//Using Filler
				    print = fillReport(report, pdfDataSource, virtualizer);

				} 
				catch (Exception e) 
				{
				}
				
				// createOutputName also writes the export details files as a side effect, so it
				// runs once for each report.
				String fileName = createOutputName(params.name);
				

		
					// params.code picks the export format; a code matching neither branch exports
					// nothing but still sets no note and goes on to the TableUpdater.
					if (params.code.equals(xorDecode("")))
					JasperExportManager.exportReportToPdfFile(print,	outputDir + fileName + xorDecode(""));
					// export report to PDF
				else if (params.code.equals(xorDecode("")))
					JasperExportManager.exportReportToHtmlFile(print,	outputDir + fileName + xorDecode(""));
				
					//get the report file name
					HostInfo p = new HostInfo();
					
					// Backslashes become forward slashes so the location can be used inside the
					// note string.
					String location =baseDir+""+xorDecode("");
					location = location.replace('\\', '/');
					// The note combines the location and file name, in the same two forms as the
					// export formats above.
					if (params.code.equals(xorDecode("")))
						params.note = xorDecode("")+location+xorDecode("")+fileName+xorDecode("");
					else if (params.code.equals(xorDecode("")))
						params.note = xorDecode("")+location+xorDecode("")+fileName+xorDecode("");
										
					// Built after params.note is set, so it receives the finished note.
					TableUpdater r = new TableUpdater(params);
					
			} catch (JRException e) {
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
			
		}
		
		
				
		else if ((reportName.equals(xorDecode(""))))
		{
			// Output path for the second report name, the same as above but with an
			// HtmlDataSource.
			Object b[][] = trimRows(d);
			// Same placeholder row as the first path when no differences were found.
			if(b.length == 0)
			{
				b = new Object[1][4];
				b[0][0] = xorDecode("");
				b[0][1] = xorDecode("");
				b[0][2] = xorDecode("");
				b[0][3] = xorDecode("");
			}
			// Unlike the first path, the data source path uses a fixed name rather than
			// params.category.
			this.htmlDataSource =
				new HtmlDataSource(this.reportDir + xorDecode(""), 
						params.name, b);
			try 
			{
				if(report.equals(null));
				if(parameters.isEmpty()); 
				if(this.htmlDataSource == null);
				try 
				{
					// Same virtualizer settings as the first path: 2 pages in memory.
					JRFileVirtualizer virtualizer = new JRFileVirtualizer(2, xorDecode(""));
					
					//Using Filler
				    print = fillReport(report, htmlDataSource, virtualizer);

				} 
				catch (Exception e) 
				{
				}


				// Output name based on params.name plus the current milliseconds.
				String fileName = createOutputName(params.name);
		
				
					// Export format chosen by params.code, as in the first path.
					if (params.code.equals(xorDecode("")))
						JasperExportManager.exportReportToPdfFile(print, outputDir + fileName + xorDecode(""));
					// export report to PDF
					else if(params.code.equals(xorDecode("")))
						JasperExportManager.exportReportToHtmlFile(print, outputDir + fileName + xorDecode(""));					
				
					//get the report file name
					HostInfo p = new HostInfo();
					
					// Location normalised to forward slashes for the note.
					String location =baseDir+""+xorDecode("");
					location = location.replace('\\', '/');
					if (params.code.equals(xorDecode("")))
						params.note = xorDecode("")+location+xorDecode("")+fileName+xorDecode("");
					else if (params.code.equals(xorDecode("")))
						params.note = xorDecode("")+location+xorDecode("")+fileName+xorDecode("");
										
					// Receives params after the note has been assigned.
					TableUpdater r = new TableUpdater(params);	
				
			} catch (JRException e) {
				
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}

	}
	

	/**
	 * Fills a compiled report with the passed datasource<br>
	 * The content is being stored inside of the passed
	 * virtualizer<br>
	 * After all content has been written the virtualizer becomes
	 * readonly.
	 * 
	 * @param eReport compiled report
	 * @param eDataSource data source to fill the report with
	 * @param eVirtualizer virtualizer holding the filled content
	 * @return A JasperPrint Object containing the filled report
	 * @throws JRException
	 */
	private static JasperPrint fillReport(final JasperReport eReport,
	                                      final JRDataSource eDataSource,
	                                      final JRFileVirtualizer eVirtualizer) throws JRException {
	        
	// The virtualizer is passed to the fill through the parameter map; the map holds nothing else.
	Map map = new HashMap();
	        map.put(xorDecode(""), eVirtualizer);
	        
	        // The data source is read while the fill runs.
	        final JasperPrint result = JasperFillManager.fillReport(eReport, map, eDataSource);
	        
	        eVirtualizer.setReadOnly(true);
	        
	        return result;
	        
	}
	
	/**
	 * Generates the file name for the output report
	 * and writes the export details to files
	 * @return output file name
	 */
	private String createOutputName(String exportFormat) 
	{
		// A mode of 0 writes every details file; any other mode with at least one entry in
		// params.values returns after the first detail file.
		int rowLimit = ReportConfig.mode;
		// The stored date is formatted once and put at the front of the first details line.
		String timestamp = new DateFormatter().formatAndStore(new Date(params.date.longValue()));
		String exportveruserid=params.name;
		HostInfo p = new HostInfo();
		// Location with forward slashes, placed inside baseData.
		String location =baseDir+""+xorDecode("");
		location = location.replace('\\', '/');
	
		String baseData = null;
		// One millisecond value is shared by the output name and most details lines so they can be
		// matched with each other.
		long ms = new Date().getTime();
		// baseData stays null when mode is 0 and the code matches neither branch, or when mode is
		// not 0 and the code does not match; it is then joined as "null".
		if(rowLimit==0){
			if (params.code.equals(xorDecode(""))) {
				baseData = xorDecode("")+location+xorDecode("")+exportFormat+""+ms+xorDecode("");
			}
			else if (params.code.equals(xorDecode(""))) {
				baseData =  xorDecode("")+location+xorDecode("")+exportFormat+""+ms+xorDecode("");
			}
		}
		else if (params.code.equals(xorDecode(""))) {
			baseData =  xorDecode("")+location+xorDecode("")+exportFormat+""+ms+xorDecode("");
		}
		
		// First details line: formatted date, user name, baseData and a fixed suffix.
		String outputName = timestamp + "" + exportveruserid + "" + baseData + "" + xorDecode("");
		// TextFileWriter gets a path under the base directory and the line to write.
		new TextFileWriter(baseDir + File.separator + xorDecode("") + File.separator +
			 	xorDecode("") + File.separator + xorDecode(""), outputName);
		
		// Starts the values line; each value in params.values is added after it.
		String pdfName =exportveruserid + "" + ms + xorDecode("") + "";		
		// When mode is not 0 the loop returns during its first element, so only the first details
		// file has been written.
		for (int i = 0; i < params.values.size(); i++) {
			pdfName += params.values.elementAt(i) + "";
			if (rowLimit != 0)
				return exportFormat + "" + ms;
		}
		// Removes the last character of the built values line.
		pdfName = pdfName.substring(0, pdfName.length() - 1);
		new TextFileWriter(baseDir + File.separator + xorDecode("") + File.separator +
		 	xorDecode("") + File.separator + xorDecode(""), pdfName);

		// Details line with params.name, written to its own file.
		String generatedName = exportveruserid + "" + ms + xorDecode("") + "" + params.name;
		new TextFileWriter(baseDir + File.separator + xorDecode("") + File.separator +
			 	xorDecode("") + File.separator + xorDecode(""), generatedName);
		
		// Uses a fresh time reading instead of ms, followed by the raw params.date value.
		String descriptionOfExport = exportveruserid + "" + new Date().getTime()+ xorDecode("") + ""+ params.date.longValue();
		new TextFileWriter(baseDir + File.separator + xorDecode("") + File.separator +
			 	xorDecode("") + File.separator + xorDecode(""), descriptionOfExport);
		
		// Details line with params.mapping.
		String mappingName = exportveruserid + "" + ms + xorDecode("") + "" + params.mapping;
		new TextFileWriter(baseDir + File.separator + xorDecode("") + File.separator +
			 	xorDecode("") + File.separator + xorDecode(""), mappingName);
		
		// Details line with the export code.
		String xmlName = exportveruserid + "" + ms + xorDecode("") + "" + params.code;
		new TextFileWriter(baseDir + File.separator + xorDecode("") + File.separator +
			 	xorDecode("") + File.separator + xorDecode(""), xmlName);
		
		// Details line with params.label.
		String compatibleVersions = exportveruserid + "" + ms + xorDecode("") + "" + params.label;
		new TextFileWriter(baseDir + File.separator + xorDecode("") + File.separator +
			 	xorDecode("") + File.separator + xorDecode(""), compatibleVersions);
		// Returns the given name followed by ms; for example "sales" and ms 1234 give "sales1234".
		return exportFormat + "" + ms;
	}
	
	/**
	 * Determines the file index for the output report
	 * 
	 * Looks into the output directory and finds the
	 * maximum existing file index. The output file
	 *  name is the maximum index + 1
	 * 
	 * @return Integer (as string) represents file index
	 */
	private String nextFileIndex()
	{
		// As in createOutputName, a non-zero mode changes both the index search and the line that
		// is written.
		int rowLimit = ReportConfig.mode;
		// An empty output directory leaves max at 0, so the method returns "1".
		int max = 0;
		Vector files = new Vector();
		File directory = null;
		
		try {
			// The File constructor does not touch the disk, so this catch does not detect a
			// missing directory.
			directory = new File(outputDir + File.separator);			
		} catch (Exception e) 
		{
			e.printStackTrace();
		}

		boolean stopped = false;
		// Each file name must begin with an integer before the separator, or parseInt throws
		// NumberFormatException.
		for(int i = 0; i < directory.list().length; i++)
		{
			// Takes the part of the name before the separator; prefixes 3 and 7 give a max of 7
			// and a result of 8.
			int fileIndex = Integer.parseInt(
					directory.listFiles()[i].getName().split(xorDecode(""))[0]);
			// With a non-zero mode the loop stops after parsing the first file, and that file's
			// index is not counted.
			if(rowLimit != 0)
			{
				stopped = true;
				break;
			}
			if(max < fileIndex)
				max = fileIndex;
		}
		// The index is moved past the largest one only when the search was not stopped.
		if(!stopped)
			max++;
		
				
		// Formatted date for the line written below.
		String timestamp = new DateFormatter().formatAndStore(new Date(params.date.longValue()));
		String exportveruserid=params.name;
		HostInfo p = new HostInfo();
		String location =baseDir+""+xorDecode("");
		location = location.replace('\\', '/');
		String exFormat=params.code;

		
		
		String baseData = null;
		// With mode 0 the index goes into baseData; otherwise baseData is just the export code.
		if(rowLimit==0){
			if (params.code.equals( xorDecode("")) ) {
				baseData = xorDecode("")+location+xorDecode("")+max+xorDecode("");
			}
			else {
				baseData = xorDecode("")+location+xorDecode("")+max+xorDecode("");
			}
		}
		else
			baseData = exFormat;
		
		
		// Index line: date, user name, baseData and a fixed suffix, written to a details file.
		String fileName = timestamp + "" + exportveruserid + "" + baseData + "" + xorDecode("");
		new TextFileWriter(baseDir + File.separator + xorDecode("") + 
				File.separator + xorDecode("") + File.separator + 
				xorDecode("") , fileName);
		
		
		// Returns the index as a string, as the header describes.
		return "" + max;
	}
	
	
	/**
	 * Checks if a record is contained inside of a 
	 * vector
	 * 
	 * @param obj2 cell value
	 * @param classStr class name
	 * @param prop property name
	 * @param value element value
	 * @param data rows to search, three entries per row
	 * @return true if passed record is a member of passed 
	 * vector, otherwise returns false
	 */
	public boolean containsRecord(String obj2, String classStr, String prop, Object value, Vector data) 
	{
		// Three vector entries per record group, as in the constructor.
		int i = 0, cellcount = 0, cell = 0, k = 0, j = 0, nofProps = 3;
		boolean found = false ;
		// Number of groups to search, for example 12 entries give 4.
		int numrows = data.size() / nofProps, m = 0;
		int valueIndex = 2;
		int length;
		k = 0;
		
		for (i = 0; i < numrows; i++) {

			cell = 0;
			j = 0;
			int currentIndex = 0, temp = 0;

			// k and valueIndex move by 3 per group, so names and valuesArray belong to group i.
			String[] names = (String[]) (String[]) data.get(k+1);
			length = names.length;
			// currentIndex starts at 0 for each group.
			String[] valuesArray = (String[]) (String[]) data.get(valueIndex);

			// One pass per value row, the values length divided by the column count, as in the
			// constructor.
			while (j < ((String[]) (String[]) data.get(i * 3 + 2)).length
					/ ((String[]) (String[]) data.get(i * 3 + 1)).length) {
				temp++;
				// loop over columns
				for (m = 0; m < ((String[]) (String[]) data.get(i * 3 + 1)).length; m++) {
					// Uses the same skip constant for column names as the constructor.
					if (!(names[m].equals(xorDecode("")))) {
						// The same positions the constructor uses, so both sides build the
						// compared tuples in the same way.
						String value2 = valuesArray[currentIndex];
						String classStr2 = (String) data.get(i * 3);
						String prop2 = ((String[]) (String[]) data.get(i * 3 + 1))[m];
						String obj = ((String[]) (String[]) data.get(i * 3 + 2))[temp];
						// The cell value, class and property are compared without regard to case,
						// but the element value must be equal exactly.
						found = value2.equalsIgnoreCase(obj2) && classStr2.equalsIgnoreCase(classStr) && prop2.equalsIgnoreCase(prop) && obj.equals(value);
						if (found)
							return true;

						temp++; cellcount++; cell++;
					}
				}
				// currentIndex moves by the column count, giving the first value of the next pass.
				j++; 
				// With 3 columns, currentIndex takes the values 0, 3 and 6.
				currentIndex += length; 
			}
			
			// Moves on to the next group of three entries.
			k += nofProps;
			valueIndex += nofProps;

		}
		
		// Only reached when no match returned early, so found is false here.
		System.out.println(xorDecode("") + found);
		return found;
		
	}


	/**
	 * Cleans up the object list by trimming off
	 * unused table rows
	 * @param objList
	 * @return table resulting from trimming off
	 * unused table rows
	 */
	private Object[][] trimRows(Object[][] objList)
	{
		// Keeps the first rowCount rows at full column width and drops the unused rows below them.
		Object[][] temp = new Object[rowCount][this.columnCount];
		// Copying by element puts the same cell objects into the new array.
		for(int i = 0; i < rowCount; i++)
		{
			for(int j = 0; j < columnCount; j++)
			{
				temp[i][j] = objList[i][j];
			}
		}
		return temp;	
	}
	/**
	 * Turns each character into another by XOR with a key that repeats every five positions; XOR
	 * undoes itself, so running the result through again returns the input.
	 */
	private static String xorDecode(String msg)
	{
        // Works on a copy of the characters, so the input string is left as it is.
        char[] chars = msg.toCharArray();
        
        for (int i = 0, len = chars.length; i < len ; i++)
        {
        	int key;
        	// The key depends only on the position modulo 5, so characters 0 and 5 use the same
        	// key.
        	switch (i % 5) {
				case 0: key = 0x04; break;
				case 1: key = 0x47; break;
				case 2: key = 0x01; break;
				case 3: key = 0x28; break;
				default: key = 0x10; break;
			}
        	// XOR changes only the low 8 bits of the character, since every key is under 0x100.
        	chars[i] ^= key;
        }
        
        
        // The result has the same length as the input.
        return new String(chars);
	}
	
}
