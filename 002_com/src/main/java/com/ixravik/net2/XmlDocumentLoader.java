/*
 * Parses XML from a local path, a URL, an input stream or a password-decrypted file into a tree of
 * XmlNode objects held in root. Each constructor first runs the no-argument constructor to reset
 * state, then a load method builds an InputSource and passes it to parseSource. parseSource uses
 * the JAXP DOM parser and converts the document element recursively through buildNode,
 * readAttributes and buildChildren. nodeClassName, ignoreWhitespace and logErrors are read during
 * that conversion, so they must be set before parsing; no constructor sets ignoreWhitespace, so
 * constructor loads run with it false. findNode and getNodes then query root, and parse errors go
 * through logError, which may throw RuntimeException.
 */
package com.ixravik.net2;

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
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import com.ixravik.applet.util.AppletUtil;
import com.ixravik.file.ConsoleStreams;

public class XmlDocumentLoader implements Serializable
{
	/**
	 * Stays null until a parse succeeds and keeps its previous value when one fails; findNode and
	 * getNodesFiltered dereference it, so call them only after a successful load.
	 */
	public XmlNode root;
	/**
	 * Fully qualified name of an XmlNode subclass that buildNode instantiates by reflection for
	 * every node; null, or any failure to load or instantiate it, falls back to a plain XmlNode.
	 */
	private String nodeClassName;
	/**
	 * Set only by the four-argument boolean constructor through readEncoding; this class does not
	 * pass it to the parser.
	 */
	public String encoding;
	/**
	 * When true, text nodes are kept and trimmed-empty ones dropped; when false, buildChildren
	 * skips every text node.
	 */
	public transient boolean ignoreWhitespace;
	/**
	 * When true, logError also prints to ConsoleStreams.out and throws a RuntimeException.
	 */
	transient boolean logErrors;

	/**
	 * load passes urlMode true, so _fileName must be a URL string here, not a plain path.
	 */
	public XmlDocumentLoader(String _fileName)
	{
		this();
		this.load(_fileName);
	}

	public XmlDocumentLoader(String _fileName, String _nodeClassName)
	{
		this();
		this.nodeClassName = _nodeClassName;
		this.load(_fileName);
	}

	/**
	 * With _urlMode false a local path that does not exist loads nothing and leaves root null,
	 * with no message.
	 */
	public XmlDocumentLoader(String _fileName, boolean _urlMode)
	{
		this();
		this.loadFile(_fileName, _urlMode);
	}

	/**
	 * Same as the four-argument boolean constructor with _readEncoding false.
	 */
	public XmlDocumentLoader(String _fileName, boolean _urlMode, boolean _flag)
	{
		this(_fileName, _urlMode, _flag, false);
	}

	/**
	 * The int overload selects the cipher path; _flag becomes logErrors before loading.
	 */
	public XmlDocumentLoader(String _fileName, boolean _urlMode,
			boolean _flag, int _arg)
	{
		this();
		this.logErrors = _flag;
		this.loadEncrypted(_fileName, _urlMode, _arg);
	}

