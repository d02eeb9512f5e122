/*
 * Writes a zip archive from a list of files, either given directly or gathered recursively under a
 * directory, optionally skipping files matched by absolute path. The constructors only record the
 * target, the file list, an optional root path and an exclusion map, and no output is written
 * until create() is called. When a directory was given, the absolute path of its parent becomes
 * the root, so entry names begin with the directory's own name. create() reads each file in
 * fixed-size blocks into its own entry and closes the zip stream once at the end.
 */
package com.ixravik.customviews;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Category;

public class ArchiveCreator {
  private File archive;
  private Collection files;
  private String rootDirectoryPath;
  private Map excludeFiles;
  
  protected static Category getLog() {
    return Category.getInstance(ArchiveCreator.class);
  }
  
  /**
   * Makes missing parent directories first, because opening the output stream below needs the
   * folder to exist.
   */
  public void create() throws IOException {
    if(!this.archive.exists()) {
      this.archive.getAbsoluteFile().getParentFile().mkdirs();
      this.archive.createNewFile();
    }
    
    ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(this.archive));
  
    for(Iterator it = this.files.iterator(); it.hasNext();) {
      File file = (File)it.next();
      getLog().debug("Processing file: [" + file.getAbsolutePath() + ']');
      // Exclusion is an exact match on the absolute path string, so a file listed under another
      // spelling of the same path is still archived.
      if(this.excludeFiles != null && this.excludeFiles.get(file.getAbsolutePath()) != null) {
        getLog().debug("EXCLUDED");
        continue;
      }
      
      // Without a root path, as with the collection constructor or a directory that has no parent,
      // the entry name is the file's path exactly as it is held.
      String fileRelativePath = file.getPath();
      
      // entry names are relative to the parent of the archived directory
      if(this.rootDirectoryPath != null) {
        String fileAPath = file.getAbsolutePath();
        // Example: root "/data" and file "/data/site/a.txt" give "/site/a.txt", and the separator
        // check below turns that into "site/a.txt".
        fileRelativePath = fileAPath.substring(this.rootDirectoryPath.length());
        if(fileRelativePath.startsWith("/") || fileRelativePath.startsWith("\\"))
          fileRelativePath = fileRelativePath.substring(1);
      }
      
      getLog().debug("Adding entry: [" + fileRelativePath + ']');
      
      // Zip entry names use forward slashes, so Windows separators are converted here.
      zos.putNextEntry(new ZipEntry(fileRelativePath.replace('\\', '/')));
      
      if(!file.isDirectory()) {
        getLog().debug("This is a file");
        // Copies in chunks of up to 65535 bytes so that large files never have to fit in memory.
        final int BLOCK_SIZE = 65535;
        FileInputStream fis = new FileInputStream(file);
        byte[] buf = new byte[BLOCK_SIZE];
        int read = 0;
        while((read = fis.read(buf, 0, BLOCK_SIZE)) != -1)
          zos.write(buf, 0, read);
        fis.close();
      } else
        getLog().debug("This is a directory");
      
      zos.closeEntry();
    }
    
    // Closing finishes the zip structure; an archive left unclosed is not readable.
    zos.close();
  }
  
  public ArchiveCreator(File archive, Collection files) {
    this.archive = archive;
    this.files = files;
  }
  
  public ArchiveCreator(File archive, File directory) {
    // Lists every file under the directory, recursively, with no extension filter.
    this(archive, FileUtils.listFiles(directory, null, true));
    if(directory.getParentFile() != null)
      this.rootDirectoryPath = directory.getParentFile().getAbsolutePath();    
  }
  
  public ArchiveCreator(File archive, File directory, List excludeFiles) {
    this(archive, directory);
    if(excludeFiles != null) {
      // Keyed by absolute path so that create() can test each file with a single lookup; a null
      // list leaves the map null and nothing is excluded.
      this.excludeFiles = new HashMap(excludeFiles.size());
      for(Iterator it = excludeFiles.iterator(); it.hasNext();) {
        File file = (File)it.next();
        this.excludeFiles.put(file.getAbsolutePath(), file);
      }
    }
  }
}
