/*
 * Fills TreeNode and Catalog structures from two kinds of input: in-memory diagnostics objects
 * through addEntry and the copy methods, and a DataInputStream through the read methods. writeNode
 * and readNode choose a handler by a numeric node type and update the shared Lexicon, marking it
 * loaded for most kinds and recording object and table nodes as its last and first entries. List
 * nodes nest further: each body becomes a Catalog through copyBody or readBody, whose parallel
 * Vectors are filled one entry at a time by addEntry or readEntry. Stream readers take counts as
 * ints (single bytes in the table reader), plain text through readUTF and nullable text through
 * Lexicon.readOptionalString, and close with a per-kind set of DetailData strings, so the
 * statement order in each reader is its wire layout. Most methods copy ResourceLoader.flipped into
 * a local quick flag that changes their control flow; the behaviour described for each method is
 * the one with that flag clear.
 */
package com.ixravik.codec;

import com.ixravik.diagnostics.Attribute;
import com.ixravik.diagnostics.ConfigBlock;
import com.ixravik.diagnostics.ConfigGroup;
import com.ixravik.diagnostics.ConfigNode;
import com.ixravik.diagnostics.DetailData;
import com.ixravik.diagnostics.FlagNode;
import com.ixravik.diagnostics.HeaderRecord;
import com.ixravik.diagnostics.KeyValueNode;
import com.ixravik.diagnostics.ListNode;
import com.ixravik.diagnostics.MibObjectInfo;
import com.ixravik.diagnostics.NodeBody;
import com.ixravik.diagnostics.OptionNode;
import com.ixravik.diagnostics.Persistable;
import com.ixravik.diagnostics.Section;
import com.ixravik.message.TypedValue;
import com.ixravik.p.lexicon.Lexicon;
import com.ixravik.p.lexicon.Record;
import com.ixravik.p.lexicon.TreeNode;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Vector;

/**
 * Declares Serializable and Persistable but has no instance fields; all of its work is done by the
 * static methods below.
 */
