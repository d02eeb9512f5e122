/*
 * Holds one protocol message: a header of command byte and count, then either a pending/index pair
 * or, for command -92, an OID label, a remote address, two integers and an unsigned 32-bit value,
 * followed by a Vector of TaggedValue slots, all BER-coded through a BerBuffer and a
 * Tlv/PacketImpl codec. Decoding takes two calls in order: readHeader reads the command, and read
 * then uses that command to choose which fields follow before filling the slots. write encodes the
 * same fields in the reverse of the order the readers consume them, retrying on overflow, and
 * passes the result to the codec with a Channel. The setters keep address and hostEntry in step,
 * and many accessors just forward to the codec.
 */
package com.ixravik.p.a.a.counter;

import com.ixravik.message.TypedValue;

import com.ixravik.asn1.codec.BerBuffer;
import com.ixravik.asn1.codec.PacketImpl;
import com.ixravik.asn1.codec.TagValue;
import com.ixravik.asn1.codec.Tlv;
import com.ixravik.encoding.Channel;
import com.ixravik.encoding.Config;
import com.ixravik.encoding.IpAddress;
import com.ixravik.encoding.NetworkException;
import com.ixravik.encoding.RecordData;
import com.ixravik.encoding.ResponseCallback;
import com.ixravik.encoding.TaskRunner;
import com.ixravik.message.Address;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

public class Message implements Serializable {

	// Decodes a stored string by XOR with a repeating five-value key.
	private static String unscramble(String encoded) {
	    char[] data = encoded.toCharArray();
	    int len = data.length;
	    int i = 0;
	    while (i < len) {
	        int key;
	        // The key repeats every five characters, so index 7 takes the same key as index 2
	        // because 7 % 5 = 2.
	        switch (i % 5) {
	            case 0: key = 44; break;
	            case 1: key = 35; break;
	            case 2: key = 26; break;
	            case 3: key = 49; break;
	            default: key = 82; break;
	        }
	        data[i] = (char)(data[i] ^ key);
	        i++;
	    }
	    return new String(data);
	}

    public Tlv codec = null;
    public BerBuffer stream = null;
    public InetAddress address = null;
    public RecordData hostEntry = null;
    public Config handler = null;
    public String hostName = null;
    public int flags = 0;
    public byte command = 0;
    /**
     * Read by readHeader for every command except -92, and written last before the command byte by
     * write.
     */
    public int count = 0;
    /**
     * Non-zero means an error status. dump renders it as a byte code, so only its low eight bits
     * are used there.
     */
    public int pending = 0;
    /**
     * A 1-based position into slots: dump and removeLastSlot both use the slot at index - 1, and
     * zero means no slot.
     */
    public int index = 0;
    public Address label = null;
    public InetAddress remoteAddress = null;
    public int length = 0;
    public int offset = 0;
    /**
     * Holds an unsigned 32-bit value from the -92 header, so it lies between 0 and 4294967295.
     * write narrows it back to int.
     */
    public long timeout = 0L;
    /**
     * Each element is a TaggedValue. Every slot accessor below casts the elements to that type.
     */
    public Vector slots = null;
    public boolean closed = false;
    public int delay = 0;
    public int limit = 0;
    public boolean secure = false;
    public ResponseCallback context = null;
    public long startTime = 0L;
    public long endTime = 0L;
    public long lastTime = 0L;
    public String text = null;

    public Message() {
        hostEntry = null;
        handler = null;
        flags = 0;
        count = 0;
        pending = 0;
        index = 0;
        label = null;
        length = 0;
        offset = 0;
        timeout = 0L;
        closed = false;
        delay = 0;
        limit = 0;
        secure = false;
        context = null;
        text = "";
        stream = new BerBuffer();
        // The codec is given this message, and its buffer is separate from the one created on the
        // line above.
        codec = new PacketImpl(this);
        slots = new Vector();
        label = new Address(TaskRunner.defaultLabel);
    }

    /**
     * Runs the full default setup first, so the only difference is the stored callback.
     */
    public Message(ResponseCallback ctx) {
        this();
        context = ctx;
    }

    public Message(Tlv c) {
        hostEntry = null;
        handler = null;
        flags = 0;
        count = 0;
        pending = 0;
        index = 0;
        label = null;
        length = 0;
        offset = 0;
        timeout = 0L;
        closed = false;
        delay = 0;
        limit = 0;
        secure = false;
        context = null;
        text = "";
        slots = new Vector();
        label = new Address(TaskRunner.defaultLabel);
        codec = c;
        // Here the message shares the codec's own buffer, so encoding or decoding through either
        // one affects both.
        stream = codec.buffer;
    }

