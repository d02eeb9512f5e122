/*
 * Collects time-stamped messages in a fixed-size buffer and writes them to a numbered file inside
 * a directory. When at least rotateThreshold lines have been written, the logger moves to the next
 * numbered name, opens a new writer and prunes old files down to maxBackups. A date header line is
 * written when the calendar day changes. configure must run before logging, because it builds the
 * buffer, picks the current file and opens the writer. The public entry points are synchronized,
 * since they share pendingCount, linesWritten and the buffer.
 */
package com.ixravik.logging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Properties;

public class RollingFileLogger extends LogTarget
{

	private static final String EMPTY = "";

	public String label = null;

	/**
	 * Static, so the first instance to be configured sets the separator for every instance.
	 */
	protected static String lineSeparator = null;

	protected String directory = null;	// Where to write it 

	protected String fileName = null;	// The name as configured 

	protected String currentName = null;	// The name we're writing to this time 

	public int maxBackups = 0;

	public int rotateThreshold = 0;

	protected int linesWritten = 0;

	protected int pendingCount = 0;

	protected int bufferSize = 0;

	public boolean archive = false;

	protected String[] buffer = null;

	NumberedFileNamer files = null;

	private LineCountingWriter writer = null;

	private int lastDay = 0;

	private int lastMonth = 0;

	private int lastYear = 0;



	/**
	 * Each setting is read only when its key is present; otherwise the field keeps the default set
	 * by the constructor.
	 */
	public void configure(Properties properties)
	{
		String value;

		if ((value = properties.getProperty(decodeString(EMPTY))) != null)
			fileName = value;

		if ((value = properties.getProperty(decodeString(EMPTY))) != null)
			rotateThreshold = Integer.parseInt(value);

		if ((value = properties.getProperty(decodeString(EMPTY))) != null)
			maxBackups = Integer.parseInt(value);

		if ((value = properties.getProperty(decodeString(EMPTY))) != null)
			bufferSize = Integer.parseInt(value);

		if ((value = properties.getProperty(decodeString(EMPTY))) != null)
			directory = value;

		if ((value = properties.getProperty(decodeString(EMPTY))) != null)
			archive = (new Boolean(value)).booleanValue();

		// A bufferSize of 0 is allowed here, because logMessage swaps a zero-length array for a
		// single slot.
		buffer = new String[bufferSize];

		if (lineSeparator == null) {
			lineSeparator = System.getProperty(decodeString(EMPTY));
			if (lineSeparator == null)
				lineSeparator = "\n";
		}

		// Starts from the configured name; resolveCurrentFile may replace it before openWriter
		// opens the file, so this order matters.
		currentName = fileName;
		updateDate();

		resolveCurrentFile();
		openWriter();
	}

	public RollingFileLogger()
	{
		super();

		directory = decodeString(EMPTY);
		maxBackups = 10;
		rotateThreshold = 10000;
		archive = true;
	}

	public RollingFileLogger(String directory, String fileName, int maxBackups, int rotateThreshold, int bufferSize, boolean archive)
	{
		// Runs the defaults first, then routes every argument through configure as string
		// properties, so the numbers are parsed back with Integer.parseInt.
		this();
		Properties p = new Properties();
		p.setProperty(decodeString(EMPTY), fileName);
		p.setProperty(decodeString(EMPTY), EMPTY + rotateThreshold);
		p.setProperty(decodeString(EMPTY), EMPTY + maxBackups);
		p.setProperty(decodeString(EMPTY), EMPTY + bufferSize);
		p.setProperty(decodeString(EMPTY), directory);
		p.setProperty(decodeString(EMPTY), EMPTY + archive);

		configure(p);
	}

	// Scan the log directory for the "current log"

	private void resolveCurrentFile()
	{
		File dir = new File(directory);
		dir.mkdirs();	// in case it doesn't exist 

		files = new NumberedFileNamer(dir);

		// Asks the namer for the latest existing numbered file; a found name makes the next name
		// current, while a null result is thrown, caught and printed, which leaves the name that
		// configure set.
		String last = files.findLatestName(fileName);
		try {
			if (last == null || last.equalsIgnoreCase(decodeString(EMPTY)))
				throw new Exception();
			if (last.equalsIgnoreCase(decodeString(EMPTY))) {
				currentName = fileName;
			} else {
				currentName = files.nextName(last);
			}
		} catch (Exception e) {
			System.err.println(decodeString(EMPTY) + e.toString());
		}
	}

	// Check the number of archive files, and delete if necessary
	// Call this method each time we switch files

