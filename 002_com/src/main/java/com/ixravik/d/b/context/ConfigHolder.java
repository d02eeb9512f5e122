package com.ixravik.d.b.context;

import db.DbConnector;

/** The database the line and value queries (d.b.result.QueryRunner) run on. */
public class ConfigHolder {

	private static DbConnector config;

	public static DbConnector getConfig() {
		if (config == null) {
			config = new DbConnector();
		}
		return config;
	}
}
