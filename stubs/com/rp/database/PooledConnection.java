/*
 * Stand-in for com.rp.database.PooledConnection, part of an outside connection-pool
 * library that no registry serves (see README): a JDBC connection borrowed from a
 * ConnectionManager; closing it hands it back to the pool.
 */
package com.rp.database;

import java.sql.Connection;

public interface PooledConnection extends Connection {
}
