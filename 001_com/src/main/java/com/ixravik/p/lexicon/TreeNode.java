package com.ixravik.p.lexicon;

import com.ixravik.message.Address;
import com.ixravik.message.TaggedValue;
import com.ixravik.message.TypedValue;
import com.ixravik.encoding.NetworkException;
import com.ixravik.codec.CacheException;
import com.ixravik.codec.NodeInfo;
import com.ixravik.codec.ResourceLoader;
import com.ixravik.diagnostics.ConfigNode;
import com.ixravik.diagnostics.Persistable;
import com.ixravik.codec.RangeTable;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class defines a node in the object tree.
 */

public class TreeNode implements Serializable,Persistable{

  /**
   * The unparsed value text (see <CODE>getTrimmedRaw</CODE>).
   */

  public String raw;

  /**
   * The node from which this node originated.
   */

  public TreeNode master;

  /**
   * The Range Table (if any) specifying acceptable values.
   */

  public RangeTable range = null;

  public String alias;

  public int count;

  public String result;

  /**
   * <CODE>true</CODE> for nodes created by <CODE>copy</CODE>.
   */

  public boolean copied = false;

  /**
   * The label of the node from which this node originated.
   */

  public String refValue;

  /**
   * Indicates if this node is representative of a special keyword node.
   */

  public boolean special = false;

  /**
   * The unit returned by <CODE>getUnit</CODE> when <CODE>mode&nbsp;==&nbsp;-1</CODE>.
   */

  public String unit = null;

  /**
   * The node label.
   */

  public String label;

  public Vector values;

  /**
   * The qualified name set by <CODE>setPrefix</CODE>.
   */

  public String prefix = null;

  public String tag;

  public Object payload;

  /**
   * The node description.
   */

  public String desc;

  public TreeNode link;

  /**
   * The parts joined by <CODE>getJoinedText</CODE>.
   */

  public Vector extras;

  public boolean visited = false;

  public String text = null;

  public String altName;

  public String altText;

  /**
   * The node code used to identify the node among its siblings.
   */

  public int code = 0;

  /**
   * <CODE>true</CODE> if the list of this node is taken from its master node.
   */

  public boolean resolved = false;

  public Vector entries;

  /**
   * The group name of this node (inherited from the parent when <CODE>null</CODE>).
   */

  public String group;

  /**
   * The mode name returned for <CODE>mode&nbsp;==&nbsp;1</CODE>.
   */

  public static String modeOneName = decrypt("");

  public String extra = null;

  public String rawPrefix = null;

  public Vector list;

  public String note;

  /**
   * The node mode.
   */

  public int mode;

  public TreeNode sibling;

  public String label1;

  public String lit;

  /**
   * The child nodes, ordered by code.
   */

  public Vector children;

  /**
   * The codes from the root down to this node (once computed).
   */

  public int[] cachedPath;

  public Vector extraValues;

  /**
   * The parent node for this node--may be null.
   */

  public TreeNode parent;

  /**
   * The record specification of this node (if any).
   */

  public Record spec;

  public int state;

  public int flags;

  public Vector pending;

  public Vector deferred;

  /**
   * The text built by <CODE>getJoinedText</CODE>.
   */

  public String cachedText;

  public TreeNode(){
    copied = false;
    code = -1;
    children = new Vector();
    resolved = false;
    visited = false;
    special = false;
    mode = -1;
    state = -1;
    flags = -1;
    pending = new Vector();
    deferred = new Vector();
  }

  /**
   * Returns a copy of this node; the parent chain is copied as well.
   *
   * @return The copy.
   */

  public TreeNode copy(){
    TreeNode node=new TreeNode();
    node.copied=true;
    if(group!=null) node.group=new String(group);
    node.mode=mode;
    if(unit!=null) node.unit=new String(unit);
    node.label=new String(label);
    node.code=code;
    if(parent!=null) node.parent=parent.copy();
    node.children=(Vector)children.clone();
    try{
      if(spec!=null) node.spec=(Record)spec.clone();
    }catch(CloneNotSupportedException e){
      System.out.println(e.getMessage());
    }
    node.count=count;
    if(text!=null) node.text=new String(text);
    if(desc!=null) node.desc=new String(desc);
    if(note!=null) node.note=new String(note);
    if(list!=null) node.list=(Vector)list.clone();
    if(entries!=null) node.entries=(Vector)entries.clone();
    return node;
  }

