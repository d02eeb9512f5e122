package com.ixravik.config2;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class represents a component of a tree, i.e. the tree's root, or one
 * of the inner components in a tree.
 */
public class TreeNode implements Serializable, Cloneable {
  /**
   * A node kind value.
   */
  public static final int KIND_ONE = 1;

  /**
   * A node kind value.
   */
  public static final int KIND_TWO = 2;

  /**
   * A node kind value.
   */
  public static final int KIND_THREE = 3;

  /**
   * A node kind value.
   */
  public static final int KIND_FOUR = 4;

  /**
   * A node kind value.
   */
  public static final int KIND_FIVE = 5;

  /**
   * A node kind value.
   */
  public static final int KIND_SIX = 6;

  /**
   * A node kind value.
   */
  public static final int KIND_SEVEN = 7;

  /**
   * The depth of this node.
   */
  public int level = 0;

  /**
   * The name of this node.
   */
  public String name = null;

  /**
   * A textual representation of this element, returned by toString().
   * @see #toString
   */
  public String text = null;

  /**
   * This node's attributes, mapping attribute names to their values.
   * @see #getAttribute
   * @see #setAttribute(String, String)
   * @see #setAttribute(String, Object)
   */
  public Hashtable attributes = null;

  /**
   * A list of all this object's children.
   * @see #getChildren
   * @see #childElements
   */
  public Vector children = null;

  /**
   * The parent of this node.
   */
  public TreeNode parent = null;

  /**
   * The order in which attribute keys were added.
   * @see #attributes
   */
  public Vector keyOrder = null;

  /**
   * This trivial constructor creates an empty tree node.
   */
  public TreeNode() {
    children = new Vector();
  }

  /**
   * This trivial accessor method sets this element's attributes and records
   * their keys.
   */
  public void setAttributes(Hashtable attributes) {
      this.attributes = attributes;
      keyOrder = new Vector();
      if (attributes == null)
          return;
      for (Enumeration e = attributes.keys(); e.hasMoreElements(); )
          keyOrder.addElement(e.nextElement());
  }

  /**
   * This trivial accessor method returns a copy of the list of child elements.
   */
  public Vector getChildren() {
      return (Vector)children.clone();
  }

  /**
   * This method returns the value of a fixed attribute of this node as a
   * string.
   *
   * @return String the attribute value, or null if it is not set
   */
  public String getText() throws Exception {
      return (String)getAttribute(xorText(""));
  }

  /**
   * This method returns an attribute of this node.  For one particular key,
   * a missing value is looked up under a second key instead.
   * @param name the name of the attribute sought
   * @return the value of the requested attribute, or null if not found
   * @see #setAttribute(String, String)
   */
  public Object getAttribute(String name) {
      if (attributes != null) {
          if (name.equals(xorText("")))
              return (
                  attributes.get(name) == null)
                  ? getAttribute(xorText(""))
                  : attributes.get(name);
          return attributes.get(name);
      }
      return null;
  }

  /**
   * This method sets a String attribute of this node.
   * @param name the name of the attribute
   * @param value the value to set the attribute to
   * @see #getAttribute
   * @see #setAttribute(String, Object)
   */
  public void setAttribute(String name, String value) {
      if (attributes == null) {
          keyOrder = new Vector(5);
          attributes = new Hashtable(5);
      }
      attributes.put(name, value);
      if (keyOrder != null) {
          keyOrder.addElement(name);
      }
  }

  /**
   * This method sets an Object attribute of this node.
   * @param name the name of the attribute
   * @param value the value to set the attribute to
   * @see #getAttribute
   * @see #setAttribute(String, String)
   */
  public void setAttribute(String name, Object value) {
      if (attributes == null) {
          keyOrder = new Vector(5);
          attributes = new Hashtable(5);
      }
      attributes.put(name, value);
      if (keyOrder != null) {
          keyOrder.addElement(name);
      }
  }
  
  /**
   * This method removes an attribute from this node.
   * @param attrName the name of the attribute to remove
   */
  public void removeAttribute(String attrName) {
      attributes.remove(attrName);
      keyOrder.remove(attrName);
  }

