/*
 * Loads a named lexicon of tree nodes, groups, field entries and named tallies, either from a
 * line-structured binary stream with an optional companion stream (readAll) or from tables parsed
 * by BinaryReader (initPredefined). Loaded nodes are indexed by label, and those the
 * ResourceLoader context does not treat as predefined become top entries. Lookups by label path or
 * numeric index path walk those trees. Each Paragraph group stands for a referenced lexicon and is
 * registered as pending with the context. formatSegment later resolves it against that source
 * lexicon, grafting subtrees and specs. Once no groups remain, the lexicon is handed to
 * context.putEntry.
 */
package com.ixravik.p.lexicon;

import com.ixravik.message.Address;
import com.ixravik.codec.CacheEntry;
import com.ixravik.codec.CacheException;
import com.ixravik.codec.IndexEntry;
import com.ixravik.codec.NamedTally;
import com.ixravik.codec.ResourceLoader;
import com.ixravik.diagnostics.BinaryReader;
import com.ixravik.diagnostics.ConfigNode;
import com.ixravik.diagnostics.GroupRecord;
import com.ixravik.diagnostics.ParseException2;
import com.ixravik.diagnostics.Persistable;
import com.ixravik.diagnostics.Reference;
import com.ixravik.diagnostics.TableEntry;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UTFDataFormatException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Serializable state is held in public tables that the context and other lexicons read and change
 * directly, for example fieldTable and groupsByName in formatSegment and registerTag.
 */
public class Lexicon implements Persistable, Serializable {
    public String name;
    public String title;
    public String log;
    public String version;

    public String suffix;
    public ResourceLoader context;

    /**
     * Root nodes that the context does not report as predefined; getEntries may remove elements
     * from this vector while folding it into one root, and relink swaps placeholders in it for
     * grafted subtrees.
     */
    public Vector topEntries;

    /**
     * Filled lazily by isRemote from getEntries, or set directly by linkAfter; stays null when the
     * top entries have no single root.
     */
    public TreeNode defaultEntry;
    public TreeNode firstEntry;
    public TreeNode lastEntry;

    /**
     * Starts at 1 and is increased by each readLine call, so after a read failure the debug output
     * reports how many separator records were consumed.
     */
    private int lineNumber;
    public boolean loaded;

    public Vector entries;
    /**
     * Label to TreeNode index; while loading, the first node seen for a label is kept, but relink
     * and register overwrite existing labels.
     */
    public Hashtable entriesByName;

    public Hashtable groups;
    public Hashtable fieldsByName;
    public Hashtable symbols;
    /**
     * One Paragraph per referenced lexicon name, created by readFirstToken and removed by log;
     * hasNoGroups treats an empty table as fully resolved.
     */
    public Hashtable groupsByName;

    public String path;

    /**
     * Both streams are set only for the duration of the stream constructor and are nulled once
     * reading ends, whether it succeeded or failed.
     */
    public DataInputStream input;
    public DataInputStream auxInput;

    /**
     * Entries keyed by name, filled by readComponents or initPredefined; formatSegment may also
     * store a source record here when no shapes wait for it.
     */
    public Hashtable groupTable;
    /**
     * Placeholder nodes keyed by label; formatSegment only grafts segment labels found here, and
     * relink removes each placeholder once its subtree replaces it.
     */
    public Hashtable fieldTable;
    /**
     * For each word name, a Vector of TreeNode or CacheEntry objects that receive the matching
     * record's spec in formatSegment.
     */
    public Hashtable shapeTable;

    /**
     * Paragraphs in the order readFirstToken created them.
     */
    public Vector groupList;
    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;

    public String toString() {
        return name;
    }

