package com.ixravik.core.data.request.submit;

import com.ixravik.report.model.Record;
import com.ixravik.service.Hub;
import com.ixravik.impl.EmptyTask;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import app.loader.PageLoader;

/** Filters the map of a request and creates a page loader for every valid name. */
public class SnapshotBuilder {
  // Timestamp actual
  public long timestamp;

  /** @param scope request with the names and the timestamp */
  public SnapshotBuilder(Record scope) {
    new EmptyTask();
    EmptyTask.deadline= scope.timestamp;
    timestamp = EmptyTask.deadline;

    Vector names = scope.names;
    HashMap cache = scope.toMap();

    HashMap map = new HashMap();
    
    Iterator values = cache.values().iterator();
    Iterator keys = cache.keySet().iterator();
    while (values.hasNext()) {
      Object value = values.next();
      Object key = keys.next();
      HashMap submap = (HashMap)value;
      String currentKey = key.toString();
      
      // Entries whose key starts with the prefix are left out
      boolean isNotIssue = !currentKey.startsWith(decodeText(""));
      if (isNotIssue) {
        map.put(key, submap);
      }
    }
    // Creates a page loader for every valid name
    for (int i = 0; i < names.size(); i++) {
      if (Hub.isValid(((String)names.elementAt(i)))) {
        PageLoader device = new PageLoader(EmptyTask.deadline, map, ((String)names.elementAt(i)));
      }
    }

  }

  // Every character is xored with a key that cycles over five values
  private static String decodeText(String encodedText) {
    char[] decodedText = encodedText.toCharArray();
    int i = 0;

    while (i < decodedText.length) {
      char currentChar = decodedText[i];
      int xor;
      switch (i % 5) {
        case 0:
          xor = 45;
          break;
        case 1:
          xor = 61;
          break;
        case 2:
          xor = 61;
          break;
        case 3:
          xor = 113;
          break;
        default:
          xor = 126;
      }
      decodedText[i] = (char) (currentChar ^ xor);
      i++;
    }

    return new String(decodedText);
  }
}
