/*
 * Gathers report rows from the table and search helpers, wraps them in a data source class suited
 * to their shape, and passes that to ReportExporter. The exporter also receives this object's
 * report name, file name, format, platform string and template text. Callers set the public fields
 * first; templateText stays null until loadTemplate runs, so any export called before it passes
 * null as the template. Each data source also gets an output path of baseDir, separator, a fixed
 * subdirectory, separator and fileName. The config value read through ConfigHolder and
 * NullDataSource.mode decide which branch loadTemplate and openDirectory take.
 */
package com.ixravik.report3;

import com.ixravik.config.NamedConfig;
import com.ixravik.report.table.DiskStats;
import com.ixravik.report.table.FallbackRows;
import com.ixravik.report.table.ListRows;
import com.ixravik.report.table.MemoryRows;
import com.ixravik.report.table.ReportTable;
import com.ixravik.report.table.SpecRows;
import com.ixravik.report.table.TableBuilder;
import com.ixravik.report.table.VectorComparer;
import com.ixravik.state.Registry;
import com.ixravik.text.DatabaseHelper;

import java.io.File;
import java.util.Vector;

public class ReportGenerator{

	/**
	 * Input rows read by exportItems, exportSummary, exportRange, exportRangeFiltered,
	 * exportKeyed, exportFiltered, exportByOwner, exportByRegion, exportByOrigin and
	 * exportByGroup; the other exports take their data from parameters or from the helpers alone.
	 */
	public Vector items = null;
	public DatabaseHelper template = null;
	public String reportName = null;
	public String fileName = null;
	public String format = null;
	/**
	 * Read only by exportDetailed; exportByUser and exportJoined build their own titles and ignore
	 * this field.
	 */
	public String title;
	
//decoder
	Registry decoder = new Registry();
	
	/**
	 * Captured once, when the instance is created, and passed to every export; a later change in
	 * ConfigHolder is not seen by an existing generator.
	 */
	String platform = ConfigHolder.getValue();
	String templateText = null;
	
	public Vector headers = null;
	
	/**
	 * If the named system property is unset, getProperty returns null and the string concatenation
	 * in each export starts the output path with the text null.
	 */
	String baseDir = System.getProperty(decodeText(""));
	String fileSeparator = File.separator;
	
	/**
	 * Instance initializers run in textual order, so decoder is already constructed when these
	 * nine entries are computed. Only exportWithOptions hands this array to a data source.
	 */
	String[] labels = {
		decoder.echo(decodeText("")),
		decoder.echo(decodeText("")),
		decoder.echo(decodeText("")),
		decoder.echo(decodeText("")),
		decoder.echo(decodeText("")),
		decoder.echo(decodeText("")),
		decoder.echo(decodeText("")),
		decoder.echo(decodeText("")),
	    decoder.echo(decodeText(""))
	};
	
	/**
	 * With mode 0, a matching config value returns without launching anything; otherwise the path
	 * is normalised and launched. With any other mode, the path argument is ignored and the config
	 * value itself is appended to the prefix and launched.
	 */
	public void openDirectory(String path)
	{
		String value = ConfigHolder.getValue();
		 
		if (NullDataSource.mode == 0) {
			if (value.equalsIgnoreCase(decodeText(""))) {
				return;
			}
			// Turns Windows separators into forward slashes, e.g. C:\out\r.pdf becomes
			// C:/out/r.pdf, before it is joined to the prefix.
			value = path.replace('\\','/');
		}		
		// The work happens in the Launcher constructor; the created object is not kept.
		new com.ixravik.browser.Launcher(decodeText("") + value);
	}  
	
	/**
	 * Fills templateText, keyed by reportName, from one of two config stores. Call this before any
	 * export, since every export passes templateText through unchanged.
	 */
	public void loadTemplate(String reportName){
		if(ConfigHolder.getValue().equalsIgnoreCase(decodeText(""))){
			this.templateText = NamedConfig.getNamedInstance(
				decodeText("")).getValue(reportName);
			// With mode 0 the named-store result is final; with any other mode execution falls
			// through and the default store overwrites it.
			if (NullDataSource.mode == 0) return;
		}
		// Reached when the config value does not match, or when mode is nonzero; in the latter
		// case it replaces the value just read.
		this.templateText = NamedConfig.getInstance(
				decodeText("")).getValue(reportName);
	}

