/*
 * Holds one named entry (name, title, author, a key path, a list of item strings, a size and five
 * NodeReader text fields) and fills it either from an AccountEditListener with populate or from a
 * DataInputStream with readFrom. Both fillers store the ParseContext as owner and copy its
 * baseName. getResolved later uses that owner to look the key up as a GrammarNode and caches the
 * resulting Address. describe renders every field into one line, while toString returns only the
 * name.
 */
package com.ixravik.datetime;

import com.ixravik.parse.error.AccountEditListener;
import com.ixravik.parse.error.NodeReader;
import com.ixravik.p.collections.GrammarNode;
import com.ixravik.p.collections.ParseContext;
import com.ixravik.message.Address;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class Activator implements Serializable {
    public String baseName = null;
    ParseContext owner = null;
    public String name = null;
    public int size = 0;
    /**
     * Cache for getResolved; it stays null until a lookup finds a node, and describe reads this
     * field directly rather than through getResolved.
     */
    Address resolved = null;
    /**
     * Path string of the key node, which getResolved hands to owner.findNode.
     */
    public String key = null;
    public Vector items = null;
    public String title = null;
    public String author = null;
    NodeReader meta = null;

    public Activator() {
        this.baseName = null;
        this.owner = null;
        this.meta = null;
    }

    /**
     * Looks the key up only while resolved is null, or on every call when ResourceCache.skipBranch
     * is set. If findNode returns null the field keeps its old value, so a failed lookup is simply
     * tried again on the next call. owner is assigned only by populate or readFrom, so one of them
     * must run before this.
     */
    public Address getResolved() {
        if (ResourceCache.skipBranch || this.resolved == null) {
            GrammarNode grammarNode = this.owner.findNode(this.key);
            if (grammarNode != null) {
                this.resolved = new Address(grammarNode.getPathString());
            }
        }
        return this.resolved;
    }

    /**
     * Copies the listener's fields instead of keeping the listener. items is assigned the
     * listener's own Vector reference, so later changes to that vector show here, while meta gets
     * a fresh NodeReader whose five strings are copied one by one.
     */
    public void populate(AccountEditListener accountEditListener, ParseContext parseContext) {
        this.meta = new NodeReader();
        this.owner = parseContext;
        this.baseName = parseContext.baseName;
        this.name = accountEditListener.name;
        this.title = accountEditListener.title;
        this.author = accountEditListener.author;
        // keyNode is kept only as its path string, which getResolved later turns back into a node
        // through owner.
        this.key = accountEditListener.keyNode.getPathString();
        this.items = accountEditListener.items;
        this.size = accountEditListener.size;
        this.meta.header = accountEditListener.meta.header;
        this.meta.body = accountEditListener.meta.body;
        this.meta.group = accountEditListener.meta.group;
        this.meta.kind = accountEditListener.meta.kind;
        this.meta.label = accountEditListener.meta.label;
    }

    /**
     * With ResourceCache.skipBranch clear the read order is: name by readUTF, title and author by
     * parseContext.readString, key by readUTF, item count by readInt, that many items by readUTF,
     * size by readInt, then header, body, group, kind and label by parseContext.readString.
     */
    public void readFrom(DataInputStream dataInputStream, ParseContext parseContext) throws IOException {
        boolean z = ResourceCache.skipBranch;
        this.meta = new NodeReader();
        this.owner = parseContext;
        this.baseName = parseContext.baseName;
        this.name = dataInputStream.readUTF();
        // flag first carries the verbose setting for the log lines and is then overwritten by the
        // item count at the readInt below.
        int flag = ResourceCache.verbose ? 1 : 0;
        if (!z) {
            if (flag != 0) {
                System.err.println(decodeString("") + this.name);
            }
            this.title = parseContext.readString();
            this.author = parseContext.readString();
            flag = ResourceCache.verbose ? 1 : 0;
        }
        if (!z) {
            if (flag != 0) {
                System.err.println(decodeString("") + this.title);
                System.err.println(decodeString("") + this.author);
            }
            this.key = dataInputStream.readUTF();
            flag = ResourceCache.verbose ? 1 : 0;
        }
        if (!z) {
            if (flag != 0) {
                System.err.println(decodeString("") + this.key);
            }
            flag = dataInputStream.readInt();
        }
        int readInt = flag;
        // An existing items vector is kept and appended to, so reading into the same object twice
        // accumulates items; a zero or negative count reads none.
        if (z || this.items == null) {
            this.items = new Vector();
        }
        int i = 0;
        while (i < readInt) {
            if (z) {
                return;
            }
            if (ResourceCache.verbose) {
                System.err.println(decodeString("") + readInt + decodeString(""));
            }
            this.items.addElement(dataInputStream.readUTF());
            i++;
            if (z) {
                break;
            }
        }
        this.size = dataInputStream.readInt();
        this.meta.header = parseContext.readString();
        this.meta.body = parseContext.readString();
        this.meta.group = parseContext.readString();
        this.meta.kind = parseContext.readString();
        this.meta.label = parseContext.readString();
    }

    public String toString() {
        return this.name;
    }

    /**
     * Appends name, then resolved if set or else key, then each item followed by a space, then
     * title and author when non-null, and finally size, with decoded label text between the parts.
     * Because resolved is read as a field, the raw key is shown until getResolved has succeeded
     * once.
     */
    public String describe() {
        boolean z = ResourceCache.skipBranch;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(this.name + decodeString(""));
        if (!z) {
            // The resolved identifier takes the place of the raw key when present.
            if (this.resolved != null) {
                stringBuffer.append(decodeString("") + this.resolved);
            } else if (this.key != null) {
                stringBuffer.append(decodeString("") + this.key);
            }
        }
        if (!z) {
            if (this.items != null) {
                stringBuffer.append(decodeString(""));
                Enumeration elements = this.items.elements();
                while (true) {
                    if (!elements.hasMoreElements()) {
                        stringBuffer.append("");
                        break;
                    }
                    stringBuffer.append(String.valueOf(elements.nextElement()) + " ");
                    if (z) {
                        break;
                    }
                }
            }
        }
        String result = this.title;
        if (!z) {
            if (result != null) {
                stringBuffer.append(decodeString("") + this.title);
            }
            result = this.author;
        }
        if (!z) {
            if (result != null) {
                stringBuffer.append(decodeString("") + this.author);
            }
            stringBuffer.append(decodeString("") + this.size);
            result = stringBuffer.toString();
        }
        return result;
    }

    // Undoes the XOR obfuscation applied to string constants.
    private static String decodeString(String str) {
        // Position i uses key character i % 5, so positions 0 and 5 share one; running the method
        // on its own output restores the input and the length never changes. checkEnd alternates
        // the outer loop between the bound test and one XOR step, and the inner loop leaves after
        // its first pass because length is non-zero whenever it is reached.
        char[] charArray = str.toCharArray();
        int length = charArray.length;
        int i = 0;
        int checkEnd = 1;
        while (true) {
            if (checkEnd != 0) {
                if (i >= length) {
                    return new String(charArray);
                }
                checkEnd = 0;
                continue;
            }
            char[] target = charArray;
            int index = i;
            while (true) {
                target[index] = (char) (target[index] ^ "\tZE~O".charAt(i % 5));
                i++;
                if (length != 0) {
                    checkEnd = 1;
                    break;
                }
                target = charArray;
                index = length;
            }
        }
    }
}
