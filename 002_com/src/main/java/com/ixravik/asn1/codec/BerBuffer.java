package com.ixravik.asn1.codec;

import com.ixravik.encoding.AddressCodec;
import com.ixravik.encoding.AltUnsignedInt32;
import com.ixravik.encoding.CacheItem;
import com.ixravik.encoding.CentisecondDuration;
import com.ixravik.encoding.HexBytes;
import com.ixravik.encoding.IpAddress;
import com.ixravik.encoding.LazyAddress;
import com.ixravik.encoding.ModularUnsignedInt32;
import com.ixravik.encoding.NetworkException;
import com.ixravik.encoding.ShortAddress;
import com.ixravik.encoding.TaskRunner;
import com.ixravik.encoding.UnsignedInt32;
import com.ixravik.message.Address;
import com.ixravik.p.a.a.counter.TaggedValue;
import com.ixravik.message.TypedValue;

import java.io.Serializable;
import java.util.Vector;

/**
 * An expanding buffer of bytes used to construct or decode Asn1
 * Basic Encoding Rules messages.
 */
public class BerBuffer implements Serializable {
    /**
     * The encoded bytes.
     */
    public byte[] data = null;
    /**
     * The pointer into buffer used for reading data.
     */
    public int readPos = 0;
    /**
     * The pointer into the buffer used for writing data.
     */
    int writePos = 0;
    int mark = 0;
    int limit = 0;
    int defaultSize = 0;
    public boolean dirty = false;
    boolean decrypted = false;
    byte[] backup = null;

    /**
     * Allocate a BerBuffer and initialize for data to be written
     * into it.
     */
    public BerBuffer() {
        this.defaultSize = 1024;
        dirty = false;
        decrypted = false;
        data = new byte[defaultSize];
        limit = writePos = data.length;
        mark = 0;
    }

    /**
     * Initialize an existing BerBuffer for data to be written
     * into it.  Any existing data is discarded.  The buffer length is
     * set to the default size.
     */
    public void reset() {
        data = new byte[defaultSize];
        limit = writePos = data.length;
        mark = 0;
        readPos = 0;
    }

    /**
     * Allocate a BerBuffer and initialize with the existing data array.
     */
    public BerBuffer(byte[] data) {
        this.defaultSize = 1024;
        dirty = false;
        decrypted = false;
        this.data = data;
        limit = writePos = data.length;
        mark = 0;
        readPos = 0;
    }

    /**
     * When parsing the input buffer, read the length field from
     * the provided position in the buffer.
     *
     * @return the length of the data field indicated by the
     *         length field.
     */
    public  int readLength() throws ArrayIndexOutOfBoundsException {
        int len = data[readPos++];
        if (len < 0) {
            int len2 = 0;
            int llen = len & 0x7f;
            while (llen-- > 0) {
                len2 = (len2 << 8) | (data[readPos++] & 0x00ff);
            }
            len = len2;
        }
        if (len < 0 || len > data.length - readPos) {
            throw new ArrayIndexOutOfBoundsException(len);
        }
        return len;
    }

    /**
     * When parsing the input buffer, read an integer value from
     * the provided position in the buffer.
     *
     * @return the integer value.
     */
    public int readInt() throws ArrayIndexOutOfBoundsException {
        int len = readLength();
        int value = (data[readPos++]);
        while (--len > 0) {
            value = (value << 8) | (data[readPos++] & 0x00ff);
        }
        return value;
    }

    /**
     * When parsing the input buffer, read a value of up to 8 bytes from
     * the provided position in the buffer.
     *
     * @return a two element array. Element 0 holds the last 4 bytes,
     *         element 1 the bytes before them, masked to 32 bits.
     */
    public long[] readLongValue() throws ArrayIndexOutOfBoundsException {
        int len = readLength();
        long[] value = new long[2];
        if (len > 4) {
            value[1] = data[readPos++];
            while (--len > 4) {
                value[1] = ((value[1] << 8) | (data[readPos++] & 0x00ff));
            }
            value[1] &= 0x00ffffffffL;
        }
        while (len > 0) {
            value[0] = ((value[0] << 8) | (data[readPos++] & 0x00ff));
            len--;
        }
        return value;
    }

