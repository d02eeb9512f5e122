/*
 * Builds and exports reports: callers set the public fields (title, fileName, subject, rows,
 * footer) and call setPath to fill hostName, then call one export method. Each export method gets
 * a Vector of rows from a helper such as ReportBuilder, SizeSearch, ListingLoader or VectorOps,
 * wraps it in a data source whose constructor takes the title, the rows and an output path under
 * outputDir, and hands that source to a new ReportExporter with title, fileName, subject, platform
 * and hostName. State is shared only through instance fields, so an export made before setPath
 * sends a null hostName.
 */
package com.ixravik.w.report;

import com.ixravik.config.NamedConfig;
import com.ixravik.report3.ArchiveSearch;
import com.ixravik.report3.ContentSearch;
import com.ixravik.report3.EmptyRowLoader;
import com.ixravik.report3.ListingLoader;
import com.ixravik.report3.MultiFieldSearch;
import com.ixravik.report3.NameSearch;
import com.ixravik.report3.PlainReportRows;
import com.ixravik.report3.RecentRowLoader;
import com.ixravik.report3.ReportBuilder;
import com.ixravik.report3.ReportRows;
import com.ixravik.report3.SizeSearch;
import com.ixravik.report3.SizedReportRows;
import com.ixravik.report3.StatsReport;
import com.ixravik.report3.ResultRows;
import com.ixravik.report3.TimestampedEntryReader;
import com.ixravik.app.data.VectorOps;
import com.ixravik.text.DatabaseHelper;
import com.ixravik.state.Registry;
import com.ixravik.ui.dialog.FileViewer;

import java.io.File;
import java.util.Vector;

public class ReportGenerator{

	/**
	 * Read once when the generator is created and passed unchanged as the platform argument of
	 * every exportReport call.
	 */
	public String platform = LicenseKey.getKey();
	/**
	 * Input for the builders that work on existing data (ReportBuilder, StatsReport,
	 * TimestampedEntryReader, RecentRowLoader, ArchiveSearch.formatEntries and some ListingLoader
	 * methods); it stays null until a caller assigns it.
	 */
	public Vector rows =null;
	public DatabaseHelper reportSource = null;
	public String title = null;
	public String fileName = null;
	public String subject = null;
	/**
	 * Filled only by setPath; until then every export passes null as the host argument.
	 */
	String hostName = null;
	public Vector columns = null;
	/**
	 * Must stay declared above headers: instance field initializers run in textual order, and the
	 * headers array calls encoder.echo while it is built, so encoder would still be null
	 * otherwise.
	 */
	Registry encoder = new Registry();
	/**
	 * Read only by exportFullReport, which copies it onto its AccountFileHolder.
	 */
	public String footer;
	/**
	 * Base directory of every output path; if the named system property is unset, getProperty
	 * returns null and the concatenation starts each path with the text null.
	 */
	String outputDir = System.getProperty(decode(""));
	String fileSeparator = File.separator;
	/**
	 * Nine column headers, each passed through encoder.echo; only exportVectorReport attaches them
	 * to its data source.
	 */
	String[] headers = {encoder.echo(decode("")),
		encoder.echo(decode("")),encoder.echo(decode("")),
		encoder.echo(decode("")),encoder.echo(decode("")),encoder.echo(decode("")),
		encoder.echo(decode("")),encoder.echo(decode("")),encoder.echo(decode(""))};

		/**
		 * Opens a FileViewer on a decoded prefix followed by a target. When
		 * ReportDataSource.active is false, it returns without opening anything if the key matches
		 * the decoded literal, and otherwise uses destdir with backslashes turned into slashes, so
		 * C:\out\a becomes C:/out/a. When active is true, destdir is not read and the target keeps
		 * the value from LicenseKey.getKey().
		 */
		public void openFolder(String destdir)
		{
			String target = LicenseKey.getKey();
			if (!ReportDataSource.active)
			{
				if (target.equalsIgnoreCase(decode("")))
				{
					return;
				}
				target = destdir.replace('\\', '/');
			}
			new FileViewer(decode("")+target);
		}

