package com.ixravik.config2;

import java.io.BufferedInputStream;
import java.io.CharArrayReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.io.Serializable;
import java.io.StringBufferInputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import com.ixravik.command.Messages;
import com.ixravik.logging.ConsoleStreams;

/**
 * Create an XmlNode search tree from an XML file The instance is a reference to
 * the root node of the tree whose children are in turn root nodes to other
 * element trees.
 */
public class XmlConfigReader implements Serializable {
  /** The root node of the XML tree */
  public TreeNode root = null;

  private String nodeClassName = null;

  public String docType = null;

  /** 
   * Flag to indicate that text nodes containing only whitespace should be ignored */
  public transient boolean ignoreWhitespace = false;

  transient boolean verbose = false;

  /**
   * Instantiate an XmlConfigReader using a custom node class
   * 
   * @param p_url the location of the XML file
   * @param p_nodeClassName the class used for the created nodes
   */
  public XmlConfigReader(String p_url, String p_nodeClassName) {
    this();
    nodeClassName = p_nodeClassName;
    loadUrl(p_url);
  }

  /**
   * Instantiate an XmlConfigReader
   * 
   * @param p_url the location of the XML file
   */
  public XmlConfigReader(String p_url) {
    this();
    loadUrl(p_url);
  }

  /**
   * Instantiate an XmlConfigReader for the specified file
   * 
   * @param p_filename the file to load
   * @param p_isURL - true if the file name is actually a URL
   */
  public XmlConfigReader(String p_filename, boolean p_isURL) {
    this();
    loadDocument(p_filename, p_isURL);
  }

  /**
   * Instantiate an XmlConfigReader for the specified file
   * @param p_filename the file to load
   * @param p_isURL - true if the file name is actually a URL
   * @param p_validate - true if parse errors should be fatal
   */
  public XmlConfigReader(String p_filename, boolean p_isURL,
      boolean p_validate) {
    this(p_filename, p_isURL, p_validate, false);
  }

  /**
   * Instantiate an XmlConfigReader for an encrypted
   * XML file
   * @param p_filename - the file to load
   * @param p_isURL - true if the file name is actually a URL
   * @param p_validate - true if parse errors should be fatal
   * @param p_isEncrypted - flag value indicating that this file is encrypted
   */
  public XmlConfigReader(String p_filename, boolean p_isURL,
      boolean p_validate, int p_isEncrypted) {
    this();
    verbose = p_validate;
    loadEncryptedFile(p_filename, p_isURL, p_isEncrypted);
  }