    public void addRecord(Address tag) {
        TaggedValue nvp = new TaggedValue();
        nvp.label = tag;
        nvp.value = new TagValue();
        slots.addElement(nvp);
    }

    public void insertSlot(int pos, TaggedValue item) {
        slots.insertElementAt(item, pos);
    }

    public void addSlot(TaggedValue item) {
        slots.addElement(item);
    }

    public Message copy() {
        // A fresh Message supplies a new buffer and codec. Fields not assigned below, such as
        // text, secure, closed and context, keep their defaults.
        Message m = new Message();
        m.hostName = hostName;
        m.flags = flags;
        m.startTime = startTime;
        m.endTime = endTime;
        m.lastTime = lastTime;
        m.delay = delay;
        m.limit = limit;
        // address, hostEntry, label and remoteAddress are shared references, not copies.
        m.address = address;
        m.hostEntry = hostEntry;
        m.remoteAddress = remoteAddress;
        ((PacketImpl)codec).copyTo((PacketImpl)m.codec);
        // The stream bytes get a separate array, so writing to the copy leaves this message's
        // bytes untouched.
        if (stream.data != null) {
            m.stream.data = new byte[stream.data.length];
            System.arraycopy(stream.data, 0, m.stream.data, 0, stream.data.length);
        }
        m.command = command;
        m.count = count;
        m.pending = pending;
        m.index = index;
        m.label = label;
        m.length = length;
        m.offset = offset;
        m.timeout = timeout;
        Enumeration e = slots.elements();
        while (e.hasMoreElements()) {
            TaggedValue p = (TaggedValue)e.nextElement();
            // Each slot gets a new TaggedValue wrapper built from the same label and value
            // objects.
            TaggedValue np = new TaggedValue(p.label, p.value);
            m.addSlot(np);
        }
        return m;
    }

    /**
     * Requires readHeader to have run first, because the branch depends on command and the stream
     * must already be past the header.
     */
    public boolean read() throws NetworkException {
        try {
            // messages with command -92 carry an extended header
            if (command != -92) {
                if (!stream.isIntegerTag()) {
                    return fail(Message.unscramble(""));
                }
                // Pending comes before index on the wire, the reverse of the order write uses.
                pending = stream.readInt();
                if (!stream.isIntegerTag()) {
                    return fail(Message.unscramble(""));
                }
                index = stream.readInt();
            } else {
                if (!stream.isOidTag()) {
                    return fail(Message.unscramble(""));
                }
                // In the -92 layout the fields are label, address, length, offset and the 32-bit
                // value, in exactly this order.
                label = Address.fromOid(stream.readOidArcs());
                if (!stream.isAppTag64()) {
                    return fail(Message.unscramble(""));
                }
                String host = IpAddress.formatDotted(stream.readBytes());
                try {
                    // The dotted string from the octets is resolved here. If that fails,
                    // remoteAddress keeps its earlier value and reading goes on.
                    remoteAddress = InetAddress.getByName(host);
                } catch (UnknownHostException | SecurityException e) {
                    // the address stays unset when it cannot be resolved
                }
                if (!stream.isIntegerTag()) {
                    return fail(Message.unscramble(""));
                }
                length = stream.readInt();
                if (!stream.isIntegerTag()) {
                    return fail(Message.unscramble(""));
                }
                offset = stream.readInt();
                if (!stream.isAppTag67()) {
                    return fail(Message.unscramble(""));
                }
                // The mask stops a negative int from sign-extending: a readInt result of -1
                // becomes 4294967295.
                timeout = stream.readInt() & 0xFFFFFFFFL;
            }

            // Unlike the tag checks above, a missing sequence throws a NetworkException instead of
            // returning false.
            if (!stream.isSequenceTag()) {
                TaskRunner.logError(Message.unscramble(""));
                throw new NetworkException(Message.unscramble(""));
            }
            stream.readSequenceInto(slots);
            return true;
        } catch (ArrayIndexOutOfBoundsException e) {
            TaskRunner.logError(Message.unscramble(""));
            throw new NetworkException(Message.unscramble(""));
        }
    }

