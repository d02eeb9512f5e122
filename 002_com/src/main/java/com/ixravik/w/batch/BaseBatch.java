package com.ixravik.w.batch;

import com.ixravik.text.DatabaseHelper;

/**
 * The base of the report commands: the database the reports read, the export
 * type, the suffixes of the output folder, the context values and the stop
 * switch that the commands hand to the report generator.
 */
public class BaseBatch {

	public static boolean flag;
	public DatabaseHelper reportSource = DatabaseHelper.getInstance(), source = reportSource, g = reportSource;
	public String h = "", pathSuffix = "", fileSuffix = "", extension = "", first = "", second = "";
	public boolean stop;
}
