package com.ixravik.launcher;

import java.awt.Frame;

import com.ixravik.browser2.BrowserOpener;
import com.ixravik.browser2.SelectionDialog;

/**
 * The launcher's settings dialog: the browser-command dialog of browser2,
 * editing the command lines of this launcher.
 */
public class SettingsDialog extends SelectionDialog {

    public SettingsDialog(Frame owner) {
        super(owner);
    }

    public void show() {
        BrowserOpener.browserCommands = BrowserLauncher.lines;
        super.show();
        BrowserLauncher.lines = BrowserOpener.browserCommands;
    }
}
