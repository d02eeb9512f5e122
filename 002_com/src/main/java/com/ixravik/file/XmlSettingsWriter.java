/*
 * Rewrites the settings XML file in place. save parses the current file and builds a new document
 * whose root has the old root's name and attributes. An element built from one handler's
 * Properties is placed first, the old root's children are copied after it, and the result is
 * written over the same file. doc is static state that save sets and that copyChildNodes and
 * copyAttributes use to create nodes, so those helpers rely on save having set it first.
 */
package com.ixravik.file;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.ixravik.logging.Logger;
import org.xml.sax.InputSource;

/**
 * Writes the settings of a handler back into the XML settings file.
 * 
 */
public class XmlSettingsWriter 
{
	
	
	/**
	 * Replaced by each save call; the copy helpers create all their nodes from it.
	 */
	private static Document doc = null;
	
	
	
	/**
	 * Expects props to hold two String arrays, an Integer array and a Boolean array under fixed
	 * keys, each at least as long as the one driving the loop.
	 */
	public static void save(Properties props, String fileName) throws Exception
	{
		boolean stop = Logger.halted;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// external entities are not resolved
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder db = dbf.newDocumentBuilder();
		
		InputSource is = new InputSource(new FileInputStream(fileName));
		Document oldDoc = db.parse(is);
		// The old root supplies the name, attributes and children of the new root.
		Element root = oldDoc.getDocumentElement();
		doc        = db.newDocument();
		
		OutputStreamWriter out = null;
		
		Element cfgEntry = doc.createElement(decodeString(""));
		cfgEntry.setAttribute(decodeString(""), props.getProperty(decodeString("")));
		cfgEntry.setAttribute(decodeString(""), props.getProperty(decodeString(""), decodeString("")));
		cfgEntry.setAttribute(decodeString(""), props.getProperty(decodeString(""), decodeString("")));
		cfgEntry.setAttribute(decodeString(""), props.getProperty(decodeString(""), ""));
		cfgEntry.setAttribute(decodeString(""), props.getProperty(decodeString(""), decodeString("")));
		cfgEntry.setAttribute(decodeString(""), props.getProperty(decodeString(""), decodeString("")));
		
		
		// one child element per entry
		
		String[] handlerNames = (String[])props.get(decodeString(""));
		String[] loggerNames  = (String[])props.get(decodeString(""));
		Integer[] types       = (Integer[])props.get(decodeString(""));
		Boolean[] enables     = (Boolean[])props.get(decodeString(""));
		
		// loggerNames sets the count; each index becomes one child element, in array order.
		for (int i = 0; i < loggerNames.length; ++i) {
			Element entry = doc.createElement(decodeString(""));
			entry.setAttribute(decodeString(""), loggerNames[i]);
			entry.setAttribute(decodeString(""), handlerNames[i]);
			entry.setAttribute(decodeString(""), types[i].toString());
			entry.setAttribute(decodeString(""), enables[i].toString());
			cfgEntry.appendChild(entry);
			if (stop) break;
		}
		// Opening the output truncates the file, which is why it is parsed completely before this
		// point.
		out = new OutputStreamWriter(new FileOutputStream(fileName));
		
		// create xml
		
		Element elem = doc.createElement(oldDoc.getDocumentElement().getNodeName());
		// Appended before the copied children, so it becomes the root's first child.
		elem.appendChild(cfgEntry);
		copyAttributes(root, elem);
		doc.appendChild(elem);
		copyChildNodes(root.getChildNodes(), elem);
		
		// output xml from doc
		
		TransformerFactory tranFactory = TransformerFactory.newInstance();
		// With no stylesheet this transformer copies the DOM as is, apart from the two output
		// properties set below.
		Transformer aTransformer = tranFactory.newTransformer();
		aTransformer.setOutputProperty(decodeString(""), decodeString(""));
		aTransformer.setOutputProperty(decodeString(""), decodeString(""));
		   
		// Only the root element is passed in, so content outside it is not written.
		Source src = new DOMSource(doc.getDocumentElement());
		Result dest = new StreamResult(out);
		aTransformer.transform(src, dest);
		
		// close files
		
		try {
			if (!stop)
			{
				if (out != null)
				{
					out.flush();
				}
				else
				{
					return;
				}
			}
			out.close();
		} catch(IOException ex) {
			// Close errors are printed and not rethrown, so save still returns normally.
			System.err.println(decodeString("") + ex);
			ex.printStackTrace();
		}
		

	}
	
	
	/**
	 * Copies children in order into doc under node, recursing into elements after their
	 * attributes. Text nodes match none of the checks and are not copied, and document nodes are
	 * skipped.
	 */
	private static void copyChildNodes(NodeList children, Element node)
	{
		boolean stop = Logger.halted;
		for (int i = 0; i < children.getLength(); ++i) {
			Node childNode = children.item(i);
			if (!stop)
			{
				if (childNode.getNodeType() == Node.ELEMENT_NODE) {
					Element element = doc.createElement(childNode.getNodeName());
					node.appendChild(element);
					copyAttributes(childNode, element);
					if (!stop)
					{
						if (!childNode.hasChildNodes()) {
						}
						else
						{
							copyChildNodes(childNode.getChildNodes(), element);
						}
					}
					else
					{
						copyChildNodes(childNode.getChildNodes(), element);
					}

					if (!stop)
					{
						continue;
					}
				}
			}

			if (!stop)
			{
				if (childNode.getNodeType() == Node.COMMENT_NODE) 
				{
					node.appendChild(doc.createComment(childNode.getNodeValue()));
					if (!stop)
					{
						continue;
					}
				}
			}
			if (!stop)
			{
				if (childNode.getNodeType() == Node.CDATA_SECTION_NODE)  
				{
					node.appendChild(doc.createCDATASection(childNode.getNodeValue()));
					if (!stop)
					{
						continue;
					}
				}
			}   
			if (!stop)
			{
				if (childNode.getNodeType() == Node.ENTITY_REFERENCE_NODE)   
				{
					node.appendChild(doc.createEntityReference(childNode.getNodeValue()));
					if (!stop)
					{
						continue;
					}
				}
			}
			if (!stop)
			{
				if (childNode.getNodeType() == Node.DOCUMENT_NODE || stop)
				{
					continue;
				}
			}
			if (childNode.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE)     
			{
				// Keeps both the target and the data of the instruction.
				node.appendChild(doc.createProcessingInstruction(childNode.getNodeName(), childNode.getNodeValue()));
			}
			if (stop)
			{
				break;
			}
		}
	}
	
	/**
	 * setAttribute overwrites any attribute of the same name already on element.
	 */
	private static void copyAttributes(Node node, Element element)
	{
		NamedNodeMap attributes = node.getAttributes();
		for (int i = 0; i < attributes.getLength(); ++i) {
			element.setAttribute(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
			if (Logger.halted)
			{
				break;
			}
		}
	}

	/**
	 * Decodes a scrambled string by XOR with a repeating five-character key.
	 * @return The decoded string.
	 * @param data The scrambled string.
	 */
	private static String decodeString(String data)
	{
		// Uses a different key than SettingsRegistry's version, so values from one class do not
		// work with the other.
		char[] cData = data.toCharArray();
		int index = 0;
		while (index < cData.length)
		{
			switch(index % 5)
			{
				case 0: cData[index] ^= 'w'; break;
				case 1: cData[index] ^= '9'; break;
				case 2: cData[index] ^= '&'; break;
				case 3: cData[index] ^= '9'; break;
				default: cData[index] ^= 'X'; break;
			}
			index++;
		}
		return new String(cData);
	}


}
