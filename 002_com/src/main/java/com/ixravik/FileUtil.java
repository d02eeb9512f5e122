package com.ixravik;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.apache.commons.io.FileUtils;

/**
 * Text files in a given encoding; missing folders on the way are made.
 */
public class FileUtil {

	public static Writer openWriter(File file, String encoding) throws IOException {
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		return new OutputStreamWriter(new FileOutputStream(file), encoding);
	}

	public static void writeFile(File file, String text, String encoding) throws IOException {
		FileUtils.writeStringToFile(file, text, encoding);
	}
}
