/*
 * Builds one report per request, all from the constructor: it compiles a JRXML template found
 * under the user directory, takes grouped results from QueryBuilder, flattens them into a
 * four-column row table, fills the template through a TableDataSource or an HtmlDataSource
 * depending on which of two template names was given, and exports PDF or HTML as chosen by the
 * request code. The output path is then put into the request title, and the request is passed to
 * ResultTableWriter. createReportName builds the file name from the owner and the current time,
 * and writes several text log entries on the way. Every string constant passes through decrypt.
 */
package com.ixravik.report.jasper;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.fill.JRFileVirtualizer;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import com.ixravik.app.data.settings.TextFileWriter;
import com.ixravik.core.report.source.HtmlDataSource;
import com.ixravik.core.report.source.TableDataSource;
import com.ixravik.core.data.request.submit.ResultTableWriter;
import com.ixravik.report.model.Record;
import com.ixravik.report2.ReportConfig;
import com.ixravik.d.b.date.DateFormatter;
import com.ixravik.host.HostInfo;
import com.ixravik.d.b.properties.PropertyReader;

public class ReportBuilder {
	
	private TableDataSource tableReport;
	private HtmlDataSource htmlReport;
	private JasperReport report;
	/**
	 * Static, so all instances share it, and each constructor run replaces it; the fill step reads
	 * it after compiling in the same run, and if compiling fails it keeps the earlier value or
	 * null.
	 */
	private static JasperReport compiledTemplate;
	/**
	 * Static and replaced only when a fill succeeds; the export reads it, so after a failed fill
	 * the export gets the print from an earlier fill or this initial empty one.
	 */
	private static JasperPrint jasperPrint = new JasperPrint();
	/**
	 * Set to 4 for either known template name; it stays 0 for any other name, and rows is then
	 * never allocated.
	 */
	private int columnCount;
	private String baseDir;
	private String reportDir;
	private String outputDir;
	private Record request;
	public String templateName;
	
