package com.ixravik.customviews;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.apache.log4j.Category;

/**
 * Class used to provide the access to archives containing a theme.
 * 
 * After reading the archive, you can get its top level directory
 * or information about configuration file.
 * 
 * When built from a stream, the archive is stored in a temporary file
 * which will be deleted after using {@link #close()} method
 * 
 */
public class ThemeArchive {
	public static final String CONFIG_FILE_NAME = "config.xml";
	public static final String INFO_FILE_NAME = "viewInfo.xml";
	/**
	 * View stored in that archive
	 */
	private ZipFile zipFile;
	
	/**
	 * Temporary archive file, if needed
	 */
	private File tempArchiveFile;

	/**
	 * Theme name
	 */
	private String themeName;
	/**
	 * Path of the theme configuration file within the archive
	 */
	private String themeConfig;
	
	/**
	 * Helper method to write the InputStream contents to file
	 * @param input
	 * @param targetFile
	 * @throws IOException
	 */
	protected void streamToFile(InputStream input, File targetFile)
			throws IOException {
		// Copies in 65535-byte chunks until the end of the input. Both streams, including the
		// caller's input, are closed afterwards.
		int BLOCK_SIZE=65535;
		FileOutputStream output = new FileOutputStream(targetFile);
		byte buf[] = new byte[BLOCK_SIZE];
		int read=0;
		while ((read = input.read(buf, 0, BLOCK_SIZE)) != -1) {
			output.write(buf, 0, read);
		}
		input.close();
		output.close();
	}
	
	/**
	 * Extracts contents of this archive to the destination directory
	 * Creates the directory if it doesn't exist.
	 * @param dstDir - destination directory
	 * @throws IOException 
	 */
	public void extractTo(File dstDir) throws IOException{
		// -- firstly see if the directory exists
		if (!dstDir.exists()) {
			this.getLog().debug("destination directory does not exist, trying to create at ["+ dstDir.getAbsolutePath() + "]");
			if(!dstDir.mkdirs()){
				String msg="Can't create destination directory at ["+ dstDir.getAbsolutePath() + "]";
				getLog().error(msg);
				throw new IOException(msg);
			}else {
				getLog().debug("successfully created");
			}
		}else if(!dstDir.isDirectory()){
			String msg="Can't extract. Given destination exists but this is not a directory [" + dstDir.getAbsolutePath() + "]";
			getLog().error(msg);
			throw new IOException(msg);
		}
		
		// entries must stay inside this path
		String dstPath=dstDir.getCanonicalPath() + File.separator;
		Enumeration entries = zipFile.entries();
		this.getLog().debug("found entries : " + zipFile.size());
		this.getLog().debug("extracting to : " + dstDir);
		// - walk through entries
		while (entries.hasMoreElements()) {
			ZipEntry entry = (ZipEntry) entries.nextElement();
			getLog().debug("entry : " + entry);
			File dstFile=new File(dstDir, entry.getName());
			// Entry names such as ../x resolve outside the target once canonicalized. They are
			// logged and skipped, and extraction continues.
			if(!dstFile.getCanonicalPath().startsWith(dstPath)){
				getLog().error("entry outside of destination directory, skipped : " + entry.getName());
				continue;
			}
			if(entry.isDirectory()) {
				getLog().debug("is directory");
				// ... create
				if(dstFile.mkdirs()){
					getLog().debug("created : " + dstFile.getAbsolutePath());
				}else{
					getLog().debug("can't create : " + dstFile.getAbsolutePath());
				}
			}else {
				getLog().debug("is file, creating at [" + dstFile.getAbsolutePath() + "]");
				File parentDir=dstFile.getParentFile();
				// A file entry may come before its directory entry, or have none at all, so its
				// parent is created first.
				if(parentDir!=null) parentDir.mkdirs();
				dstFile.createNewFile();
				InputStream fileInputStream=zipFile.getInputStream(entry);
				streamToFile(fileInputStream, dstFile);				
			}
		}
	}
	
	private final boolean isTopLevelFile(String fileName){
		return fileName.indexOf('/') == -1;
	}
	
	
	/**
	 * <p>The theme name is the view directory, hence the directory
	 * name in which the information is contained.</p>.
	 * <p>There should always be at least one top level directory in the archive.
	 * If there are more (more than one), NULL will be returned</p>
	 * @return the name of theme or NULL if one of arguments is not true. 
	 * Not true arguments are listed:
	 * <ul>
	 * <li>If there is more than 1 top level directory in the archive it is considered to be ERROR</li>
	 * <li>If a file is found that is a top level file (doesn't have / in file) it is considered to be ERROR</li>
	 * </ul>
	 */
	public String getThemeName(){
		// Only a non-null result is cached, so an invalid archive is scanned again on each call.
		if(themeName ==null){
			themeName =getTopLevelDirectoryName();
		}
		return themeName;
	}
	
