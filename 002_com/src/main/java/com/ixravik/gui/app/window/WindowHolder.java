package com.ixravik.gui.app.window;

import java.awt.Window;

/**
 * The window the dialog flow runs for; the flow closes it when it is cancelled.
 */
public class WindowHolder {
  public static Window window;
}
