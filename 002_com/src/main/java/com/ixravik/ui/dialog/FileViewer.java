package com.ixravik.ui.dialog;

import com.ixravik.browser.Launcher;

/** Opens the file or URL it is made with in the browser, as browser.Launcher does. */
public class FileViewer extends Launcher {

	public FileViewer(String url) {
		super(url);
	}
}