	/**
	 * Gets top level directory name - if there is more than one, this is an error
	 * Helper method to fill the member variable.
	 * @return top level directory name
	 */
	private final String getTopLevelDirectoryName(){
		this.getLog().debug("Looking for top level directory name ...");
		String topLevelDirectoryName=null;
		Enumeration entries = zipFile.entries();
		// - walk through entries
		while (entries.hasMoreElements()) {
			ZipEntry entry = (ZipEntry) entries.nextElement();
			getLog().debug("processing entry : " + entry.getName());
			// Zip entry names always use / as separator, whatever the platform.
			if(entry.getName().indexOf("/")==-1){
				// ---- this is a top level file
				getLog().error("file is top level : " + entry.getName() + " this is incorrect - returning NULL");
				return null;
			}
			// For blue/config.xml, or for the directory entry blue/, this gives blue.
			String tName=entry.getName().substring(0, entry.getName().indexOf("/"));
			getLog().debug("top level directory name : " + tName);
			if(topLevelDirectoryName==null){
				topLevelDirectoryName=tName;
			}else {
				if(!topLevelDirectoryName.equals(tName)){
					getLog().error("found other top level directory : " + tName + " this is incorrect - returning NULL");
					return null;
				}
			}
		}
		getLog().debug("found one top level directory : " + topLevelDirectoryName); 
			
		// An archive with no entries also yields null here.
		return topLevelDirectoryName;
	}
	
	/**
	 * Gets archived theme configuration
	 * @return
	 */
	public String getThemeConfig() {
		if (themeConfig == null) {
			themeConfig=getConfigFilePath();
		}
		return themeConfig;
	}
	
	/**
	 * Goes through entries to find the configuration file placed
	 * directly under the top level directory
	 * @return
	 */
	private final String getConfigFilePath(){
		getLog().debug("Looking for configuration file (config.xml) ...");
		Enumeration entries = zipFile.entries();
		// - walk through entries
		while (entries.hasMoreElements()) {
			ZipEntry entry = (ZipEntry) entries.nextElement();
			getLog().debug("processing entry : " + entry.getName());
			// ignore directories
			if(entry.isDirectory())continue;
			// Only the exact path name/config.xml matches, so a config.xml deeper in the tree is
			// ignored. A null theme name is concatenated as the text "null".
			if(entry.getName().equals(getThemeName()+"/" +CONFIG_FILE_NAME)){
				getLog().debug("found configuration file : " + entry.getName());
				return entry.getName();
			}
		}
		return null;
	}
	
	
	/**
	 * Closes archive file.
	 * @throws IOException
	 */
	public void close() throws IOException {
		// The zip is closed before its temporary copy is deleted. The result of delete is not
		// checked.
		zipFile.close();
		// -- delete if temp view archive used
		if (tempArchiveFile != null)
			tempArchiveFile.delete();

	}
	
	/**
	 * Validates view archive structure.
	 * @return null if structure is ok, message otherwise
	 */
	public String validateStructure(){
		// The name is checked first because the configuration lookup is built from it.
		if(getThemeName()==null)
			return "Archive MUST contain one and only one top level directory.\nAll other files and directories should be placed in this directory.\nThe name of the top level directory will be used as a view name.";
		if(this.getThemeConfig()==null)
			return "Archive you are trying to upload does not contain a configuration file.\nThis file should be placed under the top level directory : " + this.getThemeName() + "/" + CONFIG_FILE_NAME;
		return null;
	}	

	//-- cached class reference used for the logger
	static Class themeArchiveClass;
	/**
	 * Every path returns the category for the class cached in themeArchiveClass. The lookup runs
	 * only while that field is still null.
	 */
	private final Category getLog() {
		try {
			Class localClass = themeArchiveClass;
			if (localClass == null && (themeArchiveClass = classForName("com.ixravik.customviews.ThemeArchive", false)) == null) {
				return Category.getInstance(themeArchiveClass);

			}

			return Category.getInstance(themeArchiveClass);
		} catch (Exception ee) {
			Class localClass = themeArchiveClass;
			if (localClass == null && (themeArchiveClass = classForName("com.ixravik.A.J", false)) == null) {
				return Category.getInstance(themeArchiveClass);

			}

		}
		return Category.getInstance(themeArchiveClass);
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
		themeName = null;
		this.themeConfig = null;
	}
	
	/**
	 * Constructs view archive from File (assumes the file exists)
	 * @throws ZipException
	 * @throws IOException
	 */
	public ThemeArchive(File file) throws ZipException,
			IOException {
		initFields();
		zipFile = new ZipFile(file);
	}
	
	/**
	 * Constructs view archive from inputStream - streams it to temporary
	 * file, then opens as {@link ZipFile}, the temporary file is deleted
	 * on close
	 * @param inputStream stream to read data from
	 * @throws ZipException
	 * @throws IOException
	 */
	public ThemeArchive(InputStream inputStream) throws ZipException, IOException {
		initFields();
		// --- Stream to file, create temp file -- file is random
		tempArchiveFile=File.createTempFile("viewArch",null);
		streamToFile(inputStream, tempArchiveFile);
		this.getLog().debug("Temporary file created at : " + tempArchiveFile.getAbsolutePath());
		// The stream is fully copied and closed before the zip is opened, since ZipFile reads from
		// a file.
		zipFile=new ZipFile(tempArchiveFile);
	}
}
