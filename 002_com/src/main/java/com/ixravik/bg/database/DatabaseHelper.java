/*
 * Wraps one JDBC connection, obtained through DatabaseConnection from a permission string, behind
 * query and insert helpers that return results as Vectors of strings. Most query methods scan the
 * result one column at a time and rewind the cursor with beforeFirst for every column, so their
 * flat vectors come out in column-major order; queryRecords and queryConcatenated walk it row by
 * row instead. Query and insert text is built by joining the caller's arguments with decrypt
 * results in between. The static disableEverything flag is checked throughout the loops and cuts
 * the work short, and getInstance hands out one shared, lazily built instance. A caught
 * SQLException is printed and whatever was collected so far is returned.
 */
package com.ixravik.bg.database;

import com.ixravik.database.DatabaseConnection;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class DatabaseHelper {
	/**
	 * Set only by the permission-string constructor; an instance from the no-argument constructor
	 * keeps it null, so its query methods fail at createStatement.
	 */
	private Connection connection;
	/**
	 * Shared instance behind getInstance; it stays null until the first getInstance call made
	 * while disableEverything is clear.
	 */
	static DatabaseHelper instance = null;
	
	// escaped record values of the last insert
	private String values = "";
	// column names of the last insert
	private String fields = "";
	/**
	 * Static, so it affects every instance; while it is true, getInstance creates nothing and most
	 * loops stop at their next check, returning partial results.
	 */
	public static boolean disableEverything;
	
	public DatabaseHelper() {
	}

	/**
	 * The permission string is used only by the call that creates the instance; later calls return
	 * that first instance whatever they pass, and with disableEverything set the result may be
	 * null.
	 */
	public static DatabaseHelper getInstance(String strPermissions) {
		if (disableEverything)
			return instance;
		if (instance == null)
			instance = new DatabaseHelper(strPermissions);

		return instance;
	}

	public DatabaseHelper(String strPermissions) {
		DatabaseConnection homePC = new DatabaseConnection(strPermissions);
		connection = homePC.connection;
	}

	// one vector of non-null values per column
	public Vector queryColumns(String sql) {
		// Returns null if creating or running the statement fails, because vColumn is only
		// allocated after executeQuery succeeds.
		Statement statementChecklist = null;
		Vector vColumn = null;
		ResultSet results = null;

		try {
			statementChecklist = connection.createStatement();
			results = statementChecklist.executeQuery(decrypt("")
					+ sql);
			vColumn = new Vector();
			// Nulls are dropped per column, so the inner vectors can differ in length: rows
			// (1,"a") and (2,null) give [["1","2"],["a"]].
			for (int i = 1; i < results.getMetaData().getColumnCount() + 1; i++) {
				Vector vCell = new Vector();
				if (disableEverything)
					return vColumn;
				// Rewinds so that the next() loop rereads every row for column i; without it,
				// columns after the first would see no rows.
				results.beforeFirst();
				while (results.next()) {
					if (results.getString(i) == null)
						continue;
					vCell.addElement(results.getString(i));
					if (disableEverything)
						break;
				}
				vColumn.addElement(vCell);
				if (disableEverything)
					return vColumn;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return vColumn;
	}

	// all non-null values of all columns in one flat vector
	public Vector queryValues(String sql) {
		Statement statementChecklist = null;
		Vector vColumn = null;
		ResultSet results = null;

		try {
			statementChecklist = connection.createStatement();
			results = statementChecklist.executeQuery(decrypt("")
					+ sql);
			Vector vRow = new Vector();
			vColumn = new Vector();
			// Every column appends to the same vColumn, so rows (1,"a") and (2,"b") give the flat
			// vector ["1","2","a","b"].
			for (int i = 1; (i < results.getMetaData().getColumnCount() + 1) && !disableEverything; i++) {
				results.beforeFirst();
				while (results.next()) {
					if (results.getString(i) == null)
						continue;
					vColumn.addElement(results.getString(i));
					if (disableEverything)
						break;
				}
				vRow.addElement(vColumn);
				if (disableEverything)
					return vColumn;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return vColumn;
	}

	/**
	 * Row count is taken from the first column's size, so this needs at least one column and every
	 * column at least as long as the first; [["1","2"],["a","b"]] becomes [["1","a"],["2","b"]].
	 */
	public Vector queryTransposed(String sql) {
		Vector vColumnData = queryColumns(sql);
		Vector vRowData = new Vector();
		for (int i = 0; i < ((Vector) vColumnData.elementAt(0)).size(); i++) {
			Vector vRow = new Vector();
			if (disableEverything)
				return vRow;
			for (int j = 0; j < vColumnData.size(); j++) {
				vRow.addElement(((Vector) vColumnData.elementAt(j))
						.elementAt(i));
				if (disableEverything){
					break;
				}
			}
			vRowData.addElement(vRow);
			if (disableEverything){
				break;
			}
		}
		return vRowData;
	}

	// last non-null value of the result
	public String queryScalar(String firstValue, String secondValue) {
		Statement s = null;
		Vector vRow = new Vector();
		ResultSet results = null;
		String result = null;

		try {
			s = connection.createStatement();
			// The query text is the two arguments placed between decrypt results in the order
			// firstValue, then secondValue.
			results = s.executeQuery(decrypt("") + firstValue
					+ decrypt("") + secondValue + "");

			// result is overwritten for each non-null cell, so rows (1,"a") and (2,null) end with
			// "a"; it stays null when the query fails or every cell is null.
			for (int i = 1; (i < results.getMetaData().getColumnCount() + 1) && !disableEverything; i++) {
				results.beforeFirst();
				while (results.next()) {
					if (results.getString(i) == null)
						continue;
					result = results.getString(i);
					if (disableEverything)
						break;
				}
				if (disableEverything)
					return result;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Neither the update count nor a failure reaches the caller; the disableEverything flag is not
	 * consulted here.
	 */
	public void execute(String sql) {
		Statement s = null;

		try {
			s = connection.createStatement();
			s.executeUpdate(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public Vector queryNonEmpty(String sql) {
		Statement s = null;
		Vector vRow = null;
		ResultSet results = null;
		String value = "";

		vRow = new Vector();
		if (sql != null)
			try {
				s = connection.createStatement();
				results = s.executeQuery(sql);

				// Column-major like queryValues, but a cell is kept only when it is neither null
				// nor empty: rows ("x",""), (null,"y") give ["x","y"].
				for (int i = 1; (i < results.getMetaData().getColumnCount() + 1) && !disableEverything; i++) {
					results.beforeFirst();
					while (results.next() && !disableEverything) {

						value = results.getString(i);
						if (!disableEverything)
							if (value == null)
								continue;
							else
								value = results.getString(i);
						if (!disableEverything)
							if (value.equals(""))
								continue;
							else
								value = results.getString(i);
						vRow.addElement(value);
						if (disableEverything)
							break;
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		return vRow;
	}

	// null values become ""; when the result has no rows, "" is added once per column
	public Vector queryPadded(String sql) {
		Statement s = null;
		Vector vRow = null;
		ResultSet results = null;
		String value = "";

		vRow = new Vector();
		if (sql != null)
			try {
				s = connection.createStatement();
				results = s.executeQuery(sql);

				// valueFound is never reset between columns, so the per-column "" padding below
				// stops as soon as any row has been read.
				boolean valueFound = false;
				for (int i = 1; (i < results.getMetaData().getColumnCount() + 1) && !disableEverything; i++) {
					results.beforeFirst();
					while (results.next() && !disableEverything) {

						value = results.getString(i);
						if (disableEverything){
							vRow.addElement(value);
							valueFound = false;
							break;
						}
						if (!disableEverything)
							if (value == null){
								vRow.addElement("");
								valueFound = true;
								continue;
							}
							else
								value = results.getString(i);
						vRow.addElement(value);
						if (disableEverything){
							vRow.addElement("");
						}
						valueFound = true;
					}
					if (!disableEverything)
						if (!valueFound){
							vRow.addElement("");
							valueFound = false;
						}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		return vRow;
	}

	public Vector queryNonNull(String sql) {
		Statement s = null;
		Vector vRow = null;
		ResultSet results = null;
		String value = "";

		vRow = new Vector();
		if (sql != null)
			try {
				s = connection.createStatement();
				results = s.executeQuery(sql);
				// The inner catch covers only the scanning loops, so a failure there keeps the
				// values already collected; the outer catch covers creating and running the
				// statement.
				try {
					for (int i = 1; (i < results.getMetaData().getColumnCount() + 1) && !disableEverything; i++) {
						results.beforeFirst();
						while (results.next() && !disableEverything) {

							if (results.getString(i) == null)
								continue;
							vRow.addElement(results.getString(i));
							if (disableEverything)
								break;
						}
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		return vRow;
	}

	public Vector queryWhereAll(String inValue, String column,
			String searchValue, String matchCase) {
		Statement s = null;
		Vector vRow = null;
		ResultSet results = null;
		String value = "";

		vRow = new Vector();
		// Any null argument returns an empty vector before a statement is created.
		if (inValue == null || column == null || searchValue == null
				|| matchCase == null)
			return vRow;
		if (inValue != null)
			try {
				s = connection.createStatement();
				// Argument order in the text is column, inValue, searchValue, matchCase, each
				// preceded by a decrypt result.
				results = s.executeQuery(decrypt("")
						+ column + decrypt("") + inValue
						+ decrypt("") + searchValue
						+ decrypt("") + matchCase + "");
				try {
					for (int i = 1; (i < results.getMetaData().getColumnCount() + 1) && !disableEverything; i++) {
						results.beforeFirst();
						while (results.next() && !disableEverything) {

							if (results.getString(i) == null)
								continue;
							vRow.addElement(results.getString(i));
							if (disableEverything)
								break;
						}
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		return vRow;
	}

	// null values become ""; "" is also added per column while no non-null value was seen
	public Vector queryWhereOr(String inValue, String column,
			String searchValue, String matchCase) {
		Statement s = null;
		Vector vRow = null;
		ResultSet results = null;
		String value = "";

		vRow = new Vector();
		if (inValue == null || column == null || searchValue == null
				|| matchCase == null)
			return vRow;
		if (inValue != null)
			try {
				s = connection.createStatement();
				results = s.executeQuery(decrypt("")
						+ column + decrypt("") + inValue
						+ decrypt("") + searchValue
						+ decrypt("") + matchCase + "");
				// Not reset per column: two columns and one row (null,null) give ["","",""," "]
				// minus nothing, that is four "" entries, one per null cell plus one padding per
				// column.
				boolean valueFound = false;
				for (int i = 1; (i < results.getMetaData().getColumnCount() + 1) && !disableEverything; i++) {
					results.beforeFirst();
					while (results.next() && !disableEverything) {

						value = results.getString(i);
						if (!disableEverything)
							if (value == null) {
								vRow.addElement("");
								continue;
							}
							else
								value = results.getString(i);
						vRow.addElement(value);
						valueFound = true;
						if (disableEverything)
							break;
					}
					if (!valueFound)
						vRow.addElement("");
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		return vRow;
	}

	public Vector queryWhereSame(String inValue, String column,
			String matchCase) {
		Statement s = null;
		Vector vRow = null;
		ResultSet results = null;
		String value = "";

		vRow = new Vector();
		if (inValue == null || column == null || matchCase == null)
			return vRow;
		if (inValue != null)
			try {
				s = connection.createStatement();
				// column is inserted twice into the query text, around inValue, before matchCase.
				results = s.executeQuery(decrypt("")
						+ column + decrypt("") + inValue
						+ decrypt("") + column + decrypt("")
						+ matchCase + decrypt("") + "");
				// Unlike queryWhereOr, a column with no rows adds nothing, so the output length
				// equals columns times rows.
				for (int i = 1; (i < results.getMetaData().getColumnCount() + 1) && !disableEverything; i++) {
					results.beforeFirst();
					while (results.next() && !disableEverything) {

						value = results.getString(i);
						if (!disableEverything)
							if (value == null) {
								vRow.addElement("");
								continue;
							}
							else
								value = results.getString(i);
						vRow.addElement(value);
						if (disableEverything)
							break;
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		return vRow;
	}

	// runs an update and logs the statement and the row count; always returns false
	public boolean executeLogged(String sql) {
		boolean result = false;
		// The null check and the first log line run only while the flag is clear; the count line
		// below prints whenever executeUpdate returns.
		if (!disableEverything) {
			if (sql == null)
				return result;
			System.out.println(decrypt("") + sql);
		}
		try {
			int count = connection.createStatement().executeUpdate(sql);
			System.out.println(decrypt("") + count);
			return result;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	
	public Vector queryRecords(String sql) {
		Vector vRecord = new Vector();
		Vector vRow = new Vector();
		Statement s = null;
		ResultSet results = null;

		if (sql != null)
			try {
				int nColumns = 0;
				s = connection.createStatement();
				results = s.executeQuery(sql);
				ResultSetMetaData rsmd = results.getMetaData();

				// Row-major: each row becomes its own inner vector, and a null or empty cell is
				// replaced by a decrypt result so every record keeps one entry per column.
				while (results.next() && !disableEverything) {
					for (int n = 1; n <= rsmd.getColumnCount(); n++) {

						String value = results.getString(n);
						if (!disableEverything)
							if (value == null) {
								vRow.addElement(decrypt(""));
								continue;
							}
							else
								value = results.getString(n);
						if (!value.equals(""))
							vRow.addElement(value);
						else
							vRow.addElement(decrypt(""));
						if (disableEverything)
							break;
					}
					vRecord.addElement(vRow);
					// A fresh vector per record keeps earlier records from being changed by later
					// rows.
					vRow = new Vector();
					if (disableEverything)
						break;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		return vRecord;
	}
	
	public static void main(String[] args) {
		Vector vRecord = new Vector();
		// Only constructs a helper through the permission-string constructor, which creates a
		// DatabaseConnection; nothing else runs.
		DatabaseHelper instance = new DatabaseHelper(decrypt(""));
	}

	public Vector queryColumnRecords(String sql) {
		Vector vColumnRecord = new Vector();
		Vector vColumnRow = new Vector();
		Vector vRow = new Vector();
		Statement s = null;
		ResultSet results = null;

		if (sql != null)
			try {
				int nColumns = 0;
				s = connection.createStatement();
				results = s.executeQuery(sql);
				ResultSetMetaData rsmd = results.getMetaData();

				// Column-major records: one inner vector per column holding every row's cell, with
				// null and empty cells replaced by a decrypt result.
				for (int n = 1; n <= rsmd.getColumnCount(); n++) {
					results.beforeFirst();
					vColumnRow = new Vector();
					// If the flag is set when a column pass begins, the fresh empty vector for
					// that column is returned, not the columns gathered so far.
					if (disableEverything)
						return vColumnRow;
					while (results.next() && !disableEverything) {
						String value = results.getString(n);
						if (!disableEverything)
							if (value == null) {
								vColumnRow.addElement(decrypt(""));
								continue;
							}
							else
								value = results.getString(n);
						if (!value.equals(""))
							vColumnRow.addElement(value);
						else
							vColumnRow.addElement(decrypt(""));
						if (disableEverything)
							break;
					}
					vColumnRecord.addElement(vColumnRow);
					if (disableEverything)
						break;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		return vColumnRecord;
	}

	public Vector queryConcatenated(String leftValue, String leftTable,
			String rightValue, String rightTable) {
		// The text is built before the null check below, in the order leftTable, leftValue,
		// rightValue, rightTable.
		String sql = decrypt("") + leftTable + decrypt("")
				+ leftValue + decrypt("") + rightValue
				+ decrypt("") + rightTable + "";
		Vector vRecord = new Vector();
		Statement statementQuery = null;
		Vector vRow = null;
		String value = "";
		vRecord = new Vector();

		// Any null argument returns an empty vector without running the query.
		if (leftValue == null || leftTable == null || rightValue == null
				|| rightTable == null) {
			return vRecord;
		}

		if (sql != null)
			try {
				int nColumns = 0;
				statementQuery = connection.createStatement();
				ResultSet results = statementQuery.executeQuery(sql);
				ResultSetMetaData rsmd = results.getMetaData();

				// All cells of all rows go into one flat row-major vector; null and empty cells
				// become a decrypt result.
				while (results.next() && !disableEverything) {
					for (int n = 1; n <= rsmd.getColumnCount(); n++) {
						String tmp = results.getString(n);
						if (!disableEverything)
							if (tmp == null) {
								vRecord.addElement(decrypt(""));
								continue;
							}
							else
								tmp = results.getString(n);
						if (!tmp.equals(""))
							vRecord.addElement(tmp);
						else
							vRecord.addElement(decrypt(""));
						if (disableEverything)
							break;
					}
					if (disableEverything)
						break;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		return vRecord;
	}
	
	/**
	 * Same transposition as queryTransposed on caller-supplied columns, with the same precondition
	 * that the first column is the shortest.
	 */
	public Vector transpose(Vector vColumnData){
		Vector vRowData = new Vector();
		for (int i = 0; i < ((Vector) vColumnData.elementAt(0)).size(); i++) {
			Vector vRow = new Vector();
			if (disableEverything)
				return vRow;
			for (int j = 0; j < vColumnData.size(); j++) {
				vRow.addElement(((Vector) vColumnData.elementAt(j))
						.elementAt(i));
				if (disableEverything)
					break;
			}
			vRowData.addElement(vRow);
			if (disableEverything)
				break;
		}
		return vRowData;
	}
	

	/**
	 * Returns the executeUpdate count, or 0 when the statement fails or a record element is null
	 * (its NullPointerException is caught).
	 */
	public int insertRecord(String tableName, Vector vRecord) {
		Statement s = null;
		int result = 0;
		String sql = "";

		try {
			s = connection.createStatement();
			// Reset per call, so the field holds only this call's escaped values; a break on the
			// flag leaves the text without a trailing separator.
			values = "";

			for (int i = 0; i < vRecord.size(); i++) {
				Object value = vRecord.elementAt(i);
				sql = value.toString();
				values += "" + escapeValue(sql) + "";
				if (disableEverything)
					break;
				// A separator goes between elements but not after the last, so three elements give
				// value, separator, value, separator, value.
				if (i != vRecord.size() - 1)
					values += decrypt("");
			}
			sql = values;
			result = s.executeUpdate(
					decrypt("") + tableName + decrypt("")
					+ sql + decrypt("") );
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (NullPointerException n) {
			n.printStackTrace();
		}
		return result;
	}

	public int insertColumns(String tableName, Vector vColumnNames,
			Vector vRecord) {
		Statement s = null;
		int result = 0;
		String sql = "";

		try {
			s = connection.createStatement();
			values = "";

			for (int i = 0; i < vRecord.size(); i++) {
				Object value = vRecord.elementAt(i);
				sql = value.toString();
				values += "" + escapeValue(sql) + ""; 
				if (disableEverything)
					break;
				if (i != vRecord.size() - 1){
					values += decrypt("");
				}
			}
			// Column names are joined the same way as values but without escapeValue.
			fields = "";
			for (int i = 0; i < vColumnNames.size(); i++) {
				Object value = vColumnNames.elementAt(i);
				sql = value.toString();
				fields += sql;
				if (disableEverything)
					break;
				if (i != vColumnNames.size() - 1)
					fields += decrypt("");
			}
			sql = decrypt("") + tableName + decrypt("")
					+ fields + decrypt("") + values
					+ decrypt("");
			// The full insert text is printed before it runs, including when it later fails.
			System.out.println(sql);
			result = s.executeUpdate(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (NullPointerException n) {
			n.printStackTrace();
		}
		return result;
	}

	/**
	 * Splits into at most length pieces; when there are at least two pieces and the second is
	 * empty, the first piece gets a decrypt suffix, otherwise the input comes back unchanged. An
	 * empty input gives one piece and is returned as is; a null input throws NullPointerException.
	 */
	private String escapeValue(String firstValue) {
		String value = null;
		String[] result = null;
		value = firstValue;
		result = firstValue.split("", value.length());
		if (disableEverything)
			return value;
		if (result.length > 1) {
			String first = result[0];
			String second = result[1];
			if (disableEverything)
				return value;
			if (second.equals(""))
				value = first + decrypt("");
		}
		return value;
	}

	// XOR-decodes an obfuscated string constant with a repeating five-value key
	private static String decrypt(String value) {
		char[] xor = value.toCharArray();
		int len = xor.length;
		int i = 0;
		while (i < len) {
			int key;
			// The key repeats every five characters: index 7 uses case 2 because 7 % 5 = 2.
			switch (i % 5) {
			case 0:
				key = 94;
				break;
			case 1:
				key = 49;
				break;
			case 2:
				key = 103;
				break;
			case 3:
				key = 17;
				break;
			default:
				key = 83;
				break;
			}
			// XOR with the same key is its own inverse, so applying decrypt twice returns the
			// input.
			xor[i] = (char) (xor[i] ^ key);
			i++;
		}
		return new String(xor);
	}
}
