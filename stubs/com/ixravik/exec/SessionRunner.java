package com.ixravik.exec;

import java.util.Vector;

import com.ixravik.x.ui.MainFrame;

/**
 * Stand-in for the remote session that x.ui.MainFrame runs: its client and the
 * server behind it are not in the tree, and nothing names the protocol between
 * them. run() answers as a server that cannot be reached: it tells the frame so
 * and merges no entries, so the frame shows no tabs.
 */
public class SessionRunner {

   public MainFrame progress;
   public Vector mergedEntries = new Vector();
   String serverUrl;

   public SessionRunner(String key, String userName, String password, String serverUrl) {
      this.serverUrl = serverUrl;
   }

   public void run() {
      this.progress.setStatus("No session server answers at " + this.serverUrl);
   }
}