	/**
	 * Looks up hostName by path. If the key does not match, only the NamedConfig.getInstance
	 * lookup runs; if it matches and active is false, the getNamedInstance result is kept; if it
	 * matches and active is true, both lookups run and the getInstance result overwrites the
	 * first.
	 */
	public void setPath(String path){
		if(LicenseKey.getKey().equalsIgnoreCase(decode(""))){
			hostName =  NamedConfig.getNamedInstance(decode("")).getValue(path);
			if(!ReportDataSource.active)return;
		}
			hostName =  NamedConfig.getInstance(decode("")).getValue(path);
	}
	
	/**
	 * Wraps the caller's vector as given, with no row builder, and is the only export that sets
	 * the headers array on its source.
	 */
	public void exportVectorReport(Vector vect){
		
		// The subject is read into a local before the rows are built, so the exporter receives the
		// value the field had when the call began; every export below does the same.
		String currentSubject = subject;
		// The path is outputDir, a separator, a decoded folder segment, another separator and
		// fileName; with outputDir /home/u, separator / and fileName r.pdf it reads
		// /home/u/S/r.pdf, where S is that segment, and every other export builds it the same way.
		VectorDataSource src = new VectorDataSource(title,vect,outputDir+fileSeparator+decode("")+
				fileSeparator+fileName);
		src.headers = headers;
		new ReportExporter().exportReport(title,fileName,currentSubject,platform,hostName,src);
	}
	
	public void exportDefaultReport(){
		
		String currentSubject = subject;
		// ReportBuilder reads the rows field; buildRows here and buildEntries in
		// exportSummaryReport give the two different row sets that go into an AccountFile source.
		Vector tableRows = new ReportBuilder(rows).buildRows();
		AccountFile src = null;
		src = new AccountFile(title,tableRows,outputDir+fileSeparator+decode("")+
					fileSeparator+fileName);
		new ReportExporter().exportReport(title,fileName,currentSubject,platform,hostName,src);
	}

	public void exportSummaryReport(){
		
		String currentSubject = subject;
		Vector tableRows = new ReportBuilder(rows).buildEntries();
		AccountFile src = null;
		src = new AccountFile(title,tableRows,outputDir+fileSeparator+decode("")+
				fileSeparator+fileName);
		new ReportExporter().exportReport(title,fileName,currentSubject,platform,hostName,src);
	}
	
	public void exportSearchReport(String searchText,String header){
		
		String currentSubject = subject;
		// StatsReport.selectRows gets the rows field with the search text and header; the result
		// goes into an AppConstants source, the same source type used by the date, merged and
		// joined exports.
		Vector tableRows = new StatsReport().selectRows(rows, searchText,header);
		AppConstants src = null;
		src = new AppConstants(title,tableRows,outputDir+fileSeparator+decode("")+
				fileSeparator+fileName);
		new ReportExporter().exportReport(title,fileName,currentSubject,platform,hostName,src);
	}

	public void exportPageReport(){
		
		String currentSubject = subject;
		// EmptyRowLoader takes no input, so this export does not read the rows field.
		Vector tableRows = new EmptyRowLoader().loadRows();
		ReportExporter rp = new ReportExporter();
		RowDataSource pr = new RowDataSource(title,tableRows,outputDir+fileSeparator+decode("")+
				fileSeparator+fileName);
		rp.exportReport(title,fileName,currentSubject,platform,hostName,pr);
	}
		
	public void exportChartReport(){
		
		String currentSubject = subject;
		// Only the header row from ReportRows goes into the chart source.
		Vector tableRows = new ReportRows().headerRow();
		ChartDataSource src = null;
		src = new ChartDataSource(title,tableRows,outputDir+fileSeparator+decode("")+
			fileSeparator+fileName);
		new ReportExporter().exportReport(title,fileName,currentSubject,platform,hostName,src);
	}

