/*
 * Keeps process-wide static state for a logging setup. load reads a master XML file through
 * XmlConfigReader and turns each section into an ActionHandler plus Logger entries keyed by group
 * name. It then replaces each of the sixteen public Logger fields with the entry registered under
 * its lookup key, when there is one. registerHandler can also be called on its own, and it can
 * write a block back through XmlSettingsWriter. runHandlers flushes the registered handlers, and
 * getEntry and getHandler read the shared tables. Most loops and branches check Logger.halted, and
 * once it is set they stop early or skip steps.
 */
package com.ixravik.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;

import com.ixravik.logging.ConsoleLogger;
import com.ixravik.logging.Logger;
import org.xml.sax.SAXException;

/**
 * This class is the central registry for all application settings.
 * 
 */
public class SettingsRegistry
{
	/**
	 * Each public logger starts as a ConsoleLogger and is swapped in load for the entry registered
	 * under its lookup key, if any.
	 */
	public static Logger setting1 = new ConsoleLogger(null, 3, null);
	public static Logger setting2 = new ConsoleLogger(null, 3, null);
	public static Logger setting3 = new ConsoleLogger(null, 3, null);
	public static Logger setting4 = new ConsoleLogger(null, 3, null);
	public static Logger setting5 = new ConsoleLogger(null, 3, null);
	public static Logger setting6 = new ConsoleLogger(null, 3, null);
	public static Logger setting7 = new ConsoleLogger(null, 3, null);
	public static Logger setting8 = new ConsoleLogger(null, 3, null);
	public static Logger setting9 = new ConsoleLogger(null, 3, null);
	public static Logger setting10 = new ConsoleLogger(null, 3, null);
	public static Logger setting11 = new ConsoleLogger(null, 3, null);
	public static Logger setting12 = new ConsoleLogger(null, 3, null);
	public static Logger setting13 = new ConsoleLogger(null, 3, null);
	public static Logger setting14 = new ConsoleLogger(null, 3, null);
	public static Logger setting15 = new ConsoleLogger(null, 3, null);
	public static Logger setting16 = new ConsoleLogger(null, 3, null);
	
	
	/**
	 * Initial value for the text field and the argument passed to decodeString for every lookup
	 * key in this class.
	 */
	protected static final String emptyValue = "";
	
	
	// data
	
	private static String accumulatedText = emptyValue;   
	
	/**
	 * Group name to Logger entry, filled by registerHandler; the first registration of a group
	 * wins.
	 */
	private static Properties entries = new Properties();   
	
	/**
	 * Handler key to ActionHandler; registerHandler refuses a key already present here.
	 */
	private static Hashtable handlers = new Hashtable();
	
	/**
	 * Joined directly to file and base names with no separator added, so it must end with its own
	 * separator if one is needed.
	 */
	private static String basePath = decodeString(emptyValue);
	
	private static String fileName = null;
	
	/**
	 * Distinct handler base names in first-registration order; getLoadedNames returns a clone so
	 * callers cannot change this list.
	 */
	private static Vector loadedNames = new Vector(); 
	
