/*
 * Runs a query, turns its result into a report file in the output folder, and records facts about
 * that file. The constructor does all the work: it compiles the JRXML template into the static
 * compiledReport, has ResultEncoder run the query, and flattens its per-column triples into a
 * four-column Object[][] table. It then wraps the table in a TableDataSource or HtmlDataSource,
 * fills it through fillReport with a file virtualizer, and exports PDF or HTML according to
 * request.name. makeFileName supplies the unique base name and writes the metadata lines; the
 * resulting link goes into request.title before request is passed to TableExporter.
 */
package com.ixravik.h.query;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import com.ixravik.app.data.settings.SettingsHolder;
import com.ixravik.app.data.settings.TextFileWriter;
import com.ixravik.app.data.properties.PropertyReader;
import com.ixravik.h.b.net.HostInfo;
import com.ixravik.h.settings.AppSettings;
import com.ixravik.h.task.TableExporter;
import com.ixravik.h.b.dates.DateFormatter;
import com.ixravik.core.report.source.HtmlDataSource;
import com.ixravik.core.report.source.TableDataSource;
import com.ixravik.d.c.query.LabeledValue;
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

public class ReportGenerator{
    private TableDataSource tableSource;
    private HtmlDataSource sheetSource;
    private JasperDesign design;
    /**
     * Static, so it is shared by every instance and replaced by each constructor's compile; when
     * compileReport throws, the assignment never happens and the previously compiled report stays
     * in place.
     */
    private static JasperReport compiledReport;
    /**
     * Starts as an empty print; when a fill throws (the exception is swallowed), export uses
     * whatever print is stored here, which may be this empty one or one from an earlier run.
     */
    private static JasperPrint jasperPrint = new JasperPrint();
    /**
     * Width of each data row; the flattening loop writes indices 0 to 3.
     */
    private int columnCount;
    private String basePath, tempDir, outputDir;
    private AppSettings request;
    public String reportName;
    

