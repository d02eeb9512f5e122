/*
 * Holds one JDBC connection, opened through DatabaseConnection, in a lazily created shared
 * instance, and offers helpers that read query results into Vectors, plus update and insert
 * helpers. Most query helpers build SQL by appending caller strings to fixed pieces returned by
 * decodeString. They run it on a scroll-insensitive statement and rewind the result set once per
 * column, so values are collected column by column rather than row by row. Each method copies the
 * static aborted flag into a local at entry and stops its loops early when it is set. SQL errors
 * are printed, not thrown, so callers may get null, partial or empty results.
 */
package com.ixravik.database;

import com.ixravik.message.TypedValue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import db.Settings;

public class DatabaseManager2 {
  private Connection connection;
  /**
   * Shared instance, assigned only by getInstance; it stays null until the first call made while
   * aborted is false.
   */
  static DatabaseManager2 instance = null;
  /**
   * insertRow clears and rebuilds both lists on every call; despite the names, columnList collects
   * the formatted values and valueList the formatted column names.
   */
  private String columnList = "";
  private String valueList = "";

  /**
   * Leaves connection unset; only the String constructor opens one, and getInstance uses that
   * constructor.
   */
  public DatabaseManager2() {
  }

  /**
   * Returns the shared instance of this class, creating it on first use.
   */
  public static DatabaseManager2 getInstance() {
    DatabaseManager2 one = DatabaseManager2.instance;
    // While aborted is set, the current instance is returned as is, which is null if none was
    // created yet.
    if (DatabaseManager2.aborted) {
      return one;
    }
    if (one == null) {
      instance = new DatabaseManager2(decodeString(""));
    }
    return instance;
  }

  /**
   * Opens a database connection and stores it in this object to be used later.
   * 
   * @param _str
   *            not used
   */
  public DatabaseManager2(String _str) {
    // connection ends up null if DatabaseConnection caught an error, and later query calls then
    // throw NullPointerException.
    DatabaseConnection test = new DatabaseConnection(decodeString(""));
    connection = test.connection;
  }

