/*
 * Wraps one JDBC connection, opened through DatabaseConnection, behind a lazily created shared
 * instance, and turns query results into Vectors of strings grouped per column, per row or
 * flattened. Each method copies the static DatabaseConnection.halted flag into a local on entry
 * and uses that copy to skip checks or stop loops, so a change to the flag during a call has no
 * effect on that call. SQL text is built by concatenating decryptString results with caller
 * arguments. insertValues and updateRows assemble their lists in the instance fields columnList
 * and valueList before running the update. SQLExceptions are printed and swallowed, so query
 * methods return whatever was collected before the failure.
 */
package com.ixravik.bg.database;

import com.ixravik.database.DatabaseConnection;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class DatabaseManager2 {
	/**
	 * Leaves connection unset; only the String constructor opens one.
	 */
	public DatabaseManager2() {
	}

	/**
	 * Taken from the DatabaseConnection built in the String constructor; every Statement in this
	 * class is created on it.
	 */
	private Connection connection;
	/**
	 * Shared instance handed out by getInstance; it is package-visible and not final.
	 */
	static DatabaseManager2 instance = null;
	/**
	 * Scratch text rebuilt from empty by insertValues and updateRows on every call; being an
	 * instance field, it is reused by all calls on the shared instance.
	 */
	private String columnList = "";
	/**
	 * Filled only by updateRows, which resets it before appending the values.
	 */
	private String valueList = "";

	/**
	 * Creates the shared instance on the first call made while halted is false; later calls return
	 * it and ignore db. Calls made while halted is true and before any instance exists return
	 * null.
	 */
	public static DatabaseManager2 getInstance(String db) {
		if (!DatabaseConnection.halted) {
			if (instance == null) {
				instance = new DatabaseManager2(db);
			}
		}

		return instance;
	}

	/**
	 * Opens a connection for db through DatabaseConnection and keeps only its connection field,
	 * not the wrapper.
	 */
	public DatabaseManager2(String db) {
		DatabaseConnection connection = new DatabaseConnection(db);

		this.connection = connection.connection;
	}

	/**
	 * Returns one Vector per result column, each holding that column's non-null values in row
	 * order; for columns A=(a1,a2) and B=(null,b2) the result is [[a1,a2],[b2]]. With halted set
	 * on entry the empty outer Vector is returned; if creating or executing the statement throws,
	 * the result is null.
	 */
	public Vector queryColumns(String sql) {
		boolean halted = DatabaseConnection.halted;
		ResultSet rs = null;
		Vector columns = null;

		try {
			Statement stmt = this.connection.createStatement();

			// The executed text is decryptString's output followed by the caller's SQL.
			sql = decryptString("") + sql;
			rs = stmt.executeQuery(sql);
			columns = new Vector();
			int i = 1;

			do {
				// Column indexes are 1-based, so the loop stops once i passes getColumnCount; the
				// metadata is re-read on each pass.
				if (i >= rs.getMetaData().getColumnCount() + 1) {
					break;
				}

				Vector values = new Vector();

				if (halted) {
					return columns;
				}

				// Rewinds the cursor so each column is collected by its own full pass over every
				// row.
				rs.beforeFirst();

				while (rs.next()) {
					if (rs.getString(i) != null) {
						values.addElement(rs.getString(i));
					}

					if (halted) {
						break;
					}
				}

				columns.addElement(values);

				++i;
			} while (!halted);

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return columns;
	}

	/**
	 * Scans columns like queryColumns but appends into one shared values Vector, so the result is
	 * every non-null cell flattened column by column: A=(1,2), B=(3,null) gives [1,2,3]. Returns
	 * null if creating or executing the statement throws.
	 */
	public Vector queryValues(String sql) {
		boolean halted = DatabaseConnection.halted;
		ResultSet rs = null;
		Vector columns = null;
		Vector values = null;

		try {
			Statement stmt = this.connection.createStatement();

			sql = decryptString("") + sql;
			rs = stmt.executeQuery(sql);
			columns = new Vector();
			values = new Vector();
			int i = 1;

			do {
				if ((i >= rs.getMetaData().getColumnCount() + 1) || (halted)) {
					break;
				}

				rs.beforeFirst();

				while (rs.next()) {
					if (rs.getString(i) != null) {
						values.addElement(rs.getString(i));
					}

					if (halted)
						break;
				}
				if (!halted) {
					columns.addElement(values);

					++i;
				}
			} while (!halted);

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return values;
	}

	/**
	 * Regroups queryColumns' per-column lists into per-row lists, taking the first column's size
	 * as the row count: [[a1,a2],[b1,b2]] becomes [[a1,b1],[a2,b2]]. Requires at least one column
	 * and every column list to be at least as long as the first, since elementAt throws otherwise;
	 * null cells dropped by queryColumns can make the lists differ in length.
	 */
	public Vector queryTransposed(String sql) {
		boolean halted = DatabaseConnection.halted;
		Vector original = queryColumns(sql);
		Vector transposed = new Vector();
		int i = 0;
		while(i < ((Vector)original.elementAt(0)).size()) {
			Vector column = new Vector();
			if (halted) {
				return column;
			}
			int j = 0;
			while (j < original.size()) {
				column.addElement(((Vector)original.elementAt(j)).elementAt(i));
				j++;
				if (halted) {
					break;
				}
			}
			transposed.addElement(column);
			if (halted) {
				break;
			}
			i++;
		}
		return transposed;
	}

	/**
	 * Builds a query from decryptString pieces around table and condition, then scans every column
	 * and row, overwriting value with each non-null cell. The result is therefore the last
	 * non-null cell in column-major order: A=(1,2), B=(null,null) yields 2. It is null when no
	 * cell is non-null or on SQLException.
	 */
	public String queryFirstValue(String table, String condition) {
		boolean halted = DatabaseConnection.halted;
		ResultSet rs = null;
		Vector values = new Vector();
		String value = null;

		try {
			Statement stmt = this.connection.createStatement();

			String sql = decryptString("") + table
					+ decryptString("") + condition
					+ "";
			rs = stmt.executeQuery(sql);
			int i = 1;

			do {
				if ((i >= rs.getMetaData().getColumnCount() + 1) || (halted)) {
					break;
				}

				rs.beforeFirst();

				while (rs.next()) {
					if (rs.getString(i) != null) {
						value = rs.getString(i);
					}

					if (halted) {
						break;
					}
				}

				++i;
			} while (!halted);

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return value;
	}

	/**
	 * Runs sql exactly as given, with no prefix and no halted check; the affected-row count is
	 * dropped.
	 */
	public void runUpdate(String sql) {
		ResultSet rs = null;

		try {
			Statement stmt = this.connection.createStatement();
			stmt.executeUpdate(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs sql unchanged and returns non-null, non-empty cells flattened column by column:
	 * A=('x',''), B=(null,'y') gives [x,y]. A null sql yields an empty Vector.
	 */
	public Vector queryColumnValues(String sql) {
		boolean halted = DatabaseConnection.halted;
		ResultSet rs = null;
		String value = "";
		Vector values = new Vector();

		if (sql != null) {
			try {
				Statement stmt = this.connection.createStatement();
				rs = stmt.executeQuery(sql);

				int i = 1;

				while(i < rs.getMetaData().getColumnCount() + 1
							&& !halted) {
					rs.beforeFirst();
					while (rs.next()) {
						String keyStr = rs.getString(i);
						// Skipping null here also keeps value.equals from being called on null
						// below.
						if (keyStr == null)
							continue;
						value = rs.getString(i);
						if (!value.equals("")) {
							values.addElement(value);
						}
					}
					i++;
					if (halted) {
						return values;
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		return values;
	}

	/**
	 * Flattens column by column but keeps one entry per cell, turning null into an empty string:
	 * A=('x',null), B=('','y') gives [x,'','',y]. With zero rows hasValues stays false, so each
	 * column adds one empty string instead.
	 */
	public Vector queryColumnWithBlanks(String sql) {
		boolean halted = DatabaseConnection.halted;
		ResultSet rs = null;
		String string = "";
		Vector values = new Vector();
		if (sql != null) {
			try {
				Statement stmt = this.connection.createStatement();
				rs = stmt.executeQuery(sql);

				boolean hasValues = false;
				int i = 1;
				while (i < rs.getMetaData().getColumnCount() + 1 && !halted) {
					rs.beforeFirst();
					while (rs.next()) {
						string = rs.getString(i);
						if (!halted) {
							if (string == null) {
								values.addElement("");
							}
							else {
								string = rs.getString(i);
								values.addElement(string);
								if (halted) {
									values.addElement("");
								}
							}
							hasValues = true;
						}
						if (halted) {
							break;
						}
					}
					if (!halted) {
						if (!hasValues) {
							values.addElement("");
						}
					}
					else {
						break;
					}
					i++;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		return values;
	}

	/**
	 * Returns an empty Vector if any argument is null; otherwise runs a query built from
	 * decryptString pieces interleaved with column, table, oldValue and newValue. It returns the
	 * non-null cells column by column, keeping empty strings. With halted set on entry only table
	 * and newValue are checked, and the query runs but the loop collects nothing.
	 */
	public Vector queryWithFilters(String table, String column,
			String oldValue, String newValue) {
		boolean halted = DatabaseConnection.halted;
		ResultSet rs = null;
		String emptyString = "";
		Vector values = new Vector();

		if (table == null)
			return values;
		if (!halted) {
			if (column == null) {
				return values;
			}
			if (!halted) {
				if (oldValue == null) {
					return values;
				}
				if (!halted) {
					if (newValue == null) {
						return values;
					}
				}
			}
		}

		if (newValue != null) {
			try {
				Statement stmt = this.connection.createStatement();

				String sql = decryptString("") + column
						+ decryptString("") + table
						+ decryptString("") + oldValue
						+ decryptString("") + newValue
						+ "";
				rs = stmt.executeQuery(sql);

				boolean isEmpty = false;
				int i = 1;

				while ((i < rs.getMetaData().getColumnCount() + 1) &&
						(!halted)) {
					rs.beforeFirst();
					while (rs.next()) {
						if (rs.getString(i) == null) {
							continue;
						}
						values.addElement(rs.getString(i));
						if (halted) {
							break;
						}
					}
					++i;
					if (halted) {
						return values;
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return values;
	}

	/**
	 * Runs the same query as queryWithFilters but turns null cells into empty strings. After each
	 * column pass it appends one more empty string until the first non-null cell has been seen,
	 * because hasValues is never reset: A=(null,null), B=('x',null) gives ['','','',x,''].
	 */
	public Vector queryWithFilterValues(String table, String column,
			String oldValue, String newValue) {
		boolean halted = DatabaseConnection.halted;
		ResultSet rs = null;
		String emptyString = "";
		Vector values = new Vector();

		if (table == null)
			return values;
		if (!halted) {
			if (column == null) {
				return values;
			}
			if (!halted) {
				if (oldValue == null) {
					return values;
				}
				if (!halted) {
					if (newValue == null) {
						return values;
					}
				}
			}
		}

		if (newValue != null) {
			try {
				Statement stmt = this.connection.createStatement();

				String sql = decryptString("") + column
						+ decryptString("") + table
						+ decryptString("") + oldValue
						+ decryptString("") + newValue
						+ "";
				rs = stmt.executeQuery(sql);

				boolean hasValues = false;
				int i = 1;

				while ((i < rs.getMetaData().getColumnCount() + 1) && (!halted)) {
					rs.beforeFirst();
					while (rs.next()) {
						String keyStr = rs.getString(i);
						if (!halted) {
							if (keyStr != null) {
								values.addElement(rs.getString(i));
								hasValues = true;
								if (!halted) {
									continue;
								}
							}
							keyStr = "";
						}
						values.addElement(keyStr);
						if (!halted) {
							continue;
						}
						break;
					}
					if (!hasValues) {
						values.addElement("");
					}
					++i;
					if (halted) {
						return values;
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		return values;
	}

	/**
	 * Returns an empty Vector if any argument is null (with halted set only tableOne and column
	 * are checked). Otherwise it runs a query naming tableTwo, tableOne, tableTwo and column
	 * between decryptString pieces and returns every cell column by column, with nulls as empty
	 * strings, so r rows and c columns give r*c entries.
	 */
	public Vector queryJoined(String tableOne, String tableTwo,
			String column) {
		boolean halted = DatabaseConnection.halted;
		ResultSet rs = null;
		String emptyString = "";
		Vector values = new Vector();

		if (tableOne == null)
			return values;
		if ((!halted) && (
				(tableTwo == null)))
			return values;
		if ((!halted) && (
				(column == null))) {
			return values;
		}

		if (column != null) {
			try {
				Statement stmt = this.connection.createStatement();

				String sql = decryptString("") + tableTwo
						+ decryptString("") + tableOne
						+ decryptString("") + tableTwo
						+ decryptString("") + column
						+ decryptString("");
				rs = stmt.executeQuery(sql);

				int i = 1;

				do {
					if (i >= rs.getMetaData().getColumnCount() + 1)
						break;
					if (halted) {
						break;
					}

					rs.beforeFirst();

					while (rs.next()) {
						if (halted)
							break;
						String keyStr = rs.getString(i);
						if (!halted) {
							if (keyStr != null) {
								values.addElement(rs.getString(i));
								if (!halted)
									continue;
							}
							keyStr = "";
						}
						values.addElement(keyStr);
					}

					++i;

					if (halted) {
						break;
					}
				}
				while (!halted);
			}
			catch (SQLException e) {
				e.printStackTrace();
			}
		}

		return values;
	}

	/**
	 * Flattens non-null cells column by column, keeping empty strings, for sql run unchanged; a
	 * null sql yields an empty Vector.
	 */
	public Vector queryAllValues(String sql) {
		boolean halted = DatabaseConnection.halted;
		ResultSet rs = null;
		String emptyString = "";
		Vector values = new Vector();

		if (sql != null) {
			try {
				Statement stmt = this.connection.createStatement();
				rs = stmt.executeQuery(sql);
				int i = 1;
				while(i < rs.getMetaData().getColumnCount() + 1 && !halted) {
					rs.beforeFirst();

					while (rs.next()) {
						if (rs.getString(i) == null) {
							continue;
						}
						values.addElement(rs.getString(i));
						if (halted) {
							break;
						}
					}

					++i;

					if (halted) {
						break;
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return values;
	}

	/**
	 * Prints a decryptString prefix with sql, runs it as an update and prints another prefix with
	 * the affected count. Every path returns false, so the result says nothing about success. With
	 * halted set on entry the null check and the first print are skipped.
	 */
	public boolean executeStatement(String sql) {
		boolean halted = DatabaseConnection.halted;

		if (!halted) {
			if (sql == null) {
				return false;
			}
			System.out.println(decryptString("") + sql);
		}
		try {
			Statement stmt = this.connection.createStatement();
			int affected = stmt.executeUpdate(sql);
			System.out.println(decryptString("")
					+ affected);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Returns one Vector per row holding each column's value in order, with null and empty cells
	 * replaced by decryptString output N: rows (a,null) and ('',b) give [[a,N],[N,b]].
	 */
	public Vector queryRowsAsStrings(String sql) {
		boolean halted = DatabaseConnection.halted;

		ResultSet rs = null;
		String emptyString = "";
		Vector columns = new Vector();
		Vector values = new Vector();

		if (sql != null) {
			try {
				boolean isEmpty = false;
				Statement stmt = this.connection.createStatement();
				rs = stmt.executeQuery(sql);
				ResultSetMetaData rsmd = rs.getMetaData();
				while(rs.next() && !halted) {
					for(int i = 1; i <= rsmd.getColumnCount(); ++i) {
						String value = rs.getString(i);
						String keyStr = rs.getString(i);
						if (!halted) {
							if (keyStr == null) {
								values.addElement(decryptString(""));
								continue;
							}
							keyStr = rs.getString(i);
						}
						if (!keyStr.equals("")) {
							values.addElement(value);
							if (halted) {
								values.addElement(decryptString(""));
							}
						}
						else {
							values.addElement(decryptString(""));
						}
						if (halted) {
							break;
						}
					} // end of for
					// A fresh Vector is started after each row so that rows do not share a list.
					columns.addElement(values);
					values = new Vector();
					if (halted) {
						break;
					}
					else {
						continue;
					}
				}
				return columns;
			}
			catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return columns;
	}

	/**
	 * Uses the same cell handling as queryRowsAsStrings but groups per column, one Vector per
	 * column with one entry per row. With halted set on entry the first pass returns its new empty
	 * Vector instead of the outer list.
	 */
	public Vector queryColumnsAsRows(String sql) {
		boolean halted = DatabaseConnection.halted;
		ResultSet rs = null;
		String emptyString = "";
		Vector values = new Vector();
		Vector columns = new Vector();

		if (sql != null) {
			try {
				Statement stmt = this.connection.createStatement();
				rs = stmt.executeQuery(sql);
				ResultSetMetaData rsmd = rs.getMetaData();
				for(int i = 1; i <= rsmd.getColumnCount(); ++i) {
					// Rewinds so every column is read over all rows again.
					rs.beforeFirst();
					values = new Vector();
					if (halted) {
						return values;
					}

					while (rs.next()) {
						String value = rs.getString(i);
						String keyStr = rs.getString(i);
						if (!halted) {
							if (keyStr == null) {
								values.addElement(decryptString(""));
								continue;
							}
							keyStr = rs.getString(i);
						}
						if (!keyStr.equals("")) {
							values.addElement(value);
							if (halted) {
								values.addElement(decryptString(""));
							}
						}
						else {
							values.addElement(decryptString(""));
						}

						if (halted) {
							break;
						}
					}

					columns.addElement(values);

					if (halted) {
						break;
					}
				}
			}
			catch (SQLException e) {
				e.printStackTrace();
			}
		}

		return columns;
	}

	/**
	 * Runs the same filtered query as queryWithFilters but returns the cells flattened row by row,
	 * with null and empty cells replaced by decryptString output. The SQL is concatenated before
	 * the null checks, but it runs only when table and newValue are non-null and, unless halted is
	 * set, column and oldValue are non-null too.
	 */
	public Vector queryWithConditions(String table, String column,
			String oldValue, String newValue) {
		boolean halted = DatabaseConnection.halted;
		ResultSet rs = null;
		Vector values = new Vector();

		String sql = decryptString("") + column
				+ decryptString("") + table
				+ decryptString("") + oldValue
				+ decryptString("") + newValue + "";

		if (table == null)
			return values;
		if (!halted) {
			if (column == null) {
				return values;
			}
			if (!halted) {
				if (oldValue == null) {
					return values;
				}
				if (!halted) {
					if (newValue == null) {
						return values;
					}
				}
			}
		}

		if (newValue != null) {
			try {
				Statement stmt = this.connection.createStatement();
				rs = stmt.executeQuery(sql);
				ResultSetMetaData rsmd = rs.getMetaData();

				while(rs.next() && !halted) {
					for(int i = 1; i <= rsmd.getColumnCount(); ++i) {
						String value = rs.getString(i);
						String keyStr = rs.getString(i);
						if (!halted) {
							if (keyStr == null) {
								values.addElement(decryptString(""));
								continue;
							}
							keyStr = rs.getString(i);
						}
						if (!keyStr.equals("")) {
							values.addElement(value);
							if (halted) {
								values.addElement(decryptString(""));
							}
						}
						else {
							values.addElement(decryptString(""));
						}
						if (halted) {
							break;
						}
					}

					if (halted) {
						break;
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		return values;
	}

	/**
	 * Swaps the rows and columns of a Vector of Vectors, using the first inner size as the new
	 * outer size: [[1,2,3],[4,5,6]] becomes [[1,4],[2,5],[3,6]]. Requires at least one inner
	 * Vector, none shorter than the first. With halted set on entry it returns an empty Vector.
	 */
	public Vector transpose(Vector original) {
		boolean halted = DatabaseConnection.halted;

		Vector transposed = new Vector();

		Vector column = null;
		int i = 0;

		do {
			if (i >= ((Vector)original.elementAt(0)).size()) {
				break;
			}
			column = new Vector();

			if (halted) {
				return column;
			}

			for (int j = 0; j < original.size(); ++j) {
				column.addElement(((Vector)original.elementAt(j)).elementAt(i));

				if (halted) {
					break;
				}
			}

			transposed.addElement(column);

			++i;

			if (halted) {
				break;
			}
		}
		while (!halted);

		return transposed;
	}

	/**
	 * Joins the string forms of values, each passed through formatColumnName, into columnList. It
	 * wraps that list and table in decryptString pieces and returns executeUpdate's count. It
	 * returns 0 on SQLException, or when values or an element is null, since the resulting
	 * NullPointerException is caught. With halted set on entry only the first item is added before
	 * the update runs.
	 */
	public int insertValues(String table, Vector values) {
		boolean halted = DatabaseConnection.halted;

		int inserts = 0;
		try {
			Statement stmt = this.connection.createStatement();
			this.columnList = "";
			int i = 0;

			do {
				if (i >= values.size()) {
					break;
				}

				String column = values.elementAt(i).toString();
				this.columnList = this.columnList + "" + formatColumnName(column) + "";
				if (halted) {
					break;
				}

				if (halted) {
					return i;
				}

				// Only items before the last get a separator, so n items get n-1 separators.
				if (i != values.size() - 1) {
					this.columnList += decryptString("");
				}

				++i;
			}
			while (!halted);

			String sql = decryptString("") + table
					+ decryptString("") + this.columnList
					+ decryptString("");
			inserts = stmt.executeUpdate(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		catch (NullPointerException e) {
			e.printStackTrace();
		}

		return inserts;
	}

	/**
	 * Builds columnList from columns through formatColumnName and valueList from the raw string
	 * forms of values, each with decryptString separators. It prints the statement, in which
	 * valueList precedes columnList, executes it and returns the affected count, or 0 on
	 * SQLException or NullPointerException.
	 */
	public int updateRows(String table, Vector values, Vector columns) {
		boolean halted = DatabaseConnection.halted;

		int inserts = 0;
		try {
			Statement stmt = this.connection.createStatement();
			this.columnList = "";
			int i = 0;
			int j;
			int k;
			do {
				if (i >= columns.size()) {
					break;
				}
				String column = columns.elementAt(i).toString();
				this.columnList = this.columnList + "" + formatColumnName(column) + "";
				// j and k only compare the current index with the last index, to decide on a
				// separator.
				j = i;
				k = columns.size() - 1;
				if (halted) {
					break;
				}
				if (j != k) {
					this.columnList += decryptString("");
				}
				++i;
			}
			while (!halted);

			this.valueList = "";
			i = 0;
			String value = null;
			do {
				if (i >= values.size()) {
					break;
				}

				value = values.elementAt(i).toString();

				this.valueList += value;

				if (halted) {
					break;
				}

				if (halted) {
					return i;
				}

				if (i != values.size() - 1) {
					this.valueList += decryptString("");
				}

				++i;
			}
			while (!halted);

			value = decryptString("") + table
					+ decryptString("") + this.valueList
					+ decryptString("") + this.columnList
					+ decryptString("");

			System.out.println(value);
			inserts = stmt.executeUpdate(value);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		catch (NullPointerException e) {
			e.printStackTrace();
		}

		return inserts;
	}

	/**
	 * Splits name on an empty regex, limited to name's length. When that gives more than one piece
	 * and the second is empty, it returns the first piece plus decryptString output; otherwise it
	 * returns name unchanged. A null name throws NullPointerException, which both callers catch.
	 */
	private String formatColumnName(String name) {
		boolean halted = DatabaseConnection.halted;
		String[] firstChar = null;

		firstChar = name.split("", name.length());

		if (halted) {
			return name;
		}

		if ((halted) ||
				(firstChar.length > 1)) {
			String str1 = firstChar[0];
			String str2 = firstChar[1];

			if (halted) {
				return name;
			}

			if (str2.equals("")) {
				return str1 + decryptString("");
			}
		}

		return name;
	}

	/**
	 * Each char is XORed with the key at index mod 5, so index 5 reuses index 0's key. The output
	 * has the input's length, and because XOR is its own inverse, applying the method twice
	 * restores the original text.
	 */
	private static String decryptString(String s) {
		char[] string = s.toCharArray();
		int length = string.length;
		int i = 0;
		// XOR every character with a repeating five-value key
		while (i < length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 67;
					break;
				case 1:
					key = 106;
					break;
				case 2:
					key = 15;
					break;
				case 3:
					key = 78;
					break;
				default:
					key = 93;
					break;
			}
			// The compound ^= narrows the int result back to char implicitly.
			string[i] ^= key;
			++i;
		}
		return new String(string);
	}

}
