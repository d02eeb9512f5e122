/*
 * Builds and queries a tree of grammar nodes, each with a label, a numeric id, a kind code and an
 * optional Record describing its value. Trees are loaded recursively by readFrom, either from a
 * binary DataInputStream or from a Settings tree: each call reads a node's header, files it in the
 * ParseContext tables, links it under its parent through addChild/insertChild (which keep children
 * ordered by id), lets ReaderHelper fill in the node body, and then reads the children. Once
 * built, a node's position is its path of ids from the root (getPathIds, propagatePath), which
 * drives ancestor tests and buildTagged. parseValue turns the node's pattern text into a
 * TypedValue through its Record. ParseContext and the static ResourceCache tables are shared by
 * every node during loading.
 */
package com.ixravik.p.collections;

import com.ixravik.parse.engine.core.DateFormatException;
import com.ixravik.parse.engine.core.ReaderHelper;
import com.ixravik.datetime.ResourceCache;
import com.ixravik.parse.error.NodeReader;
import com.ixravik.parse.error.Settings;
import com.ixravik.parse.error.TypeConstants;
import com.ixravik.encoding.NetworkException;
import com.ixravik.message.Address;
import com.ixravik.p.a.a.counter.TaggedValue;
import com.ixravik.message.TypedValue;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The typeNames, modeNames and typeLabels tables used below are not declared here, so they come in
 * through the implemented interfaces.
 */
public class GrammarNode implements Serializable, TypeConstants {

    public Object userObject;
    public NodeReader source;
    public boolean flagged;
    /**
     * Stays -1 until readFrom sets it; a read id of -1 marks a node that is registered by label in
     * the context's byName table.
     */
    public int id;
    /**
     * Kept sorted by ascending id by insertChild; holds GrammarNode elements only, as the casts
     * throughout assume.
     */
    public Vector children;
    /**
     * When true, hasValues falls back to origin, so origin must be set through setSource first.
     */
    public boolean hasDefault;
    public GrammarNode origin;
    public String originName;
    /**
     * Cached root-to-node id path, filled by getPathIds or pushed down by propagatePath; once set
     * it is not recomputed when parents change.
     */
    public int[] pathIds;
    /**
     * When set, this replaces the recursive label chain in getFullName; setPrefix fills it for a
     * whole subtree.
     */
    public String prefix;
    public boolean resolved;
    public GrammarNode linkedNode;
    public Vector nameList;
    public Vector textList;
    public Vector rawList;
    public boolean isCopy;
    /**
     * Either 1, which maps to primaryTypeName, or a code whose low four bits index typeNames.
     */
    public int kind;
    public static String primaryTypeName = decodeString("");
    public GrammarNode nextSibling;
    public String name;
    public String shortName;
    public String label;
    public GrammarNode parent;
    public Record info;
    public int minCount;
    public String typeName;
    public int typeIndex;
    /**
     * Selects modeNames in getTypeLabel; values 1 to 4 decide isOptional and isSeries.
     */
    public int modeIndex;
    public String description;
    public String pattern;
    public Vector values;
    public String rawPattern;
    public String contentText;
    public String hintText;
    public Vector items;
    public String valueText;
    public String trailer;
    public String tag;
    public String marker;
    public String rawValue;
    public Vector pending;
    public Vector pendingList;
    public String joinedText;
    public String tokenText;
    public String summary;

    /**
     * Sets the -1 sentinels that getTypeLabel, readFrom and insertChild test, and creates the
     * children and pending vectors; every other vector stays null until filled elsewhere.
     */
    public GrammarNode(){
        flagged = false;
        id = -1;
        children = new Vector();
        hasDefault = false;
        resolved = false;
        isCopy = false;
        kind = -1;

        typeIndex = -1;
        modeIndex = -1;
        pending = new Vector();
        pendingList = new Vector();
    }

