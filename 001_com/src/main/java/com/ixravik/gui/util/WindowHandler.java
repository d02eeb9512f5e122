/*
 * Window adapter holding a SplashWindow; overrides nothing, so ignores events.
 */
package com.ixravik.gui.util;

import java.awt.event.WindowAdapter;

class WindowHandler extends WindowAdapter
{
    private final SplashWindow panel;

    WindowHandler(SplashWindow panel)
    {
        this.panel = panel;
    }
}
