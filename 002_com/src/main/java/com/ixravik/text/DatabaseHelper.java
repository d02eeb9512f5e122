/*
 * Runs SQL over one JDBC connection and returns the results as Vectors of strings, built from
 * caller text joined to fixed pieces from decodeLiteral. A TextFormatter strategy, picked in the
 * constructor from ConfigStrings.key, builds the statements for the many query* wrappers, and each
 * wrapper sends its text to queryPagedRows. Most readers scroll the result set once per column,
 * calling beforeFirst each time, so values come out grouped by column. Others walk row by row. The
 * static mode flag gates most loops: when it is not 0 they stop early. A successful queryPagedRows
 * closes the shared connection, so later database calls on the same instance go to a closed
 * connection. The insert helpers build their lists in the shared sqlBuffer and columnList fields.
 */
package com.ixravik.text;

import com.ixravik.data.database.ConnectionFactory;
import db.ConfigStrings;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

/**
 * One instance owns one connection and one strategy. Every reader turns SQL text into Vectors of
 * String. Failures are printed and then turn into empty, partial or null results instead of
 * exceptions.
 */
public class DatabaseHelper
{

	/*
	 * SQL语句生成策略，由配置决定
	 */
	TextFormatter strategy;

	/**
	 *帮助类通过JDBC驱动程序执行SQL语句的连接
	 */
	private Connection connection;
	/**
	 * Set only by getInstance, and only while mode is 0. Nothing guards it against two threads
	 * calling getInstance at the same time.
	 */
	static DatabaseHelper instance=null;
	/**
	 * 作为SQL语句的存储字符串（值部分）
	 */
	private String sqlBuffer="";
	/**
	 * 列出在SQL语句中的列
	 */
	private String columnList="";

	/*
	 * 流程控制标志，默认为0
	 */
	public static int mode=0;

	/**
	 * Chooses the strategy by comparing ConfigStrings.key with four decoded literals in order, and
	 * the first match wins. If none match, strategy stays null and every strategy-backed wrapper
	 * throws NullPointerException. This constructor opens no connection, so connection stays null.
	 */
	public DatabaseHelper()
	{
		// 根据配置选择SQL生成策略
		if (ConfigStrings.key.equals(decodeLiteral("")))
		{
			// Each branch builds a different TextFormatter. The later build* calls depend on which
			// one was chosen here.
			strategy = new TextComposer();
		}
		else if (ConfigStrings.key.equals(decodeLiteral("")))
		{
			strategy = new ReportBuilder();
		}
		else if (ConfigStrings.key.equals(decodeLiteral("")))
		{
			strategy = new TextAssembler();
		}
		else if (ConfigStrings.key.equals(decodeLiteral("")))
			strategy = new ConcatBuilder();
	}

	/** Singleton instance. */
	public static DatabaseHelper getInstance()
	{
		// With mode other than 0 this returns the current instance untouched, which is null if
		// none was made before mode changed.
		if (mode == 0)
			if (instance == null)
			{
				// Uses the String constructor because only that one opens a connection.
				instance = new DatabaseHelper(decodeLiteral(""));
				return instance;
			}
		// Reached for repeat calls and for any nonzero mode.
		return instance;
	}

	//实例化DatabaseHelper对象,并通过ConnectionFactory类获取数据库连接（参数未使用）
	public DatabaseHelper(String param)
	{
		// Same strategy choice as the no-argument constructor. The argument param is never read.
		if (ConfigStrings.key.equals(decodeLiteral("")))
		{
			strategy = new TextComposer();
		}
		else if (ConfigStrings.key.equals(decodeLiteral("")))
		{
			strategy = new ReportBuilder();
		}
		else if (ConfigStrings.key.equals(decodeLiteral("")))
		{
			strategy = new TextAssembler();
		}
		else if (ConfigStrings.key.equals(decodeLiteral("")))
			strategy = new ConcatBuilder();
		// Takes the connection field from a new ConnectionFactory. This instance uses that one
		// connection for every later call.
		this.connection = new ConnectionFactory(decodeLiteral("")).connection;
	}

	/**
	 * <code >queryColumns()</code >
	 * 执行SQL语句，按列返回各列的非空字段值
	 * @param query SQL语句的后半部分。
	 * @return <code>Vector</code > 每列一个Vector；执行失败时可能为null。
	 */

	public Vector queryColumns(String query) {
		// Stays null if createStatement or executeQuery fails. The caller then gets null, and
		// queryTransposed throws on it.
		Vector summary = null;
		try
		{
			// A scroll-insensitive type is needed because each column pass calls beforeFirst. A
			// forward-only result set would reject that.
			Statement statement =
				connection.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String param = query;
			// The final text is a decoded prefix followed by query unchanged.
			ResultSet result = statement.executeQuery(new StringBuffer().append(decodeLiteral("")).append(param).toString());
			// Created only after the query succeeds. A failure during the column passes returns
			// the columns gathered so far.
			summary = new Vector();
			// JDBC columns count from 1, so the bound is count + 1. For 3 columns, i runs 1, 2, 3.
			for (int i = 1; i < result.getMetaData().getColumnCount() + 1; i++)
			{
				// A fresh Vector per column. For rows (a1,b1), (a2,null) the result is
				// [[a1,a2],[b1]], so columns can differ in length when nulls are skipped.
				Vector fields = new Vector();
				// Enumerate each field, and add it to field set.
				result.beforeFirst();
				// Each column pass reads the whole result set again.
				while (result.next())
				{
					// Null cells are dropped. That shortens the column and breaks the link between
					// a value's position and its row.
					if (result.getString(i) != null)
					{
						fields.addElement(result.getString(i));
					}
				}

				// Add column to it's summary.
				summary.addElement(fields);
			}
		}
		catch (SQLException e)
		{
			// Only printed. The method still returns whatever summary holds.
			e.printStackTrace();
		}
		// Return SQL column values.
		return summary;
	}

