/*
 * Reads an XML tree and answers lookups against it by tag name, returning attribute sets as
 * Properties, child names as Vectors, or the matching nodes themselves. Every lookup starts at
 * root and, apart from resolvePath, only examines root and its direct children, skipping any child
 * whose kind is not 1. resolvePath walks a space-separated path of tag names down from root and
 * then gathers attributes from the siblings of the node it reaches. The create methods build new
 * nodes or chains of nested nodes from Properties without touching root.
 */
package com.ixravik.net2;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class PropertyTree
{
  /**
   * Shared by every lookup; each lookup returns null or an empty result instead of searching when
   * no tree is present.
   */
  public XmlNode root=null;
  XmlNode current=null;
  String name=null;

  public PropertyTree(String name)
  {
    this.name=name;
    // The loader parses the document named by name, and its root becomes the tree for all later
    // lookups.
    XmlDocumentLoader loader=new XmlDocumentLoader(name,false,true,0);
    root=loader.root;
  }

  public PropertyTree(XmlNode root)
  {
    this.root = root;
  }

  /**
   * Maps each node to its text in the same order, so a result index matches the node index; a null
   * input gives null.
   */
  private Vector namesOf(Vector nodes)
  {
    if(nodes==null)return(null);
    Vector ret=new Vector();
    int z;
    for(z=0;z<nodes.size();z++)ret.addElement((((XmlNode)nodes.elementAt(z)).text));
    return(ret);
  }

  /**
   * Copies the node's attributes into a new Properties; a null node gives null, while a node with
   * no attribute table gives an empty Properties, so callers can tell the two apart.
   */
  private Properties toProperties(XmlNode node)
  {
    if(node==null)return(null);
    Hashtable tmp=node.attributes;
    Properties ret=new Properties();
    if(tmp==null)return(ret);
    String key;
    for(Enumeration keys=tmp.keys();keys.hasMoreElements();)
    {
      key=(String)keys.nextElement();
      ret.put(key,(String)node.getAttribute(key));
    }
    return(ret);
  }

  /**
   * Collects the names of the grandchildren reached through every direct child named findText,
   * appended in child order, and returns null when nothing matches.
   */
  public Vector findAll(String findText)
  {
    if(root==null)return(null);
    Vector allNodes=root.getChildren();
    if(allNodes==null)return(null);
    if(allNodes.size()==0)return(null);
    // A null, empty or root-named query lists the names of root's direct children instead.
    if(findText==null)return(namesOf(allNodes));
    if(findText.equals(""))return(namesOf(allNodes));
    if(findText.equals(root.text))return(namesOf(allNodes));
    int z;
    XmlNode temp;
    Vector ret=null,ret2;
    for(z=0;z<allNodes.size();z++)
    {
      temp=(XmlNode)allNodes.elementAt(z);
      if(temp.kind!=1)continue;
      // Matches are merged, so two children named a holding x,y and z give [x, y, z]; a match with
      // no child list adds nothing.
      if(temp.text.equals(findText))
      {
        ret2=namesOf(temp.getChildren());
        if(ret2==null)continue;
        if(ret==null)ret=ret2;
        else
        {
          for(int z2=0;z2<ret2.size();z2++)
          {
            ret.addElement(ret2.elementAt(z2));
          }
        }
      }
    }
    return(ret);
  }

  /**
   * Returns the attributes of the first direct child named nodeName, or of root itself when
   * nodeName is null or names root.
   */
  public Properties getProperties(String nodeName)
  {
    if(root==null)return(null);
    if((nodeName==null)||nodeName.equals(root.text))return(toProperties(root));
    Vector allNodes=root.getChildren();
    if(allNodes==null)return(null);
    int z;
    if(allNodes.size()==0)return(null);
    for(z=0;z<allNodes.size();z++)
    {
      XmlNode temp=(XmlNode)allNodes.elementAt(z);
      if(temp.kind==1)
      {
        if((temp.text!=null)&&temp.text.equals(nodeName))
        {
          return(toProperties(temp));
        }
      }
    }
    return(null);
  }

  /**
   * Unlike the other lookups this returns an empty Vector rather than null when nothing matches,
   * and it needs a non-null nodeName and root.
   */
  public Vector getNodes(String nodeName)
  {
    Vector ret=new Vector();
    // A root match returns only root, without also searching the children.
    if(nodeName.equals(root.text))
    {
      ret.addElement(root);
      return(ret);
    }
    Vector allNodes=root.getChildren();
    if(allNodes==null)return(ret);
    if(allNodes.size()==0)return(ret);
    XmlNode temp;
    for(int z=0;z<allNodes.size();z++)
    {
      temp=(XmlNode)allNodes.elementAt(z);
      if(temp.kind==1)
      {
        if(temp.text.equals(nodeName))
        {
          ret.addElement(temp);
        }
      }
    }
    return(ret);
  }


  /**
   * With a blank key, a node that has attributes returns just those attributes; otherwise the
   * attribute sets of its matching children are stored as one Vector under key.
   */
  public Properties toPropertiesWithKey(XmlNode node,String key)
  {
    Properties nodeProps=toProperties(node);
    if(nodeProps==null)return(null);
    boolean deep=((key==null)||key.equals(""));
    // Only a blank key with no attributes on node falls through, and then every kind 1 child is
    // collected.
    if(deep&&(nodeProps.size()>0))return(nodeProps);
    Vector myChildren=node.getChildren();
    Vector newVector=new Vector();
    for(int i=0;i<myChildren.size();i++)
    {
      XmlNode aChild=(XmlNode)myChildren.elementAt(i);
      if(aChild.kind!=1)continue;

      boolean same;
      if(deep)same=true;
      else same=aChild.text.equals(key);

      if(same)
      {
        newVector.addElement(toProperties(aChild));
      }

    }
    // A null key builds the child list but discards it, while an empty key stores it under the
    // empty string.
    if((newVector.size()>0)&&(key!=null))
    {
      nodeProps.put(key,newVector);
    }
    return(nodeProps);
  }

  /**
   * Walks path from root one token at a time, taking the first child with that name at each level,
   * and returns null if any step fails or the walk ends on a node named like root, such as for an
   * empty path.
   */
  public Properties resolvePath(String path,String key,Properties match)
  {
    if(path==null)return(null);
    XmlNode current=root;
    StringTokenizer st=new StringTokenizer(path," ");
    XmlNode whereTag=root;
    while(st.hasMoreTokens())
    {
      Vector allNodes=current.getChildren();
      if(allNodes==null)return(null);
      if(allNodes.size()==0)return(null);
      String aWhere=st.nextToken();
      // Vector.indexOf compares with equals, so the position found is the first child whose text
      // equals the token.
      int z=namesOf(allNodes).indexOf(aWhere);
      if(z==-1)return(null);
      XmlNode temp=(XmlNode)allNodes.elementAt(z);
      whereTag=temp;
      current=temp;
    }
    String whereKey=whereTag.text;
    if(whereKey.equals(root.text))return(null);
    XmlNode parent=whereTag.parent;
    // The search widens to all siblings sharing the reached node's name, and foundNodes collects
    // across all of them into one Vector.
    Vector allNodes=parent.getChildren();
    Properties ret=new Properties();
    XmlNode item;
    Vector foundNodes=new Vector();
    for(int i=0;i<allNodes.size();i++)
    {
      item=(XmlNode)allNodes.elementAt(i);
      if(item.kind==1)
      {
        if(!item.text.equals(whereKey))continue;
        // A blank key gathers each sibling's own non-empty attribute sets under the sibling's
        // name.
        if((key==null)||key.equals(""))
        {
          Properties temp=toProperties(item);
          if(temp==null)
          {
            continue;
          }
          if(temp.size()>0)
          {
            foundNodes.addElement(temp);
          }
          if(foundNodes.size()>0)
          {
            if(ret.contains(whereKey))ret.remove(whereKey);
            ret.put(whereKey,foundNodes);
          }
          continue;
        }
        Vector nodeChildren=item.getChildren();
        // Without match, every child named key that has attributes is taken; Properties compare by
        // content, so identical attribute sets are kept once.
        if((match==null)||(match.size()==0))
        {
          XmlNode child=null;
          for(int x=0;x<nodeChildren.size();x++)
          {
            child=(XmlNode)nodeChildren.elementAt(x);
            Properties temp=toProperties(child);
            if(temp==null)
            {
              continue;
            }
            if(temp.size()>0)
            {
              if(key.equals(child.text))
              {
                if(!foundNodes.contains(temp))foundNodes.addElement(temp);
              }
            }
          }
          // The entry is written only when this sibling had at least one child, yet it may hold an
          // empty Vector.
          if(child!=null)ret.put(key,foundNodes);
          continue;
        }  // if
        // With match, for path users user, key role and match name=admin, a child role with
        // name=admin and level=1 is kept, while role name=guest and roles without a name attribute
        // are dropped.
        for(int x=0;x<nodeChildren.size();x++)
        {
          item=(XmlNode)nodeChildren.elementAt(x);
          Properties temp=toProperties(item);
          if(temp==null)
          {
            continue;
          }
          if(temp.size()==0)
          {
            continue;
          }
          boolean same=key.equals(item.text);
          if(!same)
          {
            continue;
          }
          // the first key of match that the node also has decides
          same=false;
          Enumeration matchKeys=match.keys();
          for(;matchKeys.hasMoreElements();)
          {
            Object theKey=matchKeys.nextElement();
            String keyText=(String)theKey;
            if(temp.containsKey(keyText))
            {
              same=(((String)temp.get(theKey)).equals((String)match.get(theKey)));
              break;
            }
          } // for
          if(same==true)
          {
            if(!foundNodes.contains(temp))foundNodes.addElement(temp);
          }
        }  // for
        // Here the entry is stored even when no child passed, giving key mapped to an empty
        // Vector.
        ret.put(key,foundNodes);
      } // if
    } // for

    return(ret);
  }

  /**
   * Builds a detached kind 1 node named type; an empty or missing props or type gives null.
   */
  public XmlNode createNode(String type,Properties props)
  {
    if(props==null)return(null);
    if(props.size()==0)return(null);
    if(type==null)return(null);
    if(type.equals(""))return(null);
    XmlNode ret=new XmlNode();
    ret.text=type;
    ret.kind=1;
    Enumeration propEnum=props.keys();
    String key;
    for(;propEnum.hasMoreElements();)
    {
      key=(String)propEnum.nextElement();
      // getProperty yields only String values, so a non-String entry is passed on as null.
      ret.setAttribute(key,props.getProperty(key));
    }
    return(ret);
  }

  /**
   * For path a b and type c this builds a holding b holding c and returns b; with no path tokens
   * it returns the lone c node.
   */
  public XmlNode createNodePath(String path,String type,Properties props)
  {
    if(path==null)path="";
    if(props==null)return(null);
    if(props.size()==0)return(null);
    if(type==null)return(null);
    if(type.equals(""))return(null);
    StringTokenizer st=new StringTokenizer(path," ");
    XmlNode aNode=null;
    XmlNode top=null;
    while(st.hasMoreTokens())
    {
      String pathWhere=st.nextToken();
      aNode=new XmlNode();
      aNode.text=pathWhere;
      aNode.kind=1;
      // Each token becomes a child of the one before it, so the path nests from left to right.
      if(top!=null)top.addChild(aNode);
      top=aNode;
    }
    aNode=new XmlNode();
    aNode.text=type;
    aNode.kind=1;
    Enumeration propEnum=props.keys();
    String key;
    for(;propEnum.hasMoreElements();)
    {
      key=(String)propEnum.nextElement();
      aNode.setAttribute(key,props.getProperty(key));
    }
    // returns the innermost path node, or the new node when there is no path
    if(top!=null)
    {
      top.addChild(aNode);
      return(top);
    }
    return(aNode);
  }

  /**
   * Builds the path chain like createNodePath and adds one node named key under its innermost node
   * for each Properties in children; every element must be a Properties.
   */
  public XmlNode createNodeFromVectors(String path,String key,Vector children)
  {
    if(children==null)return(null);
    if(key==null)return(null);
    if(key.equals(""))return(null);
    if(path==null)return(null);

    StringTokenizer st=new StringTokenizer(path," ");
    XmlNode aNode=null;
    XmlNode top=null;
    while(st.hasMoreTokens())
    {
      String pathWhere=st.nextToken();
      aNode=new XmlNode();
      aNode.text=pathWhere;
      aNode.kind=1;
      if(top!=null)top.addChild(aNode);
      top=aNode;
    }
    // The innermost path node is returned, so a path with no tokens gives null.
    XmlNode ret=top;
    XmlNode child;
    for(int i=0;i<children.size();i++)
    {
      Properties thisChild=(Properties)children.elementAt(i);
      child=new XmlNode();
      child.text=key;
      child.kind=1;
      Enumeration en=thisChild.keys();
      while(en.hasMoreElements())
      {
        String k=(String)en.nextElement();
        String value=(String)thisChild.getProperty(k);
        child.setAttribute(k,value);
      }
      // With no path node the key nodes are still built but are not attached anywhere.
      if(top!=null)
      {
        top.addChild(child);
      }
    }
    return(ret);
  }

}