public class NodeInfo
implements Serializable, Persistable {
    /**
     * Appends one MibObjectInfo to the Catalog's parallel Vectors. A required entry goes to keys
     * and values, and an optional one goes to tags and refs. Each spec that is present is
     * converted with Record.fromWire. An optional entry that lacks a spec gets a null in that spec
     * list instead, while a required entry that lacks one adds nothing there. Example: an optional
     * entry with only a secondary spec adds a tag, a ref, a flag value, a null primary and one
     * converted secondary.
     */
    public static void addEntry(MibObjectInfo loaded, TreeNode node, Lexicon aliasMap, Catalog parent) {
        boolean quick = ResourceLoader.flipped;
        String loadedName = loaded.name;
        boolean optional = loaded.optional;
        String loadedDescription = loaded.description;
        if (!quick) {
            if (!optional) {
                parent.keys.addElement(loadedName);
                parent.values.addElement(loadedDescription);
                if (quick) {
                    parent.tags.addElement(loadedName);
                    parent.refs.addElement(loadedDescription);
                }
            } else {
                parent.tags.addElement(loadedName);
                parent.refs.addElement(loadedDescription);
            }
        } else {
            parent.refs.addElement(loadedDescription);
        }
        // Only optional entries store a flag value, after it passes through
        // Lexicon.unsignedToString, so flagValues gains exactly one element for each element added
        // to tags.
        if (optional) {
            parent.flagValues.addElement(new Integer(Lexicon.unsignedToString(loaded.flags)));
        }
        // If the spec exists, it is converted and the block is left. Otherwise hasPrimary is
        // reused to hold the optional bit, so only optional entries get the null placeholder.
        boolean hasPrimary = loaded.primarySpec != null;
        block0: {
            if (!quick) {
                if (hasPrimary) {
                    parent.primarySpecs.addElement(Record.fromWire(loaded.primarySpec, node, aliasMap));
                    if (!quick) break block0;
                }
                hasPrimary = optional;
            }
            if (hasPrimary) {
                parent.primarySpecs.addElement(null);
            }
        }
        // The secondary spec follows the same rule; the return after a converted spec skips the
        // placeholder step.
        boolean hasSecondary = loaded.secondarySpec != null;
        if (!quick) {
            if (hasSecondary) {
                parent.secondarySpecs.addElement(Record.fromWire(loaded.secondarySpec, node, aliasMap));
                if (!quick) return;
            }
            hasSecondary = optional;
        }
        if (hasSecondary) {
            parent.secondarySpecs.addElement(null);
        }
    }

    /**
     * Stream counterpart of addEntry, routing into the same Catalog lists. Read order: UTF name,
     * boolean optional, optional-string description, int flags, boolean primary-present, the
     * primary Record if present, boolean secondary-present, the secondary Record if present. The
     * flags int is read for every entry, even for required ones whose flags are then dropped, so
     * the stream position stays aligned with the next field.
     */
    public static void readEntry(DataInputStream source, TreeNode node, Lexicon reader, Catalog parent) throws IOException {
        boolean quick = ResourceLoader.flipped;
        String entryName = source.readUTF();
        boolean optional = source.readBoolean();
        String entryDescription = reader.readOptionalString();
        if (!quick) {
            if (!optional) {
                parent.keys.addElement(entryName);
                parent.values.addElement(entryDescription);
                if (quick) {
                    parent.tags.addElement(entryName);
                    parent.refs.addElement(entryDescription);
                }
            } else {
                parent.tags.addElement(entryName);
                parent.refs.addElement(entryDescription);
            }
        } else {
            parent.refs.addElement(entryDescription);
        }
        int flags = Lexicon.unsignedToString(source.readInt());
        // present first carries the optional bit for the flag check and is then overwritten with
        // the primary-present boolean from the stream.
        boolean present = optional;
        if (!quick) {
            if (present) {
                parent.flagValues.addElement(new Integer(flags));
            }
            present = source.readBoolean();
        }
        // Both branches of this block end by reading the secondary-present boolean, so that
        // boolean is consumed exactly once before any secondary Record.
        block0: {
            if (!quick) {
                if (present) {
                    Record primary = Record.readRecord(source, node, reader);
                    parent.primarySpecs.addElement(primary);
                    if (!quick) {
                        present = source.readBoolean();
                        break block0;
                    }
                }
                present = optional;
            }
            if (!quick) {
                if (present) {
                    parent.primarySpecs.addElement(null);
                }
                present = source.readBoolean();
            }
        }
        if (!quick) {
            if (present) {
                Record secondary = Record.readRecord(source, node, reader);
                parent.secondarySpecs.addElement(secondary);
                if (!quick) return;
            }
            present = optional;
        }
        if (present) {
            parent.secondarySpecs.addElement(null);
        }
    }

    /**
     * Builds a Catalog from a NodeBody. The label is copied, the string parts are concatenated
     * into description, and every MibObjectInfo in infos is appended through addEntry in its list
     * order.
     */
    public static Catalog copyBody(NodeBody source, TreeNode node, Lexicon reader) {
        boolean quick = ResourceLoader.flipped;
        Catalog info = new Catalog();
        info.label = source.label;
        int lineCount = source.parts.size();
        int start = lineCount;
        if (!quick) {
            // description is seeded with an empty string only when there is at least one part, so
            // the concatenation starts from empty text. With zero parts, the field is left as
            // Catalog initialised it.
            if (start > 0) {
                info.description = "";
            }
            start = 0;
        }
        // k first walks the description parts, then holds the entry count
        int k = start;
        int counter;
        while (true) {
            block0: {
                if (k < lineCount) {
                    // Each part is followed by the output of maskString, and the whole description
                    // is rebuilt through a new StringBuffer on every part.
                    info.description = new StringBuffer().append(info.description).append((String) source.parts.elementAt(k)).append(NodeInfo.maskString("")
                    ).toString();
                    ++k;
                    if (quick) break block0;
                    continue;
                }
                counter = lineCount;
                if (quick) break;
                // When at least one part was joined, the final character of the description is
                // removed. With zero parts, no substring is taken.
                if (counter > 0) {
                    info.description = info.description.substring(0, info.description.length() - 1);
                }
                // k is reused as the number of entries for the second loop, and counter restarts
                // from 0 to index them.
                k = source.infos.size();
            }
            counter = 0;
            break;
        }
        while (counter < k) {
            NodeInfo.addEntry((MibObjectInfo)source.infos.elementAt(counter), node, reader, info);
            ++counter;
            if (quick) break;
        }
        return info;
    }

    /**
     * Stream counterpart of copyBody that produces the same Catalog layout. Example: a body with 2
     * parts and 3 entries is read as UTF label, int 2, two UTF parts, int 3, then three entries
     * through readEntry.
     */
    public static Catalog readBody(DataInputStream source, TreeNode node, Lexicon aliasReader) throws IOException {
        boolean quick = ResourceLoader.flipped;
        Catalog info = new Catalog();
        info.label = source.readUTF();
        int lineCount = source.readInt();
        int start = lineCount;
        if (!quick) {
            if (start > 0) {
                info.description = "";
            }
            start = 0;
        }
        // k first walks the description parts, then holds the entry count
        int k = start;
        int i;
        while (true) {
            block0: {
                if (k < lineCount) {
                    info.description = new StringBuffer().append(info.description).append(source.readUTF()).append(NodeInfo.maskString("")).toString();
                    ++k;
                    if (quick) break block0;
                    continue;
                }
                i = lineCount;
                if (quick) break;
                if (i > 0) {
                    info.description = info.description.substring(0, info.description.length() - 1);
                }
                k = source.readInt();
            }
            i = 0;
            break;
        }
        while (i < k) {
            NodeInfo.readEntry(source, node, aliasReader, info);
            ++i;
            if (quick) break;
        }
        return info;
    }

    /**
     * Copies a ConfigGroup into target. level becomes state and also yields its type name through
     * Lexicon.getTypeName; title, author text and version text go to rawPrefix, desc and unit.
     * Each Attribute in items is filled into a new EntryGroup against target and queued on
     * target.deferred in order. target.kind ends up referring to the group's own settings object.
     */
    static void copyObjectNode(ConfigGroup source, TreeNode target, Lexicon lexicon) {
        boolean quick = ResourceLoader.flipped;
        target.state = source.level;
        target.text = Lexicon.getTypeName(target.state);
        target.rawPrefix = source.title;
        target.desc = source.authorText;
        target.unit = source.versionText;
        int entryCount = source.items.size();
        int j = 0;
        while (j < entryCount) {
            EntryGroup ref = new EntryGroup();
            ref.fill((Attribute)source.items.elementAt(j), target, lexicon);
            target.deferred.addElement(ref);
            ++j;
            if (quick) return;
        }
        target.kind = source.settings;
    }

    /**
     * Reads int state, UTF rawPrefix, optional desc and unit, and an int count of EntryGroups,
     * each read by EntryGroup.readFrom. It then reads seven optional strings into a new
     * DetailData, first through seventh, in order.
     */
    static void readObjectNode(DataInputStream source, TreeNode target, Lexicon reader) throws IOException {
        boolean quick = ResourceLoader.flipped;
        target.state = source.readInt();
        target.text = Lexicon.getTypeName(target.state);
        target.rawPrefix = source.readUTF();
        target.desc = reader.readOptionalString();
        target.unit = reader.readOptionalString();
        int refCount = source.readInt();
        int j = 0;
        while (j < refCount) {
            EntryGroup ref = new EntryGroup();
            ref.readFrom(source, target, reader);
            target.deferred.addElement(ref);
            ++j;
            if (quick) return;
        }
        target.kind = new DetailData();
        target.kind.first = reader.readOptionalString();
        target.kind.second = reader.readOptionalString();
        target.kind.third = reader.readOptionalString();
        target.kind.fourth = reader.readOptionalString();
        target.kind.fifth = reader.readOptionalString();
        target.kind.sixth = reader.readOptionalString();
        target.kind.seventh = reader.readOptionalString();
    }

    /**
     * Dispatches on source.getType(): 1 link, 33 object, 38 list, 39 text, 37 item list, 32 value,
     * 35 ref, 36 text list, 34 table. Any other type leaves target untouched. Every listed kind
     * except 1 and 32 sets lexicon.loaded. Type 33 also records target as lexicon.lastEntry, and
     * type 34 records it as lexicon.firstEntry. Each case casts source to its subclass, so the
     * type code must match the object's class.
     */
    public static void writeNode(ConfigNode source, int nodeType, TreeNode target, Lexicon lexicon) {
        boolean quick = ResourceLoader.flipped;
        // with the flag set, dispatch starts at the list handler and runs through the whole chain
        int type = 38;
        if (!quick) {
            type = source.getType();
        }
        switch (type) {
            case 1: {
                NodeInfo.copyLinkNode(source, target, lexicon);
                return;
            }
            case 33: {
                NodeInfo.copyObjectNode((ConfigGroup)source, target, lexicon);
                lexicon.lastEntry = target;
                lexicon.loaded = true;
                return;
            }
            case 38: {
                NodeInfo.copyListNode((ConfigBlock)source, target, lexicon);
                lexicon.loaded = true;
                if (!quick) return;
            }
            case 39: {
                NodeInfo.copyTextNode((OptionNode)source, target, lexicon);
                lexicon.loaded = true;
                if (!quick) return;
            }
            case 37: {
                NodeInfo.copyItemListNode((FlagNode)source, target, lexicon);
                lexicon.loaded = true;
                if (!quick) return;
            }
            case 32: {
                NodeInfo.copyValueNode((Section)source, target, lexicon);
                if (!quick) return;
            }
            case 35: {
                NodeInfo.copyRefNode((HeaderRecord)source, target, lexicon);
                lexicon.loaded = true;
                if (!quick) return;
            }
            case 36: {
                NodeInfo.copyTextListNode((ListNode)source, target, lexicon);
                lexicon.loaded = true;
                if (!quick) return;
            }
            case 34: {
                NodeInfo.copyTableNode((KeyValueNode)source, target, lexicon);
                lexicon.firstEntry = target;
                lexicon.loaded = true;
                if (!quick) return;
                NodeInfo.copyLinkNode(source, target, lexicon);
                return;
            }
        }
    }

    /**
     * Same mapping and Lexicon updates as writeNode, keyed on the nodeType argument. This method
     * reads no type code itself, so the caller must pass the one that matches the bytes that
     * follow. An unknown code consumes nothing from the stream.
     */
    public static void readNode(DataInputStream source, int nodeType, TreeNode target, Lexicon reader) throws IOException {
        boolean quick = ResourceLoader.flipped;
        switch (nodeType) {
            case 1: {
                NodeInfo.readLinkNode(source, target, reader);
                return;
            }
            case 33: {
                NodeInfo.readObjectNode(source, target, reader);
                reader.lastEntry = target;
                reader.loaded = true;
                return;
            }
            case 38: {
                NodeInfo.readListNode(source, target, reader);
                reader.loaded = true;
                if (!quick) return;
            }
            case 39: {
                NodeInfo.readTextNode(source, target, reader);
                reader.loaded = true;
                if (!quick) return;
            }
            case 37: {
                NodeInfo.readItemListNode(source, target, reader);
                reader.loaded = true;
                if (!quick) return;
            }
            case 32: {
                NodeInfo.readValueNode(source, target, reader);
                if (!quick) return;
            }
            case 35: {
                NodeInfo.readRefNode(source, target, reader);
                reader.loaded = true;
                if (!quick) return;
            }
            case 36: {
                NodeInfo.readTextListNode(source, target, reader);
                reader.loaded = true;
                if (!quick) return;
            }
            case 34: {
                NodeInfo.readTableNode(source, target, reader);
                reader.firstEntry = target;
                reader.loaded = true;
                if (!quick) return;
                NodeInfo.readLinkNode(source, target, reader);
                return;
            }
        }
    }

    /**
     * Copies a ConfigBlock. count becomes state, and each NodeBody in options is turned into a
     * Catalog by copyBody and appended to target.pending, so pending holds one Catalog per option,
     * in order.
     */
    static void copyListNode(ConfigBlock source, TreeNode target, Lexicon lexicon) {
        boolean quick = ResourceLoader.flipped;
        target.state = source.count;
        target.text = Lexicon.getTypeName(target.state);
        target.desc = source.description;
        target.unit = source.label;
        int groupCount = source.options.size();
        int j = 0;
        while (j < groupCount) {
            target.pending.addElement(NodeInfo.copyBody((NodeBody)source.options.elementAt(j), target, lexicon));
            ++j;
            if (quick) return;
        }
        target.kind = source.settings;
    }

    /**
     * Reads int state, optional desc and unit, and an int group count with one readBody per group.
     * It then reads six optional strings into DetailData fields first, second, fourth, fifth,
     * sixth and seventh; third is not part of this layout.
     */
    static void readListNode(DataInputStream source, TreeNode target, Lexicon reader) throws IOException {
        boolean quick = ResourceLoader.flipped;
        target.state = source.readInt();
        target.text = Lexicon.getTypeName(target.state);
        target.desc = reader.readOptionalString();
        target.unit = reader.readOptionalString();
        int groupCount = source.readInt();
        int j = 0;
        while (j < groupCount) {
            target.pending.addElement(NodeInfo.readBody(source, target, reader));
            ++j;
            if (quick) return;
        }
        target.kind = new DetailData();
        target.kind.first = reader.readOptionalString();
        target.kind.second = reader.readOptionalString();
        target.kind.fourth = reader.readOptionalString();
        target.kind.fifth = reader.readOptionalString();
        target.kind.sixth = reader.readOptionalString();
        target.kind.seventh = reader.readOptionalString();
    }

    /**
     * Copies a KeyValueNode. Each pair from getPair(j) is split so that index 0 goes to values and
     * index 1 goes to nameList. Both Vectors therefore end with the same length and in pair order.
     */
    static void copyTableNode(KeyValueNode source, TreeNode target, Lexicon lexicon) {
        boolean quick = ResourceLoader.flipped;
        target.desc = source.hint;
        target.sub = source.key;
        target.altLink = source.valueType;
        target.altText = source.unit;
        int lineCount = source.size();
        target.values = new Vector(lineCount);
        target.nameList = new Vector(lineCount);
        int j = 0;
        while (j < lineCount) {
            String[] line = source.getPair(j);
            target.values.addElement(line[0]);
            target.nameList.addElement(line[1]);
            ++j;
            if (quick) return;
        }
        target.kind = source.settings;
    }

    /**
     * Unlike the other readers, this one takes its counts as single bytes from read(), so each
     * list holds at most 255 strings. At end of stream, read() returns -1, and the Vector
     * constructor rejects that negative capacity with IllegalArgumentException.
     */
    static void readTableNode(DataInputStream source, TreeNode target, Lexicon aliasReader) throws IOException {
        boolean quick = ResourceLoader.flipped;
        target.desc = aliasReader.readOptionalString();
        target.sub = source.readUTF();
        target.altLink = source.readUTF();
        target.altText = aliasReader.readOptionalString();
        int lineCount = source.read();
        target.values = new Vector(lineCount);
        // j first walks the values, then holds the name count
        int j = 0;
        while (true) {
            if (j < lineCount) {
                target.values.addElement(aliasReader.readOptionalString());
                ++j;
                if (quick) break;
                continue;
            }
            // The name count is read separately after the values, so the stream does not force
            // values and nameList to the same length the way copyTableNode does.
            j = source.read();
            target.nameList = new Vector(j);
            break;
        }
        int k = 0;
        while (k < j) {
            target.nameList.addElement(aliasReader.readOptionalString());
            ++k;
            if (quick) return;
        }
        // The detail block here fills first, second, eighth, ninth, tenth, fifth and seventh, in
        // that order.
        target.kind = new DetailData();
        target.kind.first = aliasReader.readOptionalString();
        target.kind.second = aliasReader.readOptionalString();
        target.kind.eighth = aliasReader.readOptionalString();
        target.kind.ninth = aliasReader.readOptionalString();
        target.kind.tenth = aliasReader.readOptionalString();
        target.kind.fifth = aliasReader.readOptionalString();
        target.kind.seventh = aliasReader.readOptionalString();
    }

    /**
     * Copies an OptionNode. kind becomes state, keyName becomes desc and defaultValue becomes
     * unit. Every element is joined into target.joined with maskString output after each one, and
     * the last character is then removed. With no elements, joined is not assigned.
     */
    static void copyTextNode(OptionNode source, TreeNode target, Lexicon lexicon) {
        boolean quick = ResourceLoader.flipped;
        target.state = source.kind;
        target.text = Lexicon.getTypeName(target.state);
        target.desc = source.keyName;
        target.unit = source.defaultValue;
        int lineCount = source.elements.size();
        int k = lineCount;
        if (!quick) {
            if (k > 0) {
                target.joined = "";
            }
            k = 0;
        }
        while (k < lineCount) {
            target.joined = new StringBuffer().append(target.joined).append(source.elements.elementAt(k)).append(NodeInfo.maskString("")).toString();
            ++k;
            if (quick) return;
        }
        if (lineCount > 0) {
            target.joined = target.joined.substring(0, target.joined.length() - 1);
        }
        target.kind = source.settings;
    }

    /**
     * Reads int state, optional desc and unit, and an int count of UTF parts joined into
     * target.joined the same way as copyTextNode. It then reads seven optional strings into first,
     * second, fifteenth, fourth, fifth, sixth and seventh.
     */
    static void readTextNode(DataInputStream source, TreeNode target, Lexicon reader) throws IOException {
        boolean quick = ResourceLoader.flipped;
        target.state = source.readInt();
        target.text = Lexicon.getTypeName(target.state);
        target.desc = reader.readOptionalString();
        target.unit = reader.readOptionalString();
        int lineCount = source.readInt();
        int k = lineCount;
        if (!quick) {
            if (k > 0) {
                target.joined = "";
            }
            k = 0;
        }
        while (k < lineCount) {
            target.joined = new StringBuffer().append(target.joined).append(source.readUTF()).append(NodeInfo.maskString("")).toString();
            ++k;
            if (quick) return;
        }
        if (lineCount > 0) {
            target.joined = target.joined.substring(0, target.joined.length() - 1);
        }
        target.kind = new DetailData();
        target.kind.first = reader.readOptionalString();
        target.kind.second = reader.readOptionalString();
        target.kind.fifteenth = reader.readOptionalString();
        target.kind.fourth = reader.readOptionalString();
        target.kind.fifth = reader.readOptionalString();
        target.kind.sixth = reader.readOptionalString();
        target.kind.seventh = reader.readOptionalString();
    }

    /**
     * Registers target in lexicon.symbols under its label before anything else, so even an empty
     * list can be found there. An empty element list returns right after desc and unit are set,
     * leaving extras, cachedText and kind unassigned.
     */
    static void copyTextListNode(ListNode source, TreeNode target, Lexicon lexicon) {
        boolean quick = ResourceLoader.flipped;
        lexicon.symbols.put(target.label, target);
        target.state = source.kind;
        target.text = Lexicon.getTypeName(target.state);
        target.desc = source.keyName;
        target.unit = source.defaultValue;
        int lineCount = source.elements.size();
        if (!quick) {
            if (lineCount == 0) return;
            target.extras = new Vector(lineCount);
        }
        StringBuffer buffer = new StringBuffer();
        int j = 0;
        while (j < lineCount) {
            String line = (String)source.elements.elementAt(j);
            target.extras.addElement(line);
            // Each line and the maskString output go into one shared buffer, so cachedText is
            // built with a single toString after the loop instead of a rebuild per line.
            buffer.append(new StringBuffer().append(line).append(NodeInfo.maskString("")).toString());
            ++j;
            if (quick) return;
        }
        if (lineCount > 0) {
            target.cachedText = buffer.toString();
            target.cachedText = target.cachedText.substring(0, target.cachedText.length() - 1);
        }
        target.kind = source.settings;
    }

    /**
     * Stream counterpart of copyTextListNode. A zero count returns before the detail strings, so
     * for an empty list nothing after the count is consumed. A non-zero count is followed by the
     * UTF lines and then first, second, fifteenth, fourth, fifth, sixth and seventh.
     */
    static void readTextListNode(DataInputStream source, TreeNode target, Lexicon aliasReader) throws IOException {
        boolean quick = ResourceLoader.flipped;
        aliasReader.symbols.put(target.label, target);
        target.state = source.readInt();
        target.text = Lexicon.getTypeName(target.state);
        target.desc = aliasReader.readOptionalString();
        target.unit = aliasReader.readOptionalString();
        int lineCount = source.readInt();
        if (!quick) {
            if (lineCount == 0) return;
            target.extras = new Vector(lineCount);
        }
        StringBuffer buffer = new StringBuffer();
        int j = 0;
        while (j < lineCount) {
            String line = source.readUTF();
            target.extras.addElement(line);
            buffer.append(new StringBuffer().append(line).append(NodeInfo.maskString("")).toString());
            ++j;
            if (quick) return;
        }
        if (lineCount > 0) {
            target.cachedText = buffer.toString();
            target.cachedText = target.cachedText.substring(0, target.cachedText.length() - 1);
        }
        target.kind = new DetailData();
        target.kind.first = aliasReader.readOptionalString();
        target.kind.second = aliasReader.readOptionalString();
        target.kind.fifteenth = aliasReader.readOptionalString();
        target.kind.fourth = aliasReader.readOptionalString();
        target.kind.fifth = aliasReader.readOptionalString();
        target.kind.sixth = aliasReader.readOptionalString();
        target.kind.seventh = aliasReader.readOptionalString();
    }

    /**
     * Gives target a new DetailData holding only first and seventh from the node's settings, so
     * later field changes on target.kind do not reach node.settings. node.settings must be
     * non-null.
     */
    static void copyLinkNode(ConfigNode node, TreeNode target, Lexicon lexicon) {
        target.kind = new DetailData();
        target.kind.first = node.settings.first;
        target.kind.seventh = node.settings.seventh;
    }

    /**
     * A link node's layout is just two optional strings, first then seventh.
     */
    static void readLinkNode(DataInputStream source, TreeNode target, Lexicon aliasReader) throws IOException {
        target.kind = new DetailData();
        target.kind.first = aliasReader.readOptionalString();
        target.kind.seventh = aliasReader.readOptionalString();
    }

    /**
     * Copies a FlagNode. Each element is appended to target.extras and also joined into
     * cachedText, which loses its final character once at least one element was added.
     */
    static void copyItemListNode(FlagNode source, TreeNode target, Lexicon lexicon) {
        boolean quick = ResourceLoader.flipped;
        target.state = source.kind;
        target.text = Lexicon.getTypeName(target.state);
        target.desc = source.keyName;
        target.unit = source.defaultValue;
        int lineCount = source.elements.size();
        target.extras = new Vector(lineCount);
        int k = lineCount;
        if (!quick) {
            if (k > 0) {
                target.cachedText = "";
            }
            k = 0;
        }
        while (k < lineCount) {
            target.cachedText = new StringBuffer().append(target.cachedText).append(source.elements.elementAt(k)).append(NodeInfo.maskString("")).toString();
            target.extras.addElement(source.elements.elementAt(k));
            ++k;
            if (quick) return;
        }
        if (lineCount > 0) {
            target.cachedText = target.cachedText.substring(0, target.cachedText.length() - 1);
        }
        target.kind = source.settings;
    }

    /**
     * Reads int state, optional desc and unit, and an int count of UTF parts joined into
     * cachedText, followed by the same seven detail fields as readTextNode. The parts only go into
     * cachedText here; this method does not assign target.extras.
     */
    static void readItemListNode(DataInputStream source, TreeNode target, Lexicon reader) throws IOException {
        boolean quick = ResourceLoader.flipped;
        target.state = source.readInt();
        target.text = Lexicon.getTypeName(target.state);
        target.desc = reader.readOptionalString();
        target.unit = reader.readOptionalString();
        int lineCount = source.readInt();
        int k = lineCount;
        if (!quick) {
            if (k > 0) {
                target.cachedText = "";
            }
            k = 0;
        }
        while (k < lineCount) {
            target.cachedText = new StringBuffer().append(target.cachedText).append(source.readUTF()).append(NodeInfo.maskString("")).toString();
            ++k;
            if (quick) return;
        }
        if (lineCount > 0) {
            target.cachedText = target.cachedText.substring(0, target.cachedText.length() - 1);
        }
        target.kind = new DetailData();
        target.kind.first = reader.readOptionalString();
        target.kind.second = reader.readOptionalString();
        target.kind.fifteenth = reader.readOptionalString();
        target.kind.fourth = reader.readOptionalString();
        target.kind.fifth = reader.readOptionalString();
        target.kind.sixth = reader.readOptionalString();
        target.kind.seventh = reader.readOptionalString();
    }

    /**
     * Copies a HeaderRecord: version becomes state, and name3 is written to both desc and unit.
     */
    static void copyRefNode(HeaderRecord source, TreeNode target, Lexicon lexicon) {
        target.state = source.version;
        target.text = Lexicon.getTypeName(target.state);
        target.desc = source.name3;
        target.unit = source.name3;
        target.kind = source.settings;
    }

    /**
     * Reads int state, then desc and unit as two separate optional strings, then first, second,
     * fourth, fifth, sixth and seventh.
     */
    static void readRefNode(DataInputStream source, TreeNode target, Lexicon reader) throws IOException {
        target.state = source.readInt();
        target.text = Lexicon.getTypeName(target.state);
        target.desc = reader.readOptionalString();
        target.unit = reader.readOptionalString();
        target.kind = new DetailData();
        target.kind.first = reader.readOptionalString();
        target.kind.second = reader.readOptionalString();
        target.kind.fourth = reader.readOptionalString();
        target.kind.fifth = reader.readOptionalString();
        target.kind.sixth = reader.readOptionalString();
        target.kind.seventh = reader.readOptionalString();
    }

    /**
     * Copies a Section into target, passing each value to lexicon.parseCommand as it is set,
     * prefixed by maskString output. The node then takes one of three exclusive paths: a named
     * group when source.text is set, a child list when children2 is non-empty, or otherwise a
     * single spec from Record.fromWire. Example: text null, parent2 null and three children
     * appends those three children to target.list and sets no spec.
     */
    static void copyValueNode(Section source, TreeNode target, Lexicon lexicon) {
        boolean quick = ResourceLoader.flipped;
        target.state = source.version;
        lexicon.parseCommand(NodeInfo.maskString(""));
        target.text = Lexicon.getTypeName(target.state);
        lexicon.parseCommand(new StringBuffer().append(NodeInfo.maskString("")).append(target.text).toString());
        target.flags = source.flags;
        // count is derived from flags through Lexicon.unsignedToString, and getKindName is
        // reported only after both are set.
        target.count = Lexicon.unsignedToString(target.flags);
        lexicon.parseCommand(new StringBuffer().append(NodeInfo.maskString("")).append(target.getKindName()).toString());
        target.desc = source.getName2();
        lexicon.parseCommand(new StringBuffer().append(NodeInfo.maskString("")).append(target.desc).toString());
        target.unit = source.getLabel();
        lexicon.parseCommand(new StringBuffer().append(NodeInfo.maskString("")).append(target.unit).toString());
        target.lit = source.getValue();
        lexicon.parseCommand(new StringBuffer().append(NodeInfo.maskString("")).append(target.lit).toString());
        target.raw = source.type;
        lexicon.parseCommand(new StringBuffer().append(NodeInfo.maskString("")).append(target.raw).toString());
        // textSet is 1 when source.text is set. This path is checked first, so any children are
        // ignored for such a node.
        int textSet = source.text != null ? 1 : 0;
        lexicon.parseCommand(new StringBuffer().append(NodeInfo.maskString("")).append(textSet != 0).toString());
        int branch = textSet;
        if (!quick) {
            if (branch != 0) {
                target.tag = source.text;
                // A group must already be present in lexicon.groups under the tag. The result is
                // cast to NamedTally, and its names Vector is shared with target.entries rather
                // than copied.
                target.entries = ((NamedTally)lexicon.groups.get(target.tag)).names;
                if (!quick) {
                    // The tag path ends here with kind set, so no child list or spec is produced.
                    target.kind = source.settings;
                    return;
                }
            }
            // branch becomes the child count and is then folded to 1 for any children or 0 for
            // none.
            branch = source.children2.size();
        }
        if (!quick) {
            branch = branch > 0 ? 1 : 0;
        }
        int childFlag = branch;
        lexicon.parseCommand(new StringBuffer().append(NodeInfo.maskString("")).append(childFlag != 0).toString());
        if (childFlag != 0) {
            if (!quick) {
                // note copies the parent's tag only when a parent exists; otherwise note keeps its
                // prior value.
                if (target.parent != null) {
                    target.note = target.parent.tag;
                }
            } else {
                target.parent.note = target.parent.tag;
            }
            // With a parent2, the node is attached by name through attachTo, and if that sets
            // master, it shares the master's list Vector. In that case children2 is not copied and
            // visited is not assigned.
            boolean hasParent = source.parent2 != null;
            boolean linked = hasParent;
            block0: {
                if (!quick) {
                    if (linked) {
                        String parentName = source.parent2.getName();
                        target.resolved = hasParent;
                        target.attachTo(parentName, lexicon);
                        if (!quick) {
                            if (target.master != null) {
                                target.list = target.master.list;
                            }
                        } else {
                            target.master.list = target.master.list;
                        }
                        if (!quick) break block0;
                    }
                    // Without parent2, visited takes source.optional. The children are then
                    // appended to target.list, which is created only if it is still null, so an
                    // existing list is extended rather than replaced.
                    linked = source.optional;
                }
                target.visited = linked;
                int childCount = source.children2.size();
                if (!quick) {
                    if (target.list == null) {
                        target.list = new Vector();
                    }
                } else {
                    target.list = new Vector();
                }
                int j = 0;
                while (j < childCount) {
                    target.list.addElement(source.children2.elementAt(j));
                    ++j;
                    if (quick) return;
                }
            }
            if (quick) {
                target.spec = Record.fromWire(source.getOwner(), target, lexicon);
            }
        } else {
            // With no tag and no children, the node's value comes from a single Record built from
            // getOwner().
            target.spec = Record.fromWire(source.getOwner(), target, lexicon);
        }
        target.kind = source.settings;
    }

    /**
     * Stream counterpart of copyValueNode, with the same parseCommand calls. Layout: int state,
     * int flags, optional desc and unit, UTF lit, UTF raw and boolean hasTag. Then comes either a
     * UTF tag, or a boolean hasChildren. When hasChildren is true, a boolean hasParent follows,
     * and then either a UTF parent name or a boolean optional plus an int count of UTF names. When
     * hasChildren is false, a Record follows. Ten optional detail strings follow on every path.
     */
    static void readValueNode(DataInputStream source, TreeNode target, Lexicon reader) throws IOException {
        boolean quick = ResourceLoader.flipped;
        target.state = source.readInt();
        reader.parseCommand(NodeInfo.maskString(""));
        target.text = Lexicon.getTypeName(target.state);
        reader.parseCommand(new StringBuffer().append(NodeInfo.maskString("")).append(target.text).toString());
        target.flags = source.readInt();
        target.count = Lexicon.unsignedToString(target.flags);
        reader.parseCommand(new StringBuffer().append(NodeInfo.maskString("")).append(target.getKindName()).toString());
        target.desc = reader.readOptionalString();
        reader.parseCommand(new StringBuffer().append(NodeInfo.maskString("")).append(target.desc).toString());
        target.unit = reader.readOptionalString();
        reader.parseCommand(new StringBuffer().append(NodeInfo.maskString("")).append(target.unit).toString());
        target.lit = source.readUTF();
        reader.parseCommand(new StringBuffer().append(NodeInfo.maskString("")).append(target.lit).toString());
        target.raw = source.readUTF();
        reader.parseCommand(new StringBuffer().append(NodeInfo.maskString("")).append(target.raw).toString());
        boolean hasTag = source.readBoolean();
        reader.parseCommand(new StringBuffer().append(NodeInfo.maskString("")).append(hasTag).toString());
        boolean flag = hasTag;
        block0: {
            if (!quick) {
                if (flag) {
                    // A tag replaces the whole children-or-spec section: the block is left right
                    // after the lookup, so no hasChildren boolean is read.
                    target.tag = source.readUTF();
                    target.entries = ((NamedTally)reader.groups.get(target.tag)).names;
                    if (!quick) break block0;
                    int tally = TypedValue.count;
                    ++tally;
                    TypedValue.count = tally;
                }
                // This boolean is read only when there is no tag, and it says whether child names
                // follow instead of a Record.
                flag = source.readBoolean();
            }
            boolean hasChildren = flag;
            reader.parseCommand(new StringBuffer().append(NodeInfo.maskString("")).append(hasChildren).toString());
            if (hasChildren) {
                if (!quick) {
                    if (target.parent != null) {
                        target.note = target.parent.tag;
                    }
                } else {
                    target.parent.note = target.parent.tag;
                }
                // hasParent chooses between a parent name resolved by attachTo, which shares the
                // master's list, and an inline child list introduced by the optional bit and an
                // int count.
                boolean hasParent = source.readBoolean();
                boolean linked = hasParent;
                block1: {
                    if (!quick) {
                        if (linked) {
                            String parentName = source.readUTF();
                            target.resolved = hasParent;
                            target.attachTo(parentName, reader);
                            if (!quick) {
                                if (target.master != null) {
                                    target.list = target.master.list;
                                }
                            } else {
                                target.master.list = target.master.list;
                            }
                            if (!quick) break block1;
                        }
                        linked = source.readBoolean();
                    }
                    target.visited = linked;
                    int childCount = source.readInt();
                    if (!quick) {
                        if (target.list == null) {
                            target.list = new Vector();
                        }
                    } else {
                        target.list = new Vector();
                    }
                    int j = 0;
                    while (j < childCount) {
                        // Names are appended to target.list, so a list already present on target
                        // is extended.
                        target.list.addElement(source.readUTF());
                        ++j;
                        if (quick) return;
                    }
                }
                if (quick) {
                    target.spec = Record.readRecord(source, target, reader);
                }
            } else {
                target.spec = Record.readRecord(source, target, reader);
            }
        }
        // The detail block fills first, second, eleventh, twelfth, thirteenth, fourth, fifth,
        // sixth, fourteenth and seventh, in that order. At ten fields, it is the largest
        // DetailData layout read in this class.
        target.kind = new DetailData();
        target.kind.first = reader.readOptionalString();
        target.kind.second = reader.readOptionalString();
        target.kind.eleventh = reader.readOptionalString();
        target.kind.twelfth = reader.readOptionalString();
        target.kind.thirteenth = reader.readOptionalString();
        target.kind.fourth = reader.readOptionalString();
        target.kind.fifth = reader.readOptionalString();
        target.kind.sixth = reader.readOptionalString();
        target.kind.fourteenth = reader.readOptionalString();
        target.kind.seventh = reader.readOptionalString();
    }

    // XOR-decodes an embedded string with a repeating five-value key
    private static String maskString(String input) {
        // Works on a char array taken from input. The pass flag alternates between the bounds
        // check and the XOR step, so each character is changed exactly once before the array is
        // turned back into a String.
        char[] raw = input.toCharArray();
        int blockSize = raw.length;
        int index = 0;
        int pass = 1;
        while (true) {
            if (pass != 0) {
                if (index >= blockSize) {
                    return new String(raw);
                }
                pass = 0;
                continue;
            }
            char[] data = raw;
            int position = index;
            while (true) {
                char c = data[position];
                int maskChar;
                // The key position follows the character index modulo 5. Example: indices 0, 5 and
                // 10 use the first value, and index 7 gives 7 % 5 = 2, the third value.
                switch (index % 5) {
                    case 0:
                        maskChar = 43;
                        break;
                    case 1:
                        maskChar = 109;
                        break;
                    case 2:
                        maskChar = 56;
                        break;
                    case 3:
                        maskChar = 42;
                        break;
                    default:
                        maskChar = 102;
                        break;
                }
                data[position] = (char)(c ^ maskChar);
                ++index;
                // Setting pass sends control back to the bounds check before the next character is
                // processed.
                if (blockSize != 0) {
                    pass = 1;
                    break;
                }
                data = raw;
                position = blockSize;
            }
        }
    }

    /**
     * Package-private no-argument constructor; NodeInfo holds no instance state to initialise.
     */
    NodeInfo() {
    }
}
