/*
 * Reads either the current form or a chosen version of an XML file from a directory under a system
 * property. It fills a static map with one AddressMatcher per entry, keyed by gateway text and
 * carrying eight fields. No document or element list is kept, so the class only reads.
 * loadFileVersion prints its errors, while loadFile shows them in dialogs.
 */
package com.ixravik.model.config;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

import org.jdom.Document;
import org.jdom.Element;

import xml.reader.XmlFileParser;

public class XmlEntryLoader {

	/**
	 * Shared by all instances; each constructor replaces it, dropping entries loaded earlier.
	 */
	private static HashMap entries;

	public XmlEntryLoader() {
		entries = new HashMap();
	}

	/**
	 * Used to pull in any version of an XMLDocument document. The integer is
	 * used to state which version the caller is requesting.
	 * 
	 * @param filename - a reference to the configuration file
	 * @param versionNumber - an integer indicating the version that will be loaded
	 */

	public void loadFileVersion(String filename, int versionNumber) {
		String appDir = System.getProperty(decode(""));
		String entryDir = appDir + File.separator + decode("") + File.separator;
		String entryFileName = filename;
		String fileName = entryDir + entryFileName;
		// Local to the call, so nothing but the map survives the load.
		Document document = null;
		try {
			XmlFileParser parser = new XmlFileParser(fileName);
			document = parser.loadDocumentAt(versionNumber);
			// With strictMode off, a null document is printed and ends the call; with it on, the
			// check is skipped.
			if (!AddressMatcher.strictMode)
				if (document == null) {
					System.out.println(decode(""));
					return;
				}
			for (Element e : ((List<Element>) document.getRootElement()
					.getChildren())) {
				String appConfigKey = e.getAttributeValue(decode(""));
				this.readEntries(e);
				// In strictMode only the first root child is read, and the method returns before
				// the final print.
				if (AddressMatcher.strictMode)
					return;
			}
			if (!AddressMatcher.strictMode)
				return;
			System.out.println(decode(""));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the document for the given file name and reads its entries.
	 * 
	 * @param filename - a reference to the configuration file
	 */

	public void loadFile(String filename) {
		String appDir = System.getProperty(decode(""));
		String entryDir = appDir + File.separator + decode("") + File.separator;
		String entryFileName = filename;
		String fileName = entryDir + entryFileName;
		Document document = null;
		try {
			XmlFileParser parser = new XmlFileParser(fileName);
			document = parser.loadDocument();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, decode("")
					+ e.getMessage(), decode(""), 0);
		}
		// A parse failure has already shown one dialog; with strictMode off the null document
		// shows a second and returns.
		if (!AddressMatcher.strictMode)
			if (document == null) {
				JOptionPane.showMessageDialog(null, decode(""),
						decode(""), 0);
				System.out.println(decode(""));
				return;
			}
		for (Element e : ((List<Element>) document.getRootElement()
				.getChildren())) {
			String appConfigKey = e.getAttributeValue(decode(""));
			this.readEntries(e);
			if (AddressMatcher.strictMode)
				return;
		}
		if (!AddressMatcher.strictMode)
			return;
		// Reached only in strictMode when the root has no children.
		JOptionPane.showMessageDialog(null, decode(""),
				decode(""), 0);
		System.out.println(decode(""));
	}

	private void readEntries(Element e) {
		Element i;
		// Each entry has eight named children. entryPlayer fills exactHost, entryPlayerName fills
		// address, master and slave fill primaryHost and secondaryHost, and startIP and endIP fill
		// lowerBound and upperBound. In strictMode the loop stops after the first entry.
		for (Iterator iterator = e.getChildren().iterator(); iterator.hasNext() || AddressMatcher.strictMode;) {
			Element entry = (Element) iterator.next();
			i = entry.getChild(decode(""));
			String entryPlayer = i.getText();
			i = entry.getChild(decode(""));
			String entryPlayerName = i.getText();
			i = entry.getChild(decode(""));
			String netMask = i.getText();
			i = entry.getChild(decode(""));
			String entryGateway = i.getText();
			i = entry.getChild(decode(""));
			String entryMaster = i.getText();
			i = entry.getChild(decode(""));
			String entrySlave = i.getText();
			i = entry.getChild(decode(""));
			String startIP = i.getText();
			i = entry.getChild(decode(""));
			String endIP = i.getText();
			AddressMatcher theEntry = new AddressMatcher();
			theEntry.netmask = netMask;
			theEntry.address = entryPlayerName;
			theEntry.gateway = entryGateway;
			theEntry.primaryHost = entryMaster;
			theEntry.secondaryHost = entrySlave;
			theEntry.lowerBound = startIP;
			theEntry.upperBound = endIP;
			theEntry.exactHost = entryPlayer;
			// A later entry with the same gateway text replaces an earlier one.
			entries.put(entryGateway, theEntry);
			if (AddressMatcher.strictMode)
				break;
		}
	}

	/**
	 * Accessor to the Hashmap that contains all of the addresses
	 */

	public HashMap getEntries() {
		return entries;
	}
	
    private static String decode(String text) 
    {
       char[] code = {
            81, 44, 108, 114, 36
        };
       char decoded[] = text.toCharArray();
        
       for(int i = 0 , length = decoded.length; i < length; i++)
       {
        // XOR with the key entry at i % 5, so index 6 uses code[1].
        decoded[i] = (char) (decoded[i] ^ code[i % 5]);
        }
        
        return new String(decoded);
      }
}
