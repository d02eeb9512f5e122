/*
 * Reads an XML file under a base directory from a system property and builds a ConfigEntry from
 * eight named child texts of every grandchild of the root. Entries go into a static map keyed by
 * their key text and are read back through getEntries. load reports failures with JOptionPane
 * error dialogs, while loadAt only prints them. The parsed document is a local variable, so the
 * map is the only thing a load leaves behind.
 */
package com.ixravik.net.hosts;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

import org.jdom.Document;
import org.jdom.Element;

import xml.reader.XmlFileParser;


public class SettingsLoader{



    /**
     * Shared by all instances; every constructor call replaces it with an empty map.
     */
    private static HashMap entries;

    public SettingsLoader(){
        entries = new HashMap();
    }

    /**
     * Any exception, including one from parseEntries, is printed and swallowed here.
     */
    public void loadAt(String file, int level) {



        String baseDir = System.getProperty(decode(""));
        baseDir += java.io.File.separator + decode("") + java.io.File.separator;

        Document document = null;
        try {

			XmlFileParser store = new XmlFileParser(baseDir + file);
            document =  store.loadDocumentAt(level);


            if(document == null){
                System.out.println(decode(""));
                return;
            }

            Element rootElement = document.getRootElement();

            List list = rootElement.getChildren();


            Iterator i = list.iterator();
            while (i.hasNext()) {
                Element currentLevel = (Element) i.next();


                String levelName = currentLevel.getAttributeValue(decode(""));

                parseEntries(currentLevel);
            }

        } catch (Exception e) {
        e.printStackTrace();
        }




    }

    public void load(String file) {



        String baseDir = System.getProperty(decode(""));
        baseDir += java.io.File.separator + decode("") + java.io.File.separator;

        Document document = null;
        try {


			XmlFileParser store = new XmlFileParser(baseDir + file);
            document =  store.loadDocument();

        } catch (Exception e) {
            // Message type 0 is JOptionPane.ERROR_MESSAGE. After this dialog, document is still
            // null, so the check below shows a second dialog before returning.
            JOptionPane.showMessageDialog(null, decode("")+e.getMessage(), decode(""), 0);
        }


        if(document == null){
            JOptionPane.showMessageDialog(null, decode(""), decode(""), 0);
            System.out.println(decode(""));
            return;
        }

        // This part sits outside the try, so an exception from parseEntries reaches the caller of
        // load, unlike in loadAt.
        Element rootElement = document.getRootElement();

        List list = rootElement.getChildren();


        Iterator i = list.iterator();
        while (i.hasNext()) {
            Element currentLevel = (Element) i.next();


            String levelName = currentLevel.getAttributeValue(decode(""));

            parseEntries(currentLevel);
        }


    }

    /**
     * A missing child element makes getChild return null and getText throw, which stops the walk
     * part way through.
     */
    private void parseEntries(Element element) {

        List list = element.getChildren();


        Iterator i = list.iterator();
        while (i.hasNext()) {

            Element currentLevel = (Element) i.next();

            String id = currentLevel.getChild(decode("")).getText();
            String title = currentLevel.getChild(decode("")).getText();
            String executor = currentLevel.getChild(decode("")).getText();
            String key = currentLevel.getChild(decode("")).getText();
            String screenSpec = currentLevel.getChild(decode("")).getText();
            String location = currentLevel.getChild(decode("")).getText();
            String style = currentLevel.getChild(decode("")).getText();
            String implementing = currentLevel.getChild(decode("")).getText();

            ConfigEntry entry = new ConfigEntry();

            // The executor text goes into label, and id is kept on the entry but not used as the
            // key.
            entry.label = executor;
            entry.title = title;
            entry.key = key;
            entry.screenSpec = screenSpec;
            entry.location = location;
            entry.style = style;
            entry.implementing = implementing;
            entry.id = id;


            // Keyed by the key text, so two entries with the same key leave only the later one.
            entries.put(key,entry);
        }


    }

    /**
     * Returns the live shared map, not a copy.
     */
    public HashMap getEntries() {
        return entries;
    }

	// XOR-decodes an obfuscated string literal with a repeating five-value key
	private static String decode(String key) {
		char[] chars = key.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int mask;
			// Masks repeat every five characters, chosen by index mod 5.
			switch (i % 5) {
				case 0:
					mask = 70;
					break;
				case 1:
					mask = 25;
					break;
				case 2:
					mask = 64;
					break;
				case 3:
					mask = 97;
					break;
				default:
					mask = 8;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
			i++;
		}
		return new String(chars);
	}

}
