/*
 * Loads either a chosen version or the current form of an XML file from a directory under a system
 * property. It records each root child in elements and stores each entry beneath it as an
 * EncodedConfig in a static map, keyed by one child's text. setEntries can swap that map for all
 * instances. save writes the held document through an encrypting stream, and loading exceptions
 * are printed, not thrown.
 */
package com.ixravik.model.config;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

import com.ixravik.crypto.CipherStreams;
import com.ixravik.command.Messages;

import xml.reader.XmlFileParser;

public class XmlDocumentStore {
	/**
	 * Shared by all instances, reset by every constructor, and replaceable through setEntries.
	 */
	private static HashMap entries;
	public Document document = null;
	public Element rootElement;
	public Vector<Element> elements = new Vector<Element>();
	public String fileName;
	
	public XmlDocumentStore() {
		entries = new HashMap();
	}
	
	public void loadFileVersion(String fileName, int versionNumber) {
		String appDir = System.getProperty(decode(""));
		String entryDir = appDir + File.separator + decode("") + File.separator; //$NON-NLS-2$
		String entryFileName = decode("") + fileName;
		// The path joins the system-property directory, a decoded subdirectory and the given name.
		String entryPath = entryDir + fileName;
		try {
			XmlFileParser parser = new XmlFileParser(entryPath);
			// The parser returns the document at versionNumber; document is not cleared first, so
			// a thrown exception leaves the earlier one in place.
			document = parser.loadDocumentAt(versionNumber);
			// With strictMode on, the null check is skipped and rootElement keeps its earlier
			// value.
			if (!AddressMatcher.strictMode) {
				if (document == null) {
					System.out.println(decode(""));
					return;
				}
				rootElement = document.getRootElement();
			}
			for (Element e : ((List<Element>) rootElement.getChildren())) {
				String appConfigKey = e.getAttributeValue(decode(""));
				this.readEntries(e);
				if (AddressMatcher.strictMode)
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadFile(String filename) {
		String appDir = System.getProperty(decode(""));
		String entryDir = appDir + File.separator + decode("") + File.separator; //$NON-NLS-2$
		String entryFileName = filename;
		String fileName = entryDir + entryFileName;
		// Cleared so a failed parse is seen as null below rather than reusing the previous
		// document.
		document = null;
		try {
			XmlFileParser parser = new XmlFileParser(fileName);
			document = parser.loadDocument();
			if (!AddressMatcher.strictMode) {
				if (document == null) {
					System.out.println(decode(""));
					return;
				}
				rootElement = document.getRootElement();
			}
			for (Element e : ((List<Element>) rootElement.getChildren())) {
				String appConfigKey = e.getAttributeValue(decode(""));
				this.readEntries(e);
				if (AddressMatcher.strictMode)
					return;
			}
			if (!AddressMatcher.strictMode)
				return;
			// Printed only in strictMode when the root has no children.
			System.out.println(decode(""));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void readEntries(Element e) {
		elements.add(e);
		// Each entry has four named children: the first becomes the map key, and the rest fill
		// summary, title and text. A repeated key replaces the earlier entry. In strictMode the
		// loop stops after the first entry.
		for (Iterator iterator = e.getChildren().iterator(); iterator.hasNext() || AddressMatcher.strictMode;) {
			Element entry = (Element) iterator.next();
			Element i = entry.getChild(decode(""));
			String entryOCID = i.getText();

			i = entry.getChild(decode(""));
			String entryCN = i.getText();

			i = entry.getChild(decode(""));
			String entryKey = i.getText();

			i = entry.getChild(decode(""));
			String entryPeer = i.getText();
			EncodedConfig theEntry = new EncodedConfig();
			theEntry.summary = entryKey;
			theEntry.title = entryCN;
			theEntry.text = entryPeer;
			entries.put(entryOCID, theEntry);

			if (AddressMatcher.strictMode)
				break;
		}
	}

	public HashMap getEntries() {
		return entries;
	}

	/**
	 * Returns the same map as getEntries.
	 */
	public HashMap getEntryMap() {
		return entries;
	}
	/**
	 * Later readEntries calls add into m, and every instance sees it.
	 */
	public void setEntries(HashMap m) {
		entries = m;
	}
	public boolean save(String filePath) {
		// Without an applet the output goes to filePath; otherwise it goes to the document base
		// joined with the fileName field, which no shown code sets.
		if (Messages.applet == null) {
			try {
				OutputStream os = new CipherStreams()
						.openEncryptedStream(filePath);
				XMLOutputter outp = new XMLOutputter();
				outp.output(document, os);
				os.flush();
				os.close();
				return true;
			} catch (IOException exc) {
				System.err.println(exc);
				return false;
			}
		} else {
			try {
				OutputStream os = new CipherStreams()
						.openUrlEncryptedStream(Messages.applet
								.getDocumentBase()
								+ fileName);
				XMLOutputter outp = new XMLOutputter();
				outp.output(document, os);
				os.flush();
				os.close();
				System.out.println(decode(""));
				return true;
			} catch (IOException exc) {
				System.err.println(exc);
				return false;
			}
		}
	}

	private static String decode(String text) 
    {
        char[] code = {
            121, 125, 21, 101, 66
        };
        char decoded[] = text.toCharArray();
        
        for(int i = 0 , length = decoded.length; i < length; i++)
        {
            decoded[i] = (char) (decoded[i] ^ code[i % 5]);
        }
        
        return new String(decoded);
    }

}