    /**
     * If reportName matches neither report name, columnCount stays 0, data stays null and every
     * later branch is skipped, so only the template compile and the query run.
     */
    public ReportGenerator(String reportName, String query, HashMap hashColumns, LabeledValue ci, AppSettings request){

        this.request = request;
        this.reportName = reportName;

        if(reportName.equals(decodeString("")))
            columnCount = 4;
        else if(reportName.equals(decodeString(""))) 
            columnCount = 4;

        try{
            String divider = File.separator;
            // Every directory used here (temp, output, templates, property and metadata files) is
            // built from this one system property.
            basePath = System.getProperty(decodeString(""));
            tempDir = basePath+File.separator+decodeString("")+File.separator+decodeString("")+File.separator;
            outputDir = basePath+File.separator+decodeString("")+divider+decodeString("")+divider;
            String dirJRXML = basePath+File.separator+decodeString("")+divider+decodeString("")+divider;
            // reportName doubles as the template file name inside the template folder; on failure
            // the error goes to SettingsHolder and construction continues.
            compiledReport = JasperCompileManager.compileReport(JRXmlLoader.load(dirJRXML+reportName));
        }
        catch(JRException e){
            new SettingsHolder(decodeString(""),decodeString("")+e.toString());
            e.printStackTrace();
        }

        Map p = new HashMap();
        p.put(decodeString(""), decodeString(""));

        ResultEncoder rst_enc = new ResultEncoder(hashColumns,ci,query,request);

        // totalLength sets the height of data; if the loop below writes more rows than this, the
        // ArrayIndexOutOfBoundsException is not caught inside the constructor and leaves it.
        int count = rst_enc.totalLength;

        // entries hold three items per column: key, property names, values
        Vector v1 = rst_enc.entries;

        // Integer division drops any trailing one or two entries; for example, seven entries give
        // two columns.
        int columns = v1.size()/3;

        Object[][] data = null;  

        if(reportName.equals(decodeString("")))
            data = new Object[count][columnCount];
        else if(reportName.equals(decodeString("")))
            data = new Object[count][columnCount];

        // row is the next table row to fill, k is the start of the current record inside the
        // values array, and l and m track indexes i*3+1 and i*3+2.
        int row = 0, k = 0, i = 0, j = 0, rowcount = 0, l = 1, m = 2;


        for(i=0;i<columns;i++){
            int a , s = 0, rows = rst_enc.rowCounts[i];
            int p1 = 1;
            // property names and values come from the current triple, because l and m are advanced
            // by 3 at the end of each pass.
            String[] property = (String[]) v1.get(l);
            int propSize = property.length, colCount = 0;

            if(reportName.equals(decodeString("")))
                colCount = propSize;
            else if(reportName.equals(decodeString("")))
                colCount = propSize;

            String[] value = (String[]) v1.get(m);

            if(reportName.equals(decodeString("")))
                    {
                        int drow = 0, dc = 0;
                        String cname [];

                        // The record count is values.length / properties.length, so twelve values
                        // over four properties give three records; an empty property array makes
                        // this division throw ArithmeticException.
                        for(a=0;a<((String[])v1.get(i*3+2)).length/((String[])v1.get(i*3+1)).length;a++){
                            drow++;

                            for(int b=0;b<((String[])v1.get(i*3+1)).length;b++){

                                cname = property;

                                // Properties whose name equals a fixed marker produce no row,
                                // though they still count toward k.
                                if(!cname[b].equals(decodeString(""))){
                                // Column 0 takes value[k], the first value of the current record,
                                // so every row of a record shares it.
                                data[row][0] = value[k];
                                String filePath = System.getProperty(decodeString(""))+File.separator+decodeString("")+File.separator+
                                        decodeString("")+File.separator+decodeString("");
                                
                                // Column 1 is the column key looked up in a properties file under
                                // basePath; a new PropertyReader is created for every row.
                                data[row][1] = new PropertyReader().readProperty(filePath,v1.get(i*3).toString());
                                data[row][2] = ((String[])v1.get(i*3+1))[b];
                                // A null value is replaced by a fixed placeholder string so the
                                // data source never gets null in column 3.
                                if(((String[])v1.get(i*3+2))[drow] != null)
                                    data[row][3] = ((String[])v1.get(i*3+2))[drow];
                                else
                                    data[row][3] = decodeString("");
                                drow++;                                
                                row++;                               
                                dc++;
                                colCount++;
                                }


                            }
                            s++;
                            rowcount++;
                            // k moves by the full propSize even when some properties were skipped,
                            // which keeps it on the record boundary; with propSize 4 the third
                            // record starts at k = 8.
                            k = k+propSize;
                            colCount++;
                        }

                    }
                    else if(reportName.equals(decodeString("")))
                    {

                        int drow = 0, dc = 0;
                        String cname [];

                        for(a=0;a<((String[])v1.get(i*3+2)).length/((String[])v1.get(i*3+1)).length;a++){
                            drow++;

                            for(int b=0;b<((String[])v1.get(i*3+1)).length;b++){

                                cname = property;

                                if(!cname[b].equals(decodeString(""))){
                                    data[row][0] = v1.get(i*3);
                                    data[row][1] = value[k];
                                    data[row][2] = ((String[])v1.get(i*3+1))[b];
                                    String filePath = System.getProperty(decodeString(""))+File.separator+decodeString("")+File.separator+
                                            decodeString("")+File.separator+decodeString("");
                               
                                    // In this layout column 0 ends up holding the property-file
                                    // label for the trimmed key, and column 1 holds the record's
                                    // first value, the reverse of the other layout.
                                    data[row][0] = new PropertyReader().readProperty(filePath,v1.get(i*3).toString().trim());
                                    data[row][2] = ((String[])v1.get(i*3+1))[b];

                                    if(((String[])v1.get(i*3+2))[drow] != null)
                                        data[row][3] = ((String[])v1.get(i*3+2))[drow];
                                    else
                                        data[row][3] = decodeString("");

                                    drow++;
                                    System.out.println(decodeString("")+row);
                                    row++;
                                    dc++;
                                    colCount++;
                                }


                            }
                            s++;
                            rowcount++;
                            k = k+propSize;
                            colCount++;
                        }


                    }
            rowcount++;

            // Each column's values array starts at index 0, so k resets, and l and m jump to the
            // next triple.
            k = 0;
            l=l+3;
            m=m+3;

        }


        if(reportName.equals(decodeString(""))){

            // The table source gets a temp path named after request.type, plus the summary and the
            // flattened rows.
            tableSource = new TableDataSource(tempDir+request.type,request.summary,data);

            try{
                // These checks only log through SettingsHolder; the fill below still runs with
                // null inputs.
                if(compiledReport == null)
                {
                    new SettingsHolder(decodeString(""),decodeString(""));
                }
                if(p.isEmpty()){
                    new SettingsHolder(decodeString(""),decodeString(""));
                }
                if(tableSource == null){
                    new SettingsHolder(decodeString(""),decodeString(""));
                }
                try
                {
                    // Per JasperReports, the virtualizer keeps at most two pages in memory and
                    // swaps the rest to files in the given folder.
                    JRFileVirtualizer virtualizer = new JRFileVirtualizer(2,decodeString(""));
                    // Any fill error is swallowed here, and export then proceeds with the previous
                    // jasperPrint.
                    jasperPrint = fillReport(compiledReport, tableSource, virtualizer);
                } catch (Exception ex) { }

                String fileName = "";

                // makeFileName must run before export because it supplies the name; its
                // IllegalArgumentException is not caught here, so a rejected name stops
                // construction before any file is exported.
                fileName = makeFileName(request.summary);

                if(request.name.equals(decodeString("")))
                {
                   
                    // The exported file is outputDir + base name + a fixed suffix.
                    JasperExportManager.exportReportToPdfFile(jasperPrint,outputDir+fileName+decodeString(""));
                }
                else if(request.name.equals(decodeString("")))
                {
                    JasperExportManager.exportReportToHtmlFile(jasperPrint,outputDir+fileName+decodeString(""));
                }

                new HostInfo();
                String ht = basePath+""+decodeString("");
                // Backslashes become forward slashes so the link stored in request.title uses '/'
                // separators on any platform.
                String updatePath =  ht.replace('\\', '/');

                if(request.name.equals(decodeString(""))){                    
                    request.title = decodeString("")+updatePath+decodeString("")+fileName+decodeString("");   
                }
                else if(request.name.equals(decodeString(""))){
                    request.title = decodeString("")+updatePath+decodeString("")+fileName+decodeString("");   
                }

                // TableExporter receives request with the new title already set.
                new TableExporter(request);
                        
            }catch (JRException e) {
                e.printStackTrace();
            } catch(ArrayIndexOutOfBoundsException ae){
                ae.printStackTrace();
            }
        }
        else if(reportName.equals(decodeString(""))){
            // Unlike the table source, this source writes to a fixed temp file name instead of one
            // built from request.type.
            sheetSource = new HtmlDataSource(tempDir+decodeString(""),request.summary,data);
            System.out.println(decodeString("")+data.length);

            try{
                if(compiledReport == null)
                {
                }
                if(p.isEmpty()){
                }
                if(sheetSource == null){
                }
                try
                {
                    JRFileVirtualizer virtualizer = new JRFileVirtualizer(2,decodeString(""));
                    jasperPrint = fillReport(compiledReport, sheetSource, virtualizer);
                } catch (Exception ex) { }

                String fileName = "";
                fileName = makeFileName(request.summary);

                if(request.name.equals(decodeString("")))
                {
                    JasperExportManager.exportReportToPdfFile(jasperPrint,outputDir+fileName+decodeString(""));
                }
                else if(request.name.equals(decodeString("")))
                {
                    JasperExportManager.exportReportToHtmlFile(jasperPrint,outputDir+fileName+decodeString(""));
                }

                new HostInfo();
                String ht = basePath+""+decodeString("");
                String updatePath =  ht.replace('\\', '/');

                if(request.name.equals(decodeString(""))){                   
                    request.title = decodeString("")+updatePath+decodeString("")+fileName+decodeString("");                   
                }
                else if(request.name.equals(decodeString(""))){                    
                    request.title = decodeString("")+updatePath+decodeString("")+fileName+decodeString("");
                }

                new TableExporter(request);
                
            }catch (JRException e) {
                e.printStackTrace();              
            }
            catch(ArrayIndexOutOfBoundsException ae){
                ae.printStackTrace();
            }
        }
    }

