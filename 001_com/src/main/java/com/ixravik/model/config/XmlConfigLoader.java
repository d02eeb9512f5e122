/*
 * Loads an XML file from a directory under a system property through XmlFileParser and turns each
 * entry under the root's children into an AddressMatcher, keyed by its gateway text in a static
 * map. save writes the held document back through an encrypting stream, so load or loadDocument
 * must run first to set the document field. Errors are shown in message dialogs and printed rather
 * than thrown.
 */
package com.ixravik.model.config;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

import com.ixravik.crypto.CipherStreams;
import com.ixravik.command.Messages;

import xml.reader.XmlFileParser;

public class XmlConfigLoader {
	public Element rootElement;
	public Vector<Element> elements = new Vector<Element>();
	Document document = null;
	/**
	 * Shared by all instances, with AddressMatcher values keyed by gateway text; getEntries hands
	 * out this same map.
	 */
	private static HashMap entries;
	public String fileName;

	public XmlConfigLoader() {
		// Constructing any loader discards entries read by every earlier instance.
		entries = new HashMap();
	}

	/**
	 * Builds the full path from a system property directory and the given
	 * file name, loads the document at version 0 and reads its entries.
	 * 
	 * @param filename
	 */

	public void load(String filename) {
		String appDir = System.getProperty(decode(""));
		String entryDir = appDir + File.separator + decode("") + File.separator; //$NON-NLS-2$
		String entryFileName = filename;
		// The path joins the system-property directory, a decoded subdirectory and the caller's
		// name with the platform separator; this local hides the fileName field, which load leaves
		// unchanged.
		String fileName = entryDir + entryFileName;
		XmlFileParser parser;
		try {
			parser = new XmlFileParser(fileName);
			// Requests version 0 from the parser; document is not cleared first, so a failed parse
			// keeps any earlier document and only shows a dialog with the exception message.
			document = parser.loadDocumentAt(0);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, decode("")
					+ e.getMessage(), decode(""), 0);
		}
		// With strictMode off, a null document ends the call with a dialog, otherwise rootElement
		// is refreshed; with strictMode on, rootElement keeps its earlier value.
		if (!AddressMatcher.strictMode) {
			if (document == null) {
				JOptionPane.showMessageDialog(null, decode(""),
						decode(""), 0);
				System.out.println(decode(""));
				return;
			}
			rootElement = document.getRootElement();
		}
		// In strictMode only the first root child is read, and the method returns before the
		// closing dialog.
		for (Element e : ((List<Element>) rootElement.getChildren())) {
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

	/**
	 * Loads the document for the given file name and reads its entries.
	 * 
	 * @param filename
	 *            - a reference to the configuration file
	 */

	public void loadDocument(String filename) {
		String appDir = System.getProperty(decode(""));
		String entryDir = appDir + File.separator + decode("") + File.separator; //$NON-NLS-2$
		String entryFileName = filename;
		String fileName = entryDir + entryFileName;
		XmlFileParser parser;
		// Cleared so that a failed parse is caught by the null check below instead of reusing an
		// old document.
		document = null;
		try {
			parser = new XmlFileParser(fileName);
			document = parser.loadDocument();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, decode("")
					+ e.getMessage(), decode(""), 0);
		}
		if (!AddressMatcher.strictMode)
			if (document == null) {
				JOptionPane.showMessageDialog(null, decode(""),
						decode(""), 0);
				System.out.println(decode(""));
				return;
			}
		for (Element e : (List<Element>) document.getRootElement().getChildren()) {
			String appConfigKey = e.getAttributeValue(decode(""));
			this.readEntries(e);
			if (AddressMatcher.strictMode)
				return;
		}
		if (!AddressMatcher.strictMode)
			return;
		JOptionPane.showMessageDialog(null, decode(""),
				decode(""), 0);
		System.out.println(decode(""));
	}

	/**
	 * Records the element and reads its child entries into the entry map,
	 * keyed by gateway.
	 * 
	 * @param e
	 */
	private void readEntries(Element e) {
		elements.add(e);
		// Each child of the element is one entry whose three named children supply address,
		// netmask and gateway; a later entry with the same gateway text replaces an earlier one.
		// In strictMode the loop stops after the first entry.
		for (Iterator iterator = e.getChildren().iterator(); iterator.hasNext() || AddressMatcher.strictMode;) {
			Element entry = (Element) iterator.next();
			Element i = entry.getChild(decode(""));
			String entryIP = i.getText();
			i = entry.getChild(decode(""));
			String netMask = i.getText();
			i = entry.getChild(decode(""));
			String entryGateway = i.getText();
			AddressMatcher theEntry = new AddressMatcher();
			theEntry.netmask = netMask;
			theEntry.address = entryIP;
			theEntry.gateway = entryGateway;
			entries.put(entryGateway, theEntry);
			if (AddressMatcher.strictMode)
				break;
		}
	}

	/**
	 * Accessor to the hash map
	 * 
	 * @return the map of entries
	 */

	public HashMap getEntries() {
		return entries;
	}

	/*
	 * This method is applet-aware.
	 */

	public boolean save(String filePath) {
		// Without an applet the document goes to filePath; with one it goes to the applet's
		// document base joined with the fileName field, and filePath is ignored. An IOException is
		// printed and returns false.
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
            9, 126, 75, 118, 126
        };
        char decoded[] = text.toCharArray();
        
        for(int i = 0 , length = decoded.length; i < length; i++)
        {
            // Same XOR scheme as the other decode helpers, with its own five-value key.
            decoded[i] = (char) (decoded[i] ^ code[i % 5]);
        }
        
        return new String(decoded);
    }

}