  /**
   * Sets the identified node as the origin node of this node.
   *
   * @param root The identified node.
   */

  public void setOrigin(TreeNode root){
    refValue=root.label ;
    master = root;
  }

  public void attachTo(String label, Lexicon lex){
    this.refValue=label ;
    lex.entries.addElement(this);
  }

  public String toString(){
    return label;
  }

  public int[] getPath(){
    if(cachedPath!=null)
      return (int[])cachedPath.clone();
    Vector v=new Vector();
    TreeNode t=this;
    while(t!=null){
      v.insertElementAt(new Integer(t.code),0);
      t=t.parent;
    }
    int[] path=new int[v.size()];
    int i=0;
    for(Enumeration e=v.elements();e.hasMoreElements();){
      path[i++]=((Integer)e.nextElement()).intValue();
    }
    cachedPath=(int[])path.clone();
    return path;
  }

  public String qualifiedName(){
    if(prefix!=null)
      return prefix;
    if(parent!=null)
      return parent.qualifiedName()+""+label;
    return ""+label;
  }

  /**
   * Splits the qualified name of this node into its parts.
   *
   * @return The name parts.
   */

  public Vector splitName(){
    Vector v=new Vector();
    for(StringTokenizer st=new StringTokenizer(qualifiedName(),"");st.hasMoreTokens();){
      String s=st.nextToken();
      v.addElement(s);
    }
    return v;
  }

  /**
   * Returns the codes of the nodes from the root down to this node.
   *
   * @return The codes as <CODE>Integer</CODE> objects.
   */

  public Vector getLevel(){
    Vector v=new Vector();
    TreeNode t=this;
    while(t!=null){
      v.insertElementAt(new Integer(t.code),0);
      t=t.parent;
    }
    return v;
  }

  /**
   * Get a human-readable description of the node.
   *
   * @return The node description.
   */

  public String describe(){
    StringBuffer sb=new StringBuffer();
    sb.append(decrypt("")+qualifiedName());
    sb.append(decrypt("")+spec);
    sb.append(decrypt("")+getAlias());
    sb.append(decrypt("")+text);
    sb.append(decrypt("")+desc+"\n");
    sb.append(decrypt("")+note);
    sb.append(decrypt("")+list);
    sb.append(decrypt(""));
    if(entries!=null)
      for(Enumeration e=entries.elements();e.hasMoreElements();)
        sb.append(" "+(String)e.nextElement());
    return sb.toString();
  }

  /**
   * Returns <CODE>true</CODE> if the parent node has a non-empty list.
   *
   * @return <CODE>true</CODE> if the parent node has a non-empty list.
   */

  public boolean hasPeers(){
    boolean bReal=false;
    if(parent!=null && parent.list!=null)bReal=parent.list.size()>0;
    return bReal;
  }

    public TreeNode childByCode(int code) {

        int count = this.children.size();
        for (int i = 0; i < count; i++) {
            TreeNode child = (TreeNode) this.children.elementAt(i);
            if (child.code == code)
                return child;
        }
        return null;
    }

  /**
   * Returns <CODE>true</CODE> if the entries of this node contain the String supplied.
   *
   * @param label A field meta identifier (i.e., a meta key string).
   * @return <CODE>true</CODE> if the entries of this node contain the String supplied.
   */

  public boolean containsItem(String label){
    return getEntriesCopy().contains(label);
  }

  /**
   * Returns <CODE>true</CODE> if this node has a record specification.
   *
   * @return <CODE>true</CODE> if this node has a record specification.
   */

  public boolean hasSpec(){
    return spec!=null;
  }

