package com.ixravik.gui.app.flow.results.base;

import java.util.Vector;

/**
 * Receives the values a dialog flow collects; keeps each result it is handed.
 */
public class ResultHandler {

  public Vector results = new Vector();

  public void handleResult(Vector result) {
    results.add(result);
  }
}
