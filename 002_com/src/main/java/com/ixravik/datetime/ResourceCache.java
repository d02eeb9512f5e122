/*
 * Keeps a table of loaded modules (ParseContext objects keyed by name) and fills it from local
 * files, class-path resources, URLs or an applet's document base. When online is true a module is
 * read from one stream by the ParseContext(InputStream, ResourceCache) constructor; otherwise
 * readEntry reads a header-checked main stream plus, with withAuxiliary, a second stream. After a
 * module is read, the names in pendingByName that are not yet known are loaded recursively from
 * baseDir, each dependency is registered with the Indexer, and reloadAll re-links nodes to their
 * origins. The same table backs the lookups that turn names and paths into GrammarNode and Address
 * values and format Message contents as text. The three single-module loaders are synchronized and
 * share baseDir, sourceUrl, pendingByName and inFlight, so nested dependency loads see and change
 * the state of the load that started them.
 */
package com.ixravik.datetime;

import com.ixravik.parse.error.FileUtil;
import com.ixravik.parse.error.TypeConstants;
import com.ixravik.parse.error.UnexpectedTokenException;
import com.ixravik.app.snmp.types.Defaults;
import com.ixravik.encoding.HexBytes;
import com.ixravik.asn1.codec.IntValue;
import com.ixravik.app.snmp.types.StatusException;
import com.ixravik.p.collections.GrammarNode;
import com.ixravik.p.collections.ParseContext;
import com.ixravik.proto.snmp.base.mib.TypeDescriptor;
import com.ixravik.message.Address;
import com.ixravik.p.a.a.counter.Message;
import com.ixravik.p.a.a.counter.TaggedValue;
import com.ixravik.message.TypedValue;

import java.applet.Applet;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Implements Serializable because saveArchive attaches a fresh instance to each ParseContext it
 * writes. TypeConstants supplies the typeNames and typeSymbols arrays that initTypeTable reads.
 */
public class ResourceCache implements Serializable, TypeConstants {

    public boolean loaded = false;
    /**
     * Names passed to FileUtil when a source is compiled, packed or resolved from a URL.
     * addPendingName creates the Vector on first use, so it stays null until then.
     */
    public Vector pendingNames = null;
    /**
     * Static, so setVerbose or setTrace on any instance switches output for all instances. It
     * gates debugLog, the printing in logMessage and the lookup trace in findNodeByName.
     */
    public static boolean verbose = false;
    /**
     * Three fixed nodes built by initBuiltins; builtinAt, builtinByName and isBuiltin read it only
     * at indexes 0, 1 and 2.
     */
    public GrammarNode[] builtinTypes = null;

    /**
     * When set, a top-level loadFile call outside localMode writes the loaded module back out
     * through saveArchive.
     */
    public boolean reloading = false;
    /**
     * When set, the loaders treat a source as a serialized ParseContext and merge it through
     * readArchive instead of reading the module stream format.
     */
    public boolean localMode = false;
    /**
     * Name of the last file saveArchive wrote; setLabel also sets it.
     */
    public String currentName = null;
    /**
     * When not blank, saveArchive uses it as the output file name instead of a name derived from
     * the module's source.
     */
    public String codeBase = null;
    /**
     * Receives every dependency archive after a load. The constructor builds it last, handing it
     * this instance.
     */
    public Indexer loader = null;
    /**
     * Chooses the reading format: true reads one stream through the ParseContext(InputStream,
     * ResourceCache) constructor, false goes through readEntry with a module stream and an
     * optional auxiliary stream. The loaders read this field directly and so bypass the inversion
     * done by setOnline and isOnline.
     */
    public boolean online = false;

    /**
     * In loadFile, makes an existing prebuilt module file be ignored, so the source file beside it
     * is compiled through FileUtil.resolveName instead.
     */
    public boolean strictMode = false;

    /**
     * Set when loadFile found the module through FileUtil.resolveUrl, and cleared when that route
     * failed.
     */
    public boolean fromLocalCache = false;
    /**
     * Path or URL of the most recent read, set on several of the loader routes.
     */
    public String sourceUrl = null;
    /**
     * List of directories. When it is not null, loadFile and loadResource prefix the requested
     * path with each directory in turn and stop at the first one that opens.
     */
    public String searchPath = null;

    /**
     * Filled once, with thirteen decoded entries, by the first instance built while skipBranch is
     * false. Later instances find it non-null and skip initObjects.
     */
    public static Vector constantNames = null;
    public static int[] typeCodes = {};
    public boolean skipChecks = false;
    /**
     * Directory part of the module being read, up to the last marker. Dependency names are
     * appended to it, so nested loads resolve beside their parent.
     */
    public String baseDir = null;

    public Applet applet = null;
    /**
     * Raised before a search-path loop and lowered when a directory succeeds. If it is still
     * raised after the loop, every directory failed, and FileNotFoundException follows.
     */
    private boolean inFlight = false;

    /**
     * Two-byte buffer that checkHeader refills on every read; all reads of this instance share it.
     */
    public byte[] header = null;

    public static final byte[] magic = {};

    /**
     * Loaded modules keyed by name, and every lookup walks it. Hashtable enumeration order does
     * not follow insertion order, so when several modules match, hashing decides which one wins.
     */
    public Hashtable archives = null;

    public static final int LEVEL_DEBUG = 0;
    public static final int LEVEL_INFO = 1;
    public static final int LEVEL_WARNING = 2;
    public static final int LEVEL_ERROR = 3;

    /**
     * Messages below this level are dropped. The default 2 equals LEVEL_WARNING, so debug and info
     * output stays silent until setLogLevel lowers it.
     */
    public static int minLevel = 2;

    /**
     * Lets formatBytes count tab, line feed and carriage return as printable, so such values print
     * as text rather than hex.
     */
    public boolean allowWhitespace = false;
    /**
     * When set, each module read outside online mode needs a second stream whose name the loaders
     * derive from the module's own name; if that stream is missing, the load fails.
     */
    public boolean withAuxiliary = false;

    /**
     * Maps a name to the Vector of ParseContext objects that addToIndex filed under it. After a
     * module is read, its keys are the dependencies to load. Top-level loads start it as a fresh
     * table, and most load failures set it to null.
     */
    public Hashtable pendingByName = null;

    /**
     * Built-in TypeDescriptor objects keyed by name. initTypeTable fills it, and findDescriptor
     * consults it before any module.
     */
    public Hashtable typeTable = null;

    /**
     * Class looked up once by toText and then compared by identity with each value's class.
     */
    static Class cachedClass;

    /**
     * Static switch read at construction and by setOnline and isOnline. While it is false, the
     * constructor builds the built-ins, the type table and the loader. While it is true,
     * builtinTypes holds nulls, typeTable stays empty and loader stays null.
     */
    public static boolean skipBranch;

    /**
     * Writes the one static flag, so it changes logging for every instance.
     */
    public void setVerbose(boolean value) {
        verbose = value;
    }

    /**
     * Same effect as setVerbose: both methods write the single static verbose flag.
     */
    public void setTrace(boolean value) {
        verbose = value;
    }

    /**
     * Order matters here: initBuiltins and initTypeTable fill the tables before the Indexer
     * receives this instance. constantNames is built only while it is still null, so all instances
     * share it.
     */
    public ResourceCache() {

        loaded = false;
        builtinTypes = new GrammarNode[3];

        reloading = false;
        localMode = false;

        currentName = "";
        codeBase = "";

        online = true;
        strictMode = false;
        fromLocalCache = false;

        skipChecks = false;
        inFlight = false;

        header = new byte[2];

        archives = new Hashtable(5);
        allowWhitespace = true;
        withAuxiliary = true;

        typeTable = new Hashtable(10);
        if (!skipBranch) {

            if (constantNames == null) {
                initObjects();
            }

            initBuiltins();

            initTypeTable();

            loader = new Indexer(this);
        }
    }

    /**
     * A non-blank label makes saveArchive write under that name instead of one derived from the
     * module's source.
     */
    public void setLabel(String label) {
        codeBase = label;
        currentName = label;
    }

    /**
     * While skipBranch is false, the stored value is the negation. setOnline(true) leaves online
     * false, and false makes the loaders take the readEntry path. isOnline negates the field
     * again, so it returns the argument last passed.
     */
    public void setOnline(boolean value) {
        boolean flag = value;
        if (!skipBranch) {
            flag = !flag;
        }
        online = flag;
    }

    /**
     * Undoes the negation made by setOnline. The constructor sets online to true directly, so
     * right after construction isOnline returns false while skipBranch is false.
     */
    public boolean isOnline() {
        boolean flag = online;
        if (!skipBranch) {
            flag = !flag;
        }
        return flag;
    }

    /**
     * Adds thirteen decoded entries one at a time, so their positions in the static Vector follow
     * this order.
     */
    private static void initObjects() {
        constantNames = new Vector(13);
        constantNames.addElement(decodeString(""));
        constantNames.addElement(decodeString(""));
        constantNames.addElement(decodeString(""));
        constantNames.addElement(decodeString(""));
        constantNames.addElement(decodeString(""));
        constantNames.addElement(decodeString(""));
        constantNames.addElement(decodeString(""));
        constantNames.addElement(decodeString(""));
        constantNames.addElement(decodeString(""));
        constantNames.addElement(decodeString(""));
        constantNames.addElement(decodeString(""));
        constantNames.addElement(decodeString(""));
        constantNames.addElement(decodeString(""));
    }

    /**
     * Loads each name of a delimited list through loadFile. The tokenizer also returns the
     * delimiters as tokens, so countTokens counts them too. itemCount advances once per token,
     * including the tokens consumed while joining a marked group. Only the first loaded name is
     * passed unchanged; each later name gets a suffix appended.
     */
    public void loadList(String list) throws MibLoadException, IOException, FileNotFoundException {
        if (list == null) {
            return;
        }
        list = list.trim();
        if (list.equals("")) {
            return;
        }
        String delim = decodeString("");
        StringTokenizer st = new StringTokenizer(list, delim, true);
        int arrayLen = st.countTokens();
        int loadedCount = 0;
        int itemCount = 0;
        while (itemCount < arrayLen) {
            String name = st.nextToken();
            entry:
            {
                // An immediately repeated marker produces an empty group and moves on to the next
                // token. Running out of tokens before the closing marker clears pendingByName and
                // surfaces as FileNotFoundException carrying the tokenizer's exception text.
                if (name.equals("")) {
                    // quoted entry: join tokens up to the closing quote
                    try {
                        name = "";
                        String str = st.nextToken();
                        itemCount++;
                        if (str.equals("")) {
                            break entry;
                        }
                        do {
                            name += str;
                            str = st.nextToken();
                            itemCount++;
                        } while (!str.equals(""));
                    } catch (Exception e) {
                        pendingByName = null;
                        throw new FileNotFoundException(decodeString("") + e);
                    }
                }
                // Any token contained in the delimiter string, including the returned delimiters
                // themselves, is skipped rather than loaded.
                if (delim.indexOf(name) >= 0) {
                    break entry;
                }
                sourceUrl = name;
                // loadedCount, not the token position, decides whether the suffix is added, so
                // skipped delimiter tokens do not count as entries.
                if (loadedCount > 0) {
                    loadFile(name + decodeString(""));
                } else {
                    loadFile(name);
                }
                loadedCount++;
            }
            itemCount++;
        }
    }