    /**
     * Produces a partly deep copy marked flagged: strings are copied, the ancestor chain is copied
     * recursively through parent.copy(), but the children and values vectors are shallow clones
     * that still share the original element objects.
     */
    public GrammarNode copy () {
        GrammarNode node = new GrammarNode();
        node.flagged = true;
        if (name != null)
            node.name = new String(name);
        node.kind = kind;

        if (shortName != null)
            node.shortName = new String(shortName);

        node.label = new String(label);
        node.id = id;
        if (parent != null)
            node.parent = parent.copy();
        else
            node.parent = null;

        node.children = (Vector)children.clone();
        // If the Record cannot be cloned, the message is printed and the copy's info is left null.
        try {
            if (info != null)
                node.info = (Record)info.clone();
        } catch (CloneNotSupportedException e) {
            System.out.println(e.getMessage());
        }

        node.minCount = minCount;
        if (typeName != null)
            node.typeName = new String(typeName);

        if (description != null)
            node.description = new String(description);

        if (pattern != null)
            node.pattern = new String(pattern);

        if (values != null)
            node.values = (Vector)values.clone();

        if (items != null)
            node.items = (Vector)items.clone();

        return node;
    }
    /**
     * Linear scan that returns the first child with the given id, or null when no child matches.
     */
    public GrammarNode findChildById(int i) {
        int i1 = children.size();
        for (int j = 0; j < i1; j++) {
            GrammarNode node = (GrammarNode)children.elementAt(j);
            if (node.id == i) {
                return node;
            }
        }
        return null;
    }

    /**
     * Stores both the source node and its label; origin is what hasValues consults when hasDefault
     * is set.
     */
    public void setSource(GrammarNode grammarnode) {
        originName = grammarnode.label;
        origin = grammarnode;
    }

    /**
     * Only records the name and appends this node to the context's nodes list; it does not link
     * the node into any tree.
     */
    public void attachTo(String s, ParseContext parsecontext) {
        originName = s;
        parsecontext.nodes.addElement(this);
    }

    public String toString() {
        return label;
    }

    /**
     * Builds a multi-line text summary; every element of items is cast to String, so a non-String
     * element ends the call with a ClassCastException.
     */
    public String describe() {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append(decodeString("") + getFullName());
        stringbuffer.append(decodeString("") + info);
        stringbuffer.append(decodeString("") + getTokenText());
        stringbuffer.append(decodeString("") + typeName);
        stringbuffer.append(decodeString("") + description + "\n");
        stringbuffer.append(decodeString("") + pattern);
        stringbuffer.append(decodeString("") + values);
        stringbuffer.append(decodeString(""));
        if (items != null) {
            Enumeration enumeration = items.elements();
            while (enumeration.hasMoreElements()) 
                stringbuffer.append(" " + (String)enumeration.nextElement());
        }
        return stringbuffer.toString();
    }

    /**
     * Walks up through parent, inserting each id at the front so the root comes first; for example
     * root id 1, child id 3 and grandchild id 6 give [1, 3, 6].
     */
    public int[] getPathIds() {
        if (pathIds == null) {
            Vector vector = new Vector();
            GrammarNode node = this;
            for (; node != null; node = node.parent)
                vector.insertElementAt(new Integer(node.id), 0);

            int[] ai = new int[vector.size()];
            int j = 0;
            for (Enumeration enumeration = vector.elements(); enumeration.hasMoreElements();) {
                Integer integer = (Integer)enumeration.nextElement();
                ai[j++] = integer.intValue();
            }

            // The cache keeps its own copy and each later call returns a fresh clone, so callers
            // cannot alter the cached path.
            pathIds = (int[])(int[])ai.clone();
            return ai;
        } else {
            return (int[])(int[])pathIds.clone();
        }
    }

    /**
     * A set prefix wins; otherwise the name is built by recursing to the root and appending each
     * label on the way back down.
     */
    public String getFullName() {
        if (prefix != null)
            return prefix;
        if (parent != null)
            return parent.getFullName() + "" + label;
        else
            return "" + label;
    }

    /**
     * Reads the pathIds field directly, so the getPathIds call is only needed to fill the cache;
     * the ids are appended in root-first order.
     */
    public String getPathString() {
        if (pathIds == null)
            getPathIds();
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("" + pathIds[0]);
        for (int i = 1; i < pathIds.length; i++)
            stringbuffer.append("" + pathIds[i]);

        if (ResourceCache.verbose)
            System.err.println(decodeString("") + stringbuffer);
        return stringbuffer.toString();
    }

    /**
     * Splits the full name into tokens; commonAncestor relies on this to test whether an
     * ancestor's label appears in another node's name.
     */
    public Vector getNameTokens() {
        Vector vector = new Vector();
        StringTokenizer stringtokenizer = new StringTokenizer(getFullName(), "");
        for (; stringtokenizer.hasMoreTokens(); vector.addElement(stringtokenizer.nextToken()));
        return vector;
    }

    /**
     * Same root-first walk as getPathIds, but returns Integer objects in a new Vector and never
     * touches the cache.
     */
    public Vector getPathNodes() {
        Vector vector = new Vector();
        GrammarNode grammarnode = this;
        for (; grammarnode != null; grammarnode = grammarnode.parent)
            vector.insertElementAt(new Integer(grammarnode.id), 0);

        return vector;
    }

