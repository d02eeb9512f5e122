/*
 * Base class for report tables that forwards nearly every query to a shared DatabaseHelper and
 * returns its Vector results unchanged. Each forward is a one-line call, so the helper method
 * chosen and the order of the arguments passed to it are the only logic. The class also builds a
 * fixed list of column headers from encoded strings. It converts byte counts to whole megabytes,
 * and these conversions are switched off by the static DiskStats.bypassMode. Building any instance
 * also builds a fresh AppConfig, which rereads its properties file.
 */
package com.ixravik.report.table;

import java.io.File;
import java.util.Vector;
import com.ixravik.state.Registry;
import com.ixravik.config.AppConfig;
import com.ixravik.text.DatabaseHelper;

public class StatsFacade {

    /**
     * A new AppConfig is built instead of calling getInstance, so every facade rereads the file
     * and ignores AppConfig.disabled.
     */
    public AppConfig appConfig = new AppConfig();
    /**
     * Registry instance shared through its own getInstance.
     */
    public Registry configStore = Registry.getInstance();
    String homeDir =  System.getProperty(unscramble(""));
    String separator = File.separator;
    /**
     * Set through setRows; the caller's Vector is stored by reference, not copied.
     */
    Vector rows = null;
    Vector cache = null;
    /**
     * Computed once per instance from homeDir, a decoded folder name and a trailing separator.
     */
    String statsPath = homeDir+separator+unscramble("")+separator;
    /**
     * Public, so callers such as main can swap in a different helper after construction.
     */
    public DatabaseHelper queryService = DatabaseHelper.getInstance();
    public StatsFacade() {

    }
    /**
     * Uses the three-argument fetchJoinedC; sumWide below calls a six-argument overload with the
     * same name.
     */
    public Vector findRecords(String searchTitle, String startTime, String endTime) {
        return queryService.fetchJoinedC(searchTitle, startTime, endTime);
    }
    public Vector countRecords(String searchTitle, String startTime, String endTime) {
        return queryService.fetchJoinedD(searchTitle, startTime, endTime);
    }
    public Vector sumRecords(String searchTitle, String startTime, String endTime) {
        return queryService.fetchJoinedE(searchTitle, startTime, endTime);
    }
    public Vector findByPair(String searchTitle, String startTime) {
        return queryService.fetchJoinedX(searchTitle, startTime);
    }
    public Vector countByPair(String searchTitle, String startTime) {
        // Unlike its neighbours, this passes startTime first and searchTitle second to
        // fetchJoinedY.
        return queryService.fetchJoinedY(startTime, searchTitle);
    }
    public Vector sumByPair(String searchTitle, String startTime) {
        return queryService.fetchJoinedZ(searchTitle, startTime);
    }
    public Vector listAll() {
        // Takes no filter and returns whatever fetchJoinedDD yields.
        return queryService.fetchJoinedDD();
    }
    public Vector findExtra(String searchTitle, String startTime) {
        return queryService.fetchJoinedEE(searchTitle, startTime);
    }
    public Vector listCounts() {
        return queryService.fetchJoinedFF();
    }
    public Vector listSummary() {
        return queryService.fetchJoinedGG();
    }
    public Vector formatVector(Vector rawRows) {
        // Passes the caller's rows to the helper; what the returned Vector holds depends entirely
        // on fetchJoinedHH.
        return queryService.fetchJoinedHH(rawRows);
    }
    public Vector parseVector(Vector rawRows) {
        return queryService.fetchJoinedJJ(rawRows);
    }
    public Vector listLatest() {
        return queryService.fetchJoinedLL();
    }
    public Vector findWide(String searchTitle, String startTime, String endTime, String field4, String field5, String field6) {
        return queryService.fetchJoinedA(searchTitle, startTime, endTime, field4, field5, field6);
    }
    public Vector countWide(String searchTitle, String startTime, String endTime, String field4, String field5, String field6) {
        return queryService.fetchJoinedB(searchTitle, startTime, endTime, field4, field5, field6);
    }
    public Vector sumWide(String searchTitle, String startTime, String endTime, String field4, String field5, String field6) {
        // Reaches the six-argument overload of fetchJoinedC, so it shares a method name with
        // findRecords.
        return queryService.fetchJoinedC(searchTitle, startTime, endTime, field4, field5, field6);
    }
    public Vector listByName(String searchTitle) {
        return queryService.fetchJoinedF(searchTitle);
    }
    public Vector listByPath(String searchTitle) {
        return queryService.fetchJoinedG(searchTitle);
    }
    public Vector listByDate(String searchTitle) {
        return queryService.fetchJoinedH(searchTitle);
    }
    public Vector listByTag(String searchTitle) {
        return queryService.fetchJoinedI(searchTitle);
    }
    public Vector listByCode(String searchTitle) {
        return queryService.fetchJoinedJ(searchTitle);
    }
    public Vector listByKind(String searchTitle) {
        return queryService.fetchJoinedK(searchTitle);
    }
    public Vector listBySection(String searchTitle) {
        return queryService.fetchJoinedL(searchTitle);
    }
    public Vector listByGroup(String searchTitle) {
        return queryService.fetchJoinedM(searchTitle);
    }
    public Vector listByOwner(String searchTitle) {
        return queryService.fetchJoinedN(searchTitle);
    }
    public Vector listByType(String searchTitle) {
        // Maps to fetchJoinedR, while listByState and listByRegion map to P and Q.
        return queryService.fetchJoinedR(searchTitle);
    }
    public Vector listByState(String searchTitle) {
        return queryService.fetchJoinedP(searchTitle);
    }
    public Vector listByRegion(String searchTitle) {
        return queryService.fetchJoinedQ(searchTitle);
    }
    public Vector mergeRows(Vector rows1, Vector rows2, String columnName) {
        // mergeRows, diffRows and intersectRows map to CC, AA and BB respectively, each keyed on
        // columnName.
        return queryService.fetchJoinedCC(rows1, rows2, columnName);
    }
    public Vector diffRows(Vector rows1, Vector rows2, String columnName) {
        return queryService.fetchJoinedAA(rows1, rows2, columnName);
    }
    public Vector intersectRows(Vector rows1, Vector rows2, String columnName) {
        return queryService.fetchJoinedBB(rows1, rows2, columnName);
    }
    public Vector listDetail(String searchTitle) {
        return queryService.fetchJoinedV(searchTitle);
    }
    public Vector listHistory(String searchTitle) {
        return queryService.fetchJoinedS(searchTitle);
    }
    public Vector listRecent(String searchTitle) {
        return queryService.fetchJoinedT(searchTitle);
    }
    public Vector listArchive(String searchTitle) {
        return queryService.fetchJoinedU(searchTitle);
    }
    public Vector normalizeRows(Vector rawRows) {
        // The only forward that calls fetchByVector rather than a fetchJoined method.
        return queryService.fetchByVector(rawRows);
    }
    public Vector selectRows(Vector sourceRows, String keycolumn, String value) {
        // selectRows and filterRows take the same argument shape but call MM and NN respectively.
        return queryService.fetchJoinedMM(sourceRows, keycolumn, value);
    }
    public Vector filterRows(Vector sourceRows, String column1, String value) {
        return queryService.fetchJoinedNN(sourceRows, column1, value);
    }
    public Vector pickRows(Vector sourceRows, String column) {
        return queryService.fetchJoinedPP(sourceRows, column);
    }
    public Vector trimRows(Vector sourceRows) {
        return queryService.fetchJoinedII(sourceRows);
    }
    public Vector listSnapshot(String searchTitle) {
        return queryService.fetchJoinedW(searchTitle);
    }
    public Vector listFull() {
        return queryService.fetchJoinedKK();
    }
    public Vector getHeaders() {
        // Eighteen labels are appended in a fixed order; code that pairs them with row values by
        // position depends on this order.
        Vector headers = new Vector();
        headers.addElement(unscramble(""));
        headers.addElement(unscramble(""));
        headers.addElement(unscramble(""));
        headers.addElement(unscramble(""));
        headers.addElement(unscramble(""));
        headers.addElement(unscramble(""));
        headers.addElement(unscramble(""));
        headers.addElement(unscramble(""));
        headers.addElement(unscramble(""));
        headers.addElement(unscramble(""));
        headers.addElement(unscramble(""));
        headers.addElement(unscramble(""));
        headers.addElement(unscramble(""));
        headers.addElement(unscramble(""));
        headers.addElement(unscramble(""));
        headers.addElement(unscramble(""));
        headers.addElement(unscramble(""));
        headers.addElement(unscramble(""));
        return headers;
    }
    public Vector listCombined() {
        Vector fileSystemsList = new  Vector();
        // The query result passes through toMegabytes before it is copied, so with bypassMode at 0
        // the caller gets Long megabyte values.
        String sql =   unscramble("");
        fileSystemsList.addAll(toMegabytes(queryService.queryList(sql)));
        return fileSystemsList;
    }

