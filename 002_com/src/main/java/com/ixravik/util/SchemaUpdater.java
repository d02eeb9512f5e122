package com.ixravik.util;

import java.sql.Connection;
import java.sql.SQLException;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.cfg.Configuration;
import net.sf.hibernate.tool.hbm2ddl.DatabaseMetadata;

/**
 * Brings the database schema up to the mappings of a Hibernate configuration, adding the tables,
 * columns and keys that are missing, as Hibernate's SchemaUpdate does; tables get M's table type.
 */
public class SchemaUpdater extends SchemaCreator {

	public SchemaUpdater(Configuration cfg) throws HibernateException {
		super(cfg);
	}

	public SchemaUpdater withTableType(String tableType) {
		setTableType(tableType);
		return this;
	}

	/** adds what is missing; script prints the statements */
	public void update(boolean script) throws HibernateException {
		execute(script, true, false, true);
	}

	protected String[] createScript(Connection c) throws HibernateException, SQLException {
		return cfg.generateSchemaUpdateScript(dialect, new DatabaseMetadata(c, dialect));
	}
}