    // Pre-order walk from this node to the next node that carries info.
    public GrammarNode nextInTree() {
        GrammarNode node = this;
        while (true) {
            boolean flag = false;
            // Descends first into the first child; when that child has no info the inner loop
            // breaks and the outer loop descends again from it.
            if (node.children.size() != 0) {
                flag = true;
                node = (GrammarNode)node.children.firstElement();
            }
            while (true) {
                if (flag) {
                    if (node.info == null)
                        break;
                    return node;
                }
                // With no child to visit, the walk moves sideways: the current node is located
                // among its parent's children, and reaching the root with nothing left ends the
                // walk with null.
                GrammarNode grammarnode1 = node.parent;
                if (grammarnode1 == null)
                    return null;
                Enumeration enumeration = grammarnode1.children.elements();
                while (enumeration.hasMoreElements()) {
                    GrammarNode grammarnode2 = (GrammarNode)enumeration.nextElement();
                    // Siblings are matched by label rather than identity, so with duplicate labels
                    // the walk resumes after the first sibling carrying that label.
                    if (grammarnode2.label.equals(node.label))
                        break;
                }
                if (enumeration.hasMoreElements()) {
                    flag = true;
                    node = (GrammarNode)enumeration.nextElement();
                } else {
                    flag = false;
                    node = grammarnode1;
                }
            }
        }
    }

    /**
     * Joins this node's id path with the ids the Record derives from the two vectors, path first;
     * for example a path of [1, 3, 6] and record ids [0] give the address [1, 3, 6, 0].
     */
    public TaggedValue buildTagged(Vector vector, TypedValue value, Vector vector1) {
        int[] ai = info.buildIntArray(vector, vector1);
        int[] ai1 = getPathIds();
        int[] ai2 = new int[ai.length + ai1.length];
        int j = 0;
        for (int i = 0; i < ai1.length; i++)
            ai2[j++] = ai1[i];

        for (int k = 0; k < ai.length; k++)
            ai2[j++] = ai[k];

        Address asn1objectidentifier = new Address(ai2);
        // An address longer than 128 ids is still built and returned; it is only reported when
        // verbose is on.
        if (ai2.length > 128)
            if (ResourceCache.verbose)
                System.err.println(decodeString(""));
        return new TaggedValue(asn1objectidentifier, value);
    }

    /**
     * Depends only on the parent: true when the parent exists and has a non-empty values vector.
     */
    public boolean isOnline() {
        if (parent != null) {
            if (parent.values == null)
                return false;
            else
                return parent.values.size() > 0;
        } else {
            return false;
        }
    }

    /**
     * Requires items to be non-null, because copyItems returns null in that case.
     */
    public boolean hasItem(String s) {
        return copyItems().contains(s);
    }

    /**
     * Mode 1 is optional only, mode 3 is series only, and modes 2 and 4 are both; a node without
     * info is neither.
     */
    public boolean isOptional() {
        if (info == null)
            return false;
        else
            return modeIndex == 1 || modeIndex == 2 || modeIndex == 4;
    }

    public boolean isSeries() {
        if (info == null)
            return false;
        else
            return modeIndex == 2 || modeIndex == 3 || modeIndex == 4;
    }

    public boolean isNotAlternative() {
        if (info == null)
            return false;
        else
            return !isOnline();
    }

    public boolean hasItems() {
        Vector vector = copyItems();
        if (vector == null)
            return false;
        else
            return vector.size() > 0;
    }

    /**
     * A node's own non-empty values decide the result; otherwise hasDefault delegates to origin,
     * possibly along a chain of origins.
     */
    public boolean hasValues() {
        if (values != null && values.size() > 0)
            return true;
        if (hasDefault)
            return origin.hasValues();
        else
            return false;
    }

    public boolean hasInfo() {
        return info != null;
    }

    /**
     * Looks up each of the parent's value names in the cache, in order, then redoes the lookup for
     * the last one after trimming it and, when it starts with the marker, dropping its first seven
     * characters.
     */
    public Vector mapNames(ResourceCache resourcecache) {
        if (parent == null)
            return null;
        if (parent.hasValues()) {
            Vector vector = new Vector();
            String s = null;
            for (Enumeration enumeration = parent.values.elements(); enumeration.hasMoreElements();) {
                s = (String)enumeration.nextElement();
                vector.addElement(resourcecache.findByName(s));
            }

            // After the loop s holds the last value, and only the final element of the vector is
            // replaced.
            if (s.startsWith(decodeString(""))) {
                s = s.substring(7);
                vector.setElementAt(resourcecache.findByName(s.trim()), vector.size() - 1);
            } else {
                vector.setElementAt(resourcecache.findByName(s.trim()), vector.size() - 1);
            }
            return vector;
        } else {
            return null;
        }
    }

