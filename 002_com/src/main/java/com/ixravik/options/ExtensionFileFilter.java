package com.ixravik.options;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

public class ExtensionFileFilter extends FileFilter {

    private static String TYPE_UNKNOWN = com.ixravik.options.ExtensionFileFilter.decodeText("");
    private static String HIDDEN_FILE = com.ixravik.options.ExtensionFileFilter.decodeText("");
    //Hashtable holds filters (String(file e), ExtensionFileFilter(this))
    private Hashtable extensions = null;
    private String description = null, fullDescription = null;
    public boolean includeDirectories = true;

    /**
     * Creates a file filter with no extensions.
     * 
     * @see #addExtension
     */
    public ExtensionFileFilter() {
        this.extensions = new Hashtable();

    }

    /**
     * Creates a file filter that accepts files with the given extension.
     * Example: new ExtensionFileFilter("jpg");
     *
     * @see #addExtension
     */
    public ExtensionFileFilter(String extension) {
        this(extension, null);
    }

    /**
     * Creates a file filter that accepts the given file type.
     * Example: new ExtensionFileFilter("jpg", "JPEG Image Images");
     *
     * Note that the "." before the extension is not needed.
     * 
     * @see #addExtension
     */
    public ExtensionFileFilter(String extension, String description) {
        this();
        if (extension != null) {
            addExtension(extension); 
        }
        if (description != null) {
            setDescription(description);
        }
    }

    /**
     * Creates a file filter from the given string array.
     * Example: new ExtensionFileFilter(String {"gif", "jpg"});
     *
     * Note that the "." before the extension is not needed nor the wildcard "*".
     * 
     * @see #addExtension
     * @param filters array
     */
    public ExtensionFileFilter(String[] filters) {
        this(filters, null);
    }

    /**
     * Creates a file filter from the given string array and description.
     * Example: new ExtensionFileFilter(String {"gif", "jpg"}, "Gif and JPG Images");
     *
     * Note that the "." before the extension is not needed nor the wildcard "*".
     * 
     * @see #addExtension
     */
    public ExtensionFileFilter(String[] filters, String description) {
        this();
        for (int i = 0; i < filters.length; i++) {
            // add filters one by one
            addExtension(filters[i]); 
        }
        
        if (description != null) {
            setDescription(description);
        }
    }

    /**
     * Return true if this file should be shown in the directory pane,
     * false if it shouldn't.
     * 
     * @see #getExtension
     * @see FileFilter#accept
     */
    @Override
    public boolean accept(File f) {
        if (f != null) {
            if (f.isDirectory()) {
                return true;
            }
            String extension = getExtension(f);
            if (extension != null && extensions.get(getExtension(f)) != null) {
                return true;
            }
            ;
        }
        return false;
    }

    /**
     * Return the extension portion of the file's name .
     * 
     * @see #getExtension
     * @see FileFilter#accept
     */
    public String getExtension(File f) {
        if (f != null) {
            String filename = f.getName();
            int i = filename.lastIndexOf('.');
            if (i > 0 && i < filename.length() - 1) {
                return filename.substring(i + 1).toLowerCase();
            };
        }
        return null;
    }

    /**
     * Adds a filetype. "."  not needed.
     */
    public void addExtension(String extension) {
        if (extensions == null) {
            extensions = new Hashtable(5);
        }
        // hashtable(extension, this)
        extensions.put(extension.toLowerCase(), this);
        fullDescription = null;
    }

    /**
     * Returns the human readable description of this filter.
     *
     * @see FileFilter#getDescription
     */
    public String getDescription() {
        if (fullDescription == null) {
            if (description == null || includeDirectories) {
                fullDescription = description == null ? "" : description + com.ixravik.options.ExtensionFileFilter.decodeText("");

                //create key enumerator
                Enumeration extensionsKeys = extensions.keys();
                if (extensionsKeys != null && extensionsKeys.hasMoreElements()) {
                    fullDescription = fullDescription + "" + (String) extensionsKeys.nextElement();
                    while (extensionsKeys.hasMoreElements()) {
                        fullDescription = fullDescription + com.ixravik.options.ExtensionFileFilter.decodeText("") + (String) extensionsKeys.nextElement();
                    };
                };
                fullDescription = fullDescription + "";
            } else {
                fullDescription = description;
            }
        };
        return fullDescription;
    }

    /**
     * Sets the human readable description of this filter. For
     * example: filter.setDescription("Gif and JPG Images");
     */
    public void setDescription(String description) {
        this.description = description;
        fullDescription = null;
    }

    /**
     *
     * Sets whether the extension list is added to the description.
     * @param val 
     */
    public void setIncludeDirectories(boolean val) {
        includeDirectories = val;
        fullDescription = null;
    }

    /**
     * Decodes a text string.
     *
     * @param text encoded text to decode
     * @return decoded text.
     */
    private static String decodeText(String text) {
        char data[] = text.toCharArray();
        char c;

        for (int i = 0, l = data.length; i < l; i++) {
            c = data[i];
            switch (i % 5)
            {
                case 0:
                c ^= 0x64;
                break;
                case 1:
                c ^= 0x04;
                break;
                case 2:
                c ^= 0x08;
                break;
                case 3:
                c ^= 0x73;
                break;
                default:
                c ^= 0x1C;
            }
            data[i] = c;
        }
        return new String(data);
    }
}
