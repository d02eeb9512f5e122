package com.ixravik.config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * Entries kept in an XML file in the user's home folder, named after the store:
 * the root's first element holds one element per entry, and each child of an
 * entry is one of its properties (element name and text). An entry is found by
 * any of its values.
 */
public class XmlSettingsStore {

    public Element root;

    File file = new File(System.getProperty("user.home"), getClass().getSimpleName() + ".xml");

    public XmlSettingsStore() {
        try {
            root = new SAXBuilder().build(file).getRootElement();
        } catch (Exception e) {
            root = new Element("settings");
            root.addContent(new Element("entries"));
        }
    }

    public Vector getEntries() {
        Vector entries = new Vector();
        for (Iterator i = entryElements().iterator(); i.hasNext();) {
            entries.add(toProperties((Element) i.next()));
        }
        return entries;
    }

    public Properties getProperties(String key) {
        Element entry = find(key);
        return entry == null ? new Properties() : toProperties(entry);
    }

    // The first entry's properties: the settings of a store that holds one.
    public Properties loadProperties() {
        Vector entries = getEntries();
        return entries.isEmpty() ? new Properties() : (Properties) entries.elementAt(0);
    }

    public void removeEntry(String key) {
        Element entry = find(key);
        if (entry != null) {
            entry.detach();
            saveStore();
        }
    }

    public void saveStore() {
        try {
            OutputStream out = new FileOutputStream(file);
            new XMLOutputter().output(root.getDocument() == null ? new Document(root) : root.getDocument(), out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List entryElements() {
        return ((Element) root.getChildren().get(0)).getChildren();
    }

    private Element find(String key) {
        for (Iterator i = entryElements().iterator(); i.hasNext();) {
            Element entry = (Element) i.next();
            if (toProperties(entry).containsValue(key)) {
                return entry;
            }
        }
        return null;
    }

    private static Properties toProperties(Element entry) {
        Properties properties = new Properties();
        for (Iterator i = entry.getChildren().iterator(); i.hasNext();) {
            Element value = (Element) i.next();
            properties.setProperty(value.getName(), value.getText());
        }
        return properties;
    }
}
