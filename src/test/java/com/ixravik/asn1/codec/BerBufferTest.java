package com.ixravik.asn1.codec;

import static org.junit.Assert.assertEquals;

import com.ixravik.encoding.CacheItem;
import com.ixravik.message.TypedValue;

import org.junit.Test;

/** 002's BER buffer: application tags and the encrypted scoped PDU. */
public class BerBufferTest {

	@Test
	public void applicationTagsReadIntoTheClassesParsedForThem() throws Exception {
		String[] texts = {"10.0.0.1", "5", "5", "5", "x", "x"};
		for (int tag = 64; tag <= 69; tag++) {
			byte[] content = TypedValue.fromString(texts[tag - 64], (byte) tag).toBytes();
			byte[] element = new byte[content.length + 2];
			element[0] = (byte) tag;
			element[1] = (byte) content.length;
			System.arraycopy(content, 0, element, 2, content.length);
			TypedValue read = BerBuffer.parseElement(element);
			assertEquals("tag " + tag, TypedValue.fromString(texts[tag - 64], (byte) tag).getClass(), read.getClass());
			assertEquals("tag " + tag, tag, read.type);
		}
	}

	@Test
	public void theCipherTextIsWrappedInAnOctetString() throws Exception {
		BerBuffer buffer = new BerBuffer();
		buffer.writeInt(5);

		buffer.encryptInto(new byte[8], new byte[16], 1, new CacheItem());

		assertEquals(1024 - 10, buffer.writePos);
		assertEquals(0x04, buffer.data[buffer.writePos]);
		assertEquals(8, buffer.data[buffer.writePos + 1]);
	}
}