  /**
   * Sets the prefix to the qualified name of this object by concatenating the
   * specified prefix with the label of this object, and passes it on to all children.
   * Does nothing if a prefix is already set.
   *
   * @param prefix The prefix for this object.
   */

  public void setPrefix(String prefix){

    if(this.prefix!=null)return;
    this.prefix = prefix+""+label;
    for(int i=0,z=children.size();i<z;i++)
      ((TreeNode)children.elementAt(i)).setPrefix(this.prefix);
  }

  /**
   * Returns <CODE>true</CODE> if data may be written to the object.
   *
   * @return <CODE>true</CODE> if data may be written to the object.
   */

  public boolean isWritable(){
    if(spec==null) return false;
    if(flags==1)
      return true;
    if(flags==2)
      return true;
    if(flags==4)
      return true;
    else
      return false;
  }

  /**
   * Returns <CODE>true</CODE> if this node (or, when resolved, its master) has a non-empty list.
   *
   * @return <CODE>true</CODE> if there is a non-empty list.
   */

  public boolean isTagged(){
    if(list!=null && list.size() > 0){
      return true;
    }
    if(resolved){
      return master.isTagged();
    }
    return false;
  }

  /**
   * Returns <CODE>true</CODE> if data may be read from the object.
   *
   * @return <CODE>true</CODE> if data may be read from the object.
   */

  public boolean isReadable(){
    if(spec==null)
      return false;
    if(flags==2)
      return true;
    if(flags==3)
      return true;
    if(flags==4)
      return true;
    else
      return false;
  }

  /**
   * Returns <CODE>true</CODE> if this node has a record specification and no peers.
   *
   * @return <CODE>true</CODE> if this node is terminal.
   */

  public boolean isTerminal(){
    if(spec==null)return false;
    return !hasPeers();
  }

  /**
   * Returns <CODE>true</CODE> if there are any entries associated with this node.
   *
   * @return <CODE>true</CODE> if there are any entries associated with this node.
   */

  public boolean hasEntries(){
    Vector fields = getEntriesCopy();
    if (fields == null)
      return false;
    else
      return fields.size()!=0;
  }

  /**
   * Returns the next node (in tree order) that has a record specification,
   * or <CODE>null</CODE> if there is none.
   *
   * @return The next node with a specification, or <CODE>null</CODE>.
   */

  public TreeNode findNextNode(){
    TreeNode startWith=this;
    while(true){
      boolean searchChild;
      if(startWith.children.size()!=0){
        startWith=(TreeNode)startWith.children.firstElement();
        searchChild=true;
      }else{
        searchChild=false;
      }
      while(true){
        if(searchChild){
          if(startWith.spec==null)break;
          return startWith;
        }
        TreeNode next=startWith.parent;
        if(next==null)return null;
        Enumeration e=next.children.elements();
        while(e.hasMoreElements()){
          if(((TreeNode)e.nextElement()).label.equals(startWith.label))
            break;
        }
        if(e.hasMoreElements()){
          startWith=(TreeNode)e.nextElement();
          searchChild=true;
        }else{
          startWith=next;
          searchChild=false;
        }
      }
    }
  }

  /**
   * Builds a tagged value whose address is the path of this node
   * followed by the indices built by the record specification.
   *
   * @param info The meta information.
   * @param tv The value.
   * @param vp The record specification for the meta information.
   *
   * @return The tagged value.
   */

  public TaggedValue attachChildValue(Vector info,TypedValue tv,Vector vp){
    int[] indices = spec.buildIntArray(info,vp);
    int[] p1 = getPath();
    int[] p3=new int[p1.length+indices.length];
    int m=0;
    for(int i=0;i<p1.length;i++)
      p3[m++]=p1[i];
    for(int i=0;i<indices.length;i++)
      p3[m++]=indices[i];
    Address o = new Address(p3);
    if(p3.length>128)if(ResourceLoader.debug)System.err.println(decrypt(""));
    return new TaggedValue(o,tv);
  }

