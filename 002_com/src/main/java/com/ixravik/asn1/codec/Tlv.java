package com.ixravik.asn1.codec;

import com.ixravik.encoding.Channel;
import com.ixravik.encoding.HexBytes;
import com.ixravik.encoding.NetworkException;
import com.ixravik.encoding.TaskRunner;

import java.io.Serializable;

/**
 * The SNMPv1 and v2c message around a PDU, for this package's buffer: a
 * SEQUENCE of the version (state) and the community (altValue), then the PDU.
 */
public class Tlv implements Serializable {
    public BerBuffer buffer = null;
    /** the host the message goes to */
    public String value = null;
    public String altValue = "";
    public String encoding = null;
    public int state = 0;
    public boolean lenient = false;
    public boolean enabled = false;

    Tlv() {
    }

    /** Reads a received message up to its PDU, where it leaves the buffer. */
    public Tlv(byte[] data) throws NetworkException {
        buffer = new BerBuffer(data);
        try {
            if (!buffer.isSequenceTag())
                throw new NetworkException("message: no SEQUENCE");
            buffer.readLength();
            if (!buffer.isIntegerTag())
                throw new NetworkException("message: no version");
            state = buffer.readInt();
            if (!buffer.isOctetStringTag())
                throw new NetworkException("message: no community");
            altValue = HexBytes.ofBytes(buffer.readBytes()).toString();
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new NetworkException("message: truncated");
        }
    }

    /** Puts version and community before the PDU in the buffer and hands the message to the channel. */
    public boolean process(Channel channel) {
        buffer.writeString(altValue);
        buffer.writeInt(state);
        buffer.padWithZeros();
        byte[] bytes = new byte[buffer.remaining()];
        System.arraycopy(buffer.data, buffer.writePos, bytes, 0, bytes.length);
        try {
            return channel.send(value, bytes) >= 0;
        } catch (NetworkException e) {
            TaskRunner.logError(e.getMessage());
            return false;
        }
    }
}
