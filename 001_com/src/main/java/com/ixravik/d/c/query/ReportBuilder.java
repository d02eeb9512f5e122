/*
 * Builds a JasperReports report from grouped query results and publishes it, with all work done in
 * the constructor. It compiles a template named by the report type and flattens the collector's
 * per-group triples into four-cell rows. The rows are wrapped in a data source and filled through
 * a file virtualizer. The result is exported as PDF or HTML under outputDir, and the request, now
 * titled with the output location, is handed to ResultTableWriter. buildOutputName runs between
 * filling and export, because it writes the history and search files and supplies the base file
 * name. Failures are printed as stack traces rather than thrown, so construction always returns.
 */
package com.ixravik.d.c.query;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import com.ixravik.app.data.settings.TextFileWriter;
import com.ixravik.report.model.Record;
import com.ixravik.core.data.request.submit.ResultTableWriter;
import com.ixravik.core.report.source.HtmlDataSource;
import com.ixravik.core.report.source.TableDataSource;
import com.ixravik.d.b.date.DateFormatter;
import com.ixravik.host.HostInfo;
import com.ixravik.d.b.properties.PropertyReader;
import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.fill.JRFileVirtualizer;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

public class ReportBuilder
{
	private TableDataSource primaryReport;
	private HtmlDataSource secondaryReport;
	private JasperReport compiledReport;
	private JasperReport compiledTemplate;
	/**
	 * Starts as an empty JasperPrint, so export still has an object to write when filling fails
	 * and leaves this unchanged.
	 */
	private JasperPrint printedReport = new JasperPrint();
	/**
	 * Width of each flattened row. Both recognised report types set it to 4, matching the four
	 * cells written per row below, and it stays 0 for any other type.
	 */
	private int columnCount;
	/**
	 * Set once in the constructor from a system property. buildOutputName and nextFileIndex read
	 * baseDir and outputDir, so they depend on the constructor having assigned them first.
	 */
	private String baseDir,  reportDir,  outputDir;
	private Record request;
	public String reportType;
	
	
	/**
	 * data, params and dataFile are only passed through to ResultCollector; the report is built
	 * from the triples it returns.
	 */
	public ReportBuilder(String reportType, String dataFile, HashMap data, 
		LabeledValue params, Record request)
	{
		try
		{
			this.request = request;
			System.out.println( decodeString("") );
			this.reportType = reportType;
			if (reportType.equals( decodeString("") ))
			{
				columnCount = 4;
			}
			else if (reportType.equals( decodeString("") ))
			{
				columnCount = 4;
			}
			
			try
			{
				String slash = File.separator;
				baseDir = System.getProperty( decodeString("") );
				reportDir = baseDir + File.separator + decodeString("") + 
					File.separator + decodeString("") + File.separator;
				outputDir = baseDir + File.separator + decodeString("") + slash + 
					decodeString("") + slash;
				String templateDir = baseDir + File.separator + decodeString("") + slash + 
					decodeString("") + slash;
				// The template file name is the report type itself, resolved in templateDir. If
				// loading or compiling fails, the trace is printed, compiledTemplate stays null
				// and the steps below still run.
				compiledTemplate = 
					JasperCompileManager.compileReport( 
						JRXmlLoader.load( templateDir + reportType ) );
			}
			catch (JRException ex)
			{
				ex.printStackTrace();
			}
			Map parameters = new HashMap();
			parameters.put( 
				decodeString("") , decodeString("") );
			
			// The collector's results hold one triple per group: a group key at k*3, a String[] of
			// header ids at k*3+1 and a String[] of values at k*3+2. The collector also supplies
			// total and counts.
			ResultCollector resultCollector = new ResultCollector( 
				data, params, dataFile, request );
			int dataCount = resultCollector.total;
			Vector dataVector = resultCollector.results;
			
			// Groups are counted by integer division, so 9 entries give 3 groups and any entries
			// past the last whole triple are ignored.
			int inserted = dataVector.size() / 3;
			int reportIndex = 0;
			Object[][] auxReportData = null;
			if (reportType.equals( decodeString("") ))
			{
				// Rows are sized by the collector's total, not by the triples.
				// insertedRowRecordCounter runs across all groups, so writing more rows than total
				// throws an ArrayIndexOutOfBoundsException that only the outer catch handles, and
				// no report is written. For any other report type auxReportData stays null.
				auxReportData = new Object[dataCount][columnCount];
			}
			else if (reportType.equals( decodeString("") ))
			{
				auxReportData = new Object[dataCount][columnCount];
			}
			int firstMemberCount = 0, secondMemberCount = 0, totalMemberCount = 0, reportGroup = 0;
			int headerIndex = 1, objectArrayIndex = 2, recordCount = 0, insertedRowRecordCounter = 0;
			for (int k = 0; k < 1 * inserted + 0; k++)
			{
				int rowIndex = 0, insertedColumnRecordCounter = 0, columnCounter = 1;
				int groupCount = resultCollector.counts[k];
				int one = 1, footerIndex = 0;
				// headerIndex and objectArrayIndex start at 1 and 2 and step by 3, so they always
				// read the same entries as k*3+1 and k*3+2.
				String[] headerIds = (String[]) dataVector.get( headerIndex );
				int length = 0;
				if (reportType.equals( decodeString("") ))
				{
					length = headerIds.length;
				}
				else if (reportType.equals( decodeString("") ))
				{
					length = headerIds.length;
				}
				String[] elements = (String[]) dataVector.get( objectArrayIndex ); 
				if (reportType.equals( decodeString("") ))
				{
					int two = 0, test2 = 0, valueIndex = 0;
					// Rows per group are the value count divided by the header count: 3 header ids
					// and 12 values give 4 rows, and any remainder is dropped.
					while (rowIndex < ((String[]) dataVector.get( k * 3 + 2 )).length / 
						((String[]) dataVector.get( k * 3 + 1 )).length)
					{
						// each row starts with one value that is not written as a cell
						valueIndex++;
						for (int column = 0; column < ((String[]) dataVector.get( k * 3 + 1 )).length; 
							column++)
						{
							
							// Header ids equal to this marker write no row and leave valueIndex
							// unchanged, so the next column reads the value this one would have
							// used.
							if (headerIds[column].equals( decodeString("") ))
							{
								continue;
							}
							else
							{
								// insertedColumnRecordCounter advances by the header count per row
								// and restarts at 0 for each group, so column 0 takes the value at
								// the start of the current row's stride.
								auxReportData[insertedRowRecordCounter][0] = 
									elements[insertedColumnRecordCounter];
								String value = System.getProperty( decodeString("") ) + 
									File.separator + decodeString("") + 
									File.separator + decodeString("") + File.separator;
								value += decodeString("");
								// Column 1 is looked up in a properties file under the
								// system-property base directory, keyed by the group key's text. A
								// new PropertyReader is built for each cell.
								auxReportData[insertedRowRecordCounter][1] = 
									new PropertyReader().readProperty( value, 
										dataVector.get( k * 3 ).toString() );
								auxReportData[insertedRowRecordCounter][2] = 
									((String[]) dataVector.get( k * 3 + 1 ))[column];
								// A null value is replaced by a fixed default, so column 3 is
								// never null.
								if (
									((String[]) dataVector.get( k * 3 + 2))
										[valueIndex] != null)
								{
									auxReportData[insertedRowRecordCounter][3] = 
										((String[]) dataVector.get( k * 3 + 2 ))
											[valueIndex];
								}
								else
								{
									auxReportData[insertedRowRecordCounter][3] = 
										decodeString("");
								}
								// valueIndex moves once per written cell and once per row. With 3
								// header ids and none skipped, row 0 reads values 1 to 3 and row 1
								// reads 5 to 7, so values 0 and 4 are passed over.
								valueIndex++;
								insertedRowRecordCounter++;
								totalMemberCount++;
								columnCounter++;
							}
						}
						rowIndex++;
						reportGroup++;
						insertedColumnRecordCounter += length;
						totalMemberCount += length;
						columnCounter++;
					}
					
					
				}
				else if (reportType.equals( decodeString("") ))
				{
					int two = 0, test2 = 0, valueIndex = 0;
					while (rowIndex < ((String[]) dataVector.get( k * 3 + 2 )).length / 
						((String[]) dataVector.get( k * 3 + 1 )).length)
					{
						// each row starts with one value that is not written as a cell
						valueIndex++;
						for (int column = 0; column < ((String[]) dataVector.get( k * 3 + 1 )).length; 
							column++)
						{
							if (headerIds[column].equals( decodeString("") ))
							{
								continue;
							}
							else
							{
								// Column 0 is written here and again below, and the later write
								// wins. In this layout column 0 ends up holding the property
								// looked up with the trimmed group key, and column 1 holds the
								// row-start element, the reverse of the branch above.
								auxReportData[insertedRowRecordCounter][0] = dataVector.get(
									k * 3 );
								auxReportData[insertedRowRecordCounter][1] =
									elements[insertedColumnRecordCounter];
								auxReportData[insertedRowRecordCounter][2] = 
									((String[]) dataVector.get( k * 3 + 1 ))[column];
								String value = System.getProperty( 
									decodeString("") ) + File.separator + 
									decodeString("") + File.separator + 
									decodeString("") + File.separator;
								value += decodeString("");
															
								auxReportData[insertedRowRecordCounter][0] = 
									new PropertyReader().readProperty( 
										value, dataVector.get( k * 3 ).toString().trim() );
								auxReportData[insertedRowRecordCounter][2] = 
									((String[]) dataVector.get( k * 3 + 1 ))[column];
								if (
									((String[]) dataVector.get(
										k * 3 + 2))[valueIndex] != null)
								{
									auxReportData[insertedRowRecordCounter][3] = 
										((String[]) dataVector.get( k * 3 + 2 ))
										[valueIndex];
								}
								else
								{
									auxReportData[insertedRowRecordCounter][3] = 
										decodeString("");
								}
								valueIndex++;
								System.out.println( decodeString("") + 
									insertedRowRecordCounter );
								insertedRowRecordCounter++;
								totalMemberCount++;
								columnCounter++;
							}
						}
						rowIndex++;
						reportGroup++;
						insertedColumnRecordCounter += length;
						totalMemberCount += length;
						columnCounter++;
					}
				}
				reportGroup++;
				headerIndex += 3;
				objectArrayIndex += 3;
			}
			if (reportType.equals( decodeString("") ))
			{
				// The table source is built from reportDir plus the request's report file, the
				// owner and the flattened rows.
				primaryReport = new TableDataSource( reportDir + request.reportFile , 
					request.owner, auxReportData );
				try
				{
					
					if (compiledTemplate.equals(null))
					{
						
					}
				
					if (parameters.isEmpty())
					{
						
					}
					
					if (primaryReport == null)
					{
						
					}
					
					// With the value 2, JRFileVirtualizer keeps at most two filled pages in memory
					// and swaps the rest to files in the given directory. Any failure while
					// filling is swallowed, so printedReport keeps its earlier value and that is
					// what gets exported.
					JRFileVirtualizer virtualizer = null;
					try
					{
							virtualizer = new JRFileVirtualizer(2, decodeString(""));
							printedReport = fillReport(compiledTemplate, primaryReport, 
									virtualizer);
					}
					catch(Exception ex)
					{
						
					}
					
					// Called before export because it writes the history and search files and
					// returns the base name: the owner joined with the current time in
					// milliseconds. The extension is appended below.
					String fileHeader = buildOutputName(request.owner);
					// The request code picks the export format. A code matching neither branch
					// writes no file, yet the title and ResultTableWriter steps below still run.
					if (request.code.equals( decodeString("") ))
					{
						JasperExportManager.exportReportToPdfFile(printedReport, 
							outputDir + fileHeader + decodeString("") );
					}
					else if (request.code.equals( decodeString("") ))
					{
						JasperExportManager.exportReportToHtmlFile(printedReport, 
							outputDir + fileHeader + decodeString("") );
					}
					
					HostInfo hinfo = new HostInfo();
					String urlPath = baseDir + "" + 
						decodeString("");
					// Backslashes become forward slashes so the base directory can be used as a
					// URL path.
					String url = urlPath.replace( '\\', '/' );
					
					if (request.code.equals( decodeString("") ))
					{
						// The title combines the URL path with the exported file's base name and
						// is set before the request is passed to ResultTableWriter.
						request.title = decodeString("") + url + decodeString("") + fileHeader + decodeString("");
					}
					else if (request.code.equals( decodeString("") ))
					{
						request.title = decodeString("") + url + decodeString("") + fileHeader + decodeString("");
					}
					
					new ResultTableWriter( request );
				}
				catch (JRException ex)
				{
					ex.printStackTrace();
				}
				catch (ArrayIndexOutOfBoundsException ex)
				{
					ex.printStackTrace();
				}
			}
			else if (reportType.equals( decodeString("") ))
			{
				// Built like the table source above, but from a fixed file under reportDir instead
				// of request.reportFile. The fill, export and title steps below repeat those of
				// the other branch.
				secondaryReport = new HtmlDataSource( reportDir + 
					decodeString("") , request.owner, auxReportData );
				try
				{
					
					if (compiledTemplate.equals(null))
					{
						
					}
				
					if (parameters.isEmpty())
					{
						
					}
					
					if (secondaryReport == null)
					{
						
					}
					
					JRFileVirtualizer virtualizer = null;
					try
					{
							virtualizer = new JRFileVirtualizer(2, decodeString(""));
							printedReport = fillReport(compiledTemplate, secondaryReport, 
									virtualizer);
					}
					catch(Exception ex)
					{
						
					}
					
					String fileHeader = buildOutputName(request.owner);
					if (request.code.equals( decodeString("") ))
					{
						JasperExportManager.exportReportToPdfFile(printedReport, 
							outputDir + fileHeader + decodeString("") );
					}
					else if (request.code.equals( decodeString("") ))
					{
						JasperExportManager.exportReportToHtmlFile(printedReport, 
							outputDir + fileHeader + decodeString("") );
					}
					
					HostInfo hinfo = new HostInfo();
					String urlPath = baseDir + "" + 
						decodeString("");
					String url = urlPath.replace( '\\', '/' );
					
					if (request.code.equals( decodeString("") ))
					{
						request.title = decodeString("") + url + decodeString("") + fileHeader + decodeString("");
					}
					else if (request.code.equals( decodeString("") ))
					{
						request.title = decodeString("") + url + decodeString("") + fileHeader + decodeString("");
					}
					
					new ResultTableWriter( request );
				}
				catch (JRException ex)
				{
					ex.printStackTrace();
				}
				catch (ArrayIndexOutOfBoundsException ex)
				{
					ex.printStackTrace();
				}
			}
		}
		catch (Exception ex)
		{
			// Failures anywhere else, including while flattening rows, end in a printed trace. The
			// object is still constructed, possibly with no exported file.
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Fills with a parameter map holding only the virtualizer. Once filling is done, the
	 * virtualizer is set read-only, so JasperReports discards any later change to virtualized page
	 * data instead of writing it back.
	 */
	private static JasperPrint fillReport( JasperReport report, JRDataSource dataSource,
		JRFileVirtualizer virtualizer )
		throws JRException
	{
		Map parameters = new HashMap();
		parameters.put( decodeString(""), virtualizer );
		JasperPrint jasperPrint = JasperFillManager.fillReport( report,
			parameters, dataSource );
		virtualizer.setReadOnly( true );
		return jasperPrint;
	}
	
	
	
	
	/**
	 * Writes the request's history and search entries under baseDir, then returns cdpName joined
	 * with the current time in milliseconds.
	 */
	private String buildOutputName(String cdpName)
	{
		// A non-zero initCount makes the names loop return after the first name, so only the
		// history line is written. With no names the loop never runs, and every file is written
		// even then.
		int offset = LabeledValue.initCount;
		DateFormatter formatter = new DateFormatter();
		Date date = new Date (request.timestamp.longValue() );
		String dString = formatter.formatCached (date);
		String userName = request.owner;
		HostInfo hinfo = new HostInfo();
		String urlPath = baseDir + "" + 
			decodeString("");
		String url = urlPath.replace( '\\', '/' );
		String response = null;
		Date nowDate = new Date();
		long nowTime = nowDate.getTime();
		boolean isFirstCode = request.code.equals( decodeString("") );
		// When offset is 0, the code picks one of two response forms. Otherwise only the first
		// code gets a form, and any other code leaves response null, which the history line then
		// contains as the text "null".
		if (offset == 0)
		{
			if (isFirstCode)
			{
				response = decodeString("") + url + decodeString("") + cdpName + "" + nowTime + decodeString("");
			}
			else if (request.code.equals( decodeString("") ) )
			{
				response = decodeString("") + url + decodeString("") + cdpName + "" + nowTime + decodeString("");
			}
		}
		else if (isFirstCode)
		{
			response = decodeString("") + url + decodeString("") + cdpName + "" + nowTime + decodeString("");
		}
		// Combines the formatted request time, the owner and the response, and passes them to
		// TextFileWriter at a fixed path under baseDir.
		String history = dString + "" + userName + "" + response + "" + 
			decodeString("");
		
		new TextFileWriter(baseDir + 
			File.separator + decodeString("") + File.separator + 
			decodeString("") + File.separator + 
			decodeString(""), history );
		String sb = 
			userName + "" + nowTime + decodeString("") + "";
		for (int i = 0; i < request.names.size(); i++)
		{
			sb = sb + request.names.elementAt(i) + "";
			// with initCount set, only the first name is taken and the other history files are skipped
			if (offset != 0)
			{
				return cdpName + "" + nowTime;
			}
		}
		// Drops the last character of the joined text. The text always contains the time, so it is
		// never empty here.
		String fileElements = sb.substring( 0, sb.length() - 1 );
		new TextFileWriter(baseDir + 
			File.separator + decodeString("") + 
			File.separator + decodeString("") + 
			File.separator + decodeString("") , fileElements);
		String searchCriteria = 
			userName + "" + nowTime + decodeString("")+ "" + request.owner;
		new TextFileWriter(baseDir + 
			File.separator + decodeString("") + 
			File.separator + decodeString("") + 
			File.separator + decodeString("") , searchCriteria);
		// A second clock reading is taken for this entry, so its time can differ from nowTime by a
		// few milliseconds, while all the other entries share nowTime.
		Date d2 = new Date();
		long t2 = d2.getTime();
		searchCriteria = 
			userName + "" + t2 + decodeString("") + "" + request.timestamp.longValue();
		new TextFileWriter( baseDir + File.separator + 
			decodeString("") + 
			File.separator + decodeString("") + 
			File.separator + decodeString(""), searchCriteria );
		// The remaining entries pair the user and nowTime with the request's name, code and label
		// in turn, each written to its own file.
		searchCriteria = 
			userName + "" + nowTime + decodeString("") + "" + request.name;
		new TextFileWriter( baseDir + File.separator + 
			decodeString("") + 
			File.separator + decodeString("") + 
			File.separator + decodeString(""), searchCriteria );
		searchCriteria = 
			userName + "" + nowTime + decodeString("") + "" + request.code;
		new TextFileWriter( baseDir + File.separator + 
			decodeString("") + 
			File.separator + decodeString("") + 
			File.separator + decodeString(""), searchCriteria );
		searchCriteria = 
			userName + "" + nowTime + decodeString("") + "" + request.label;
		new TextFileWriter( baseDir + File.separator + 
			decodeString("") + 
			File.separator + decodeString("") + 
			File.separator + decodeString(""), searchCriteria );
		// Matches the early return above, so callers get a name of the same form in both modes.
		String returnElement = cdpName + "" + nowTime;
		return returnElement;
	}
	
	
	/**
	 * Returns one more than the largest number leading any file name in outputDir, and writes a
	 * history line along the way. File names whose leading parts are 3 and 7 give "8", and an
	 * empty directory gives "1".
	 */
	private String nextFileIndex()
	{
		int offset = LabeledValue.initCount, maxIndex = 0, currentIndex = 0;
		Vector files = new Vector();
		File file = null;
		try
		{
			file = new File( outputDir + File.separator );
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		boolean counted = true;
		// A leading part that is not an integer makes parseInt throw NumberFormatException, which
		// is not caught in this method.
		for (int i = 0; i < file.list().length; i++)
		{
			currentIndex = Integer.parseInt( 
				file.listFiles()[i].getName().split( decodeString("") )[0] );
				
			// When initCount is non-zero the loop stops at the first file before comparing
			// anything and clears counted, so the result is "0" for any directory that is not
			// empty.
			if (offset != 0)
			{
				counted = false;
				break;
			}
				
			if (maxIndex < currentIndex)
			{
				maxIndex = currentIndex;
			}
		}
		if (counted)
		{
			maxIndex++;
		}
		DateFormatter formatter = new DateFormatter();
		Date date = new Date (request.timestamp.longValue() );
		String dString = formatter.formatCached (date);
		String userName = request.owner;
		HostInfo hinfo = new HostInfo();
		String urlPath = baseDir + "" + 
			decodeString("");
		String url = urlPath.replace( '\\', '/' );
		String code = request.code;
		String response;
		// When offset is 0, the code selects one of two responses built with maxIndex; otherwise
		// the bare request code goes into the history line.
		if (offset == 0)
		{
			if (code.equals( decodeString("") ))
			{
				response = decodeString("") + url + decodeString("") + maxIndex + decodeString("");
			}
			else
			{
				response = decodeString("") + url + decodeString("") + maxIndex + decodeString("");
			}
		}
		else
		{
			response = code;
		}
		String history = dString + "" + userName + "" + response + "" + 
			decodeString("");
		
		new TextFileWriter(baseDir + 
			File.separator + decodeString("") +
			File.separator + decodeString("") +
			File.separator + decodeString(""), history );
		return maxIndex + "";
	}
	
	
	
	// XOR-decodes an obfuscated string literal with a five-value key
	private static String decodeString(String key)
	{
		char[] chars=key.toCharArray();
		int d=chars.length;
		// The condition 0<1 always holds, so the loop starts at index 0. Each character is XORed
		// with the key value at position i mod 5, so the sixth character reuses the first one's
		// key value. Applying the method twice gives back the input.
		for(int i=(0<1)?0:1;i<d;)
		{
			chars[i]=(char)(chars[i]^
			(
			(new int[]{(int)((char)(117)),(int)((char)(37)),
											(int)('A'),(int)(0x10),(int)('F')})[i%5]
			));
			i=i+1;
		}
		return new String(chars);
	}
	
}