    /**
     * Re-links every loaded module. An exception from one module stops the whole pass, which is
     * why the loaders call this inside a catch that ignores failures.
     */
    public void reloadAll() {
        for (Enumeration e = archives.keys(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            refreshEntries((ParseContext) archives.get(key));
        }
    }

    /**
     * Points each node at the node its originName resolves to across all modules and copies that
     * node's values. An unresolved name leaves origin null, so the next line throws and ends the
     * pass at that node.
     */
    public void refreshEntries(ParseContext archive) {
        GrammarNode curType = null;
        for (int i = 0; i < archive.nodes.size(); i++) {
            curType = (GrammarNode) archive.nodes.elementAt(i);
            curType.origin = findByName(curType.originName);
            curType.values = curType.origin.values;
        }
    }

    /**
     * Derives the module name a file is expected to declare. Backslashes become slashes. The name
     * is the text after the last occurrence of one mark and before the first occurrence of a
     * second mark (or of a third, when the second is absent), with the start or end of the path
     * used for whichever is missing. The result is trimmed, and one trailing character is dropped
     * when it ends with the mark.
     */
    private String baseName(String name) {
        String path = name.replace('\\', '/');
        int index = path.lastIndexOf("");
        int slash = path.indexOf(decodeString(""));
        if (slash == -1) {
            slash = path.indexOf(decodeString(""));
        }
        String baseName;
        if (index != -1) {
            if (slash != -1) {
                baseName = path.substring(index + 1, slash);
            } else {
                baseName = path.substring(index + 1);
            }
        } else if (slash != -1) {
            baseName = path.substring(0, slash);
        } else {
            baseName = path;
        }
        if (baseName != null) {
            baseName = baseName.trim();
            if (baseName.endsWith("")) {
                baseName = baseName.substring(0, baseName.length() - 1);
            }
        }
        return baseName;
    }

    /**
     * Applet counterpart of loadList. Each list entry goes to loadResource with this applet, which
     * is also stored on the instance. Here the token position decides the suffix, so every entry
     * after the first token gets it. The suffix test at the start applies to the whole list
     * string, and the name derived there is not passed on.
     */
    public void loadFromApplet(Applet applet, String resource) throws MibLoadException, IOException, FileNotFoundException {

        if (resource == null) {
            return;
        }
        resource = resource.trim();
        if (resource.equals("")) {
            return;
        }
        String baseName = null;
        if (resource.endsWith(decodeString(""))) {
            resource = resource.substring(0, resource.length() - 5);
            baseName = baseName(resource);
        } else {
            // Without that suffix the list counts as top-level, so dependency tracking starts from
            // a fresh table.
            pendingByName = new Hashtable(1);
        }
        this.applet = applet;

        String delim = decodeString("");

        StringTokenizer st = new StringTokenizer(resource, delim, true);
        int count = st.countTokens();
        int i = 0;
        while (i < count) {
            String entry = st.nextToken();
            load:
            {
                if (entry.equals("")) {
                    // quoted entry: join tokens up to the closing quote
                    try {
                        entry = "";
                        String tok = st.nextToken();
                        i++;
                        if (tok.equals("")) {
                            break load;
                        }
                        do {
                            entry += tok;
                            tok = st.nextToken();
                            i++;
                        } while (!tok.equals(""));
                    } catch (Exception e) {
                        pendingByName = null;
                        throw new FileNotFoundException(decodeString("") + e);
                    }
                }
                if (delim.indexOf(entry) >= 0) {
                    break load;
                }
                if (i > 0) {
                    loadResource(applet, entry + decodeString(""));
                } else {
                    loadResource(applet, entry);
                }
            }
            i++;
        }
    }

    /**
     * Only status 200 counts as success. Redirects, other 2xx codes and errors all return false,
     * and the callers turn that into FileNotFoundException.
     */
    public boolean isResponseOk(HttpURLConnection conn) throws IOException {
        switch (conn.getResponseCode()) {
            case HttpURLConnection.HTTP_OK:
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Opens one module for an applet, reads it, then loads and registers its dependencies. Four
     * sources are tried in order: the path as an absolute URL, a resource relative to the applet's
     * class, a URL on the document base's host, and the path resolved against the document base.
     * The first source that opens wins. The method is synchronized, and the recursive dependency
     * calls re-enter the same lock.
     */
    public synchronized void loadResource(Applet applet, String resource) throws MibLoadException, IOException, FileNotFoundException {

        if (resource == null) {
            return;
        }

        InputStream is = null;
        InputStream maux = null;
        String baseName = null;

        // Three cases. With the first suffix, it is stripped and the load keeps the caller's
        // pendingByName. With the second, it is stripped and baseName is fixed, so the module read
        // must declare that name. Anything else starts a fresh dependency table.
        if (resource.endsWith(decodeString(""))) {
            resource = resource.substring(0, resource.length() - 5);
        } else if (resource.endsWith(decodeString(""))) {
            resource = resource.substring(0, resource.length() - 5);
            baseName = baseName(resource);
        } else {
            pendingByName = new Hashtable(1);
        }

        String path = resource.replace('\\', '/');
        sourceUrl = path;

        // True when the path already ends in a module suffix. Then no suffix is appended when
        // building the module URL, and the file is opened as named.
        boolean overridden = path.endsWith(decodeString("")) || path.endsWith(decodeString(""));
        // set when the base directory has already been decided while opening
        boolean baseDirSet = false;
        URL url = null;
        URL aurl = null;
        URL murl = null;

        // The normalized searchPath is stored back on the field, so every later load sees the
        // prefix added here.
        if (searchPath != null) {
            if (searchPath.indexOf(decodeString("")) < 0) {
                searchPath = decodeString("") + searchPath;
            }
            inFlight = true;

            // Each directory runs the full cascade below. Any exception other than
            // MibLoadException moves on to the next directory.
            StringTokenizer st = new StringTokenizer(searchPath, "");
            while (st.hasMoreTokens()) {
                try {
                    String dir = st.nextToken().replace('\\', '/');
                    if (!dir.endsWith("")) {
                        dir = dir + "";
                    }
                    String dpath = dir.trim();

                    dpath = dpath + path;
                    // Provisional value for this candidate; it is replaced once a source actually
                    // opens.
                    baseDir = dpath.substring(0, dpath.lastIndexOf("") + 1);

                    opened:
                    {
                        try {
                            // In localMode the serialized archive is merged into archives through
                            // readArchive as soon as it opens.
                            if (localMode) {
                                url = new URL(dpath);
                                is = url.openStream();
                                readArchive(is);
                                is.close();
                                break opened;
                            }
                            // Online mode needs only the one stream, so the cascade stops here.
                            if (online) {
                                url = new URL(dpath);
                                is = url.openStream();
                                break opened;
                            }
                            // Otherwise the module file with its suffix is tried first. If it
                            // cannot be opened, readManifestEntry reads the plain path for the
                            // module name it declares, and the file of that name in the same
                            // directory is opened instead.
                            try {
                                if (!overridden) {
                                    murl = new URL(dpath + decodeString(""));
                                } else {
                                    murl = new URL(dpath);
                                }
                                is = murl.openStream();
                            } catch (Exception e2) {
                                url = new URL(dpath);
                                is = url.openStream();
                                String base = readManifestEntry(url.toString());
                                murl = new URL(dpath.substring(0, dpath.lastIndexOf("") + 1) + base + decodeString(""));
                                is = murl.openStream();
                            }
                            // The auxiliary URL is the module URL with its last three characters
                            // cut and another suffix appended. For a module URL ending in mod.abc,
                            // the kept text ends in mod.
                            if (withAuxiliary) {
                                String path1 = murl.toString();
                                String path2 = path1.substring(0, path1.length() - 3);
                                aurl = new URL(path2 + decodeString(""));
                                maux = aurl.openStream();
                            }
                            break opened;
                        } catch (Exception e2) {
                            // not reachable as a URL, try the applet's class path
                        }
                        // From here on baseDir may be decided while opening. The flag records
                        // that, so the derivation after the block does not overwrite it.
                        baseDirSet = false;
                        try {
                            int index;
                            if (localMode) {
                                // getResource returns null when nothing is found. The call on the
                                // null URL then throws, which sends control to the document-base
                                // attempts.
                                url = applet.getClass().getResource(dpath);
                                is = url.openStream();
                                readArchive(is);
                                is.close();
                                index = dpath.indexOf("");
                            } else if (online) {
                                url = applet.getClass().getResource(dpath);
                                is = url.openStream();
                                index = dpath.indexOf("");
                            } else {
                                if (!overridden) {
                                    murl = applet.getClass().getResource(dpath + decodeString(""));
                                } else {
                                    murl = applet.getClass().getResource(dpath);
                                }
                                if (murl == null) {
                                    url = applet.getClass().getResource(dpath);
                                    url.openStream();
                                    String base = readManifestEntry(url.toString());
                                    murl = applet.getClass().getResource(dpath.substring(0, dpath.lastIndexOf("") + 1) + base + decodeString(""));
                                }
                                is = murl.openStream();
                                if (withAuxiliary) {
                                    String path1 = murl.toString();
                                    String path2 = path1.substring(0, path1.length() - 3);
                                    aurl = applet.getClass().getResource(path2 + decodeString(""));
                                    maux = aurl.openStream();
                                }
                                index = dpath.indexOf("");
                            }
                            // When the marker search in dpath finds nothing, baseDir is left empty
                            // for this class-path source instead of being derived from the
                            // resource URL.
                            if (index == -1) {
                                baseDir = "";
                                baseDirSet = true;
                            }
                        } catch (Exception e2) {
                            baseDirSet = false;
                            try {
                                String docPath = dpath;
                                // For one document-base protocol, a path that does not already
                                // carry the prefix gets it before the URL is built from the
                                // document base's protocol, host and port.
                                String protocol = applet.getDocumentBase().getProtocol();
                                if (protocol != null && protocol.equalsIgnoreCase(decodeString("")) && !dpath.startsWith("")) {
                                    docPath = "" + dpath;
                                }
                                if (localMode) {
                                    url = new URL(applet.getDocumentBase().getProtocol(), applet.getDocumentBase().getHost(),
                                            applet.getDocumentBase().getPort(), docPath);
                                    is = url.openStream();
                                    readArchive(is);
                                    is.close();
                                    break opened;
                                }
                                if (online) {
                                    url = new URL(applet.getDocumentBase().getProtocol(), applet.getDocumentBase().getHost(),
                                            applet.getDocumentBase().getPort(), docPath);
                                    // For that protocol the connection is opened as
                                    // HttpURLConnection and checked first. A non-200 reply
                                    // therefore fails here instead of passing an error body to the
                                    // parser.
                                    if (url.getProtocol().equalsIgnoreCase(decodeString(""))) {
                                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                        if (!isResponseOk(conn)) {
                                            throw new FileNotFoundException(url.toString());
                                        }
                                        is = conn.getInputStream();
                                        break opened;
                                    }
                                    is = url.openStream();
                                    break opened;
                                }
                                // A path already ending in either module suffix is used as is; any
                                // other path gets the module suffix appended.
                                if (docPath.endsWith(decodeString("")) || docPath.endsWith(decodeString(""))) {
                                    murl = new URL(applet.getDocumentBase().getProtocol(), applet.getDocumentBase().getHost(),
                                            applet.getDocumentBase().getPort(), docPath);
                                } else {
                                    murl = new URL(applet.getDocumentBase().getProtocol(), applet.getDocumentBase().getHost(),
                                            applet.getDocumentBase().getPort(), docPath + decodeString(""));
                                }
                                try {
                                    is = murl.openStream();
                                } catch (Exception e4) {
                                    url = new URL(applet.getDocumentBase().getProtocol(), applet.getDocumentBase().getHost(),
                                            applet.getDocumentBase().getPort(), docPath);
                                    url.openStream();
                                    String base = readManifestEntry(url.toString());
                                    murl = new URL(applet.getDocumentBase().getProtocol(), applet.getDocumentBase().getHost(),
                                            applet.getDocumentBase().getPort(),
                                            docPath.substring(0, docPath.lastIndexOf("") + 1) + base + decodeString(""));
                                    is = murl.openStream();
                                }
                                if (withAuxiliary) {
                                    String path1 = murl.toString();
                                    String path2 = path1.substring(0, path1.length() - 3);
                                    aurl = new URL(path2 + decodeString(""));
                                    maux = aurl.openStream();
                                }
                            } catch (Exception e3) {
                                // Last resort: the path resolved relative to the document base,
                                // with the same localMode, online and module-plus-manifest
                                // handling as above. A failure here leaves this catch and moves on
                                // to the next directory.
                                if (localMode) {
                                    url = new URL(applet.getDocumentBase(), dpath);
                                    is = url.openStream();
                                    readArchive(is);
                                    is.close();
                                    break opened;
                                }
                                if (online) {
                                    url = new URL(applet.getDocumentBase(), dpath);
                                    if (url.getProtocol().equalsIgnoreCase(decodeString(""))) {
                                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                        if (!isResponseOk(conn)) {
                                            throw new FileNotFoundException(url.toString());
                                        }
                                        is = conn.getInputStream();
                                        break opened;
                                    }
                                    is = url.openStream();
                                    break opened;
                                }
                                try {
                                    if (!overridden) {
                                        murl = new URL(applet.getDocumentBase(), dpath + decodeString(""));
                                    } else {
                                        murl = new URL(applet.getDocumentBase(), dpath);
                                    }
                                    is = murl.openStream();
                                } catch (Exception e4) {
                                    url = new URL(applet.getDocumentBase(), dpath);
                                    url.openStream();
                                    String base = readManifestEntry(url.toString());
                                    murl = new URL(applet.getDocumentBase(), dpath.substring(0, dpath.lastIndexOf("") + 1) + base + decodeString(""));
                                    is = murl.openStream();
                                }
                                if (withAuxiliary) {
                                    String path1 = murl.toString();
                                    String path2 = path1.substring(0, path1.length() - 3);
                                    aurl = new URL(path2 + decodeString(""));
                                    maux = aurl.openStream();
                                }
                            }
                        }
                    }
                    // baseDir becomes the directory of the URL that actually opened: url when
                    // online, murl otherwise.
                    if (!baseDirSet) {
                        String found = online ? url.toString() : murl.toString();
                        baseDir = found.substring(0, found.lastIndexOf("") + 1);
                    }
                    inFlight = false;
                } catch (Exception e3) {
                    if (e3 instanceof MibLoadException) {
                        throw new MibLoadException(e3.getMessage());
                    }
                    continue;
                }
                break;
            }
            // baseDir is cleared after the loop. Dependencies of a module found through the search
            // path are then requested by bare name and go through the search path again, unless
            // the applet parameter below sets a directory.
            baseDir = "";
            if (inFlight) {
                throw new FileNotFoundException(decodeString("") + path);
            }
        } else {
            // Without a search path, the same four-source cascade runs once on the path itself.
            opened:
            {
                try {
                    if (localMode) {
                        url = new URL(path);
                        is = url.openStream();
                        readArchive(is);
                        is.close();
                        break opened;
                    }
                    if (online) {
                        url = new URL(path);
                        is = url.openStream();
                        break opened;
                    }
                    try {
                        if (!overridden) {
                            murl = new URL(path + decodeString(""));
                        } else {
                            murl = new URL(path);
                        }
                        is = murl.openStream();
                    } catch (Exception e2) {
                        url = new URL(path);
                        is = url.openStream();
                        String base = readManifestEntry(url.toString());
                        murl = new URL(path.substring(0, path.lastIndexOf("") + 1) + base + decodeString(""));
                        is = murl.openStream();
                    }
                    if (withAuxiliary) {
                        String path1 = murl.toString();
                        String path2 = path1.substring(0, path1.length() - 3);
                        aurl = new URL(path2 + decodeString(""));
                        maux = aurl.openStream();
                    }
                    break opened;
                } catch (Exception e) {
                    // not reachable as a URL, try the applet's class path
                }
                baseDirSet = false;
                try {
                    int index;
                    if (localMode) {
                        url = applet.getClass().getResource(path);
                        is = url.openStream();
                        readArchive(is);
                        is.close();
                        index = path.indexOf("");
                    } else if (online) {
                        url = applet.getClass().getResource(path);
                        is = url.openStream();
                        index = path.indexOf("");
                    } else {
                        if (!overridden) {
                            murl = applet.getClass().getResource(path + decodeString(""));
                        } else {
                            murl = applet.getClass().getResource(path);
                        }
                        if (murl == null) {
                            url = applet.getClass().getResource(path);
                            url.openStream();
                            String base = readManifestEntry(url.toString());
                            murl = applet.getClass().getResource(path.substring(0, path.lastIndexOf("") + 1) + base + decodeString(""));
                        }
                        is = murl.openStream();
                        if (withAuxiliary) {
                            String path1 = murl.toString();
                            String path2 = path1.substring(0, path1.length() - 3);
                            aurl = applet.getClass().getResource(path2 + decodeString(""));
                            maux = aurl.openStream();
                        }
                        index = path.indexOf("");
                    }
                    if (index == -1) {
                        baseDir = "";
                        baseDirSet = true;
                    }
                } catch (Exception e) {
                    baseDirSet = false;
                    try {
                        String docPath = path;
                        String protocol = applet.getDocumentBase().getProtocol();
                        if (protocol != null && protocol.equalsIgnoreCase(decodeString("")) && !path.startsWith("")) {
                            docPath = "" + path;
                        }
                        if (localMode) {
                            url = new URL(applet.getDocumentBase().getProtocol(), applet.getDocumentBase().getHost(),
                                    applet.getDocumentBase().getPort(), docPath);
                            is = url.openStream();
                            readArchive(is);
                            is.close();
                            break opened;
                        }
                        if (online) {
                            url = new URL(applet.getDocumentBase().getProtocol(), applet.getDocumentBase().getHost(),
                                    applet.getDocumentBase().getPort(), docPath);
                            if (url.getProtocol().equalsIgnoreCase(decodeString(""))) {
                                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                if (!isResponseOk(conn)) {
                                    throw new FileNotFoundException(url.toString());
                                }
                                is = conn.getInputStream();
                                break opened;
                            }
                            is = url.openStream();
                            break opened;
                        }
                        if (docPath.endsWith(decodeString("")) || docPath.endsWith(decodeString(""))) {
                            murl = new URL(applet.getDocumentBase().getProtocol(), applet.getDocumentBase().getHost(),
                                    applet.getDocumentBase().getPort(), docPath);
                        } else {
                            murl = new URL(applet.getDocumentBase().getProtocol(), applet.getDocumentBase().getHost(),
                                    applet.getDocumentBase().getPort(), docPath + decodeString(""));
                        }
                        try {
                            is = murl.openStream();
                        } catch (Exception e4) {
                            url = new URL(applet.getDocumentBase().getProtocol(), applet.getDocumentBase().getHost(),
                                    applet.getDocumentBase().getPort(), docPath);
                            url.openStream();
                            String base = readManifestEntry(url.toString());
                            murl = new URL(applet.getDocumentBase().getProtocol(), applet.getDocumentBase().getHost(),
                                    applet.getDocumentBase().getPort(),
                                    docPath.substring(0, docPath.lastIndexOf("") + 1) + base + decodeString(""));
                            is = murl.openStream();
                        }
                        if (withAuxiliary) {
                            String path1 = murl.toString();
                            String path2 = path1.substring(0, path1.length() - 3);
                            aurl = new URL(path2 + decodeString(""));
                            maux = aurl.openStream();
                        }
                    } catch (Exception e3) {
                        if (localMode) {
                            url = new URL(applet.getDocumentBase(), path);
                            is = url.openStream();
                            readArchive(is);
                            is.close();
                            break opened;
                        }
                        if (online) {
                            url = new URL(applet.getDocumentBase(), path);
                            if (url.getProtocol().equalsIgnoreCase(decodeString(""))) {
                                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                if (!isResponseOk(conn)) {
                                    throw new FileNotFoundException(url.toString());
                                }
                                is = conn.getInputStream();
                                break opened;
                            }
                            is = url.openStream();
                            break opened;
                        }
                        try {
                            if (!overridden) {
                                murl = new URL(applet.getDocumentBase(), path + decodeString(""));
                            } else {
                                murl = new URL(applet.getDocumentBase(), path);
                            }
                            is = murl.openStream();
                        } catch (Exception e4) {
                            url = new URL(applet.getDocumentBase(), path);
                            url.openStream();
                            String base = readManifestEntry(url.toString());
                            murl = new URL(applet.getDocumentBase(), path.substring(0, path.lastIndexOf("") + 1) + base + decodeString(""));
                            is = murl.openStream();
                        }
                        if (withAuxiliary) {
                            String path1 = murl.toString();
                            String path2 = path1.substring(0, path1.length() - 3);
                            aurl = new URL(path2 + decodeString(""));
                            maux = aurl.openStream();
                        }
                    }
                }
            }
            if (!baseDirSet) {
                String found = online ? url.toString() : murl.toString();
                baseDir = found.substring(0, found.lastIndexOf("") + 1);
            }
        }

        // An applet parameter, when present, overrides baseDir for dependency loading and gets a
        // trailing marker.
        String parameter = applet.getParameter(decodeString(""));
        if (parameter != null) {
            baseDir = parameter;
            if (!baseDir.endsWith("")) {
                baseDir = baseDir + "";
            }
        }

        ParseContext archive;
        // A null stream in either mode becomes FileNotFoundException naming the path or URL that
        // was sought.
        if (online) {
            if (is == null) {
                throw new FileNotFoundException(path);
            }
            archive = new ParseContext(is, this);
            archive.source = path;
            is.close();
        } else {
            if (is == null) {
                throw new FileNotFoundException(murl.toString());
            }
            if (withAuxiliary && (maux == null)) {
                throw new FileNotFoundException(aurl.toString());
            }
            // readEntry closes both streams itself, so the closes below repeat that.
            archive = readEntry(is, maux, baseName);
            archive.source = path;
            if (withAuxiliary) {
                maux.close();
            }
            is.close();
        }

        // A module reached through the second suffix must declare the expected name. Otherwise the
        // load fails, and the message carries both names.
        if (baseName != null && !archive.name.equals(baseName)) {
            throw new MibLoadException(decodeString("") + baseName + decodeString("") + archive.name + decodeString(""));
        }

        // Loads each dependency that is not already present, either as a loaded module or as one
        // filed under another pending name. A baseDir containing a space is wrapped in markers
        // before the suffix is added.
        for (Enumeration e = pendingByName.keys(); e.hasMoreElements();) {
            String entryName = (String) e.nextElement();
            try {
                if (archives.get(entryName) != null) {
                    continue;
                }
                if (findEntry(entryName) != null) {
                    continue;
                }
                if (baseDir.indexOf(" ") != -1) {
                    loadResource(applet, "" + baseDir + entryName + "" + decodeString(""));
                } else {
                    loadResource(applet, baseDir + entryName + decodeString(""));
                }
            } catch (FileNotFoundException e2) {
                pendingByName = null;
                String msg = e2.getMessage();
                if (msg.indexOf(decodeString("")) == -1) {
                    msg = decodeString("") + msg;
                }
                throw new FileNotFoundException(msg);
            } catch (MibLoadException e3) {
                pendingByName = null;
                String msg = e3.getMessage();
                if (msg.indexOf(decodeString("")) == -1) {
                    msg = decodeString("") + msg;
                }
                throw new MibLoadException(msg);
            }
        }

        // Each dependency is registered with the loader. The loaded module is used if present;
        // otherwise the one findEntry locates is used.
        for (Enumeration e = pendingByName.keys(); e.hasMoreElements();) {
            String entryName = (String) e.nextElement();
            ParseContext dependency = (ParseContext) archives.get(entryName);
            if (dependency != null) {
                loader.register(dependency);
            } else {
                loader.register(findEntry(entryName));
            }
        }

        // Only top-level loads that have dependencies rebuild the loader. Loads under an expected
        // name leave the rebuild to the load that started them.
        if (baseName == null && !pendingByName.isEmpty()) {
            loader.rebuild();
        }
        try {
            reloadAll();
        } catch (Exception e) {
            // unresolved references are left as they are
        }
    }

    /**
     * Loads one module from a URL and returns it, handling dependencies like loadResource but with
     * no fallback sources. With the second suffix, the URL is cut back, given the module suffix
     * when not online, and the expected name is taken from it. Any other URL starts a fresh
     * dependency table.
     */
    public synchronized ParseContext loadFromUrl(Applet applet, URL url) throws MibLoadException, IOException, FileNotFoundException {

        if (url == null) {
            return null;
        }

        String urlString = url.toString();
        String baseName = null;
        if (urlString.endsWith(decodeString(""))) {
            urlString = urlString.substring(0, urlString.length() - 5);
            if (online) {
                url = new URL(urlString);
            } else {
                url = new URL(urlString + decodeString(""));
            }
            baseName = baseName(urlString);
        } else {
            pendingByName = new Hashtable(1);
        }

        // The main stream opens before the auxiliary URL is worked out, so a missing module fails
        // before any auxiliary request is made.
        InputStream is = url.openStream();
        InputStream aux = null;

        if (!online) {
            urlString = url.toString();
            sourceUrl = urlString;
            // A URL ending in either module suffix has its last three characters replaced by the
            // auxiliary suffix. Any other URL simply gets that suffix appended.
            if (urlString.endsWith(decodeString("")) || urlString.endsWith(decodeString(""))) {
                urlString = urlString.substring(0, urlString.length() - 3);
                urlString = urlString + decodeString("");
            } else {
                urlString = urlString + decodeString("");
            }

            if (withAuxiliary) {
                aux = new URL(urlString).openStream();
            }
        }
        String path = url.toString();
        // baseDir is the URL text up to the last marker, so dependencies are fetched from the same
        // directory.
        baseDir = path.substring(0, path.lastIndexOf("") + 1);

        ParseContext loaded = null;
        if (online) {
            sourceUrl = url.toString();
            loaded = new ParseContext(is, this);
        } else {
            loaded = readEntry(is, aux, baseName);
        }
        loaded.source = url.toString();
        is.close();
        if (aux != null) {
            aux.close();
        }

        if (baseName != null && !loaded.name.equals(baseName)) {
            throw new MibLoadException(decodeString("") + baseName + decodeString("") + loaded.name + decodeString(""));
        }

        // Unlike loadResource, this method applies the applet parameter after the module is read,
        // though still before any dependency is requested.
        String parameter = applet.getParameter(decodeString(""));
        if (parameter != null) {
            baseDir = parameter;
            if (!baseDir.endsWith("")) {
                baseDir = baseDir + "";
            }
        }

        for (Enumeration e = pendingByName.keys(); e.hasMoreElements();) {
            String entryName = (String) e.nextElement();
            try {
                if (archives.get(entryName) != null) {
                    continue;
                }
                // Each missing dependency's URL is resolved against the document base, so a
                // relative baseDir is read from the applet's own location. A baseDir containing a
                // space is wrapped in markers first.
                if (findEntry(entryName) == null) {
                    URL depUrl = new URL(applet.getDocumentBase(), baseDir + entryName + decodeString(""));
                    if (baseDir.indexOf(" ") != -1) {
                        loadFromUrl(applet, new URL("" + depUrl.toString() + ""));
                    } else {
                        loadFromUrl(applet, depUrl);
                    }
                }
            } catch (FileNotFoundException e2) {
                pendingByName = null;
                String msg = e2.getMessage();
                if (msg.indexOf(decodeString("")) == -1) {
                    msg = decodeString("") + msg;
                }
                throw new FileNotFoundException(msg);
            } catch (MibLoadException e3) {
                pendingByName = null;
                String msg = e3.getMessage();
                if (msg.indexOf(decodeString("")) == -1) {
                    msg = decodeString("") + msg;
                }
                throw new MibLoadException(msg);
            }
        }

        for (Enumeration e = pendingByName.keys(); e.hasMoreElements();) {
            String entryName = (String) e.nextElement();
            ParseContext dependency = (ParseContext) archives.get(entryName);
            if (dependency != null) {
                loader.register(dependency);
            } else {
                loader.register(findEntry(entryName));
            }
        }

        if (baseName == null && !pendingByName.isEmpty()) {
            loader.rebuild();
        }
        try {
            reloadAll();
        } catch (Exception e) {
            // unresolved references are left as they are
        }
        // Returns the module read by this call, not its dependencies.
        return loaded;
    }

    /**
     * Loads a module from the file system, the class path or a URL, then loads its dependencies.
     * Returns null for a null or blank path. In localMode it reads a serialized archive from a
     * local file and returns it with no dependency handling.
     */
    public synchronized ParseContext loadFile(String path) throws MibLoadException, IOException, FileNotFoundException {

        if (path == null) {
            return null;
        }
        path = path.trim();
        if (path.equals("")) {
            return null;
        }

        String manifestName = null;
        boolean ownName = true;
        String baseName = null;
        boolean saveAfterLoad = false;

        if (localMode) {
            if (path.startsWith("") && path.endsWith("")) {
                path = path.substring(1, path.length() - 1);
            }
            FileInputStream fis = new FileInputStream(path);
            ParseContext loaded = readArchive(fis);
            fis.close();
            return loaded;
        }
        // Suffix handling works as in loadResource. In addition, a path with neither suffix is
        // marked for saveArchive once it has loaded.
        if (path.endsWith(decodeString(""))) {
            path = path.substring(0, path.length() - 5);
        } else if (path.endsWith(decodeString(""))) {
            path = path.substring(0, path.length() - 5);
            baseName = baseName(path);
        } else {
            saveAfterLoad = true;
            pendingByName = new Hashtable(1);
        }

        // Surrounding markers, such as those the dependency loop adds around paths containing a
        // space, are dropped before backslashes are normalized.
        if (path.startsWith("") && path.endsWith("")) {
            path = path.substring(1, path.length() - 1);
        }
        path = path.replace('\\', '/');
        // baseDir starts as the text up to and including the last marker found, or a default when
        // there is none.
        int index = path.lastIndexOf("");
        if (index == -1) {
            baseDir = decodeString("");
        } else {
            baseDir = path.substring(0, index + 1);
        }

        InputStream is = null;
        InputStream aux = null;
        File file = null;
        boolean overridden = path.endsWith(decodeString("")) || path.endsWith(decodeString(""));
        String auxFile = null;
        // set once the module has been compiled into the cache directory
        boolean compiled = false;

        if (searchPath != null) {
            if (searchPath.indexOf(decodeString("")) < 0) {
                searchPath = decodeString("") + searchPath;
            }
            inFlight = true;

            StringTokenizer st = new StringTokenizer(searchPath, "");
            while (st.hasMoreTokens()) {
                try {
                    String dir = st.nextToken().replace('\\', '/');
                    if (!dir.endsWith("")) {
                        dir = dir + "";
                    }
                    String dpath = dir.trim();

                    dpath = dpath + path;
                    baseDir = dpath.substring(0, dpath.lastIndexOf("") + 1);

                    // Online mode reads the candidate file exactly as named.
                    if (online) {
                        is = new FileInputStream(dpath);
                        sourceUrl = dpath;
                    } else {
                        // The prebuilt module file is tried first. If it is absent,
                        // readManifestEntry reads the candidate, and the file named after the
                        // module it declares is used instead. ownName is cleared when that name
                        // differs from the candidate path.
                        File bfile;
                        if (!overridden) {
                            bfile = new File(dpath + decodeString(""));
                        } else {
                            bfile = new File(dpath);
                        }
                        if (!bfile.exists()) {
                            manifestName = baseDir + readManifestEntry(dpath);
                            bfile = new File(manifestName + decodeString(""));
                            if (!manifestName.equals(dpath)) {
                                ownName = false;
                            }
                        }
                        opened:
                        {
                            // A prebuilt file wins unless strictMode is set. Otherwise an existing
                            // source file is compiled by FileUtil.resolveName, which returns the
                            // relative name of the generated module, and that output is opened.
                            // With neither file present, this directory fails.
                            if (bfile.exists() && !strictMode) {
                                is = new FileInputStream(bfile.toString());
                                break opened;
                            }
                            if (!overridden && new File(dpath).exists()) {
                                String relPath;
                                try {
                                    relPath = FileUtil.resolveName(dpath, pendingNames);
                                    sourceUrl = dpath;
                                    compiled = true;
                                    auxFile = baseDir + relPath + decodeString("");
                                } catch (UnexpectedTokenException e) {
                                    pendingByName = null;
                                    throw new MibLoadException(e.getMessage());
                                }
                                is = new FileInputStream(baseDir + relPath + decodeString(""));
                                break opened;
                            }
                            throw new FileNotFoundException(path);
                        }
                        // The auxiliary file name is chosen in this order of precedence: the
                        // compiled output's name, the declared module's name, the named file with
                        // its last four characters replaced, or the candidate with a suffix added.
                        if (withAuxiliary) {
                            if (!compiled) {
                                if (!ownName) {
                                    auxFile = manifestName + decodeString("");
                                } else if (overridden) {
                                    auxFile = dpath.substring(0, dpath.length() - 4);
                                    auxFile = auxFile + decodeString("");
                                } else {
                                    auxFile = dpath + decodeString("");
                                }
                            }
                            aux = new FileInputStream(auxFile);
                        }
                    }
                    inFlight = false;
                } catch (Exception e2) {
                    if (e2 instanceof MibLoadException) {
                        throw new MibLoadException(e2.getMessage());
                    }
                    continue;
                }
                break;
            }
            // As in loadResource, clearing baseDir makes dependencies go through the search path
            // again by bare name.
            baseDir = "";
            if (inFlight) {
                throw new FileNotFoundException(decodeString("") + path);
            }
        } else {
            opened:
            {
                // First source: a resource relative to this class. Outside online mode, the module
                // resource is tried, then the module named by the plain resource's manifest entry.
                // A null target makes openStream throw, which falls through to the next source.
                // baseDir becomes empty, so dependencies are requested by bare name.
                try {
                    if (!online) {
                        URL resource;
                        if (!overridden) {
                            resource = getClass().getResource(path + decodeString(""));
                        } else {
                            resource = getClass().getResource(path);
                        }
                        URL target;
                        if (resource != null) {
                            target = resource;
                        } else {
                            URL plain = getClass().getResource(path);
                            plain.openStream();
                            manifestName = baseDir + readManifestEntry(plain.toString());
                            resource = getClass().getResource(manifestName + decodeString(""));
                            target = resource;
                            if (target != null) {
                                ownName = false;
                            }
                        }
                        is = target.openStream();
                        baseDir = "";
                        if (withAuxiliary) {
                            String auxName = resource.toString().substring(0, resource.toString().length() - 3);
                            aux = getClass().getResource(auxName + decodeString("")).openStream();
                        }
                        break opened;
                    }
                    is = getClass().getResource(path).openStream();
                    baseDir = "";
                    break opened;
                } catch (Exception e) {
                    // not on the class path, try it as a URL
                }
                // Second source: the path as a URL. Online it is read as is. Otherwise the module
                // URL is tried, then the declared module's URL, and the auxiliary URL is derived
                // by cutting three characters.
                try {
                    if (online) {
                        URL url = new URL(path);
                        if (url.getProtocol().equalsIgnoreCase(decodeString(""))) {
                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                            if (!isResponseOk(conn)) {
                                throw new FileNotFoundException(url.toString());
                            }
                            is = conn.getInputStream();
                        } else {
                            is = url.openStream();
                        }
                        String path1 = url.toString();
                        baseDir = path1.substring(0, path1.lastIndexOf("") + 1);
                        break opened;
                    }
                    URL url;
                    if (!overridden) {
                        url = new URL(path + decodeString(""));
                    } else {
                        url = new URL(path);
                    }
                    try {
                        is = url.openStream();
                    } catch (IOException e3) {
                        URL plain = new URL(path);
                        plain.openStream();
                        manifestName = baseDir + readManifestEntry(plain.toString());
                        url = new URL(manifestName + decodeString(""));
                        is = url.openStream();
                    }
                    String path1 = url.toString();
                    baseDir = path1.substring(0, path1.lastIndexOf("") + 1);
                    if (withAuxiliary) {
                        String auxName = url.toString().substring(0, url.toString().length() - 3);
                        aux = new URL(auxName + decodeString("")).openStream();
                    }
                } catch (Exception e) {
                    // Third source, skipped when online: the URL's source is compiled into the
                    // local cache by FileUtil.resolveUrl, and the generated files are read from
                    // there.
                    try {
                        if (online) {
                            throw new Exception();
                        }
                        URL murl = new URL(path);
                        murl.openStream();

                        String relPath = FileUtil.resolveUrl(murl, pendingNames);
                        String basePath = decodeString("");
                        is = new FileInputStream(basePath + relPath + decodeString(""));
                        if (withAuxiliary) {
                            aux = new FileInputStream(basePath + relPath + decodeString(""));
                        }
                        String path1 = murl.toString();
                        baseDir = path1.substring(0, path1.lastIndexOf("") + 1);
                        fromLocalCache = true;
                    } catch (Exception e2) {
                        // Fourth source: the local file system, using the same prebuilt, manifest
                        // and compile steps as the search-path loop.
                        fromLocalCache = false;
                        if (path.indexOf("") != -1) {
                            baseDir = path.substring(0, path.lastIndexOf("") + 1);
                        } else {
                            baseDir = decodeString("");
                        }
                        try {
                            if (online) {
                                is = new FileInputStream(path);
                                sourceUrl = path;
                                break opened;
                            }
                            if (!overridden) {
                                file = new File(path + decodeString(""));
                            } else {
                                file = new File(path);
                            }
                            if (!file.exists()) {
                                manifestName = baseDir + readManifestEntry(path);
                                if (!path.equals(manifestName)) {
                                    ownName = false;
                                }
                                file = new File(manifestName + decodeString(""));
                            }
                            local:
                            {
                                if (file.exists() && !strictMode) {
                                    is = new FileInputStream(file.toString());
                                    break local;
                                }
                                if (!overridden && new File(path).exists()) {
                                    String relPath;
                                    try {
                                        relPath = FileUtil.resolveName(path, pendingNames);
                                        sourceUrl = path;
                                        compiled = true;
                                        auxFile = baseDir + relPath + decodeString("");
                                    } catch (UnexpectedTokenException ex) {
                                        pendingByName = null;
                                        throw new MibLoadException(ex.getMessage());
                                    }
                                    is = new FileInputStream(baseDir + relPath + decodeString(""));
                                    break local;
                                }
                                if (!file.exists()) {
                                    throw new FileNotFoundException(path);
                                }
                                is = new FileInputStream(file.toString());
                            }
                            if (withAuxiliary) {
                                if (!compiled) {
                                    if (!ownName) {
                                        auxFile = manifestName + decodeString("");
                                    } else if (overridden) {
                                        auxFile = path.substring(0, path.length() - 4);
                                        auxFile = auxFile + decodeString("");
                                    } else {
                                        auxFile = path + decodeString("");
                                    }
                                }
                                aux = new FileInputStream(auxFile);
                            }
                        } catch (Exception e4) {
                            if (e4 instanceof MibLoadException) {
                                throw new MibLoadException(e4.getMessage());
                            }
                            // Last source: the class loader's resources, whose names are looked up
                            // from the class-path root rather than relative to this class.
                            if (online) {
                                URL found = getClass().getClassLoader().getResource(path);
                                if (found == null) {
                                    pendingByName = null;
                                    throw new FileNotFoundException(decodeString("") + path);
                                }
                                is = found.openStream();
                                baseDir = path.substring(0, path.lastIndexOf("") + 1);
                                break opened;
                            }
                            URL resource;
                            if (!overridden) {
                                resource = getClass().getClassLoader().getResource(path + decodeString(""));
                            } else {
                                resource = getClass().getClassLoader().getResource(path);
                            }
                            // file still holds the name last tried on disk, so the logged error
                            // and the exception both name that file.
                            if (resource == null) {
                                logMessage(decodeString("") + file, LEVEL_ERROR);
                                pendingByName = null;
                                throw new FileNotFoundException(decodeString("") + file);
                            }
                            is = resource.openStream();
                            baseDir = path.substring(0, path.lastIndexOf("") + 1);

                            if (withAuxiliary) {
                                String auxName;
                                if (!overridden) {
                                    auxName = path + decodeString("");
                                } else {
                                    auxName = path.substring(0, path.length() - 3);
                                    auxName = auxName + decodeString("");
                                }
                                URL auxResource = getClass().getClassLoader().getResource(auxName);
                                if (auxResource == null) {
                                    logMessage(decodeString("") + auxName, LEVEL_INFO);
                                    pendingByName = null;
                                    throw new FileNotFoundException(decodeString("") + auxName);
                                }
                                aux = auxResource.openStream();
                            }
                        }
                    }
                }
            }
        }

        ParseContext loaded = null;
        if (online) {
            loaded = new ParseContext(is, this);
            loaded.source = path;
            is.close();
        } else {
            loaded = readEntry(is, aux, baseName);
            loaded.source = path;
            if (withAuxiliary) {
                aux.close();
            }
            is.close();
        }

        if (baseName != null && !loaded.name.equals(baseName)) {
            throw new MibLoadException(decodeString("") + baseName + decodeString("") + loaded.name + decodeString(""));
        }

        for (Enumeration e = pendingByName.keys(); e.hasMoreElements();) {
            String entryName = (String) e.nextElement();
            try {
                if (archives.get(entryName) != null) {
                    continue;
                }
                if (findEntry(entryName) != null) {
                    continue;
                }
                if (baseDir.indexOf(" ") != -1) {
                    loadFile("" + baseDir + entryName + "" + decodeString(""));
                } else {
                    loadFile(baseDir + entryName + decodeString(""));
                }
            } catch (FileNotFoundException e2) {
                pendingByName = null;
                String msg = e2.getMessage();
                if (msg.indexOf(decodeString("")) == -1) {
                    msg = decodeString("") + msg;
                }
                throw new FileNotFoundException(msg);
            } catch (MibLoadException e3) {
                pendingByName = null;
                String msg = e3.getMessage();
                if (msg.indexOf(decodeString("")) == -1) {
                    msg = decodeString("") + msg;
                }
                throw new MibLoadException(msg);
            }
        }

        // Unlike the other loaders, this one rebuilds the loader after each registration and again
        // below for top-level loads.
        for (Enumeration e = pendingByName.keys(); e.hasMoreElements();) {
            String entryName = (String) e.nextElement();
            ParseContext dependency = (ParseContext) archives.get(entryName);
            if (dependency != null) {
                loader.register(dependency);
            } else {
                loader.register(findEntry(entryName));
            }
            loader.rebuild();
        }

        if (baseName == null && !pendingByName.isEmpty()) {
            loader.rebuild();
        }
        try {
            reloadAll();
        } catch (Exception e) {
            // unresolved references are left as they are
        }

        // Only a top-level load in reloading mode writes its archive. It does so after the
        // dependencies have loaded, so linkDependencies can include them.
        if (saveAfterLoad && reloading && !localMode) {
            saveArchive(loaded);
        }
        inFlight = false;
        return loaded;
    }

    /**
     * Compiles sources into module files through FileUtil.packFile, parsing the list the same way
     * loadList does. For a directory entry, each file is packed unless its name ends in one of
     * four excluded suffixes. A single entry ending in one of those suffixes is rejected with
     * MibLoadException instead of being packed.
     */
    public void packDirectory(String moduleList) throws MibLoadException, IOException, FileNotFoundException {
        if (moduleList == null) {
            return;
        }
        moduleList = moduleList.trim();
        if (moduleList.equals("")) {
            return;
        }
        String delim = decodeString("");
        StringTokenizer st = new StringTokenizer(moduleList, delim, true);
        int arrayLen = st.countTokens();
        int itemCount = 0;
        while (itemCount < arrayLen) {
            String name = st.nextToken();
            entry:
            {
                if (name.equals("")) {
                    // quoted entry: join tokens up to the closing quote
                    try {
                        name = "";
                        String str = st.nextToken();
                        itemCount++;
                        if (str.equals("")) {
                            break entry;
                        }
                        do {
                            name += str;
                            str = st.nextToken();
                            itemCount++;
                        } while (!str.equals(""));
                    } catch (Exception e) {
                        pendingByName = null;
                        throw new FileNotFoundException(decodeString("") + e);
                    }
                }
                if (delim.indexOf(name) >= 0) {
                    break entry;
                }
                // A trailing marker of either of two kinds is dropped, so the directory path is
                // built with exactly one.
                if (name.endsWith("") || name.endsWith("")) {
                    name = name.substring(0, name.length() - 1);
                }
                try {
                    File dir = new File(name);
                    if (dir.isDirectory()) {
                        String dirName = dir.getPath();
                        String[] fileList = dir.list();
                        for (int i = 0; i < fileList.length; i++) {
                            String fullName = dirName + "" + fileList[i];
                            if (!fullName.endsWith(decodeString("")) && !fullName.endsWith(decodeString(""))
                                    && !fullName.endsWith(decodeString("")) && !fullName.endsWith(decodeString(""))) {
                                FileUtil.packFile(fullName, pendingNames, true);
                            }
                        }
                        break entry;
                    }
                    if (name.endsWith(decodeString("")) || name.endsWith(decodeString(""))) {
                        throw new MibLoadException(decodeString(""));
                    }
                    if (name.endsWith(decodeString("")) || name.endsWith(decodeString(""))) {
                        throw new MibLoadException(decodeString(""));
                    }
                    FileUtil.packFile(name, pendingNames, true);
                } catch (UnexpectedTokenException e) {
                    pendingByName = null;
                    throw new MibLoadException(e.getMessage());
                }
            }
            itemCount++;
        }
    }

    /**
     * Searches every pending list except the one filed under the name itself and returns the first
     * ParseContext whose name matches, so a name is never found under its own key. Returns null
     * when no table exists.
     */
    public ParseContext findEntry(String name) {
        if (pendingByName == null) {
            return null;
        }
        for (Enumeration e = pendingByName.keys(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            if (key.equals(name)) {
                continue;
            }
            Vector entries = (Vector) pendingByName.get(key);
            for (int idx = 0; idx < entries.size(); idx++) {
                ParseContext cache = (ParseContext) entries.elementAt(idx);
                if (cache.name.equals(name)) {
                    return cache;
                }
            }
        }
        return null;
    }

    /**
     * Serializes a module together with the modules it depends on. A fresh ResourceCache, built
     * with the full constructor including a new Indexer, is attached to hold the module and,
     * through linkDependencies, its direct and indirect dependencies. The file name is the
     * source's last segment cut at a marker plus a suffix; a non-blank codeBase overrides it, and
     * the module name is the fallback. The file is written under baseDir.
     */
    private void saveArchive(ParseContext archive) throws MibLoadException, IOException, FileNotFoundException {

        archive.cache = null;
        archive.cache = new ResourceCache();
        archive.cache.archives = null;
        archive.cache.archives = new Hashtable();
        archive.cache.archives.put(archive.name, archive);
        linkDependencies(archive.path, archive);

        String fileName = null;
        if (archive.source != null) {
            String source = archive.source.substring(archive.source.lastIndexOf("") + 1);
            int index = source.indexOf("");
            if (index != -1) {
                source = source.substring(0, index);
            }
            fileName = source + decodeString("");
        }
        if (codeBase.trim().length() > 0) {
            fileName = codeBase;
        }
        if (fileName == null) {
            fileName = archive.name + decodeString("");
        }
        currentName = fileName;
        String source = archive.source;
        FileOutputStream os = new FileOutputStream(baseDir + fileName);
        ObjectOutputStream oos = new ObjectOutputStream(os);
        oos.writeObject(archive);
        oos.flush();
        os.close();
        archive.source = source;
    }

    /**
     * Walks the space-separated dependency names in a module's path field depth-first, so a
     * dependency's own dependencies are added before it. Each dependency has its cache cleared, so
     * it is written without a nested table. Names that are not loaded are skipped, because the
     * null lookup throws inside the inner catch.
     */
    private void linkDependencies(String deps, ParseContext archive) {
        try {
            if (deps == null || deps.trim().equals("")) {
                return;
            }
            StringTokenizer st = new StringTokenizer(deps, " ");
            while (st.hasMoreTokens()) {
                try {
                    String path = st.nextToken();
                    ParseContext cache = (ParseContext) archives.get(path);
                    linkDependencies(cache.path, archive);
                    cache.cache = null;
                    archive.cache.archives.put(path, cache);
                } catch (Exception e) {
                    // skip dependencies that are not loaded
                }
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Restores a module written by saveArchive and merges its embedded table into archives. A name
     * that is already loaded keeps the existing module, so restored copies do not replace modules
     * already present. Each kind of read failure becomes a MibLoadException.
     */
    private ParseContext readArchive(InputStream pit) throws MibLoadException {
        try {
            ObjectInputStream ois = new ObjectInputStream(pit);
            // an archive holds the loader's model and JDK classes, and no other class is built
            ois.setObjectInputFilter(java.io.ObjectInputFilter.Config.createFilter("com.ixravik.**;java.**;!*"));
            ParseContext archive = (ParseContext) ois.readObject();
            for (Enumeration e = archive.cache.archives.keys(); e.hasMoreElements();) {
                String key = (String) e.nextElement();
                if (!archives.containsKey(key)) {
                    archives.put(key, archive.cache.archives.get(key));
                }
            }
            return archive;
        } catch (StreamCorruptedException e) {
            throw new MibLoadException(decodeString(""));
        } catch (ClassNotFoundException e) {
            throw new MibLoadException(decodeString(""));
        } catch (FileNotFoundException e) {
            throw new MibLoadException(decodeString(""));
        } catch (Exception e) {
            throw new MibLoadException(e.toString());
        }
    }

    /**
     * Reads the two header bytes; a mismatch is only logged and the stream is still accepted.
     */
    public boolean checkHeader(DataInputStream dis, DataInputStream ldis) throws IOException {
        dis.read(header);
        if (header[0] == magic[0] && header[1] == magic[1]) {
            return true;
        }
        // These lines go through debugLog, so a mismatch shows only when verbose is on and
        // minLevel is LEVEL_DEBUG.
        debugLog(decodeString("") + header[0] + "" + header[1]);
        debugLog(decodeString("") + magic[0] + "" + magic[1]);
        debugLog(decodeString(""));
        return true;
    }

    /**
     * Reads a module in the two-stream format: the header check, then the module name as a UTF
     * string, then the ParseContext constructor reads the rest from both data streams. An existing
     * module with that name is kept when base is set and replaced when base is null.
     */
    public ParseContext readEntry(InputStream pit, InputStream ait, String base) throws IOException, MibLoadException {

        BufferedInputStream bis = new BufferedInputStream(pit);
        // ait may be null when withAuxiliary is off. Wrapping it does not touch the stream, and
        // the closing step below is skipped in that case.
        BufferedInputStream bait = new BufferedInputStream(ait);
        DataInputStream dis = new DataInputStream(bis);
        DataInputStream dait = new DataInputStream(bait);

        if (!checkHeader(dis, dait)) {
            return null;
        }

        String itemPath = readName(dis);
        if (itemPath == null) {
            return null;
        }
        ParseContext niu = (ParseContext) archives.get(itemPath);
        if (niu == null) {
            debugLog(decodeString("") + itemPath);
            niu = new ParseContext(itemPath, dis, dait, this);
        } else if (base == null) {
            archives.remove(itemPath);
            debugLog(decodeString("") + itemPath);
            niu = new ParseContext(itemPath, dis, dait, this);
        }
        // This method closes the caller's streams, so callers cannot read from them afterwards.
        dis.close();
        bis.close();
        pit.close();

        if (!withAuxiliary) {
            return niu;
        }
        dait.close();
        bait.close();
        ait.close();
        return niu;
    }

    public String readKey(DataInputStream dis) throws IOException {
        // readUTF expects a two-byte length followed by modified UTF-8 bytes, the format
        // DataOutputStream.writeUTF produces.
        String str = dis.readUTF();
        debugLog(decodeString("") + str);
        return str;
    }

    /**
     * The module name is stored in the same encoding as any other key.
     */
    public String readName(DataInputStream dis) throws IOException {
        return readKey(dis);
    }

    /**
     * Returns a loaded module only when isValid accepts it, so lookups through this method never
     * return an invalid module.
     */
    public ParseContext getArchive(String key) {
        if (key == null) {
            return null;
        }
        ParseContext cache = (ParseContext) archives.get(key);
        if (cache == null) {
            return null;
        }
        if (!cache.isValid()) {
            return null;
        }
        return cache;
    }

    /**
     * Finds the module name a file declares. URL-like paths are opened with the HTTP status check;
     * other paths are opened as local files. For a file with neither module suffix, one other
     * suffix gives null, any remaining text file is scanned for the first token of the first
     * unmarked line, and the rest give null. Module files give the name stored after the header.
     */
    public String readManifestEntry(String path) throws MibLoadException, IOException, FileNotFoundException {

        if (path == null) {
            return null;
        }
        InputStream is;
        if (path.indexOf(decodeString("")) >= 0) {
            URL url = new URL(path);
            if (url.getProtocol().equalsIgnoreCase(decodeString(""))) {
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                if (!isResponseOk(conn)) {
                    throw new FileNotFoundException(path);
                }
                is = conn.getInputStream();
            } else {
                is = url.openStream();
            }
        } else {
            is = new FileInputStream(path);
        }

        String entryName = null;
        if (!path.endsWith(decodeString("")) && !path.endsWith(decodeString(""))) {
            if (path.endsWith(decodeString(""))) {
                return null;
            }
            if (!path.endsWith(decodeString(""))) {
                // text source: the first token of the first non-comment line
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                String line;
                while ((line = br.readLine()) != null) {
                    line = line.trim();
                    if (line.startsWith(decodeString(""))) {
                        continue;
                    }
                    StringTokenizer st = new StringTokenizer(line, decodeString(""));
                    if (!st.hasMoreTokens()) {
                        continue;
                    }
                    entryName = st.nextToken();
                    break;
                }
                // When every line is blank or marked, entryName stays null, and null is returned.
                br.close();
                return entryName;
            }
            return null;
        }
        DataInputStream dis = new DataInputStream(is);
        if (!checkHeader(dis, null)) {
            return null;
        }
        String name = readName(dis);
        dis.close();
        return name;
    }

    /**
     * Finds a node's module through getModuleName, so the validity rule of getArchive applies here
     * too.
     */
    public ParseContext getArchiveFor(GrammarNode node) {
        if (node == null) {
            return null;
        }
        return getArchive(node.getModuleName());
    }

    public Enumeration archiveElements() {
        return archives.elements();
    }

    /**
     * Output needs both verbose and a minLevel of LEVEL_DEBUG, so with the default level it prints
     * nothing even when verbose is on.
     */
    public void debugLog(String msg) {
        if (verbose) {
            logMessage(msg, LEVEL_DEBUG);
        }
    }

    public static void setLogLevel(int level) {
        minLevel = level;
    }

    /**
     * Static. The level filter applies first; a message that passes is printed to standard output
     * only when verbose is on. An error logged with verbose off is therefore silent.
     */
    public static void logMessage(String msg, int level) {
        if (level < minLevel) {
            return;
        }
        if (verbose) {
            System.out.println(msg);
        }
    }

    /**
     * Builds an Address straight from the text; returns null when the text yields no arcs.
     */
    public Address parseRef(String path) {
        Address oid = new Address(path);
        if (oid.getArcs() == null) {
            return null;
        }
        return oid;
    }

    /**
     * Builds a TaggedValue for a node given by name or by number. A name whose first or second
     * character is a digit is read as an Address and matched by findUserEntry; any other name goes
     * through findByName. Each argument string is parsed by the descriptor of the matching node
     * from expandArgs, and value, when given, by the node's own descriptor.
     */
    public TaggedValue resolveEntry(String name, String[] userArgs, String value) throws IllegalArgumentException, StatusException {

        GrammarNode curType;
        boolean numeric = Character.isDigit(name.charAt(0));
        if (!numeric) {
            numeric = Character.isDigit(name.charAt(1));
        }
        if (numeric) {
            curType = findUserEntry(new Address(name));
        } else {
            curType = findByName(name);
        }

        if (curType == null) {
            throw new IllegalArgumentException(decodeString("") + name);
        }

        Vector params = curType.expandArgs(this);

        if (curType.info == null) {
            throw new IllegalArgumentException(decodeString("") + name);
        }

        Vector rArgs = new Vector();
        if (params != null) {
            // The argument count must equal the number of nodes expandArgs returns. When
            // expandArgs returns null, any userArgs are ignored.
            if (userArgs == null || userArgs.length != params.size()) {
                throw new IllegalArgumentException(decodeString("") + name);
            }
            for (int i = 0; i < userArgs.length; i++) {
                rArgs.addElement(((GrammarNode) params.elementAt(i)).info.parseValue(userArgs[i]));
            }
        }

        TypedValue values = null;
        if (value != null) {
            values = curType.info.parseValue(value);
        }
        return curType.buildTagged(rArgs, values, params);
    }

    /**
     * Turns a path written with names, numbers or both into an Address. A leading name is resolved
     * with its preceding names checked. Failing that, the whole path is matched against each
     * module by its tokens. Failing both, the text is parsed as a plain address. Returns null for
     * null or empty text, or for a non-numeric component after the named part.
     */
    public Address parseVersion(String str) {

        if (str == null) {
            return null;
        }
        if (str.equals("")) {
            return null;
        }

        int count = 0;
        GrammarNode curType = null;
        Vector tokens = new Vector();
        StringTokenizer st = new StringTokenizer(str, "");
        while (st.hasMoreTokens()) {
            tokens.addElement(st.nextToken());
        }
        // A leading name is resolved node by node as long as the following names match.
        String curToken = (String) tokens.firstElement();
        if (!Character.isDigit(curToken.charAt(0))) {
            curType = findNodeByName(curToken, tokens, count);
            if (curType != null) {
                matched:
                {
                    // Following names are consumed only while the current node has no descriptor.
                    // Example: with tokens a, b, 5 and a found without a descriptor, b is looked
                    // up with a as its required parent and becomes the current node, and the token
                    // 5 ends the loop with count at 2.
                    if (curType.info == null && tokens.size() > 1) {
                        while (true) {
                            count++;
                            if (count >= tokens.size()) {
                                break matched;
                            }
                            curToken = (String) tokens.elementAt(count);
                            if (Character.isDigit(curToken.charAt(0))) {
                                break matched;
                            }
                            GrammarNode top = findNodeByName(curToken, tokens, count);
                            if (top == null) {
                                break matched;
                            }
                            curType = top;
                        }
                    }
                    // Reached only when no further names were consumed. The single leading name is
                    // then dropped in favour of the node's own name tokens.
                    count = 1;
                }
                // The tokens not yet consumed are appended to the node's name tokens. In the
                // example, the tokens become b's name tokens followed by 5.
                Vector temp = curType.getNameTokens();
                for (int i = count; i < tokens.size(); i++) {
                    temp.addElement((String) tokens.elementAt(i));
                }
                tokens = temp;
            }
        }
        if (curType == null) {
            // splitPath puts the root address in front of relative text, then each module is asked
            // for a node matching the tokens.
            tokens = splitPath(str);

            for (Enumeration e = archives.elements(); e.hasMoreElements();) {
                ParseContext cache = (ParseContext) e.nextElement();
                curType = cache.findNodeByArgs(tokens);
                if (curType == null) {
                    continue;
                }
                int argCount = curType.getPathIds().length;
                // A node is accepted when it covers every token or the next token is numeric. If a
                // name follows instead, the search continues in the remaining modules.
                if (argCount >= tokens.size()) {
                    break;
                }
                try {
                    if (Character.isDigit(((String) tokens.elementAt(argCount)).charAt(0))) {
                        break;
                    }
                    // followed by another name: keep looking in the other modules
                    curType = null;
                } catch (Exception ex) {
                    System.out.println(decodeString("") + ex);
                }
            }
        }
        if (curType == null) {
            return parseRef(str);
        }

        // The node's path ids fill the front of the result, and the tokens past them are parsed as
        // integers. In the example, b's ids are followed by 5.
        int[] preIds = curType.getPathIds();
        int[] ids = new int[tokens.size()];
        System.arraycopy(preIds, 0, ids, 0, preIds.length);
        for (count = preIds.length; count < ids.length; count++) {
            try {
                ids[count] = (new Integer((String) tokens.elementAt(count))).intValue();
            } catch (NumberFormatException ex) {
                System.err.println(decodeString("") + str);
                return null;
            }
        }

        return new Address(ids);
    }

    /**
     * Returns the descriptor of the closest node for the address, or null when no module knows the
     * address.
     */
    public TypeDescriptor findEntryFor(Address oid) {
        GrammarNode curType = findUserEntry(oid);
        if (curType == null) {
            return null;
        }
        return curType.info;
    }

    /**
     * Returns the first module's match; when several modules match, the Hashtable's enumeration
     * order decides.
     */
    public GrammarNode findByArgs(Vector args) {
        for (Enumeration e = archives.elements(); e.hasMoreElements();) {
            ParseContext cache = (ParseContext) e.nextElement();
            GrammarNode generator = cache.findNodeByArgs(args);
            if (generator != null) {
                return generator;
            }
        }
        return null;
    }

    /**
     * A heading, then two lines per slot (name and value) from formatTaggedLines.
     */
    public String dumpBlock(Message msg) {
        if (msg == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(decodeString(""));
        for (Enumeration e = msg.slots.elements(); e.hasMoreElements();) {
            sb.append(formatTaggedLines((TaggedValue) e.nextElement()));
        }
        return sb.toString();
    }

    /**
     * Without a pending status, only message type 1 produces output: each slot with a non-zero
     * offset is listed with the StatusException text for that offset cast to a byte. With a
     * pending status, the status text and index are shown, and for a positive index also the entry
     * at index minus one, so the index counts from 1.
     */
    public String dumpCodes(Message msg) {

        StringBuffer sb = new StringBuffer();

        if (msg.pending == 0) {
            if (msg.getMessageType() != 1) {
                return sb.toString();
            }
            for (Enumeration enm = msg.slots.elements(); enm.hasMoreElements();) {
                TaggedValue curr_tagged = (TaggedValue) enm.nextElement();
                int status = curr_tagged.offset;
                if (status != 0) {
                    sb.append(decodeString("") + StatusException.messageFor((byte) status));
                    sb.append(formatTagged(curr_tagged));
                    sb.append("\n");
                }
            }
            return sb.toString();
        }
        sb.append(decodeString("") + StatusException.messageFor((byte) msg.pending) + "\n");
        sb.append(decodeString("") + msg.index + "\n");
        if (msg.index > 0) {
            sb.append(decodeString("") + formatTaggedLines(msg.getEntryName(msg.index - 1)) + "\n");
        }
        return sb.toString();
    }

    /**
     * Builds a text header: one of nine headings for command codes -96 to -88 (or a default
     * heading), the message type, the host name or else the address, and the common fields. Extra
     * fields follow for command -92 and the elapsed time for -94. Then come the status when one is
     * pending, and the slots from dumpBlock.
     */
    public String dumpHeader(Message msg) {

        StringBuffer sb = new StringBuffer();

        if (msg.command == -96) {
            sb.append(decodeString(""));
        } else if (msg.command == -95) {
            sb.append(decodeString(""));
        } else if (msg.command == -94) {
            sb.append(decodeString(""));
        } else if (msg.command == -93) {
            sb.append(decodeString(""));
        } else if (msg.command == -92) {
            sb.append(decodeString(""));
        } else if (msg.command == -91) {
            sb.append(decodeString(""));
        } else if (msg.command == -90) {
            sb.append(decodeString(""));
        } else if (msg.command == -89) {
            sb.append(decodeString(""));
        } else if (msg.command == -88) {
            sb.append(decodeString(""));
        } else {
            sb.append(decodeString(""));
        }
        if (msg.getMessageType() == 0) {
            sb.append(decodeString(""));
        } else if (msg.getMessageType() == 1) {
            sb.append(decodeString(""));
        } else if (msg.getMessageType() == 2) {
            sb.append(decodeString(""));
        } else {
            sb.append(decodeString("") + msg.getMessageType() + "\n");
        }
        if (msg.hostName != null) {
            sb.append(decodeString("") + msg.hostName + "\n");
        } else if (msg.getAddress() != null) {
            sb.append(decodeString("") + msg.getAddress() + "\n");
        }
        sb.append(decodeString("") + msg.flags + "\n");
        sb.append(decodeString("") + msg.getHost() + "\n");
        sb.append(decodeString("") + msg.count + "\n");
        sb.append(decodeString("") + msg.delay + "\n");
        sb.append(decodeString("") + msg.limit + "\n");
        if (msg.command == -92) {
            sb.append(decodeString("") + msg.label + "\n");
            sb.append(decodeString("") + msg.length + "\n");
            sb.append(decodeString("") + msg.offset + "\n");
            sb.append(decodeString("") + msg.timeout + "\n");
        }
        if (msg.command == -94) {
            sb.append(decodeString("") + msg.getElapsedTime() + decodeString(""));
        }
        if (msg.pending == 0) {
            sb.append(decodeString(""));
            sb.append(dumpBlock(msg));
            return sb.toString();
        }
        sb.append(decodeString("") + StatusException.messageFor((byte) msg.pending) + "\n");
        sb.append(decodeString("") + msg.index + "\n");
        sb.append(dumpBlock(msg));
        return sb.toString();
    }

    /**
     * Single-line form: the node's short name with the address tail, then the value formatted with
     * that same node.
     */
    public String formatTagged(TaggedValue tagged) {
        if (tagged == null) {
            return null;
        }
        TypedValue entry = tagged.value;
        Address oid = tagged.label;
        GrammarNode curType = findUserEntry(oid);
        return formatPrefixed(oid, curType) + "" + formatWithEntry(entry, oid, curType, false);
    }

    /**
     * Uses findFallbackEntry, the looser match, so slots the exact lookup misses still get a name.
     * Prints the full name on one line and the value's type name with the value on the next.
     */
    public String formatTaggedLines(TaggedValue tagged) {
        if (tagged == null) {
            return null;
        }
        TypedValue entry = tagged.value;
        Address oid = tagged.label;

        StringBuffer sb = new StringBuffer();
        GrammarNode curType = findFallbackEntry(oid);

        sb.append(decodeString("") + formatCodeWith(oid, curType) + "\n");
        sb.append(entry.getTypeName() + decodeString("") + formatWithEntry(entry, oid, curType, false) + "\n");

        return sb.toString();
    }

    /**
     * Formats a value on its own. A node is looked up only for integer values and type 4 values,
     * the two kinds that formatWithEntry renders through a descriptor.
     */
    public String formatValue(TypedValue entry, Address oid) {
        if (entry == null) {
            return null;
        }
        return formatWithEntry(entry, oid, null, true);
    }

    /**
     * Chooses the rendering. An Address becomes a name through formatCode. With no node, or a node
     * whose isFormatted is false, the value is printed generically. A signed integer with a label
     * for its number prints the label and the number. A type 4 value is rendered as a date-time,
     * through toText with hex forced, or with its own toString, depending on the descriptor name.
     */
    private String formatWithEntry(TypedValue entry, Address oid, GrammarNode curType, boolean lookup) {

        if (entry == null) {
            return null;
        }
        if (entry instanceof Address) {
            return formatCode((Address) entry);
        }
        if (curType == null && lookup && (entry instanceof IntValue || entry.type == 4)) {
            curType = findUserEntry(oid);
        }
        if (curType == null) {
            return toText(entry, false);
        }
        if (!curType.isFormatted()) {
            return toText(entry, false);
        }
        TypeDescriptor info = curType.info;
        if (entry instanceof IntValue && info.isSigned()) {
            int number = ((IntValue) entry).value;
            String label = info.nameOfIndex(number);
            if (label != null) {
                return label + "" + number + "";
            }
        }
        if (entry.type == 4) {
            String name = info.getName();
            if (name.equals(decodeString(""))) {
                EncodedDateTime edt;
                try {
                    // The bytes are first decoded as text. If EncodedDateTime rejects that, the
                    // raw bytes are used.
                    edt = new EncodedDateTime(new String(entry.toBytes()));
                } catch (Exception e) {
                    edt = new EncodedDateTime(entry.toBytes());
                }
                return edt.toString();
            }
            if (name.equals(decodeString(""))) {
                return toText(entry, true);
            }
            if (name.equals(decodeString(""))) {
                return entry.toString();
            }
        }
        return toText(entry, false);
    }

    /**
     * Uses the looser match, so a partly known address still gets a name.
     */
    public String formatCode(Address oid) {
        if (oid == null) {
            return null;
        }
        return formatCodeWith(oid, findFallbackEntry(oid));
    }

    /**
     * Prints the node's full name followed by the part of the address text beyond the node's own
     * path text. An unknown address prints as it is.
     */
    public String formatCodeWith(Address oid, GrammarNode curType) {
        if (curType == null) {
            return oid.toString();
        }
        return curType.getFullName() + stripPrefix(oid, curType);
    }

    /**
     * Reads the int as unsigned. Example: -1 masks to 2147483647 and, being negative, gets
     * 2147483648 added, giving 4294967295; 5 stays 5.
     */
    public String unsignedString(int value) {
        long lValue = value & 0x7FFFFFFFL;
        if (value < 0) {
            lValue += 2147483648L;
        }
        return Long.toString(lValue);
    }

    public String formatTail(Address oid) {
        return formatPrefixed(oid, findUserEntry(oid));
    }

    /**
     * Same shape as formatCodeWith, but with the node's short name.
     */
    private String formatPrefixed(Address oid, GrammarNode curType) {
        if (oid == null) {
            return null;
        }
        if (curType == null) {
            return oid.toString();
        }
        return curType.name + stripPrefix(oid, curType);
    }

    /**
     * Returns only the part of the address past the node, or null when no node matches.
     */
    public String formatTailIfKnown(Address oid) {
        GrammarNode curType = findUserEntry(oid);
        if (curType == null) {
            return null;
        }
        return stripPrefix(oid, curType);
    }

    /**
     * Works on text: the node's path string is taken to be a prefix of the address text, and that
     * many characters are cut. Example: a 7-character path string and an 11-character address text
     * leave the last 4 characters. A shorter address gives null.
     */
    public String stripPrefix(Address oid, GrammarNode node) {
        if (node == null) {
            return null;
        }
        String prefix = node.getPathString();
        String name = oid.toString();

        if (name.length() < prefix.length()) {
            return null;
        }
        return name.substring(prefix.length());
    }

    /**
     * Finds the node that best describes an address across all modules. A match covering every
     * arc, or any match with a descriptor, is taken at once. A partial match without a descriptor
     * is only remembered, and the longest one is kept. Example: for a 7-arc address, a 3-id
     * partial match from one module is replaced by a 5-id one from another, unless some module
     * returns a typed or full match first.
     */
    public GrammarNode findUserEntry(Address oid) {
        if (oid == null) {
            return null;
        }
        GrammarNode type = null;
        int matchLen = 0;
        int[] args = (int[]) oid.getArcs();

        for (Enumeration ct = archives.elements(); ct.hasMoreElements();) {
            GrammarNode curType = ((ParseContext) ct.nextElement()).findByIds(args);
            if (curType == null) {
                continue;
            }
            int valLen = curType.getPathIds().length;
            if (valLen < args.length && curType.info == null) {
                // partial match without a type: remember the longest one
                if (valLen > matchLen) {
                    type = curType;
                    matchLen = valLen;
                }
                continue;
            }
            type = curType;
            break;
        }
        return type;
    }

    /**
     * Same selection as findUserEntry, but each module is asked through findByIdsLoose; the
     * address must not be null.
     */
    public GrammarNode findFallbackEntry(Address oid) {
        GrammarNode type = null;
        int matchLen = 0;
        int[] args = (int[]) oid.getArcs();

        for (Enumeration ct = archives.elements(); ct.hasMoreElements();) {
            GrammarNode curType = ((ParseContext) ct.nextElement()).findByIdsLoose(args);
            if (curType == null) {
                continue;
            }
            int valLen = curType.getPathIds().length;
            if (valLen < args.length && curType.info == null) {
                // partial match without a type: remember the longest one
                if (valLen > matchLen) {
                    type = curType;
                    matchLen = valLen;
                }
                continue;
            }
            type = curType;
            break;
        }
        return type;
    }

    /**
     * Finds a record for an address and two codes. When the address equals one particular address
     * and the record's resolved text is one particular value, generic alone decides the match.
     * Otherwise the record's resolved text must equal the address text and must not be that
     * particular value, and the record matches only when generic is 6 and specific equals the
     * record's code. A null address never matches.
     */
    public CacheRecord findRecord(Address oid, int generic, int specific) {
        for (Enumeration ct = archives.elements(); ct.hasMoreElements();) {
            ParseContext archive = (ParseContext) ct.nextElement();
            for (Enumeration en = archive.records.elements(); en.hasMoreElements();) {
                CacheRecord rec = (CacheRecord) en.nextElement();
                if (oid == null) {
                    continue;
                }
                if (oid.toString().equals(new Address(decodeString("")).toString())
                        && rec.getResolved().toString().equals(decodeString(""))
                        && rec.code == generic) {
                    return rec;
                }
                if (!oid.toString().equals(rec.getResolved().toString())) {
                    continue;
                }
                if (rec.getResolved().toString().equals(decodeString(""))) {
                    continue;
                }
                if (generic == 6 && specific == rec.code) {
                    return rec;
                }
            }
        }
        return null;
    }

    /**
     * Text that does not start with a dot gets Defaults.ROOT_OID in front before it is split.
     */
    public Vector splitPath(String name) {
        Vector curPath = new Vector();
        if (name.charAt(0) != '.') {
            name = new String(Defaults.ROOT_OID + name);
        }
        StringTokenizer st = new StringTokenizer(name, "");
        while (st.hasMoreTokens()) {
            curPath.addElement(st.nextToken());
        }
        return curPath;
    }

    /**
     * Returns the first module node with that name whose parents match the names before argOffset.
     * With verbose on, each probe and the result are traced to standard error.
     */
    private GrammarNode findNodeByName(String key, Vector args, int argOffset) {
        if (key == null) {
            return null;
        }
        for (Enumeration ct = archives.elements(); ct.hasMoreElements();) {
            ParseContext cache = (ParseContext) ct.nextElement();
            if (verbose) {
                System.err.println(decodeString("") + cache.name + decodeString("") + key);
            }
            GrammarNode generator = (GrammarNode) cache.nodesByName.get(key);
            if (generator != null && !parentsMismatch(generator, args, argOffset)) {
                if (verbose) {
                    System.err.println(decodeString("") + generator.describe());
                }
                return generator;
            }
        }
        if (verbose) {
            System.err.println(decodeString(""));
        }
        return null;
    }

    /**
     * Returns true when the parents of the node do not match the names preceding argIndex.
     */
    private boolean parentsMismatch(GrammarNode generator, Vector args, int argIndex) {
        GrammarNode parent = generator.parent;
        // Two node names skip the check entirely, and with no args or an argIndex of 0 nothing is
        // compared. Example: tokens a, b with argIndex 2 require a parent named b and a
        // grandparent named a.
        if (args != null && !generator.name.equals(decodeString("")) && !generator.name.equals(decodeString(""))) {
            for (int i = argIndex - 1; i >= 0; i--) {
                if (!parent.name.equals((String) args.elementAt(i))) {
                    return true;
                }
                parent = parent.parent;
            }
        }
        return false;
    }

    /**
     * Plain name lookup with no parent check; the first module in enumeration order that has the
     * name wins.
     */
    public GrammarNode findByName(String name) {
        return findNodeByName(name, null, 0);
    }

    /**
     * Indexes outside 0 to 2 give null.
     */
    public GrammarNode builtinAt(int index) {
        if (index > 2) {
            return null;
        }
        if (index >= 0) {
            return builtinTypes[index];
        }
        return null;
    }

    /**
     * Three fixed names map to slots 1, 0 and 2, in the order they are checked; any other name
     * gives null.
     */
    public GrammarNode builtinByName(String name) {
        if (name.equals(decodeString(""))) {
            return builtinTypes[1];
        } else if (name.equals(decodeString(""))) {
            return builtinTypes[0];
        } else if (name.equals(decodeString(""))) {
            return builtinTypes[2];
        }
        return null;
    }

    /**
     * Looks in one named module only, and only if getArchive accepts that module.
     */
    public GrammarNode getEntryIn(String name, String moduleName) {
        ParseContext cache = getArchive(moduleName);
        if (cache == null) {
            return null;
        }
        return cache.findNode(name);
    }

    /**
     * Maps each symbol to a node by name, after cutting seven characters when it starts with a
     * certain decoded text and then trimming. Unknown names leave null in their position, so the
     * result stays aligned with the input.
     */
    public Vector toEntries(Vector path) {
        Vector list = new Vector();
        for (Enumeration e = path.elements(); e.hasMoreElements();) {
            String symbol = (String) e.nextElement();
            if (symbol.startsWith(decodeString(""))) {
                symbol = symbol.substring(7);
            }
            symbol = symbol.trim();
            list.addElement(findByName(symbol));
        }
        return list;
    }

    /**
     * Splits a line on decoded separators and resolves each part through toEntries; returns null
     * for a null line.
     */
    public Vector splitLine(String line) {
        if (line == null) {
            return null;
        }
        Vector list = new Vector();
        StringTokenizer st = new StringTokenizer(line, decodeString(""));
        while (st.hasMoreTokens()) {
            list.addElement(st.nextToken());
        }
        return toEntries(list);
    }

    /**
     * Built-in descriptors take precedence; otherwise the first module whose descriptor table has
     * the name supplies it.
     */
    public TypeDescriptor findDescriptor(String name) {
        TypeDescriptor rec = (TypeDescriptor) typeTable.get(name);
        if (rec == null) {
            for (Enumeration e = archives.elements(); e.hasMoreElements();) {
                ParseContext cache = (ParseContext) e.nextElement();
                rec = (TypeDescriptor) cache.descriptors.get(name);
                if (rec != null) {
                    return rec;
                }
            }
            return null;
        }
        return rec;
    }

    public int archiveCount() {
        return archives.size();
    }

    /**
     * True only when a module under this archive's name was present and has been removed.
     */
    public boolean unloadArchive(ParseContext archive) {
        return removeArchive(archive.name) != null;
    }

    /**
     * Clears the module's name table before dropping the module, so nodes still held elsewhere can
     * no longer be found by name.
     */
    public ParseContext removeArchive(String key) {
        removeEntries(key);
        return (ParseContext) archives.remove(key);
    }

    /**
     * Removes every module, clearing each module's name table before the module leaves archives.
     */
    public void clearArchives() {
        for (Enumeration e = archiveNames(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            removeEntries(name);
            archives.remove(name);
        }
    }

    private void removeEntries(String key) {
        if (key == null) {
            return;
        }
        ParseContext cache = (ParseContext) archives.get(key);
        if (cache == null) {
            return;
        }
        for (Enumeration e = cache.nodesByName.keys(); e.hasMoreElements();) {
            String tk = (String) e.nextElement();
            cache.nodesByName.remove(tk);
        }
    }

    /**
     * Creates the list on first use and keeps insertion order; duplicates are kept.
     */
    public void addPendingName(String name) {
        if (pendingNames != null) {
            pendingNames.addElement(name);
        } else {
            pendingNames = new Vector();
            pendingNames.addElement(name);
        }
    }

    /**
     * Only values whose class is exactly the looked-up class go to formatBytes; subclasses and
     * other types use toString.
     */
    private String toText(TypedValue value, boolean forceHex) {
        Class typeClass = value.getClass();
        if (cachedClass == null) {
            cachedClass = classForName(decodeString(""));
        }
        if (typeClass == cachedClass) {
            return formatBytes((HexBytes) value, forceHex);
        }
        return value.toString();
    }

    /**
     * Shows bytes as text when every byte is printable ASCII (32 to 126) or an allowed whitespace
     * byte; one other byte switches the whole value to hex. Example: bytes 72, 105, 10 print as
     * text with allowWhitespace set and as hex without it. Values of 128 and above are negative as
     * Java bytes and always force hex.
     */
    private String formatBytes(HexBytes value, boolean forceHex) {
        boolean printable = true;
        byte[] buf = value.toBytes();
        if (forceHex) {
            return value.toHex();
        }
        for (int n = 0; n < buf.length; n++) {
            byte b = buf[n];
            if (b >= 32 && b < 127) {
                continue;
            }
            if ((b == 10 || b == 9 || b == 13) && allowWhitespace) {
                continue;
            }
            printable = false;
            break;
        }
        return printable ? value.toString() : value.toHex();
    }

    /**
     * Returns a new empty Vector, whatever the archive lookup finds.
     */
    public Vector emptyList(GrammarNode builtin) {
        getArchiveFor(builtin);
        return new Vector();
    }

    public Enumeration archiveNames() {
        return archives.keys();
    }

    /*
     * Adds an archive to the list of archives pending under the given name.
     */
    public void addToIndex(String name, ParseContext archive) {
        if (pendingByName == null) {
            pendingByName = new Hashtable(1);
        }
        // An archive added twice appears twice in the list. put stores the list again even when
        // the list was already present.
        Vector path = (Vector) pendingByName.get(name);
        if (path == null) {
            path = new Vector();
        }
        path.addElement(archive);
        pendingByName.put(name, path);
    }

    /*
     * Removes an archive from the list pending under the given name.
     */
    public void removeFromIndex(String name, ParseContext archive) {
        // A name whose list becomes empty is removed entirely, so findEntry and the dependency
        // loops no longer see it.
        Vector keyPath = (Vector) pendingByName.get(name);
        keyPath.removeElement(archive);
        if (keyPath.size() == 0) {
            pendingByName.remove(name);
        }
    }

    /*
     * Fills the table of built-in type descriptors.
     */
    public void initTypeTable() {
        // Two shared range tables: the signed 32-bit range and the unsigned range 0 to 4294967295,
        // each added with the highest value first. Every descriptor that uses a table refers to
        // the same object, so a change made through one descriptor affects them all.
        TypeDescriptor rec = null;
        KeyedLongTable rRanges = new KeyedLongTable(1, false);
        rRanges.sorted = true;
        rRanges.addRange(2147483647L, -2147483648L);
        KeyedLongTable rRanges2 = new KeyedLongTable(1, false);
        rRanges2.addRange(4294967295L, 0L);
        rRanges2.sorted = true;

        int i = 0;
        // The first two type names get the signed range and the next seven get the unsigned one.
        // Tags combine the index with 0x40, giving 0x40 to 0x48.
        for (; i < 2; i++) {
            rec = new TypeDescriptor(i | 0x40, TypeConstants.typeNames[i], rRanges);
            typeTable.put(rec.getName(), rec);
        }
        for (; i < 9; i++) {
            rec = new TypeDescriptor(i | 0x40, TypeConstants.typeNames[i], rRanges2);
            typeTable.put(rec.getName(), rec);
        }
        ((TypeDescriptor) typeTable.get(decodeString(""))).ranges = null;

        // Six symbol descriptors get tags 0x60 to 0x65 and no range. Two more descriptors follow,
        // with tags 1 and 101.
        for (int j = 0; j < 6; j++) {
            rec = new TypeDescriptor(j | 0x60, TypeConstants.typeSymbols[j], null);
            typeTable.put(rec.getName(), rec);
        }
        rec = new TypeDescriptor(1, decodeString(""), null);
        typeTable.put(rec.getName(), rec);
        rec = new TypeDescriptor(101, decodeString(""), null);
        typeTable.put(rec.getName(), rec);
    }

    /**
     * Builds three nodes numbered 0, 1 and 2 with the one-element arcs {0}, {1} and {2}; new
     * int[1] holds 0.
     */
    private void initBuiltins() {
        GrammarNode node = new GrammarNode();
        node.number = 0;
        node.name = decodeString("");
        node.arcs = new int[1];
        node.label = decodeString("");

        builtinTypes[0] = node;

        GrammarNode n = new GrammarNode();
        n.number = 1;
        n.name = decodeString("");
        n.arcs = new int[]{1};
        n.label = decodeString("");

        builtinTypes[1] = n;
        GrammarNode m = new GrammarNode();
        m.number = 2;
        m.name = decodeString("");
        m.arcs = new int[]{2};
        m.label = decodeString("");

        builtinTypes[2] = m;
    }

    /**
     * Compares by name only, so any node named like a built-in counts as one, whichever module it
     * came from.
     */
    public boolean isBuiltin(GrammarNode node) {
        return node.name.equals(builtinTypes[0].name)
                || node.name.equals(builtinTypes[1].name)
                || node.name.equals(builtinTypes[2].name);
    }

    /**
     * A module with the same name replaces the earlier one.
     */
    public void putArchive(ParseContext archive) {
        archives.put(archive.name, archive);
    }

    /**
     * A missing class becomes NoClassDefFoundError, an Error that the loaders' catch blocks for
     * Exception do not absorb.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // XORs each character with a key that cycles every five positions.
    private static String decodeString(String encoded) {
        // XOR is its own inverse, so this one routine converts text in both directions. The key
        // for position 5 is again the key for position 0.
        char[] chars = encoded.toCharArray();
        int len = chars.length;
        int i = 0;
        while (i < len) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 8;
                    break;
                case 1:
                    key = 76;
                    break;
                case 2:
                    key = 33;
                    break;
                case 3:
                    key = 31;
                    break;
                default:
                    key = 51;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }

}
