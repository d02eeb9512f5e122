/*
 * Adds nothing to JOptionPane except a shared static counter.
 */
package com.ixravik.d.b.dialog;

import javax.swing.JOptionPane;

public class DialogHelper extends JOptionPane {

    public static int counter = 0;

}
