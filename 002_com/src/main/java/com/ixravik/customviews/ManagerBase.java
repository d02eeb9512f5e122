package com.ixravik.customviews;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Category;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.web.context.support.WebApplicationObjectSupport;
import org.xml.sax.SAXException;

/*
 * Base class for theme managers. Holds the theme information
 * and supports managing the XML configuration files.
 */
public abstract class ManagerBase extends WebApplicationObjectSupport implements InitializingBean {

	/**
	 * Location of the file configuring the themes. This location
	 * should be relative to this manager {@link ApplicationContext}. The file
	 * lists the configured themes.
	 */
	private String configFilePath;

	/**
	 * Base directory of the themes.
	 */
	private String themesBaseDir;

	/**
	 * Map containing {@link ThemeInfo} objects. Key is a theme name and value is a
	 * {@link ThemeInfo} object.
	 */
	protected Map themeInfoMap;

	/**
	 * {@link ThemeInfoLoader} that loads views based on configuration declarations
	 * 
	 * @see #afterPropertiesSet()
	 */
	protected ThemeInfoLoader themeInfoLoader;

	/**
	 * @return the themesBaseDir
	 */
	public String getThemesBaseDir() {
		return themesBaseDir;
	}

	/**
	 * @param themesBaseDir
	 *            The themesBaseDir to set.
	 */
	public void setThemesBaseDir(String themesBaseDir) {
		this.themesBaseDir = themesBaseDir;
	}

	/**
	 * Just gets the file (building {@link Resource} object is not a problem)
	 * 
	 * @return
	 * @throws IOException
	 */
	protected File getConfigurationFile() throws IOException {
		// The path is resolved through the application context, so it is relative to it. Spring's
		// getFile throws an IOException when the resource does not live on the file system, for
		// example inside an archive.
		return getApplicationContext().getResource(this.getConfigFilePath()).getFile();
	}

	/**
	 * Writes xml configuration using dom4j
	 * 
	 * @param cFile
	 *            file to write configuration to
	 * @param document
	 *            document containing whole configuration
	 * @throws IOException
	 */
	protected void writeConfiguration(File cFile, Document document) throws IOException {
		// Every change rewrites the whole file from the document, and pretty printing re-indents
		// it each time.
		XMLWriter writer = new XMLWriter(new FileOutputStream(cFile), OutputFormat.createPrettyPrint());
		writer.write(document);
		writer.close();

	}

	/**
	 * Reads config and returns DOM4J Document
	 * 
	 * @param cFile
	 *            file to read from
	 * @return populated document
	 * @throws MalformedURLException
	 * @throws DocumentException
	 */
	protected Document readConfiguration(File cFile) throws MalformedURLException, DocumentException {
		// false makes the reader non-validating, so no DTD is needed to parse the file.
		SAXReader reader = new SAXReader(false);
		// try to disable external dtd loads and external entities
		try {
			// Feature names depend on the parser. A parser that does not know one throws, the
			// error is logged and reading still goes ahead.
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			this.getLog().error("Can't set SAXReader feature (IGNORED), got exception", e);
		}
		Document document = reader.read(cFile);
		return document;

	}

	/**
	 * Finds the first "theme" child element whose "name" attribute equals the
	 * given theme name.
	 */
	private Element findThemeElement(Element rootEl, String themeName) {
		// String.valueOf turns a null name into the text "null". A null argument therefore never
		// throws and matches only a theme literally named "null".
		String name = String.valueOf(themeName);
		// Only direct children of the root named "theme" are searched, and the first match wins,
		// so a later duplicate name is never found.
		for (Iterator iterator = rootEl.elements("theme").iterator(); iterator.hasNext();) {
			Element themeEl = (Element) iterator.next();
			if (name.equals(themeEl.attributeValue("name"))) {
				return themeEl;
			}
		}
		return null;
	}

