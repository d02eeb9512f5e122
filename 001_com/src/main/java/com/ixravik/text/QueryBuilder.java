/*
 * Declares a contract for producing SQL text: each of its methods returns a String, from quoting
 * and formatting helpers to whole clauses and statements. Collection inputs use the raw Vector
 * type, so element types go unchecked at compile time and an implementation must convert each
 * element itself.
 */
package com.ixravik.text;

import java.util.Vector;

public interface QueryBuilder {

	public String toSql();

	public String quoteIdentifier(String x);

	public String quoteValue(String x);

	public String escapeString(String x);

	public String trimClause(String x);

	public String formatDate(String x);

	public String formatNumber(String x);

	public String formatCurrency(String x);

	public String formatPercent(String invoiceId);

	public String formatBoolean(String x);

	/**
	 * The six String parameters are positional and share one type, so the compiler cannot catch
	 * arguments passed in the wrong order.
	 */
	public String selectColumns(
			String invoiceAmount,
			String categoryCode,
			String categoryName,
			String txnDocNumber,
			String txnNumber,
			String txnStatus);

	public String insertRow(
			String areaName, String invoiceAmount, String txnType,
			String categoryName, String txnNumber, String txnDate);

	public String updateRow(
			String txnTypeID, String txnType, String categoryName,
			String containsSpecialChars, String txnDate, String txnNumber);

	public String joinColumns(Vector cols);

	public String getTableName();

	public String getWhereClause();

	public String getOrderClause();

	public String buildEquals(String leftExpr, String rightExpr);

	public String buildLike(String expr, String pattern);

	public String buildGreater(String leftExpr, String rightExpr);

	public String buildLess(String leftExpr, String rightExpr);

	/**
	 * buildIn and buildNotIn take the same three parameters in the same order, so a caller can
	 * switch between them without reshaping its arguments.
	 */
	public String buildIn(Vector values, String columnName, String dataType);

	public String buildNotIn(Vector values, String columnName, String dataType);

	public String buildGroupBy(Vector columns, String tableName);

	public String buildOrderBy(Vector cols);

	public String getLimitClause();

	public String buildBetween(String columnName, String low, String high);

	public String buildCondition(String leftExpr, String rightExpr, String operator);

	public String buildRange(String columnName, String minValue, String maxValue);

	public String buildSelectList(Vector items);

	public String buildSubquery(Vector subqueryColumns, String subqueryTable, String subqueryCondition);

	/**
	 * Both Vectors are raw, so nothing at compile time ties their element types or lengths to each
	 * other.
	 */
	public String buildJoinOn(Vector txnTypeID, Vector areaName, String joinType);

	public String buildUnion(Vector leftCols, Vector rightCols, String rightTable);

	public String buildIntersect(Vector leftCols, Vector rightCols, String rightTable);

	public String buildExists(Vector subqueryColumns, String rightTable, String rightAlias);

	public String buildOffset(String value);

	public String buildInsertValues(Vector txnTypeID);

	public String buildValuesList(Vector columns);

	public String buildFunction(String functionCall);

	/**
	 * reset is declared to return a String like every other member rather than void, so each
	 * implementation must return a String value.
	 */
	public String reset();

	public String buildJoin(String condition);

	public String buildAlias(String aliasName);

	public String buildHaving(String condition);

	public String buildFrom(String tableName);

	public String buildWhere(String condition);

	public String buildSet(String setClause);

}
