/*
 * Ends the whole JVM with status 0 as soon as a watched window starts closing.
 */
package com.ralrazo.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloser extends WindowAdapter
{

    public void windowClosing(WindowEvent windowevent)
    {
        System.exit(0);
    }
}