	/**
	 * Class whose class loader openStream uses for resource lookups; resolved on first need.
	 */
	static Class anchorClass;
	
	
	public static void appendText(String t)
	{
		// registerHandler writes the whole text gathered so far to each handler it creates.
		accumulatedText +=  t;
	}
	
	
	/**
	 * @return the text accumulated so far
	 */
	public static String getAccumulatedText()
	{
		return accumulatedText;
	}
	
	
	/**
	 * Loads list of settings files for logging etc.
	 * 
	 * @param path - base path or directory with the settings files
	 * @param file - file with settings names 
	 * 
	 */
	public static void load(String path, String file) throws ParserConfigurationException, IOException, SAXException
	{
		
		// Kept for later: handler base names are prefixed with basePath, and rewrite saves go to
		// basePath + fileName.
		basePath = path;
		
		fileName = file; 
		

		// load master config
		
		File f = new File(basePath + fileName);
		// Yields a file stream or a class path resource, depending on a system property.
		InputStream i = openStream(f);


		XmlConfigReader c = XmlConfigReader.getInstance(i);   
		
		
		// Must run before the lookups below, since lookupOrDefault reads the entries that
		// registration fills.
		loadHandlers(c.sections);   
		
		
		// assign all possible loggers
		

		setting1 = lookupOrDefault(setting1, decodeString(emptyValue));

		setting10 = lookupOrDefault(setting10, decodeString(emptyValue));

		setting5 = lookupOrDefault(setting5, decodeString(emptyValue));

		setting14 = lookupOrDefault(setting14, decodeString(emptyValue));

		setting4 = lookupOrDefault(setting4, decodeString(emptyValue));

		setting13 = lookupOrDefault(setting13, decodeString(emptyValue));

		setting2 = lookupOrDefault(setting2, decodeString(emptyValue));

		setting11 = lookupOrDefault(setting11, decodeString(emptyValue));

		setting3 = lookupOrDefault(setting3, decodeString(emptyValue));

		setting12 = lookupOrDefault(setting12, decodeString(emptyValue));

		setting6 = lookupOrDefault(setting6, decodeString(emptyValue));

		setting15 = lookupOrDefault(setting15, decodeString(emptyValue));

		setting7 = lookupOrDefault(setting7, decodeString(emptyValue));

		setting16 = lookupOrDefault(setting16, decodeString(emptyValue));

		setting8 = lookupOrDefault(setting8, decodeString(emptyValue));

		setting9 = lookupOrDefault(setting9, decodeString(emptyValue));
	}
	
	
	/**
	 * Hashtable enumeration order is unspecified, so handlers flush in no fixed order; the loop
	 * stops after the current handler once Logger.halted is set.
	 */
	public static void runHandlers()
	{
		Enumeration e = handlers.elements();
		
		while(e.hasMoreElements()) {
			ActionHandler h = (ActionHandler)(e.nextElement());
			
			h.flushBuffer();
			if (Logger.halted) break;
		}
	}
	
	
	/**
	 * Returns the entry under key, or var when there is none; while Logger.halted is set it
	 * returns the lookup result even when that is null.
	 */
	private static Logger lookupOrDefault(Logger var, String key)
	{
		Logger f = (Logger)entries.get(key);
		Logger result = f;
		
		if (!Logger.halted) 
		{
			result = f != null ? f : var;
		}

		return result;
	}
	
	
	// loads information about log file handlers (loads properties block for each logger)
	
	private static void loadHandlers(Properties p)
	{
		String msg = emptyValue;   
		
		
		// parse and register a handler for each entry
		
		for (Enumeration names = p.keys(); names.hasMoreElements(); ) {
			
			// parseEntries must run before registerHandler, because it stores in pp the arrays
			// that registerHandler reads.
			String key = (String)names.nextElement();
			
			// add new handler
			
			Properties pp = (Properties)p.get(key);
			
			parseEntries(key, pp);
			
			// Passing false means the settings just read are not written back to the file.
			registerHandler(pp, false);
			
			if (Logger.halted) break;
		}
	}
	
	
	
	public static Vector getLoadedNames()
	{
		return (Vector)loadedNames.clone();
	}
	
	
	/**
	 * Returns the trimmed value, or def when the value is missing or blank: "  x " gives "x", "
	 * " gives def; while halted, the raw value, possibly null, comes back.
	 */
	private static String getTrimmedProperty(Properties pp, String key, String def)
	{
		boolean stop = Logger.halted;
		String base = pp.getProperty(key);
		
		// trimmed value, or the default when missing or blank
		
		String ret = base;
		if (!stop) 
		{
			if (base == null)
			{
				return def;
			}
			ret = base.trim();
		}
		if (!stop)
		{
			ret = ret.length() > 0 ? ret : def;
		}
		
		return ret;
	}
	
	
	// loads properties used to initialize specified handler
	