    /**
     * The virtualizer is passed through the fill parameters under a fixed key; setReadOnly(true)
     * afterwards stops it from writing new pages while exporters can still read the pages already
     * written.
     */
    private static JasperPrint fillReport(JasperReport jr,JRDataSource ds, JRFileVirtualizer vir) throws JRException {
        Map params = new HashMap();
        params.put(decodeString(""), vir );
        JasperPrint jp = null;
        jp = JasperFillManager.fillReport(jr, params, ds);
	vir.setReadOnly(true);
        return jp;
    }

    /**
     * Returns summary followed by the current time in milliseconds, for example "sales" and 42
     * give "sales42". Along the way it records one metadata line and six keyed entries through
     * TextFileWriter.
     */
    private String makeFileName(String summary){
      
	DateFormatter df = new DateFormatter();
        // request.timestamp must be non-null; it is unboxed here and again in the date entry.
        String stringDate = df.formatAndStore(new Date(request.timestamp.longValue()));
    
        // fname comes from request.summary, not the parameter; both callers pass request.summary,
        // so the two match.
        String fname = request.summary,fileRef = null;
    
        new HostInfo();
        String ht = basePath+""+decodeString("");
        String updatePath =  ht.replace('\\', '/');
        
        long uNo = new Date().getTime();
        
        // The name is validated before any metadata is written, so a rejected name leaves no
        // entries behind.
        checkInsideOutputDir(summary+""+uNo);
        
        System.out.println(decodeString("")+updatePath);
               
        if(request.name.equals(decodeString(""))) 
        {
            String str = decodeString("")+updatePath+decodeString("");            
            fileRef = str+summary+""+uNo+decodeString("");                    
        }
        else if(request.name.equals(decodeString(""))){                   
                   String str = decodeString("")+updatePath+decodeString("");            
                   fileRef = str+summary+""+uNo+decodeString("");                  
                         
               }

//        Saving the values as meta information.
        String metaInformation = stringDate+""+fname+""+fileRef+""+decodeString("");
        	
       new TextFileWriter(basePath+File.separator+decodeString("")+File.separator+
       decodeString("")+File.separator+decodeString(""),metaInformation);
       
//       writing the request items at the time of generation.
       String k=fname+""+uNo+decodeString("")+"";
       
       // Appends every item in request.items, in order, to the entry text.
       int i=0;
       
       while(i < request.items.size()){          
          k=k+request.items.elementAt(i)+"";
          i++;          
       }
       
       // Drops the last character; k always contains the digits of uNo, so it is never empty here.
       String str = k.substring(0, k.length()-1);
       
       new TextFileWriter(basePath+File.separator+decodeString("")+File.separator+
       decodeString("")+File.separator+decodeString(""),str);
       
       //Writing the summary entry.
       String summaryInfo = fname+""+uNo+decodeString("")+""+request.summary;
       
       new TextFileWriter(basePath+File.separator+decodeString("")+File.separator+
       decodeString("")+File.separator+decodeString(""),summaryInfo);
       
       //Writing the date entry.
       String date = fname+""+new Date().getTime()+decodeString("")+""+request.timestamp.longValue();
       
       new TextFileWriter(basePath+File.separator+decodeString("")+File.separator+
       decodeString("")+File.separator+decodeString(""),date);
       
       //Writing the type entry.
       String typeInfo = fname+""+uNo+decodeString("")+""+request.fileName;
       
       new TextFileWriter(basePath+File.separator+decodeString("")+File.separator+
       decodeString("")+File.separator+decodeString(""),typeInfo);
       
       //Writing the format entry.
       String formatInfo = fname+""+uNo+decodeString("")+""+request.name;
       
       new TextFileWriter(basePath+File.separator+decodeString("")+File.separator+
       decodeString("")+File.separator+decodeString(""),formatInfo);
       
                         
       //Writing the label entry.
       String durationInfo = fname+""+uNo+decodeString("")+""+request.label;
       
       new TextFileWriter(basePath+File.separator+decodeString("")+File.separator+
       decodeString("")+File.separator+decodeString(""),durationInfo);

       // Matches the name that was validated and stored in the metadata.
       return summary+""+uNo; 
    }


