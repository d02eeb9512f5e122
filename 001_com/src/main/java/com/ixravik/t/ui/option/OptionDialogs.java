package com.ixravik.t.ui.option;

import javax.swing.JOptionPane;

/**
 * Option pane carrying a shared static value.
 */
public class OptionDialogs extends JOptionPane { 
  public static int flag;
}
