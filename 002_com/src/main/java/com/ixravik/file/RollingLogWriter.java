/*
 * Writes time-stamped log lines to a series of numbered files in one directory. Once a file has
 * taken maxLines lines it rolls to the next name, and files beyond maxFiles are deleted. configure
 * reads the settings and then calls captureDate, prepareFiles and openWriter in that order, so the
 * first file name is chosen before the stream opens. logMessage and logError fill an in-memory
 * buffer that flushBuffer writes out, adding a date header when the calendar day changes. Names
 * are produced and counted by a FileNameSequence over the directory.
 */
package com.ixravik.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Properties;

import com.ixravik.logging.LineCountingWriter;

public class RollingLogWriter extends ActionHandler
{

    /**
     * Each setting is replaced only when its key is present, so values already in the fields
     * otherwise remain. A non-numeric count throws NumberFormatException from parseInt. Running
     * configure again reallocates the buffer and drops any lines not yet flushed.
     */
    public void configure(Properties p)
    {
        String file_name = p.getProperty(decode(""));
        if(file_name != null)
            baseName = file_name;
        String n = p.getProperty(decode(""));
        if(n != null)
            maxLines = Integer.parseInt(n);
        String nf = p.getProperty(decode(""));
        if(nf != null)
            maxFiles = Integer.parseInt(nf);
        String bs = p.getProperty(decode(""));
        if(bs != null)
            bufferSize = Integer.parseInt(bs);
        String dir = p.getProperty(decode(""));
        if(dir != null)
            directory = dir;
        String logapp = p.getProperty(decode(""));
        if(logapp != null)
            append = (new Boolean(logapp)).booleanValue();
        // The buffer is sized only after bufferSize has been read. A size of 0 gives an empty
        // array, which logMessage handles.
        buffer = new String[bufferSize];
        // lineSeparator is static, so the first instance to configure fixes it for every later
        // instance; "\n" is used when the system property is absent.
        if(lineSeparator == null)
        {
            lineSeparator = System.getProperty(decode(""));
            if(lineSeparator == null)
                lineSeparator = "\n";
        }
        // currentName starts at baseName, and prepareFiles may move it on from there.
        currentName = baseName;
        captureDate();
        prepareFiles();
        openWriter();
    }

    /**
     * Only defaults are set here: there is no buffer or stream until configure runs, so logMessage
     * before then fails on the null buffer.
     */
    public RollingLogWriter()
    {
        fileName = null;
        directory = decode("");
        baseName = null;
        currentName = null;
        maxFiles = 10;
        maxLines = 10000;
        linesWritten = 0;
        pendingLines = 0;
        bufferSize = 0;
        append = true;
        buffer = null;
        writer = null;
    }

    /**
     * Packs the arguments into Properties and runs them through configure, so they are parsed the
     * same way as a file's settings. For example, nl=500 becomes the string "500" and is parsed
     * back to maxLines 500. A null dir or basename makes setProperty throw NullPointerException.
     */
    public RollingLogWriter(String dir, String basename, int nf, int nl, int bs, boolean logapp)
    {
        fileName = null;
        directory = decode("");
        baseName = null;
        currentName = null;
        maxFiles = 10;
        maxLines = 10000;
        linesWritten = 0;
        pendingLines = 0;
        bufferSize = 0;
        append = true;
        buffer = null;
        writer = null;
        Properties p = new Properties();
        p.setProperty(decode(""), basename);
        p.setProperty(decode(""), (new StringBuilder()).append("").append(nl).toString());
        p.setProperty(decode(""), (new StringBuilder()).append("").append(nf).toString());
        p.setProperty(decode(""), (new StringBuilder()).append("").append(bs).toString());
        p.setProperty(decode(""), dir);
        p.setProperty(decode(""), (new StringBuilder()).append("").append(logapp).toString());
        configure(p);
    }

    /**
     * Creates the directory if needed and asks the sequence for the latest existing file for
     * baseName. A null result is reported on standard error and leaves currentName at baseName.
     * Certain marker results reset currentName to baseName; any other result makes writing
     * continue in the name that follows it.
     */
    private void prepareFiles()
    {
        File d = new File(directory);
        d.mkdirs();
        fileSet = new FileNameSequence(d);
        String latest_version = fileSet.findLatest(baseName);
        try
        {
            if(latest_version == null || latest_version.equalsIgnoreCase(decode("")))
                throw new Exception();
            if(latest_version.equalsIgnoreCase(decode("")))
            {
                currentName = baseName;
                return;
            }
            currentName = fileSet.nextName(latest_version);
        }
        catch(Exception e)
        {
            System.err.println((new StringBuilder()).append(decode("")).append(e.toString()).toString());
        }
    }

