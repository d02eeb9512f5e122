package com.ixravik.net2;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A simple XML node holding a kind, a name, a text, attributes and child nodes.
 */
public class XmlNode implements Serializable {

    /**
     *  Constant for an XML Node:  the XML Element.
     */
    public static final int TYPE_ELEMENT = 1;
    /**
     *  Constant for an XML Node:  the text between the elements.
     */
    public static final int TYPE_TEXT = 2;
    /**
     *  Constant for an XML Node:  An element's attribute.
     */
    public static final int TYPE_ATTRIBUTE = 3;
    /**
     *  Constant for an XML Node:  A comment.
     */
    public static final int TYPE_COMMENT = 4;
    /**
     *  Constant for an XML Node:  CDATA.
     */
    public static final int TYPE_CDATA = 5;
    /**
     *  Constant for an XML Node:  A document.
     */
    public static final int TYPE_DOCUMENT = 6;
    /**
     *  Constant for an XML Node:  Processing information.
     */
    public static final int TYPE_PROCESSING = 7;
    /**
     * This is the tag name of the node.
     */
    public String name;
    /**
     * This is the text the node received in the xml document.
     */
    public String text;
    /**
     * This is the kind of node: TYPE_DOCUMENT or TYPE_PROCESSING, etc.
     */
    public int kind;
    /**
     * This is the table of attributes of this node, keyed by name.
     */
    public Hashtable attributes;
    /**
     * This is a Vector of children that this node has.
     */
    public Vector children;
    /**
     * This is this node's XmlNode parent.
     */
    public XmlNode parent;
    /**
     * This is used to maintain the ordering of the attributes.
     */
    public Vector attributeNames;

    /**
     *  The Constructor for the XmlNode class.
     */
    public XmlNode() {
        kind = 0;
        name = null;
        text = null;
        attributes = null;
        children = null;
        parent = null;
        attributeNames = null;
        children = new Vector();
    }

    /**
     * Sets the attributes for this XmlNode.
     *
     *@param  attributes  The Hashtable of attribute keys/values.
     */
    public void setAttributes(Hashtable attributes) {
        this.attributes = attributes;
        attributeNames = new Vector();
        if (attributes == null) {
            return;
        }
        for (Enumeration e = attributes.keys(); e.hasMoreElements();) {
            attributeNames.addElement(e.nextElement());
        }
    }

    public Vector getChildren() {
        return (Vector) children.clone();
    }

    public String getPrimaryAttribute() throws Exception {
	return (String) getAttribute(decode(""));  
    }

    /**
     * Returns the attribute earlier defined by name. For the primary
     * attribute, a missing entry falls back to a second attribute.
     *
     * @param  name The name value assigned to the attribute earlier.
     * @return      The attribute at hand.
     */
    public Object getAttribute(String name) {
        if (attributes == null) {
            return null;
        }
	if (name.equals(decode(""))){
	    Object v = (Object) attributes.get(name);
	    if (v == null) {
		return getAttribute(decode(""));
	    }
	    return v;
	}
        return attributes.get(name);
    }

    /**
     * This adds the attribute name and desired name=value to the node.
     *
     * @param  name  The name of the attribute being added.
     * @param  value The String that the attribute name is to be set to.
     */
    public void setAttribute(String name, String value) {
        if (attributes == null) {
            attributeNames = new Vector(5);
            attributes = new Hashtable(5);
        }
        attributes.put(name, value);
        if (attributeNames == null) {
            return;
        }
        attributeNames.addElement(name);
    }

    /**
     * This adds the attribute name and desired name=value to the node.
     *
     * @param  name  The name of the attribute being added.
     * @param  value The object that the attribute name is to be set to.
     */
    public void setAttribute(String name, Object value) {
        if (attributes == null) {
            attributeNames = new Vector(5);
            attributes = new Hashtable(5);
        }
        attributes.put(name, value);
        if (attributeNames == null) {
            return;
        }
        attributeNames.addElement(name);
    }

    /**
     * This removes the attribute with the given name from the node.
     *
     * @param  name  The name of the attribute being removed.
     */
    public void removeAttribute(String name) {
        attributes.remove(name);
        attributeNames.remove(name);
    }

    /**
     * Adds the specified child XmlNode to this Node.
     *
     * @param  child The child XmlNode to be added to his Node.
     */
    public void addChild(XmlNode child) {
        child.parent = this;
        children.addElement(child);
    }

    /**
     * Inserts the specified child XmlNode to this Node.
     *
     * @param  child The child XmlNode to be added to his Node.
     */
    public void insertChild(XmlNode child, int index) {
        child.parent = this;
        children.insertElementAt(child, index);
    }

    /**
     * Set the XmlNode's children to empty.
     */
    public void clearChildren() {
        children.removeAllElements();
    }

    /**
     * This removes the specified child XmlNode from this Node.
     *
     * @param  child The child XmlNode to be removed from his Node.
     */
    public void removeChild(XmlNode child) {
        if (children.contains(child)) {
            children.removeElement(child);
        }
    }

    /**
     * Returns true if this node has no children
     *
     * @return True if this node has no children
     */
    public boolean isEmpty() {
        int i = getChildCount();
        i = (i == 0 ? 1 : 0);
        return i == 1 ? true : false;
    }

    /**
     * Prunes the children recursively, clears them and removes this node
     * from its parent.
     *
     * @return       The count returned by the last pruned child.
     */
    public int prune() {
        int numSubChildren = 0;
        for (Enumeration e = children.elements(); e.hasMoreElements();) {
            XmlNode child = (XmlNode) e.nextElement();
            if (child.getChildren().size() != 0) {
                numSubChildren = child.prune();
            }
        }
        children.removeAllElements();
        parent.removeChild(this);
        numSubChildren += children.size();
        return numSubChildren;
    }

    public int getChildCount() {
        return children.size();
    }

    public Enumeration getChildEnumeration() {
        return children.elements();
    }

    public Object clone() {
        XmlNode tmp = null;
        try {
            tmp = (XmlNode) super.clone();
            tmp.attributes = (Hashtable) attributes.clone();
            tmp.children = new Vector();
            if (children != null) {
                for (Enumeration e = children.elements(); e.hasMoreElements();) {
                    XmlNode n = (XmlNode) e.nextElement();
                    tmp.addChild((XmlNode) n.clone());
                }
            }
        } catch (Exception e) {
            System.err.println(decode(""));
        }
        return tmp;
    }

    public String toString() {
        return text;
    }

    /**
     * Returns true if a child's attribute equals the given string.
     */
    public boolean hasChildAttribute(String v) {
        String childAttribute = "";
        int size = children.size();
        for (int i = 0; i < size; i++) {
            childAttribute = (String) ((XmlNode) children.elementAt(i)).getAttribute(decode(""));
            if (childAttribute.equals(v)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decodes an obfuscated string literal.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 85;
                    break;
                case 1:
                    key = 101;
                    break;
                case 2:
                    key = 107;
                    break;
                case 3:
                    key = 48;
                    break;
                default:
                    key = 114;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