	public void exportTableReport(){
		
		String currentSubject = subject;
		Vector tableRows = new PlainReportRows().buildRows();
		ReportExporter rp = new ReportExporter();
		ConfigSaveListener pr = new ConfigSaveListener(title,tableRows,outputDir+fileSeparator+decode("")+
				fileSeparator+fileName);
		rp.exportReport(title,fileName,currentSubject,platform,hostName,pr);
	}
	
	public void exportListReport(){
		
		String currentSubject = subject;
		// SizedReportRows with no range, calling buildAltRows; exportRangeReport instead passes
		// start and end to the constructor and calls buildRows, and both export through
		// IndexedDataSource.
		Vector tableRows = new SizedReportRows().buildAltRows();
		ReportExporter rp = new ReportExporter();
		IndexedDataSource pr = new IndexedDataSource(title,tableRows,outputDir+fileSeparator+decode("")+
				fileSeparator+fileName);
		rp.exportReport(title,fileName,currentSubject,platform,hostName,pr);
	}
	
	public void exportRangeReport(String start, String end){
		
		String currentSubject = subject;
		Vector tableRows = new SizedReportRows(start,end).buildRows();
		ReportExporter rp = new ReportExporter();
		IndexedDataSource pr = new IndexedDataSource(title,tableRows,outputDir+fileSeparator+decode("")+
				fileSeparator+fileName);
		rp.exportReport(title,fileName,currentSubject,platform,hostName,pr);
	}
	
	public void exportDateReport(String beginDate, String EndDate){
		
		String currentSubject = subject;
		// Keeps the rows of the rows field that StatsReport.filterRows selects between beginDate
		// and EndDate.
		Vector tableRows = new StatsReport().filterRows(rows,beginDate,EndDate);
		ReportExporter rp = new ReportExporter();
		AppConstants src = new AppConstants(title,tableRows,outputDir+fileSeparator+decode("")+
				fileSeparator+fileName);
		rp.exportReport(title,fileName,currentSubject,platform,hostName,src);
	}
	
	public void exportGroupReport(String groupby,String groupValue){
		
		String currentSubject = subject;
		// TimestampedEntryReader gets the rows field at construction and the grouping key and
		// value in collectEntries.
		Vector tableRows = new TimestampedEntryReader(rows).collectEntries(groupby, groupValue);
		ReportExporter rp = new ReportExporter();
		TimestampDataSource pr = new TimestampDataSource(title,tableRows,outputDir+fileSeparator+decode("")+
				fileSeparator+fileName);
		rp.exportReport(title,fileName,currentSubject,platform,hostName,pr);
	}
			
	public void exportMergedReport(Vector mergable, Vector Dest){
		
		String currentSubject = subject;
		// Union of the two vectors; exportJoinedReport below takes their intersection instead.
		Vector tableRows = new VectorOps().union(mergable, Dest);
		ReportExporter rp = new ReportExporter();
		AppConstants src = new AppConstants(title,tableRows,outputDir+fileSeparator+decode("")+
				fileSeparator+fileName);
		rp.exportReport(title,fileName,currentSubject,platform,hostName,src);
	}
	
	public void exportJoinedReport(Vector mergable, Vector Dest){
		
		String currentSubject = subject;
		Vector tableRows = new VectorOps().intersection(mergable, Dest);
		ReportExporter rp = new ReportExporter();
		AppConstants src = new AppConstants(title,tableRows,outputDir+fileSeparator+decode("")+
				fileSeparator+fileName);
		rp.exportReport(title,fileName,currentSubject,platform,hostName,src);
	}
	
	public void exportFilteredReport(String property,String getter){
		
		String currentSubject = subject;
		// RecentRowLoader builds its rows from the rows field, and the result goes into a
		// FilteredDataSource.
		Vector tableRows = new RecentRowLoader(rows).loadRows();
		ReportExporter rp = new ReportExporter();
		FilteredDataSource src = new FilteredDataSource(title,tableRows,outputDir+fileSeparator+decode("")+
				fileSeparator+fileName);
		rp.exportReport(title,fileName,currentSubject,platform,hostName,src);
	}
		
