package com.ixravik.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.JDBCException;
import net.sf.hibernate.cfg.Configuration;
import net.sf.hibernate.connection.ConnectionProvider;
import net.sf.hibernate.connection.ConnectionProviderFactory;
import net.sf.hibernate.dialect.Dialect;

/**
 * Makes or drops the database schema of a Hibernate configuration over a connection of its own,
 * as Hibernate's SchemaExport does, and gives each table it makes the table type that is set
 * (MySQL's InnoDB), which Hibernate 2 has no setting for.
 */
public class SchemaCreator {

	protected final Configuration cfg;
	protected final Dialect dialect;
	private String tableType = null;

	public SchemaCreator(Configuration cfg) throws HibernateException {
		this.cfg = cfg;
		dialect = Dialect.getDialect(cfg.getProperties());
	}

	/** the table type of the tables made, null for the database's own */
	public SchemaCreator setTableType(String tableType) {
		this.tableType = tableType;
		return this;
	}

	/** drops the tables of the mappings, then creates them; script prints the statements, export runs them */
	public void create(boolean script, boolean export) throws HibernateException {
		execute(script, export, true, true);
	}

	/** drops the tables of the mappings */
	public void drop(boolean script, boolean export) throws HibernateException {
		execute(script, export, true, false);
	}

	/** the statements that make the tables */
	protected String[] createScript(Connection c) throws HibernateException, SQLException {
		return cfg.generateSchemaCreationScript(dialect);
	}

	/** a drop that fails (the table is not there yet) is passed over, as SchemaExport does */
	protected void execute(boolean script, boolean export, boolean drop, boolean create) throws HibernateException {
		ConnectionProvider cp = ConnectionProviderFactory.newConnectionProvider(cfg.getProperties());
		try {
			Connection c = cp.getConnection();
			try {
				Statement st = c.createStatement();
				if (drop)
					run(st, cfg.generateDropSchemaScript(dialect), script, export, true);
				if (create)
					run(st, createScript(c), script, export, false);
				if (!c.getAutoCommit())
					c.commit();
				st.close();
			} finally {
				cp.closeConnection(c);
			}
		} catch (SQLException e) {
			throw new JDBCException("Schema export failed", e);
		} finally {
			cp.close();
		}
	}

	private final void run(Statement st, String[] sql, boolean script, boolean export, boolean passOver) throws SQLException {
		for (int i = 0; i < sql.length; i++) {
			String s = sql[i];
			if (tableType != null && s.startsWith("create table"))
				s += " engine=" + tableType;
			if (script)
				System.out.println(s);
			try {
				if (export)
					st.executeUpdate(s);
			} catch (SQLException e) {
				if (!passOver)
					throw e;
			}
		}
	}
}