  /**
   * Querys the Database using SQL and returns one vector for each result column,
   * holding the non-null values of that column.
   * 
   * @param query
   *            The built SQL query
   * @return A vector containing a vector for each column.
   */
  public Vector queryRows(String query) {
    // The flag is read once, so changes to aborted during this call have no effect on it.
    boolean est_abortado = DatabaseManager2.aborted;
    Vector retorno = null;
    try {
      StringBuffer foobar = new StringBuffer();
      foobar.append(decodeString(""));
      foobar.append(query);
      // A scrollable result set is required because beforeFirst rewinds it for every column; a
      // forward-only set would reject that call.
      ResultSet rs = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
          ResultSet.CONCUR_UPDATABLE).executeQuery(foobar.toString());

      retorno = new Vector();
      // JDBC columns are 1-based, so i runs from 1 to the column count inclusive.
      for (int i = 1; i < rs.getMetaData().getColumnCount() + 1; i++) {
        Vector cols = new Vector();
        if (est_abortado) {
          return retorno;
        }
        // Each column costs a full pass over all rows, so N columns mean N passes.
        rs.beforeFirst();
        while (rs.next()) {
          // Nulls are dropped, so column vectors can differ in length and lose row alignment: rows
          // (a,null),(b,c) give [[a,b],[c]].
          if (rs.getString(i) == null) {
            continue;
          }
          cols.addElement(rs.getString(i));
          if (est_abortado) {
            break;
          }
          if (est_abortado) {
            continue;
          }
        }
        retorno.addElement(cols);
        if (est_abortado) {
          return retorno;
        }
        if (est_abortado) {
          continue;
        }
      }
    } catch (SQLException e) {
      e.printStackTrace();
    }
    // Null if the query failed before the outer vector was created, otherwise the columns gathered
    // so far.
    return retorno;
  }

  /**
   * All columns go into one flat vector in column order, so rows (a,b),(c,d) give [a,c,b,d];
   * retorno2 collects that same vector once per column but is not returned.
   */
  public Vector queryValues(String query) {
    boolean est_abortado = DatabaseManager2.aborted;
    Vector retorno = null;
    Vector<Vector> retorno2 = null;
    try {
      StringBuffer foobar = new StringBuffer();
      foobar.append(decodeString(""));
      foobar.append(query);
      ResultSet rs = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
          ResultSet.CONCUR_UPDATABLE).executeQuery(foobar.toString());

      retorno2 = new Vector<Vector>();
      retorno = new Vector();
      for (int i = 1; (i < rs.getMetaData().getColumnCount() + 1) && !est_abortado; i++) {
        rs.beforeFirst();
        while (rs.next()) {
          if (rs.getString(i) == null) {
            continue;
          }
          retorno.addElement(rs.getString(i));
          if (est_abortado) {
            break;
          }
          if (est_abortado) {
            continue;
          }
        }
        retorno2.addElement(retorno);
        if (est_abortado) {
          return retorno;
        }
        if (est_abortado) {
          continue;
        }
      }
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return retorno;
  }

  public Vector queryColumns(String query) {
    boolean est_abortado = DatabaseManager2.aborted;
    Vector datas = null;
    Vector datas2 = null;
    // The row count is taken from the first column's vector, so this throws if queryRows returned
    // null or no columns, or if null-dropping left a later column shorter.
    datas = this.queryRows(query);
    datas2 = new Vector();
    for (int i = 0; i < ((Vector) datas.elementAt(0)).size(); i++) {
      Vector foo = new Vector();
      if (est_abortado) {
        return foo;
      }
      // Rebuilds one row by taking element i from every column; for example, [[a,b],[c,d]] becomes
      // [[a,c],[b,d]].
      for (int j = 0; j < datas.size(); j++) {
        foo.addElement(((Vector) datas.elementAt(j)).elementAt(i));
        if (est_abortado) {
          break;
        }
        if (est_abortado) {
          TypedValue.count = TypedValue.count + 1;
          continue;
        }
      }
      datas2.addElement(foo);
      if (est_abortado) {
        break;
      }
    }
    return datas2;
  }

  /**
   * The query is assembled from fixed pieces around column and table. Each non-null value
   * overwrites retorno2, so the result is the last non-null value in a scan that moves column by
   * column, top to bottom. Rows (a,b),(c,null) give b, and no non-null value gives null.
   */
  public String queryField(String column, String table) {
    boolean est_abortado = DatabaseManager2.aborted;
    Vector retorno = new Vector();
    String retorno2 = null;
    try {
      StringBuffer foobar = new StringBuffer();
      foobar.append(decodeString(""));
      foobar.append(column);
      foobar.append(decodeString(""));
      foobar.append(table);
      foobar.append("");
      ResultSet rs = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
          ResultSet.CONCUR_UPDATABLE).executeQuery(foobar.toString());
      for (int i = 1; (i < rs.getMetaData().getColumnCount() + 1) && !est_abortado; i++) {
        rs.beforeFirst();
        while (rs.next()) {
          if (rs.getString(i) == null) {
            continue;
          }
          retorno2 = rs.getString(i);
          if (est_abortado) {
            break;
          }
          if (est_abortado) {
            continue;
          }
        }
        if (est_abortado) {
          return retorno2;
        }
      }
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return retorno2;
  }

  /**
   * Uses the same overwrite scan as queryField, so it returns the last non-null value scanned
   * rather than the first: rows (a,b),(c,d) give d.
   */
  public String queryFirstValue(String query) {
    boolean est_abortado = DatabaseManager2.aborted;
    String retorno2 = null;
    try {
      StringBuffer foobar = new StringBuffer();
      foobar.append(decodeString(""));
      foobar.append(query);
      foobar.append("");
      ResultSet rs = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
          ResultSet.CONCUR_UPDATABLE).executeQuery(foobar.toString());
      for (int i = 1; (i < rs.getMetaData().getColumnCount() + 1) && !est_abortado; i++) {
        rs.beforeFirst();
        while (rs.next()) {
          if (rs.getString(i) == null) {
            continue;
          }
          retorno2 = rs.getString(i);
          if (est_abortado) {
            break;
          }
          if (est_abortado) {
            continue;
          }
        }
        if (est_abortado) {
          return retorno2;
        }
      }
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return retorno2;
  }

  public void execute(String sql) {
    try {
      // The update count is discarded, and errors are only printed.
      connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE).executeUpdate(
          sql);
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Runs the query exactly as given, with no added prefix, and flattens every column's non-null
   * values in column order. A null query returns an empty vector without touching the connection.
   */
  public Vector queryFirstColumn(String query) {
    boolean est_abortado = DatabaseManager2.aborted;
    Vector new_retorno = new Vector();
    if (query != null) {
      try {
        ResultSet rs = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
            ResultSet.CONCUR_UPDATABLE).executeQuery(query);

        for (int i = 1; (i < rs.getMetaData().getColumnCount() + 1) && !est_abortado; i++) {
          rs.beforeFirst();
          while (rs.next()) {
            if (rs.getString(i) == null) {
              continue;
            }
            new_retorno.addElement(rs.getString(i));
            if (est_abortado) {
              break;
            }
            if (est_abortado) {
              continue;
            }
          }
          if (est_abortado) {
            return new_retorno;
          }
        }
      } catch (SQLException e) {
        e.printStackTrace();
      }
    }
    return new_retorno;
  }

  /**
   * Runs a search query built from the given parts and returns every non-null value
   * of the result, column by column.
   * 
   * @param criteria
   *            a part of the search query
   * @param table
   *            a part of the search query
   * @param identifier
   *            a part of the search query
   * @param record
   *            a part of the search query
   * @return the vector holding the values found by the search, empty if any part is null
   */
  public Vector searchRecords(String criteria, String table, String identifier, String record) {
    boolean est_abortado = DatabaseManager2.aborted;
    String query = "";
    Vector vect = new Vector();
    // control walks through the four arguments in turn: each stage checks the previous argument
    // and returns an empty vector if it is null. When aborted is set, every stage is skipped and
    // control stays criteria.
    String control = criteria;
    if (!est_abortado) {
      if (control != null) {
        control = table;
      } else {
        return vect;
      }
    }
    if (!est_abortado) {
      if (control != null) {
        control = identifier;
      } else {
        return vect;
      }
    }
    if (!est_abortado) {
      if (control != null) {
        control = record;
      } else {
        return vect;
      }
    }

    // When not aborted, this checks record, the last argument in the chain.
    if (control != null) {
      try {
        Statement stmt = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
            ResultSet.CONCUR_UPDATABLE);
        StringBuffer foobar = new StringBuffer();
        // The pieces are joined in the order table, criteria, identifier, record, which differs
        // from the parameter order.
        foobar.append(decodeString(""));
        foobar.append(table);
        foobar.append(decodeString(""));
        foobar.append(criteria);
        foobar.append(decodeString(""));
        foobar.append(identifier);
        foobar.append(decodeString(""));
        foobar.append(record);
        foobar.append("");
        query = foobar.toString();
        // The built query and, below, every value found are printed to standard output.
        System.out.println(new StringBuffer().append(decodeString("")).append(query).toString());
        ResultSet rs = stmt.executeQuery(query);
        for (int i = 1; (i < rs.getMetaData().getColumnCount() + 1) && !est_abortado; i++) {
          rs.beforeFirst();
          while (rs.next()) {
            if (rs.getString(i) == null) {
              continue;
            }
            String str = rs.getString(i);
            System.out.println(new StringBuffer().append(decodeString("")).append(str).toString());
            vect.addElement(str);
            if (est_abortado) {
              break;
            }
            if (est_abortado) {
              continue;
            }
          }
          if (est_abortado) {
            return vect;
          }
        }
      } catch (SQLException e) {
        e.printStackTrace();
      }
    }
    return vect;
  }

  /**
   * Returns a simple list of values from a given query
   */
  public Vector queryList(String query) {
    // Same logic as queryFirstColumn: all non-null values of all columns, flattened in column
    // order.
    boolean est_abortado = DatabaseManager2.aborted;
    Vector new_retorno = new Vector();
    if (query != null) {
      try {
        ResultSet rs = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
            ResultSet.CONCUR_UPDATABLE).executeQuery(query);

        for (int i = 1; (i < rs.getMetaData().getColumnCount() + 1) && !est_abortado; i++) {
          rs.beforeFirst();
          while (rs.next()) {
            if (rs.getString(i) == null) {
              continue;
            }
            new_retorno.addElement(rs.getString(i));
            if (est_abortado) {
              break;
            }
            if (est_abortado) {
              continue;
            }
          }
          if (est_abortado) {
            return new_retorno;
          }
        }
      } catch (SQLException e) {
        e.printStackTrace();
      }
    }
    return new_retorno;
  }

  /**
   * Transposes rows and columns. Changes an array of records to an array of fields.
   * Ie. from [R1[F1,F2],R2[F1,F2]] to [F1[R1,R2],F2[R1,R2]] where R=Record F=Field.
   */
  public Vector transposeRows(Vector original) {
    // Expects a non-empty vector of vectors; the output length comes from the first inner vector,
    // and shorter later ones make elementAt throw. For example, [[1,2],[3,4]] yields
    // [[1,3],[2,4]].
    boolean est_abortado = DatabaseManager2.aborted;
    Vector datas = original;
    Vector datas2 = new Vector();
    Vector result = datas2;
    for (int i = 0; i < ((Vector) datas.elementAt(0)).size(); i++) {
      Vector foo = new Vector();
      if (est_abortado) {
        // When aborted is set, an empty vector is returned instead of the partial result.
        result = foo;
        break;
      }
      for (int j = 0; j < datas.size(); j++) {
        foo.addElement(((Vector) datas.elementAt(j)).elementAt(i));
        if (est_abortado) {
          break;
        }
        if (est_abortado) {
          continue;
        }
      }
      datas2.addElement(foo);
      if (est_abortado) {
        break;
      }
    }

    // When TypedValue.count is nonzero, the shared aborted flag is set to the opposite of its
    // value at entry. This changes how every later call on every method behaves, including
    // getInstance.
    if (TypedValue.count != 0) {
      DatabaseManager2.aborted = !est_abortado;
    }
    return result;
  }

  /**
   * Inserts a row into a table, built from the given columns and values, and returns
   * the update count.
   */
  public int insertRow(String table, Vector columns, Vector values) {
    boolean est_abortado = DatabaseManager2.aborted;
    int rc = 0;
    try {
      Statement stmt = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
          ResultSet.CONCUR_UPDATABLE);
      this.columnList = "";
      this.valueList = "";
      // Values are converted with toString, so a null element or a null vector raises
      // NullPointerException, which is caught below and leaves rc at 0.
      for (int i = 0; i < values.size(); i++) {
        String val = values.elementAt(i).toString();
        this.columnList = new StringBuffer().append(this.columnList).append("").append(
            formatValue(val)).append("").toString();
        if (est_abortado) {
          break;
        }
        // A separator goes between items but not after the last, so two values give value,
        // separator, value.
        if (i != values.size() - 1) {
          this.columnList = new StringBuffer().append(this.columnList).append(decodeString(""))
              .toString();
        }
      }
      for (int j = 0; j < columns.size(); j++) {
        String val = columns.elementAt(j).toString();
        this.valueList = new StringBuffer().append(this.valueList).append("").append(
            formatValue(val)).append("").toString();
        if (est_abortado) {
          break;
        }
        if (j != columns.size() - 1) {
          this.valueList = new StringBuffer().append(this.valueList).append(decodeString(""))
              .toString();
        }
      }
      StringBuffer foobar = new StringBuffer();
      String cols = this.columnList;
      // The statement is built from fixed pieces in the order table, column names (valueList),
      // then values (cols).
      foobar.append(decodeString(""));
      foobar.append(table);
      foobar.append(decodeString(""));
      foobar.append(this.valueList);
      foobar.append(decodeString(""));
      foobar.append(cols);
      foobar.append(decodeString(""));
      String statement = foobar.toString();
      // build the final statement string
      // then execute update
      rc = stmt.executeUpdate(statement);
    } catch (SQLException e) {
      e.printStackTrace();
    } catch (NullPointerException np) {
      np.printStackTrace();
    }
    // The row count reported by executeUpdate, or 0 when an exception was caught.
    return rc;
  }

  /**
   * Formats the passed string before it is stored in the database.
   * 
   * @param value
   *          The string to format
   * @return the formatted string
   */
  private String formatValue(String value) {
    // When not aborted, a replacement is applied to value if Settings.serverName matches a fixed
    // string. value is then split into at most value.length() pieces and returned unchanged if it
    // yields one piece or fewer. If the second piece is empty, the first piece plus a fixed suffix
    // is returned; otherwise value itself is returned. When aborted, Settings.serverName is split
    // by a fixed separator instead, and its second piece is returned.
    boolean est_abortado = DatabaseManager2.aborted;
    String serverName = Settings.serverName;
    String separator = decodeString("");
    if (!est_abortado) {
      // A null Settings.serverName throws NullPointerException here, which insertRow catches.
      if (serverName.equals(separator)) {
        value = value.replaceAll("", "");
      }
      serverName = value;
      separator = "";
    }
    String broken[] = serverName.split(separator, value.length());
    if (!est_abortado) {
      if (broken.length <= 1) {
        return value;
      }
    }
    String r1 = broken[0];
    String r2 = broken[1];
    if (!est_abortado) {
      if (r2.equals("")) {
        return new StringBuffer().append(r1).append(decodeString("")).toString();
      }
      r2 = value;
    }
    return r2;
  }

  /**
   * Public static flag shared by all instances and read at the start of each method; within this
   * class only transposeRows changes it.
   */
  public static boolean aborted = false;

  // XORs each character with a key that repeats every five characters
  private static String decodeString(String str) {
    char[] buf = str.toCharArray();
    int i = 0;
    int len = buf.length;
    // rep alternates between a bounds check and transforming one character, so the loop returns
    // only once i reaches the end of the buffer.
    for (boolean rep = true;;) {
      if (rep) {
        if (i >= len) {
          return new String(buf);
        }
        rep = false;
        continue;
      }
      char c = buf[i];
      char ch;
      switch (i % 5) {
        case 0:
          ch = 45;
          break;
        case 1:
          ch = 101;
          break;
        case 2:
          ch = 64;
          break;
        case 3:
          ch = 10;
          break;
        default:
          ch = 5;
      }
      // Since XOR with the same key cancels itself, applying this method twice returns the
      // original string.
      buf[i] = (char) (c ^ ch);
      i++;
      rep = true;
    }
  }
}
