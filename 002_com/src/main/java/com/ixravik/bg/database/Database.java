/*
 * Wraps one JDBC Connection and turns query results into Vectors of strings. Statements are built
 * by joining caller strings with fragments returned by decrypt. Most read methods use a scrollable
 * read-only statement and read the result once per column, rewinding with beforeFirst each time,
 * so their output is column-major; queryRowStrings and queryWhereRows read row by row instead. The
 * static DatabaseHelper.disableEverything flag is checked throughout: while it is set, getInstance
 * creates no instance and loops stop early with partial results. Each SQLException is printed and
 * swallowed, so callers get null, empty or partial vectors rather than exceptions.
 */
package com.ixravik.bg.database;

import com.ixravik.database.DatabaseConnection;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class Database
{
	/**
	 * Set only by the JDBC-string constructor; the no-argument constructor leaves it null, so only
	 * instances built from a JDBC string can run statements.
	 */
	private Connection connection;
	/**
	 * Created lazily by getInstance and left null while disableEverything was set before any
	 * instance existed.
	 */
	static Database instance = null;
    /**
     * Scratch buffer shared by insertValues and insertRecord and reset at the start of each call;
     * in insertRecord it holds the quoted data values.
     */
    private String columnList = "";
    /**
     * Scratch buffer that insertRecord rebuilds on each call from the header names, joined by
     * decoded separators.
     */
    private String valueList = "";

	public Database()
	{
	}

	/**
	 * Only the first successful call uses jdbc; later calls return the existing instance and
	 * ignore the argument, and if the flag is set before any instance exists the result is null.
	 */
	public static Database getInstance(String jdbc)
	{
		if (!DatabaseHelper.disableEverything && instance == null)
		{
			instance = new Database(jdbc);
		}

		return instance;
	}

	public Database(String jdbc)
	{
		// The connection is read from the helper's public field; this constructor handles no SQL
		// errors itself.
		DatabaseConnection db = new DatabaseConnection(jdbc);
		connection = db.connection;
	}

	/**
	 * Returns one inner Vector per result column, each holding that column's non-null values in
	 * row order, so rows (a,1),(null,2) give [[a],[1,2]] and inner vectors can differ in length.
	 * Returns null if the statement fails before the outer vector is created.
	 */
	public Vector queryColumns(String query)
	{
		Vector<Vector<String>> results = null;
		try
		{
			// A scroll-insensitive type is needed because every column pass rewinds the cursor
			// with beforeFirst; a forward-only result set could not be read again.
			Statement stmt = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = stmt.executeQuery(decrypt("") + query);
			results = new Vector<Vector<String>>();

			// JDBC column indexes start at 1, so the loop covers 1 through getColumnCount
			// inclusive.
			for (int column = 1; column < rs.getMetaData().getColumnCount() + 1; column++)
			{
				Vector<String> values = new Vector<String>();
				if (DatabaseHelper.disableEverything) return results;
				rs.beforeFirst();
				while (rs.next())
				{
					if (rs.getString(column) != null)
					{
						values.addElement(rs.getString(column));
						if (DatabaseHelper.disableEverything)
						{
							// This only ends the row scan for the current column; the partial
							// column is still added below, and then the method returns.
							break;
						}
					}
				}
				results.addElement(values);
				if (DatabaseHelper.disableEverything) return results;
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}

		return results;
	}

	/**
	 * Flattens all columns into one Vector: the non-null values of column 1, then those of column
	 * 2, and so on, so rows (a,1),(b,2) give [a,b,1,2]. Returns null if the statement cannot be
	 * created or run.
	 */
	public Vector queryValues(String query)
	{
		Vector<String> values = null;
		try
		{
			Statement stmt = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = stmt.executeQuery(decrypt("") + query);
			values = new Vector<String>();
			Vector<Vector> results = new Vector<Vector>();

			for (int column = 1; column < rs.getMetaData().getColumnCount() + 1; column++)
			{
				if (DatabaseHelper.disableEverything) break;
				rs.beforeFirst();
				while (rs.next())
				{
					if (rs.getString(column) != null)
					{
						values.addElement(rs.getString(column));
						if (DatabaseHelper.disableEverything)
						{
							break;
						}
					}
				}
				results.addElement(values);
				if (DatabaseHelper.disableEverything) return values;
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}

		return values;
	}

	/**
	 * Rebuilds rows from queryColumns by taking the same position from each column, with the row
	 * count taken from the size of the first column: [[a,b],[1,2]] becomes [[a,1],[b,2]]. This
	 * needs at least one column, and every column must be at least as long as the first.
	 */
	public Vector queryRecords(String query)
	{
		Vector<Vector> c = queryColumns(query);
		Vector<Vector> records = new Vector<Vector>();

		for (int index = 0; index < c.elementAt(0).size(); index++)
		{
			Vector values = new Vector();
			// When the flag is set, this returns the fresh empty row vector rather than the
			// records gathered so far.
			if (DatabaseHelper.disableEverything) return values;
			for (int i = 0; i < c.size(); i++)
			{
				values.addElement(c.elementAt(i).elementAt(index));
				if (DatabaseHelper.disableEverything)
				{
					break;
				}
			}
			records.addElement(values);
			if (DatabaseHelper.disableEverything)
			{
				break;
			}
		}
		return records;
	}

	/**
	 * The query is built from table and condition between decoded fragments. Every column and row
	 * is scanned and result is overwritten each time, so the method returns the last non-null
	 * value of the last column that has one: rows (a,1),(b,null) yield 1. Returns null when
	 * nothing is found or the query fails.
	 */
	public String queryFirstValue(String table, String condition)
	{
		Vector<String> values = new Vector<String>();
		String result = null;
		try
		{
			Statement stmt = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = stmt.executeQuery(decrypt("") + table + decrypt("") + condition + "");
			for (int column = 1; column < rs.getMetaData().getColumnCount() + 1; column++)
			{
				if (DatabaseHelper.disableEverything) break;
				rs.beforeFirst();
				while (rs.next())
				{
					if (rs.getString(column) != null)
					{
						result = rs.getString(column);
						if (DatabaseHelper.disableEverything) break;
					}
				}
				if (DatabaseHelper.disableEverything) return result;
			}

		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Runs the statement text exactly as given, with no decoded prefix; the affected-row count is
	 * discarded and failures are only printed.
	 */
	public void executeUpdate2(String update)
	{
		try
		{
			Statement stmt = connection.createStatement();
			stmt.executeUpdate(update);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

    /**
     * Runs the query unprefixed and collects the non-null, non-empty values of every column in
     * column-major order. A null query gives an empty vector without touching the connection.
     */
    public Vector queryFirstColumn(String query)
    {
        String value = "";
        Vector<String> values = new Vector<String>();
        if (query == null) return values;

        {
            try
            {
                Statement stmt = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                ResultSet rs = stmt.executeQuery(query);
                boolean first = false;
                for (int column = 1; column < rs.getMetaData().getColumnCount() + 1; column++)
                {
                    if (DatabaseHelper.disableEverything) break;
                    rs.beforeFirst();
                    while (rs.next())
                    {
                        value = rs.getString(column);
                        if (DatabaseHelper.disableEverything) break;
                        if (value != null)
                        {
                            value = rs.getString(column);

                            // empty values are skipped
                            if (!value.equals(""))
                            {
                                value = rs.getString(column);
                                values.addElement(value);
                            }
                        }
                        first = true;
                    }
                    if (DatabaseHelper.disableEverything) return values;
                }
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
        }

        return values;

    }

    /**
     * Keeps one entry per cell, column by column, using "" for SQL NULL, so while the flag stays
     * clear a query with rows has rows × columns entries: rows (a,null),(b,c) give [a,b,"",c]. A
     * result with no rows yields one "" per column.
     */
    public Vector queryColumnPadded(String query)
    {
        String value = "";
        Vector<String> values = new Vector<String>();
        if (query == null) return values;

        {
            try
            {
                Statement stmt = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                ResultSet rs = stmt.executeQuery(query);
                boolean first = false;
                for (int column = 1; column < rs.getMetaData().getColumnCount() + 1; column++)
                {
                    if (DatabaseHelper.disableEverything) break;
                    rs.beforeFirst();
                    while (rs.next())
                    {
                        value = rs.getString(column);
                        if (DatabaseHelper.disableEverything)
                        {
                            // When the flag turns on mid-scan, the current cell is still appended,
                            // even if it is null, before the row loop stops.
                            values.addElement(value);
                            first = false;
                            break;
                        }
                        if (value != null)
                        {
                            value = rs.getString(column);
                            values.addElement(value);
                            if (DatabaseHelper.disableEverything)
                            {
                                values.addElement("");
                            }
                        }
                        else
                        {
                            values.addElement("");
                        }

                        first = true;
                    }
                    if (DatabaseHelper.disableEverything) break;
                    // the flag is not reset per column, so this only pads while no row has been seen
                    if (!first)
                    {
                        values.addElement("");
                        first = false;
                    }
                    if (DatabaseHelper.disableEverything) break;
                }
                if (DatabaseHelper.disableEverything) return values;
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
        }

        return values;


    }

    /**
     * Any null argument returns an empty vector before the query runs. The query interleaves
     * decoded fragments with table, GPS, field2 and value in that order, and the non-null cells of
     * all columns are collected column by column; NULL cells are dropped, so positions do not map
     * back to rows.
     */
    public Vector queryWhereAll(String GPS, String table, String field2, String value)
    {
        String value1 = "";
        Vector<String> values = new Vector<String>();
        if (GPS == null) return values;
        if (table == null) return values;
        if (field2 == null) return values;
        if (value == null) return values;

        {
            try
            {
                Statement stmt = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                ResultSet rs = stmt.executeQuery(decrypt("") + table + decrypt("") + GPS + decrypt("") + field2 + decrypt("") + value + "");
                boolean first = false;
                for (int column = 1; column < rs.getMetaData().getColumnCount() + 1; column++)
                {
                    if (DatabaseHelper.disableEverything) break;
                    rs.beforeFirst();
                    while (rs.next())
                    {
                        if (rs.getString(column) != null)
                        {
                            values.addElement(rs.getString(column));
                            first = true;
                        }
                        if (DatabaseHelper.disableEverything) break;
                    }
                    if (DatabaseHelper.disableEverything) return values;
                }
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
        }

        return values;


    }

    /**
     * Same query shape as queryWhereAll, but NULL cells become "" so each column gives one entry
     * per row. The trailing pad can add one more "": a single column with two NULL rows yields
     * ["","",""].
     */
    public Vector queryWhereBlank(String GPS, String table, String field2, String value)
    {
        String value1 = "";
        Vector<String> values = new Vector<String>();
        if (GPS == null) return values;
        if (table == null) return values;
        if (field2 == null) return values;
        if (value == null) return values;

        {
            try
            {
                Statement stmt = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                ResultSet rs = stmt.executeQuery(decrypt("") + table + decrypt("") + GPS + decrypt("") + field2 + decrypt("") + value + "");
                boolean first = false;
                for (int column = 1; column < rs.getMetaData().getColumnCount() + 1; column++)
                {
                    if (DatabaseHelper.disableEverything) break;
                    rs.beforeFirst();
                    while (rs.next())
                    {
                        if (rs.getString(column) != null)
                        {
                            values.addElement(rs.getString(column));
                            first = true;
                        }
                        else
                        {
                            values.addElement("");
                        }
                    }
                    if (DatabaseHelper.disableEverything) break;
                    // the flag is not reset per column, so this only pads while no value has been seen
                    if (!first)
                    {
                        values.addElement("");
                        first = false;
                    }
                    if (DatabaseHelper.disableEverything) break;
                }
                if (DatabaseHelper.disableEverything) return values;
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
        }

        return values;


    }

    /**
     * field1 appears twice in the query, around GPS, and value is followed by a closing fragment.
     * NULL cells become "", and there is no padding, so a result with no rows gives an empty
     * vector.
     */
    public Vector queryWhere(String GPS, String field1, String value)
    {
        String value1 = "";
        Vector<String> values = new Vector<String>();
        if (GPS == null) return values;
        if (field1 == null) return values;
        if (value == null) return values;

        {
            try
            {
                Statement stmt = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                ResultSet rs = stmt.executeQuery(decrypt("") + field1 + decrypt("") + GPS + decrypt("") + field1 + decrypt("") + value + decrypt(""));
                boolean first = false;
                for (int column = 1; column < rs.getMetaData().getColumnCount() + 1; column++)
                {
                    if (DatabaseHelper.disableEverything) break;
                    rs.beforeFirst();
                    while (rs.next())
                    {
                        if (rs.getString(column) != null)
                        {
                            values.addElement(rs.getString(column));
                            first = true;
                        }
                        else
                        {
                            values.addElement("");
                        }
                    }
                    if (DatabaseHelper.disableEverything) return values;
                }
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
        }

        return values;


    }

    /**
     * Gives the same column-major flattening of non-null values as queryValues, but runs the query
     * unprefixed and returns an empty vector, not null, for a null query or a failed statement.
     */
    public Vector queryAllValues(String query)
    {
        String value1 = "";
        Vector<String> values = new Vector<String>();
        if (query == null) return values;

        {
            try
            {
                Statement stmt = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                ResultSet rs = stmt.executeQuery(query);
                for (int column = 1; column < rs.getMetaData().getColumnCount() + 1; column++)
                {
                    if (DatabaseHelper.disableEverything) break;
                    rs.beforeFirst();
                    while (rs.next())
                    {
                        if (rs.getString(column) != null)
                        {
                            values.addElement(rs.getString(column));
                        }
                        if (DatabaseHelper.disableEverything)
                        {
                            break;
                        }
                    }
                    if (DatabaseHelper.disableEverything) return values;
                }
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
        }

        return values;


    }


    /**
     * Prints the statement and the affected-row count with decoded labels, and always returns
     * false, so the result does not report success. The null check and the first print happen only
     * while the flag is clear.
     */
    public boolean executeAndPrint(String query)
	{
		if (!DatabaseHelper.disableEverything)
		{
			if (query == null) return false;

			System.out.println(decrypt("") + query);
		}

		try
		{
			Statement stmt = connection.createStatement();
			int result = stmt.executeUpdate(query);
			System.out.println(decrypt("") + result);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}

		return false;
	}


	/**
	 * Row-major: one inner Vector per row, with one entry per column. NULL and empty cells are
	 * both replaced by the same decoded fragment, so the two cannot be told apart. A forward-only
	 * statement is enough because each row is read once.
	 */
	public Vector queryRowStrings(String query)
	{
		Vector<String> row = new Vector<String>();
		Vector<Vector> results = new Vector<Vector>();
		String val;

		if (query != null)

		{
			try
			{
				Statement stmt = connection.createStatement();
				ResultSet rs = stmt.executeQuery(query);
				ResultSetMetaData rsmd = rs.getMetaData();

				while (rs.next())
				{
					if (DatabaseHelper.disableEverything) break;
					for (int column = 1; column <= rsmd.getColumnCount(); column++)
					{
						val = rs.getString(column);

						// Breaking here still stores the partial row below, and then the method
						// returns.
						if (DatabaseHelper.disableEverything) break;

						if (rs.getString(column) == null)
						{
							row.addElement(decrypt(""));
						}
						else
						{
							if (!rs.getString(column).equals(""))
							{
								row.addElement(val);
							}
							else
							{
								row.addElement(decrypt(""));
							}
						}
					}

					results.addElement(row);
					// A new row vector is needed because results keeps a reference to the one just
					// added; reusing it would merge every row into one.
					row = new Vector<String>();
					if (DatabaseHelper.disableEverything) return results;
				}
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
		}

		return results;
	}

	/**
	 * The column-major counterpart of queryRowStrings: one inner Vector per column, with NULL and
	 * empty cells replaced by the same decoded fragment, so every inner vector has one entry per
	 * row.
	 */
	public Vector queryColumnRows(String query)
	{
		Vector<String> column = new Vector<String>();
		Vector<Vector> columns = new Vector<Vector>();
		Vector<Vector> results = new Vector<Vector>();
		String val;

		if (query != null)

		{
			try
			{
				Statement stmt = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				ResultSet rs = stmt.executeQuery(query);
				ResultSetMetaData rsmd = rs.getMetaData();

				for (int col = 1; col <= rsmd.getColumnCount(); col++)
				{
					rs.beforeFirst();
					column = new Vector<String>();

					// If the flag is set when a column pass starts, the method returns only that
					// new empty column vector instead of the columns collected so far.
					if (DatabaseHelper.disableEverything) return column;
					while (rs.next())
					{
						val = rs.getString(col);

						if (DatabaseHelper.disableEverything) break;

						if (rs.getString(col) == null)
						{
							column.addElement(decrypt(""));
						}
						else if (!rs.getString(col).equals(""))
						{
							column.addElement(val);
						}
						else
						{
							column.addElement(decrypt(""));
						}

						if (DatabaseHelper.disableEverything) break;

					}

					columns.addElement(column);

					if (DatabaseHelper.disableEverything) break;
				}
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
		}

		return columns;
	}

	/**
	 * Returns one flat row-major list: every column of row 1, then every column of row 2, with
	 * NULL and empty cells replaced by a decoded fragment, so each row contributes exactly
	 * getColumnCount entries.
	 */
	public Vector queryWhereRows(String GPS, String field, String value, String table)
	{

		Vector<String> column = new Vector<String>();
		Vector<String> columns = new Vector<String>();
		String val;
		// The string is built before the null checks, so a null argument becomes the text "null"
		// here; the checks below still return an empty vector before anything runs.
		String queryStr = decrypt("") + field + decrypt("") + GPS + decrypt("") + value + decrypt("") + table + "";
		if (GPS == null) return columns;
		if (field == null) return columns;
		if (value == null) return columns;
		if (table == null) return columns;
		try
		{
			Statement stmt = connection.createStatement();
			ResultSet rs = stmt.executeQuery(queryStr);
			ResultSetMetaData rsmd = rs.getMetaData();

			while (rs.next())
			{
				for (int col = 1; col <= rsmd.getColumnCount(); col++)
				{
					val = rs.getString(col);

					if (DatabaseHelper.disableEverything) break;

					if (rs.getString(col) == null)
					{
						columns.addElement(decrypt(""));
					}
					else
					{
						if (!rs.getString(col).equals(""))
						{
							columns.addElement(val);
						}
						else
						{
							columns.addElement(decrypt(""));
						}
					}
				}
				if (DatabaseHelper.disableEverything) return columns;
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return columns;
	}


	/**
	 * Does the same row rebuilding as queryRecords for any vector of vectors: output row i holds
	 * element i of each inner vector. The input must be non-empty, and each inner vector must be
	 * at least as long as the first.
	 */
	public Vector transpose(Vector c)
	{

		Vector<Vector> records = new Vector<Vector>();

		for (int index = 0; index < ((Vector) c.elementAt(0)).size(); index++)
		{
			Vector values = new Vector();
			if (DatabaseHelper.disableEverything) return values;
			for (int i = 0; i < c.size(); i++)
			{
				values.addElement(((Vector) c.elementAt(i)).elementAt(index));
				if (DatabaseHelper.disableEverything)
				{
					break;
				}
			}
			records.addElement(values);
			if (DatabaseHelper.disableEverything)
			{
				break;
			}
		}
		return records;


	}

	/**
	 * Passes each element of h through quoteValue, joins them into columnList with decoded
	 * separators, and inserts them into table with one executeUpdate. Returns the affected-row
	 * count, or 0 when the update fails or h, one of its elements, or the connection is null; that
	 * last case is caught as a NullPointerException.
	 */
	public int insertValues(String table, Vector h)
	{
		int numRows = 0;
		try
		{
			Statement stmt = connection.createStatement();

			columnList = "";

			for (int x = 0; x < h.size(); x++)
			{

				String col = h.elementAt(x).toString();
				columnList += "" + quoteValue(col) + "";
				// Breaking after the append skips the separator, so a cut-off list still ends on a
				// value.
				if (DatabaseHelper.disableEverything)
				{
					break;
				}

				if (x != h.size() - 1)
				{
					columnList += decrypt("");
				}
			}

			numRows = stmt.executeUpdate(decrypt("") + table + decrypt("") + columnList + decrypt(""));
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		catch (NullPointerException npe)
		{
			npe.printStackTrace();
		}
		return numRows;
	}

	/**
	 * Values from d are quoted into columnList and names from h are joined unquoted into
	 * valueList. The SQL places table, then valueList, then columnList between decoded fragments,
	 * and it is printed before it runs. The lengths of h and d are not compared here.
	 */
	public int insertRecord(String table, Vector h, Vector d)
	{
		int numRows = 0;
		try
		{
			Statement stmt = connection.createStatement();

			columnList = "";


			for (int x = 0; x < d.size(); x++)
			{

				String value = d.elementAt(x).toString();
				columnList += "" + quoteValue(value) + "";
				if (DatabaseHelper.disableEverything)
				{
					break;
				}

				if (x != d.size() - 1)
				{
					columnList += decrypt("");
				}
			}

			valueList = "";
			for (int y = 0; y < h.size(); y++)
			{

				String header = h.elementAt(y).toString();
				valueList += header;
				if (DatabaseHelper.disableEverything)
				{
					break;
				}

				if (y != h.size() - 1)
				{
					valueList += decrypt("");
				}
			}


			String sql = decrypt("") + table + decrypt("") + valueList + decrypt("") + columnList + decrypt("");

			System.out.println(sql);
			numRows = stmt.executeUpdate(sql);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		catch (NullPointerException npe)
		{
			npe.printStackTrace();
		}
		return numRows;
	}

	/**
	 * Splits value on the empty regex with limit value.length(). While the flag is clear, a result
	 * of at most one piece returns value as it stands; "a", for example, comes back unchanged.
	 * Otherwise the first two pieces decide the result: an empty second piece gives the first
	 * piece plus a decoded fragment, a non-empty one gives value unchanged, and with the flag set
	 * only the second piece is returned.
	 */
	private String quoteValue(String value)
	{

		String[] vals = value.split("", value.length());

		if (!DatabaseHelper.disableEverything && vals.length <= 1) return value;
		String v0 = vals[0];
		String v1 = vals[1];

		if (DatabaseHelper.disableEverything) return v1;

		if (v1.equals(""))
		{
			return v0 + decrypt("");

		}
		else
		{
			return value;
		}

	}

	// XOR-decodes an obfuscated string literal with a five-value cycling key
	private static String decrypt(String encrypted)
	{
		// The switch below applies these keys in the order KEY4, KEY2, KEY3, KEY5, KEY1, and the
		// order repeats every five characters.
		int KEY1 = 20;
		int KEY2 = 18;
		int KEY3 = 8;
		int KEY4 = 88;
		int KEY5 = 85;

		char[] chars = encrypted.toCharArray();
		int len = chars.length;
		int i = 0;

		while (i < len)
		{
			int key;
			// Characters at indexes 0, 5 and 10 use 88, index 1 uses 18, index 2 uses 8, index 3
			// uses 85 and index 4 uses 20.
			switch (i % 5)
			{
				case 0:
					key = KEY4;
					break;
				case 1:
					key = KEY2;
					break;
				case 2:
					key = KEY3;
					break;
				case 3:
					key = KEY5;
					break;
				default:
					key = KEY1;
					break;
			}
			// XOR with the same key undoes itself, so running the method twice on a string returns
			// the original; the output always has the same length as the input.
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}


}