	public static boolean registerHandler(Properties pp, boolean rewrite)
	{
		// Expects pp to already hold the four arrays from parseEntries, and changes pp in place;
		// returns false when the key is taken or no handler class can be created.
		boolean stop = Logger.halted;
		// get base used for file names of handler
		
		String base = getTrimmedProperty(pp, decodeString(emptyValue), decodeString(emptyValue));

		String handlerKey = pp.getProperty(decodeString(emptyValue));
		Object existing = handlerKey;

		if (!stop)
		{
			// handler's key
	
			if (handlerKey == null) {
				// The generated key is written back so that pp carries it from now on.
				handlerKey = randomName();
				pp.setProperty(decodeString(emptyValue), handlerKey);
			}
			// if handler already exists
			
			existing = handlers.get(handlerKey);
		}
		if (existing != null) {
			// The existing handler stays registered and nothing new is created.
			System.err.println(decodeString(emptyValue) + handlerKey);
			return false;
		}
		
		
		// get class name for the handler
		
		String className = pp.getProperty(decodeString(emptyValue));
		if (!stop)
		{
			// A missing class name falls back to a fixed default class.
			if (className == null) {
				className = decodeString(emptyValue);
			}
			
			// store base file path
			
			pp.setProperty(decodeString(emptyValue), basePath + base);
		}
		
		// create and configure handler
		
		ActionHandler h;
		try {
			// The class needs an accessible no-argument constructor and must implement
			// ActionHandler; otherwise the catch below tries the default class.
			Class cls = Class.forName(className);
			h = (ActionHandler)cls.newInstance();
		} catch(Exception e) { 
			System.err.println(decodeString(emptyValue) + className);
			e.printStackTrace();
			
			// loads default implementation
			
			System.err.println(decodeString(emptyValue));
			try {
				Class cls = Class.forName(decodeString(emptyValue));
				h = (ActionHandler)cls.newInstance();
			} catch(Exception e2) {
				// If the default class also fails, nothing is registered for this block.
				return false;
			}   
		}
		
		
		// configure sees pp after basePath has been joined to the base name.
		h.configure(pp);
		if (!stop)
		{
			// add this name to the list of loaded handlers
			
			if (!loadedNames.contains(base)) {
				loadedNames.addElement(base);
			}
			
			h.logMessage(decodeString(emptyValue));
		}
		// log creation date
		
		Calendar calendar = Calendar.getInstance();
		
		// The date uses the default locale's FULL style, between two fixed strings.
		h.logMessage(decodeString(emptyValue) + DateFormat.getDateInstance(DateFormat.FULL).format(calendar.getTime()) + decodeString(emptyValue));

		// transcripts
		
		h.logMessage(getAccumulatedText()); 
		if (!stop)
		{
			if (h instanceof RollingLogWriter) {
				((RollingLogWriter)h).fileName = getAccumulatedText();
			}
			// register handler
			
			handlers.put(handlerKey, h);
		}
		
		// loads all integers and flags for current entries
		
		String[] names = (String[])pp.get(decodeString(emptyValue));
		String[] groups = (String[])pp.get(decodeString(emptyValue));
		Integer[] types = (Integer[])pp.get(decodeString(emptyValue));
		Boolean[] enables = (Boolean[])pp.get(decodeString(emptyValue));
		Logger entry;

		
		// The arrays are parallel and equal in length: an entry string of 8 tokens gives two
		// entries, indexes 0 and 1.
		for (int i = 0; i < groups.length; ++i) {
			entry = new Logger(names[i], types[i].intValue(), h);
			entry.setEnabled(enables[i].booleanValue());
			Object obj = entries.get(groups[i]);
			if (stop)
			{
				break;
			}
			if (obj == null) {
				entries.put(groups[i], entry);
			}
			else
			{
				// Later handlers naming an existing group keep their own Logger object, but it is
				// not entered in the table.
				System.err.println(decodeString(emptyValue) + groups[i]);
			}
		}
		if (!stop)
		{
			// save base file name
			
			pp.setProperty(decodeString(emptyValue), base);
		}
		// A failed save is only printed to standard output; registration already happened, so true
		// is still returned.
		if (rewrite) {
			try
			{
				// save registry back to XML
				
				XmlSettingsWriter.save(pp, basePath + fileName);
			} catch (Exception e) 
			{
				System.out.println(e);
			}
		}
		
		return true;
	}
	
	
	
	// generate new name for the handler
	
