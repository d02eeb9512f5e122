/*
 * Wraps a TreeNode tree, either parsed from a panel directory by XmlConfigReader or handed in, and
 * answers queries on it: child names, node attributes as Properties, nodes found by name, and
 * attribute sets gathered along a space-separated path. The queries only consider nodes whose
 * level field is 1 and mostly search the root's direct children, matching on their text. The
 * create methods work the other way, building detached level-1 nodes from Properties and chaining
 * them under space-separated names.
 */
package com.ixravik.config2.xml;

import com.ixravik.config2.TreeNode;
import com.ixravik.config2.XmlConfigReader;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class OptionsPanel
{
  public TreeNode root = null;
  TreeNode pending = null;
  String name = null;

  public OptionsPanel(String panelDir)
  {
    name = panelDir;
    // Only the parsed root is kept; the reader object is dropped once the constructor returns.
    XmlConfigReader pq = new XmlConfigReader(name, false, true, 0);
    root = pq.root;
  }

  public OptionsPanel(TreeNode root)
  {
    this.root = root;
  }

  /**
   * Keeps the input order, so an index into the returned names is also an index into the nodes;
   * resolveProperties relies on this to pick a node by name.
   */
  private Vector nodeNames(Vector nodes)
  {
    if (nodes == null) return null;
    Vector names = new Vector();
    for (int ii = 0; ii < nodes.size(); ++ii)
    {
      TreeNode node = (TreeNode)nodes.elementAt(ii);
      names.addElement(node.text);
    }
    return names;
  }

  /**
   * A null node gives null, but a node without an attribute table gives an empty Properties, so
   * callers can tell a missing node from a bare one.
   */
  private Properties toProperties(TreeNode node)
  {
    if (node == null) return null;
    Hashtable attr = node.attributes;
    Properties props = new Properties();
    if (attr == null) return props;
    for (Enumeration keys = attr.keys(); keys.hasMoreElements();)
    {
      String key = (String)keys.nextElement();
      props.put(key, (String)node.getAttribute(key));
    }
    return props;
  }
  /**
   * returns a vector with the names of
   * the children of the specified path
   * @param path path of specified node
   */
  public Vector getChildren(String path)
  {
    if (root == null) return null;
    Vector children = root.getChildren();
    if (children == null) return null;
    if (children.size() == 0) return null;
    // A null path, an empty path or the root's own name all mean the root, whose children's names
    // are returned.
    if (path == null) return nodeNames(children);
    if (path.equals("")) return nodeNames(children);
    if (path.equals(root.text)) return nodeNames(children);
    // Every level-1 root child whose text equals the path adds its children's names in order; two
    // children both named "font" with children [a, b] and [c] give [a, b, c]. The result is null
    // if nothing matched.
    Vector collector = null;
    for (int ii = 0; ii < children.size(); ++ii)
    {
      TreeNode node = (TreeNode)children.elementAt(ii);
      if (node.level != 1) continue;
      if (!node.text.equals(path)) continue;
      Vector subNodes = nodeNames(node.getChildren());
      if (subNodes == null) continue;
      if (collector == null) collector = subNodes;
      else
      {
        for (int jj = 0; jj < subNodes.size(); ++jj)
        {
          collector.addElement(subNodes.elementAt(jj));
        }
      }
    }
    return collector;
  }

  /**
   * returns properties of the specified node
   * @param path path of specified node
   */
  public Properties getProperties(String path)
  {
    if (root == null) return null;
    // Unlike getChildren, an empty path is not treated as the root here.
    if (path == null) return toProperties(root);
    if (path.equals(root.text)) return toProperties(root);
    Vector children = root.getChildren();
    if (children == null) return null;
    if (children.size() == 0) return null;
    // Only the first matching level-1 child is used; later ones with the same name are ignored.
    for (int ii = 0; ii < children.size(); ++ii)
    {
      TreeNode node = (TreeNode)children.elementAt(ii);
      if (node.level != 1) continue;
      if (node.text == null) continue;
      if (!node.text.equals(path)) continue;
      return toProperties(node);
    }
    return null;
  }

  /**
   * returns the top level nodes with the specified name
   * @param path path of specified node
   */
  public Vector findNodes(String path)
  {
    // The result is never null: the root alone when its name matches, otherwise every matching
    // level-1 root child, possibly none.
    Vector result = new Vector();
    if (path.equals(root.text))
    {
      result.addElement(root);
      return result;
    }
    Vector children = root.getChildren();
    if (children == null) return result;
    if (children.size() == 0) return result;
    for (int ii = 0; ii < children.size(); ++ii)
    {
      TreeNode node = (TreeNode)children.elementAt(ii);
      if (node.level != 1) continue;
      if (node.text.equals(path)) result.addElement(node);
    }
    return result;
  }

  public Properties collectProperties(TreeNode node, String nodeName)
  {
    Properties props = toProperties(node);
    if (props == null) return null;

    boolean noCheck = false;
    if ((nodeName == null) || nodeName.equals("")) noCheck = true;
    // With no nodeName, a node that has attributes returns only those; the children are looked at
    // only for a bare node or a named search.
    if ((props.size() > 0) && noCheck) return props;
    Vector children = node.getChildren();
    Vector values = new Vector();
    for (int ii = 0; ii < children.size(); ++ii)
    {
      TreeNode child = (TreeNode)children.elementAt(ii);
      if (child.level != 1) continue;
      boolean qualifies = noCheck;
      if (!qualifies) qualifies = child.text.equals(nodeName);
      if (qualifies) values.addElement(toProperties(child));
    }
    // The list of child attribute sets goes into the same Properties as the node's own attributes,
    // so the value under nodeName is a Vector, not a String.
    if ((values.size() > 0) && (nodeName != null)) props.put(nodeName, values);
    return props;
  }

  /**
   * Walks the space separated path from the root and collects the
   * attributes of the nodes named like the last path element.
   */
  public Properties resolveProperties(String nextPath, String nodeName, Properties valuesFrom)
  {
    if (nextPath == null) return null;
    // Each token picks the first child with that text under the current node, going one level
    // deeper per token; "fonts font" goes root, then "fonts", then its "font" child. A missing
    // name or a leaf along the way gives null.
    StringTokenizer parser = new StringTokenizer(nextPath, " ");
    TreeNode child = root;
    TreeNode sibling = root;
    while (parser.hasMoreTokens())
    {
      Vector children = sibling.getChildren();
      if (children == null) return null;
      if (children.size() == 0) return null;
      Vector names = nodeNames(children);
      int index = names.indexOf(parser.nextToken());
      if (index == -1) return null;
      else child = (TreeNode)children.elementAt(index);
      sibling = child;
    }
    String rootName = root.text;
    // An empty path leaves the walk on the root, which this check turns into null.
    if (sibling.text.equals(rootName)) return null;
    // All children of the reached node's parent are scanned, so every level-1 sibling with the
    // same name contributes, not only the one the walk found.
    Vector children = child.parent.getChildren();
    Properties result = new Properties();
    Vector values = new Vector();
    for (int ii = 0; ii < children.size(); ++ii)
    {
      TreeNode node = (TreeNode)children.elementAt(ii);
      if (node.level == 1)
      {
        if (node.text.equals(sibling.text))
        {
          // Without nodeName, each matching sibling's non-empty attribute set is appended and the
          // list is stored under the sibling's name.
          if ((nodeName == null) || nodeName.equals(""))
          {
            Properties oneItem = toProperties(node);
            if (oneItem == null)
            {
              if (values.size() > 0) result.put(sibling.text, values);
              continue;
            }
            if (oneItem.size() > 0) values.addElement(oneItem);
            if (values.size() > 0)
            {
              if (result.contains(sibling.text)) result.remove(sibling.text);
              result.put(sibling.text, values);
            }
            continue;
          }
          Vector offspring = node.getChildren();
          // With nodeName and no filter, children of the matching siblings that are named nodeName
          // and have attributes are collected, skipping ones equal to a set already gathered.
          if ((valuesFrom == null) || (valuesFrom.size() == 0))
          {
            TreeNode actualNode = null;
            for (int jj = 0; jj < offspring.size(); ++jj)
            {
              actualNode = (TreeNode)offspring.elementAt(jj);
              Properties atoms = toProperties(actualNode);
              if (atoms == null) continue;
              if (atoms.size() <= 0) continue;
              if (nodeName.equals(actualNode.text))
                if (!values.contains(atoms)) values.addElement(atoms);
            }
            if (actualNode != null) result.put(nodeName, values);
          }
          else
          {
            boolean qualifies = false;
            // With valuesFrom {id=3}, a child with {id=3, size=12} is kept and one with only
            // {size=12} is dropped, as it shares no key. Hashtable key order decides which shared
            // key counts as first.
            for (int jj = 0; jj < offspring.size(); ++jj)
            {
              TreeNode actualNode = (TreeNode)offspring.elementAt(jj);
              Properties atoms = toProperties(actualNode);
              if (atoms == null) continue;
              if (atoms.size() <= 0) continue;
              if (!nodeName.equals(actualNode.text)) continue;
              qualifies = false;
              // the first key shared with valuesFrom decides
              for (Enumeration keys = valuesFrom.keys(); keys.hasMoreElements(); )
              {
                String key = (String)keys.nextElement();
                boolean match = atoms.containsKey(key);
                if (!match) continue;
                qualifies = ((String)atoms.get(key)).equals((String)valuesFrom.get(key));
                break;
              }
              if ((qualifies) && (!values.contains(atoms))) values.addElement(atoms);
            }
            // The list is stored even when no child passed the filter.
            result.put(nodeName, values);
          }
        }
      }
    }
    return result;
  }

  /**
   * Builds one detached level-1 node carrying the given attributes; a null or empty name or
   * property set gives null.
   */
  public TreeNode createNode(String nodeName, Properties props)
  {
    if (props == null) return null;
    if (props.size() == 0) return null;
    if (nodeName == null) return null;
    if (nodeName.equals("")) return null;

    TreeNode node = new TreeNode();
    node.text = nodeName;
    node.level = 1;
    for (Enumeration propertyNames = props.keys(); propertyNames.hasMoreElements();)
    {
      String name = (String)propertyNames.nextElement();
      node.setAttribute(name, props.getProperty(name));
    }
    return node;
  }

  public TreeNode createPath(String hierarchicalName, String nodeName, Properties props)
  {
    if (hierarchicalName == null) hierarchicalName = "";
    if (props == null) return null;
    if (props.size() == 0) return null;
    if (nodeName == null) return null;
    if (nodeName.equals("")) return null;

    TreeNode parent = null;
    TreeNode child = null;
    // Each space-separated token becomes a new level-1 node under the previous one, forming a
    // chain.
    StringTokenizer parser = new StringTokenizer(hierarchicalName, " ");
    while (parser.hasMoreTokens())
    {
      String name = parser.nextToken();
      child = new TreeNode();
      child.text = name;
      child.level = 1;
      if (parent != null) parent.addChild(child);
      parent = child;
    }

    child = new TreeNode();
    child.text = nodeName;
    child.level = 1;
    for (Enumeration propertyNames = props.keys(); propertyNames.hasMoreElements();)
    {
      String name = (String)propertyNames.nextElement();
      child.setAttribute(name, props.getProperty(name));
    }
    // For "a b" and nodeName "c" the chain a, b, c is built and b is returned, not a; with no
    // tokens the lone attributed node is returned.
    if (parent != null)
    {
      parent.addChild(child);
      return parent;
    }
    return child;
  }

  public TreeNode createNodes(String hierarchicalName, String nodeName, Vector propSet)
  {
    if (propSet == null) return null;
    if (nodeName == null) return null;
    if (nodeName.equals("")) return null;
    // Unlike createPath, a null hierarchical name gives null here.
    if (hierarchicalName == null) return null;

    TreeNode parent = null;
    TreeNode child = null;

    StringTokenizer parser = new StringTokenizer(hierarchicalName, " ");
    while (parser.hasMoreTokens())
    {
      String name = parser.nextToken();
      child = new TreeNode();
      child.text = name;
      child.level = 1;
      if (parent != null) parent.addChild(child);
      parent = child;
    }

    // One nodeName child is made per Properties in propSet, all hung under the last chain node.
    for (int ii = 0; ii < propSet.size(); ++ii)
    {
      Properties props = (Properties)propSet.elementAt(ii);
      child = new TreeNode();
      child.text = nodeName;
      child.level = 1;
      for (Enumeration propertyNames = props.keys(); propertyNames.hasMoreElements();)
      {
        String name = (String)propertyNames.nextElement();
        child.setAttribute(name, props.getProperty(name));
      }
      if (parent != null) parent.addChild(child);
    }

    // With a name that has no tokens, parent stays null, so the new children are attached nowhere
    // and null is returned.
    return parent;
  }
}
