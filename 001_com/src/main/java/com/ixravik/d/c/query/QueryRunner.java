package com.ixravik.d.c.query;

import com.ixravik.d.b.properties.PropertyReader;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import db.ConnectionFactory;

public class QueryRunner  {
  private String databaseName;

  // La conexión a la db
  public Connection connection;

  private Connection dbConnection;
  private String sql;
  // Resultados
  private ResultSet resultSet;
  public int rowCount = 0;
  public String[] columnNames = null;
  public String[] cellValues = null;
  // Numero de columnas
  public int columnCount = 0;
  private int position;
  public QueryRunner(String databaseName, LabeledValue factoryRegistry) {

    try {
      ConnectionFactory.init();
      dbConnection = ConnectionFactory.manager.getConnection();
      connection = dbConnection;
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  public void reset(){
    
  }

  /** Executes the given SQL query and keeps the column names and the cell values as strings. */
  public void runQuery(String sql) {
    int flag = LabeledValue.initCount;

    position = 0;
    rowCount = 0;
    columnNames = null;
    cellValues = null;
    columnCount = 0;
    this.sql = sql;
    Statement statement = null;

    try {
      // Crea un objeto que puede contener la informacion que devuelve la base de datos
      statement = dbConnection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
      System.out.println(decodeText("")+this.sql);
      // Permite recuperar el valor de retorno de la query
      resultSet = statement.executeQuery(this.sql);
    } catch (SQLException sqle) {
      sqle.printStackTrace();

    }

    // getting the contents of the result table. The column headings are the
    // elements in the columnName array and the query results are stored in
    // the cellValues columns.
    ResultSetMetaData metadata;

    int numRows = 0;
    int numCols = 0;

    try {
      resultSet.last();
      numRows = resultSet.getRow();
      metadata = resultSet.getMetaData();
      numCols = metadata.getColumnCount();

      cellValues = new String[resultSet.getRow() * numCols];
      resultSet.first();
      columnNames = new String[numCols];

      for (columnCount = 0; columnCount < numCols; columnCount++) {
        columnNames[columnCount] = resultSet.getMetaData().getColumnName(columnCount + 1);
      }

      // The column counter ends equal to the number of columns
      for (columnCount = 0; columnCount < numCols; columnCount++) {
        String s = resultSet.getMetaData().getColumnName(columnCount + 1);
          // Transforma los nombres de las columnas a su descripcion
        String colName=null;
         if (s != null) {colName = new PropertyReader().resolvePath(s, decodeText(""));
         columnNames[columnCount] = colName;
          if (flag != 0) columnNames[columnCount] = s;
        }
         else {
           colName=s;

          columnNames[columnCount] = colName;
        }

      }

    } catch (SQLException sqle) {
    	sqle.printStackTrace();
    }

    try {
      int position = 0;
      for (int row = 0; row < numRows; row++) {
        for (int column = 0; column < columnCount; column++) {

          this.cellValues[position + column] = resultSet.getString(column + 1);
        }

        position += columnCount;
        this.rowCount++;
        this.resultSet.next();

      }
    } catch (SQLException sqle) {
    	sqle.printStackTrace();
    }
  }

  // Every character is xored with a key that cycles over five values
  private static String decodeText(String encodedText) {
    char[] decodedText = encodedText.toCharArray();
    int i = 0;

    while (i < decodedText.length) {
      char currentChar = decodedText[i];
      int xor;
      switch (i % 5) {
        case 0:
          xor = 122;
          break;
        case 1:
          xor = 114;
          break;
        case 2:
          xor = 103;
          break;
        case 3:
          xor = 41;
          break;
        default:
          xor = 64;
      }
      decodedText[i] = (char) (currentChar ^ xor);
      i++;
    }

    return new String(decodedText);
  }

}
