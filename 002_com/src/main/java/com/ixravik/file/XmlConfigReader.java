/*
 * Parses an XML stream once and sorts the root element's child elements by name. Repeated entry
 * elements go into a list, and two other elements are kept as single nodes. Each entry then
 * becomes a Properties of its attributes, stored in sections under a key built from its child
 * elements' attributes. The two single nodes are turned into Properties only when asked for, and
 * getInstance caches the first reader it builds.
 */
package com.ixravik.file;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlConfigReader
{

    /**
     * Creates the shared reader from the first stream it receives; later calls ignore their
     * argument and return the cached reader.
     */
    public static XmlConfigReader getInstance(InputStream f)
        throws ParserConfigurationException, IOException, SAXException
    {
        if(instance == null)
            instance = new XmlConfigReader(f);
        return instance;
    }

    public XmlConfigReader(InputStream f)
        throws ParserConfigurationException, IOException, SAXException
    {
        entries = null;
        sections = null;
        configNode = null;
        optionsNode = null;
        entries = new Vector();
        sections = new Properties();
        configNode = null;
        optionsNode = null;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // External entities and DTDs are not resolved.
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        DocumentBuilder db = dbf.newDocumentBuilder();
        // Parse errors and stream failures are thrown from here to the caller as SAXException or
        // IOException.
        Document document = db.parse(f);
        Element root = document.getDocumentElement();
        NodeList children = root.getChildNodes();
        for(int i = 0; i < children.getLength(); i++)
        {
            Node child = children.item(i);
            // Node type 1 is Node.ELEMENT_NODE, so text and comments between elements are skipped.
            if(child != null && child.getNodeType() == 1)
            {
                String n = child.getNodeName();
                // If several children match one of the single-node names, the last one wins;
                // children with other names are ignored.
                if(n.equals(decode("")))
                    entries.addElement(child);
                else
                if(n.equals(decode("")))
                    configNode = child;
                else
                if(n.equals(decode("")))
                    optionsNode = child;
            }
        }

        // Must run after the loop, because it reads the entries collected there.
        parseSections();
    }

    /**
     * Entries whose joined strings are the same share a key in sections, so only the later one's
     * Properties remains.
     */
    private void parseSections()
    {
        for(Enumeration e = entries.elements(); e.hasMoreElements();)
        {
            Node node = (Node)e.nextElement();
            Properties p = attributesOf(node);
            String s_level = joinAttributes(node.getChildNodes());
            sections.put(s_level, p);
        }

    }

    /**
     * For each child element with the matching name, reads four attributes and appends each
     * followed by a space. For example, values a, b, c and d give "a b c d ". A missing attribute
     * makes getNamedItem return null, and the getNodeValue call then throws NullPointerException.
     */
    private String joinAttributes(NodeList children)
    {
        StringBuffer ret = new StringBuffer();
        for(int i = 0; i < children.getLength(); i++)
        {
            Node child = children.item(i);
            String n = child.getNodeName();
            if(n.equals(decode("")) && child.getNodeType() == 1)
            {
                NamedNodeMap attrs = child.getAttributes();
                String name = attrs.getNamedItem(decode("")).getNodeValue();
                String role = attrs.getNamedItem(decode("")).getNodeValue();
                String action = attrs.getNamedItem(decode("")).getNodeValue();
                String prefix = attrs.getNamedItem(decode("")).getNodeValue();
                ret.append((new StringBuilder()).append(name).append(" ").append(role).append(" ").append(action).append(" ").append(prefix).append(" ").toString());
            }
        }

        return ret.toString();
    }

    /**
     * Copies each attribute name and value. A null node, or a node that has no attribute map,
     * gives null rather than an empty Properties.
     */
    private Properties attributesOf(Node parent)
    {
        NamedNodeMap attrs = parent == null ? null : parent.getAttributes();
        if(attrs == null)
            return null;
        Properties ret = new Properties();
        for(int i = 0; i < attrs.getLength(); i++)
        {
            Node attr = attrs.item(i);
            String aname = attr.getNodeName();
            String avalue = attr.getNodeValue();
            ret.put(aname, avalue);
        }

        return ret;
    }

    public Properties getConfigProperties()
    {
        return attributesOf(configNode);
    }

    public Properties getOptionsProperties()
    {
        return attributesOf(optionsNode);
    }

    /**
     * Copies a Hashtable into Properties, casting each value to String; a non-String value throws
     * ClassCastException.
     */
    private static Properties toProperties(Hashtable ht)
    {
        Properties ret = new Properties();
        String key;
        for(Enumeration e = ht.keys(); e.hasMoreElements(); ret.put(key, (String)ht.get(key)))
            key = (String)e.nextElement();

        return ret;
    }

    // Undoes the XOR masking of the class's string constants.
    private static String decode(String s)
    {
        char cs[] = s.toCharArray();
        int length = cs.length;
        int i = 0;
        while (i < length)
        {
            char c = cs[i];
            // The XOR key cycles through five values by position mod 5, so the same routine both
            // applies and removes the mask.
            cs[i] = (char)(i % 5 == 0 ? c ^ 69 : i % 5 == 1 ? c ^ 4 : i % 5 == 2 ? c ^ 35 : i % 5 == 3 ? c ^ 71 : c ^ 69);
            i++;
        }
        return new String(cs);
    }

    private Vector entries;
    /**
     * Maps each entry's joined attribute string to that entry's own attributes.
     */
    public Properties sections;
    private Node configNode;
    private Node optionsNode;
    private static XmlConfigReader instance = null;

}