    /**
     * When parsing the input buffer, read an octet string from the
     * provided position in the buffer.
     *
     * @return the octet string as a byte array.
     */
    public byte[] readBytes() throws ArrayIndexOutOfBoundsException {
        int len = readLength();
        byte[] bytes = new byte[len];
        System.arraycopy(data, readPos, bytes, 0, len);
        readPos += len;
        return bytes;
    }

    /**
     * When parsing the input buffer, read a sequence of one or
     * more arc values from an ASN.1 OID from the provided position
     * in the buffer.
     *
     * @return the oid as an array of integer arc values.
     */
    public int[] readOidArcs() throws ArrayIndexOutOfBoundsException {
        int size = readLength();
        int max  = readPos + size;
        if (size == 0) {
            // An empty OID yields the arcs 0.0
            return new int[2];
        }
        int octet;
        int segment;
        int len;
        int pos;
        int i;
        // One arc per final octet, plus one because the first octets hold two arcs
        for (len = size, pos = readPos, i = len + 1; len > 0; len--, pos++) {
            octet = data[pos];
            if (octet < 0) {
                i--;
            }
        }
        int[] oid = new int[i];

        octet = data[readPos++];
        if (octet < 0) {
            // This code assumes the identity has less than
            // 32 bits.
            octet &= 0x7f;
            do {
                segment = data[readPos++];
                octet = (octet << 7) | (segment & 0x7f);
            } while (segment < 0);
        }
        oid[0] = octet / 40;
        oid[1] = octet % 40;
        i = 2;
        boolean firstOct;
        while (readPos < max) {
            firstOct = true;
            segment  = data[readPos++];
            octet    = 0;
            do {
                if (firstOct) {
                    octet = segment & 0x7f;
                    firstOct = false;
                }
                else {
                    segment  = data[readPos++];
                    octet    = (octet << 7) | (segment & 0x7f);
                }
            } while (segment < 0);
            oid[i++] = octet;
        }
        return oid;
    }

    /**
     * Determine if the next tag in the input buffer is an
     * SEQUENCE (30).
     *
     * @return true if an ASN.1 SEQUENCE tag was detected.
     */
    public  boolean isSequenceTag() {
        byte tag = data[readPos++];
        return ((tag == 48 ? true : false) & true);
    }

    /**
     * Determine if the next tag in the input buffer is an
     * INTEGER (02).
     *
     * @return true if an ASN.1 INTEGER tag was detected.
     */
    public  boolean isIntegerTag() {
        byte tag = data[readPos++];
        return ((tag == 2 ? true : false) & true);
    }

    /**
     * Determine if the next tag in the input buffer is an
     * OCTET STRING (04).
     *
     * @return true if an ASN.1 OCTET STRING tag was detected.
     */
    public  boolean isOctetStringTag() {
        byte tag = data[readPos++];
        return ((tag == 4 ? true: false) & true);
    }

    /**
     * Determine if the next tag in the input buffer is an
     * OID (06).
     *
     * @return true if an ASN.1 OBJECTIDENTIFIER tag was detected.
     */
    public  boolean isOidTag() {
        byte tag = data[readPos++];
        return ((tag == 6 ? true : false) & true);
    }

    /**
     * Determine if the next tag in the input buffer is the
     * application tag x40.
     *
     * @return true if the tag x40 was detected.
     */
    public boolean isAppTag64() {
        byte tag = data[readPos++];
        return ((tag == 64 ? true : false) & true);
    }

    /**
     * Determine if the next tag in the input buffer is the
     * application tag x43.
     *
     * @return true if the tag x43 was detected.
     */
    public boolean isAppTag67() {
        byte tag = data[readPos++];
        return ((tag == 67 ? true : false) & true);
    }

    /**
     * Return the next byte in the input buffer.
     *
     * @return the next byte in the input buffer.
     */
    public  byte readByte() {
        return data[readPos++];
    }

    /**
     * Create a vector of sequence elements in the input buffer.
     *
     * @param val the vector to which the tag/value(s) are appended.
     */
    public  void readSequenceInto(Vector val) throws NetworkException {
        int size1 = readLength();
        int endpos = readPos + size1;
        while (readPos < endpos) {
            if (!isSequenceTag()) {
                TaskRunner.logError(decodeText(""));
                throw new NetworkException(decodeText(""));
            }
            readLength();
            TaggedValue elem = new TaggedValue();
            if (!isOidTag()) {
                TaskRunner.logError(decodeText(""));
                throw new NetworkException(decodeText(""));
            }
            elem.label = Address.fromOid(readOidArcs());
            TypedValue value = readElement();
            if (value instanceof TagValue) {
                elem.offset = (value.flags & 0x00ff);
            }
            elem.value = value;
            val.addElement(elem);
        }
    }

