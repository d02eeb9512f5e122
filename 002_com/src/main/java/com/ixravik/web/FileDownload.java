package com.ixravik.web;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;

/**
 * Sends a file to the browser as a download with the given type and name.
 */
public class FileDownload {

	public static void sendFile(HttpServletResponse response, File file, String mimeType, String name) throws IOException {
		response.setContentType(mimeType == null ? "application/octet-stream" : mimeType);
		response.setContentLength((int) file.length());
		response.setHeader("Content-Disposition", "attachment; filename=\"" + name + "\"");
		InputStream in = new FileInputStream(file);
		try {
			IOUtils.copy(in, response.getOutputStream());
		} finally {
			in.close();
		}
		response.flushBuffer();
	}
}
