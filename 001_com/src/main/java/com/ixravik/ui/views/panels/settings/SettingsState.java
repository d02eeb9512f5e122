package com.ixravik.ui.views.panels.settings;

/** Run-state flag read by MainWindow; 0 is the normal path. */
public class SettingsState {

  public static int flag;
}