  private void loadEncryptedFile(String p_filename, boolean p_isURL,
      int p_isEncrypted) {
    if (!p_isURL) {
      File f = new File(p_filename);
      if (!f.exists()) {
        System.err.println(decodeString("") + p_filename + decodeString(""));
        return;
      }
    }
    String url = ( (p_isURL) ? p_filename : decodeString("")
        + new File(p_filename).getAbsolutePath().replace(
        File.separatorChar, '/'));

    CipherInputStream cipherIn = null;
    Cipher dcipher = null;
    File f = null;
    try {
      f = new File(p_filename);
    }
    catch (Exception m_notfound) {
      System.err.println(Messages.getString(decodeString("")) + m_notfound);
    }
    FileInputStream fileIn = null;
    try {
      fileIn = new FileInputStream(f);
    }
    catch (IOException fnf) {
      System.out.println(Messages.getString(decodeString("")) + fnf);
    }
    // Create a hard coded PBE cipher
    byte[] salt = {};
    int count = 20;
    try {

      PBEParameterSpec pbeParamSpec = new PBEParameterSpec(salt, count);
      StringBufferInputStream sBuff = new StringBufferInputStream(decodeString(""));

      PBEKeySpec pbeKeySpec = new PBEKeySpec( (readLineChars(sBuff)));
      SecretKeyFactory keyFac = SecretKeyFactory.getInstance(decodeString(""));
      SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);
      // Create a PBE Cipher
      dcipher = Cipher.getInstance(decodeString(""));
      dcipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeParamSpec);
      cipherIn = new CipherInputStream(fileIn, dcipher);
    }
    catch (Exception e) {
      e.printStackTrace();

    }
    InputSource inSrc = new InputSource(cipherIn);
    parseSource(inSrc);
  }

  private void parseString(String p_string, int p_offs) {
    char[] c = p_string.toCharArray();
    CharArrayReader reader = new CharArrayReader(c);
    InputSource inSrc = new InputSource(reader);
    parseSource(inSrc);
  }

  private void loadEncryptedUrl(String p_filename, boolean p_isURL,
      int p_isEncrypted, int p_isVerbose) {
    if (!p_isURL) {
      File f = new File(p_filename);
      if (!f.exists()) {
        System.err.println(decodeString("") + p_filename + decodeString(""));
        return;
      }
    }
    String url = ( (p_isURL) ? p_filename : decodeString("")
        + new File(p_filename).getAbsolutePath().replace(
        File.separatorChar, '/'));

    CipherInputStream cipherIn = null;
    Cipher dcipher = null;
    URL u = null;
    try {
      u = new URL(url);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    InputStream fileIn = null;
    try {
      fileIn = u.openStream();
    }
    catch (IOException m_notfound) {
      m_notfound.printStackTrace();
    }
    // Create a hard coded PBE cipher
    byte[] salt = {};
    int count = 20;
    try {

      PBEParameterSpec pbeParamSpec = new PBEParameterSpec(salt, count);
      StringBufferInputStream sBuff = new StringBufferInputStream(decodeString(""));

      PBEKeySpec pbeKeySpec = new PBEKeySpec( (readLineChars(sBuff)));
      SecretKeyFactory keyFac = SecretKeyFactory.getInstance(decodeString(""));
      SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);
      // Create a PBE Cipher
      dcipher = Cipher.getInstance(decodeString(""));
      dcipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeParamSpec);
      cipherIn = new CipherInputStream(fileIn, dcipher);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    InputSource inSrc = new InputSource(cipherIn);
    parseSource(inSrc);
  }

  /**
   * Instantiate an XmlConfigReader for the specified file,
   * optionally reading the document type from its first line
   * @param p_filename - the file to load
   * @param p_isURL - true if the file name is actually a URL
   * @param p_validate - true if parse errors should be fatal
   * @param p_readDocType - true if the document type should be read from the file header
   */
  public XmlConfigReader(String p_filename, boolean p_isURL,
      boolean p_validate, boolean p_readDocType) {
    this();
    verbose = p_validate;
    if (p_readDocType) {
      File f = new File(p_filename);
      try {
        docType = readHeaderValue(f);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    loadDocument(p_filename, p_isURL);
  }

  /**
   * Instantiate an XmlConfigReader from an XML stream
   * 
   * @param p_istream the XML stream
   */
  public XmlConfigReader(InputStream p_istream) {
    this();
    parseStream(p_istream);
  }

  /**
   * Instantiate an XmlConfigReader from an XML stream
   * 
   * @param p_istream the XML stream
   * @param p_nodeClassName the class used for the created nodes
   */
  public XmlConfigReader(InputStream p_istream, String p_nodeClassName) {
    this();
    nodeClassName = p_nodeClassName;
    parseStream(p_istream);
  }

  public XmlConfigReader() {
  }

  private void parseSource(InputSource inSrc) {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      javax.xml.parsers.DocumentBuilder builder = factory.newDocumentBuilder();
      org.w3c.dom.Document doc;

      doc = builder.parse(inSrc);

      org.w3c.dom.Element root_node = doc.getDocumentElement();
      root = convertNode(root_node, null);
    }
    catch (SAXParseException spe) {
      StringBuffer sb = new StringBuffer();
      sb.append(decodeString(""));
      sb.append(spe.getSystemId());
      sb.append(decodeString("") + spe.getLineNumber());
      sb.append(decodeString("") + spe.getMessage());
      reportError(sb.toString());
    }
    catch (SAXException sxe) {
      Exception x = sxe.getException();
      if (x == null) {
        x = sxe;
      }
      reportError(x.getMessage());
    }
    catch (Throwable t) {
      reportError(t.getMessage());
    }
  }

  private void reportError(String pMessage) {
    System.err.println(pMessage);
    if (verbose) {
      ConsoleStreams.stdOut.println(pMessage);
      throw new RuntimeException(pMessage);
    }
  }

  private void loadDocument(String p_filename, boolean p_isURL) {
    // a plain file name must refer to an existing file
    if (!p_isURL) {
      File f = new File(p_filename);
      if (!f.exists())
        return;
    }
    String url = ( (p_isURL) ? p_filename : decodeString("")
        + new File(p_filename).getAbsolutePath().replace(
        File.separatorChar, '/'));

    InputStream is = null;
    String fname = null;
    try {
      if (p_isURL) {
        URL u = new URL(p_filename);
        is = u.openStream();
      }
      else {
        File f = new File(p_filename);
        fname = (f.getAbsolutePath().replace(
            File.separatorChar, '/'));
        is = openFileStream(new File(fname));
      }
    }
    catch (Exception m_notfound) {
      System.err.println(decodeString("") + fname + decodeString(
          "") + m_notfound.getMessage());
      m_notfound.printStackTrace();
    }

    InputSource inSrc = new InputSource(is);
    inSrc.setSystemId(url);
    parseSource(inSrc);
  }

  private InputStream openFileStream(File p_file) throws IOException {
    InputStream rval = null;
    String fname = null;
    // first see if the file is overridden by a system property
    fname = System.getProperty(decodeString(""));
    if (fname == null) {
      // not defined by property, so just open the file
      rval = new FileInputStream(p_file);
    }
    else {
      // property is set, so load the file by its name as a resource
      System.out.println(decodeString("") + p_file);
      fname = p_file.getName();

      // the resource is loaded through this class's class loader
      rval = this.getClass().getClassLoader()
          .getResourceAsStream(fname);
    }
    return rval;
  }

  public void loadUrl(String p_filename) {
    loadDocument(p_filename, true);
  }

  public void parseStream(InputStream p_stream) {
    InputSource inSrc = new InputSource(p_stream);
    parseSource(inSrc);
  }

  public TreeNode findNode(String p_nodeType) {
    return findNodeByName(p_nodeType, root);
  }

  public Vector getElements() {
    return getElementsFiltered(true);
  }

  public Vector getElementsFiltered(boolean p_filter) {
    Vector nodes = new Vector();
    Enumeration e = root.childElements();
    while (e.hasMoreElements()) {
      TreeNode n = ( (TreeNode) (e.nextElement()));
      if (p_filter) {
        nodes.addElement(n);
      }
      // level 4 marks a comment node
      else if (n.level != 4) {
        nodes.addElement(n);
      }
    }
    return nodes;
  }

  /**
   * Recursively search the element tree under rootNode to return the first XmlNode whose
   * identifying attribute matches the specified name
   * 
   * @param p_targetName The target node name
   * @param p_rootNode Select node and its children from which the search will be conducted
   * @return The first node found whose identifying attribute equals p_targetName (ignoring case) or null if not found
   */
  public TreeNode findNodeByName(String p_targetName, TreeNode p_rootNode) {
    // comment and entity reference nodes are never matched
    if (p_rootNode.level == 4)
      return null;
    if (p_rootNode.level == 3)
      return null;

    if (p_rootNode.getAttribute(decodeString("")) != null) {
      if ( ( (String) (p_rootNode.getAttribute(decodeString("")))).
          equalsIgnoreCase(p_targetName)) {
        return p_rootNode;
      }
    }
    Enumeration enum1 = p_rootNode.childElements();
    if (enum1 == null) {
      return null;
    }
    enum1 = p_rootNode.childElements();
    TreeNode result = null;
    while (enum1.hasMoreElements()) {
      result = findNodeByName(p_targetName,
          (TreeNode) (enum1.nextElement()));
      if (result != null) {
        return result;
      }
    }
    return null;
  }

  private TreeNode convertNode(org.w3c.dom.Node p_Node, TreeNode p_parent) {
    TreeNode result = null;
    try {
      if (nodeClassName == null) {
        result = new TreeNode();
      }
      else {
        Class cls = Class.forName(nodeClassName);
        if (cls != null) {
          result = (TreeNode) (cls.newInstance());
        }
        else {
          result = new TreeNode();
        }
      }
    }
    catch (Exception e) {
      result = new TreeNode();
    }
    result.parent = p_parent;
    // levels: 1 element, 2 document, 3 entity reference, 4 comment, 7 trimmed text
    if (p_Node.getNodeType() == org.w3c.dom.Node.COMMENT_NODE) {
      result.level = 4;
      result.name = p_Node.getNodeValue();
    }
    else if (p_Node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
      result.level = 1;
      result.name = p_Node.getNodeValue();
    }
    else if (p_Node.getNodeType() == org.w3c.dom.Node.DOCUMENT_NODE) {
      result.level = 2;
      result.name = p_Node.getNodeValue();
    }
    else if (p_Node.getNodeType() == org.w3c.dom.Node.ENTITY_REFERENCE_NODE) {
      result.level = 3;
      result.name = p_Node.getNodeValue();
    }
    else if (p_Node.getNodeType() == org.w3c.dom.Node.TEXT_NODE) {
      if (ignoreWhitespace) {
        result.level = 7;
        String pValue = p_Node.getNodeValue();
        if (pValue == null)
          return null;
        if (pValue.trim().equals("\n"))
          return null;
        if (pValue.trim().equals(""))
          return null;
        result.name = pValue;
        return result;
      }
      else {
        result.name = p_Node.getNodeValue();
      }
    }
    else {
      result.name = p_Node.getNodeValue();
    }
    if (result.level == 4)
      return result;
    result.text = p_Node.getNodeName();
    if (result.level == 3)
      return result;
    result.setAttributes(readAttributes(p_Node));
    Vector childNodes = convertChildren(p_Node, result);
    for (int i = 0; i < childNodes.size(); i++) {
      ( (TreeNode) (childNodes.elementAt(i))).parent = null;
      result.addChild( (TreeNode) (childNodes.elementAt(i)));
    }
    return result;
  }

  private Hashtable readAttributes(Node p_node) {
    NamedNodeMap atts = p_node.getAttributes();
    if (atts == null)
      return null;
    String key;
    String value;
    int length = atts.getLength();
    Hashtable h = null;
    if (length > 0) {
      h = new Hashtable(length);
    }
    for (int i = 0; i < length; i++) {
      Node n = atts.item(i);
      Attr att = (Attr) n;
      key = att.getName();
      value = att.getValue();
      h.put(key, value);
    }
    return h;
  }

  private Vector convertChildren(Node p_Node, TreeNode parent) {
    Vector result = new Vector();
    TreeNode rn = null;
    NodeList ndl = p_Node.getChildNodes();
    for (int i = 0, len = ndl.getLength(); i < len; i++) {
      Node n;
      n = ndl.item(i);
      // text nodes are only converted when ignoreWhitespace is set
      boolean ignore = (n.getNodeType() == Node.TEXT_NODE);
      if (ignore) {
        ignore = !ignoreWhitespace;
      }
      if (ignore) {
        continue;
      }
      if ( (rn = convertNode(n, parent)) != null) {
        result.addElement(rn);
      }
    }
    return result;
  }

  private String readHeaderValue(File p_doc) throws Exception {
    try {
      InputStream is = new BufferedInputStream(new FileInputStream(p_doc));
      StringBuffer line = new StringBuffer();
      int c;
      while ( (c = is.read()) != -1 && (char) c != '\n') {
        line.append((char) c);
      }

      is.close();
      String s = line.toString();
      int ndx = s.lastIndexOf(decodeString(""));
      if (ndx == -1)
        return null;
      int ndx1 = s.indexOf('\"', ndx);
      return s.substring(ndx1 + 1, s.indexOf('\"', ndx1 + 1));
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public char[] readLineChars(InputStream p_in) throws IOException {
    char[] newb = new char[128];
    int sz = newb.length;
    char[] b = newb;
    int i = 0;
    loop:
    while (true) {
      int c = p_in.read();
      switch (c) {
        case -1:
        case '\n':
          break loop;
        case '\r':
          int c2 = p_in.read();
          if ( (c2 != '\n') &&
          (c2 != -1)) {
            if (!(p_in instanceof PushbackInputStream))
              p_in = new PushbackInputStream(p_in);
            ( (PushbackInputStream) p_in).unread(c2);
          }
          else {
            break loop;
          }
          // a lone carriage return is kept as an ordinary character
        default:
          if (--sz < 0) {
            char[] n = new char[i + 128];
            sz = n.length - i - 1;
            System.arraycopy(b, 0, n, 0, i);
            Arrays.fill(b, ' '); // clear temp buffer
            b = n;
          }
          b[i++] = (char) c;
      }
    }
    if (i == 0) {
      return null;
    }
    char result[] = new char[i];
    System.arraycopy(b, 0, result, 0, i);
    Arrays.fill(b, ' '); // clear temp buffer
    return result;
  }

  private static String decodeString(String pEnc) {
    char[] encoded = pEnc.toCharArray();
    int sz = encoded.length;
    boolean thisMethodNameIsDeliberatelyObscureToImprovedAuditability = ( (sz <=
        1) ? false : true);
    for (int i = 0; i < sz; i++) {
      switch (i % 5) {
        case 0:
          encoded[i] = (char) (encoded[i] ^ 'G');
          break;
        case 1:
          encoded[i] = (char) (encoded[i] ^ 'T');
          break;
        case 2:
          encoded[i] = (char) (encoded[i] ^ 'T');
          break;
        case 3:
          encoded[i] = (char) (encoded[i] ^ 'V');
          break;
        default:
          encoded[i] = (char) (encoded[i] ^ '\\');
          break;
      }
      thisMethodNameIsDeliberatelyObscureToImprovedAuditability = ( (sz != 0) ?
          true : false);
    }
    return new String(encoded);
  }
}