    public void readHeader() throws NetworkException {
        try {
            command = stream.readByte();
            // The length is read only to move past it and is not kept.
            stream.readLength();
            // For -92 there is no count, and read takes care of the rest of the header.
            if (command == -92) {
                return;
            }
            if (!stream.isIntegerTag()) {
                TaskRunner.logDebug((Object) Message.unscramble(""));
                throw new NetworkException(Message.unscramble(""));
            }
            count = stream.readInt();
        } catch (ArrayIndexOutOfBoundsException e) {
            TaskRunner.logDebug((Object) Message.unscramble(""));
            throw new NetworkException(Message.unscramble(""));
        }
    }

    public boolean write(Channel conn) {
        while (true) {
            try {
                // Each pass starts from an empty buffer, so output from a failed, overflowing pass
                // never reaches the next one.
                stream.reset();
                stream.writeSequence(slots);
                stream.padWithZeros();
                if (command != -92) {
                    stream.writeInt(index);
                    stream.writeInt(pending);
                    stream.writeInt(count);
                } else {
                    // A -92 message is written only while the codec state is zero or less.
                    // Otherwise write gives up without encoding the header.
                    if (getMessageType() > 0) {
                        TaskRunner.logInfo(Message.unscramble(""));
                        return false;
                    }
                    stream.writeCounter((int)timeout);
                    stream.writeInt(offset);
                    stream.writeInt(length);
                    IpAddress sv;
                    if (remoteAddress != null) {
                        sv = new IpAddress(remoteAddress.getAddress());
                    } else {
                        // With no resolved remote address, a fixed string is encoded in its place.
                        sv = new IpAddress(Message.unscramble(""));
                    }
                    stream.writeOctetString(sv);
                    stream.writeOid(label);
                }
                // The command byte goes in last, which matches readHeader reading it first.
                stream.padWithByte(command);
                return codec.process(conn);
            } catch (IndexOutOfBoundsException e) {
                // on overflow the buffer is asked to grow and the encoding starts over
                if (!stream.grow()) {
                    return false;
                }
            } catch (NullPointerException e) {
                return fail(e.getMessage());
            }
        }
    }

    /**
     * Logs the text and returns false, so callers can write return fail(...) inside boolean
     * methods.
     */
    public boolean fail(String err) {
        TaskRunner.logError(err);
        return false;
    }

    public void removeLastSlot() {
        // A zero or negative index means no slot is chosen, so nothing is removed.
        if (index <= 0) {
            return;
        }
        slots.removeElementAt(index - 1);
    }

    public InetAddress getAddress() {
        if (hostEntry == null) {
            return null;
        }
        try {
            Object value = hostEntry.getValue();
            // A hostEntry whose value is not an InetAddress is logged and null is returned.
            return (InetAddress)value;
        } catch (ClassCastException e) {
            TaskRunner.logError(new StringBuffer().append(Message.unscramble("")).append(e).toString());
            return null;
        }
    }

    public String getHost() {
        return codec.value;
    }

    public byte[] getData() {
        return ((PacketImpl)codec).getPayload();
    }

    public byte[] getBytes() {
        return ((PacketImpl)codec).getHeader();
    }

    public byte[] getStreamBytes() {
        return stream.data;
    }

    public int getIndex() {
        return index;
    }

    public int getPending() {
        return pending;
    }

    public long getElapsedTime() {
        // Either time still at zero means the message was not timed: startTime 1000 and lastTime
        // 1500 give 500, otherwise -1 is returned.
        if (startTime > 0L && lastTime > 0L) {
            return lastTime - startTime;
        }
        return -1L;
    }

    public int getLimit() {
        return ((PacketImpl)codec).size;
    }

    public byte[] getKeyBytes() {
        return ((PacketImpl)codec).getTrailer();
    }

    /**
     * Runs a full write to the channel and reports the size of the encoded buffer, or -1 when it
     * has no data.
     */
    public int getWrittenLength(Channel conn) {
        write(conn);
        return stream.data != null
                ? stream.data.length
                : -1;
    }

    public String dump() {
        StringBuffer sb = new StringBuffer();
        // Without an error status nothing is reported, even if index is set.
        if (pending == 0) {
            return sb.toString();
        }
        sb.append(Message.unscramble(""));
        sb.append(NetworkException.errorMessage((byte)pending).toString());
        sb.append(new StringBuffer().append(Message.unscramble("")).append(index).append("\n").toString());
        // For index 3, the name of the slot at position 2 is added.
        if (index > 0) {
            sb.append(new StringBuffer().append(Message.unscramble("")).append(getEntryName(index - 1)).append("\n").toString());
        }
        return sb.toString();
    }