	private void pruneBackups()
	{

		// The error codes -1 and -2 are only reported; the loop below still runs with that count.
		int fileCount = files.countFiles(fileName);
		try {
			if (fileCount == -1 || fileCount == -2) {
				throw new Exception();
			}
		} catch (Exception e) {
			System.err.println(decodeString(EMPTY) + e.toString());
		}

		// Deletion starts at the base name and steps forward with nextName whether or not the
		// delete succeeded, recounting after each step. For example, with maxBackups 10 and 12
		// files, it deletes the oldest files until the count falls to 10. It stops early once the
		// victim's number passes that of the latest file.
		String victimName = fileName;

		int onDisk = fileCount;
		while (onDisk > maxBackups) {

			if (deleteFile(victimName))
				victimName = files.nextName(victimName);
			else
				victimName = files.nextName(victimName);

			onDisk = files.countFiles(fileName);
			// Check to see if we are on the newest file yet
			if (files.numberOf(victimName) > files.numberOf(files.findLatestName(fileName))) {
				break;
			}
		}
	}

	/**
	 * Returns true only when the file exists and File.delete succeeds; a missing file or an
	 * exception gives false.
	 */
	private boolean deleteFile(String name)
	{

		File logFile = new File(directory);
		logFile = new File(logFile, name);

		try {
			if (logFile.exists()) {
				return logFile.delete();
			}
		} catch (Exception e) {
			System.err.println(decodeString(EMPTY) + e.toString());
		}
		return false;
	}

	// Buffer a time-stamped line; a full buffer (or none) is written at once
	public synchronized void logMessage(String message)
	{
		// With no buffer capacity every message gets a one-slot array, so each message is flushed
		// at once.
		if (buffer.length == 0)
			buffer = new String[1];
		// With bufferSize 3, the third call fills the array and triggers the write.
		buffer[pendingCount++] = timestamp() + message;
		if (pendingCount == buffer.length)
			flushBuffer();
	}

	public synchronized void logError(Throwable error)
	{
		StringWriter trace = new StringWriter();
		// The whole stack trace becomes one buffered entry, which spans several lines in the file.
		error.printStackTrace(new PrintWriter(trace));
		logMessage(trace.toString());
	}

	public synchronized void flush()
	{
		flushBuffer();
	}

	// Write all buffered messages and flush the writer
	// pre: true
	// post: current file open for writing, if necessary swaps files first
	protected synchronized void flushBuffer()
	{
		if (pendingCount == 0)
			return;

		// Rotation is checked once per flush, before writing, so a file can pass rotateThreshold
		// by up to one buffer's worth of lines. linesWritten is reset before rollOver, so its two
		// header lines count toward the new file.
		if (linesWritten >= rotateThreshold) {
			linesWritten = 0;
			rollOver();
		}
		for (int i = 0; i < buffer.length; i++) {
			// The day check runs for every slot, null ones included, and it counts date headers as
			// written lines.
			if (isNewDay()) {
				writeLine(dateHeader());
			}
			if (buffer[i] == null)
				continue;

			writeLine(buffer[i]);

		}

		// A fresh array replaces the old one rather than clearing it; pendingCount is reset only
		// after the writer is flushed.
		buffer = new String[bufferSize];	// empty 

		flushWriter();
		pendingCount = 0;
	}

	private void openWriter()
	{
		try {
			if (writer != null)
				writer.close();

			// FileOutputStream(String) without an append flag truncates a file that already has
			// this name.
			writer = new LineCountingWriter(new FileOutputStream(directory + EMPTY + currentName), true);

			// Pruning runs after every file switch, including the first open during configure.
			pruneBackups();

		} catch (Exception e) {
			System.err.println(decodeString(EMPTY) + currentName + EMPTY + e);
			e.printStackTrace();
		}
	}

	private void writeLine(String text)
	{
		String line = text + lineSeparator;
		try {
			writer.write(line, 0, line.length());
			// Counted only when the write returned without an exception.
			linesWritten++;
		} catch (Exception e) {
			System.err.println(decodeString(EMPTY) + currentName + EMPTY + e);
			e.printStackTrace();
		}
	}

	private void rollOver()
	{

		// The namer supplies the successor name; if it matches the rejected name, a message is
		// printed and currentName stays unchanged.
		String nextName = files.nextName(currentName);	// this is the new current file 
		try {
			if (nextName.equalsIgnoreCase(decodeString(EMPTY)))
				throw new Exception();
			else
				currentName = nextName;
		} catch (Exception e) {
			System.err.println(decodeString(EMPTY));
		}

		openWriter();
		// Both header lines share one timestamp; the second carries the text from
		// ConfigLoader.getLogText.
		String header = timestamp();

		writeLine(header + decodeString(EMPTY));
		writeLine(header + ConfigLoader.getLogText());

		flushWriter();
	}

