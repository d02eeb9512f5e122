/*
 * Serializes a parsed MIB module into two byte streams. The main stream gets a two-byte header and
 * the module name, then sections for per-module node lists, object groups, object types, sequence
 * types and choice types, and finally every collected node. The auxiliary stream gets the module
 * metadata and whatever each entry writes there. Callers fill the public hashtables, set both
 * streams, then call write. Each section opens with an int count and a single byte 10. With
 * ConfigNode.enabled false, each item also ends with a byte 10.
 */
package com.ixravik.diagnostics;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MibWriter implements Persistable
{
    DataOutputStream mainStream;
    DataOutputStream auxStream;
    /**
     * Written before anything else on the main stream; it is set to {0, 1} in the static block at
     * the end of the class.
     */
    static final byte[] FORMAT_VERSION;
    public Hashtable sequenceTypes;
    public Hashtable objectTypes;
    public Hashtable choiceTypes;
    Hashtable pendingSymbols;
    /**
     * Exists only during write and is keyed by node name. Because put replaces entries, two nodes
     * with the same name leave only the later one in the final node section.
     */
    Hashtable symbolTable;
    public Hashtable nodesByModule;
    public Hashtable objectGroups;
    public Hashtable rootNodes;
    public String moduleName;
    public String lastUpdated;
    public String organization;

    public MibWriter()
    {
        this.mainStream = null;
        this.auxStream = null;
        this.sequenceTypes = null;
        this.objectTypes = null;
        this.choiceTypes = null;
        this.pendingSymbols = null;
        this.symbolTable = null;
        this.nodesByModule = null;
        this.objectGroups = null;
        this.rootNodes = null;
        this.moduleName = null;
        this.lastUpdated = null;
        this.organization = null;
        // organization defaults to an empty string so writeUTF accepts it even when it is never
        // set. moduleName and lastUpdated get no such default.
        this.organization = "";
    }

    /**
     * Both setMainStream and setAuxStream must be called before write, which uses both streams
     * without checking them.
     */
    public void setMainStream(OutputStream stream)
    {
        this.mainStream = new DataOutputStream(stream);
    }

    public void setAuxStream(OutputStream stream)
    {
        this.auxStream = new DataOutputStream(stream);
    }

    /**
     * The section order below fixes the byte layout. An IOException stops the remaining sections,
     * is printed to System.err and is not rethrown, so callers cannot tell from the return that
     * the output is incomplete.
     */
    public void write()
    {
        boolean enabled = ConfigNode.enabled;
        this.symbolTable = new Hashtable();
        try
        {
            this.mainStream.write(MibWriter.FORMAT_VERSION);
            this.writeModuleInfo();
            this.writeNodes(this.nodesByModule);
            this.writeObjectGroups();
            this.writeObjectTypes();
            this.writeSequenceTypes();
            this.writeChoiceTypes();
            // Up to three entries of rootNodes are added to symbolTable after writeNodes has
            // filled it, so they are counted and written with the other nodes.
            final ConfigNode firstRoot = (ConfigNode)this.rootNodes.get(xorTransform(""));
            final ConfigNode secondRoot = (ConfigNode)this.rootNodes.get(xorTransform(""));
            final ConfigNode thirdRoot = (ConfigNode)this.rootNodes.get(xorTransform(""));
            ConfigNode node = firstRoot;
            if (!enabled) {
                if (node != null) {
                    this.symbolTable.put(xorTransform(""), firstRoot);
                }
                node = secondRoot;
            }
            if (!enabled) {
                if (node != null) {
                    this.symbolTable.put(xorTransform(""), secondRoot);
                }
                node = thirdRoot;
            }
            if (!enabled && node != null) {
                this.symbolTable.put(xorTransform(""), thirdRoot);
            }
            // With ConfigNode.enabled false, the loop below writes each node and then a single
            // false boolean. The section therefore carries both a count and an end marker.
            this.mainStream.writeInt(this.symbolTable.size());
            this.mainStream.write(10);
            final Enumeration symbols = this.symbolTable.keys();
            while (true) {
                if (symbols.hasMoreElements()) {
                    ((ConfigNode)this.symbolTable.get(symbols.nextElement())).write(this.mainStream, this.auxStream);
                    if (enabled) {
                        break;
                    }
                    continue;
                }
                this.mainStream.writeBoolean(false);
                break;
            }
        }
        catch (IOException ex) {
            System.err.println(new StringBuffer().append(xorTransform("")).append(ex.getMessage()).toString());
        }
        // Dropped on success and on failure alike; the next write builds a fresh table.
        this.symbolTable = null;
    }

    /**
     * For each module, writes its id and node count, then for each node its name, its child count
     * and each child's name, and closes the module with byte 10. For example, module M with node
     * a, whose children are b and c, gives UTF M, int 1, UTF a, int 2, UTF b, UTF c, byte 10.
     * Nodes are registered in symbolTable here, so this must run after write creates that table.
     */
    void writeNodes(final Hashtable nodesByModule) throws IOException {
        boolean bugfix = ConfigNode.enabled;
        this.mainStream.writeInt(nodesByModule.size());
        this.mainStream.write(10);
        final Enumeration modules = nodesByModule.keys();
    moduleLoop:
        while (true) {
            Enumeration current = modules;
            while (current.hasMoreElements()) {
                final String moduleId = (String)modules.nextElement();
                this.mainStream.writeUTF(moduleId);
                final Vector moduleNodes = (Vector)nodesByModule.get(moduleId);
                this.mainStream.writeInt(moduleNodes.size());
                final Enumeration nodes = moduleNodes.elements();
            nodeLoop:
                while (true) {
                    if (nodes.hasMoreElements()) {
                        final ConfigNode node = (ConfigNode)nodes.nextElement();
                        this.symbolTable.put(node.getName(), node);
                        this.mainStream.writeUTF(node.getName());
                        this.mainStream.writeInt(node.children.size());
                        // current is reused to hold the child enumeration; continuing moduleLoop
                        // resets it to the module enumeration before the next check.
                        current = node.children.elements();
                        if (bugfix) {
                            break;
                        }
                        final Enumeration children = current;
                        while (children.hasMoreElements()) {
                            final ConfigNode child = (ConfigNode)children.nextElement();
                            this.mainStream.writeUTF(child.getName());
                            if (bugfix) {
                                continue nodeLoop;
                            }
                            if (bugfix) {
                                break;
                            }
                        }
                        if (!bugfix) {
                            continue;
                        }
                    }
                    this.mainStream.write(10);
                    if (bugfix) {
                        return;
                    }
                    continue moduleLoop;
                }
            }
            return;
        }
    }

    /**
     * For each group, writes its name, the size of its Reference vector and each reference's name,
     * then closes the group with byte 10.
     */
    void writeObjectGroups() throws IOException {
        final boolean bugfix = ConfigNode.enabled;
        this.mainStream.writeInt(this.objectGroups.size());
        this.mainStream.write(10);
        final Enumeration groupNames = this.objectGroups.keys();
    groupLoop:
        while (groupNames.hasMoreElements()) {
            final String name = (String)groupNames.nextElement();
            this.mainStream.writeUTF(name);
            Object entry = this.objectGroups.get(name);
            while (true) {
                final Vector refs = (Vector)entry;
                this.mainStream.writeInt(refs.size());
                final Enumeration rrefs = refs.elements();
                while (true) {
                    if (rrefs.hasMoreElements()) {
                        final Reference ref = (Reference)rrefs.nextElement();
                        entry = ref;
                        if (bugfix) {
                            break;
                        }
                        if (entry != null) {
                            this.mainStream.writeUTF(ref.name);
                        }
                        if (!bugfix) {
                            continue;
                        }
                    }
                    this.mainStream.write(10);
                    if (bugfix) {
                        return;
                    }
                    continue groupLoop;
                }
            }
        }
    }

    /**
     * The module name goes to the main stream with a byte 10 after it. lastUpdated and
     * organization go only to the auxiliary stream, and lastUpdated must be non-null or writeUTF
     * throws.
     */
    void writeModuleInfo() throws IOException {
        this.mainStream.writeUTF(this.moduleName);
        this.mainStream.write(10);
        this.auxStream.writeUTF(this.lastUpdated);
        this.auxStream.writeUTF(this.organization);
    }

    /**
     * Each value must be a TableEntry or the cast throws ClassCastException. The map key itself is
     * not written here.
     */
    void writeChoiceTypes() throws IOException {
        final boolean bugfix = ConfigNode.enabled;
        this.mainStream.writeInt(this.choiceTypes.size());
        this.mainStream.write(10);
        final Enumeration keys = this.choiceTypes.keys();
        while (keys.hasMoreElements()) {
            final TableEntry entry = (TableEntry)this.choiceTypes.get((String)keys.nextElement());
            entry.writeEntries(this.mainStream, this.auxStream);
            this.mainStream.write(10);
            if (bugfix) {
                break;
            }
        }
    }

    /**
     * Values must be Reference instances; the key is used only for lookup.
     */
    void writeObjectTypes() throws IOException {
        final boolean bugfix = ConfigNode.enabled;
        this.mainStream.writeInt(this.objectTypes.size());
        this.mainStream.write(10);
        final Enumeration keys = this.objectTypes.keys();
        while (keys.hasMoreElements()) {
            final Reference ref = (Reference)this.objectTypes.get((String)keys.nextElement());
            ref.writeTo(this.mainStream, this.auxStream);
            this.mainStream.write(10);
            if (bugfix) {
                break;
            }
        }
    }

    /**
     * Values must be GroupRecord instances; the key is used only for lookup.
     */
    void writeSequenceTypes() throws IOException {
        final boolean bugfix = ConfigNode.enabled;
        this.mainStream.writeInt(this.sequenceTypes.size());
        this.mainStream.write(10);
        final Enumeration keys = this.sequenceTypes.keys();
        while (keys.hasMoreElements()) {
            final GroupRecord rec = (GroupRecord)this.sequenceTypes.get((String)keys.nextElement());
            rec.writeTo(this.mainStream, this.auxStream);
            this.mainStream.write(10);
            if (bugfix) {
                break;
            }
        }
    }
    
    // Decodes an embedded string by XOR-ing each character with a five-value repeating key
    private static String xorTransform(final String input)
	{
		char[] tmp = input.toCharArray();
		int len = tmp.length;

		// condition alternates between a bounds check and one XOR step, so each pass either
		// returns or rewrites one character. The key slot is i % 5, so index 7 uses slot 2. Since
		// XOR is its own inverse, applying the method twice gives back the input.
		boolean condition = true;
		int i = 0;
		while (true)
		{
			if (condition)
			{
				if (i >= len)
		    	{
					return new String(tmp);
		    	}
				condition = false;
			}
			else
			{
		    	char c = tmp[i];
		        int key = i % 5;
		        int mod = 0;
		        char[] target;
		        int j;

		        switch (key)
		        {
		            case 0:
		            	mod = 0x3c;
		                break;
		            case 1:
		            	mod = 0x50;
		                break;
		            case 2:
		            	mod = 0x78;
		            	break;
		            case 3:
		            	mod = 0x30;
		                break;
		            default:
		            	mod = 0x3d;
		                break;
		        }

		        target = tmp;
		        j = i;
		        target[j] = (char)(c ^ mod);
		        i++;

		        if (len != 0)
			    {
		        	condition = true;
		        }
		    }
		}
	}
    
    
    static 
    {
        FORMAT_VERSION = new byte[] { 0, 1 };
    }
}
