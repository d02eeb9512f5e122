/*
 * Stand-in for com.rp.database.DatabaseManager, part of an outside connection-pool
 * library that no registry serves (see README): the base class of the project's
 * connection sources. They call none of its members.
 */
package com.rp.database;

public class DatabaseManager {
}