	/**
	 * <code>queryRows()</code>
	 * 执行SQL语句，依次返回所有列的非空字段值（平铺在一个Vector中）
	 * @param <code>sqlSelect</code> SQL语句的后半部分
	 * @return <code>Vector</code> 字段值；执行失败时可能为null。
	 */
	public Vector queryRows(String sqlSelect)
	{
		// Holds the same columns Vector once per pass and is not returned.
		Vector columnRows = null;
		Vector columns = null;
		ResultSet rows;
		try
		{
			// Create SQL statement, and execute it.
			Statement statement =
				connection.createStatement(
					java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
					java.sql.ResultSet.CONCUR_UPDATABLE);
			String sqlStatement = sqlSelect;
			rows = statement.executeQuery(new StringBuffer().append(decodeLiteral("")).append(sqlStatement).toString());

			// Both are created after the query runs. A failed query returns null.
			columnRows = new Vector();
			columns = new Vector();

			// The mode check ends the column loop as soon as mode is not 0, even partway through.
			for (int j = 1; j < rows.getMetaData().getColumnCount() + 1 && mode == 0; j++)
			{
				// Enumerate each field, and add it to field set.
				rows.beforeFirst();

				while (rows.next())
				{
					if (rows.getString(j) != null)
					{
						columns.addElement(rows.getString(j));
					}
				}

				// columns is one shared Vector, so every pass appends to it. Rows (a1,b1), (a2,b2)
				// give the flat [a1,a2,b1,b2].
				columnRows.addElement(columns);
			}

		} catch (SQLException e)
		{
			e.printStackTrace();
		}

		// Returns the flat list of non-null values in column order.
		return columns;
	}

	/**
	 * <code>queryTransposed()</code>
	 *使用转置矩阵算法通过添加一个转置数据行Vector向量<code>queryColumns()</code>转换行和列
	 * @param <code>sqlSelect</code> 字段名和值的SQL语句。
	 * @return <code>Vector</code> 转置摘要Vector向量包含字段名和值。
	 */
	public Vector queryTransposed(String param)
	{
		// The row count comes from the first column's size, so an empty or null summary throws
		// before any row is built.
		Vector summary = this.queryColumns(param);
		Vector tranposed = new Vector();
		Vector sub = null;
		int x = 0;
		// x stays 0, so the first column sets how many rows are produced. A later column shorter
		// than the first, from skipped nulls, throws ArrayIndexOutOfBoundsException.
		for (int y = 0; y < ((Vector) summary.elementAt(x)).size(); y++)
		{
			sub = new Vector();
			// With mode not 0 each output row is an empty Vector, but there is still one per value
			// of the first column.
			if (mode == 0)
				for (int a = 0; a < summary.size() && mode == 0; a++)
				{
					// Takes the y-th value of column a. For [[a1,a2],[b1,b2]] row y = 1 is
					// [a2,b2].
					sub.addElement(((Vector) summary.elementAt(a)).elementAt(y));
				}
			tranposed.addElement(sub);

		}

		// Return SQL column names and values.
		return tranposed;
	}

	/**
	 * <code>queryFirstValue()</code>
	 *执行由两个参数拼成的SQL语句，返回遍历所有列后最后读到的非空字段值
	 * @param <code>columns</code> SQL语句的第一部分
	 * @param <code>columna</code> SQL语句的第二部分
	 * @return <code>String</code>字段值，无值时为null。
	 */
	public String queryFirstValue(String columns, String columna)
	{
		ResultSet result;
		// Stays null when the query fails or every cell is null.
		String firstValue = null;
		try
		{
			Statement statement =
				connection.createStatement(
					java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
					java.sql.ResultSet.CONCUR_UPDATABLE);
                        String param= columns;
                        String indexValue= columna;
			// The statement is decoded prefix, then columns, then a decoded middle piece, then
			// columna. The trailing append adds nothing.
			result = statement.executeQuery(new StringBuffer().append(decodeLiteral("")).append(param).append(decodeLiteral("")).append(
					indexValue).append("").toString());

			// Every column and row is scanned, not just the first.
			for (int j = 1; j < result.getMetaData().getColumnCount() + 1 && mode == 0; j++)
			{
				// Enumerate each field.
				result.beforeFirst();

				while (result.next())
				{
					if (result.getString(j) != null)
					{
						// Each non-null cell overwrites the previous one, so the result is the
						// last non-null value of the last column that has one. With columns [x,y]
						// and [null,null] it is y.
						firstValue = result.getString(j);
					}
				}
			}
		} catch (SQLException e)
		{
			e.printStackTrace();
		}

		// null means no non-null cell was read or the query failed.
		return firstValue;
	}

	/**
	 * 执行SQL语句，返回遍历所有列后最后读到的非空字段值
	 */
	public String queryScalar(String param)
	{
		ResultSet result;
		// Same scan as queryFirstValue, applied to a decoded prefix plus param.
		String firstValue = null;
		try
		{
			Statement statement =
				connection.createStatement(
					java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
					java.sql.ResultSet.CONCUR_UPDATABLE);
                        
			// The trailing append("") adds nothing. The prefix is the only fixed text.
			result = statement.executeQuery(new StringBuffer().append(decodeLiteral("")).append(param).append("").toString());

			for (int j = 1; j < result.getMetaData().getColumnCount() + 1 && mode == 0; j++)
			{
				// Enumerate each field.
				result.beforeFirst();

				while (result.next())
				{
					if (result.getString(j) != null)
					{
						// Later cells overwrite earlier ones, so with rows (p,q), (r,null) the
						// result is q.
						firstValue = result.getString(j);
					}
				}

			}
		} catch (SQLException e)
		{
			e.printStackTrace();
		}

		return firstValue;
	}

	/**
	 * <code >executeStatement()</code >
	 * 执行传入的SQL insert，update，delete语句 
	 * @param <code>sqlString</code > 要执行的SQL语句
	 */
	public void executeStatement(String sqlString)
	{
		// The scrollable, updatable type is requested here too, though only executeUpdate is used.
		Statement statement = null;
		try
		{
			statement = connection.createStatement(
					java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
					java.sql.ResultSet.CONCUR_UPDATABLE);
			// The update count is thrown away, and failures are only printed. Use
			// executeUpdateCount when the count is needed.
			statement.executeUpdate(sqlString);
		} catch (SQLException sqle)
		{
			sqle.printStackTrace();

		}

	}

	/**
	 * <code >queryNonEmptyValues()</code >
	 * 返回一个SQL语句所有列中非空的字段值
	 * @param <code>sqlStatement</code > SQL语句。
	 * @return <code>Vector</code > 字段值。
	 */