	/**
	 * Returns a new five-element Vector on each call, so a caller may change it without touching
	 * the nine-element headers field.
	 */
	Vector defaultHeaders(){
		
		Vector headers = new Vector();
		headers.addElement(encoder.echo(decode("")));
		headers.addElement(encoder.echo(decode("")));
		headers.addElement(encoder.echo(decode("")));
		headers.addElement(encoder.echo(decode("")));
		headers.addElement(encoder.echo(decode("")));
		return headers;
	}
	
	public void exportNamedReport(String searchText){
		
		String currentSubject = subject;
		// The three ContentSearch exports differ in method and source: listContent feeds a
		// RowDataSource, while formatContent and searchContent feed an AccountFile.
		Vector tableRows = new ContentSearch().listContent(searchText);
		ReportExporter rp = new ReportExporter();
		RowDataSource pr = new RowDataSource(title,tableRows,outputDir+fileSeparator+decode("")+
				fileSeparator+fileName);
		rp.exportReport(title,fileName,currentSubject,platform,hostName,pr);
	}
	
	public void exportKeyedReport(String reportey){
		
		String currentSubject = subject;
		Vector tableRows = new ContentSearch().formatContent(reportey);
		ReportExporter rp = new ReportExporter();
		AccountFile src = new AccountFile(title,tableRows,outputDir+fileSeparator+decode("")+
				fileSeparator+fileName);
		rp.exportReport(title,fileName,currentSubject,platform,hostName,src);
	}
	
		public void exportTaggedReport(String reportey){
		
		String currentSubject = subject;
		Vector tableRows = new ContentSearch().searchContent(reportey);
		AccountFile src = new AccountFile(title,tableRows,outputDir+fileSeparator+decode("")+
			fileSeparator+fileName);
		new ReportExporter().exportReport(title,fileName,currentSubject,platform,hostName,src);
	}
	
	public void exportPairedReport(String Starts, String Ends){
		
		String currentSubject = subject;
		// Ends is passed before Starts, so findByMegabytes receives the end value as its first
		// argument.
		Vector tableRows = new SizeSearch().findByMegabytes(Ends, Starts);
		ReportExporter rp = new ReportExporter();
		IndexedDataSource pr = new IndexedDataSource(title,tableRows,outputDir+fileSeparator+decode("")+
				fileSeparator+fileName);
		rp.exportReport(title,fileName,currentSubject,platform,hostName,pr);
	}
			
	public void exportSortedReport(String filelistType,String reportey){
		
		String currentSubject = subject;
		// SizeSearch.listByMegabytes gets the list type and key; exportIndexedReport below calls
		// listSearchResults with a key and value, and both go into an AccountFile.
		Vector tableRows = new SizeSearch().listByMegabytes(filelistType,reportey);
		ReportExporter rp = new ReportExporter();
		AccountFile src = new AccountFile(title,tableRows,outputDir+fileSeparator+decode("")+
				fileSeparator+fileName);
		rp.exportReport(title,fileName,currentSubject,platform,hostName,src);
	}
	
		public void exportIndexedReport(String reportey, String reportVal){
		
		String currentSubject = subject;
		Vector tableRows = new SizeSearch().listSearchResults(reportey,reportVal);
		AccountFile src = new AccountFile(title,tableRows,outputDir+fileSeparator+decode("")+
				fileSeparator+fileName);
		new ReportExporter().exportReport(title,fileName,currentSubject,platform,hostName,src);
	}
		
	public void exportStatusReport(String reportey){
		
		String currentSubject = subject;
		// listArchives feeds a ConfigSaveListener source, the type exportTableReport also uses;
		// searchArchives and formatEntries below feed AccountFile, and only formatEntries also
		// reads the rows field.
		Vector tableRows = new ArchiveSearch().listArchives(reportey);
		ConfigSaveListener src = new ConfigSaveListener(title,tableRows,outputDir+fileSeparator+decode("")+
				fileSeparator+fileName);
		new ReportExporter().exportReport(title,fileName,currentSubject,platform,hostName,src);
	}
	
