/*
 * Parses an XML document and sorts the root element's direct child elements by name: one name goes
 * to a list of entries, and two others each keep a single node, with later matches replacing
 * earlier ones. Each entry's attributes become a Properties object stored in sections. The key is
 * built from four attributes of each matching child of that entry. getInstance caches the first
 * instance, so only the first stream it receives is parsed. The two single nodes are turned into
 * Properties only when their getters are called.
 */
package com.ixravik.logging;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlConfig
{

        private Vector entries = null;

        /**
         * Maps each entry's built key to that entry's attributes; an entry whose key matches an
         * earlier one replaces it.
         */
        public Properties sections = null;

        private Node primaryNode = null;

        private Node secondaryNode = null;

        private static XmlConfig instance = null;

        public static XmlConfig getInstance(InputStream input)
                throws ParserConfigurationException, IOException,
                SAXException
        {
                if (instance == null)
                        instance = new XmlConfig(input);
                return instance;
        }

        public XmlConfig(InputStream input)
                throws ParserConfigurationException, IOException,
                SAXException
        {
                entries = new Vector();
                sections = new Properties();
                primaryNode = null;
                secondaryNode = null;

                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // keep external entities out of the parsed configuration
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                Document doc = factory.newDocumentBuilder().parse(input);
                Element elem = doc.getDocumentElement();
                NodeList nodes = elem.getChildNodes();

                Node child;
                int index = 0;
                while (index < nodes.getLength()) {
                        child = nodes.item(index);

                        // Text, comment and other non-element children are skipped, so only
                        // elements reach the name checks.
                        if (child == null) {
                                index++;
                                continue;
                        }

                        if (child.getNodeType() != Node.ELEMENT_NODE) {
                                index++;
                                continue;
                        }

                        String nodeName = child.getNodeName();
                        if (nodeName.equals(decodeString(""))) {
                                entries.addElement(child);
                        } else if (nodeName.equals(decodeString(""))) {
                                primaryNode = child;
                        } else if (nodeName.equals(decodeString(""))) {
                                secondaryNode = child;
                        }
                        index++;
                }

                collectSections();
        }

        private void collectSections()
        {
                Enumeration enum0;
                for (enum0 = entries.elements(); enum0.hasMoreElements();)	{ Object value=enum0.nextElement(); {
                        Properties props = null;
                        Node current = null;

                        // Entries are processed in document order, so on a duplicate key the last
                        // entry wins.
                        current = (Node) value;
                        props = attributesOf(current);
                        NodeList tokens = current.getChildNodes();
                        String key = buildKey(tokens);
                        sections.put(key, props);

                 }}
        }

        private String buildKey(NodeList tokens)
        {
                StringBuffer buffer = new StringBuffer();
                Node node = null;
                for (int i = 0; i < tokens.getLength(); i++) {
                        node = tokens.item(i);
                        String nodeName = node.getNodeName();
                        // The name is tested before the node type, and only matching element
                        // children add to the key.
                        if (nodeName.equals(decodeString(""))) {

                                if (node.getNodeType() != Node.ELEMENT_NODE)
                                        continue;
                                NamedNodeMap attrs = node.getAttributes();

                                // If one of the four attributes is missing, getNamedItem returns
                                // null and this line throws NullPointerException.
                                String firstValue = attrs.getNamedItem(decodeString("")).getNodeValue();
                                String secondValue = attrs.getNamedItem(decodeString("")).getNodeValue();
                                String thirdValue = attrs.getNamedItem(decodeString("")).getNodeValue();
                                String fourthValue = attrs.getNamedItem(decodeString("")).getNodeValue();

                                // Each matching child adds its four values, separated and followed
                                // by a space. For example, values a, b, c and d give "a b c d ",
                                // and a second child appends "e f g h ".
                                buffer.append(firstValue + " " + secondValue + " " + thirdValue + " " + fourthValue + " ");
                        }
                }

                return buffer.toString();
        }

        private Properties attributesOf(Node node)
        {
                NamedNodeMap map = node.getAttributes();
                // Element nodes carry an attribute map; a node without one yields null instead of
                // empty Properties.
                if (map == null)
                {
                        return null;
                }

                Properties props = new Properties();
                // Every attribute is copied by name, so the returned Properties mirror the
                // element's attributes one to one.
                for (int i = 0; i < map.getLength(); i++) {
                        Node attr = map.item(i);
                        String nodeName = attr.getNodeName();
                        String nodeValue = attr.getNodeValue();

                        props.put(nodeName, nodeValue);
                }
                return props;
        }

        public Properties getPrimaryProperties()
        {
                // If the document had no such element, primaryNode is null and attributesOf throws
                // NullPointerException.
                return attributesOf(primaryNode);
        }

        public Properties getSecondaryProperties()
        {
                return attributesOf(secondaryNode);
        }

        private static Properties toProperties(Hashtable table)
        {
                Properties props = new Properties();
                String key;
                Enumeration enum0;
                // Both keys and values are cast to String, so a table holding any other type
                // throws ClassCastException.
                for (enum0 = table.keys(); enum0.hasMoreElements();)	{ Object value0=enum0.nextElement(); {
	                key = (String) value0;
                        props.put(key, (String) table.get(key));

                 }}

                return props;
        }

        // XOR each character with a repeating five-value mask
        private static String decodeString(String string)
        {
                // Each character is XORed with a mask chosen by its index mod 5 (61, 62, 122, 126,
                // 12); XOR undoes itself, so a second pass restores the input.
                char[] ch = string.toCharArray();
                int k = 0;
                while (k < ch.length) {
                        int mask;
                        switch (k % 5) {
                        case 0:
                                mask = 61;
                                break;
                        case 1:
                                mask = 62;
                                break;
                        case 2:
                                mask = 122;
                                break;
                        case 3:
                                mask = 126;
                                break;
                        default:
                                mask = 12;
                                break;
                        }
                        ch[k] = (char) (ch[k] ^ mask);
                        k++;
                }

                return new String(ch);
        }
}