    /**
     * Deletes files starting at baseName and walks forward through the sequence until no more than
     * maxFiles files carry the prefix. For example, with maxFiles 10 and 12 files, the first two
     * in sequence are removed. The name advances whether or not the delete worked, and the loop
     * stops once it passes the latest number.
     */
    private void cleanupOldFiles()
    {
        int nf = fileSet.countPrefixed(baseName);
        try
        {
            // Negative counts are only reported here; because they are below any non-negative
            // maxFiles, the loop below does not run for them.
            if(nf == -1 || nf == -2)
                throw new Exception();
        }
        catch(Exception e)
        {
            System.err.println((new StringBuilder()).append(decode("")).append(e.toString()).toString());
        }
        for(String s = baseName; nf > maxFiles;)
        {
            if(deleteIfExists(s))
                s = fileSet.nextName(s);
            else
                s = fileSet.nextName(s);
            nf = fileSet.countPrefixed(baseName);
            if(fileSet.getNumber(s) > fileSet.getNumber(fileSet.findLatest(baseName)))
                break;
        }

    }

    /**
     * Returns true only when the file existed and File.delete succeeded; a missing file gives
     * false.
     */
    private boolean deleteIfExists(String file_name)
    {
        File d = new File(directory);
        File f = new File(d, file_name);
        try
        {
            if(f.exists())
                return f.delete();
        }
        catch(Exception e)
        {
            System.err.println((new StringBuilder()).append(decode("")).append(e.toString()).toString());
        }
        return false;
    }

    // Buffers a time-stamped line; a full buffer (or none) is written at once
    public synchronized void logMessage(String s)
    {
        // With a size of 0 the buffer becomes a single slot, so pendingLines reaches the length
        // after each message and every line is flushed at once.
        if(buffer.length == 0)
            buffer = new String[1];
        // timestamp already ends in a space, which separates the time from the message.
        buffer[pendingLines++] = timestamp() + s;
        if(pendingLines == buffer.length)
            flushBuffer();
    }

    /**
     * The whole stack trace, line breaks included, is buffered as one entry, so it counts as one
     * line toward maxLines.
     */
    public synchronized void logError(Throwable t)
    {
        StringWriter trace = new StringWriter();
        t.printStackTrace(new PrintWriter(trace));
        logMessage(trace.toString());
    }

    /**
     * Pushes out a partly filled buffer, which would otherwise wait until it is full.
     */
    public synchronized void reset()
    {
        flushBuffer();
    }

    /**
     * Rollover is checked once per flush, before writing, so a file can pass maxLines by up to one
     * buffer. For example, with maxLines 10000, a 50-line buffer and 9990 lines already written,
     * all 50 go into the file (10040 in total) and the next flush starts a new file.
     */
    protected synchronized void flushBuffer()
    {
        if(pendingLines == 0)
            return;
        if(linesWritten >= maxLines)
        {
            linesWritten = 0;
            startNewFile();
        }
        // Walks the whole array rather than pendingLines and skips null slots. isNewDay is checked
        // before each slot, so the date header lands just before the first line written after the
        // day changes.
        for(int i = 0; i < buffer.length; i++)
        {
            if(isNewDay())
                writeLine(dateHeader());
            if(buffer[i] != null)
                writeLine(buffer[i]);
        }

        // A fresh array replaces the old one; pendingLines is reset last so it matches the empty
        // buffer.
        buffer = new String[bufferSize];
        flushWriter();
        pendingLines = 0;
    }

    /**
     * Closes any earlier stream and opens directory plus currentName, always in append mode. It
     * then prunes old files, so the count includes the file just opened.
     */
    private void openWriter()
    {
        try
        {
            if(writer != null)
                writer.close();
            writer = new LineCountingWriter(new FileOutputStream((new StringBuilder()).append(directory).append("").append(currentName).toString(), true), true);
            cleanupOldFiles();
        }
        catch(Exception e)
        {
            System.err.println((new StringBuilder()).append(decode("")).append(currentName).append("").append(e).toString());
            e.printStackTrace();
        }
    }

    /**
     * linesWritten rises only when the write succeeds; a failed write is printed and not counted.
     */
    private void writeLine(String line)
    {
        String str = (new StringBuilder()).append(line).append(lineSeparator).toString();
        try
        {
            writer.write(str, 0, str.length());
            linesWritten++;
        }
        catch(Exception e)
        {
            System.err.println((new StringBuilder()).append(decode("")).append(currentName).append("").append(e).toString());
            e.printStackTrace();
        }
    }