    /**
     * Fill from the write position up to the limit using 0x30.
     */
    public void padWithZeros() {
        writePos = AddressCodec.encodeHeader(data, writePos, limit - writePos, (byte)0x30);
    }

    /**
     * Mark the current position where data will be written into this buffer.
     */
    public void markPosition() {
        mark = writePos;
    }

    /**
     * Returns the number of bytes between the write position and the limit.
     */
    public int remaining() {
        return (limit - writePos);
    }

    /**
     * Fill from the write position up to the limit using the given byte.
     */
    public void padWith(byte value) {
        writePos = AddressCodec.encodeHeader(data, writePos, limit - writePos, value);
    }

    /**
     * Fill from the write position up to 'count' using 0x30.
     */
    public void padWithZerosCount(int count) {
        writePos = AddressCodec.encodeHeader(data, writePos, count - writePos, (byte)0x30);
    }

    /**
     * Fill from the write position up to 'count' using the given byte.
     */
    public void padWithCount(int count, byte v) {
        writePos = AddressCodec.encodeHeader(data, writePos, count - writePos, v);
    }

    /**
     * Fill from the write position up to the limit using the given byte.
     *
     * @param metsize the byte to fill with.
     */
    public void padWithByte(int metsize) {
        writePos = AddressCodec.encodeHeader(data, writePos, limit - writePos, metsize);
    }

    /**
     * Write an integer counter value with the tag x43 to the buffer
     */
    public void writeCounter(int val) {
        writePos = AddressCodec.putInt(data, writePos, val, 67);
    }

    /**
     * Write an octet string to the output buffer.
     *
     * @param str the octet string to value to be written to the buffer.
     */
    public void writeString(String str) {
        writePos = AddressCodec.encodeString(data, writePos, str, 0, (str == null ? 0 : str.length()), 4);
    }

    /**
     * Put a sequence of bytes into the buffer
     */
    public void writeBytes(byte[] value, int len) {
        writePos = AddressCodec.putBytes(data, writePos, value, 0, len, 4);
    }

    /**
     * Write 4 characters of the value's text with the tag x40 to the output buffer.
     *
     * @param str the value to be written to the buffer.
     */
    public void writeOctetString(HexBytes str) {
        writePos = AddressCodec.encodeString(data, writePos, (String) str.getNative(), 0, 4, 64);
    }

    /**
     * Write an ASN.1 OID to the output buffer.
     *
     * @param oid the OID value to be written to the buffer.
     */
    public void writeOid(Address oid) {
        writePos = oid.decode(data, writePos);
    }

    /**
     * Write an integer value with the tag x02 to the buffer.
     *
     * @param val the value to write
     */
    public void writeInt(int val) {
        writePos = AddressCodec.encodeInteger(data, writePos, val, 2);
    }

    /**
     * Write the vector's values to the output buffer, last element first.
     *
     * @param tuple the vector of values to be added to the output
     *              buffer as sequence value.
     */
    public void writeSequence(Vector tuple) {
        for (int i = tuple.size() - 1; i >= 0; i--) {
            writePos = ((TaggedValue)tuple.elementAt(i)).decode(data, writePos);
        }
    }

    /**
     * Make the buffer compact by eliminating any leading bytes from
     * the beginning of the buffer.
     */
    void compact() {
        byte[] newbuf = new byte[limit - writePos];
        System.arraycopy(data, writePos, newbuf, 0, limit - writePos);
        data = newbuf;
        limit = data.length;
        writePos = 0;
    }

    /**
     * Replaces the buffer with an empty one of twice the size.
     *
     * @return false if the buffer already reached 65536 bytes.
     */
    public boolean grow() {
        if (limit >= 65536) {
            TaskRunner.logInfo(decodeText(""));
            return false;
        }
        byte[] extension = new byte[2 * limit];
        writePos = (limit *= 2);
        data = extension;
        // reset() starts the next try from the grown size
        defaultSize = limit;
        return true;
    }

