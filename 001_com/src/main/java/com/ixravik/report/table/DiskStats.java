package com.ixravik.report.table;

import java.io.File;
import java.util.Vector;
import com.ixravik.state.Registry;
import com.ixravik.text.DatabaseHelper;

public class DiskStats extends StatsFacade {
    public Registry configStore2 = Registry.getInstance();
    String homeDir2 =  System.getProperty(unscramble(""));
    String separator2 = File.separator;
    public String rootPath = homeDir2+separator2+unscramble("")+separator2;
    public String statsPath2 = System.getProperty(unscramble("")) + File.separator +
            unscramble("") + File.separator;
    public Vector entries = new Vector();
    public static int bypassMode;
    public static int flag;
    public DiskStats() {

    }
    public Vector getSummaryLabels() {
        Vector summaryLabels =  new Vector();
        summaryLabels.addElement(configStore2.echo(unscramble("")));
        summaryLabels.addElement(configStore2.echo(unscramble("")));
        summaryLabels.addElement(configStore2.echo(unscramble("")));
        summaryLabels.addElement(configStore2.echo(unscramble("")));
        summaryLabels.addElement(configStore2.echo(unscramble("")));
        summaryLabels.addElement(configStore2.echo(unscramble("")));
        return summaryLabels;
    }
    public Vector listTotals() {
        Vector fileSystemsList = new  Vector();
        String sql =  unscramble("");
        fileSystemsList.addAll(queryService.queryList(sql));
        return fileSystemsList;
    }
    public Vector listUsage() {
        Vector fileSystemsList = new  Vector();
        String sql =   unscramble("");
        fileSystemsList.addAll(queryService.queryList(sql));
        return fileSystemsList;
    }

    public Vector listFree() {
        Vector fileSystemsList = new  Vector();
        String sql =   unscramble("");
        fileSystemsList.addAll(queryService.queryList(sql));
        return fileSystemsList;
    }
    public Vector listUsed() {
        Vector fileSystemsList = new  Vector();
        String sql =   unscramble("");
        fileSystemsList.addAll(queryService.queryList(sql));
        return fileSystemsList;
    }
    public Vector getPartitionInfo(String partitionPath) {
        Vector fileSystemsList = new  Vector();
        String safePath = resolveValue(unscramble(""), partitionPath);

        String sql2 = unscramble("") + partitionPath + unscramble( "") + safePath + "";
        fileSystemsList.addAll(queryService.queryList(sql2));
        fileSystemsList.add(0, partitionPath);
        return fileSystemsList;
    }

    public Vector printStats() {
        String sql =   unscramble("");
        Vector s2 = queryService.queryNonNullColumns( sql );
        String formattedStats = unscramble("") + s2;
        System.out.println(formattedStats);
        return s2;
    }

    // empty values become empty strings; an empty input yields a single empty string
    public Vector toMegabytes(Vector megabyteList)  {
        int mode = bypassMode;
        double KB_SIZE = 1024;
        double factor = KB_SIZE*KB_SIZE;
        Vector megaBytes = new Vector();

        for(int index=0; index<megabyteList.size(); index++) {
            Object element = megabyteList.elementAt(index);
            if(mode!=0) {
                return megaBytes;
            }
            if(!element.toString().equals("")) {
                 double d = new Double(element.toString()).doubleValue();
                 double valueMB = d / factor;
                megaBytes.addElement(new Long(new Double(valueMB).longValue()));
            }
            else {
                megaBytes.addElement( "" );
            }

        }
        if(mode!=0) {
            return megabyteList;
        }
        if(megabyteList.size()<=0)  {
            megaBytes.addElement( "" );
        }
        return megaBytes;
    }

    public String toMegabyteText( String megabyteText ) {
        double KB_SIZE = 1024;
        double factor = KB_SIZE*KB_SIZE;
        String value = megabyteText;

        if( bypassMode==0 ) {
            if( !value.equalsIgnoreCase("") ) {
                 double d = new Double( megabyteText ).doubleValue();
                 double valueMB = d / factor;
                return new Long(new  Double(valueMB).longValue()).toString();
            }
            value = "";
        }
        return value;
    }

    public String resolveValue(String n, String inp) {
        return queryService.selectValue(n, inp);
    }

    public void setRows( Vector rows ) {
        this.rows = rows;
    }

    public Vector getHeaders2()
    {
        Vector headers = new Vector();
        headers.addElement(unscramble(""));
        headers.addElement(unscramble(""));
        headers.addElement(unscramble(""));
        return headers;
    }

    public static void main2(String[] args) {
        Vector s2 = new  Vector();
        s2.addElement( unscramble("") );
        s2.addElement( unscramble("") );
        DiskStats storage = new DiskStats();
        storage.queryService = DatabaseHelper.getInstance();

        for(int i=0; i<s2.size(); i++) {
            if(bypassMode!=0)break;
        }
    }

    // XORs every character with a repeating five-value key
    private static  String unscramble(String toUnscramble)
    {
        char[]cs = toUnscramble.toCharArray();
        int index = 0;
        while (index<cs.length) {
            switch (index%5) {
                case 0:  cs[index] = (char) (cs[index] ^  '0');
                    break;
                case 1:  cs[index] = (char) (cs[index] ^  '\u0003');
                    break;
                case 2:  cs[index] = (char) (cs[index] ^  '\u000b');
                    break;
                case 3:  cs[index] = (char) (cs[index] ^  '\u0006');
                    break;
                default: cs[index] = (char) (cs[index] ^  'q');
                    break;
            }
            index++;
        }
        return new String(cs);
    }
}