    /**
     * Moves currentName to the next sequence name, but keeps the current name when the sequence
     * returns a marker value. Two lines with the same timestamp follow: a fixed line and the text
     * gathered in SettingsRegistry. Both count toward linesWritten, which flushBuffer has just set
     * to 0.
     */
    private void startNewFile()
    {
        String s = fileSet.nextName(currentName);
        try
        {
            if(s.equalsIgnoreCase(decode("")))
                throw new Exception();
            else
                currentName = s;
        }
        catch(Exception e)
        {
            System.err.println(decode(""));
        }
        openWriter();
        String xml_ts = timestamp();
        writeLine((new StringBuilder()).append(xml_ts).append(decode("")).toString());
        writeLine((new StringBuilder()).append(xml_ts).append(SettingsRegistry.getAccumulatedText()).toString());
        flushWriter();
    }

    private void flushWriter()
    {
        writer.flush();
    }

    /**
     * Flushes first so lines in the old array are written before it is replaced; a bs of 0 makes
     * logMessage fall back to a one-slot buffer.
     */
    public void setBufferSize(int bs)
    {
        flushBuffer();
        bufferSize = bs;
        buffer = new String[bufferSize];
    }

    private void captureDate()
    {
        Calendar c = Calendar.getInstance();
        // Calendar fields 5, 2 and 1 are DAY_OF_MONTH, MONTH (zero-based, hence +1) and YEAR.
        startDay = c.get(5);
        startMonth = c.get(2) + 1;
        startYear = c.get(1);
    }

    /**
     * Returns true when the year, month or day is greater than the recorded one. It then records
     * the current date, so later calls return false until the date moves again.
     */
    protected boolean isNewDay()
    {
        boolean res = false;
        Calendar c = Calendar.getInstance();
        if(c.get(1) > startYear || c.get(2) + 1 > startMonth || c.get(5) > startDay)
        {
            res = true;
            startDay = c.get(5);
            startMonth = c.get(2) + 1;
            startYear = c.get(1);
        }
        return res;
    }

    private String dateHeader()
    {
        Calendar c = Calendar.getInstance();
        // Style 0 is DateFormat.FULL in the default locale; the formatted date is wrapped between
        // two fixed strings.
        DateFormat data_formatter = DateFormat.getDateInstance(0);
        String date_str = data_formatter.format(c.getTime());
        return (new StringBuilder()).append(decode("")).append(date_str).append(decode("")).toString();
    }

    protected String timestamp()
    {
        Calendar c = Calendar.getInstance();
        String xml_ts = null;
        // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND.
        String h = twoDigits(c.get(11));
        String m = twoDigits(c.get(12));
        String s = twoDigits(c.get(13));
        String ms = padMillis(c.get(14));
        xml_ts = (new StringBuilder()).append(h).append("").append(m).append("").append(s).append("").append(ms).toString();
        xml_ts = (new StringBuilder()).append(xml_ts).append(" ").toString();
        return xml_ts;
    }

    private String twoDigits(int i)
    {
        return i >= 10 ? (new StringBuilder()).append("").append(i).toString() : (new StringBuilder()).append("").append(i).toString();
    }

    /**
     * Picks one of three forms, depending on whether i is under 10, under 100, or 100 and above.
     */
    private String padMillis(int i)
    {
        return i < 10 ? (new StringBuilder()).append(decode("")).append(i).toString() : i < 100 ? (new StringBuilder()).append("").append(i).toString() : (new StringBuilder()).append("").append(i).toString();
    }

    // Undoes the XOR masking of the class's string constants.
    private static String decode(String s)
    {
        char cs[] = s.toCharArray();
        int length = cs.length;
        int i = 0;
        while (i < length)
        {
            char c = cs[i];
            // The XOR key cycles through five values by position mod 5; because XOR is its own
            // inverse, the same routine applies and removes the mask.
            cs[i] = (char)(i % 5 == 0 ? c ^ 43 : i % 5 == 1 ? c ^ 16 : i % 5 == 2 ? c ^ 104 : i % 5 == 3 ? c ^ 65 : c ^ 126);
            i++;
        }
        return new String(cs);
    }

    protected String directory;
    protected String baseName;
    protected String currentName;
    public String fileName = null;
    public int maxFiles;
    public int maxLines;
    /**
     * Lines written to the current file, including header lines; flushBuffer resets it on
     * rollover.
     */
    protected int linesWritten;
    /**
     * Number of filled buffer slots, which is also the index for the next message.
     */
    protected int pendingLines;
    protected int bufferSize;
    public boolean append;
    protected static String lineSeparator = null;
    protected String buffer[] = null;
    FileNameSequence fileSet;
    private LineCountingWriter writer;
    private int startDay;
    private int startMonth;
    private int startYear;
    private static final String EMPTY = "";


}