    /**
     * pos must not be negative, since Vector.elementAt throws on negative indexes. A pos past the
     * end yields null.
     */
    public Address getEntryName(int pos) {
        if (slots == null) {
            return null;
        }
        if (slots.size() <= pos) {
            return null;
        }
        TaggedValue item = (TaggedValue)slots.elementAt(pos);
        return item.label;
    }

    public TypedValue getEntryBody(int pos) {
        if (slots == null) {
            return null;
        }
        if (slots.size() <= pos) {
            return null;
        }
        TaggedValue item = (TaggedValue)slots.elementAt(pos);
        return item.value;
    }

    public TaggedValue getSlot(int pos) {
        if (slots == null) {
            return null;
        }
        if (slots.size() <= pos) {
            return null;
        }
        TaggedValue item = (TaggedValue)slots.elementAt(pos);
        return item;
    }

    public int getMessageType() {
        return codec.state;
    }

    public String getMessageName() {
        return codec.altValue;
    }

    public String describeSlots() {
        StringBuffer sb = new StringBuffer();
        Enumeration e;
        // The codec state picks the format: 0 lists plain slot descriptions, 1 and 3 add any
        // per-slot error code taken from the slot's offset field, and any other state gives fixed
        // text.
        switch (codec.state) {
            case 0:
                e = slots.elements();
                while (e.hasMoreElements()) {
                    TaggedValue item = (TaggedValue)e.nextElement();
                    sb.append(item.describe());
                    sb.append("\n");
                }
                break;
            case 1:
            case 3:
                e = slots.elements();
                while (e.hasMoreElements()) {
                    TaggedValue item = (TaggedValue)e.nextElement();
                    int itemOffset = item.offset;
                    if (itemOffset != 0) {
                        sb.append(new StringBuffer().append(Message.unscramble("")).append(NetworkException.errorMessage((byte)itemOffset)).toString());
                    }
                    sb.append(item.describe());
                    sb.append("\n");
                }
                break;
            default:
                sb.append(Message.unscramble(""));
                break;
        }
        return sb.toString();
    }

    public void removeSlot(int pos) {
        slots.removeElementAt(pos);
    }

    public void removeSlotObject(TaggedValue item) {
        slots.removeElement(item);
    }

    public void setAddress(InetAddress a) {
        address = a;
        // Clearing the address also clears hostEntry, so getAddress returns null afterwards.
        if (a == null) {
            hostEntry = null;
            return;
        }
        try {
            // On failure the error is logged, and hostEntry keeps whatever value it had before,
            // while address already holds the new value.
            hostEntry = RecordData.create(1, a.getHostAddress());
        } catch (Exception e) {
            TaskRunner.logError(Message.unscramble(""));
        }
    }

    public void setText(String t) {
        codec.value = t;
    }

    public void setDescription(String d) {
        codec.encoding = d;
    }

    public void setPayload(byte[] p) {
        ((PacketImpl)codec).setPayload(p);
    }

    public void setBodyBytes(byte[] bb) {
        ((PacketImpl)codec).setHeader(bb);
    }

    public void setStreamBytes(byte[] bb) {
        stream.data = bb;
    }

    public void setSecure(boolean s) {
        // The one flag is copied to the codec's lenient field and the stream's dirty field, so all
        // three stay the same.
        secure = s;
        codec.lenient = s;
        stream.dirty = s;
    }

    public void setIndex(int i) {
        index = i;
    }

    public void setPending(int p) {
        pending = p;
    }

    public void setFlag(boolean f) {
        codec.enabled = f;
    }

    public void setHostName(String h) {
        // A new name drops the resolved address and entry, so neither describes the old host.
        hostName = h;
        address = null;
        hostEntry = null;
    }

    public void setMessageSize(int s) {
        ((PacketImpl)codec).setSize(s);
    }

    public void setHostEntry(RecordData he) {
        // Only type 1 entries give an address, matching the type setAddress creates. he must not
        // be null.
        if (he.getType() == 1) {
            address = (InetAddress)he.getValue();
        } else {
            address = null;
        }
        hostEntry = he;
    }

    public void setMessageBytes(byte[] b) {
        ((PacketImpl)codec).setTrailer(b);
    }

    public void setSlotBody(int pos, TypedValue v) {
        // Throws if pos is outside the slot list. Only the value is replaced and the label is
        // kept.
        TaggedValue item = (TaggedValue)slots.elementAt(pos);
        item.value = v;
    }

    /**
     * This state controls whether write encodes a -92 header and how describeSlots formats its
     * output.
     */
    public void setMessageType(int s) {
        codec.state = s;
    }

    public void setMessageName(String n) {
        codec.altValue = n;
    }

}
