package com.ixravik.util;

import com.ixravik.FileUtil;
import com.ixravik.UserRole;
import com.ixravik.da.SupplierData;

import java.io.File;
import java.io.IOException;
import java.io.Writer;

import org.apache.commons.io.FileUtils;

/**
 * Writes a supplier's welcome page from its template file (an empty page without one) and
 * gives a role's welcome page, rewritten once it is older than the supplier's refresh time.
 */
public class WelcomePageBuilder {

	public void build(SupplierData supplier, Writer out) throws IOException {
		try {
			File template = supplier.getWelcomePageTemplateFile();
			out.write(template.exists() ? FileUtils.readFileToString(template, "utf-8") : "<welcome/>");
		} finally {
			out.close();
		}
	}

	public String build(UserRole role) throws IOException {
		SupplierData supplier = role.getHostOrg().getSupplierData();
		File page = supplier.getWelcomePageFile(role);
		if (!page.exists() || page.lastModified() + supplier.getWelcomePageRefreshTime() < System.currentTimeMillis())
			build(supplier, FileUtil.openWriter(page, "utf-8"));
		return FileUtils.readFileToString(page, "utf-8");
	}
}