    public String pathString() {
        if (cachedPath == null)
            getPath();
        StringBuffer pathBuffer = new StringBuffer();
        pathBuffer.append("" + cachedPath[0]);
        for (int i = 1; i < cachedPath.length; i++) {
            pathBuffer.append("" + cachedPath[i]);
        }
        if (ResourceLoader.debug)
            System.err.println(decrypt("") + pathBuffer);

        return pathBuffer.toString();
    }

  /**
   * Maps the list entries of the parent node through the loader.
   *
   * @param loader The loader used for the mapping.
   * @return The mapped entries, or <CODE>null</CODE> if the parent is missing or not tagged.
   */

  public Vector mapEntries(ResourceLoader loader){
    if(parent == null) return null;
    if(parent.isTagged()){
      Vector v=new Vector();
      String label = null;
      for(Enumeration e=parent.list.elements();e.hasMoreElements();){
        label = (String)e.nextElement();
        v.addElement(loader.getTagByName(label));
      }
      // the last entry is mapped again without its leading marker
      if(label.startsWith(decrypt("")))
        label = label.substring(7);
      label = label.trim();
      v.setElementAt(loader.getTagByName(label),v.size()-1);
      return v;
    }
    return null;
  }

  public TypedValue parseValue() throws CacheException, NetworkException {
    String subStr = getTrimmedRaw();
    if (subStr == null)
      return null;
    subStr = subStr.trim();
    if (subStr.equals(""))
      return null;
    if (subStr.equals(""))
      return null;
    if (subStr.startsWith(""))
      subStr = subStr.substring(1, subStr.length());
    if ( subStr.endsWith("")) {
      subStr = subStr.substring(0, subStr.length() - 1);
    }
    switch (spec.type) {
      case 2: //'\002'
      case 65: //'A'
      case 66: //'B'
      case 67: //'C'
      case 70: //'F'
      case 71: //'G'
        if (subStr.equals(""))
          return null;
        break;

      case 5: //'\005'
        return spec.parseValue(subStr);

      case 6: //'\006'
        subStr = subStr.trim();
        if (!subStr.startsWith(""))
          return null;
        subStr = subStr.substring(1, subStr.length());
        if ( subStr.endsWith("")) {
          subStr = subStr.substring(0, subStr.length() - 1);
        }
        String binString = "";
        StringTokenizer st = new StringTokenizer(subStr);
        do {
          if (!st.hasMoreTokens())
            break;
          String token = st.nextToken();
          binString = binString + token + "";
        } while (true);
        return spec.parseValue(binString);

      case 64: //'@'
        if (subStr.startsWith("") || subStr.startsWith("")) {
          StringBuffer hexBuffer = new StringBuffer();
          char binType = subStr.charAt(subStr.length() - 1);
          subStr = subStr.substring(1, subStr.length() - 2);
          switch (binType) {
            case 66: //'B'
            case 98: //'b'
              throw new CacheException(decrypt(""));

            case 72: //'H'
            case 104: //'h'
              if (subStr.length() != 8)
                throw new CacheException(decrypt("") + subStr + decrypt(""));

              for (int i = 0; i < 4; i++) {
                String hex = subStr.substring(2 * i, 2 * i + 2);
                if (i != 0)
                  hexBuffer.append("");
                hexBuffer.append(Long.toString(Long.parseLong(hex, 16)));
              }

              return spec.parseValue(hexBuffer.toString());
          }
          throw new CacheException(decrypt("") + binType + "\n");
        }
             return spec.parseValue(subStr);
      case 4: //'\004'
        if (subStr.startsWith("") || subStr.startsWith("")) {
          char binType = subStr.charAt(subStr.length() - 1);
          subStr = subStr.substring(1, subStr.length() - 2);
          StringBuffer binBuffer = new StringBuffer();
          int zLen;
          int jLen;
          int radix;
          switch (binType) {
            case 72: //'H'
            case 104: //'h'
              zLen = subStr.length() % 2 != 0 ? subStr.length() / 2 + 1 : subStr.length() / 2;
              jLen = 2;
              radix = 16;
              break;

            case 66: //'B'
            case 98: //'b'
              zLen = (subStr.length() % 8) == 0 ? subStr.length() / 8 : subStr.length() / 8 + 1;
              jLen = 8;
              radix = 2;
              break;

            default:
              throw new CacheException(decrypt("") + binType + "\n");
          }
          for (int i = 0;    i < zLen; i++) {
            String buffer;
            if (i * jLen + jLen <= subStr.length())
              buffer = subStr.substring(i * jLen, i * jLen + jLen);
            else
              buffer = subStr.substring(i * jLen);
            binBuffer.append((char) Integer.parseInt(buffer, radix));
          }

          subStr = new String(binBuffer);
          return spec.parseValue(subStr);
        }
        return spec.parseValue(subStr);

      default:
        throw new CacheException(decrypt("") + spec.type + decrypt(""));
    }
    return spec.parseValue(subStr);
  }