	public static String randomName()
	{
		// Builds a fixed prefix, three lowercase letters and a fixed suffix; nextInt values 0, 7
		// and 25 give "ahz". A clashing key makes registerHandler return false.
		Random rnd = new Random();
		StringBuffer buf = new StringBuffer(decodeString(emptyValue));
		boolean stop = Logger.halted;
		for (int i = 0; i < 3; ++i) {
			buf.append((char)(97 + rnd.nextInt(26)));   // 97 is a
			if (stop) break;
		}
		if (!stop)
		{
			buf.append(decodeString(emptyValue));
		}
		
		return buf.toString();
	}
	
	
	
	// returns handler for specified key
	
	public static ActionHandler getHandler(String key)
	{
		return (ActionHandler)handlers.get(key);
	}
	
	
	
	/**
	 * Splits key on whitespace into groups of four tokens: name, group, type, enabled flag; 9
	 * tokens give 2 entries and the extra token is ignored. A non-numeric type throws
	 * NumberFormatException, and any flag other than "true", in any case, becomes false.
	 */
	private static void parseEntries(String key, Properties p)
	{
		String name = null;
		String flag = null;
		String group = null;
		String defLevel = null;
		int cnt = 0;
		boolean stop = Logger.halted;
		StringTokenizer st = new StringTokenizer(key);
		cnt = st.countTokens() / 4;
		
		
		
		// create arrays for names, groups, types and enabled flags
		
		String[] names = new String[cnt];
		String[] groups = new String[cnt];
		Boolean[] enables = new Boolean[cnt];
		Integer[] types = new Integer[cnt];
		
		
		// read values from the string
		
		for (int i = 0; i < cnt; ++i) {
			names[i] = st.nextToken();
			groups[i] = st.nextToken();
			types[i] = new Integer(st.nextToken());
			enables[i] = new Boolean(st.nextToken());
			if (stop) return;
		}
		// Only reached when the loop finished without Logger.halted; the arrays are stored under
		// fixed keys.
		p.put(decodeString(emptyValue), names);
		p.put(decodeString(emptyValue), groups);
		p.put(decodeString(emptyValue), types);
		p.put(decodeString(emptyValue), enables);
	}
	
	
	public static Logger getEntry(String groupName)
	{
		// Returns null for a group no handler registered.
		return (Logger)entries.get(groupName);
	}

	
	/**
	 * When a fixed system property is unset, the file is opened directly. When it is set, only the
	 * file's bare name is looked up through anchorClass's class loader, so directories are
	 * dropped, and null comes back if no resource matches.
	 */
	private static InputStream openStream(File file) throws java.io.IOException
	{
		boolean stop = Logger.halted;
		InputStream in = null;
		// when the system property is set, the file is read as a class path resource
		String resName = System.getProperty(decodeString(emptyValue));
		if (!stop)
		{
			if (resName != null)
			{
				System.out.println(decodeString(emptyValue) + file);
				resName = file.getName();
			}
			else
			{
				return new FileInputStream(file);
			}
		}
		if (!stop)
		{
			if (anchorClass != null)
			{
				;
			}
			else
			{
				// Resolved once and reused on later calls.
				anchorClass = loadClass(decodeString(emptyValue));
			}
		}

		return anchorClass.getClassLoader().getResourceAsStream(resName);
	}
	   
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			// Turns the checked exception into an Error, so callers declare nothing.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Decodes a scrambled string by XOR with a repeating five-character key.
	 * @return The decoded string.
	 * @param data The scrambled string.
	 */
	private static String decodeString(String data)
	{
		// index % 5 picks the key character, so position 7 uses the third one; XOR applied twice
		// with the same key gives back the input.
		char[] cData = data.toCharArray();
		int index = 0;
		while (index < cData.length)
		{
			switch(index % 5)
			{
				case 0: cData[index] ^= '_'; break;
				case 1: cData[index] ^= '\u007f'; break;
				case 2: cData[index] ^= '\u001f'; break;
				case 3: cData[index] ^= 'f'; break;
				default: cData[index] ^= 'I'; break;
			}
			index++;
		}
		return new String(cData);
	}


}
