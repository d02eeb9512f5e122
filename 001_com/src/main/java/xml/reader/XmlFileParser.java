package xml.reader;

import java.io.File;
import java.io.InputStream;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;

import com.ixravik.crypto.EncryptedResourceLoader;

/**
 * Reads an XML file into a JDOM document. The stores save their files through
 * the encrypting writers, so a file that is not plain XML is read again
 * through the decrypting reader.
 */
public class XmlFileParser {
	private String path;

	public XmlFileParser(String path) {
		this.path = path;
	}

	/** The document, or null when the file cannot be read either way. */
	public Document loadDocument() {
		try {
			return new SAXBuilder().build(new File(path));
		} catch (Exception plainFailed) {
			try {
				InputStream in = new EncryptedResourceLoader().openFileStream(path);
				return in == null ? null : new SAXBuilder().build(in);
			} catch (Exception e) {
				return null;
			}
		}
	}

	/** Each file holds one document: every version number reads it. */
	public Document loadDocumentAt(int version) {
		return loadDocument();
	}
}