	public Vector queryNonEmptyValues(String sqlStatement)
	{
		ResultSet result = null;
		Vector summary = new Vector();

		try
		{
			// A null statement skips the query and returns the empty Vector.
			if (sqlStatement != null)
			{

				Statement statement =
					connection.createStatement(
						java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
						java.sql.ResultSet.CONCUR_UPDATABLE);

				String param = sqlStatement;
				// Runs the caller's text exactly as given, with no decoded prefix.
				result = statement.executeQuery(param);

				// Loop through all SQL columns in table.
				for (int j = 1; j < result.getMetaData().getColumnCount() + 1 && mode == 0; j++)
				{
					// Enumerate each field, and add it to field set.
					result.beforeFirst();

					while (result.next())
					{
						// Drops empty strings as well as nulls. Rows (a,""), (null,b) give [a,b].
						if (result.getString(j) != null
							&& !result.getString(j).equals(""))
						{
							summary.addElement(result.getString(j));
						}
					}

				}
			}

		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}

		return summary;
	}

	/**
	 * <code >queryRowsPadded()</code >
	 *返回所有列的字段值，null值以空字符串代替；结果集没有行时每列补一个空字符串
	 * @param <code>rowsPadded</code > SQL语句。
	 * @return <code>Vector</code > 字段值。
	 */
	public Vector queryRowsPadded(String rowsPadded)
	{

		ResultSet result = null;
		Vector summary = new Vector();
		try
		{
			String param = "", sqlStatement = "";
			if (rowsPadded != null)
			{
				sqlStatement = rowsPadded;
				Statement statement =
					connection.createStatement(
						java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
						java.sql.ResultSet.CONCUR_UPDATABLE);

				param = sqlStatement;
				result = statement.executeQuery(param);
				// Set once any row is seen and never reset, so padding happens only when the
				// result set has no rows at all.
				boolean resultHasRows = false;
				for (int j = 1;
					j < result.getMetaData().getColumnCount() + 1 && mode == 0;
					j++)
				{

					// Enumerate each field, and add it to field set.
					result.beforeFirst();

					while (result.next())
					{
						// Every cell yields one entry, with null turned into "", so each column
						// adds exactly one value per row.
						if (result.getString(j) != null)
						{
							summary.addElement(result.getString(j));
						}
						else
						{
							summary.addElement("");
						}
						// Any row at all counts, even one whose cells are all null.
						resultHasRows = true;
					}

					//If no rows, add one empty entry
					if(!resultHasRows)
					{
						// With no rows, each column adds one "", so a 3-column empty result gives
						// ["","",""].
						summary.addElement("");
					}//EndIf

				}//EndFor

			}//EndIf

		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}

		return summary;
	}