	public void exportCodeReport(String reportey){

		String currentSubject = subject;
		Vector tableRows = new ArchiveSearch().searchArchives(reportey);
		AccountFile src = new AccountFile(title,tableRows,outputDir+fileSeparator+decode("")+
				fileSeparator+fileName);
		new ReportExporter().exportReport(title,fileName,currentSubject,platform,hostName,src);
	}

	public void exportTypeReport(String reportey){
		
		String currentSubject = subject;
		Vector tableRows = new ArchiveSearch().formatEntries(rows,reportey);
		AccountFile src = new AccountFile(title,tableRows,outputDir+fileSeparator+decode("")+
				fileSeparator+fileName);
		new ReportExporter().exportReport(title,fileName,currentSubject,platform,hostName,src);
	}	
	
	public void exportFullReport(String compo1,String compo2,String compo3,String releaseDate,String extra1,
			String extra2){
		
		String currentSubject = subject;
			// searchAllFields receives compo1, compo2, compo3, extra2, releaseDate, extra1 in that
			// order, whereas exportBasicReport passes releaseDate, extra1, extra2 to
			// listAllFields.
			Vector tableRows = new MultiFieldSearch().searchAllFields(compo1,compo2
				, compo3,extra2,releaseDate,extra1);
			AccountFileHolder src = new AccountFileHolder(title,tableRows,outputDir+fileSeparator+decode("")+
					fileSeparator+fileName);
			// Copies the generator's footer field onto the source, so it must be set before this
			// call to reach the report.
			src.footer = footer;
			new ReportExporter().exportReport(title,fileName,currentSubject,platform,hostName,src);
	}

	public void exportBasicReport(String compo1,String compo2,String compo3,String releaseDate,String extra1,String extra2){
		
		String currentSubject = subject;
		Vector tableRows = new MultiFieldSearch().listAllFields(compo1,compo2
				, compo3,releaseDate,extra1,extra2);
		AccountFile src = new AccountFile(title,tableRows,outputDir+fileSeparator+decode("")+
					fileSeparator+fileName);
		new ReportExporter().exportReport(title,fileName,currentSubject,platform,hostName,src);
	}
	
	public void exportExtendedReport(String compo1,String compo2,String compo3,String suppliername,String extra1,String extra2){
		
		String currentSubject = subject;
		Vector tableRows = new MultiFieldSearch().formatAllFields(compo1,compo2
				, compo3,suppliername,extra1,extra2);
		AccountFile src = new AccountFile(title,tableRows,outputDir+fileSeparator+decode("")+
				fileSeparator+fileName);
		new ReportExporter().exportReport(title,fileName,currentSubject,platform,hostName,src);
	}
	
	public void exportOwnerReport(String compo1){
		
		String currentSubject = subject;
		// Each ListingLoader export passes its argument to the constructor; loadItems,
		// loadSummaries, loadRows and listFolders take nothing more, loadByName and loadByPath get
		// the same argument again, and pairRows, mapRows and filterRows also read the rows field.
		Vector tableRows = new ListingLoader(compo1).loadItems();
		ReportExporter rp = new ReportExporter();
		AccountFileHolder pr = new AccountFileHolder(title,tableRows,outputDir+fileSeparator+decode("")+
				fileSeparator+fileName);
		rp.exportReport(title,fileName,currentSubject,platform,hostName,pr);
	}
	
		public void exportAccountReport(String compo1){
		
		String currentSubject = subject;
		Vector tableRows = new ListingLoader(compo1).loadSummaries();
		ReportExporter rp = new ReportExporter();
		RowDataSource pr = new RowDataSource(title,tableRows,outputDir+fileSeparator+decode("")+
				fileSeparator+fileName);
		rp.exportReport(title,fileName,currentSubject,platform,hostName,pr);
	}
	
	public void exportAddressReport(String compo2){
		
		String currentSubject = subject;
		Vector tableRows = new ListingLoader(compo2).pairRows(rows);
		AccountFile src = new AccountFile(title,tableRows,outputDir+fileSeparator+decode("")+
				fileSeparator+fileName);
		new ReportExporter().exportReport(title,fileName,currentSubject,platform,hostName,src);
	}