  public TreeNode readFrom(DataInputStream stream,TreeNode refNode_,Lexicon lex)
   throws IOException{
    TreeNode oNode = this;
    oNode.label = stream.readUTF();
    lex.log(decrypt("")+oNode.label);
    oNode.code = stream.readInt();
    oNode.group = lex.group;
    lex.tracer.trace(decrypt("")+oNode.code);

    if(oNode.label.equals(decrypt(""))&&oNode.code==-5555){
      int i = ResourceLoader.keywords.indexOf(oNode.label);
      special = true;
      oNode.code = ResourceLoader.emptyInts[i];
    }else{
      special = false;
    }
    if(oNode.code<-1&&ResourceLoader.keywords.contains(oNode.label)){
      int i=ResourceLoader.keywords.indexOf(oNode.label);
      oNode.code=ResourceLoader.emptyInts[i];
      lex.registered.addElement(oNode);
    }else if(oNode.code==-1){
      oNode.group=lex.group;
      ResourceLoader.logMessage(decrypt("")+
       oNode.label+decrypt("")+oNode.group,0);
      lex.tracer.trace(decrypt("")+oNode.label);
      lex.unknown.put(oNode.label,oNode);
    }
    int mode=stream.readInt();
    oNode.mode = mode;
    if(refNode_!=null){
      if(lex.findEntryFor(refNode_)&&!special){
        oNode.group=lex.group;
        lex.registered.addElement(oNode);
      }
      oNode=refNode_.adoptChild(oNode);
      oNode.parent=refNode_;
      lex.log(decrypt("")+refNode_.label);
    }else if(oNode.code!=-1){
      lex.log(decrypt("")+label);
      lex.tracer.trace(decrypt("")+label);
      if(!lex.findEntryFor(oNode)){
        ResourceLoader.logMessage(decrypt("")+label,2);
        ResourceLoader.logMessage(decrypt(""),2);
      }
    }
    lex.log(decrypt("")+getModeName());
    NodeInfo.readNode(stream,mode,oNode,lex);
    lex.mark();
    int t=stream.readInt();
    lex.log(decrypt("")+t);
    lex.mark();
    for(int i=0;i<t;i++){
      if(t>0){
        TreeNode ref=(new TreeNode()).readFrom(stream,oNode,lex);

        // Add this tree branch to the index.
        lex.index.put(ref.label,ref);
      }
    }

    return oNode;
  }

    public void indexInto(Lexicon lex) {
        String lexiconAuxGroup = lex.group;
        if (lexiconAuxGroup.equals(getGroup()))
            lex.index.put(this.label, this);
        Enumeration dnc = this.children.elements();
        while (dnc.hasMoreElements()) {
            TreeNode c = (TreeNode) dnc.nextElement();
            c.indexInto(lex);
        }

    }

