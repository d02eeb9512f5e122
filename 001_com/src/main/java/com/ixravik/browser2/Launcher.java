package com.ixravik.browser2;

import java.io.IOException;

public class Launcher {
	/** Creates a {@code Launcher}, which detects the available browsers
	 * and then opens the specified {@code url}.
	 * If an {@code IOException} is thrown while opening the url,
	 * its stack trace is printed.
	 * 	@param	url	A String containing the URL to be opened.
	 */
	public Launcher(String url) {		
		new BrowserOpener();
		BrowserOpener.detectBrowsers();
		try {
			BrowserOpener.openUrl(url);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
}