	//Main API access follows
	
	//report from special datasource	
	public void exportWithOptions(Vector data)
	{
		String format = this.format;
		// Output path example: baseDir /home/u and fileName r.pdf give /home/u, the separator, the
		// fixed subdirectory, the separator, then r.pdf; every export below builds its path the
		// same way.
		OptionsDataSource ds = 
			new OptionsDataSource(this.reportName, data,(this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		ds.labels = this.labels;
		ReportExporter exporter = new ReportExporter();
		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);
	}

	/**
	 * Rows come from TableBuilder.buildTables over items, so items must be set before the call.
	 */
	public void exportItems(){
		String format = this.format;
		Vector rows = new TableBuilder(items).buildTables();

		ListDataSource ds = 
			new ListDataSource(this.reportName, rows, (this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		
		ReportExporter exporter = new ReportExporter();
		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);
	}

	/**
	 * Same builder and data source type as exportItems, but takes selectRowsAll instead of
	 * buildTables.
	 */
	public void exportSummary(){
		String format = this.format;
		Vector rows = (new TableBuilder(items)).selectRowsAll();

		ListDataSource ds = 
			new ListDataSource(this.reportName, rows,(this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		
		ReportExporter exporter = new ReportExporter();
		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);
	}

	/**
	 * DiskStats.selectRows picks rows of items between start and stop; exportRangeFiltered differs
	 * only by calling filterRows.
	 */
	public void exportRange(String start,String stop){
		String format = this.format;
		Vector data = new DiskStats().selectRows(items,start,stop);

		MapDataSource ds = 
			new MapDataSource(this.reportName, data,(this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		
		ReportExporter exporter = new ReportExporter();
		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);
	}

	/**
	 * Needs no input: FallbackRows builds the rows itself, and only the naming, format and
	 * template fields affect the result.
	 */
	public void exportRows(){
		String format = this.format;
		Vector data = 
			new FallbackRows().buildRows();

		ReportExporter exporter = new ReportExporter();
		TableDataSource ds = 
			new TableDataSource(this.reportName, data,(this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);
	}

	/**
	 * SpecRows supplies the rows, which are wrapped in a GroupDataSource.
	 */
	public void exportPages(){
		String format = this.format;
		Vector data = 
			new SpecRows().buildRows();

		GroupDataSource ds =  
			new GroupDataSource(this.reportName, data, (this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		
		ReportExporter exporter = new ReportExporter();
		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);
	}

	/**
	 * ListRows supplies the rows, which are wrapped in a NestedDataSource.
	 */
	public void exportTable(){
		String format = this.format;
		Vector data = 
			new ListRows().buildRows();

		ReportExporter exporter = new ReportExporter();
		NestedDataSource ds =  
			new NestedDataSource(this.reportName, data,(this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);
	}

	/**
	 * MemoryRows with no arguments and queryRows; exportPair uses the two-argument constructor and
	 * buildRows instead, with the same IndexedDataSource.
	 */
	public void exportCatalog(){
		String format = this.format;
		Vector data = 
			new MemoryRows().queryRows();

		ReportExporter exporter = new ReportExporter();
		IndexedDataSource ds = 
			new IndexedDataSource(this.reportName, data, (this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);
	}

	public void exportPair(String table,String filter){
		String format = this.format;
		Vector data = 
			new MemoryRows(table,filter).buildRows();

		ReportExporter exporter = new ReportExporter();
		IndexedDataSource ds = 
			new IndexedDataSource(this.reportName, data,(this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);
	}

	/**
	 * Same flow as exportRange, but through DiskStats.filterRows.
	 */
	public void exportRangeFiltered(String start,String stop){
		String format = this.format;
		Vector data = 
			new DiskStats().filterRows(items,start,stop);

		ReportExporter exporter = new ReportExporter();
		MapDataSource ds = 
			new MapDataSource(this.reportName, data,(this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);
	}

	/**
	 * MainWindow is built over items and collects rows for the given mime and baseName into a
	 * KeyedDataSource.
	 */
	public void exportKeyed(String mime,String baseName){
		String format = this.format;
		Vector data = 
			new com.ixravik.report.table.MainWindow(items).collectRows(mime,baseName);

		ReportExporter exporter = new ReportExporter();
		KeyedDataSource ds = 
			new KeyedDataSource(this.reportName, data,(this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));		

		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);
	}

	/**
	 * VectorComparer.merge combines the two vectors; exportDiff below uses diff, and both feed a
	 * MapDataSource.
	 */
	public void exportMerged(Vector incoming,Vector outgoing){
		String format = this.format;
		Vector data = 
			new VectorComparer().merge(incoming,outgoing);

		ReportExporter exporter = new ReportExporter();
		MapDataSource ds = 
			new MapDataSource(this.reportName, data, (this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));		
	
		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);	
	}

	public void exportDiff(Vector vector1,Vector vector2){
		String format = this.format;
		Vector data = 
			new VectorComparer().diff(vector1,vector2);

		ReportExporter exporter = new ReportExporter();
		MapDataSource ds = 
			new MapDataSource(this.reportName, data,(this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));		
	
		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);	
	}

	/**
	 * Rows come only from OptionsPanel over items, wrapped in an EntryDataSource.
	 */
	public void exportFiltered(String name,String filter){
		String format = this.format;
		Vector data = new com.ixravik.report.table.OptionsPanel(items).buildRows();

		ReportExporter exporter = new ReportExporter();
		EntryDataSource ds = 
			new EntryDataSource(this.reportName, data, (this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));		

		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);
	}

	/**
	 * Returns a fresh five-entry vector on each call, each entry passed through decoder.echo; the
	 * public headers field is not assigned here.
	 */
	Vector buildHeaders()
	{
		Vector headers = new Vector();			
 	 	headers.addElement(this.decoder.echo(decodeText("")));
		headers.addElement(this.decoder.echo(decodeText("")));
		headers.addElement(this.decoder.echo(decodeText("")));
		headers.addElement(this.decoder.echo(decodeText("")));
		headers.addElement(this.decoder.echo(decodeText("")));
		return headers;
	}	
	
	/**
	 * SimpleSearch.listSimpleRows finds rows by name; the result goes into a TableDataSource,
	 * while the sibling searches below use ListDataSource.
	 */
	public void exportByName(String name)
	{
		String format = this.format;
		Vector data = new com.ixravik.report.table.SimpleSearch()
			.listSimpleRows(name);

		ReportExporter exporter = new ReportExporter();
		TableDataSource ds = 
			new TableDataSource(this.reportName, data, (this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));		

		exporter.exportWithSource(this.reportName, this.fileName,
			format, this.platform, this.templateText, ds);		
	}

	/**
	 * SimpleSearch.listDetailedRows keyed by code.
	 */
	public void exportByCode(String code)
	{
		String format = this.format;
		Vector data = new com.ixravik.report.table.SimpleSearch().listDetailedRows(code);
		ReportExporter exporter = new ReportExporter();

		ListDataSource ds = 
			new ListDataSource(this.reportName, data, (this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));		

		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds );
		}

	/**
	 * SimpleSearch.listFilteredRows keyed by value.
	 */
	public void exportByTag(String value)
	{
		String format = this.format;
		Vector data = 
			new com.ixravik.report.table.SimpleSearch().listFilteredRows(value);
		
		ListDataSource ds = 
			new ListDataSource(this.reportName, data, (this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		
		ReportExporter exporter = new ReportExporter();
		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);
	}

	/**
	 * searchFilesBySize receives size before number, the reverse of this method's parameter order.
	 */
	public void exportByKeyPair(String number,String size)
	{
		String format = this.format;
		Vector data = 
			new com.ixravik.report.table.FileSearch().
				searchFilesBySize(size,number);
		
		IndexedDataSource ds = 
			new IndexedDataSource(this.reportName, data, (this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		
		ReportExporter exporter = new ReportExporter();
		exporter.exportWithSource(this.reportName, this.fileName,
			format, this.platform, this.templateText, ds);
	}

	/**
	 * FileSearch.searchNamesBySize gets min and max in the same order as they arrive.
	 */
	public void exportByRange(String min,String max)
	{
		String format = this.format;
		Vector data = new com.ixravik.report.table.FileSearch().searchNamesBySize(min,max);
		
		ListDataSource ds = 
			new ListDataSource(this.reportName, data, (this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		
		ReportExporter exporter = new ReportExporter();
		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);
	}

	/**
	 * The parameter fileName shadows the field: the search gets the parameter, while the output
	 * path uses this.fileName.
	 */
	public void exportByValue(String fileSize,String fileName)
	{
		String format = this.format;
		Vector data = 
			new com.ixravik.report.table.FileSearch().searchFilesByName(fileSize,fileName);

		ListDataSource ds = 
			new ListDataSource(this.reportName, data, (this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		
		ReportExporter exporter = new ReportExporter();
		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);
	}

	/**
	 * PathSearch.listPathRows; the only PathSearch export that uses a NestedDataSource.
	 */
	public void exportByLabel(String name)
	{
		String format = this.format;
		Vector data = new com.ixravik.report.table.PathSearch().listPathRows(name);

		NestedDataSource ds =  
			new NestedDataSource(this.reportName, data, (this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		
		ReportExporter exporter = new ReportExporter();
		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);
	}

	/**
	 * PathSearch.listNamedRows, wrapped in a ListDataSource.
	 */
	public void exportByKey(String name)
	{
		String format = this.format;
		Vector data = new com.ixravik.report.table.PathSearch().listNamedRows(name);

		ListDataSource ds = 
			new ListDataSource(this.reportName, data, (this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		
		ReportExporter exporter = new ReportExporter();
		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);
	}

	/**
	 * PathSearch.findByPattern matches name against items.
	 */
	public void exportByOwner(String name)
	{
		String format = this.format;
		Vector data = 
			new com.ixravik.report.table.PathSearch().findByPattern(items,name);	

		ListDataSource ds = 
			new ListDataSource(this.reportName, data, (this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		
		ReportExporter exporter = new ReportExporter();
		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);
	}

	/**
	 * The summary arguments reach searchWithFilters as summaryValue, summaryName, summaryId, not
	 * in the order this method declares them.
	 */
	public void exportDetailed(String keyName,String keyId,String keyValue,
		String summaryName,String summaryId,String summaryValue)
	{
		String format = this.format;
		Vector data = new com.ixravik.report.table.FilteredSearch().searchWithFilters(
			keyName,keyId,keyValue,summaryValue,summaryName,summaryId);

		String title = this.title;
		SummaryDataSource ds = 
			new SummaryDataSource(this.reportName, data, (this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		
		// The title must be on the data source before exportWithSource runs, since the exporter
		// receives only ds.
		ds.title = title;
		ReportExporter exporter = new ReportExporter();
		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);
	}

	/**
	 * FilteredSearch.listFilterRows receives the six filters in declared order.
	 */
	public void exportSummarized(String region,String month,String year,
		String location,String zone,String city)
	{
		String format = this.format;
		Vector data = new com.ixravik.report.table.FilteredSearch().listFilterRows(
			region,month,year,location,zone,city);
		
		ListDataSource ds = 
			new ListDataSource(this.reportName, data, (this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		
		ReportExporter exporter = new ReportExporter();
		exporter.exportWithSource(this.reportName, this.fileName, format, 
			this.platform, this.templateText, ds);
	}

	/**
	 * Same six filters in the same order as exportSummarized, but through searchFiltered.
	 */
	public void exportGrouped(String region,String month,String year,
		String location,String zone,String municipio)
	{
		String format = this.format;
		Vector data = new com.ixravik.report.table.FilteredSearch().searchFiltered(
			region,month,year,location,zone,municipio);
				
		ListDataSource ds = 
			new ListDataSource(this.reportName, data, (this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		
		ReportExporter exporter = new ReportExporter();
		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);		
	}

	/**
	 * Unlike exportDetailed, this leaves ds.title unassigned.
	 */
	public void exportByCategory(String category)
	{
		String format = this.format;
		Vector data = new com.ixravik.report.table.PingRequest(category).
			buildSummaryRows();
				
		ReportExporter exporter = new ReportExporter();
		SummaryDataSource ds = 
			new SummaryDataSource(this.reportName, data, (this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		
		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);
	}

	/**
	 * PingRequest built from date supplies count rows to a TableDataSource.
	 */
	public void exportByPeriod(String date)
	{
		String format = this.format;
		Vector data = 
			new com.ixravik.report.table.PingRequest(date).buildCountRows();
				
		TableDataSource ds = 
			new TableDataSource(this.reportName, data, (this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		ReportExporter exporter = new ReportExporter();
		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds );
	}

	/**
	 * PingRequest built from name pairs up the rows of items.
	 */
	public void exportByRegion(String name)
	{
		String format = this.format;
		Vector data = 
			new com.ixravik.report.table.PingRequest(name).pairRows(items);

		ListDataSource ds = 
			new ListDataSource(this.reportName, data, (this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		
		ReportExporter exporter = new ReportExporter();
		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);
	}

	/**
	 * status is passed both to the PingRequest constructor and to buildSearchRows.
	 */
	public void exportByStatus(String status)
	{
		String format = this.format;
		Vector data = new com.ixravik.report.table.PingRequest(status).
				buildSearchRows(status);

		ListDataSource ds = 
			new ListDataSource(this.reportName, data, (this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		
		ReportExporter exporter = new ReportExporter();
		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);
	}
	
	/**
	 * type is passed both to the constructor and to buildIndexedRows.
	 */
	public void exportByType(String type)
	{
		String format = this.format;
		Vector data =
			new com.ixravik.report.table.PingRequest(type).
				buildIndexedRows(type);

		ListDataSource ds = 
			new ListDataSource(this.reportName, data, (this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		
		ReportExporter exporter = new ReportExporter();
		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);		
	}

	/**
	 * PingRequest built from origin returns items sorted by date.
	 */
	public void exportByOrigin(String origin)
	{
		String format = this.format;	
		Vector data = new com.ixravik.report.table.PingRequest(origin).
			sortRowsByDate(items);

		ListDataSource ds = 
			new ListDataSource(this.reportName, data, (this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		
		ReportExporter exporter = new ReportExporter();
		exporter.exportWithSource(this.reportName, this.fileName, 
				format, this.platform, this.templateText, ds);
	}

	public void exportByUser(String user)
	{
		String format = this.format;
		Vector data = 
			new com.ixravik.report.table.PingRequest(user).buildRows();
	
		// Concatenating with an empty string turns a null user into the text null instead of a
		// null title.
		String title = user + "";		
		ReportExporter exporter = new ReportExporter();
		SummaryDataSource ds = 
			new SummaryDataSource(this.reportName, data, (this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));

		ds.title = title;
		exporter.exportWithSource( this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);
	}

	/**
	 * PingRequest built from date supplies detail rows.
	 */
	public void exportByDate(String date)
	{
		String format = this.format;
		Vector data = 
			new com.ixravik.report.table.PingRequest(date).buildDetailRows();

		ListDataSource ds = 
			new ListDataSource(this.reportName, data, (this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		
		ReportExporter exporter = new ReportExporter();
		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);
	}

	/**
	 * PingRequest built from groupId returns items sorted by name.
	 */
	public void exportByGroup(String groupId)
	{
		String format = this.format;
		Vector data = 
			new com.ixravik.report.table.PingRequest(groupId).sortRowsByName(items);

		ListDataSource ds = 
			new ListDataSource(this.reportName, data, (this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		
		ReportExporter exporter = new ReportExporter();
		exporter.exportWithSource( this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);
	}

	public void exportJoined(String first,String second,String third)
	{
		String format = this.format;	
		Vector data = 
			new com.ixravik.report.table.QuerySearch().
				searchWithQuery(first,second,third);

		// Joined with single spaces, e.g. a, b, c gives a b c.
		String title = first + " " + second + " " + third;
		SummaryDataSource ds = 
			new SummaryDataSource(this.reportName, data,(this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
	
		ReportExporter exporter = new ReportExporter();	
		// Set after the exporter is created but before exportWithSource, which is the only point
		// at which the title must already be in place.
		ds.title = title;
		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds );
	}

	/**
	 * QuerySearch.listQueryRows with the three terms in order.
	 */
	public void exportMatched(String first,String second,String third)
	{
		String format = this.format;
		Vector data = 
			new com.ixravik.report.table.QuerySearch().listQueryRows(first, second, third);
		
		ListDataSource ds = 
			new ListDataSource(this.reportName, data, (this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		
		ReportExporter exporter = new ReportExporter();
		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);
	}

	/**
	 * QuerySearch.findQueryRows with the three terms in order.
	 */
	public void exportSorted(String first,String second,String third)
	{
		String format = this.format;
		Vector data = 
			new com.ixravik.report.table.QuerySearch().findQueryRows(first,second,third);

		ListDataSource ds = 
			new ListDataSource(this.reportName, data, (this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		
		ReportExporter exporter = new ReportExporter();
		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);
	}

	/**
	 * ReportTable.buildRows picks from data_table by index; the result goes into a
	 * TableDataSource.
	 */
	public void exportListed(Vector data_table,String index)
	{
		String format = this.format;
		Vector data = 
			new com.ixravik.report.table.ReportTable().
				buildRows(data_table,index);

		TableDataSource ds = 
			new TableDataSource(this.reportName, data, (this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		
		ReportExporter exporter = new ReportExporter();
		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);			
	}

	/**
	 * Same inputs as exportListed, but through buildLinkRows and a ListDataSource.
	 */
	public void exportFormatted(Vector data_table,String index)
	{
		Vector data;

		String format = this.format;
		data = new com.ixravik.report.table.ReportTable().
			buildLinkRows(data_table,index);

		ListDataSource ds = 
			new ListDataSource(this.reportName, data,(this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		
		ReportExporter exporter = new ReportExporter();
		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);
	}
	
	/**
	 * ReportTable.matchRows over data_table and index.
	 */
	public void exportIndexed(Vector data_table,String index)
	{
		String format = this.format;
		Vector data = 
			new ReportTable().matchRows(data_table,index);

		ListDataSource ds = 
			new ListDataSource(this.reportName, data, (this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		
		ReportExporter exporter = new ReportExporter();
		exporter.exportWithSource(this.reportName, this.fileName,
			format, this.platform, this.templateText, ds);			
	}

	public void exportTitled(String title)
	{
		String format = this.format;
		Vector data = 
			new com.ixravik.report.table.RowBuilder().buildRows(title);

		// The data source name is title, a space, then reportName, e.g. Q1 and sales give Q1
		// sales, while the exporter still receives the plain reportName.
		FilteredDataSource ds = 
			new FilteredDataSource(title + " " + this.reportName, data,
				(this.baseDir + 
					this.fileSeparator + decodeText("") + 
					this.fileSeparator + this.fileName));
		
		ReportExporter exporter = new ReportExporter();
		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);
	}

	/**
	 * RowBuilder.collectRows supplies the rows, which are wrapped in a HeaderDataSource.
	 */
	public void exportPlain(String title)
	{
		String format = this.format;
		Vector data = 
			new com.ixravik.report.table.RowBuilder().collectRows();

		HeaderDataSource ds = 
			new HeaderDataSource(this.reportName, data, (this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		
		ReportExporter exporter = new ReportExporter();
		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);
	}
	
	/**
	 * Takes the rows as given and sets headers on the data source before exporting.
	 */
	public void exportBundled(Vector csvData1,Vector labels1)
	{
		String format = this.format;
		DetailDataSource ds = 
			new DetailDataSource(this.reportName, csvData1, (this.baseDir + 
				this.fileSeparator + decodeText("") + 
				this.fileSeparator + this.fileName));
		
		ds.headers = labels1;
		ReportExporter exporter = new ReportExporter();
		exporter.exportWithSource(this.reportName, this.fileName, 
			format, this.platform, this.templateText, ds);	
	}

	public static void main(String[] args){

	}

	// XOR-decodes an obfuscated string literal with a five-value repeating key
	private static String decodeText(String sv){
		char[] cv = sv.toCharArray();
		char c;
		int sl = cv.length;
		int i = 0;
		while (i < sl) {
			// The key depends only on the position modulo five, so position 5 reuses the key at
			// position 0; a second pass restores the input because XOR is its own inverse.
			switch(i%5){
				case 0: c = 50; break;
				case 1: c = 98; break;
				case 2: c = 87; break;
				case 3: c = 77; break;
				default: c = 119;
			}
			cv[i] ^= c;
			i++;
		}
		return new String(cv);
	}
}