    // empty values are skipped
    public Vector toMegabytes(Vector megabyteList)  {
        // The mode is read once; if it is non-zero, the first loop pass returns the input list
        // unchanged, but an empty input still returns a new empty Vector.
        int mode = DiskStats.bypassMode;
        double KB_SIZE = 1024;
        double factor = KB_SIZE*KB_SIZE;
        Vector megaBytes = new Vector();

        for(int index=0; index<megabyteList.size(); index++) {
            if(mode!=0) {
                return megabyteList;
            }
            Object element = megabyteList.elementAt(index);
            if(!element.toString().equals("")) {
                 // For example 5242880 bytes / 1048576 = 5.0 gives 5, and 1572864 gives 1.5, which
                 // is truncated to 1; a non-numeric element throws NumberFormatException.
                 double d = new Double(element.toString()).doubleValue();
                 double valueMB = d / factor;
                // Empty elements add nothing here, so output positions shift relative to the
                // input, unlike DiskStats.toMegabytes, which keeps an empty string in their place.
                megaBytes.addElement(new Long(new Double(valueMB).longValue()));
            }
        }
        return megaBytes;
    }

    public String toMegabyteText( String megabyteText ) {
        double KB_SIZE = 1024;
        double factor = KB_SIZE*KB_SIZE;
        // A null argument throws NullPointerException here, before bypassMode is checked.
        String value = megabyteText.toString();

        // A non-zero bypassMode returns the text unchanged, including non-numeric text.
        if( DiskStats.bypassMode==0 ) {
            if( !value.equals("") ) {
                 double d = new Double( megabyteText.toString() ).doubleValue();
                 double valueMB = d / factor;
                // Same truncating division as toMegabytes: "3145728" becomes "3".
                return new Long(new  Double(valueMB).longValue()).toString();
            }
            value = "";
        }
        return value;
    }