    /**
     * Returns the cached defaultEntry, computing it through getEntries on first use. Any exception
     * is printed and null is returned without caching, so a later call tries again.
     */
    public TreeNode isRemote() {
        try {
            if (defaultEntry == null)
                defaultEntry = getEntries();
            TreeNode entry = defaultEntry;
            if (entry == null) {
                if (ResourceLoader.debug)
                    System.err.println(getTagByName(""));
                return entry;
            }
            if (ResourceLoader.debug)
                System.err.println(getTagByName("") + entry.label +
                        "\n" + entry.describe());
            return entry;
        } catch (Exception ex) {
            if (ResourceLoader.debug)
                System.err.println(getTagByName(
                        ""));
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Shallow copy, so callers can iterate while getEntries or relink changes topEntries.
     */
    private Vector initKeywords() {
        return (Vector) topEntries.clone();
    }

    /**
     * Gives a one-element vector holding the default root, or a copy of every top entry when no
     * single root exists.
     */
    public Vector resolveAll() {
        TreeNode spec = isRemote();

        Vector flatList = new Vector(1);
        if (spec == null) {
            flatList = initKeywords();
            return flatList;
        }
        flatList.addElement(spec);
        return flatList;
    }

    /**
     * Folds topEntries left to right into one root. A successor that compares below the root
     * leaves the root unchanged, and one that compares above it becomes the new root. In both
     * cases the successor is dropped from topEntries when the root's group equals this lexicon's
     * name. A different node makes the root its common ancestor with the successor, unless the
     * context reports the current root as predefined, which ends the fold at once.
     */
    public TreeNode getEntries() {
        TreeNode root;
        int i = topEntries.size();
        Vector keywords = topEntries;

        // An empty vector yields null, which isRemote reports and resolveAll turns into the full
        // list of top entries.
        if (i == 0) return null;

        root = (TreeNode) keywords.elementAt(0);		//set initial root

        if (i != 1)
            for (int n = 1; n < keywords.size(); n++) {
                TreeNode succ;
                if (root == null)
                    return null;
                succ = (TreeNode) keywords.elementAt(n);

                boolean redefined = root.getGroup().equals(name);

                if (root.comparesBelow(succ)) {
                    if (redefined) {
                        // Decrementing n after removal keeps the element that slid into position n
                        // from being skipped.
                        keywords.removeElementAt(n);
                        n--;
                    }
                } else if (root.comparesAbove(succ)) {
                    if (redefined) {
                        keywords.removeElementAt(n);
                        n--;
                    }
                    root = succ;
                } else if (root != succ) {

                    // A predefined root is returned as it stands, without examining the remaining
                    // entries.
                    if (findEntryFor(root))
                        return root;

                    // findCommonAncestor may give null, and the next iteration then returns null.
                    root = root.findCommonAncestor(succ);           //root = common ancestor
                }
            }
        return root;
    }

    public boolean findEntryFor(TreeNode n) {
        return context.isPredefined(n);
    }

    public Enumeration size() {
        return fieldsByName.elements();
    }

    public IndexEntry setTitle(String s) {
        return (IndexEntry) fieldsByName.get(s);
    }

    public Enumeration clearEntries() {
        return symbols.elements();
    }

    public TreeNode parsePath(String s) {
        return (TreeNode) symbols.get(s);
    }

    public Enumeration getEntryNames() {
        return entriesByName.elements();
    }

    /**
     * Turns forward slashes in path into the platform separator; a null path throws
     * NullPointerException.
     */
    public String initDefinitions() {
        return path.replace('/', File.separatorChar);
    }

    /**
     * Creates the same empty tables as the public constructors, with no streams or context
     * attached.
     */
    private Lexicon() {
        entries = new Vector();
        loaded = false;
        entriesByName = new Hashtable(50);
        fieldsByName = new Hashtable(1);
        symbols = new Hashtable(1);
        title = "";
        log = "";
        groupList = new Vector();

        groupsByName = new Hashtable(1);
        lineNumber = 1;
        groups = new Hashtable(1);
        topEntries = new Vector();

        fieldTable = new Hashtable(1);
        shapeTable = new Hashtable(1);
        groupTable = new Hashtable(2);
    }

    /**
     * Reads the whole lexicon through readAll, then closes the main stream and, when the context
     * loads companions, the auxiliary one. On a CacheException it clears context.pendingByName,
     * closes the streams and rethrows with the same message. It then registers itself if no groups
     * are pending. Finally, each lexicon named in suffix that is neither archived nor known to the
     * context is loaded.
     */
    public Lexicon(String s, DataInputStream stream, DataInputStream aux,
                   ResourceLoader init) throws IOException, CacheException {

        entries = new Vector();
        loaded = false;
        entriesByName = new Hashtable(50);
        fieldsByName = new Hashtable(1);
        symbols = new Hashtable(1);
        title = "";
        log = "";
        groupList = new Vector();
        groupsByName = new Hashtable(1);
        lineNumber = 1;
        groups = new Hashtable(1);
        topEntries = new Vector();
        fieldTable = new Hashtable(1);
        shapeTable = new Hashtable(1);
        groupTable = new Hashtable(2);

        input = stream;
        auxInput = aux;
        context = init;
        name = s;

        try {
            readAll();
        } catch (CacheException ex) {
            // Clearing pendingByName discards the pending references this partial lexicon may have
            // added through readFirstToken.
            context.pendingByName = null;
            stream.close();
            if (context.loadCompanion)
                aux.close();
            input = null;
            auxInput = null;
            throw new CacheException(ex.getMessage());
        }
        stream.close();
        if (context.loadCompanion) aux.close();

        input = null;
        auxInput = null;

        // A lexicon that still has groups is not registered here; formatSegment registers it once
        // every group is resolved.
        if (hasNoGroups())
            context.putEntry(this);

        if (suffix == null) return;

        String trimmed = suffix.trim();
        if (trimmed.equals("")) return;  // there are referenced lexicons

        // Splits the full suffix into names, using the characters returned by getTagByName as
        // delimiters.
        StringTokenizer st =
                new StringTokenizer(suffix, getTagByName(""));
        while (st.hasMoreTokens()) {
            String ss = st.nextToken();
            // Names already archived or found by the context are skipped, so each referenced
            // lexicon is loaded once.
            if (context.archives.get(ss) != null) continue;

            if (context.findEntry(ss) != null) continue;

            // Three load routes: without an applet, compressed data is read from files through
            // readStream, and other data goes through loadPath. With an applet, context.load
            // fetches the resource relative to baseDir.
            if (context.applet == null) {

                if (context.compressed) {

                    FileInputStream inStream;
                    FileInputStream auxStream = null;
                    String resource = "" +
                            File.separator + getTagByName(
                            "") + File.separator;

                    inStream = new FileInputStream(resource + ss +
                            getTagByName(""));

                    if (context.loadCompanion)
                        auxStream = new FileInputStream(resource + ss +
                                getTagByName(""));

                    // readStream may give null. A returned lexicon is registered only when it has
                    // no pending groups, and it records context.currentFile as its path.
                    Lexicon entryLexicon = context.readStream(inStream, auxStream, "");

                    if (entryLexicon != null) {
                        if (entryLexicon.hasNoGroups())
                            context.putEntry(entryLexicon);
                        entryLexicon.path = context.currentFile;
                    }

                    if (inStream != null) inStream.close();
                    if (auxStream != null) auxStream.close();
                    continue;
                }
                context.loadPath(context.baseDir + ss +
                        getTagByName(""));
                continue;
            }

            context.load(context.applet, context.baseDir + ss +
                    getTagByName(""));
        }
    }

    /**
     * Parses the stream into BinaryReader's static tables, collecting names in init.pendingNames,
     * builds this lexicon with initPredefined and resets the reader. While BinaryReader reports
     * more data, further lexicons are built recursively from the same stream. Each one registers
     * itself and takes init.currentFile as its path. Every nested constructor closes the stream
     * after its own loop, and the listener is notified only when at least one further lexicon was
     * built.
     */
    public Lexicon(InputStream stream, ResourceLoader init)
            throws IOException, CacheException {

        entries = new Vector();
        loaded = false;
        entriesByName = new Hashtable(50);
        fieldsByName = new Hashtable(1);
        symbols = new Hashtable(1);
        title = "";
        log = "";
        groupList = new Vector();
        groupsByName = new Hashtable(1);
        lineNumber = 1;
        groups = new Hashtable(1);
        topEntries = new Vector();
        fieldTable = new Hashtable(1);
        shapeTable = new Hashtable(1);
        groupTable = new Hashtable(2);

        context = init;

        try {
            BinaryReader.parse(stream, init.pendingNames);
        } catch (ParseException2 e) {
            stream.close();
            init.pendingByName = null;
            throw new CacheException(getTagByName(
                    "") + init.currentFile + " " + e.getMessage());
        }

        try {
            initPredefined();
        } catch (CacheException ex) {

            init.pendingByName = null;
            // The reset also runs on failure, so the shared static BinaryReader tables are cleared
            // before the exception leaves.
            BinaryReader.reset();

            stream.close();
            throw new CacheException(ex.getMessage());
        }

        BinaryReader.reset();

        if (hasNoGroups())
            init.putEntry(this);

        boolean loadedAny = false;
        while (BinaryReader.hasMore()) {

            // The nested constructor registers itself; the reference is kept only to set its path.
            Lexicon l = new Lexicon(stream, init);
            l.path = init.currentFile;
            loadedAny = true;
        }
        stream.close();
        if (loadedAny) init.listener.notifyLoaded();
    }

    /**
     * Copies BinaryReader's tables into this lexicon. Segment and word groups go into Paragraphs,
     * which readFirstToken registers as pending. References become CacheEntries in groupTable,
     * headers become IndexEntries in fieldsByName, and tables become NamedTallies in groups.
     * Config nodes become TreeNodes. Because treeTable is keyed by node name, a name that is both
     * one of the three roots and a segment node is built only once.
     */
    public void initPredefined() throws CacheException, IOException {

        Hashtable groupSegments = null;
        Hashtable groupWords = null;
        Hashtable groupFields = null;
        Hashtable fieldSpecs = null;
        Hashtable groupProps = null;
        Hashtable propSpecs = null;

        groupSegments = BinaryReader.getSegmentGroups();
        groupWords = BinaryReader.getWordGroups();

        groupFields = BinaryReader.getNodes();

        fieldSpecs = BinaryReader.getReferences();
        groupProps = BinaryReader.getHeaders();
        propSpecs = BinaryReader.getTables();

        name = BinaryReader.name;
        title = BinaryReader.title;
        version = BinaryReader.getVersion();

        Object[] elements;
        Hashtable treeTable = new Hashtable(10);

        // Three root names are looked up in the node table; a name with no node is left out of
        // treeTable.
        elements = new Object[3];
        elements[0] = getTagByName("");
        elements[1] = getTagByName("");
        elements[2] = getTagByName("");

        ConfigNode[] tnodes = new ConfigNode[elements.length];

        for (int n = 0; n < elements.length; n++) {
            tnodes[n] = ((ConfigNode) groupFields.get(elements[n]));
            if (tnodes[n] != null)
                treeTable.put(elements[n], tnodes[n]);
        }

        for (Enumeration keys =
                     groupSegments.keys(); keys.hasMoreElements();) {

            String s = (String) keys.nextElement();

            Paragraph group = readFirstToken(s);

            Enumeration segmentNodes =
                    ((Vector) groupSegments.get(s)).elements();

            while (segmentNodes.hasMoreElements()) {

                ConfigNode anode = (ConfigNode) segmentNodes.nextElement();
                // Each segment node becomes a Segment whose items are the names of its child
                // nodes.
                Segment segment = new Segment(this, anode.getName());

                treeTable.put(anode.getName(), anode);
                Enumeration items = anode.children.elements();
                while (items.hasMoreElements()) {
                    ConfigNode bnode = (ConfigNode) items.nextElement();
                    segment.addItem(bnode.getName());
                }

                group.addSegment(segment);
            }
        }

        for (Enumeration keys =
                     groupWords.keys(); keys.hasMoreElements();) {

            String s = (String) keys.nextElement();

            Paragraph group = readFirstToken(s);

            Vector vector = (Vector) groupWords.get(s);

            for (Enumeration e = vector.elements();
                 e.hasMoreElements();) {

                Reference ref = (Reference) e.nextElement();
                // Null references in a word list are skipped.
                if (ref != null)
                    group.addWord(ref.name);
            }
        }

        for (Enumeration keys =
                     fieldSpecs.keys(); keys.hasMoreElements();) {
            Reference r = (Reference) fieldSpecs.get(
                    (String) keys.nextElement());
            CacheEntry g = new CacheEntry();
            g.initFrom(r, this);
            groupTable.put(g.getName(), g);
        }

        for (Enumeration keys = groupProps.keys();
             keys.hasMoreElements();) {
            GroupRecord gr =
                    (GroupRecord) groupProps.get((String) keys.nextElement());
            IndexEntry item = new IndexEntry();
            item.setFromHeader(gr, this);
            fieldsByName.put(item.title, item);
        }

        for (Enumeration keys = propSpecs.keys();
             keys.hasMoreElements();) {

            TableEntry ts = (TableEntry) propSpecs.get(
                    (String) keys.nextElement());

            NamedTally list = new NamedTally(ts.name);
            // The values alternate a name and an Integer, so i advances twice per pass. For
            // example, [a, 1, b, 2] gives a with 1 and b with 2. An odd count makes elementAt
            // throw ArrayIndexOutOfBoundsException.
            for (int i = 0; i < ts.values.size(); i++) {
                String s = (String) ts.values.elementAt(i);
                list.add(s, (Integer) ts.values.elementAt(++i));
            }
            groups.put(list.name, list);
        }

        // Hashtable enumeration order is unspecified, so the order of topEntries follows hash
        // order. Only the first node built for a label enters entriesByName.
        for (Enumeration keys = treeTable.keys(); keys.hasMoreElements();) {
            ConfigNode cn = (ConfigNode) treeTable.get(keys.nextElement());
            TreeNode tn = new TreeNode().fromConfig(cn, null, this);
            String s = tn.label;
            if (entriesByName.get(s) == null)
                entriesByName.put(s, tn);
            if (!context.isPredefined(tn))
                topEntries.addElement(tn);
        }
    }


    /**
     * Tokenizes the name, resolves it with findTag, and lets the context format an Address of the
     * full name against the found node; null when nothing resolves.
     */
    public String baseNameOf(String name) {

        Vector keywords = new Vector();

        for (StringTokenizer st = new StringTokenizer(
                name, getTagByName("")); st.hasMoreTokens();)
            keywords.addElement(st.nextToken());

        TreeNode tnode = findTag(keywords);

        return (tnode == null) ? null : context.formatAddressWith(
                new Address(name), tnode);
    }

    /**
     * Resolves the tokens, then concatenates the string form of each ancestry node with every
     * token past the ancestry's length, with nothing in between. With a two-node ancestry and
     * three tokens, only the third token is appended after the two nodes.
     */
    public String loadFile(String entry) {

        Vector keywords = new Vector();

        for (StringTokenizer st = new StringTokenizer(
                entry, getTagByName("")); st.hasMoreTokens();)
            keywords.addElement(st.nextToken());

        TreeNode tnode = findTag(keywords);

        if (tnode == null) return null;

        Vector family = tnode.ancestry();

        StringBuffer sb = new StringBuffer();

        for (Enumeration e = family.elements();
                e.hasMoreElements(); ) {
            sb.append("" + e.nextElement());
        }
        int index = family.size();
        for (int n = index; n < keywords.size(); n++) {
            sb = sb.append("" + keywords.elementAt(n));
        }
        return sb.toString();
    }

    /**
     * Plain lookup in entriesByName; nothing is removed.
     */
    public TreeNode removeFiles(String s) {
        return (TreeNode) entriesByName.get(s);
    }

    /**
     * Null input gives null; otherwise the tokens go to findTag.
     */
    public TreeNode findEntry(String s) {
        if (s == null) return null;

        Vector keywords = new Vector();

        for (StringTokenizer st = new StringTokenizer(
                s, getTagByName("")); st.hasMoreTokens();)
            keywords.addElement(st.nextToken());

        return findTag(keywords);
    }

    /**
     * The record is the spec of the node found for the address, or null when no node matches.
     */
    public Record getDefinition(Address addr) {
        TreeNode tn = formatAddress(addr);
        return (tn == null) ? null : tn.spec;
    }

    /**
     * The address's native value must be an int array, or the cast throws ClassCastException.
     */
    public TreeNode formatAddress(Address addr) {
        if (addr == null) return null;
        return findByIndices((int[]) addr.getNative());
    }

    /**
     * Scans the tokens from last to first. Digit-led tokens are collected as numbers in reverse
     * order. The first label met must be in entriesByName, and the tokens before it must match its
     * ancestry through checkChain. A node with a spec is returned as is, ignoring collected
     * numbers; otherwise descend follows the numbers from it. For ["root","3","5"], numbers become
     * [5,3] and descend walks codes 3 then 5. All-numeric input goes to the context.
     */
    public TreeNode findTag(Vector v) {
        if (v == null) return null;
        if (v.isEmpty()) return null;

        Vector numbers = new Vector();

        for (int n = v.size() - 1; n >= 0; n--) {

            String s = (String) v.elementAt(n);
            if (ResourceLoader.debug)
                System.err.println(getTagByName("") + s);

            // StringTokenizer never returns empty tokens, so charAt(0) always has a character.
            if (Character.isDigit(s.charAt(0))) {
                Integer number;
                try {
                    // A digit-led token that is not a whole integer, such as 3a, is traced and
                    // makes the lookup fail.
                    number = new Integer(s);
                } catch (NumberFormatException ex) {
                    parseCommand(getTagByName("") + ex);
                    return null;
                }
                numbers.addElement(number);
                continue;
            }

            if (ResourceLoader.debug)
                System.err.println(getTagByName("") +
                        s);
            TreeNode numb = (TreeNode) entriesByName.get(s);

            if (numb == null) {
                if (ResourceLoader.debug)
                    System.err.println(getTagByName(""));
                context.logMessage(getTagByName("") +
                        s + getTagByName("") + name);
                return null;
            }

            if (numb.hasSpec()) {
                if (ResourceLoader.debug)
                    System.err.println(getTagByName(""));
                if (checkChain(v, n - 1, numb))
                    return numb;

                context.logMessage(getTagByName("") +
                        numb);
                return null;
            }
            if (ResourceLoader.debug)
                System.err.println(getTagByName(""));
            if (!checkChain(v, n - 1, numb)) {
                if (ResourceLoader.debug)
                    System.err.println(getTagByName(""));
                context.logMessage(getTagByName("") +
                        numb);
                return null;
            }
            return descend(numb, numbers);
        }

        // Reverses the collected numbers back to input order; ["1","2"] was gathered as [2,1] and
        // becomes indices [1,2].
        int[] indices = new int[numbers.size()];

        for (int i = 0, n = numbers.size() - 1; n >= 0; n--, i++) {
            indices[i] = ((Integer) numbers.elementAt(n)).intValue();
        }

        return context.findTagFor(new Address(indices));
    }


    /**
     * The numbers were stored in reverse, so stepping j down from the last index visits them in
     * input order. The walk returns null when a code has no child, and stops early at the first
     * node with a spec even if numbers remain.
     */
    private TreeNode descend(TreeNode root, Vector v) {
        int size = v.size();

        if (ResourceLoader.debug) {
            System.err.println(getTagByName("") + size);
        }

        TreeNode n = root;
        for (int j = size - 1; j >= 0; j--) {
            int code = ((Integer) v.elementAt(j)).intValue();
            if (ResourceLoader.debug)
                System.err.println(getTagByName("") + n.
                        label + n.describe());
            n = n.childByCode(code);
            if (n == null) {
                if (ResourceLoader.debug)
                    System.err.println(getTagByName(
                            ""));
                return null;
            }
            if (n.hasSpec())
                return n;
        }

        return n;
    }

    /**
     * Checks keywords isRoot down to 0 against n's ancestors, matching labels for words and codes
     * for digit-led tokens. After token 0 matches, the chain must end there, so the tokens must
     * name the whole path up to a root. For ["a","b","c"] with n as c and isRoot 1, b must be c's
     * parent and a must be a parentless grandparent.
     */
    private boolean checkChain(Vector keywords, int isRoot, TreeNode n) {
        int stack = keywords.size() - 1;

        if (stack < isRoot)
            return true;

        TreeNode parent = n.parent;
        // The missing-parent test comes before the isRoot == -1 test, so a parentless node fails
        // even when no tokens precede it.
        if (parent == null)
            return false;
        if (isRoot == -1)
            return true;

        for (int i = isRoot; i >= 0; i--) {

            String s = (String) keywords.elementAt(i);
            boolean isLet = Character.isDigit(s.charAt(0));

            if (!isLet) {
                if (!parent.label.equals(s))
                    return false;
            } else {
                int code;
                try {
                    code = Integer.parseInt(s);
                } catch (NumberFormatException e) {
                    context.logMessage(getTagByName("") + s +
                            " " + e);
                    return false;
                }
                if (code != parent.code)
                    return false;
            }

            parent = parent.parent;
            if (i == 0)
                return parent == null;
            if (parent == null)
                return false;
        }

        return false;
    }


    /**
     * Tries the default root, or else every top entry, whose path is a prefix of action. From
     * there it follows the remaining indices through child codes and stops at the first node with
     * a spec. A node is returned only if its path is at least as long as action or it has a spec.
     * With root path [1] and action [1,4,2], it looks for child code 4 and then that child's code
     * 2.
     */
    public TreeNode findByIndices(int[] action) {
        if (action == null) return null;

        TreeNode current = isRemote();

        Vector vec = new Vector();
        if (current != null) vec.addElement(current);
        else vec = initKeywords();

        for (int n = 0; n < vec.size(); n++) {
            TreeNode tn = (TreeNode) vec.elementAt(n);
            int[] index = tn.getPath();
            if (action.length >= index.length) {
                int i = 0;
                while (i < index.length && action[i] == index[i])
                    i++;

                if (i >= index.length) {
                    TreeNode t = tn;
                    for (; i < action.length; i++) {
                        // Once no child matched, t stays null and the remaining indices are passed
                        // over.
                        if (t == null) continue;
                        if (t.spec != null) return t;

                        // Each non-matching child resets t to null, and a later match sets it
                        // again, so t ends null only when no child has the code.
                        for (Enumeration e = t.children.elements();
                             e.hasMoreElements();) {

                            TreeNode index2 = (TreeNode) e.nextElement();
                            if (action[i] == index2.code) {
                                t = index2;
                                break;
                            }
                            t = null;
                        }
                    }

                    if (t != null && (t.getPath().length >= action.length ||
                            t.spec != null))
                        return t;
                }
            }
        }

        return null;
    }

    /**
     * Like findByIndices but tolerant of missing steps. When a code matches none of a node's
     * children, that node is returned, and a node with a spec ends the walk. sequence must not be
     * null, since its length is read first.
     */
    public TreeNode findByIndicesLoose(int[] sequence) {
        TreeNode current = isRemote();

        Vector vec = new Vector();
        if (current != null) vec.addElement(current);
        else vec = initKeywords();

        for (int n = 0; n < vec.size(); n++) {
            TreeNode root = (TreeNode) vec.elementAt(n);
            int[] base = root.getPath();
            if (sequence.length >= base.length) {
                int i = 0;
                while (i < base.length && sequence[i] == base[i])
                    i++;
                if (i >= base.length) {
                    TreeNode last;
                    while (i < sequence.length) {
                        last = root;

                        if (root.spec != null)
                            return root;

                        for (Enumeration e = root.children.elements();
                             e.hasMoreElements();) {
                            TreeNode term = (TreeNode) e.nextElement();
                            if (sequence[i] == term.code) {
                                root = term;
                                break;
                            }
                            if (!e.hasMoreElements()) {
                                return last;
                            }
                        }
                        i++;
                    }
                    return root;
                }
            }
        }

        return null;
    }

    /**
     * Turns a name into an Address. A leading label with a node is used when the node has a spec
     * or is the only token. Its keywords then become the node's splitName followed by the
     * remaining tokens. Otherwise the context splits the string and findTag resolves it, and as a
     * last resort the context parses the address. nstr must yield at least one token, since
     * firstElement throws on an empty vector.
     */
    public Address getValidEntry(String nstr) {

        if (nstr == null) return null;

        TreeNode n = null;
        TreeNode m;
        Vector keywords = new Vector();
        String rword;

        for (StringTokenizer st = new StringTokenizer(
                nstr, ""); st.hasMoreTokens();)
            keywords.addElement(st.nextToken());

        if (!(Character.isDigit(
                ((String) keywords.firstElement()).charAt(0)))) {

            rword = (String) keywords.firstElement();

            n = (TreeNode) entriesByName.get(rword);

            if (n != null) {

                // A label without a spec followed by more tokens is not used directly; the string
                // goes through the context split instead.
                if (n.spec == null && keywords.size() > 1) {
                    n = null;
                } else {

                    Vector V = n.splitName();

                    for (int i = 1; i < keywords.size();
                         i++) {
                        V.addElement(
                                (String) keywords.elementAt(i));
                    }

                    keywords = V;
                }
            }
        }

        m = n;

        if (m == null) {
            keywords = context.splitPath(nstr);
            m = findTag(keywords);
        }

        if (m == null)
            return context.parseAddress(nstr);

        // The address is the node's path followed by the tokens past the path length read as
        // integers. With path [1,2] and four keywords ending in "7" and "9", the result is
        // [1,2,7,9]. keywords must be at least as long as the path for arraycopy to fit.
        int[] b = m.getPath();
        int[] result = new int[keywords.size()];

        System.arraycopy(b, 0, result, 0, b.length);

        for (int start = b.length; start < result.length; start++) {
            try {
                result[start] = (Integer.valueOf(
                        (String) keywords.elementAt(start))).
                        intValue();
            } catch (NumberFormatException ex) {
                if (ResourceLoader.debug)
                    System.err.println(getTagByName("") +
                            nstr);
                return null;
            }
        }

        return new Address(result);
    }

    /**
     * Indexes LEVEL_NAMES directly, so an out-of-range reason throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String setLogLevel(int reason) {
        return Persistable.LEVEL_NAMES[reason];
    }

    /**
     * Maps codes 0 through 6 to fixed values, with 0 and 6 both giving 0, and returns -1 for any
     * other code.
     */
    public static int unsignedToString(int type) {
        switch (type) {
            case 0:
                return 0;
            case 1:
                return 0xAAAA;
            case 2:
                return 0xAAAA + 16;
            case 3:
                return 0xAAAB;
            case 4:
                return 0xAAAB + 17;
            case 5:
                return 1;
            case 6:
                return 0;
        }
        return -1;
    }

    /**
     * The high nibble picks the table and the low nibble the index; 0x43 gives GROUP_TYPES[3], and
     * any other high nibble gives null.
     */
    public static String getPredefined(int aType) {
        if ((aType & 0xF0) == 0x40)
            return Persistable.GROUP_TYPES[aType & 0x0F];
        if ((aType & 0xF0) == 0x60)
            return Persistable.LIST_TYPES[aType & 0x0F];
        if ((aType & 0xF0) == 0x20)
            return Persistable.BASIC_TYPES[aType & 0x0F];

        if (ResourceLoader.debug)
            System.err.println(getTagByName(""));

        return null;
    }

    /**
     * Valid codes are 0 to 4; others give null after a debug message.
     */
    public static String getTypeName(int type) {
        if (type < 5 && type >= 0)
            return Persistable.TYPE_NAMES[type];
        if (ResourceLoader.debug)
            System.err.println(getTagByName(""));
        return null;
    }

    /**
     * Get-or-create for the Paragraph of a referenced lexicon. A new one is registered as pending
     * with the context, its title and a space are appended to the log field, and it joins
     * groupList. A repeated title returns the same Paragraph, so segments and words from several
     * tables collect on one group.
     */
    private Paragraph readFirstToken(String title) {
        ResourceLoader.trace(getTagByName("") + title, 0);

        Paragraph group = null;

        if ((group =
                (Paragraph) groupsByName.get(title)) == null) {

            group = new Paragraph(this);
            group.suffix = title;
            groupsByName.put(title, group);
            context.addPendingEntry(title, this);
            log += title +
                    " ";
            groupList.addElement(group);
        }
        return group;
    }

    /**
     * Drops the group and its pending registration once all of its words are resolved.
     */
    private void log(String title) {
        groupsByName.remove(title);
        context.removePendingEntry(title, this);
    }

    private Paragraph parseAddress(String name) {
        return (Paragraph) groupsByName.get(name);
    }

    /**
     * Resolves the group named after source. Each segment label is fetched from source, and a
     * missing node throws after pendingByName is cleared. Only labels with a fieldTable
     * placeholder are grafted, as the node itself when source is this lexicon and as a copy
     * otherwise. Each word then takes source's record, and waiting shapes get its spec. When no
     * groups remain, kind-0 cache entries are followed to their targets and the lexicon is
     * registered. This lexicon must hold a group named after source, or group.segments throws
     * NullPointerException.
     */
    public void formatSegment(Lexicon source) throws CacheException {
        Paragraph group = parseAddress(source.name);
        boolean thisItem = false;
        if (source == this) {
            context.logMessage(getTagByName(""));
            thisItem = true;
        }

        Vector txList = group.segments;
        int count = txList.size();

        for (int n = 0; n < count; n++) {

            Segment text = (Segment) txList.elementAt(n);
            String tagName = text.label;

            TreeNode tn = source.removeFiles(tagName);

            if (tn == null) {
                context.pendingByName = null;
                throw new CacheException(getTagByName(
                        "") + source.name +
                        getTagByName("") + tagName);
            }

            TreeNode placeholder = (TreeNode) fieldTable.get(tagName);

            if (placeholder == null) {
                if (ResourceLoader.debug)
                    System.err.println(getTagByName(
                            "") + tagName);
                continue;
            }

            // Copies keep the source lexicon's tree unchanged when grafting into another lexicon.
            TreeNode tj = thisItem ? tn : tn.copy();

            // For such a node, registerTag finds its root and the group that owns it. The loop
            // below then follows matching nodes in owning lexicons until one has a path without
            // the prefix, whose parent and code are adopted.
            if (tj.pathString().startsWith(getTagByName(""))) {
                Lexicon lx =
                        (Lexicon) context.archives.get(tn.group);

                if (lx == null) {
                    lx = context.findEntry(tn.group);
                }

                new TreeNode();
                TreeNode top = registerTag(tj);
                String papaName = top.group;
                lx = (Lexicon) context.archives.get(papaName);
                if (lx == null) {
                    lx = context.findEntry(papaName);
                }

                TreeNode papa = lx.removeFiles(top.label);
                // cachedPath is rebuilt from the node's current code chain before its path string
                // is taken.
                papa.cachedPath = isPredefined(papa);
                String pathName = papa.pathString();
                String parentLabel = papa.parent.label;
                String owner = papa.group;

                // follow the chain of nodes whose path is still borrowed from another lexicon
                while (pathName.startsWith(getTagByName(""))) {
                    Lexicon ownerLexicon = (Lexicon) context.archives.get(owner);
                    if (ownerLexicon == null) {
                        ownerLexicon = context.findEntry(owner);
                    }
                    TreeNode k = (TreeNode) ownerLexicon.fieldTable.get(parentLabel);

                    new TreeNode();
                    TreeNode m = registerTag(k);
                    String memberName = m.group;
                    Lexicon memberLexicon = (Lexicon) context.archives.get(memberName);
                    if (memberLexicon == null) {
                        memberLexicon = context.findEntry(memberName);
                    }
                    TreeNode proxy = memberLexicon.removeFiles(m.label);
                    if (proxy == null) {
                        throw new CacheException(getTagByName(
                                "") + memberLexicon +
                                getTagByName("") + m);
                    }
                    proxy.cachedPath = isPredefined(proxy);
                    if (proxy.pathString().startsWith(getTagByName(""))) {
                        pathName = proxy.pathString();
                        parentLabel = proxy.parent.label;
                        owner = proxy.group;
                        continue;
                    }

                    proxy.cachedPath = isPredefined(proxy);
                    // Copies give the adopted parent its own instance unless this lexicon is its
                    // own source.
                    if (!thisItem) {
                        m.parent = proxy.parent.copy();
                    } else {
                        m.parent = proxy.parent;
                    }
                    // The rebound root now belongs to the source lexicon and takes the resolved
                    // node's code.
                    m.group = source.name;
                    m.code = proxy.code;
                    break;
                }

                papa.cachedPath = isPredefined(papa);
                if (!thisItem) {
                    top.parent = papa.parent.copy();
                } else top.parent = papa.parent;

                top.group = source.name;
                top.code = papa.code;
                tj.cachedPath = isPredefined(tj);
            }
            // Only copied subtrees need grafting; when source is this lexicon, the nodes already
            // live here.
            if (!thisItem)
                relink(tj, placeholder);
        }

        // wtstr starts as a copy of the group's words, and each resolved word is removed, so what
        // remains is still unresolved.
        Vector vocab = group.words;
        Vector wtstr = (Vector) group.words.clone();
        int size = vocab.size();
        boolean remove = true;

        for (int n = 0; n < size; n++) {
            String s = (String) vocab.elementAt(n);
            Record f = (Record) source.groupTable.get(s);

            if (f == null) {
                context.pendingByName = null;
                throw new CacheException(getTagByName(
                        "") + source.name +
                        getTagByName("") + s);
            }

            Vector value = (Vector)
                    shapeTable.get(s);

            // With no shapes waiting for the word, its record goes straight into groupTable.
            if (value == null) {
                wtstr.removeElement(s);
                groupTable.put(s, f);
                continue;
            }

            int shapes = value.size();
            for (int m = 0; m < shapes; m++) {
                Object o = value.elementAt(m);

                if (o instanceof TreeNode) {
                    // A TreeNode waiting on a record whose getCount is zero ends spec assignment
                    // for this word and leaves it unresolved.
                    if (f.getCount() == 0) {
                        remove = false;
                        break;
                    }
                    ((TreeNode) o).setSpec(f);
                } else if (o instanceof CacheEntry)
                    ((CacheEntry) o).setSpec(f);
                else context.logMessage(
                            getTagByName("") + o);
            }

            if (remove) {
                shapeTable.remove(s);
                wtstr.removeElement(s);
            } else
                group.words.removeAllElements();
        }

        // The unresolved remainder becomes the group's word list; an empty one removes the group.
        group.words = wtstr;
        if (wtstr.isEmpty())
            log(source.name);

        // Cache entry chains are resolved and the lexicon registered only after every group is
        // resolved.
        if (!hasNoGroups())
            return;

        boolean sharedPaths = true;

        CacheEntry title = null;
        for (Enumeration e = groupTable.keys();
             e.hasMoreElements();) {

            String group2 = (String) e.nextElement();

            CacheEntry cg = (CacheEntry)
                    groupTable.get(group2);

            try {
                title = (CacheEntry) cg.clone();
            } catch (Exception ex) {
                // the previous copy is kept
            }
            byte c = title.getKind();

            // Kind 0 marks an entry that points to another. The chain is followed by target name
            // until a non-zero kind appears, and that kind is copied onto the original entry. Once
            // a chain ends at a missing name, sharedPaths stays false, and kinds are no longer
            // copied for the remaining entries.
            if (c == 0) {
                // resolve the chain of entries that point to other entries
                while (true) {
                    if (c == 0) {
                        title =
                                (CacheEntry) groupTable.get(
                                        title.getTarget().toString());
                        if (title != null) {
                            c = title.getKind();
                            continue;
                        }
                        sharedPaths = false;
                    } else if (sharedPaths) {
                        cg.header.kind = title.getKind();
                    }
                    // The original entry, possibly with its updated kind, is stored back under its
                    // own key.
                    groupTable.put(group2, cg);
                    break;
                }
            }
        }

        context.putEntry(this);
    }

    /**
     * Grafts subtree into this lexicon in place of placeholder tn. If the subtree's parent label
     * is known here, it becomes a child of that node. Otherwise the code climbs to the nearest
     * known ancestor, attaches the branch below it, labels the nodes in between and prunes upward
     * with linkAfter. If no ancestor is known, the whole chain is registered under this name. A
     * parentless subtree just replaces the placeholder in topEntries. The placeholder's children
     * are copied into the subtree, and the placeholder leaves fieldTable.
     */
    private void relink(TreeNode subtree, TreeNode tn) {
        subtree.group = name;

        TreeNode ancestor = subtree.parent;

        if (ancestor != null) {

            TreeNode parent = removeFiles(ancestor.label);

            if (parent != null) {
                parent.addChild(subtree);
                subtree.parent = parent;
                // The subtree's own children are discarded, so after copyChildren it carries the
                // placeholder's children.
                subtree.children = new Vector();

                if (tn.hasChildren()) {
                    try {
                        subtree.copyChildren(tn);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                topEntries.removeElement(tn);
                topEntries.addElement(subtree);
            } else {

                // climb until an ancestor known to this lexicon is found
                while (parent == null) {
                    ancestor = ancestor.parent;
                    if (ancestor == null) {
                        // No ancestor is known here, so every node from the subtree up to its root
                        // is claimed and indexed under this lexicon.
                        for (TreeNode curnode = subtree; curnode != null;
                             curnode = curnode.parent) {
                            curnode.group = name;
                            entriesByName.put(
                                    curnode.label, curnode);
                        }
                        break;
                    }
                    parent = removeFiles(ancestor.label);
                }

                if (parent != null) {
                    // Climbs to the node whose parent has the known ancestor's label; that node is
                    // what gets attached.
                    TreeNode top = subtree;
                    while (!top.parent.label.equals(
                            parent.label)) {
                        top = top.parent;
                        if (top == null)
                            break;
                    }
                    parent.addChild(top);
                    top.parent = parent;

                    // Nodes above the subtree up to the attached node are claimed and indexed
                    // here.
                    TreeNode curnode = subtree;
                    while (!curnode.label.equals(top.label)) {
                        curnode = curnode.parent;
                        if (curnode == null) {
                            break;
                        }
                        curnode.group = name;
                        entriesByName.put(
                                curnode.label, curnode);
                    }

                    try {
                        subtree.children = new Vector();
                        subtree.copyChildren(tn);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    linkAfter(top, subtree);
                    topEntries.removeElement(tn);
                    topEntries.addElement(subtree);
                }

                subtree.group = name;
                entriesByName.put(subtree.label, subtree);
            }
        } else {
            topEntries.removeElement(tn);
            topEntries.addElement(subtree);
        }

        fieldTable.remove(tn.label);

        if (subtree != null) {
            subtree.group = name;
            entriesByName.put(subtree.label, subtree);
        }
    }

    /**
     * When both labels match, or idx2 has the label getTagByName returns, idx2 becomes
     * defaultEntry. Otherwise, from idx2's parent upward, each ancestor's children are replaced by
     * the single node below it, stopping after the ancestor labelled like idx1. For a chain R, A,
     * B with idx1 labelled A, A keeps only B. Without such an ancestor, pruning reaches the root.
     * idx2 must have a parent on this path.
     */
    public void linkAfter(TreeNode idx1, TreeNode idx2) {
        if (idx1.label.equals(idx2.label)) {
            defaultEntry = idx2;
            return;
        }
        if (idx2.label.equals(getTagByName(""))) {
            defaultEntry = idx2;
            return;
        }

        TreeNode p = idx2.parent;

        do {
            if (p.label.equals(idx1.label)) {
                attachTo(p, idx2);
                return;
            }
            attachTo(p, idx2);
            idx2 = p;
            p = p.parent;
        } while (p != null);
    }

    /**
     * Replaces n's children with t alone, dropping any siblings; a null n is ignored.
     */
    public void attachTo(TreeNode n, TreeNode t) {
        if (n == null) return;
        n.children = new Vector();
        n.addChild(t);
    }

    /**
     * Climbs to the node's root and fetches the lexicon named by its group, from archives first
     * and then the context. It then finds the first group key whose Paragraph has a segment
     * labelled like the root, and stores that key as the root's group. If no segment matches, the
     * root gets the last key enumerated, or null when the lexicon has no groups. The root is
     * changed in place and returned.
     */
    private TreeNode registerTag(TreeNode node) {
        TreeNode root = node;
        while (root.parent != null) {
            root = root.parent;
        }

        Lexicon lxc = (Lexicon) context.archives.get(root.group);

        if (lxc == null)
            lxc = context.findEntry(root.group);

        String key = null;

        for (Enumeration d = lxc.groupsByName.keys();
             d.hasMoreElements();) {

            key = (String) d.nextElement();
            Vector segments = ((Paragraph) lxc.groupsByName.get(key)).segments;

            int n = 0;
            for (; n < segments.size(); n++) {
                if (((Segment)
                        segments.elementAt(n)).label.equals(root.label)) {
                    break;
                }
            }

            if (n != segments.size()) break;
        }

        root.group = key;

        return root;    // not a clone
    }

    /**
     * Collects codes from the node up to its root and returns them root first; a root coded 1, a
     * child 4 and the node 2 give [1,4,2].
     */
    private int[] isPredefined(TreeNode node) {
        Vector v = new Vector();
        while (node != null) {
            v.insertElementAt(new Integer(node.code), 0);
            node = node.parent;
        }

        int[] result = new int[v.size()];

        int i = 0;
        for (Enumeration e = v.elements();
                e.hasMoreElements();) {
            result[i++] = ((Integer) e.nextElement()).intValue();
        }

        return result;
    }

    /**
     * Format: an int row count and a separator record. Each row has a UTF title, an int column
     * count and, per column, a UTF segment label, an int cell count and that many UTF items,
     * followed by a separator. Rows fill the Paragraph for their title.
     */
    public void readLabels() throws IOException {
        int numRows = input.readInt();
        parseCommand(getTagByName("") +
                numRows);
        readLine();

        int i, j = 0;
        for (; j < numRows; j++) {
            String title = input.readUTF();
            parseCommand("\t" + j +
                    getTagByName("") + title);
            Paragraph group = readFirstToken(title);

            int numCols = input.readInt();
            parseCommand("\t" + j +
                    getTagByName("") + numCols);

            for (i = 0; i < numCols; i++) {
                Segment segment = new Segment(this, input.readUTF());
                int numCells = input.readInt();

                for (int k = 0; k < numCells; k++) {
                    String pointer = input.readUTF();
                    segment.addItem(pointer);
                }
                group.addSegment(segment);
            }

            readLine();
        }
    }

    /**
     * Same framing as readLabels, but each row holds a title, an int count and UTF words for that
     * group.
     */
    public void readSimpleGroups() throws IOException {
        int numRows = input.readInt();
        parseCommand(getTagByName("") +
                numRows);
        readLine();

        int j = 0;
        for (; j < numRows; j++) {
            String title = input.readUTF();
            Paragraph group = readFirstToken(title);

            int numCells = input.readInt();

            for (int k = 0; k < numCells; k++) {
                String pointer = input.readUTF();
                group.addWord(pointer);
            }
            readLine();
        }
    }

    /**
     * Reads from the companion stream only when the context loads companions and one is open;
     * otherwise it returns null, so title and version may end up null.
     */
    public String readOptionalString() throws IOException {
        if (!context.loadCompanion)
            return null;
        if (auxInput == null)
            return null;
        String item = auxInput.readUTF();
        ResourceLoader.trace(
                getTagByName("") + item, 0);
        return item;
    }

    /**
     * Reads the sections in a fixed order that the stream must follow. The order is: separator,
     * optional title and version from the companion, label groups, simple groups, components,
     * fields, group table, tree nodes, and a flag with an optional suffix. Out-of-range and
     * malformed UTF errors become CacheExceptions naming the current file. Other IOExceptions are
     * rethrown as new IOExceptions, with a hex dump of the next bytes under debug.
     */
    public void readAll() throws CacheException, IOException {
        try {
            readLine();
            title = readOptionalString();
            version = readOptionalString();
            readLabels();
            readSimpleGroups();

            readComponents();          // other tables
            readFields();
            readGroupsTable();

            int numRows = input.readInt();
            parseCommand(getTagByName("") +
                    numRows);
            readLine();

            int i = 0;
            for (; i < numRows; i++) {
                // Each tree node is read from the stream; as in initPredefined, the first node per
                // label is indexed and non-predefined nodes become top entries.
                TreeNode tn = new TreeNode().fromStream(input, null, this);
                String s = tn.label;
                if (entriesByName.get(s) == null)
                    entriesByName.put(tn.label, tn);
                if (!context.isPredefined(tn))
                    topEntries.addElement(tn);
            }

            boolean hasSuffix = input.readBoolean();
            if (hasSuffix) suffix = input.readUTF();

        } catch (ArrayIndexOutOfBoundsException ex) {
            throw new CacheException(getTagByName("") +
                    context.currentFile + getTagByName(""));
        } catch (UTFDataFormatException ex) {
            throw new CacheException(getTagByName("") +
                    context.currentFile + getTagByName(""));
        } catch (IOException ex) {
            if (ResourceLoader.debug) {
                System.err.println(getTagByName("") + ex);
                System.err.println(getTagByName("") +
                        lineNumber + " " + ex);
                // In debug mode, up to ten following bytes are read and traced in hex.
                byte[] block = new byte[10];
                try {
                    input.read(block);
                } catch (IOException x) {
                    System.err.println(getTagByName("") + x);
                }
                parseCommand(getTagByName(""));
                parseCommand(hexDump(block, block.length));
            }
            throw new IOException(getTagByName(""));
        }
    }

    /**
     * Consumes bytes through the next newline. n starts at -1, so the newline itself is not
     * counted, and ab followed by a newline gives 2. At end of stream, readByte throws
     * EOFException.
     */
    public void readLine() throws IOException {
        lineNumber++;
        int n = -1;
        byte b = 's';
        while (b != '\n') {
            b = input.readByte();
            n++;
        }

        parseCommand(getTagByName("") + n +
                getTagByName(""));
    }

    /**
     * Reads an int count and a separator, then count cache entries that read from both streams,
     * each stored by name and followed by a separator.
     */
    public void readComponents() throws IOException {
        int n = (input.readInt());
        readLine();
        parseCommand(getTagByName("") + n);
        for (int i = 0; i < n; i++) {
            CacheEntry cg = new CacheEntry();
            cg.readFields(input, auxInput, this);
            groupTable.put(cg.getName(), cg);
            parseCommand(getTagByName("") +
                    cg.getName());
            readLine();
        }
    }

    /**
     * Reads an int count and a separator, then count IndexEntries keyed by title, each followed by
     * a separator.
     */
    public void readFields() throws IOException {
        int n = input.readInt();
        readLine();
        parseCommand(getTagByName("") + n);
        int i = 0;
        for (; i < n; i++) {
            IndexEntry entry = new IndexEntry();
            entry.readFrom(input, this);
            fieldsByName.put(entry.title, entry);
            readLine();
        }
    }

    /**
     * Reads an int count and a separator, then count tallies from readGroup, each followed by a
     * separator and stored by name; a repeated name keeps the last one.
     */
    public void readGroupsTable() throws IOException {
        int numGroups = input.readInt();
        parseCommand(getTagByName("") +
                numGroups);
        readLine();

        for (int n = 0; n < numGroups; n++) {

            NamedTally currentGroup = readGroup();

            readLine();

            groups.put(currentGroup.name, currentGroup);
        }
    }

    /**
     * Format: a UTF name, an int member count, then pairs of UTF member name and int type code.
     */
    public NamedTally readGroup() throws IOException {
        NamedTally group = new NamedTally(input.readUTF());
        parseCommand(getTagByName("") +
                group.name);

        int numMembers = input.readInt();
        parseCommand(getTagByName("") +
                numMembers);
        for (int n = 0;
             n < numMembers; n++) {
            String memberName = input.readUTF();
            parseCommand(getTagByName("") +
                    n + "" + memberName);
            int memberType = input.readInt();
            parseCommand(getTagByName("") +
                    memberType + "" +
                    Record.typeName(memberType));
            group.add(memberName, memberType);
        }
        parseCommand("\n");
        return group;
    }

    /**
     * Unlike loading, this overwrites any node already indexed under the label.
     */
    private void register(TreeNode node) {
        entriesByName.put(node.label, node);
    }

    /**
     * All parse traces go to ResourceLoader.trace at level 2.
     */
    public void parseCommand(String s) {
        ResourceLoader.trace(s, 2);
    }


    /**
     * Formats at most numBytes bytes, clamped to the array length, as lowercase hex each followed
     * by a space. After twenty bytes a newline starts the next row: on the 21st byte count exceeds
     * 19 and restarts at 1.
     */
    public String hexDump(byte[] data, int numBytes) {
        String number = null;
        StringBuffer result = new StringBuffer();
        int count = 0;

        if (data.length < numBytes) numBytes = data.length;

        for (int j = 0; j < numBytes; j++) {

            if (count++ > 19) {
                count = 1;
                result.append("\n");
            }

            number = Integer.toString(unsigned(data[j]), 16);

            if (number.length() < 2)
                number = "" + number;
            result.append(number + " ");
        }
        return result.toString();
    }

    /**
     * Masks to the low eight bits, so byte -1 gives 255.
     */
    public static int unsigned(byte b) {
        return (int) b & 0x00FF;
    }

    /**
     * True when no referenced group is pending, either because none existed or because
     * formatSegment resolved them all.
     */
    public boolean hasNoGroups() {
        if (ResourceLoader.debug) System.err.println(getTagByName(
                "") + (groupsByName.size() != 0));
        return groupsByName.size() == 0;
    }

    public Enumeration getGroupEntries() {
        return groupTable.elements();
    }

    /**
     * Lookup by name in groupTable, guarded against a null table.
     */
    public CacheEntry splitPath(String s) {
        if (groupTable == null)
            return null;
        return (CacheEntry) groupTable.get(s);
    }

    /**
     * XORs each character with a key chosen by its position modulo five, cycling 55, 79, 22, 54
     * and 75. Since XOR undoes itself, applying it twice returns the input.
     */
    private static String getTagByName(String s) {
        char[] str = s.toCharArray();
        int cnt = str.length;
        int i = 0;
        while (i < cnt) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 55;
                    break;
                case 1:
                    key = 79;
                    break;
                case 2:
                    key = 22;
                    break;
                case 3:
                    key = 54;
                    break;
                default:
                    key = 75;
                    break;
            }
            str[i] = (char) (str[i] ^ key);
            i++;
        }
        return new String(str);
    }
}