	/**
	 * 由四个参数拼成SQL语句，返回所有列的非空字段值；任一参数为null时返回空Vector
	 */
	public Vector queryFiltered(String param1, String param2, String param3, String param4)
	{
		Vector summary = new Vector();
		// The null check comes before any SQL is built, so a null argument never reaches the
		// database.
		if (param1 == null || param2 == null || param3 == null || param4 == null)
			return summary;
		try
		{
			Statement statement =
				connection.createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			// The statement takes param2 first, then param1, then param3, then param4, each after
			// a decoded literal.
			ResultSet result = statement.executeQuery(new StringBuffer().append(decodeLiteral("")).append(param2)
					.append(decodeLiteral("")).append(param1).append(decodeLiteral("")).append(param3)
					.append(decodeLiteral("")).append(param4).append("").toString());
			for (int j = 1; j < result.getMetaData().getColumnCount() + 1 && mode == 0; j++)
			{
				result.beforeFirst();
				while (result.next())
				{
					if (result.getString(j) != null)
					{
						summary.addElement(result.getString(j));
					}
				}
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return summary;
	}

	/**
	 * 同queryFiltered()，但null值以空字符串代替；没有非空值时每列补一个空字符串
	 */
	public Vector queryFilteredPadded(String param1, String param2, String param3, String param4)
	{
		Vector summary = new Vector();
		if (param1 == null || param2 == null || param3 == null || param4 == null)
			return summary;
		try
		{
			Statement statement =
				connection.createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			ResultSet result = statement.executeQuery(new StringBuffer().append(decodeLiteral("")).append(param2)
					.append(decodeLiteral("")).append(param1).append(decodeLiteral("")).append(param3)
					.append(decodeLiteral("")).append(param4).append("").toString());
			// Set only by a non-null value and never reset between columns. Padding therefore
			// stops after the first column that has one.
			boolean resultHasRows = false;
			for (int j = 1; j < result.getMetaData().getColumnCount() + 1 && mode == 0; j++)
			{
				result.beforeFirst();
				while (result.next())
				{
					if (result.getString(j) != null)
					{
						summary.addElement(result.getString(j));
						// For columns [null,null] and [v,null] the result is ["","","","v",""].
						// The first column gets two blanks plus a pad, and the second gets no pad.
						resultHasRows = true;
					}
					else
					{
						summary.addElement("");
					}
				}
				// Once any earlier column has produced a real value, an all-null column gets no
				// extra entry.
				if (!resultHasRows)
				{
					summary.addElement("");
				}
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return summary;
	}

	/**
	 * 由三个参数拼成SQL语句，返回所有列的字段值，null值以空字符串代替；任一参数为null时返回空Vector
	 */
	public Vector queryMatching(String param1, String param2, String param3)
	{
		Vector summary = new Vector();
		if (param1 == null || param2 == null || param3 == null)
			return summary;
		try
		{
			Statement statement =
				connection.createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			// param2 appears twice in the statement: between the first two decoded pieces and
			// again after param1's piece.
			ResultSet result = statement.executeQuery(new StringBuffer().append(decodeLiteral(""))
					.append(param2).append(decodeLiteral("")).append(param1).append(decodeLiteral("")).append(param2)
					.append(decodeLiteral("")).append(param3).append(decodeLiteral("")).toString());
			for (int j = 1; j < result.getMetaData().getColumnCount() + 1 && mode == 0; j++)
			{
				result.beforeFirst();
				while (result.next())
				{
					if (result.getString(j) != null)
					{
						// Nulls become "", so each column adds one entry per row.
						summary.addElement(result.getString(j));
					}
					else
					{
						summary.addElement("");
					}
				}
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return summary;
	}

	/**
	 * 执行SQL语句，返回所有列的非空字段值
	 */
	public Vector queryValues(String sqlStatement)
	{
		// A null statement returns the empty Vector without touching the connection.
		Vector summary = new Vector();
		if (sqlStatement != null)
		{
			try
			{
				Statement statement =
					connection.createStatement(
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);
				// Runs the text unchanged. Unlike queryNonEmptyValues, empty strings are kept and
				// only nulls are dropped.
				ResultSet result = statement.executeQuery(sqlStatement);
				for (int j = 1; j < result.getMetaData().getColumnCount() + 1 && mode == 0; j++)
				{
					result.beforeFirst();
					while (result.next())
					{
						if (result.getString(j) != null)
						{
							summary.addElement(result.getString(j));
						}
					}
				}
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
		}
		return summary;
	}

	/**
	 * 执行SQL语句，按行返回字段值，null和空值以空字符串代替
	 */
	public Vector queryRowVectors(String sqlStatement)
	{
		// One inner Vector per row, with every column present.
		Vector rows = new Vector();
		if (sqlStatement != null)
		{
			try
			{
				// A default forward-only statement is enough here, since each row is read once and
				// beforeFirst is never called. mode is not checked in this method.
				ResultSet result = connection.createStatement().executeQuery(sqlStatement);
				ResultSetMetaData metaData = result.getMetaData();
				while (result.next())
				{
					Vector row = new Vector();
					for (int i = 1; i <= metaData.getColumnCount(); i++)
					{
						String value = result.getString(i);
						// Null and empty cells both become "". Row (a,null,"") gives [a,"",""].
						if (result.getString(i) == null)
						{
							row.addElement("");
						}
						else if (!result.getString(i).equals(""))
						{
							row.addElement(value);
						}
						else
						{
							row.addElement("");
						}
					}
					rows.addElement(row);
				}
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
		}
		return rows;
	}

	/**
	 * 由四个参数拼成SQL语句，按行依次返回所有字段值（平铺），null和空值以占位值代替；任一参数为null时返回空Vector
	 */
	public Vector queryFilteredRows(String param1, String param2, String param3, String param4)
	{
		Vector summary = new Vector();
		// Built before the null check. StringBuffer writes a null argument as the text null, but
		// the method returns before that text is run.
		String sqlStatement = new StringBuffer().append(decodeLiteral("")).append(param2).append(decodeLiteral("")).append(param1)
				.append(decodeLiteral("")).append(param3).append(decodeLiteral("")).append(param4)
				.append("").toString();
		// Any null argument returns the empty Vector.
		if (param1 == null || param2 == null || param3 == null || param4 == null)
			return summary;
		try
		{
			ResultSet result = connection.createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE).executeQuery(sqlStatement);
			ResultSetMetaData metaData = result.getMetaData();
			// The mode check is done per row, so a row already started is always completed.
			while (result.next() && mode == 0)
			{
				for (int i = 1; i <= metaData.getColumnCount(); i++)
				{
					String value = result.getString(i);
					if (result.getString(i) == null)
					{
						summary.addElement(decodeLiteral(""));
					}
					else if (!result.getString(i).equals(""))
					{
						summary.addElement(value);
					}
					else
					{
						summary.addElement(decodeLiteral(""));
					}
				}
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return summary;
	}

	/*
	 * 以下方法由策略生成SQL语句，并通过queryPagedRows()读取结果行
	 */

	public Vector queryByCriteriaA(
		String param,
		String filter,
		String filterName,
		String filterValue,
		String orderBy,
		String orderName)
	{

                // Every wrapper from here on passes its arguments to the strategy builder of the
                // same kind and sends the returned SQL to queryPagedRows. The result is that
                // method's row Vectors, and the connection is closed afterwards.
                String sqlStatement = strategy.buildCriteriaA(param, filter, filterName, filterValue, orderBy, orderName);
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	/**
	 * A null strategy, when no key matched in the constructor, throws NullPointerException at the
	 * builder call in this and every similar wrapper.
	 */
	public Vector queryByCriteriaB(
		String sqlSelect,
		String filterName,
		String filterValue,
		String orderCol,
		String filterOrder,
		String orderValue)
	{

		// The arguments go to the builder in the order they were received.
		String sqlStatement = strategy.buildCriteriaB(sqlSelect, filterName, filterValue,
						orderCol, filterOrder, orderValue);
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public java.util.Vector queryByCriteriaC(
		String sqlSelect,
		String orderRange,
		String filterName,
		String filterAsc,
		String filterCol,
		String filterDesc)
	{

		String sqlStatement = strategy.buildCriteriaC(sqlSelect, orderRange,
							filterName, filterAsc, filterCol, filterDesc);
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public Vector queryByKeyB(
		String sqlSelect,
		String filterValue,
		String orderCol)
	{
		String sqlStatement = strategy.buildKeyB(sqlSelect, filterValue, orderCol);
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public Vector queryByKeyC(String sqlSelect, String filterValue, String orderCol)
	{
		String sqlStatement = strategy.buildKeyC(sqlSelect, filterValue, orderCol);
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public Vector queryByKeyD(
		String sqlSelect,
		String filterValue,
		String orderCol)
	{
		
		String sqlStatement = strategy.buildKeyD(sqlSelect, filterValue, orderCol);
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public Vector queryOrders(String sqlSelect)
	{
                String sqlStatement = strategy.buildOrders(sqlSelect);
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public Vector queryGroups(String sqlSelect)
	{
                String sqlStatement = strategy.buildGroups(sqlSelect);
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public Vector queryFilters(String params)
	{
                String sqlStatement = strategy.buildFilters(params);
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public Vector queryLimits(String params)
	{

		String sqlStatement = strategy.buildLimits(params);
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public Vector queryOffsets(String sqlSelect)
	{
                String sqlStatement = strategy.buildOffsets(sqlSelect);
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public Vector queryHavings(String sqlSelect)
	{

                String sqlStatement = strategy.buildHavings(sqlSelect);
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public Vector queryUnions(String parameter)
	{
                String sqlStatement = strategy.buildUnions(parameter);
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public Vector queryJoins(String sqlSelect)
	{
                String sqlStatement = strategy.buildJoins(sqlSelect);
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public Vector queryAliases(String sqlSelect)
	{
                String sqlStatement = strategy.buildAliases(sqlSelect);
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public Vector queryFromVector(Vector queryRows)
	{
                String sqlStatement = strategy.buildFromVector(queryRows);
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public Vector queryTables(String sqlSelect)
	{
                String sqlStatement = strategy.buildTables(sqlSelect);
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public Vector queryViews(String sqlSelect)
	{
                String sqlStatement = strategy.buildViews(sqlSelect);
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public Vector queryIndexes(String sqlSelect)
	{
                String sqlStatement = strategy.buildIndexes(sqlSelect);
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public Vector queryProcedures(String sqlSelect)
	{

                String sqlStatement = strategy.buildProcedures(sqlSelect);
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public Vector queryTriggers(String sqlSelect)
	{
                String sqlStatement = strategy.buildTriggers(sqlSelect);
		Vector summary = queryPagedRows(sqlStatement);

		return summary;
	}

	public Vector queryConstraints(String sqlSelect)
	{
                String sqlStatement = strategy.buildConstraints(sqlSelect);
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public Vector queryByPair(String parameter, String format)
	{
                String sqlStatement = strategy.buildPair(parameter, format);
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}
	
	public Vector queryByPairReversed(String parameter, String format)
	{
                // The arguments are swapped: the builder receives format first and parameter
                // second.
                String sqlStatement = strategy.buildPairReversed(format, parameter);
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public Vector queryByPairAlt(String dataParameter, String dataFormat)
	{
                // Also swapped: dataFormat is passed before dataParameter.
                String sqlStatement = strategy.buildPairAlt(dataFormat, dataParameter);
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public Vector queryMatrixA(
		Vector dataParameter,
		Vector dataColumn,
		String dataFormat)
	{
                String sqlStatement = strategy.buildMatrixA(dataParameter, dataColumn, dataFormat);
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public Vector queryMatrixB(
		Vector dataParameter,
		Vector dataColumn,
		String dataFormat)
	{
                String sqlStatement = strategy.buildMatrixB(dataParameter, dataColumn, dataFormat);
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public Vector queryMatrixC(
		Vector dataParameter,
		Vector dataColumn,
		String dataFormat)
	{
                String sqlStatement = strategy.buildMatrixC(dataParameter, dataColumn, dataFormat);
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public Vector queryListing(String sqlSelect)
	{
                String sqlStatement = strategy.buildListing(sqlSelect);
		Vector summary = queryPagedRows(sqlStatement);

		return summary;
	}

	/**
	 * <code >queryRecords()</code >
	 * 将查询结果的每一行映射为以列名为键的Properties
	 * @param <code>sqlSelect</code > SQL语句。
	 * @return <code>Vector</code > Properties的列表。
	 */
	public Vector queryRecords(String sqlSelect)
	{
		// The table name, which sets the Properties keys, is a fixed decoded literal. Only the
		// SELECT text comes from the caller.
		return this.mapRowsToProperties(
				decodeLiteral(""),
				sqlSelect);
	}

	public Vector queryDefaultRows()
	{
                // Takes no input, so the whole statement comes from the strategy.
                String sqlStatement = strategy.buildDefaultRows();
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public Vector queryByPairBasic(String param, String value)
	{
                String sqlStatement = strategy.buildPairBasic(param, value);
		Vector summary = queryPagedRows(sqlStatement);

		return summary;
	}

	public Vector queryAll()
	{
                String sqlStatement = strategy.buildAll();
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;		
	}

	public Vector queryCount()
	{
                String sqlStatement = strategy.buildCount();
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public Vector queryByVector(Vector sqlParams)
	{
             String sqlStatement = strategy.buildByVector(sqlParams);
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public Vector queryFromVectorAlt(Vector params)
	{
             String sqlStatement = strategy.buildFromVectorAlt(params);
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public Vector queryMetadata(String sqlSelect)
	{
                String sqlStatement = strategy.buildMetadata(sqlSelect);
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public Vector queryStatus()
	{
                String sqlStatement = strategy.buildStatus();
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public Vector queryByRows(Vector param)
	{
                String sqlStatement = strategy.buildByRows(param);
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public Vector querySummary()
	{
                String sqlStatement = strategy.buildSummary();
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public Vector queryBetween(
			Vector param,
			String param2,
			String param3)

	{
                String sqlStatement = strategy.buildBetween(param, param2, param3);
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public Vector queryBetweenAlt(Vector param, String param2, String param3)

	{
               String sqlStatement = strategy.buildBetweenAlt(param, param2, param3);
		Vector summary = queryPagedRows(sqlStatement);
		
		return summary;
	}

	public Vector queryWhere(Vector sqlParamater, String fieldName)

	{
	String sqlStatement = strategy.buildWhere(sqlParamater, fieldName);
		Vector summary = queryPagedRows(sqlStatement);
	
		return summary;
	}

	/**
	 * <code >queryColumnsByIndex()</code >
	 * 按列返回字段值，null和空值以占位值代替
	 * @return <code>Vector</code > 每列一个Vector。
	 * @param <code>query</code > SQL语句。
	 */
	public Vector queryColumnsByIndex(String query)
	{
		ResultSet r;
		Vector vector = new Vector();
		Statement statement = null;
		if (query != null)
		{
			try
			{
				statement = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);
				r = statement.executeQuery(query);
				ResultSetMetaData rsmd = r.getMetaData();
				//Traverse through each column
				for (int a = 1; a <= rsmd.getColumnCount(); a++)
				{
					r.beforeFirst();
					Vector v = new Vector();
					while (r.next())
					{
						String value = r.getString(a);
						if (r.getString(a) == null)
						{
							v.addElement(decodeLiteral(""));
						}
						else if (!r.getString(a).equals(""))
						{
							v.addElement(value);
						}//EndIf
						else
						{
							v.addElement(decodeLiteral(""));
						}//EndElse
					}
					//Add vector of data to a vector
					vector.addElement(v);

				}// EndFor
			}//EndTry
			catch (SQLException sqle)
			{
				sqle.printStackTrace();
			}

		}//EndIf
		return vector;
	}

	/**
	 * <code >queryPagedRows()</code >
	 *以流式方式执行SQL语句，按行返回字段值；null和空值以占位值代替。
	 *结果集没有行时返回一个全为占位值的行。执行后关闭连接。
	 * @param <code>sqlStatement</code > SQL语句。
	 */
	public Vector queryPagedRows( String sqlStatement)
	{
		// The initial capacities only presize the Vectors and do not limit how many rows are read.
		Vector chunk = new Vector(100);
		// Holds rows 1 to 5999 in the order they are read.
		Vector rows = new Vector(600);
		// Holds row 6000 and every row after it until they are appended at the end.
		Vector overflowRows = new Vector(600);
		if (sqlStatement != null)
		{
			try
			{
				// Forward-only and read-only, since each row is read once and never revisited.
				Statement statement =
					connection.createStatement(
						ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
                                // Integer.MIN_VALUE is passed as a driver-specific streaming hint.
                                // A driver that rejects a negative fetch size throws SQLException
                                // here, which returns the empty rows Vector.
                                statement.setFetchSize(Integer.MIN_VALUE);
				ResultSet resultSet = statement.executeQuery(sqlStatement);
				ResultSetMetaData metaData = resultSet.getMetaData();

                                int rowsRead = 0;

				boolean resultsToDisplay = false;
				while (resultSet.next())
				{
					//There is a row in the result set
					 resultsToDisplay = true;

					for(int i=1;i<=metaData.getColumnCount();i++)
					{
						// A failure on one cell is printed and that cell is skipped, so that row
						// comes out shorter than the column count.
						try
						{
							String data = resultSet.getString(i);
							if (data == null)
							{
								// Null and empty cells both get the same decoded placeholder, so
								// callers cannot tell them apart.
								chunk.addElement(decodeLiteral(""));
							}
							else if (!data.equals(""))
							{
								chunk.addElement(data);
							}//EndIf
							else
							{
								chunk.addElement(decodeLiteral(""));
							}//EndElse
						}
						catch(Exception e)
						{
                                                        e.printStackTrace();
						}
					}

					// Counts rows from 1, so the 6000th row is the first to reach the overflow
					// branch.
					rowsRead++;
					
					// 从第6000行起的行先放入溢出列表，最后再追加到结果中
					if(rowsRead>=6000)
					{
						overflowRows.addElement(chunk);
					}//EndIf
					else
					{
						rows.addElement(chunk);
					}
					chunk = new Vector();
				}
				// Restores one list in the original read order.
				rows.addAll(overflowRows);
				
				// An empty result still yields one row of placeholders, one per column, so callers
				// always get at least one row after a successful query.
				if(!resultsToDisplay)
				{
					//Result set has no rows, so add a blank row.
					for(int i=1;i<=metaData.getColumnCount();i++)
					{
						chunk.addElement(decodeLiteral(""));
					}
					rows.addElement(chunk);

				}
				// Runs only on success. After an SQLException the result set and connection are
				// left open.
				resultSet.close();
				// Closes the instance's only connection. Any later query on this instance runs
				// against a closed connection, so getColumnNames must run before this, as
				// mapRowsToProperties does.
				connection.close();
				return rows;
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}

		}//End SQL Statement
		// Reached when sqlStatement is null or the query failed. rows then holds whatever was
		// added before the failure.
		return rows;

	}

	public static void main(String[] args)
	{
		// Sample run: one decoded value in a Vector is passed to queryFromVector through a newly
		// connected helper.
		Vector columns = new Vector();
		columns.addElement(decodeLiteral(""));
		DatabaseHelper helper =
			new DatabaseHelper(decodeLiteral(""));
		// Goes through queryPagedRows, so the helper's connection is closed afterwards.
		Vector columnsOut = helper.queryFromVector(columns);
		System.out.println(new StringBuffer().append(decodeLiteral("")).append(columnsOut).toString());

	}

	/**
	 * <code >transposeRows()</code >
	 * 使用转置矩阵算法转换行和列
	 * @param <code>queryColumns</code > 按列组织的字段值。
	 * @return <code>Vector</code > 转置后的Vector。
	 */
	public Vector transposeRows(Vector queryColumns)
	{
		// Works on the caller's Vector directly and reads it without changing it.
		Vector summary = queryColumns;
		Vector tranposed = new Vector();
                 Vector subRows ;
		int x = 0; //默认引用索引第一列.
		// As in queryTransposed, the first column sets the row count. An empty input or a shorter
		// later column throws.
		for (int y = 0; y < ((Vector) summary.elementAt(x)).size(); y++)
		{
			subRows = new Vector();
			if (mode == 0)
				for (int a = 0; a < summary.size(); a++)
				{
					subRows.addElement(
						((Vector) summary.elementAt(a)).elementAt(y));
				}
			tranposed.addElement(subRows);

		}

		return tranposed;
	}
	/**
	 * <code >executeUpdateCount()</code >
	 * @param <code>sqlIndex</code > SQL Statement that will update the resultset
	 * @return <code>int</code > 执行更新的结果计数
	 */
	public int executeUpdateCount(String sqlIndex)
	{
		// Returns 0 for a null statement, for a failure, and for a statement that touched no rows,
		// so these cases look the same.
		int result = 0;
		if (sqlIndex != null)
		{
			try
			{
                              Statement statement = null;
                                
				statement = connection.createStatement();
                                
				// executeUpdate returns the driver's count of affected rows.
				result = statement.executeUpdate(sqlIndex);
			}
			catch (SQLException sqle)
			{
				sqle.printStackTrace();
			}

		}
		return result;

	}
	/**
	 * <code >insertValues()</code >
	 * 将表名与转义后的值拼成SQL语句并执行
	 * @return <code>int</code > 执行更新的结果计数
	 * @param <code>table</code > 表名
	 * @param <code>parameterVector</code > 要插入的值
	 * */
	public int insertValues(String table, Vector  parameterVector)
	{
		int resultCounter = 0;
		try
		{
			Statement statement = connection.createStatement();
			// Reset first, so a previous call's list does not carry over into this statement.
			sqlBuffer = "";
			for(int valueCounter=0; valueCounter<parameterVector.size();valueCounter++)
			{
				String value = parameterVector.elementAt(valueCounter).toString();
				// Each value is passed through escapeValue before it is appended. A null element
				// throws NullPointerException, which the catch below turns into a return of 0.
				sqlBuffer = new StringBuffer().append(sqlBuffer).append("").append(escapeValue(value)).append("").toString();
				// A decoded separator goes between values but not after the last one, so [a,b,c]
				// gives a, separator, b, separator, c.
				if (valueCounter != parameterVector.size() - 1)
					sqlBuffer = new StringBuffer().append(sqlBuffer).append(decodeLiteral("")).toString();

			}//EndFor

			// Execute the SQL statement.
			String insertData=sqlBuffer;
			// The statement is decoded piece, table, decoded piece, value list, decoded piece. A
			// null table is written as the text null by StringBuffer.
			resultCounter = statement.executeUpdate(
				new StringBuffer().append(decodeLiteral("")).append(table).append(decodeLiteral("")).append(insertData).append(decodeLiteral("")).toString());
		}// EndTry
		catch (SQLException sql)
		{
			sql.printStackTrace();
		}
		catch (NullPointerException ex)
		{
			ex.printStackTrace();
		}// End Error Catch.

		return resultCounter;

	}

	/**
	 * <code >insertRowValues()</code >
	 * 将表名、列名和转义后的值拼成SQL语句并执行
	 * @return <code>int</code > 执行更新的结果计数
	 * @param <code>table</code > 表名
	 * @param <code>parameterVector</code > 列名
	 * @param <code>rows</code > 值
	 * */
	public int insertRowValues(String table, Vector parameterVector, Vector rows)
	{
		int resultCounter = 0;
	
		try
		{
			Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			// rows supplies the values and parameterVector supplies the column names. Both lists
			// are joined the same way.
			sqlBuffer = "";
			for (int valueCounter = 0; valueCounter < rows.size(); valueCounter++)
			{
				String value = rows.elementAt(valueCounter).toString();
				sqlBuffer =
					new StringBuffer().append(sqlBuffer).append("").append(escapeValue(value)).append("").toString();

				if (valueCounter != rows.size() - 1)
					sqlBuffer =
						new StringBuffer().append(sqlBuffer).append(decodeLiteral("")).toString();
			}
			// Column names are appended as given, without escapeValue. Only the values are passed
			// through it.
			columnList = "";
			for (int index = 0; index < parameterVector.size(); index++)
			{
				String value = parameterVector.elementAt(index).toString();
				columnList = new StringBuffer().append(columnList).append(value).toString();

				if (index != parameterVector.size() - 1)
					columnList =
						new StringBuffer().append(columnList).append(decodeLiteral("")).toString();
			}
			String insertData = sqlBuffer;
			// Execute the SQL statement.
			String sqlStatement =new StringBuffer().append(decodeLiteral("")).append(table).append(decodeLiteral("")).append(columnList).append(decodeLiteral("")).append(insertData).append(decodeLiteral("")).toString();
			// The column list and the value list are matched only by position, so both Vectors
			// must be in the same order and of the same length.
			resultCounter = statement.executeUpdate(sqlStatement);

		}// EndTry
		catch (SQLException sql)
		{
			sql.printStackTrace();
		}
		catch (NullPointerException ex)
		{
			ex.printStackTrace();
		}// End Error Catch.

		//Return result of execution
		return resultCounter;
	}

	// 按配置处理值中的特殊字符
	private String escapeValue(String value)
	{
		// The replacement runs only for one configured key. For any other key the value goes
		// straight to the split.
		if (ConfigStrings.key.equals(decodeLiteral("")))
		{
			value = value.replaceAll("", "");
		}
		// The split limit equals the value's length, which bounds how many parts can be produced.
		String[] parts = value.split("", value.length());
		// With one part or none, the value is returned unchanged.
		if (parts.length <= 1)
			return value;
		// When the second part is empty, only the first part plus a decoded suffix is kept, and
		// everything after it is dropped.
		if (parts[1].equals(""))
			return new StringBuffer().append(parts[0]).append(decodeLiteral("")).toString();
		return value;
	}

	public void insertDefaultProperties(Properties properties)
	{
		// These three convenience methods supply a fixed decoded table name to insertProperties,
		// updateProperties and executeWithCriteria.
		insertProperties(decodeLiteral(""), properties);
	}

	/**
	 * criteria is passed before assignments, matching the parameter order of updateProperties.
	 */
	public void updateDefaultProperties(Properties criteria, Properties assignments)
	{
		// The int count from updateProperties is dropped.
		updateProperties(decodeLiteral(""), criteria, assignments);
	}

	public void executeDefaultCriteria(Properties properties)
	{
		executeWithCriteria(decodeLiteral(""), properties);
	}

	/**
	 * 将查询结果的每一行映射为以表的列名为键的Properties
	 */
	public Vector mapRowsToProperties(String table, String sqlSelect)
	{
		// One Properties per result row, keyed by the table's column names.
		Vector records = new Vector();
		Properties properties = new Properties();
		// Must run before queryPagedRows, which closes the connection this lookup needs.
		Vector columnNames = getColumnNames(table);
		// An empty result still gives one placeholder row, so the method returns one record of
		// placeholders.
		Vector rows = queryPagedRows(sqlSelect);
		for (int i = 0; i < rows.size(); i++)
		{
			Vector row = (Vector) rows.elementAt(i);
			for (int j = 0; j < columnNames.size(); j++)
			{
				// Row values are matched to names by position. A row shortened by a failed cell
				// throws ArrayIndexOutOfBoundsException here.
				String value = row.elementAt(j).toString();
				properties.put(columnNames.elementAt(j), value);
			}
			records.addElement(properties);
			// A new Properties per row, so records do not share one map.
			properties = new Properties();
		}
		return records;
	}

	/**
	 * 以Properties的键为列名、转义后的值为值拼成SQL语句并执行
	 * @return 执行更新的结果计数
	 */
	public int insertProperties(String table, Properties properties)
	{
		int result = 0;
		// Both shared buffers are cleared so that only this call's keys and values are used.
		sqlBuffer = "";
		columnList = "";
		try
		{
			properties.elements();
			// Follows the Hashtable key order, which is not insertion order. Columns and values
			// stay aligned because the same loop appends both.
			Iterator iterator = properties.keySet().iterator();
			int index = 0;
			while (iterator.hasNext())
			{
				Object key = iterator.next();
				columnList = new StringBuffer().append(columnList).append(key).toString();
				// The separator is skipped only for the key at index size - 1, the last one
				// visited.
				if (index != properties.size() - 1)
					columnList = new StringBuffer().append(columnList).append(decodeLiteral("")).toString();
				Object value = properties.get(key);
				// Values go through escapeValue. Keys are appended as column names without it.
				sqlBuffer = new StringBuffer().append(sqlBuffer).append("").append(escapeValue(value.toString())).append("").toString();
				if (index != properties.size() - 1)
					sqlBuffer = new StringBuffer().append(sqlBuffer).append(decodeLiteral("")).toString();
				index++;
			}
			// The statement is created only after both lists are built, so a null value fails
			// before anything runs.
			Statement statement = connection.createStatement();
			String insertData = sqlBuffer;
			result = statement.executeUpdate(new StringBuffer().append(decodeLiteral("")).append(table)
					.append(decodeLiteral("")).append(columnList).append(decodeLiteral("")).append(insertData).append(decodeLiteral(""))
					.toString());
		}
		catch (SQLException sql)
		{
			sql.printStackTrace();
		}
		catch (NullPointerException ex)
		{
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * 由表名、assignments的键值对和criteria的键值对拼成SQL语句，打印并执行
	 * @return 执行更新的结果计数
	 */
	public int updateProperties(String table, Properties criteria, Properties assignments)
	{
		int result = 0;
		try
		{
			assignments.elements();
			Iterator iterator = assignments.keySet().iterator();
			// Starts with a decoded piece, the table, and another decoded piece. The assignment
			// pairs follow directly.
			String firstPart = new StringBuffer().append(decodeLiteral("")).append(table).append(decodeLiteral("")).toString();
			int index = 0;
			while (iterator.hasNext())
			{
				Object key = iterator.next();
				Object value = assignments.get(key);
				String pair = new StringBuffer().append(key).append(decodeLiteral("")).append(value).append("").toString();
				// Each pair is key, decoded piece, value. A separator is added after every pair
				// except the last.
				if (index == assignments.size() - 1)
					firstPart = new StringBuffer().append(firstPart).append(pair).toString();
				else
					firstPart = new StringBuffer().append(firstPart).append(pair).append(decodeLiteral("")).toString();
				index++;
			}
			criteria.elements();
			Iterator criteriaIterator = criteria.keySet().iterator();
			// The criteria part starts with its own decoded prefix even when criteria is empty.
			String secondPart = decodeLiteral("");
			int criteriaIndex = 0;
			while (criteriaIterator.hasNext())
			{
				Object key = criteriaIterator.next();
				Object value = criteria.get(key);
				String pair = new StringBuffer().append(key).append(decodeLiteral("")).append(value).append("").toString();
				if (criteriaIndex == criteria.size() - 1)
					secondPart = new StringBuffer().append(secondPart).append(pair).toString();
				else
					secondPart = new StringBuffer().append(secondPart).append(pair).append(decodeLiteral("")).toString();
				criteriaIndex++;
			}
			Statement statement = connection.createStatement();
			// A single space joins the assignment part and the criteria part.
			String sqlStatement = new StringBuffer().append(firstPart).append(" ").append(secondPart).toString();
			// The full statement is printed to standard output before it runs.
			System.out.println(sqlStatement);
			result = statement.executeUpdate(sqlStatement);
		}
		catch (SQLException sql)
		{
			sql.printStackTrace();
		}
		catch (NullPointerException ex)
		{
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * 由表名和Properties的键值对拼成SQL语句并执行
	 * @return 表名为null或执行成功时为true，执行失败时为false
	 */
	public boolean executeWithCriteria(String table, Properties properties)
	{
		// properties must not be null. A null map throws here, before the try, and this method
		// does not catch it.
		properties.elements();
		Iterator iterator = properties.keySet().iterator();
		String criteria = decodeLiteral("");
		int index = 0;
		while (iterator.hasNext())
		{
			Object key = iterator.next();
			Object value = properties.get(key);
			String pair = new StringBuffer().append(key).append(decodeLiteral("")).append(value).append("").toString();
			if (index == properties.size() - 1)
				criteria = new StringBuffer().append(criteria).append(pair).toString();
			else
				criteria = new StringBuffer().append(criteria).append(pair).append(decodeLiteral("")).toString();
			index++;
		}
		// A null table returns true without running anything, the same result as a success.
		if (table == null)
			return true;
		try
		{
			// Decoded prefix, table, one space, then the joined criteria pairs.
			String sqlStatement = new StringBuffer().append(decodeLiteral("")).append(table).append(" ")
					.append(criteria).toString();
			connection.createStatement().executeUpdate(sqlStatement);
			return true;
		}
		catch (SQLException sql)
		{
			sql.printStackTrace();
		}
		return false;
	}

	/**
	 * 返回查询结果的所有列名
	 */
	public Vector getColumnNames(String table)
	{
		Vector columnNames = new Vector();
		if (table != null)
		{
			try
			{
				// Only the result's metadata is read. The statement is a decoded prefix followed
				// by table.
				ResultSetMetaData metaData = connection.createStatement()
						.executeQuery(new StringBuffer().append(decodeLiteral(""))
						.append(table).toString()).getMetaData();
				int columnCount = metaData.getColumnCount();
				for (int i = 1; i < columnCount + 1; i++)
				{
					columnNames.addElement(metaData.getColumnName(i));
				}
			}
			catch (SQLException sql)
			{
				sql.printStackTrace();
			}
		}
		return columnNames;
	}

	// 逐字符按固定的5位循环掩码异或解码字符串常量
	private static String decodeLiteral(String encoded)
	{
		// Works on a copy from toCharArray, so the argument string is unchanged.
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int i = 0;
		while (i < length)
		{
			int mask;
			// The mask is chosen by position modulo 5. The character at index 7 uses the same mask
			// as index 2.
			switch (i % 5)
			{
				case 0:
					mask = 106;
					break;
				case 1:
					mask = 51;
					break;
				case 2:
					mask = 6;
					break;
				case 3:
					mask = 39;
					break;
				default:
					mask = 16;
					break;
			}
			// XOR with the same mask reverses itself, so passing a result through this method
			// again gives back the input.
			chars[i] = (char) (chars[i] ^ mask);
			i++;
		}
		return new String(chars);
	}
}