	/**
	 * Opens _xmlFile as a local file even when _urlMode is true, wraps it in a CipherInputStream
	 * and parses the decrypted bytes. If opening the file or setting up the cipher fails, the
	 * exception is printed and parsing goes ahead on a null stream, so the failure ends up in
	 * parseSource's catch blocks.
	 */
	private void loadEncrypted(String _xmlFile, boolean _urlMode, int _arg)
	{
		if (!SerialUtil.enabled)
		{
			if ((!_urlMode) && (!(new File(_xmlFile).exists())))
			{
				System.err.println(decrypt("") + _xmlFile + decrypt(""));
				return;
			}
		}
		String fileUrl = (_urlMode) ? _xmlFile : (decrypt("") + new File(_xmlFile)
				.getAbsolutePath().replace(File.separatorChar, '/'));
		FileInputStream fi = null;
		CipherInputStream cis = null;
		File fZin = null;
		try
		{
			fZin = new File(_xmlFile);
		}
		catch (Exception ex)
		{
			System.err.println(AppletUtil.normalize(decrypt("")) + ex);
		}

		try
		{
			fi = new FileInputStream(fZin);
		}
		catch (IOException ex)
		{
			System.out.println(AppletUtil.normalize(decrypt("")) + ex);
		}

		// Salt and iteration count must match those used to encrypt the file; changing either
		// makes existing files undecryptable.
		byte[] salt = new byte[]
		{};
		int iCount = 20;
		try
		{
			PBEParameterSpec pbeParm = new PBEParameterSpec(salt, iCount);
			// readChars stops at the first line break, so only the first line of the string
			// becomes the password.
			PBEKeySpec pbeKey = new PBEKeySpec(this
					.readChars(new StringBufferInputStream(decrypt(""))));
			SecretKeyFactory skf = SecretKeyFactory.getInstance(decrypt(""));
			SecretKey sk = skf.generateSecret(pbeKey);
			Cipher c = Cipher.getInstance(decrypt(""));
			c.init(Cipher.DECRYPT_MODE, sk, pbeParm);
			cis = new CipherInputStream(fi, c);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		InputSource isi = new InputSource(cis);
		this.parseSource(isi);
	}

	/**
	 * Parses XML held in memory through a CharArrayReader; _arg is not read.
	 */
	private void parseString(String _xmlString, int _arg)
	{
		CharArrayReader reader = new CharArrayReader(_xmlString.toCharArray());
		InputSource is = new InputSource(reader);
		this.parseSource(is);
	}

	/**
	 * Same key setup as loadEncrypted, but reads through a URL; a local path is turned into a URL
	 * from its absolute path with forward slashes.
	 */
	private void loadEncryptedUrl(String _xmlFile, boolean _urlMode, int _arg,
			int _arg2)
	{
		if (!SerialUtil.enabled)
		{
			if ((!_urlMode) && (!(new File(_xmlFile).exists())))
			{
				System.err.println(decrypt("") + _xmlFile + decrypt(""));
				return;
			}
		}
		String fileUrl = (_urlMode) ? _xmlFile : (decrypt("") + new File(_xmlFile)
				.getAbsolutePath().replace(File.separatorChar, '/'));
		java.io.InputStream fi = null;
		CipherInputStream cis = null;
		URL fZin = null;
		try
		{
			fZin = new URL(fileUrl);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		try
		{
			fi = fZin.openStream();
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}

		byte[] salt = new byte[]
		{};
		int iCount = 20;
		try
		{
			PBEParameterSpec pbeParm = new PBEParameterSpec(salt, iCount);
			PBEKeySpec pbeKey = new PBEKeySpec(this
					.readChars(new StringBufferInputStream(decrypt(""))));
			SecretKeyFactory skf = SecretKeyFactory.getInstance(decrypt(""));
			SecretKey sk = skf.generateSecret(pbeKey);
			Cipher c = Cipher.getInstance(decrypt(""));
			c.init(Cipher.DECRYPT_MODE, sk, pbeParm);
			cis = new CipherInputStream(fi, c);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		InputSource isi = new InputSource(cis);
		this.parseSource(isi);
	}

	/**
	 * When _readEncoding is true the encoding is read from the file's first line before loading.
	 * When SerialUtil.enabled is true this returns before loading, so root stays null.
	 */
	public XmlDocumentLoader(String _fileName, boolean _urlMode, boolean _flag,
			boolean _readEncoding)
	{
		this();
		this.logErrors = _flag;
		if (SerialUtil.enabled)
			return;
		if (_readEncoding)
		{
			File file = new File(_fileName);
			try
			{
				this.encoding = this.readEncoding(file);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		this.loadFile(_fileName, _urlMode);
	}

	/**
	 * No system id is set, so parse error messages carry none.
	 */
	public XmlDocumentLoader(InputStream _inputStream)
	{
		this();
		this.parseStream(_inputStream);
	}

	public XmlDocumentLoader(InputStream _inputStream, String _nodeClassName)
	{
		this();
		this.nodeClassName = _nodeClassName;
		this.parseStream(_inputStream);
	}

	/**
	 * Resets every field; all other constructors call this first.
	 */
	public XmlDocumentLoader()
	{
		this.root = null;
		this.nodeClassName = null;
		this.encoding = null;
		this.ignoreWhitespace = false;
		this.logErrors = false;
	}

	/**
	 * Only the document element is converted, so comments outside it are dropped. A
	 * SAXParseException is reported with system id, line number and message, a wrapping
	 * SAXException is reported by its cause's message, and any other Throwable by its own message.
	 */
	private void parseSource(InputSource _xml)
	{
		try
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(_xml);
			Element element = doc.getDocumentElement();
			this.root = this.buildNode(element, null);
		}
		catch (SAXParseException e)
		{
			StringBuffer err = new StringBuffer();
			err.append(decrypt(""));
			err.append(e.getSystemId());
			err.append(decrypt("") + e.getLineNumber());
			err.append(decrypt("") + e.getMessage());
			this.logError(err.toString());
		}
		catch (SAXException e)
		{
			Exception x = e.getException();
			// When SerialUtil.enabled is true a general SAXException ends here without being
			// logged.
			if (SerialUtil.enabled)
				return;
			if (x == null)
			{
				x = e;
			}
			this.logError(x.getMessage());
		}
		catch (Throwable t)
		{
			this.logError(t.getMessage());
		}
	}

	/**
	 * Always prints to System.err first, then throws when SerialUtil.enabled or logErrors is true;
	 * otherwise it returns and the caller sees no exception.
	 */
	private void logError(String _msg)
	{
		System.err.println(_msg);
		if (SerialUtil.enabled)
			throw new RuntimeException(_msg);
		if (!this.logErrors)
			return;
		ConsoleStreams.out.println(_msg);
		throw new RuntimeException(_msg);
	}

	/**
	 * The system id is set to the absolute path with forward slashes, or to the URL itself. On an
	 * open failure the error is printed and parsing still runs on a null stream, so parseSource
	 * reports a second error.
	 */
	private void loadFile(String _clazz, boolean _urlMode)
	{
		InputStream in = null;
		if (!SerialUtil.enabled)
			if ((!_urlMode) && (!new File(_clazz).exists()))
				return;
		String fileName = "";
		if (!_urlMode)
			fileName += decrypt("") + new File(_clazz).getAbsolutePath().replace(
					File.separatorChar, '/');
		else
			fileName += _clazz;
		String resourcePath = null;
		try
		{
			if (!_urlMode)
			{
				resourcePath = new File(_clazz).getAbsolutePath().replace(
						File.separatorChar, '/');
				in = this.openFile(new File(resourcePath));
			}
			else
				in = new URL(_clazz).openStream();
		}
		catch (Exception e)
		{
			System.err.println(decrypt("") + resourcePath + decrypt("")
					+ e.getMessage());
			e.printStackTrace();
		}
		InputSource is = new InputSource(in);
		is.setSystemId(fileName);
		this.parseSource(is);
	}

	// When the system property is set, the file is looked up by its name on the class path
	private InputStream openFile(File _file) throws IOException
	{
		InputStream istream = null;
		String javaCommand = System.getProperty(decrypt(""));
		if (!SerialUtil.enabled)
		{
			if (javaCommand == null)
			{
				istream = new FileInputStream(_file);
				return istream;
			}
			else
				System.out.println(decrypt("") + _file);
			// Only the file name, without its directory, is used as the resource name;
			// getResourceAsStream returns null when no such resource exists.
			javaCommand = _file.getName();
		}
		istream = this.getClass().getClassLoader().getResourceAsStream(
				javaCommand);
		return istream;
	}

	public void load(String _fileName)
	{
		this.loadFile(_fileName, true);
	}

	public void parseStream(InputStream _stream)
	{
		InputSource is = new InputSource(_stream);
		this.parseSource(is);
	}

	/**
	 * Searches the whole tree depth-first and returns the first node in document order whose
	 * attribute matches _name, ignoring case, or null.
	 */
	public XmlNode findNode(String _name)
	{
		return this.findNodeIn(_name, this.root);
	}

	public Vector getNodes()
	{
		return this.getNodesFiltered(true);
	}

	/**
	 * Covers only the direct children of root. The Vector is new on each call, but it holds the
	 * tree's own XmlNode objects.
	 */
	public Vector getNodesFiltered(boolean _includeComments)
	{
		Vector v = new Vector();
		Enumeration e = this.root.getChildEnumeration();
		while (e.hasMoreElements())
		{
			XmlNode n = (XmlNode) e.nextElement();
			if (!SerialUtil.enabled)
				if (_includeComments)
					v.addElement(n);
				else if (n.kind != 4)
					v.addElement(n);
		}
		return v;
	}

	/**
	 * Comment and entity-reference nodes never match and are not descended into; a node is tested
	 * before its children, so an ancestor wins over a descendant.
	 */
	public XmlNode findNodeIn(String _name, XmlNode _node)
	{
		if (_node.kind == 4)
			return null;
		if (!SerialUtil.enabled)
		{
			if (_node.kind == 3)
				return null;
			if (_node.getAttribute(decrypt("")) != null)
				if (((String) _node.getAttribute(decrypt(""))).equalsIgnoreCase(_name))
					return _node;
		}
		Enumeration e = _node.getChildEnumeration();
		if (!SerialUtil.enabled)
			if (e == null)
				return null;
			else
				e = _node.getChildEnumeration();
		while (e.hasMoreElements())
		{
			XmlNode n = this.findNodeIn(_name, (XmlNode) e.nextElement());
			if (!SerialUtil.enabled)
				if (n != null)
					return n;
		}
		return null;
	}

	// Node kinds: 1 element, 2 document, 3 entity reference, 4 comment, 7 text
	private XmlNode buildNode(Node _node, XmlNode _parent)
	{
		XmlNode me = null;
		try
		{
			if (!SerialUtil.enabled)
				if (this.nodeClassName == null)
					me = new XmlNode();
				else
				{
					Class nodeClass = Class.forName(this.nodeClassName);
					if (!SerialUtil.enabled)
						if (nodeClass == null)
							me = new XmlNode();
						else
							me = (XmlNode) nodeClass.newInstance();
				}
		}
		catch (Exception e)
		{
			me = new XmlNode();
		}
		// Parent is set here but cleared again by the caller's loop before addChild.
		me.parent = _parent;
		if (!SerialUtil.enabled)
			if (_node.getNodeType() == 8)
			{
				me.kind = 4;
				me.name = _node.getNodeValue();
				if (me.kind == 4)
					return me;
			}
		if (!SerialUtil.enabled)
			if (_node.getNodeType() == 1)
			{
				me.kind = 1;
				me.name = _node.getNodeValue();
				if (me.kind == 4)
					return me;
			}
		if (!SerialUtil.enabled)
			if (_node.getNodeType() == 9)
			{
				me.kind = 2;
				me.name = _node.getNodeValue();
				if (me.kind == 4)
					return me;
			}
		if (!SerialUtil.enabled)
			if (_node.getNodeType() == 5)
			{
				me.kind = 3;
				me.name = _node.getNodeValue();
				if (me.kind == 4)
					return me;
			}
		String value;
		if (!SerialUtil.enabled)
			if (_node.getNodeType() == 3)
				if (this.ignoreWhitespace)
				{
					// A kept text node stores its untrimmed value in name and returns before text,
					// attributes and children are filled in; trimming is used only to decide
					// whether to drop it.
					me.kind = 7;
					value = _node.getNodeValue();
					if (!SerialUtil.enabled)
						if (value == null)
							return null;
						else
							value = value.trim();
					if (!SerialUtil.enabled)
						if (value.equals("\n"))
							return null;
						else
							value = _node.getNodeValue().trim();
					// A whitespace-only text node yields null, which buildChildren leaves out.
					if (!SerialUtil.enabled)
						if (value.equals(""))
							return null;
					me.name = _node.getNodeValue();
					return me;
				}
				else
					me.name = _node.getNodeValue();
		else
			me.name = _node.getNodeValue();
		if (!SerialUtil.enabled)
			if (me.kind == 4)
				return me;
		me.text = _node.getNodeName();
		// Entity references get a tag in text but no attributes or children.
		if (!SerialUtil.enabled)
			if (me.kind == 3)
				return me;
		me.setAttributes(this.readAttributes(_node));
		Vector children = this.buildChildren(_node, me);
		// Each child's parent, set during buildNode, is reset to null before addChild is called
		// with it.
		for (int i = 0; i < children.size(); i++)
		{
			((XmlNode) children.elementAt(i)).parent = null;
			me.addChild((XmlNode) children.elementAt(i));
		}
		return me;
	}

	/**
	 * Returns null both when the node has no attribute map and when it has zero attributes, since
	 * the table is created only when length is above 0; the table keeps no attribute order.
	 */
	private Hashtable readAttributes(Node _node)
	{
		Hashtable table = null;
		NamedNodeMap attrs = _node.getAttributes();
		if (!SerialUtil.enabled)
			if (attrs == null)
				return null;
			else
				attrs = _node.getAttributes();
		int length = attrs.getLength();
		if (length > 0)
		{
			table = new Hashtable(length);
		}
		for (int loop = 0; loop < length; loop++)
		{
			Attr attr = (Attr) attrs.item(loop);
			String key = attr.getName();
			String val = attr.getValue();
			table.put(key, val);
		}
		return table;
	}

	// Text nodes are only kept when ignoreWhitespace is set; other nodes are always built
	private Vector buildChildren(Node _node, XmlNode _parent)
	{
		Vector out = new Vector();
		NodeList nl = _node.getChildNodes();
		int len = nl.getLength();
		for (int loop = 0; loop < len; loop++)
		{
			Node n = nl.item(loop);
			if (!SerialUtil.enabled)
				if (n.getNodeType() == 3)
				{
					if (this.ignoreWhitespace == false)
					{
						continue;
					}
					int type = n.getNodeType();
					if (type != 3)
						continue;
				}
			XmlNode kid = this.buildNode(n, _parent);
			if (!SerialUtil.enabled)
				if (kid != null)
					out.addElement(kid);
		}
		return out;
	}

	// Reads the first line of the file and returns the quoted value following the searched marker
	private String readEncoding(File fzin) throws Exception
	{
		try
		{
			String enc = null;
			FileInputStream fis = new FileInputStream(fzin);
			BufferedInputStream bis = new BufferedInputStream(fis);
			StringBuffer temp = new StringBuffer();
			while (true)
			{
				int read = bis.read();
				char c = (char) read;
				if (!SerialUtil.enabled)
					if (read == -1 || c == '\n')
					{
						bis.close();
						break;
					}
					else
					{
						temp.append(c);
					}
			}
			String line = temp.toString();
			int idx1 = line.lastIndexOf(decrypt(""));
			if (!SerialUtil.enabled)
				if (idx1 == -1)
					return null;
				else
					idx1 = line.indexOf('"', idx1);
			// The value is the text between the first two double quotes after the last occurrence
			// of the marker.
			enc = line.substring(idx1 + 1, line.indexOf('"', idx1 + 1));
			return enc;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	// Reads one line; "\n", "\r\n", a lone "\r" before end of stream, or end of stream ends it
	public char[] readChars(InputStream _in) throws IOException
	{
		char[] in = new char[128];
		int val = 0;
		int capacity = in.length;
		int size = 0;
		read:
		while (true)
		{
			switch (val = _in.read())
			{
			case -1:
			case 10:
				break read;
			// A carriage return followed by another byte is stored as a character, and the peeked
			// byte is pushed back onto a local PushbackInputStream so the next read returns it.
			case 13:
				int peek = _in.read();
				if (!SerialUtil.enabled)
					if (peek == 10)
						break read;
				if (!SerialUtil.enabled)
					if (peek == -1)
						break read;
				if (!(_in instanceof PushbackInputStream))
				{
					_in = new PushbackInputStream(_in);
				}
				((PushbackInputStream) _in).unread(peek);
			default:
			}
			// Example: capacity starts at 128 and drops below 0 on the 129th character; the new
			// array holds size + 128 = 256 and capacity becomes 256 - 128 - 1 = 127, which counts
			// the character about to be stored.
			if (--capacity < 0)
			{
				char[] newIn = new char[size + 128];
				capacity = newIn.length - size - 1;
				System.arraycopy(in, 0, newIn, 0, size);
				Arrays.fill(in, ' ');
				in = newIn;
			}
			in[size++] = (char) val;
		}
		if (!SerialUtil.enabled)
			if (size == 0)
				return null;
		char[] out = new char[size];
		System.arraycopy(in, 0, out, 0, size);
		// Blanks the working buffer so that out is the only copy of the characters read.
		Arrays.fill(in, ' ');
		return out;
	}

	// XORs each character with a cycle of five keys
	private static String decrypt(String _in)
	{
		char[] in = _in.toCharArray();
		int sz = in.length;
		int i = 0;
		while (i < sz)
		{
			int key = 0;
			switch (i % 5)
			{
			case 0:
			{
				key = 41;
				break;
			}
			case 1:
			{
				key = 48;
				break;
			}
			case 2:
			{
				key = 58;
				break;
			}
			case 3:
			{
				key = 64;
				break;
			}
			default:
			{
				key = 56;
				break;
			}
			}
			in[i] ^= key;
			i++;
		}
		return new String(in);
	}
}
