package com.ixravik.report.export;

import com.ixravik.d.b.properties.PropertyReader;
import com.ixravik.report2.ReportConfig;
import db.ConnectionFactory;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Tato trida spousti SQL dotazy a uklada nazvy sloupcu a hodnoty bunek vysledku.
 */

public class QueryExecutor {

    /**
     * SQL dotaz reprezentovany textovym retezcem, ktery bude spusten
     */
    private String query;
    /**
     * Aktualni spojeni s databazi
     */
    private Connection sourceConnection; // Spojeni pro hlavni zdroj dat
    public Connection connection;
    private String tableName;
    /**
     * Aktualni vysledek dotazu
     */
    private ResultSet resultSet; // Ukazatel na RS pro zdrojovou DB
    /**
     * Pocet nactenych radku
     */
    public int rowCount = 0; // Pocet vrcenych radku
    private int pending;
    public String[] columnNames = null; // Nazvy sloupcu
    public String[] cells = null; // Data ve sloupcich
    /**
     * Pomocna promenna pro zjisteni nazvu sloupcu
     */
    public int columnIndex = 0; // Index pro ziskani nazvu sloupcu
    /**
     * Vytvor novou instanci na hlavni zdrojovou DB
     */
    public QueryExecutor(String path, ReportConfig rOpt) {
        try {
            ConnectionFactory.initialize();
            sourceConnection = ConnectionFactory.instance.getConnection();
            connection = sourceConnection; // Uloz si spojeni            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public void reset() {
    	
    }
    /**
     * Spust SQL dotaz a nacti nazvy sloupcu a data vysledku
     * @param query SQL dotaz, ktery bude spusten
     */
    public void executeQuery2(String query) {
    	
        this.query = query;
        cells = null;
        
        int mode = ReportConfig.mode;
        
        try {            
			this.resultSet = sourceConnection
            .createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, 
                             ResultSet.CONCUR_UPDATABLE)
            .executeQuery(query);
        } catch (SQLException e) {
            e.printStackTrace();
            cells = new String[0];
            return;
        }
        
        int actualRows = 0;
        
        try {
            // Nejdrive zjisti, kolik dat je skutecne v tabulce
            this.resultSet.last();
            actualRows = this.resultSet.getRow();
            int columns = this.resultSet.getMetaData().getColumnCount();
            cells = new String[this.resultSet
                               .getRow() * columns];
            this.resultSet.first();    
            
            // Vezmi nazvy sloupcu sql query
            this.columnNames = new String[columns];
            
            for (this.columnIndex = 0; this.columnIndex < columns; this.columnIndex++) {
                this.columnNames[this.columnIndex] = this.resultSet.getMetaData()
                                                     .getColumnName(this.columnIndex + 1);
                if (mode !=	0)
                	break;
            }
            // Nahrad nazvy sloupcu hodnotami z PropertyReader
            
            for (int i = 0; i < columns; i++) {
                String columnName = this.resultSet.getMetaData().getColumnName(i + 1);
                if (mode != 0)
                    break;
                if (columnName != null) {
                    PropertyReader pl = new PropertyReader();
                    String colName = pl.resolvePath(columnName, decode(""));
                    this.columnNames[i] = colName;
                    
                    if (mode != 0) {
                    	this.columnNames[i] = columnName;
                    }
                    
                } else {
                	this.columnNames[i] = columnName;
                }
            }
            
        } catch (SQLException e) {
        	e.printStackTrace();
        }
    
    try {
        // Cislo aktualniho radku
        int j = 0;
        // Posun v poli cells o jeden radek
        int slide = 0;
        
        while (j < actualRows && mode == 0) {
            for (int i = 0; i < columnIndex; i++) {
            	// Hodnota sloupce i+1 aktualniho radku
                cells[slide + i] = this.resultSet.getString(i + 1);
                if (mode != 0)
                	break;
            }
            slide += columnIndex;
            // Zvednu pocitadlo radku
            rowCount++;
            // Posun kurzoru v resultsetu na dalsi radek
            this.resultSet.next();
            j++;
            if (mode != 0) {
            	break;
            }
        }
        
        } catch (SQLException ex2) {
                      ex2.printStackTrace();
        }
    }

    // Odkoduje retezec opakovanym XOR klicem
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 4;
                    break;
                case 1:
                    key = 115;
                    break;
                case 2:
                    key = 119;
                    break;
                case 3:
                    key = 2;
                    break;
                default:
                    key = 58;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
    
}