    /**
     * Takes the pattern with its outer delimiters already stripped, trims it, strips one more
     * leading and trailing character where they match the literals, and then chooses a conversion
     * by the Record's type code; blank or missing text yields null.
     */
    public TypedValue parseValue() throws DateFormatException, NetworkException {
        String s = getPattern();
        if (s == null)
            return null;
        s = s.trim();
        if (s.equals(""))
            return null;
        if (s.equals(""))
            return null;
        if (s.startsWith(""))
            s = s.substring(1, s.length());
        if (s.endsWith(""))
            s = s.substring(0, s.length() - 1);
        switch (info.type) {
        default:
            throw new DateFormatException(decodeString("") + info.type + decodeString(""));

        // These type codes run the empty-text check and then fall through to the default
        // conversion of case 5.
        case 2: // '\002'
        case 65: // 'A'
        case 66: // 'B'
        case 67: // 'C'
        case 70: // 'F'
        case 71: // 'G'
            if (s.equals(""))
                return null;

        case 5: // '\005'
            return info.parseRdataDefault(s);

        // A radix-suffixed literal drops its first character and its last two, leaving the digits;
        // the final character picks the radix.
        case 64: // '@'
            if (!s.startsWith("") && !s.startsWith(""))
                return info.parseRdataDefault(s);
            StringBuffer stringbuffer = new StringBuffer();
            char c = s.charAt(s.length() - 1);
            String s1 = s.substring(1, s.length() - 2);
            switch (c) {
            case 72: // 'H'
            case 104: // 'h'
                // Exactly eight hex digits are required and are read as four byte pairs, each
                // written out in decimal with the separator between them; for example C0A80001
                // gives 192, 168, 0 and 1.
                if (s1.length() != 8)
                    throw new DateFormatException(decodeString("") + s1 + decodeString(""));
                for (int k = 0; k < 4; k++) {
                    String s5 = s1.substring(k * 2, k * 2 + 2);
                    if (k != 0)
                        stringbuffer.append("");
                    stringbuffer.append(Long.toString(Long.parseLong(s5, 16)));
                }

                return info.parseRdataDefault(stringbuffer.toString());

            // A binary form is rejected for this type code.
            case 66: // 'B'
            case 98: // 'b'
                throw new DateFormatException(decodeString(""));

            default:
                throw new DateFormatException(decodeString("") + c + "\n");
            }

        // Same literal form as case 64, but the digits become the characters of a string instead
        // of numbers.
        case 4: // '\004'
            if (!s.startsWith("") && !s.startsWith(""))
                return info.parseRdataDefault(s);
            int i = 0;
            char c1 = s.charAt(s.length() - 1);
            String s2 = s.substring(1, s.length() - 2);
            switch (c1) {
            case 72: // 'H'
            case 104: // 'h'
                // Hex digits are taken in pairs, and an odd trailing digit becomes a final
                // character of its own; for example 414 gives the characters 0x41 and 0x4.
                i = s2.length() % 2;
                char[] ac;
                if (i == 0)
                    ac = new char[s2.length() / 2];
                else
                    ac = new char[s2.length() / 2 + 1];
                for (int l = 0; l < ac.length; l++) {
                    String s6 = l * 2 + 2 <= s2.length() ? s2.substring(l * 2, l * 2 + 2) : s2.substring(l * 2);
                    ac[l] = (char)Integer.parseInt(s6, 16);
                }

                s = new String(ac);
                return info.parseRdataDefault(s);

            case 66: // 'B'
            case 98: // 'b'
                // Binary digits are taken eight at a time, with a shorter final group; for example
                // 0100000101 gives 0x41 and then 0x1.
                i = s2.length() % 8;
                char[] ac1;
                if (i == 0)
                    ac1 = new char[s2.length() / 8];
                else
                    ac1 = new char[s2.length() / 8 + 1];
                for (int i1 = 0; i1 < ac1.length; i1++) {
                    String s3 = i1 * 8 + 8 <= s2.length() ? s2.substring(i1 * 8, i1 * 8 + 8) : s2.substring(i1 * 8);
                    ac1[i1] = (char)Integer.parseInt(s3, 2);
                }

                s = new String(ac1);
                return info.parseRdataDefault(s);

            default:
                throw new DateFormatException(decodeString("") + c1 + "\n");
            }

        case 6: // '\006'
            s = s.trim();
            if (!s.startsWith(""))
                return null;
            s = s.substring(1, s.length());
            if (s.endsWith(""))
                s = s.substring(0, s.length() - 1);
            String s4 = "";
            // Splits on whitespace and rebuilds the text with the separator literal appended after
            // each token before the default conversion.
            StringTokenizer stringtokenizer = new StringTokenizer(s);
            String s7;
            for (; stringtokenizer.hasMoreTokens(); s4 = s4 + s7 + "")
                s7 = stringtokenizer.nextToken();

            s = s4;
            return info.parseRdataDefault(s);
        }
    }