    /**
     * Canonical paths resolve ".." and symbolic links. Requiring base + separator as a prefix
     * rejects the folder itself and siblings that only share a prefix, so with an output folder
     * /r/out, both "../x" and a name resolving to /r/out2 fail. An IOException is rethrown as
     * IllegalArgumentException with the cause attached.
     */
    private void checkInsideOutputDir(String name){
        try{
            String base = new File(outputDir).getCanonicalPath();
            String target = new File(outputDir+name).getCanonicalPath();
            if(!target.startsWith(base+File.separator))
                throw new IllegalArgumentException("Report name leaves the output folder: "+name);
        }
        catch(IOException e){
            throw new IllegalArgumentException("Report name cannot be resolved: "+name, e);
        }
    }


    /**
     * Finds the highest leading number among the output file names and adds one, so an empty
     * folder gives 1. A name whose leading part is not numeric throws NumberFormatException, and
     * if outputDir is not a readable directory, list() returns null.
     */
    private String nextFileIndex(){
        Vector fileVector = new Vector();
        File f=null;
        int tmpInt = 0;

        try{
            f =  new File(outputDir+File.separator);
        }
        catch(Exception e){
            e.printStackTrace();
        }

        // highest leading number among the output file names
        for(int i=0;i<f.list().length;i++)
        {
            File k = f.listFiles()[i];
            String tmpStr [] = k.getName().split(decodeString(""));
            int ic = Integer.parseInt(tmpStr[0]);
            if(tmpInt < ic )
            {
                tmpInt = ic;
            }
        }

        tmpInt++;
        
        String fileName = null;
        Object obj = null;
        DateFormatter df = new DateFormatter();
        String stringDate = df.formatAndStore(new Date(request.timestamp.longValue()));
        String fname = request.summary;
        
        new HostInfo();
        String ht = basePath+""+decodeString("");
        String updatePath =  ht.replace('\\', '/');

        // Both branches build a link from the slash-normalised base path and the new index; they
        // differ only in the fixed text around it.
        if(request.name.equals(decodeString(""))){
                       String str = decodeString("")+updatePath;
                       fileName = str+decodeString("")+tmpInt+decodeString("");
               }
               else{                   
                   fileName = decodeString("")+updatePath;
                   fileName = fileName+decodeString("")+tmpInt+decodeString("");
               }
      
        String metaInformation = stringDate+""+fname+""+fileName+""+decodeString("");
        
        new TextFileWriter(basePath+File.separator+decodeString("")+File.separator+
        decodeString("")+File.separator+decodeString(""),metaInformation);
                     
        // Returns the index as text, without the path or suffix used in the metadata line.
        return ""+tmpInt; 
    
    }


    /**
     * Each character is XORed with the key entry at position i modulo the key length, so with five
     * entries the sixth character reuses the first; running the result through again restores the
     * input, and an empty string comes back empty.
     */
    private static String decodeString(String data)
    {
        char encryptionKeys[] = {'?', 0x1c, 'p', 'Q', 0x1e};
        char outputChars[] = data.toCharArray();
        int len = outputChars.length;
        int i = 0;
        while (i < len)
        {
            outputChars[i] = (char)(outputChars[i] ^ encryptionKeys[i % encryptionKeys.length]);
            i++;
        }
        return new String(outputChars);
    }
    
    
}