  public TreeNode readFromNode(ConfigNode configNode, TreeNode refNode_, Lexicon lex) {
          TreeNode oNode = this;
          oNode.label = configNode.getName();
          oNode.code = configNode.index;
          oNode.group = lex.group;

          if (oNode.label.equals(decrypt("")) && oNode.code == -5555) {
              int i = ResourceLoader.keywords.indexOf(oNode.label);
              special = true;
              oNode.code = ResourceLoader.emptyInts[i];
          } else {
              special = false;
          }
          if (oNode.code < -1 && ResourceLoader.keywords.contains(oNode.label)) {
              int i = ResourceLoader.keywords.indexOf(oNode.label);
              oNode.code = ResourceLoader.emptyInts[i];
              lex.registered.addElement(oNode);
          } else if (oNode.code == -1) {
              oNode.group = lex.group;
              ResourceLoader.logMessage(decrypt("") + oNode.label + decrypt("") + oNode.group, 0);
              lex.tracer.trace(decrypt("") + oNode.label);
              lex.unknown.put(oNode.label, oNode);
          }
          int mode = configNode.getType();
          oNode.mode = mode;

          if (refNode_ != null) {
              if (lex.findEntryFor(refNode_) && !special) {
                  oNode.group = lex.group;
                  lex.registered.addElement(oNode);
              }
              refNode_.adoptChild(oNode);
              oNode.parent = refNode_;
              lex.log(decrypt("") + refNode_.label);
          } else if (oNode.code != -1) {
              lex.log(decrypt("") + label);
              lex.tracer.trace(decrypt("") + label);
              if (!lex.findEntryFor(oNode)) {
                  ResourceLoader.logMessage(decrypt("") + this.label, 2);
                  ResourceLoader.logMessage(decrypt(""), 2);
              }
          }
          lex.log(decrypt("") + getModeName());
          NodeInfo.writeNode(configNode, mode, oNode, lex);
          int t = configNode.children.size();
          lex.log(decrypt("") + t);
          for (int i = 0; i < configNode.children.size(); i++) {
              if (t > 0) {
                  TreeNode ref = (new TreeNode()).readFromNode((ConfigNode) configNode.children.elementAt(i), oNode, lex);

                  // Add this tree branch to the index.
                  lex.index.put(ref.label, ref);
              }
          }
          return oNode;
      }

  /**
   * Returns the name of the mode of this node.
   *
   * @return The mode name.
   */

  public String getModeName(){
    if(mode==1)
      return modeOneName;
    return Persistable.MODE_NAMES[mode&0xf];
  }

  /**
   * Attaches node <CODE>child</CODE> to this node, using the group of the
   * child (or of this node if the child has none).
   *
   * @param child The child node.
   * @return The parameter node.
   */

  public TreeNode adoptChild(TreeNode child){

    if(ResourceLoader.debug){
      System.err.println(decrypt("")+this.label+"\n"+describe());
      System.err.println(decrypt("")+child.label+"\n"+child.describe());
    }
    if(child.group==null)return attachChild(child,getGroup());
    else return attachChild(child,child.getGroup());
  }

  /**
   * Attaches node <CODE>child</CODE> to this node, keeping the children ordered by code.
   *
   * @param child The child node being attached.
   * @param group The group used for the attachment.
   * @return The child node.
   */

  public TreeNode attachChild(TreeNode child,String group){
    if(cachedPath!=null)
      child.setPath(cachedPath);
    if(prefix!=null) child.setPrefix(prefix);
    boolean match=false;
    if(!group.equals(getGroup()) && getGroup()!=null) match=true;
    for(int i=0,z=children.size();i<z;i++){
      TreeNode node=(TreeNode)children.elementAt(i);
      if(child.code!=-1){
        if(child.code<node.code){
          children.insertElementAt(child,i);
          // the child is linked to this node in either case
          if(match) child.parent=this;
          else child.parent=this;
          return child;
        }
      }else if(ResourceLoader.debug)System.err.println(
       decrypt("")+child.label+"\n"+child.describe());
    }

    children.addElement(child);
    if(match) child.parent=this;
    else child.parent=this;
    return child;
  }

  /**
   * Returns the label and the mode of this node.
   *
   * @return A short summary of this node.
   */

  public String summary(){
    StringBuffer buffer=new StringBuffer();
    buffer.append(decrypt("")+label+"\n");
    buffer.append(decrypt("")+mode+" "+getModeName()+"\n");
    return buffer.toString();
  }

  /**
   * Sets the record specification of this node.
   *
   * @param spec The record specification.
   */