  /**
   * This method adds a child to this node as its last child.
   * @param newChild the child node to add
   * @see #removeChild
   * @see #removeSubtree
   */
  public void addChild(TreeNode newChild) {
      newChild.parent = this;
      children.addElement(newChild);
  }

  /**
   * This method inserts a child node.
   * @param newChild the node to insert
   * @param childIndex where to insert the new node among existing nodes
   * @see #addChild
   * @see #removeChild
   * @see #removeSubtree
   */
  public void insertChild(TreeNode newChild, int childIndex) {
      newChild.parent = this;
      children.insertElementAt(newChild, childIndex);
  }

  /**
   * This method removes all child nodes.
   * @see #addChild
   * @see #insertChild
   * @see #removeChild
   * @see #removeSubtree
   */
  public void removeAllChildren() {
        children.removeAllElements();
    }

  /**
   * This method removes a child node.
   * @param child the child node to remove
   * @see #addChild
   * @see #insertChild
   * @see #removeAllChildren
   * @see #removeSubtree
   */
  public void removeChild(TreeNode child) {
      boolean b = children.contains(child);
      if (b) {
          children.removeElement(child);
      }
  }

  /**
   * This method returns true if this node has no children and false
   * if it has at least one child.
   *
   * @return boolean true if this node has no children
   */
  public boolean hasChildren() {
      return childCount() == 0;
  }
  
  /**
   * This method disposes of a node's subtree and itself.
   * @return the count reported by the last child that had children of its
   * own, or 0 if there was none
   * @see #addChild
   * @see #insertChild
   * @see #removeAllChildren
   * @see #removeChild
   */
  public int removeSubtree() {
      int rc = 0;
      for (Enumeration e = children.elements(); e.hasMoreElements(); ) {
          TreeNode child = (TreeNode)e.nextElement();
          if( child.getChildren().size() != 0)
              rc = child.removeSubtree();
      }
      children.removeAllElements();
      parent.removeChild(this);
      rc = rc + children.size();
      return rc;
  }

  /**
   * This handy trivial accessor method returns the number of children this
   * node has.
   * @return the number of children this object has
   */
  public int childCount() {
      return children.size();
  }

  /**
   * This method returns the node's children as an enumeration.
   * @return an enumeration of this object's children
   * @see #getChildren
   */
  public Enumeration childElements() {
      return children.elements();
  }

  /**
   * This method creates a copy of the node.
   * @return a new node which is a copy of the current node.
   */
  public Object clone() {
      TreeNode node = null;
      try {
          node = (TreeNode)super.clone();
          node.attributes = (Hashtable) attributes.clone();
          node.children = new Vector();
          if (children != null) {
              for (Enumeration e = children.elements(); e.hasMoreElements(); ) {
                  TreeNode child = (TreeNode)e.nextElement();
                  node.addChild((TreeNode)child.clone());
              }
          }
      }
      catch (Exception ex) {
          System.err.println(xorText(""));
      }
      return node;
  }

  /**
   * This method returns the textual representation of this node.
   * @return the node's text
   */
  public String toString() {
      return text;
  }

  /**
   * This method indicates whether this node has a child whose name
   * attribute equals the given name.
   *
   * @param name the name of the child to search
   * @return boolean true iff the node has such a child
   */
  public boolean hasChildNamed(String name) {
      int size = children.size();
      if (size == 0)
          return false;
      for (int i = 0; i < size; i++) {
          String s = (String)((TreeNode)children.elementAt(i)).getAttribute(xorText(""));
          if (s.equals(name))
              return true;
      }
      return false;
  }

  private static String xorText(String str) {
      char[] chars = str.toCharArray();
      for (int i = 0; i < chars.length; i++)
          chars[i] ^= switch(i % 5) {
                       case 0 -> 6;
                       case 1 -> 74;
                       case 2 -> 41;
                       case 3 -> 70;
                       default -> 70;
                       };
      return new String(chars);
  }
}