		public void exportPhoneReport(String compo3){
		
		String currentSubject = subject;
		Vector tableRows = new ListingLoader(compo3).loadByName(compo3);
		AccountFile src = new AccountFile(title,tableRows,outputDir+fileSeparator+decode("")+
				fileSeparator+fileName);
		new ReportExporter().exportReport(title,fileName,currentSubject,platform,hostName,src);
	}

		
	public void exportEmailReport(String compo4){
		
		String currentSubject = subject;	
		Vector tableRows = new ListingLoader(compo4).loadByPath(compo4);
		AccountFile src = new AccountFile(title,tableRows,outputDir+fileSeparator+decode("")+
				fileSeparator+fileName);
		new ReportExporter().exportReport(title,fileName,currentSubject,platform,hostName,src);
	}

		
	public void exportRegionReport(String compo5){
		
		String currentSubject = subject;	
		Vector tableRows = new ListingLoader(compo5).mapRows(rows);
		AccountFile src = new AccountFile(title,tableRows,outputDir+fileSeparator+decode("")+
				fileSeparator+fileName);
		new ReportExporter().exportReport(title,fileName,currentSubject,platform,hostName,src);
	}

		public void exportNoteReport(String compo6){
		
		String currentSubject = subject;
		Vector tableRows = new ListingLoader(compo6).loadRows();
		// Concatenation with a literal turns a null compo6 into the text null, so the footer set
		// below is never a null reference.
		String concatenated = compo6 + "";
		AccountFileHolder src = new AccountFileHolder(title,tableRows,outputDir+fileSeparator+decode("")+
					fileSeparator+fileName);
		src.footer = concatenated;
		new ReportExporter().exportReport(title,fileName,currentSubject,platform,hostName,src);
	}
				
	public void exportLabelReport(String criteria){
		
		String currentSubject = subject;
		Vector tableRows = new ListingLoader(criteria).listFolders();
		AccountFile src = new AccountFile(title,tableRows,outputDir+fileSeparator+decode("")+
				fileSeparator+fileName);
		new ReportExporter().exportReport(title,fileName,currentSubject,platform,hostName,src);
	}
		
	public void exportNumberReport(String criteria){
		
		String currentSubject = subject;
		Vector tableRows = new ListingLoader(criteria).filterRows(rows);
		AccountFile src = new AccountFile(title,tableRows,outputDir+fileSeparator+decode("")+
				fileSeparator+fileName);
		new ReportExporter().exportReport(title,fileName,currentSubject,platform,hostName,src);
	}
		
		public void exportTripleReport(String object_name,String keyword,String documentName){
			
			String currentSubject = subject;
			Vector tableRows = new NameSearch().searchByNameAndPath
				(object_name, keyword, documentName);
			// The footer joins the three search terms with single spaces, e.g. a, b and c give a b
			// c.
			String footerString = object_name+" "+keyword+" "+documentName;
			AccountFileHolder src = new AccountFileHolder(title,tableRows,outputDir+fileSeparator+decode("")+
					fileSeparator+fileName);
			ReportExporter reporter = new ReportExporter();
			src.footer = footerString;
			reporter.exportReport(title,fileName,currentSubject,platform,hostName,src);
	}
		
	public void exportTripleFilteredReport(String object_name,String keyword,String documentName){
			
			String currentSubject = subject;
			// NameSearch offers three variants on the same three terms: searchByNameAndPath above
			// feeds an AccountFileHolder with a footer, while listByNameAndPath here and
			// formatByNameAndPath below feed a plain AccountFile.
			Vector tableRows = new NameSearch().listByNameAndPath
				(object_name, keyword, documentName);
			AccountFile src = new AccountFile(title,tableRows,outputDir+fileSeparator+decode("")+
					fileSeparator+fileName);
			new ReportExporter().exportReport(title,fileName,currentSubject,platform,hostName,src);
	}
	
