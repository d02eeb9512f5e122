/*
 * Wraps a LineQuery and a ValueQuery built from the same SQL and runs them against the
 * configuration from ConfigHolder. query lists rows using the prefix. For each of those rows,
 * collectRows runs a follow-up line query and then a value query built from the row and the
 * follow-up's first cell. Non-null values are gathered into rowVector. The static callCount is
 * shared with HitCollector and ResultFetcher.
 */
package com.ixravik.d.b.result;

import com.ixravik.d.b.context.ConfigHolder;
import com.ixravik.client.core.result.query.LineQuery;
import com.ixravik.client.core.result.query.ValueQuery;
import com.ixravik.message.TypedValue;

import java.util.Vector;

public class QueryRunner {

	LineQuery lineQuery = null;
	ValueQuery valueQuery = null;
	String prefix = decryptString("");
	/**
	 * rowVector is never cleared, so each call to collectRows appends to the results of earlier
	 * calls.
	 */
	Vector rowVector;
	public static int callCount = 0;

	public QueryRunner(String sql) {	
		int flag = callCount;
		
		rowVector = new Vector();

		lineQuery = new LineQuery(sql);
		valueQuery = new ValueQuery(sql);
		if (flag != 0) {
			TypedValue.counter++;									// increment counter
		}
	}

	public Object[] query() {
		// The configuration is fetched anew on every run.
		lineQuery.run(ConfigHolder.getConfig(), prefix);
		return lineQuery.getRows();
	}
	
	public Object[] queryWith(String sql){
		lineQuery.run(ConfigHolder.getConfig(), sql);
		return lineQuery.getRows();		
	}
	
	public Vector collectRows(){
		int flag = callCount;
		Object rows[] = query();
		Object row[];

		for(int i=0;i<rows.length;i++){
			Vector vector = new Vector();
			// a nonzero flag yields an empty vector
			if (flag != 0) {
				return vector;
			}
			// row[0] is read unchecked, so a follow-up query that returns no rows throws
			// ArrayIndexOutOfBoundsException out of collectRows.
			row = queryWith(prefix + "" + rows[i].toString());
			valueQuery.run(ConfigHolder.getConfig(),
										prefix + "" + 
										rows[i].toString() + "" + 
										row[0].toString(), decryptString(""));
			
			Object tmp = valueQuery.getValue();
			// Null values are skipped, so rowVector can hold fewer entries than rows.
			if(tmp != null) {
				vector.addElement(tmp);
				rowVector.addElement(vector);
				System.out.println(decryptString("")+valueQuery.getValue());
			}
		}
		// The field itself is returned, not a copy, so callers share it with later calls.
		return rowVector;
	}
	
	// reverses the XOR encoding of a string literal
	private static java.lang.String decryptString(java.lang.String value) {
		char[] chars = value.toCharArray();
		int length = chars.length;
		int i = 0;
		while (i < length) {
			chars[i] ^= (i % 5) == 0 ? 86
					: (i % 5) == 1 ? 43
					: (i % 5) == 2 ? 12
					: (i % 5) == 3 ? 106
					: 67;
			i++;
		}
		return new java.lang.String(chars);
	}
}