    /**
     * The reads must stay in this order, matching the writer: a UTF label, an int id, an int kind,
     * the node body through ReaderHelper, an int child count, and then each child read
     * recursively.
     */
    public GrammarNode readFrom(DataInputStream datainputstream, GrammarNode grammarnode, ParseContext parsecontext) throws IOException {
        label = datainputstream.readUTF();
        parsecontext.trace(decodeString("") + label);
        id = datainputstream.readInt();
        name = parsecontext.currentName;
        parsecontext.tracer.append(decodeString("") + id);
        // A node with this label and the id -5555 takes its real id from the typeCodes entry at
        // the same index as its label in constantNames, and is marked as a copy so it is not
        // queued as pending below.
        if (label.equals(decodeString("")) && id == -5555) {
            int i1 = ResourceCache.constantNames.indexOf(label);
            isCopy = true;
            id = ResourceCache.typeCodes[i1];
        } else {
            isCopy = false;
        }
        // Other negative ids below -1 are replaced the same way when the label is a known
        // constant, and the node is queued in the context's pending list.
        if (id < -1) {
            if (ResourceCache.constantNames.contains(label)) {
                int i1 = ResourceCache.constantNames.indexOf(label);
                id = ResourceCache.typeCodes[i1];
                parsecontext.pending.addElement(this);
            }
        } else if (id == -1) {
            name = parsecontext.currentName;
            ResourceCache.logMessage(decodeString("") + label + decodeString("") + name, 0);
            parsecontext.tracer.append(decodeString("") + label);
            parsecontext.byName.put(label, this);
        }
        kind = datainputstream.readInt();
        GrammarNode grammarnode1 = this;
        // With a parent, the node is linked through addChild, which returns this same node; the
        // accepted branch also records the current name and queues the node unless it is a copy.
        if (grammarnode != null) {
            if (parsecontext.acceptNode(grammarnode)) {
                if (!isCopy) {
                    name = parsecontext.currentName;
                    parsecontext.pending.addElement(this);
                }
                grammarnode1 = grammarnode.addChild(this);
            } else {
                grammarnode1 = grammarnode.addChild(this);
            }
            grammarnode1.parent = grammarnode;
            parsecontext.trace(decodeString("") + grammarnode.label);
        } else if (id != -1) {
            parsecontext.trace(decodeString("") + label);
            parsecontext.tracer.append(decodeString("") + label);
            boolean flag1 = parsecontext.acceptNode(this);
            if (!flag1) {
                ResourceCache.logMessage(decodeString("") + label, 2);
                ResourceCache.logMessage(decodeString(""), 2);
                grammarnode1 = this;
            }
        }
        parsecontext.trace(decodeString("") + getTypeName());
        // The body is read into grammarnode1, which is this node on every path, so the returned
        // node is the one just filled.
        ReaderHelper.readNode(datainputstream, kind, grammarnode1, parsecontext);
        parsecontext.endSection();
        int j1 = datainputstream.readInt();
        parsecontext.trace(decodeString("") + j1);
        parsecontext.endSection();
        // Each child is read with this node as its parent and is filed in byLabel by label, so a
        // later child with the same label replaces the earlier entry.
        for (int i = 0; i < j1; i++)
            if (j1 > 0) {
                GrammarNode grammarnode2 = new GrammarNode().readFrom(datainputstream, grammarnode1, parsecontext);
                parsecontext.byLabel.put(grammarnode2.label, grammarnode2);
            }

        return grammarnode1;
    }

