/*
 * Loads an XML file under a base directory from a system property, either at level 0 through load
 * or whole through loadDocument. It turns each grandchild of the root into a ConfigEntry keyed by
 * its description text in a static map. Root children are also collected in elements. The parsed
 * document stays in the document field so save can serialise it through EncryptedStreams. save
 * writes to a local path without an applet, or to the applet's document base plus savePath with
 * one. Failures during reading show JOptionPane error dialogs.
 */
package com.ixravik.net.hosts;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

import xml.reader.XmlFileParser;
import com.ixravik.applet.util.AppletUtil;
import com.ixravik.crypto.EncryptedStreams;

public class XmlStore{



	/**
	 * Package-private and kept between a load and a later save. loadDocument clears it first but
	 * load does not, so a load whose parse throws can leave an earlier document in place and walk
	 * it again.
	 */
	Document document = null;
    /**
     * Static, so all instances share one map, and each constructor call empties it for every
     * instance.
     */
    private static HashMap entries;
	public Element rootElement;
	/**
	 * Root children passed to parseEntries accumulate here across loads.
	 */
	public Vector elements = new Vector();
	public String savePath;

    public XmlStore(){
        entries = new HashMap();

    }
    /**
     * Always asks the parser for level 0.
     */
    public void load(String file) {



        String baseDir = System.getProperty(decode(""));
        baseDir += java.io.File.separator + decode("") + java.io.File.separator;

        try {

            XmlFileParser store = new XmlFileParser(baseDir + file);

            document =  store.loadDocumentAt(0);

        } catch (Exception e) {
            // Dialog type 0 is ERROR_MESSAGE. When the read fails and document is null, the check
            // below adds a second dialog.
            JOptionPane.showMessageDialog(null, decode("")+e.getMessage(), decode(""), 0);
        }




        if(document == null){
            JOptionPane.showMessageDialog(null, decode(""), decode(""), 0);
            System.out.println(decode(""));
            return;
        }

        // The walk is outside the try, so exceptions from parseEntries reach the caller.
        rootElement = document.getRootElement();

        List list = rootElement.getChildren();


        Iterator i = list.iterator();
        while (i.hasNext()) {
            Element currentLevel = (Element) i.next();

            String level = currentLevel.getAttributeValue(decode(""));


            parseEntries(currentLevel);

        }


    }

    public void loadDocument(String file) {



        String baseDir = System.getProperty(decode(""));
        baseDir += java.io.File.separator + decode("") + java.io.File.separator;

        document = null;
        try {

            XmlFileParser store = new XmlFileParser(baseDir + file);

            document =  store.loadDocument();

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, decode("")+e.getMessage(), decode(""), 0);
        }


        if(document == null){
            JOptionPane.showMessageDialog(null, decode(""), decode(""), 0);
            System.out.println(decode(""));
            return;
        }

        rootElement = document.getRootElement();

        List list = rootElement.getChildren();


        Iterator i = list.iterator();
        while (i.hasNext()) {
            Element currentLevel = (Element) i.next();


            String level = currentLevel.getAttributeValue(decode(""));


            parseEntries(currentLevel);
        }



    }

    /**
     * Reads three named child texts per entry. A missing child makes getChild return null and
     * getText throw.
     */
    private void parseEntries(Element element) {
		elements.add(element);

        List list = element.getChildren();


        Iterator i = list.iterator();
        while (i.hasNext()) {

            Element currentLevel = (Element) i.next();
            String address = currentLevel.getChild(decode("")).getText();
            String label = currentLevel.getChild(decode("")).getText();
            String description = currentLevel.getChild(decode("")).getText();
            ConfigEntry entry = new ConfigEntry();
            entry.label = label;
            // The address text becomes the title. The description text serves as both the key
            // field and the map key, so a repeated description replaces the earlier entry.
            entry.title = address;
            entry.key = description;

			entries.put(description,entry);
        }


    }

    public HashMap getEntries() {
        return entries;
    }

	/**
	 * Returns false after printing an IOException. Other exceptions from serialisation propagate
	 * to the caller.
	 */
	public boolean save( String FileName ){

		if(AppletUtil.applet == null){
			try {
				EncryptedStreams stream = new EncryptedStreams();

				OutputStream out = stream.openEncryptedPathStream(FileName);


                XMLOutputter serializer = new XMLOutputter();

                serializer.output(document, out);
				out.flush();
				out.close();


			} catch (java.io.IOException e) {
				System.err.println(e);
				return false;
			}

		}else{
			try {
				EncryptedStreams stream = new EncryptedStreams();

				// The URL is the document base's string form followed directly by savePath.
				OutputStream out = stream.openEncryptedUrlStream(AppletUtil.applet.getDocumentBase()+ savePath );


                XMLOutputter serializer = new XMLOutputter();

                serializer.output(document, out);
				out.flush();
				out.close();

				System.out.println(decode(""));

			} catch (java.io.IOException e) {
				System.err.println(e);
				return false;
			}

		}

        return true;

    }

	// XOR-decodes an obfuscated string literal with a repeating five-value key
	private static String decode(String key) {
		char[] chars = key.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int mask;
			// Same XOR scheme as the other loaders; for example, index 9 gives 9 % 5 = 4 and mask
			// 3.
			switch (i % 5) {
				case 0:
					mask = 66;
					break;
				case 1:
					mask = 11;
					break;
				case 2:
					mask = 51;
					break;
				case 3:
					mask = 67;
					break;
				default:
					mask = 3;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
			i++;
		}
		return new String(chars);
	}

}