  public void setSpec(Record spec){
    ResourceLoader.logMessage(decrypt("")+
     label+decrypt("")+spec,3);
    if(this.spec==null){
      this.spec=spec;
      this.spec.type=this.spec.getType();
      return;
    }
    if(this.spec.constraint!=null){
      Record clone=null;
      try{
        clone=(Record)spec.clone();
      }catch(CloneNotSupportedException e){
        if(ResourceLoader.debug)
          System.err.println(decrypt("")+label);
      }
      if(clone==null){
        this.spec=spec;
      }else{
        clone.constraint=this.spec.constraint;
        this.spec=clone;
      }

    } else{
      try{
        // try to clone the spec 
        this.spec=(Record)spec.clone();
        // mark the constraint of the copy (if any) as selected
        if(this.spec.constraint!=null){
          this.spec.constraint.selected=true;
        } 
      }catch(CloneNotSupportedException e){
        if(ResourceLoader.debug)
          System.err.println(decrypt("")+label);
      }
    }
    this.spec.type=this.spec.getType();
    this.spec.clearUpdated();
  }

  /**
   * Returns <CODE>true</CODE> if this node has at least one child node.
   *
   * @return <CODE>true</CODE> if this node has at least one child node.
   */

  public boolean hasChildren(){
    return children.size()>0;
  }

  /**
   * Copy all children from the parameter node to this node.
   *
   * @param node A node containing child nodes to add to this node.
   */

  public void copyChildren(TreeNode node) throws CacheException{
    Vector vChildren=node.children;
    for(int i=0,z=vChildren.size();i<z;i++){
      TreeNode cNode=(TreeNode)vChildren.elementAt(i);
      adoptChild(cNode);
    }

  }

  /**
   * Returns the group name associated with this node.
   *
   * @return The group name associated with this node.
   */

  public String getGroup(){
    if(group==null){
      if(ResourceLoader.debug) System.err.println(decrypt("")+label);
      return(parent==null?null:parent.getGroup());
    }else{
      if(ResourceLoader.debug) System.err.println(decrypt("")+label);
      return group;
    }
  }

  /**
   * Associated a path (or branch) with this node.
   * @param path An array of object codes--less root.
   */

  public void setPath(int[] path){
    if(cachedPath!=null)return;
    cachedPath=new int[path.length+1];
    System.arraycopy(path,0,cachedPath,0,path.length);
    cachedPath[path.length]=code;
    for(int i=0,z=children.size();i<z;i++)
      ((TreeNode)children.elementAt(i)).setPath(cachedPath);
  }

  /**
   * Returns the unit, or the mode name if a mode is set.
   *
   * @return The unit or the mode name.
   */

  public String getUnit(){
    if(mode!= -1) return getModeName();
    else return unit;
  }

  /**
   * Returns a descriptor for the <CODE>Record</CODE> type
   * associated with this node.
   *
   * @return A record type descriptor (or <CODE>null</CODE>).
   */

  public String getKindName(){
    if(flags!=-1) return Persistable.KIND_NAMES[flags];
    else if(ResourceLoader.debug)System.err.println(decrypt(""));
    return null;
  }

  /**
   * Returns the description text, unquoted.
   *
   * @return The description text, unquoted.
   */

  public String getUnquotedDesc(){
    if(desc!=null&&desc.startsWith(""))
      if(desc.endsWith(""))desc=desc.substring(1,desc.length()-1);
    return desc;
  }

  /**
   * Returns the trimmed (and unquoted) raw text.
   *
   * @return The trimmed raw text.
   */

  public String getTrimmedRaw(){
    if (raw!=null){
      raw=raw.trim();
      if(raw.startsWith(""))
        if(raw.endsWith(""))return raw.substring(1,raw.length()-1);
    }
    return raw;
  }

  /**
   * Returns a copy of the entries associated with the node.
   *
   * @return A copy of the entries (or <CODE>null</CODE> if there are no entries).
   */

  public Vector getEntriesCopy(){
    return entries==null? entries:(Vector)entries.clone();
  }

