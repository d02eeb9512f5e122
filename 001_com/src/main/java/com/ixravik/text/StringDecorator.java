package com.ixravik.text;

import java.util.Vector;

/**
 * SQL text for the DatabaseHelper in plain standard SQL. The helper picks this
 * class or one of its subclasses by db.Settings.serverName; the clause setters
 * (buildFrom, buildWhere, buildOrderBy, buildOffset) keep the parts of one SELECT
 * that toSql puts together, the other methods build the clause their name says.
 */
public class StringDecorator implements QueryBuilder {

	protected String table = "", where = "", order = "", offset = "";

	public String toSql() {
		return "SELECT * FROM " + table + (where.equals("") ? "" : " WHERE " + where)
				+ (order.equals("") ? "" : " ORDER BY " + order) + getLimitClause();
	}

	public String quoteIdentifier(String x) {
		return "\"" + x.replace("\"", "\"\"") + "\"";
	}

	public String quoteValue(String x) {
		return "'" + escapeString(x) + "'";
	}

	public String escapeString(String x) {
		return x.replace("'", "''");
	}

	public String trimClause(String x) {
		return "TRIM(" + x + ")";
	}

	public String formatDate(String x) {
		return "CAST(" + x + " AS DATE)";
	}

	public String formatNumber(String x) {
		return "CAST(" + x + " AS DECIMAL(18, 2))";
	}

	public String formatCurrency(String x) {
		return "ROUND(" + x + ", 2)";
	}

	public String formatPercent(String x) {
		return "ROUND(" + x + " * 100, 2)";
	}

	public String formatBoolean(String x) {
		return "CASE WHEN " + x + " THEN 1 ELSE 0 END";
	}

	public String selectColumns(String a, String b, String c, String d, String e, String from) {
		return "SELECT " + a + ", " + b + ", " + c + ", " + d + ", " + e + " FROM " + from;
	}

	public String insertRow(String into, String a, String b, String c, String d, String e) {
		return "INSERT INTO " + into + " VALUES (" + quoteValue(a) + ", " + quoteValue(b) + ", "
				+ quoteValue(c) + ", " + quoteValue(d) + ", " + quoteValue(e) + ")";
	}

	public String updateRow(String into, String column, String value, String column2, String value2, String condition) {
		return "UPDATE " + into + " SET " + column + " = " + quoteValue(value) + ", " + column2 + " = "
				+ quoteValue(value2) + " WHERE " + condition;
	}

	public String joinColumns(Vector cols) {
		String joined = "";
		for (int i = 0; i < cols.size(); i++) {
			joined += (i == 0 ? "" : ", ") + cols.elementAt(i);
		}
		return joined;
	}

	public String getTableName() {
		return table;
	}

	public String getWhereClause() {
		return where;
	}

	public String getOrderClause() {
		return order;
	}

	public String buildEquals(String left, String right) {
		return buildCondition(left, right, "=");
	}

	public String buildLike(String expr, String pattern) {
		return expr + " LIKE " + quoteValue(pattern);
	}

	public String buildGreater(String left, String right) {
		return buildCondition(left, right, ">");
	}

	public String buildLess(String left, String right) {
		return buildCondition(left, right, "<");
	}

	public String buildIn(Vector values, String column, String dataType) {
		return column + " IN (" + buildValues(values, dataType) + ")";
	}

	public String buildNotIn(Vector values, String column, String dataType) {
		return column + " NOT IN (" + buildValues(values, dataType) + ")";
	}

	// Quotes each value unless the data type is numeric.
	private String buildValues(Vector values, String dataType) {
		Vector items = new Vector();
		boolean numeric = dataType.matches("(?i).*(INT|NUM|DEC|DOUBLE|FLOAT|REAL).*");
		for (int i = 0; i < values.size(); i++) {
			items.addElement(numeric ? values.elementAt(i).toString() : quoteValue(values.elementAt(i).toString()));
		}
		return joinColumns(items);
	}

	public String buildGroupBy(Vector columns, String from) {
		return "SELECT " + joinColumns(columns) + ", COUNT(*) FROM " + from + " GROUP BY " + joinColumns(columns);
	}

	public String buildOrderBy(Vector cols) {
		order = joinColumns(cols);
		return toSql();
	}

	public String getLimitClause() {
		return offset.equals("") ? "" : " OFFSET " + offset + " ROWS";
	}

	public String buildBetween(String column, String low, String high) {
		return column + " BETWEEN " + quoteValue(low) + " AND " + quoteValue(high);
	}

	public String buildCondition(String left, String right, String operator) {
		return left + " " + operator + " " + quoteValue(right);
	}

	public String buildRange(String column, String min, String max) {
		return buildCondition(column, min, ">=") + " AND " + buildCondition(column, max, "<=");
	}

	public String buildSelectList(Vector items) {
		return "SELECT " + joinColumns(items);
	}

	public String buildSubquery(Vector columns, String from, String condition) {
		return "(SELECT " + joinColumns(columns) + " FROM " + from + " WHERE " + condition + ")";
	}

	public String buildJoinOn(Vector left, Vector right, String joinType) {
		String on = "";
		for (int i = 0; i < left.size(); i++) {
			on += (i == 0 ? "" : " AND ") + left.elementAt(i) + " = " + right.elementAt(i);
		}
		return " " + joinType + " ON " + on;
	}

	public String buildUnion(Vector leftCols, Vector rightCols, String rightTable) {
		return "SELECT " + joinColumns(leftCols) + " FROM " + table + " UNION SELECT " + joinColumns(rightCols)
				+ " FROM " + rightTable;
	}

	public String buildIntersect(Vector leftCols, Vector rightCols, String rightTable) {
		return "SELECT " + joinColumns(leftCols) + " FROM " + table + " INTERSECT SELECT " + joinColumns(rightCols)
				+ " FROM " + rightTable;
	}

	public String buildExists(Vector columns, String from, String alias) {
		return "EXISTS (SELECT " + joinColumns(columns) + " FROM " + from + " " + alias + ")";
	}

	public String buildOffset(String value) {
		offset = value;
		return toSql();
	}

	public String buildInsertValues(Vector values) {
		return "INSERT INTO " + table + " VALUES " + buildValuesList(values);
	}

	public String buildValuesList(Vector columns) {
		return "(" + buildValues(columns, "") + ")";
	}

	public String buildFunction(String functionCall) {
		return "SELECT " + functionCall + " FROM " + table;
	}

	public String reset() {
		table = where = order = offset = "";
		return "";
	}

	public String buildJoin(String condition) {
		return " JOIN " + condition;
	}

	public String buildAlias(String aliasName) {
		return " AS " + quoteIdentifier(aliasName);
	}

	public String buildHaving(String condition) {
		return " HAVING " + condition;
	}

	public String buildFrom(String tableName) {
		table = tableName;
		return toSql();
	}

	public String buildWhere(String condition) {
		where = condition;
		return toSql();
	}

	public String buildSet(String setClause) {
		return "UPDATE " + table + " SET " + setClause + (where.equals("") ? "" : " WHERE " + where);
	}
}