	/**
	 * Returns nothing and never throws an Exception to the caller, because the outer catch prints
	 * every one; the results are exported files, log entries and the changed request title.
	 */
	public ReportBuilder(String templateName, String categoryLabel, HashMap mapping, ReportConfig settings, Record request){
		
		try{
			
			this.request = request;
			
			//setting column count depending upon the template to be displayed
			System.out.println(decrypt(""));			
			this.templateName = templateName;			
			if(templateName.equals(decrypt(""))){
				columnCount = 4;			
			}else if(templateName.equals(decrypt(""))){
				columnCount = 4;
			}
			
			try {
				
				//resolve the report directories and compile the template
				String fileSeparator = File.separator;
				// A system property gives the base directory; the three paths built below it each
				// end with a separator, so file names can be appended directly.
				String userDir = System.getProperty(decrypt(""));
				this.baseDir = userDir;
				this.reportDir = baseDir + File.separator + decrypt("") + File.separator + decrypt("") + File.separator;
				this.outputDir = baseDir + File.separator + decrypt("") + fileSeparator + decrypt("") + fileSeparator;
				String jrxmlPath = baseDir + File.separator + decrypt("") + fileSeparator + decrypt("") + fileSeparator;
				String templatePath = jrxmlPath + templateName;
				compiledTemplate = JasperCompileManager.compileReport(JRXmlLoader.load(templatePath));
			
			} catch (JRException e) {
				e.printStackTrace();
			}

			//create the report data-source
			Map map=new HashMap();
			map.put(decrypt(""), decrypt(""));
			// QueryBuilder supplies total (the number of rows to allocate), results (a Vector laid
			// out in triples per group) and counts.
			QueryBuilder data = new QueryBuilder(mapping,settings,categoryLabel,request);
			int count = data.total;
			Vector resultSet = data.results;
			// Each group takes three Vector slots: k*3 holds a key read through toString, k*3+1 a
			// label array and k*3+2 a value array. A size of 9 gives three groups, and any
			// leftover slots beyond a multiple of 3 are ignored.
			int subArrayLength = resultSet.size()/3;
			Object[][] rows = null;
			if(templateName.equals(decrypt(""))){
				// count must cover every row the loops write; if it does not, the
				// ArrayIndexOutOfBoundsException reaches the outer catch and the report is never
				// built.
				rows = new Object[count][columnCount];
			}else if(templateName.equals(decrypt(""))){
				rows = new Object[count][columnCount];
			}
			
			int i=0;
			int k=0;
			int superIndex=0;
			int commentsIndex=1;
			int siChkBoxIndex=2;
			int j=0;
			int chkBoxCounter=0;
			// outer loop over the grouped result entries
			for(k=0;k<subArrayLength;k++){
				int innerCounter=0;
				int childId=0;
				
				int actualChildId = 1;
				int parentId=data.counts[k];
					
				// commentsIndex and siChkBoxIndex start at 1 and 2 and grow by 3 per group, so
				// checkFlags is the k*3+1 array and checkBoxArr the k*3+2 array.
				String[] checkFlags=(String[])resultSet.get(commentsIndex);
					
				int comChildId = 0;
				
				if(templateName.equals(decrypt(""))){
					// The label count is the stride by which childId moves through checkBoxArr on
					// each pass.
					comChildId = checkFlags.length;
				}else if(templateName.equals(decrypt(""))){
					comChildId = checkFlags.length;
				}

				
				String[] checkBoxArr=(String[])resultSet.get(siChkBoxIndex);
					
				// inner loop for iterating over the checkboxes
				if(templateName.equals(decrypt(""))){
					int innerParentId=0;
					int chkBoxParentId=0;
					int commentCountActual=0;
					int actualNoOfCommentsPerChild=0;
					
					// Integer division gives the number of passes: 12 values and 4 labels give 3
					// passes, and 13 values still give 3.
					actualNoOfCommentsPerChild = (((String[]) resultSet.get(k*3+2)).length)/( ((String[]) resultSet.get(k*3+1)).length);
					for(int childCount=0;childCount<actualNoOfCommentsPerChild;childCount++){
						innerParentId++;

						// Each pass walks every label; a label equal to the skip constant adds no
						// row and does not advance the value index.
						for(int ch=0;ch<( ((String[]) resultSet.get(k*3+1)).length);ch++){
							if(!checkFlags[ch].equals(decrypt("")))
							{
								// childId stays fixed within a pass and moves by the label count
								// between passes, so with 4 labels column 0 takes values 0, 4 and
								// 8.
								rows[j][0]=checkBoxArr[childId];
							
								String resourceComments = System.getProperty(decrypt("")) + File.separator + decrypt("") + File.separator + decrypt("") + File.separator + decrypt("");
								PropertyReader propRead = new PropertyReader();
								// Column 1 is the text found in a properties file under the user
								// directory, looked up by the group key without trimming.
								rows[j][1] = propRead.readProperty(resourceComments,resultSet.get(k*3)
										.toString());
								rows[j][2] = ( ((String[]) resultSet.get(k*3+1))[ch]);
								// innerParentId rises once at the start of each pass and once per
								// row; with 4 labels all kept, pass one reads values 1 to 4 and
								// pass two reads 6 to 9. A null value becomes a fallback constant.
								if( ((String[]) resultSet.get(k*3+2))[innerParentId]!=null)
								{	
									rows[j][3] = ( ((String[]) resultSet.get(k*3+2))[innerParentId]);
								}else
								{
									rows[j][3] = decrypt("");
								}
								innerParentId++;
								j++;
								innerCounter++;
								actualChildId++;
							}
						}
						chkBoxCounter++;
						childId += comChildId;
						innerCounter += comChildId;
						actualChildId++;
					}
						
				}else if(templateName.equals(decrypt(""))){
					
					int innerParentId=0;
					int chkBoxParentId=0;
					int commentCountActual=0;
					
					int actualNoOfCommentsPerChild = (((String[]) resultSet.get(k*3+2)).length)/( ((String[]) resultSet.get(k*3+1)).length);
						
						for(int childCount=0;childCount<actualNoOfCommentsPerChild;childCount++){
							innerParentId++;

							for(int ch=0;ch<( ((String[]) resultSet.get(k*3+1)).length);ch++){
								if(!checkFlags[ch].equals(decrypt("")))
								{
									// This template orders the columns as property text, checkbox
									// value, label, value, while the first template puts the
									// checkbox value first and the property text second.
									rows[j][0]=resultSet.get(k*3);
									rows[j][1]=checkBoxArr[childId];
									rows[j][2]=( ((String[]) resultSet.get(k*3+1))[ch]);
									
									String resourceComments = System.getProperty(decrypt("")) + File.separator + decrypt("") + File.separator + decrypt("") + File.separator + decrypt("");
									PropertyReader propRead = new PropertyReader();
									// Overwrites the raw key written into column 0 above with its
									// property text; the key is trimmed here, unlike in the first
									// branch.
									rows[j][0] = propRead.readProperty(resourceComments,resultSet.get(k*3)
											.toString()
											.trim());
									rows[j][2]=( ((String[]) resultSet.get(k*3+1))[ch]);
									if( ((String[]) resultSet.get(k*3+2))[innerParentId]!=null)
									{	
										rows[j][3] = ( ((String[]) resultSet.get(k*3+2))[innerParentId]);
									}else
									{
										rows[j][3] = decrypt("");
									}
									innerParentId++;
									System.out.println(decrypt("")+j);
									j++;
									innerCounter++;
									actualChildId++;
								}
							}
							chkBoxCounter++;
							childId += comChildId;
							innerCounter += comChildId;
							actualChildId++;
						}
						
					}
				chkBoxCounter++;
				// Moves both indexes on to the next group's triple.
				commentsIndex+=3;
				siChkBoxIndex+=3;
				}
			
			if(templateName.equals(decrypt(""))){
				
				// The table source reads the file named in the request, while the HTML branch
				// below uses a fixed file name.
				tableReport = new TableDataSource(reportDir+request.reportFile,request.owner,rows);
				
				try {
					if(compiledTemplate.equals(null) && map.isEmpty() && tableReport == null){
					}
					try {
						// JasperReports keeps at most two pages in memory and swaps the rest to
						// files in the given directory.
						JRFileVirtualizer jrFileVirtualizer = new JRFileVirtualizer(2,decrypt(""));
						// A failed fill is ignored, so the export still runs with the previous
						// print.
						jasperPrint = fillReport(compiledTemplate,tableReport,jrFileVirtualizer);
					} catch (Exception e) {
					}
					// The name is the owner plus the current milliseconds; createReportName also
					// writes the log entries.
					String reportName = createReportName(request.owner);
					
					// The request code picks PDF or HTML export; any other code exports nothing
					// but still goes through naming and the title step.
					if(request.code.equals(decrypt("")))
						JasperExportManager.exportReportToPdfFile(jasperPrint, outputDir+reportName+decrypt(""));
					else if(request.code.equals(decrypt("")))
						JasperExportManager.exportReportToHtmlFile(jasperPrint, outputDir+reportName+decrypt(""));
					HostInfo utils = new HostInfo();
					String path = baseDir+""+decrypt("");
					// Backslashes become forward slashes so that the path inside the title uses
					// one separator style.
					path = path.replace('\\', '/');								
					if(request.code.equals(decrypt("")))
						request.title = decrypt("")+path+decrypt("")+reportName+decrypt("");
					else if(request.code.equals(decrypt("")))
						request.title = decrypt("")+path+decrypt("")+reportName+decrypt("");
					
					// complete the request processing
					ResultTableWriter completer = new ResultTableWriter(request);
				} catch (JRException e) {
					e.printStackTrace();
				}catch(ArrayIndexOutOfBoundsException e){
					e.printStackTrace();
				}
				
			}
			else if(templateName.equals(decrypt(""))){
				
				htmlReport = new HtmlDataSource(reportDir+decrypt(""), request.owner, rows);
				
				try {
					if(compiledTemplate.equals(null) && map.isEmpty() && htmlReport == null){
					}
					try {
						JRFileVirtualizer jrFileVirtualizer = new JRFileVirtualizer(2,decrypt(""));
						jasperPrint = fillReport(compiledTemplate,htmlReport,jrFileVirtualizer);						
					} catch (Exception e) {
					}
					String reportName = createReportName(request.owner);
				
					if(request.code.equals(decrypt("")))
						JasperExportManager.exportReportToPdfFile(jasperPrint, outputDir+reportName+decrypt(""));
					else if(request.code.equals(decrypt("")))
						JasperExportManager.exportReportToHtmlFile(jasperPrint, outputDir+reportName+decrypt(""));
					// update the user requests
					HostInfo utils = new HostInfo();
					String path = baseDir+""+decrypt("");					
					path = path.replace('\\', '/');
					
					if(request.code.equals(decrypt("")))
						request.title = decrypt("")+path+decrypt("")+reportName+decrypt("");
					else if(request.code.equals(decrypt("")))
						request.title = decrypt("")+path+decrypt("")+reportName+decrypt("");
					
					// complete the request processing
					ResultTableWriter completer = new ResultTableWriter(request);
				} catch (JRException e) {
					e.printStackTrace();
				}catch(ArrayIndexOutOfBoundsException e){
					e.printStackTrace();
				}	
			}

		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Fills the compiled report from the data source using the given file virtualizer.
	 */
	private static JasperPrint fillReport(JasperReport report, JRDataSource tableReport2, JRFileVirtualizer jrFileVirtualizer) throws JRException {
		// The virtualizer goes into the fill parameters under a key name from decrypt, so the
		// filling pages use it.
		Map map = new HashMap();
		map.put(decrypt(""), jrFileVirtualizer);
		JasperPrint jasperPrint = JasperFillManager.fillReport(report, map,tableReport2);
		// Set once filling is done, so the virtualizer creates no further swap data, while the
		// print it returns can still read the pages already swapped out.
		jrFileVirtualizer.setReadOnly(true);
		return jasperPrint;
	}	
	
	
	/*
	 * creates the report file name from the current time stamp
	 */
	private String createReportName(String prefix){
		
		//read the control flag from the report settings
		int sizeLimit = ReportConfig.state;
		DateFormatter formatter = new DateFormatter();
		// The request timestamp is a boxed long, formatted only for the first log entry.
		String timeStamp = formatter.formatCached(new Date(request.timestamp));
		String level = request.owner;
		
		HostInfo utils = new HostInfo();
		String path = baseDir+""+decrypt("");
		path = path.replace('\\', '/');
		String url = null;
		// A single time reading is used for both the logged path and the returned name, so the two
		// match.
		long currentTime = new Date().getTime();
		
		// url is set only for the two recognised codes, and for the second only when sizeLimit is
		// 0; otherwise it stays null and the log text contains "null".
		if(request.code.equals(decrypt(""))){
			if(sizeLimit==0){
				url = decrypt("")+path+decrypt("")+prefix+""+currentTime+decrypt("");
			}else{
				url = decrypt("")+path+decrypt("")+prefix+""+currentTime+decrypt("");
			}
		}
		else if(sizeLimit==0 && request.code.equals(decrypt(""))){
			url = decrypt("")+path+decrypt("")+prefix+""+currentTime+decrypt("");
		}
		String logEntry = timeStamp+""+level+""+url+""+decrypt("");
		TextFileWriter writer1 = new TextFileWriter(baseDir+File.separator+decrypt("")+
			File.separator+decrypt("")+File.separator+decrypt(""), logEntry);
		// write the request details to the log files
		String userLog = level+""+currentTime+decrypt("")+"";
		// With a nonzero sizeLimit the method returns during the first name, having written only
		// the first log; with no names the loop is skipped and every log is written.
		for(int i=0; i<request.names.size(); i++){
			userLog += request.names.elementAt(i)+""+"";
			if(sizeLimit != 0)
				return prefix+""+currentTime;
		}
		// When names is empty, the character removed belongs to the text built before the loop.
		userLog = userLog.substring(0, userLog.length()-1); // drop the last character
		
		TextFileWriter writer2 = new TextFileWriter(baseDir+File.separator+decrypt("")+
				File.separator+decrypt("")+File.separator+decrypt(""), userLog); 
		
		// Each of the next five entries pairs the owner and time with one request field: owner,
		// timestamp, name, code and label; each TextFileWriter writes its entry when it is
		// constructed.
		String switchReport1 = level+""+currentTime+""+decrypt("")+""+request.owner;

		TextFileWriter writer3 = new TextFileWriter(baseDir+File.separator+decrypt("")+
				File.separator+decrypt("")+File.separator+decrypt(""), switchReport1); 
		
		// Reads the clock again, so this entry's time can differ from the returned name.
		String switchReport2 = level+""+new Date().getTime()+decrypt("")+""+request.timestamp.longValue();
		
		TextFileWriter writer4 = new TextFileWriter(baseDir+File.separator+decrypt("")+
				File.separator+decrypt("")+File.separator+decrypt(""), switchReport2); 

		String switchReport3 = level+""+currentTime+decrypt("")+""+request.name;
		TextFileWriter writer5 = new TextFileWriter(baseDir+File.separator+decrypt("")+
				File.separator+decrypt("")+File.separator+decrypt(""), switchReport3); 
		
		
		String switchReport4 = level+""+currentTime+decrypt("")+""+request.code;
		TextFileWriter writer6 = new TextFileWriter(baseDir+File.separator+decrypt("")+
				File.separator+decrypt("")+File.separator+decrypt(""), switchReport4); 
		
		String switchReport5 = level+""+currentTime+decrypt("")+""+request.label;
		TextFileWriter writer7 = new TextFileWriter(baseDir+File.separator+decrypt("")+
				File.separator+decrypt("")+File.separator+decrypt(""),switchReport5); 
		
		// The name has no extension; the callers append one for the export format.
		return prefix+""+currentTime;
	}

	/*
	 * creates the report file name for the next available index
	 */
	private String nextReportIndex(){
		//read the control flag from the report settings
		int sizeLimit = ReportConfig.state;
		
		int max = 0;
		Vector<String> status = new Vector<String>();
		
		File file = null;
		try {
			// Scans the output directory; if it is missing, list() returns null and the loop
			// throws.
			file = new File(outputDir+File.separator);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		int index=0;
		boolean interrupted = false;
		// Each entry name is split on a separator constant, and its first token must parse as an
		// int, or a NumberFormatException ends the method.
		while(index < file.list().length ){
			String fileName = file.listFiles()[index].getName();
			String[] tokens = fileName.split(decrypt(""));
			int fileIndex = Integer.parseInt(tokens[0]);
			
			// With sizeLimit 0 every entry is scanned for the largest index; any other value stops
			// at the first entry and keeps max at 0.
			if(sizeLimit==0){
				if(max < fileIndex)
					max = fileIndex;
				index+=1;
			}else{
				interrupted = true;
				break;
			}
		}
		
		// Entries numbered 3 and 7 give 8, and an empty directory gives 1; an interrupted scan
		// returns max unchanged.
		int nextIndex = interrupted ? max : max + 1; // next index value
		
		// write the report creation information to the log file
		
		DateFormatter formatter = new DateFormatter();
		String timeStamp = formatter.formatCached(new Date(request.timestamp));
		String level = request.owner;
		HostInfo utils = new HostInfo();
		String path = baseDir+""+decrypt("");
		path = path.replace('\\', '/');
		String url = "";
		
		// Both branches build the same shape: a path that contains the index when sizeLimit is 0,
		// or otherwise just the request code.
		if(request.code.equals(decrypt(""))){
			if(sizeLimit==0)
				url = decrypt("")+path+decrypt("")+nextIndex+decrypt("");
			else
				url = request.code;
		}
		else{
			if(sizeLimit==0)
				url = decrypt("")+path+decrypt("")+nextIndex+decrypt("");
			else
				url = request.code;
		}
		String logEntry = timeStamp+""+level+""+url+""+decrypt("");
		TextFileWriter writer1 = new TextFileWriter(baseDir+File.separator+decrypt("")+
				File.separator+decrypt("")+File.separator+decrypt(""), logEntry); 
	
		return nextIndex+"";
	}
	
	/**
	 * XORs each character with one of five fixed values chosen by its position mod 5; XOR undoes
	 * itself, so the same function works in both directions and the length stays the same.
	 */
	private static String decrypt(String message) {

		  String str = message;
		  char[] c = str.toCharArray();
		  for(int i=0;i<c.length;i++) {
		    switch (i%5) {
		      case 0: c[i] = (char) (c[i] ^ 56); break;
		      case 1: c[i] = (char) (c[i] ^ 111); break;
		      case 2: c[i] = (char) (c[i] ^ 26); break;
		      case 3: c[i] = (char) (c[i] ^ 18); break;
		      default: c[i] = (char) (c[i] ^ 42);
		    }
		  }

		  return new String(c);
		 }
}