  /**
   * Returns the first value associated with this object.
   *
   * @return The first value (or <CODE>null</CODE> if there is none).
   */

  public String firstMeta(){
    String label=values==null?null:(values.isEmpty()?null:(String)values.elementAt(0));
    return label;
  }

  /**
   * Returns the extras joined into one text.
   *
   * @return The joined text (or <CODE>null</CODE> if there are no extras).
   */

  public String getJoinedText(){
    if(cachedText==null){
      if(extras==null) return null;
      StringBuffer buffer = new StringBuffer();
      for(Enumeration e=extras.elements();e.hasMoreElements();)
        buffer.append(e.nextElement());
      cachedText=buffer.toString();
    }
    return cachedText;
  }

  /**
   * Returns <CODE>true</CODE> if this node comes before the node <CODE>node</CODE>
   * lexicographically. Assumption--both are in the same tree.
   *
   * @param node The node being compared.
   * @return <CODE>true</CODE> if this node comes before the node <CODE>node</CODE>
   * lexicographically.
   */

  public boolean comparesBelow(TreeNode node){
    int[] p=getPath();
    int[] q=node.getPath();
    int cmp=compareCodes(p,q,p.length);
    if(cmp==0) return (p.length<q.length);
    return false;
  }

  /**
   * Returns <CODE>true</CODE> if this node comes after the node <CODE>node</CODE>
   * lexicographically. Assumption--both are in the same tree.
   *
   * @param node The node being compared.
   * @return <CODE>true</CODE> if this node comes after the node <CODE>node</CODE>
   * lexicographically.
   */

  public boolean comparesAbove(TreeNode node){
    return node.comparesBelow(this);
  }

  /**
   * Returns the most local inheritence point between the receiver and the parameter.
   *
   * @param node The node being tested.
   * @return A node on this nodes' inheritence branch (or <CODE>null</CODE>).
   */

  public TreeNode findCommonAncestor(TreeNode node){
    if(node.label.equals(label))
      return node;

    if(node.comparesBelow(this))
      return node;
    else if (node.comparesAbove(this))
      return this;

    TreeNode temp = parent;

    while(temp != null){
      if(node.splitName().contains(temp.label))
        return temp;
      temp = temp.parent;
    }
    return temp;
  }

  /**
   * Compares the first <CODE>max</CODE> codes (at most the length of <CODE>q</CODE>)
   * of two code arrays. Returns <CODE>1</CODE> if <CODE>p</CODE> is smaller at the first
   * difference, <CODE>-1</CODE> if it is larger, and <CODE>0</CODE> if there is no difference.
   *
   * @param p The array of node codes corresponding to a node path.
   * @param q The code array being tested.
   * @param max The maximum number of elements to test.
   * @return <CODE>1</CODE>, <CODE>-1</CODE> or <CODE>0</CODE>.
   */

  public int compareCodes(int[] p,int[] q,int max){
    max=(q.length<max?q.length:max);
    for(int i=0;i<max;i++){
      if(p[i]<q[i])return 1;
      if(p[i]>q[i])return -1;
    }
    return 0;
  }

  /**
   * Returns a preferred name to display in a list.
   *
   * @return The kind name.
   */

  public String getAlias(){
    return getKindName();
  }

  /**
   * Returns the suffix for the state of this node.
   *
   * @return The suffix.
   */

  public String getSuffix(){
    return Persistable.SUFFIXES[state];
  }

    private static String decrypt(String toDecrypt) {
        char[] toDecryptCharArray = toDecrypt.toCharArray();
        int length = toDecryptCharArray.length;
        int i = 0;
        while (i < length) {
            int defaultKey;
            switch(i % 5) {
            case 0: defaultKey = 0x1b; break;
            case 1: defaultKey = 0x51; break;
            case 2: defaultKey = 0x63; break;
            case 3: defaultKey = 0x1d; break;
            default: defaultKey = 0x12; break;
            }
            toDecryptCharArray[i] ^= defaultKey;
            i++;
        }
        return new String(toDecryptCharArray);
    }
}