    /**
     * Mirrors the stream version, but the label and id come from the Settings object and the
     * children come from its entries, which are Settings objects themselves; the endSection calls
     * of the stream version are not made here.
     */
    public GrammarNode readFrom(Settings settings, GrammarNode grammarnode, ParseContext parsecontext) {
        label = settings.readName();
        id = settings.code;
        name = parsecontext.currentName;
        if (label.equals(decodeString("")) && id == -5555) {
            int i = ResourceCache.constantNames.indexOf(label);
            isCopy = true;
            id = ResourceCache.typeCodes[i];
        } else {
            isCopy = false;
        }
        if (id < -1) {
            if (ResourceCache.constantNames.contains(label)) {
                int i = ResourceCache.constantNames.indexOf(label);
                id = ResourceCache.typeCodes[i];
                parsecontext.pending.addElement(this);
            }
        } else if (id == -1) {
            name = parsecontext.currentName;
            ResourceCache.logMessage(decodeString("") + label + decodeString("") + name, 0);
            parsecontext.tracer.append(decodeString("") + label);
            parsecontext.byName.put(label, this);
        }
        kind = settings.readCode();
        GrammarNode grammarnode1 = this;
        if (grammarnode != null) {
            if (parsecontext.acceptNode(grammarnode)) {
                if (!isCopy) {
                    name = parsecontext.currentName;
                    parsecontext.pending.addElement(this);
                }
                grammarnode.addChild(this);
            } else {
                grammarnode.addChild(this);
            }
            parent = grammarnode;
            parsecontext.trace(decodeString("") + grammarnode.label);
        } else if (id != -1) {
            parsecontext.trace(decodeString("") + label);
            parsecontext.tracer.append(decodeString("") + label);
            boolean flag1 = parsecontext.acceptNode(this);
            if (!flag1) {
                ResourceCache.logMessage(decodeString("") + label, 2);
                ResourceCache.logMessage(decodeString(""), 2);
                grammarnode1 = this;
            }
        }
        parsecontext.trace(decodeString("") + getTypeName());
        ReaderHelper.readNode(settings, kind, grammarnode1, parsecontext);
        int j = settings.entries.size();
        parsecontext.trace(decodeString("") + j);
        for (int i = 0; i < settings.entries.size(); i++)
            if (j > 0) {
                GrammarNode grammarnode2 = new GrammarNode().readFrom((Settings)settings.entries.elementAt(i), grammarnode1, parsecontext);
                parsecontext.byLabel.put(grammarnode2.label, grammarnode2);
            }

        return grammarnode1;
    }

    /**
     * Recursively files every node in this subtree whose resolved name equals the context's
     * current name under its label; currentName must be non-null.
     */
    public void registerIn(ParseContext parsecontext) {
        String s = parsecontext.currentName;
        if (s.equals(getName()))
            parsecontext.byLabel.put(label, this);
        for (Enumeration enumeration = children.elements(); enumeration.hasMoreElements(); ((GrammarNode)enumeration.nextElement()).registerIn(parsecontext));
    }

    /**
     * Only the low four bits index typeNames, so for example kind 0x23 uses index 3 and the
     * default -1 uses index 15.
     */
    public String getTypeName() {
        if (kind == 1)
            return primaryTypeName;
        else
            return typeNames[kind & 0xf];
    }

    /**
     * A child with no name of its own is inserted under this node's name, otherwise under the
     * child's own name.
     */
    public GrammarNode addChild(GrammarNode grammarnode) {
        if (ResourceCache.verbose) {
            System.err.println(decodeString("") + label + "\n" + describe());
            System.err.println(decodeString("") + grammarnode.label + "\n" + grammarnode.describe());
        }
        if (grammarnode.name == null)
            return insertChild(grammarnode, getName());
        else
            return insertChild(grammarnode, grammarnode.getName());
    }

    /**
     * If this node already has a cached path or prefix, the child's subtree is given them before
     * linking, so its paths stay consistent with this node's.
     */
    public GrammarNode insertChild(GrammarNode grammarnode, String s) {
        if (pathIds != null)
            grammarnode.propagatePath(pathIds);
        if (prefix != null)
            grammarnode.setPrefix(prefix);
        int j = 0;
        if (!s.equals(getName())) {
            if (getName() != null)
                j = 1;
        }
        int k = children.size();
        int i = 0;
        // Inserts before the first child with a larger id, which keeps children sorted and puts
        // equal ids after the existing ones; for example ids [2, 5, 9] plus 6 give [2, 5, 6, 9].
        for (; i < k; i++) {
            GrammarNode grammarnode1 = (GrammarNode)children.elementAt(i);
            // A child with id -1 never matches, so it runs to the end of the loop and is appended
            // last.
            if (grammarnode.id == -1) {
                if (ResourceCache.verbose)
                    System.err.println(decodeString("") + grammarnode.label + "\n" + grammarnode.describe());
                continue;
            }
            if (grammarnode.id < grammarnode1.id) {
                children.insertElementAt(grammarnode, i);
                break;
            }
        }

        if (i == k)
            children.addElement(grammarnode);

        if (j != 0)
            grammarnode.parent = this;
        else
            grammarnode.parent = this;
        return grammarnode;
    }