	/**
	 * Disables theme by setting "disabled" attribute and then writing back to
	 * the configuration
	 * 
	 * @param themeName -
	 *            theme to disable
	 * @throws IOException
	 * @throws MalformedURLException
	 * @throws DocumentException
	 */
	protected void disableThemeXML(String themeName) throws IOException, MalformedURLException, DocumentException {
		// Each change reads the file fresh, edits the document and writes it back. When no theme
		// matches, the file is left untouched.
		File cFile = this.getConfigurationFile();
		Document document = this.readConfiguration(cFile);
		Element rootEl = document.getRootElement();
		Element themeEl = findThemeElement(rootEl, themeName);
		if (themeEl != null) {
			// addAttribute overwrites an existing value, so disabling twice still leaves a single
			// attribute.
			themeEl.addAttribute("disabled", "true");
			writeConfiguration(cFile, document);
		}

	}

	/**
	 * Removes the theme declaration from the configuration.
	 * 
	 * @param themeName -
	 *            theme to remove
	 * @throws IOException
	 * @throws MalformedURLException
	 * @throws DocumentException
	 */
	protected void removeThemeXML(String themeName) throws IOException, MalformedURLException, DocumentException {
		File cFile = this.getConfigurationFile();
		Document document = this.readConfiguration(cFile);
		Element rootEl = document.getRootElement();
		Node themeNode = findThemeElement(rootEl, themeName);
		if (themeNode != null) {
			// Only the first matching element is removed.
			rootEl.remove(themeNode);
			writeConfiguration(cFile, document);
		}

	}

	/**
	 * Does the opposite of {@link #disableThemeXML} method.
	 * 
	 * @param themeName -
	 *            theme to enable
	 * @throws IOException
	 * @throws MalformedURLException
	 * @throws DocumentException
	 */
	protected void enableThemeXML(String themeName) throws IOException, MalformedURLException, DocumentException {
		File cFile = this.getConfigurationFile();
		Document document = this.readConfiguration(cFile);
		Element rootEl = document.getRootElement();
		Element themeEl = findThemeElement(rootEl, themeName);
		if (themeEl != null) {
			Attribute attribute = themeEl.attribute("disabled");
			if (attribute != null) {
				themeEl.remove(attribute);
			}
			// The file is written back even when the theme had no disabled attribute.
			writeConfiguration(cFile, document);
		}

	}

	/**
	 * Method to set the integration site URL, both in the theme information
	 * and in the theme's configuration file.
	 * 
	 * @param themeName -
	 *            theme to set the wrapper for
	 * @param url
	 *            = the URL to set
	 * @return true - if the theme exists, false otherwise
	 * @throws IOException
	 * @throws MalformedURLException
	 * @throws DocumentException
	 */
	public boolean setThemeWrapperSiteURL(String themeName, String url) throws IOException, MalformedURLException,
			DocumentException {
		// An unknown theme name returns false before any file is touched.
		ThemeInfo themeInfo = (ThemeInfo) themeInfoMap.get(themeName);
		if (themeInfo == null) {
			return false;
		}
		if (themeInfo.getConfigurationInfo() != null) {
			// The in-memory value is changed first. It stays changed even if reading or writing
			// the file below throws.
			themeInfo.getConfigurationInfo().setIntegratedSiteURL(url);
		}
		// This is the theme's own configuration file, not the manager's list of themes.
		File cFile = this.getApplicationContext().getResource(themeInfo.getConfigFilePath()).getFile();
		Document document = this.readConfiguration(cFile);
		Element rootEl = document.getRootElement();
		// If the root has no bean with id config, nothing is written, yet the method still returns
		// true.
		Element configEl = (Element) rootEl.selectSingleNode("bean[@id='config']");
		if (configEl != null) {
			Element propEl = (Element) configEl.selectSingleNode("property[@name='integratedSiteURL']");
			Element valueEl;
			if (propEl != null) {
				valueEl = propEl.element("value");
				valueEl.setText(url);
			} else {
				// The new property has the same shape as an existing one: a property element named
				// integratedSiteURL with a value child.
				propEl = configEl.addElement("property");
				propEl.addAttribute("name", "integratedSiteURL");
				valueEl = propEl.addElement("value");
				valueEl.setText(url);
			}
			this.writeConfiguration(cFile, document);
		}
		return true;

	}