    public String resolveValue(String n, String inp) {
        // The first argument is passed through to selectValue with the input; DiskStats uses this
        // to build part of its partition query.
        return queryService.selectValue(n, inp);
    }
    public void setRows( Vector rows ) {
        // Stores the reference; later changes to the caller's Vector are seen here.
        this.rows = rows;
    }
    public static void main(String[] args) {
        Vector s2 = new  Vector();
        s2.addElement( unscramble("") );
        s2.addElement( unscramble("") );
        // Building a DiskStats runs this class's field initialisers, so an AppConfig is
        // constructed and its file is read.
        DiskStats storage = new DiskStats();
        storage.queryService = DatabaseHelper.getInstance();

        for(int i=0; i<s2.size(); i++) {
            if(DiskStats.bypassMode!=0)break;
        }

    }

    // XORs every character with a repeating five-value key
    private static  String unscramble(String toUnscramble)
    {
        // Five-value repeating XOR key, which differs from the key in DiskStats; for example index
        // 3 uses 3 % 5 = 3 and is XORed with the apostrophe (39).
        char[]cs = toUnscramble.toCharArray();
        int index = 0;
        while (index<cs.length) {
            switch (index%5) {
                case 0:  cs[index] = (char) (cs[index] ^  ' ');
                    break;
                case 1:  cs[index] = (char) (cs[index] ^  'n');
                    break;
                case 2:  cs[index] = (char) (cs[index] ^  '^');
                    break;
                case 3:  cs[index] = (char) (cs[index] ^  '\'');
                    break;
                default: cs[index] = (char) (cs[index] ^  ',');
                    break;
            }
            index++;
        }
        return new String(cs);
    }
}