	private void flushWriter()
	{
		writer.flush();
	}

	public void setBufferSize(int newSize)
	{
		// Pending lines are written first so they are not lost when the array is replaced.
		flushBuffer();

		bufferSize = newSize;
		buffer = new String[bufferSize];
	}

	// Calendar day functions

	private void updateDate()
	{
		Calendar cal = Calendar.getInstance();
		lastDay = cal.get(Calendar.DATE);
		// Calendar.MONTH is zero-based, so 1 is added to match isNewDay.
		lastMonth = (cal.get(Calendar.MONTH) + 1);
		lastYear = cal.get(Calendar.YEAR);
	}

	/**
	 * The comparison checks year first, then month, then day. For example, with lastDay 30 and
	 * today 31 in the same month, it returns true and remembers 31, and a second call that day
	 * returns false.
	 */
	protected boolean isNewDay()
	{
		Calendar cal = Calendar.getInstance();
		int dayIs = cal.get(Calendar.DATE);
		int monthIs = (cal.get(Calendar.MONTH) + 1);
		int yearIs = cal.get(Calendar.YEAR);

		boolean newDay = false;

		if (yearIs > lastYear) {
			newDay = true;
		} else if (monthIs > lastMonth) {
			newDay = true;
		} else if (dayIs <= lastDay) {
			newDay = false;
		} else {
			newDay = true;
		}

		// the remembered date only moves when a new day is seen
		if (newDay) {
			lastDay = cal.get(Calendar.DATE);
			lastMonth = (cal.get(Calendar.MONTH) + 1);
			lastYear = cal.get(Calendar.YEAR);
		}

		return newDay;
	}

	private String dateHeader()
	{
		Calendar cal = Calendar.getInstance();

		// The current date is formatted in the default locale's FULL style and wrapped in a fixed
		// prefix and suffix.
		String dateString = DateFormat.getDateInstance(DateFormat.FULL).format(cal.getTime());
		StringBuffer dateLine = new StringBuffer(decodeString(EMPTY));
		dateLine.append(dateString).append(decodeString(EMPTY));

		return dateLine.toString();
	}

	protected String timestamp()
	{
		Calendar cal = Calendar.getInstance();

		String dispHours = null;
		String dispMinutes = null;
		String dispSeconds = null;
		String dispMillis = null;

		// HOUR_OF_DAY gives 24-hour time; the four fields are joined with separators and a
		// trailing space so the message follows directly.
		int h = cal.get(Calendar.HOUR_OF_DAY);
		int m = cal.get(Calendar.MINUTE);
		int s = cal.get(Calendar.SECOND);
		int f = cal.get(Calendar.MILLISECOND);

		dispHours = formatTimeField(h);
		dispMinutes = formatTimeField(m);
		dispSeconds = formatTimeField(s);
		dispMillis = formatMillis(f);

		StringBuffer buffer = new StringBuffer();
		buffer.append(dispHours).append(EMPTY).append(dispMinutes).append(EMPTY).append(dispSeconds).append(EMPTY).append(dispMillis);
		buffer.append(" ");		// makeshift separator

		return buffer.toString();
	}

	// Numeric formatting

	private String formatTimeField(int field)
	{
		String f = null;
		if (field < 10)
			f = EMPTY + field;
		else
			f = EMPTY + field;

		return f;
	}

	private String formatMillis(int field)
	{
		String f = null;
		// Values below 10 get their own prefix, unlike larger values.
		if (field < 10)
			f = decodeString(EMPTY) + field;
		else if (field < 100)
			f = EMPTY + field;
		else
			f = EMPTY + field;

		return f;
	}

	// XOR each character with a repeating five-value mask
	private static String decodeString(String string)
	{
		// Each character is XORed with a mask chosen by its index mod 5 (21, 21, 84, 1, 30), so
		// applying the method twice gives back the input.
		char[] ch = string.toCharArray();
		int k = 0;
		while (k < ch.length) {
			int mask;
			switch (k % 5) {
			case 0:
				mask = 21;
				break;
			case 1:
				mask = 21;
				break;
			case 2:
				mask = 84;
				break;
			case 3:
				mask = 1;
				break;
			default:
				mask = 30;
				break;
			}
			ch[k] = (char) (ch[k] ^ mask);
			k++;
		}

		return new String(ch);
	}
}