    public String dump() {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append(decodeString("") + label + "\n");
        stringbuffer.append(decodeString("") + kind + " " + getTypeName() + "\n");
        return stringbuffer.toString();
    }

    /**
     * The first record is stored as passed, without cloning; each later record is cloned before it
     * is stored.
     */
    public void setInfo(Record record) {
        ResourceCache.logMessage(decodeString("") + label + decodeString("") + record, 3);
        if (info == null) {
            info = record;
            info.type = info.getType();
            return;
        }
        // When the current info owns an rrset, the replacement clone takes over that rrset; if
        // cloning fails the new record itself is stored unchanged.
        if (info.rrset != null) {
            Record record1 = null;
            try {
                record1 = (Record)record.clone();
            }
            catch (CloneNotSupportedException clonenotsupportedexception) {
                if (ResourceCache.verbose)
                    System.err.println(decodeString("") + label);
            }
            if (record1 == null) {
                info = record;
            } else {
                record1.rrset = info.rrset;
                info = record1;
            }
        } else {
            // With no rrset on the current info, a clone replaces it and the clone's rrset is
            // marked sorted; if cloning fails the old info is kept.
            try {
                info = (Record)record.clone();
                if (info.rrset != null)
                    info.rrset.sorted = true;
            }
            catch (CloneNotSupportedException clonenotsupportedexception1) {
                if (ResourceCache.verbose)
                    System.err.println(decodeString("") + label);
            }
        }
        // The cached type is refreshed from whichever record is now stored, and its flag is reset.
        info.type = info.getType();
        info.resetFlag();
    }

    public boolean hasChildren() {
        int j = children.size();
        int i;
        if (j > 0)
            i = 1;
        else
            i = 0;
        if (i != 0)
            return true;
        else
            return false;
    }

    /**
     * Each child of the other node is linked here through addChild, which sets its parent to this
     * node, but the other node's children vector still holds it.
     */
    public void addChildren(GrammarNode grammarnode) throws DateFormatException {
        Vector vector = grammarnode.children;
        int i1 = vector.size();
        for (int i = 0; i < i1; i++)
            addChild((GrammarNode)vector.elementAt(i));

    }

    /**
     * An unnamed node takes the name of its nearest named ancestor, or null when no ancestor has a
     * name.
     */
    public String getName() {
        if (name == null) {
            if (ResourceCache.verbose)
                System.err.println(decodeString("") + label);
            if (parent != null)
                return parent.getName();
            else
                return null;
        } else {
            if (ResourceCache.verbose)
                System.err.println(decodeString("") + label);
            return name;
        }
    }

    /**
     * Builds this node's path from the parent's path plus its own id, for example [1, 3] and id 6
     * give [1, 3, 6], then pushes it down; subtrees that already hold a path are left as they are.
     */
    public void propagatePath(int[] ai) {
        if (pathIds != null) {
            return;
        } else {
            pathIds = new int[ai.length + 1];
            System.arraycopy(ai, 0, pathIds, 0, ai.length);
            pathIds[ai.length] = id;
            int i = children.size();
            for (int j = 0; j < i; j++)
                ((GrammarNode)children.elementAt(j)).propagatePath(pathIds);

            return;
        }
    }

    /**
     * Same top-down fill as propagatePath, but with names: each node's prefix is the parent's
     * prefix followed by its own label, and nodes that already have a prefix stop the descent.
     */
    public void setPrefix(String s) {
        if (prefix != null) {
            return;
        } else {
            prefix = s + "" + label;
            int i = children.size();
            for (int j = 0; j < i; j++)
                ((GrammarNode)children.elementAt(j)).setPrefix(prefix);

            return;
        }
    }

    /**
     * Nodes with the default kind -1 show their shortName; all others show their type name.
     */
    public String getDisplayName() {
        if (kind == -1)
            return shortName;
        else
            return getTypeName();
    }

    /**
     * Returns null, logging only in verbose mode, while modeIndex still holds its default -1.
     */
    public String getTypeLabel() {
        if (modeIndex != -1)
            return modeNames[modeIndex];
        if (ResourceCache.verbose)
            System.err.println(decodeString(""));
        return null;
    }

    /**
     * Stripping replaces the field itself, so the shortened text persists for later calls.
     */
    public String getDescription() {
        if (description != null) {
            if (description.startsWith(""))
                if (description.endsWith(""))
                    description = description.substring(1, description.length() - 1);
            return description;
        } else {
            return description;
        }
    }

