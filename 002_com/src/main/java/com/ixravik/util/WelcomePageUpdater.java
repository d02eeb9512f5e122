package com.ixravik.util;

import com.ixravik.FileUtil;
import com.ixravik.da.SupplierData;

import java.io.IOException;

/**
 * Sets a supplier's welcome page text: it becomes the page's template, and the supplier's
 * welcome page is made again from it.
 */
public class WelcomePageUpdater {

	public void setWelcomePageText(SupplierData supplier, String text) throws IOException {
		FileUtil.writeFile(supplier.getWelcomePageTemplateFile(), text == null ? "" : text, "utf-8");
		new WelcomePageBuilder().build(supplier, FileUtil.openWriter(supplier.getWelcomePageFile(), "utf-8"));
	}
}
