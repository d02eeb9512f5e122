/*
 * Initializes ConnectionFactory, takes a connection from its provider and exposes it through the
 * public connection field; any failure is printed and leaves that field null.
 */
package com.ixravik.database;

import java.sql.Connection;
import java.sql.ResultSet;

import db.ConnectionFactory;

public class DatabaseConnection {
  public Connection connection;
  private Connection connection2;
  private ResultSet resultSet;
  public static boolean halted;

  public DatabaseConnection(String jdbcDriverName) {
    try {
      ConnectionFactory.init();
      connection2 = ConnectionFactory.provider.getConnection();
      connection = connection2;
    } catch (Exception ce) {
      ce.printStackTrace();
    }
  }
}
