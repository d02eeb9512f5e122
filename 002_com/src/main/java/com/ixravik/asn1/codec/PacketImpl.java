package com.ixravik.asn1.codec;

import com.ixravik.p.a.a.counter.Message;

/** The header a message makes for itself: it writes into the message's buffer and keeps the raw parts set on it. */
public class PacketImpl extends Tlv {
    /** the message number of an SNMPv3 message */
    public int opnKind = 0;
    public int size = 0;
    byte[] payload = null;
    byte[] header = null;
    byte[] trailer = null;

    public PacketImpl(Message message) {
        buffer = message.stream;
    }

    public void copyTo(PacketImpl other) {
        other.value = value;
        other.altValue = altValue;
        other.encoding = encoding;
        other.state = state;
        other.lenient = lenient;
        other.enabled = enabled;
        other.opnKind = opnKind;
        other.size = size;
        other.payload = payload;
        other.header = header;
        other.trailer = trailer;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] data) {
        payload = data;
    }

    public byte[] getHeader() {
        return header;
    }

    public void setHeader(byte[] data) {
        header = data;
    }

    public byte[] getTrailer() {
        return trailer;
    }

    public void setTrailer(byte[] data) {
        trailer = data;
    }
}
