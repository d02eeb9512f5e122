package com.ixravik.app.data.settings;

import java.io.FileWriter;
import java.io.IOException;

/** Appends one line to a text file (the report history files). */
public class TextFileWriter {

	public TextFileWriter(String path, String line) {
		try {
			FileWriter writer = new FileWriter(path, true);
			writer.write(line + System.getProperty("line.separator"));
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