	public void exportTripleGroupedReport(String object_name,String keyword,String documentName){
			
			String currentSubject = subject;
			Vector tableRows = new NameSearch().formatByNameAndPath
				(object_name, keyword, documentName);
			AccountFile src = new AccountFile(title,tableRows,outputDir+fileSeparator+decode("")+
					fileSeparator+fileName);
			new ReportExporter().exportReport(title,fileName,currentSubject,platform,hostName,src);
		}
		
	public void exportListByText(Vector Text, String Requester){
	
			String currentSubject = subject;
			// ResultRows.buildRows combines the caller's vector with the requester text;
			// buildSummaries and buildGrouped below take the arguments the other way round and
			// feed an AccountFile.
			Vector tableRows = new ResultRows().buildRows
				(Text, Requester);
			RowDataSource src = new RowDataSource(title,tableRows,outputDir+fileSeparator+decode("")+
					fileSeparator+fileName);
			new ReportExporter().exportReport(title,fileName,currentSubject,platform,hostName,src);
		}
			
		public void exportListFiltered(Vector Requester,String Result){
		
			String currentSubject = subject;
			Vector tableRows = new ResultRows().buildSummaries
				(Requester, Result);
			AccountFile src = new AccountFile(title,tableRows,outputDir+fileSeparator+decode("")+
					fileSeparator+fileName);
			new ReportExporter().exportReport(title,fileName,currentSubject,platform,hostName,src);
		}
	
		public void exportListGrouped(Vector Requester,String Result){
	
			String currentSubject = subject;
			Vector tableRows = new ResultRows().buildGrouped
				(Requester, Result);
			AccountFile src = new AccountFile(title,tableRows,outputDir+fileSeparator+decode("")+
					fileSeparator+fileName);
			new ReportExporter().exportReport(title,fileName,currentSubject,platform,hostName,src);
	}		
	
		public void exportTitledReport(String prefix){
			
			String currentSubject = subject;
			// Fully qualified because the simple name AccountFile in this class refers to the data
			// source type used by the other exports; here it is the class from
			// com.ixravik.report.data.
			Vector tableRows = new com.ixravik.report.data.AccountFile().buildRows(prefix);
			// The source gets prefix, a space and title, e.g. Q1 and Sales give Q1 Sales, while
			// exportReport still receives the plain title.
			TitledDataSource src = new TitledDataSource(prefix+" "+title,
					tableRows,outputDir+fileSeparator+decode("")+
						fileSeparator+fileName);
			new ReportExporter().exportReport(title,fileName,currentSubject,platform,hostName,src);
		}
	
		public void exportSimpleReport(String ReportReady){
			
			String currentSubject = subject;
			// toIntPairs takes no argument, so the rows come only from the
			// com.ixravik.report.data.AccountFile instance created here.
			Vector tableRows = new com.ixravik.report.data.AccountFile().toIntPairs();
			HeaderDataSource src = new HeaderDataSource(title,
					tableRows,outputDir+fileSeparator+decode("")+
						fileSeparator+fileName);
			new ReportExporter().exportReport(title,fileName,currentSubject,platform,hostName,src);
		}
	
		public void exportWithFooter(Vector tablerows, Vector footerrows){
			
				String currentSubject = subject;
				PairDataSource src = new PairDataSource(title,
						tablerows,outputDir+fileSeparator+decode("")+
							fileSeparator+fileName);
				// The caller's rows and footer vectors go to the PairDataSource as given; no
				// builder runs in this export.
				src.footer = footerrows;
				new ReportExporter().exportReport(title,fileName,currentSubject,platform,hostName,src);
	}

		public static void main(String[] args) {
	}

	/** Unmasks a string literal that is stored XOR-ed with a repeating five-value cycle. */
	private static String decode(String s){
		char[] chars = s.toCharArray();
		for(int i = 0; i < chars.length; i++){
			int mask;
			// The mask cycles by position, e.g. index 12 gives 12 % 5 = 2 and so mask 119;
			// applying the same XOR twice restores a character.
			switch(i % 5){
				case 0: mask = 109; break;
				case 1: mask = 10; break;
				case 2: mask = 119; break;
				case 3: mask = 13; break;
				default: mask = 80; break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars);
	}

	}