    /**
     * The trim is stored back into rawPattern, but the delimiter stripping only affects the
     * returned value.
     */
    public String getPattern() {
        if (rawPattern != null) {
            rawPattern = rawPattern.trim();
            if (rawPattern.startsWith(""))
                if (rawPattern.endsWith(""))
                    return rawPattern.substring(1, rawPattern.length() - 1);
            return rawPattern;
        } else {
            return rawPattern;
        }
    }

    /**
     * Shallow clone, so callers can change the list without touching items but still share its
     * elements.
     */
    public Vector copyItems() {
        if (items == null) {
            return null;
        } else {
            return (Vector)items.clone();
        }
    }

    public String getFirstItem() {
        if (nameList == null) {
            return null;
        } else {
            if (nameList.isEmpty())
                return null;
            else
                return (String)nameList.elementAt(0);
        }
    }

    /**
     * The concatenation is cached on first use, so later changes to rawList are not reflected in
     * the result.
     */
    public String getJoinedText() {
        if (joinedText == null) {
            if (rawList == null) {
                return null;
            } else {
                StringBuffer stringbuffer = new StringBuffer();
                for (Enumeration enumeration = rawList.elements(); enumeration.hasMoreElements(); stringbuffer.append(enumeration.nextElement()));
                joinedText = stringbuffer.toString();
                return joinedText;
            }
        } else {
            return joinedText;
        }
    }

    /**
     * True only when this path is a strict prefix of the other, meaning this node is a proper
     * ancestor by ids; for example [1, 3] against [1, 3, 6] compares equal over two ids, and 2 < 3
     * gives true.
     */
    public boolean isSmallerThan(GrammarNode grammarnode) {
        int[] ai = getPathIds();
        int[] ai1 = grammarnode.getPathIds();
        int i = compareArrays(ai, ai1, ai.length);
        if (i == 0)
            if (ai.length == ai1.length)
                return false;
            else
                return ai.length < ai1.length;
        else
            return false;
    }

    /**
     * True when this node is a proper descendant of the other by id path.
     */
    public boolean isGreaterThan(GrammarNode grammarnode) {
        return grammarnode.isSmallerThan(this);
    }

    /**
     * Checks label equality first, then the two ancestor tests, and finally climbs this node's
     * ancestors until one's label appears among the other node's name tokens; null is returned
     * when none does.
     */
    public GrammarNode commonAncestor(GrammarNode grammarnode) {
        if (grammarnode.label.equals(label)) {
            return grammarnode;
        } else {
            if (grammarnode.isSmallerThan(this))
                return grammarnode;
            if (grammarnode.isGreaterThan(this))
                return this;
            GrammarNode grammarnode1 = parent;
            while (grammarnode1 != null) {
                if (grammarnode.getNameTokens().contains(grammarnode1.label))
                    return grammarnode1;
                grammarnode1 = grammarnode1.parent;
            }

            return grammarnode1;
        }
    }

    /**
     * Compares only the first k entries, with k cut to the second array's length; it returns 1
     * when the first array holds the smaller entry at the first difference and -1 when it holds
     * the larger one, which is the opposite of the usual compareTo sign.
     */
    public int compareArrays(int[] ai, int[] ai1, int k) {
        if (ai1.length < k)
            k = ai1.length;
        for (int i = 0; i < k; i++) {
            if (ai[i] < ai1[i])
                return 1;
            if (ai[i] > ai1[i])
                return -1;
        
        }
        return 0;
    }

    public String getTokenText() {
        return getTypeLabel();
    }

    /**
     * typeIndex must be set before this is called, since its default of -1 is not a valid index.
     */
    public String getTypeLabelText() {
        return typeLabels[typeIndex];
    }

    // XORs each character with a five-value rotating key.
    private static String decodeString(String s) {
        char[] ac = s.toCharArray();
        int j = ac.length;
        int i = 0;
        while (i < j) {
            int l;
            switch (i % 5) {
            case 0: // '\0'
                l = 17;
                break;

            case 1: // '\001'
                l = 105;
                break;

            case 2: // '\002'
                l = 93;
                break;

            case 3: // '\003'
                l = 32;
                break;

            default:
                l = 45;
                break;
            }
            // XOR with the same key is its own inverse, so applying this twice restores the input;
            // the output always has the same length as the input.
            char c = ac[i];
            ac[i] = (char)(c ^ l);
            i++;
        }
        return new String(ac);
    }

}
