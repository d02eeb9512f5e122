package com.ixravik.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixravik.encoding.Channel;
import com.ixravik.encoding.MessageHeader;

import org.junit.Test;

/** 001's Message: a GET request through the codec and back. */
public class MessageTest {

	/** Keeps the bytes the message hands over. */
	static class Capture extends Channel {
		byte[] sent;

		public int send(String host, byte[] message) {
			sent = message;
			return 0;
		}
	}

	@Test
	public void getRequestWithSeveralOidsEncodesAndDecodesBack() throws Exception {
		Message request = new Message();
		request.typeCode = (byte) 0xa0;
		request.length = 4711;
		request.header.name = "public";
		request.header.mode = 1;
		request.addQuestion(new Address("1.3.6.1.2.1.1.1.0"));
		request.addQuestion(new Address("1.3.6.1.2.1.1.3.0"));
		request.addQuestion(new Address("1.3.6.1.4.1.2021.300.1"));
		Capture channel = new Capture();
		assertTrue(request.writeTo(channel));

		byte[] expected = {0x30, 0x45, 0x02, 0x01, 0x01, 0x04, 0x06, 'p', 'u', 'b', 'l', 'i', 'c',
				(byte) 0xa0, 0x38, 0x02, 0x02, 0x12, 0x67, 0x02, 0x01, 0x00, 0x02, 0x01, 0x00, 0x30, 0x2c,
				0x30, 0x0c, 0x06, 0x08, 0x2b, 6, 1, 2, 1, 1, 1, 0, 0x05, 0x00,
				0x30, 0x0c, 0x06, 0x08, 0x2b, 6, 1, 2, 1, 1, 3, 0, 0x05, 0x00,
				0x30, 0x0e, 0x06, 0x0a, 0x2b, 6, 1, 4, 1, (byte) 0x8f, 0x65, (byte) 0x82, 0x2c, 1, 0x05, 0x00};
		assertArrayEquals(expected, channel.sent);

		MessageHeader header = new MessageHeader(channel.sent);
		assertEquals("public", header.name);
		assertEquals(1, header.mode);
		Message decoded = new Message(header);
		decoded.parseHeader();
		assertTrue(decoded.parse());
		assertEquals((byte) 0xa0, decoded.typeCode);
		assertEquals(4711, decoded.length);
		assertEquals(3, decoded.records.size());
		assertEquals("1.3.6.1.4.1.2021.300.1", decoded.getRecordName(2).toString());
		assertEquals(5, decoded.getRecordData(0).type);
	}
}
