package com.ixravik.encoding;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** 001's BER buffer wraps the encrypted scoped PDU in an octet string. */
public class BerBufferTest {

	@Test
	public void theCipherTextIsWrappedInAnOctetString() throws Exception {
		BerBuffer buffer = new BerBuffer();
		buffer.writeInteger(5);

		buffer.decryptInto(new byte[8], new byte[16], 1, new CacheItem());

		assertEquals(1024 - 10, buffer.offset);
		assertEquals(0x04, buffer.buffer[buffer.offset]);
		assertEquals(8, buffer.buffer[buffer.offset + 1]);
	}
}