    void dumpState() {
        System.out.println(decodeText("") + limit);
        System.out.println(decodeText("") + writePos);
        System.out.println(decodeText("")  + data.length);
    }


    /**
     * Encrypt the buffer data from the write position with the given engine.
     * The write position is set to the length returned by the engine.
     *
     * @param out    the output array handed to the engine.
     * @param key    the key handed to the engine.
     * @param offset the offset handed to the engine.
     * @param engine the engine performing the encryption.
     */
    public void encryptInto(byte[] out, byte[] key, int offset, CacheItem engine) throws NetworkException {
        int len;
        try {
            len = engine.processInto(data, writePos, out, offset, key);
        }
        catch (NetworkException ex) {
            throw new NetworkException(decodeText("") + ex);
        }
        if (len == -1) {
            System.err.println(decodeText(""));
            throw new NetworkException(decodeText(""));
        }
        writePos = len;
        padWith((byte) 4);
    }

    /**
     * Decrypt the buffer data from the read position with the given engine.
     * The original buffer is kept and the read position is reset to 0.
     *
     * @param out    the output array handed to the engine.
     * @param key    the key handed to the engine.
     * @param offset the offset handed to the engine.
     * @param engine the engine performing the decryption.
     */
    public void decryptInPlace(byte[] out, byte[] key, int offset, CacheItem engine) throws NetworkException {
        backup = data;
        decrypted = true;
        data = engine.process(data, readPos, out, offset, key);
        if (data == null) {
            data = backup;
            throw new NetworkException(decodeText(""));
        }
        readPos = 0;
    }

    /**
     * Returns the buffer as it was before decryption if decryption was performed.
     *
     * @return the original buffer if decryption was performed.
     * Otherwise, the normal data buffer is returned.
     */
    public byte[] getBuffer() {
        return (decrypted ? backup : data);
    }

    TypedValue readElement() throws NetworkException {
        byte tag = readByte();

        switch (tag) {
        default:
            TaskRunner.logError(decodeText("") + Integer.toString(tag, 16));
            throw new NetworkException(decodeText("") + Integer.toString(tag, 16));
        case -128:
            readPos++;
            return new TagValue((byte)-128);
        case -127:
            readPos++;
            return new TagValue((byte)-127);
        case -126:
            readPos++;
            return new TagValue((byte)-126);
        case 2:
            return new IntValue(readInt());
        case 3:
            return ByteValue.wrap(readBytes());
        case 4:
            return HexBytes.ofBytes(readBytes());
        case 5:
            readPos++;
            return new TagValue();
        case 6:
            return Address.fromOid(readOidArcs());
        case 64:
            return IpAddress.fromBytes(readBytes());
        case 65:
            return new ModularUnsignedInt32((long)readInt() & 0xFFFFFFFFL);
        case 66:
            return new AltUnsignedInt32((long)readInt() & 0xFFFFFFFFL);
        case 67:
            return new CentisecondDuration((long)readInt() & 0xFFFFFFFFL);
        case 68:
            return LazyAddress.fromBytes(readBytes());
        case 69:
            return ShortAddress.fromBytes(readBytes());
        case 70:
            return new LongPairValue(readLongValue());
        case 71:
            return new UnsignedInt32((long)readInt() & 0xFFFFFFFFL);
        }
    }

    /**
     * Parse the ASN.1 elements in the input buffer as tag/value pair.
     *
     * @param buf the buffer to be parsed.
     * @return the Value.
     */
    static TypedValue parseElement(byte[] buf) throws NetworkException {
        BerBuffer bb = new BerBuffer(buf);
        try {
            return bb.readElement();
        }
        catch (ArrayIndexOutOfBoundsException ex) {
            TaskRunner.logError(decodeText(""));
            throw new NetworkException(decodeText(""));
        }
    }

    // Reverses the XOR obfuscation of message texts
    private static String decodeText(String s) {
        char[] c = s.toCharArray();
        for (int i = 0, k = c.length; i < k; i += 1) {
            c[i] ^= (i % 5 == 0) ? 'Y' :
                    (i % 5 == 1) ? 'b' :
                    (i % 5 == 2) ? 'z' :
                    (i % 5 == 3) ? 'R' : 'E';
        }
        return new String(c);
    }
}