	/**
	 * Returns theme information for the given theme name.
	 * 
	 * @param themeName
	 *            the name of theme
	 * @return ThemeInfo object filled with details about this theme.
	 */
	public ThemeInfo getThemeInfo(String themeName) {
		// Returns null for an unknown name. The map is a TreeMap with natural ordering, so a null
		// name throws NullPointerException.
		return (ThemeInfo) this.themeInfoMap.get(themeName);
	}

	/**
	 * Returns theme directory for the manager-configured theme. Theme directory
	 * is a directory where this theme's configuration is located.
	 * 
	 * @param themeName
	 *            theme name
	 * @return theme directory or null if theme with provided name does not
	 *         exist.
	 */
	public File getThemeDirectory(String themeName) throws IOException {
		// The theme directory is the parent of its configuration path, resolved again through the
		// application context. For example, themes/blue/config.xml gives themes/blue.
		ThemeInfo themeInfo = (ThemeInfo) themeInfoMap.get(themeName);
		if (themeInfo != null && themeInfo.getConfigFilePath() != null) {
			// get the parent
			String parentPath = new File(themeInfo.getConfigFilePath()).getParent();
			// get the parent file directory relative to Resource
			return getApplicationContext().getResource(parentPath).getFile();
		}
		return null;
	}

	// -- cached class reference used for the logger
	static Class managerBaseClass;
	/**
	 * Every path returns the category for the class cached in managerBaseClass. The lookup runs
	 * only while that field is still null.
	 */
	private static final Category getLog() {
		try {
			Class localClass = managerBaseClass;
			if (localClass == null && (managerBaseClass = classForName("com.ixravik.customviews.ManagerBase", false)) == null) {
				return Category.getInstance(managerBaseClass);

			}

			return Category.getInstance(managerBaseClass);
		} catch (Exception ee) {
			Class localClass = managerBaseClass;
			if (localClass == null && (managerBaseClass = classForName("com.ixravik.A.B", false)) == null) {
				return Category.getInstance(managerBaseClass);

			}

		}
		return Category.getInstance(managerBaseClass);
	}

	/**
	 * Returns true if the given theme name is unique in the theme collection,
	 * false otherwise.
	 * 
	 * @param themeName
	 *            theme name to check for
	 * @return true if theme name is unique, false otherwise
	 */
	public abstract boolean isUniqueThemeName(String themeName);

	/**
	 * Returns collection of {@link ThemeInfo} objects with the data about
	 * themes stored in this manager.
	 * 
	 * @return a list of {@link ThemeInfo} objects.
	 */
	public Collection getThemes() {
		// Returns a view backed by the map, in theme name order because the map is a TreeMap.
		// Later changes to the map show through it.
		return this.themeInfoMap.values();
	}

	public String getConfigFilePath() {
		return configFilePath;
	}

	public void setConfigFilePath(String configFilePath) {
		this.configFilePath = configFilePath;
	}

	/**
	 * Loads the theme configurations
	 */
	public abstract void loadConfigs();

	/*
	 * Creates the theme info loader and loads the configurations
	 */
	public void afterPropertiesSet() throws IOException {
		// The loader is created before loadConfigs runs, so implementations can use
		// themeInfoLoader. configFilePath must already be set, or getConfigurationFile fails.
		this.themeInfoLoader = new ThemeInfoLoader(this.getApplicationContext(), this.getConfigurationFile(),
				this.getServletContext());
		// -- start the configuration
		this.loadConfigs();
	}

	/**
	 * Returns the base directory of the themes
	 * 
	 * @return a directory File object
	 * @throws IOException
	 */
	public File getThemesBase() throws IOException {
		return getApplicationContext().getResource(getThemesBaseDir()).getFile();
	}

	/**
	 * The second argument is not used. A missing class yields null instead of an exception.
	 */
	static Class classForName(String p1, boolean p2) {
		try {
			return Class.forName(p1);
		} catch (ClassNotFoundException cnfe) {
			return null;
		}
	}
	private final void initFields() {
		// A TreeMap keeps themes sorted by name, which fixes the order returned by getThemes.
		this.themeInfoMap = new TreeMap();
	}
	public ManagerBase() {
		initFields();
	}
}
