package com.ixravik.p.a.a.counter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixravik.asn1.codec.ByteValue;
import com.ixravik.asn1.codec.IntValue;
import com.ixravik.asn1.codec.Tlv;
import com.ixravik.encoding.CentisecondDuration;
import com.ixravik.encoding.HexBytes;
import com.ixravik.encoding.IpAddress;
import com.ixravik.encoding.ModularUnsignedInt32;
import com.ixravik.encoding.NetworkException;
import com.ixravik.message.Address;
import com.ixravik.message.MessageTest.Capture;
import com.ixravik.message.TypedValue;

import java.net.InetAddress;

import org.junit.Test;

/** 002's Message: the same request and response as 001's, and its v1 trap. */
public class MessageTest {

	static Message request(int oids) {
		Message request = new Message();
		request.command = (byte) 0xa0;
		request.count = 4711;
		request.codec.altValue = "public";
		request.codec.state = 1;
		if (oids == 3) {
			request.addRecord(new Address("1.3.6.1.2.1.1.1.0"));
			request.addRecord(new Address("1.3.6.1.2.1.1.3.0"));
			request.addRecord(new Address("1.3.6.1.4.1.2021.300.1"));
		}
		for (int i = 3; i < oids; i++)
			request.addRecord(new Address("1.3.6.1.2.1.2.2.1.10." + i));
		return request;
	}

	static Message read(byte[] data) throws NetworkException {
		Message message = new Message(new Tlv(data));
		message.readHeader();
		assertTrue(message.read());
		return message;
	}

	@Test
	public void getRequestWithSeveralOidsEncodesAndDecodesBack() throws Exception {
		Capture channel = new Capture();
		assertTrue(request(3).write(channel));
		assertArrayEquals(com.ixravik.message.MessageTest.GET, channel.sent);

		Tlv header = new Tlv(channel.sent);
		assertEquals("public", header.altValue);
		assertEquals(1, header.state);
		Message decoded = read(channel.sent);
		assertEquals((byte) 0xa0, decoded.command);
		assertEquals(4711, decoded.count);
		assertEquals(3, decoded.slots.size());
		assertEquals("1.3.6.1.4.1.2021.300.1", decoded.getEntryName(2).toString());
		assertEquals(5, decoded.getEntryBody(0).type);
	}

	@Test(timeout = 10000)
	public void requestLargerThanTheFirstBufferGrowsIt() throws Exception {
		Capture channel = new Capture();
		assertTrue(request(100).write(channel));
		assertTrue(channel.sent.length > 1024);
		assertEquals(97, read(channel.sent).slots.size());
	}

	@Test
	public void responseValuesDecodeIntoTheirClasses() throws Exception {
		Message response = read(com.ixravik.message.MessageTest.RESPONSE);
		assertEquals(6, response.slots.size());
		Class[] classes = {IntValue.class, HexBytes.class, Address.class, ModularUnsignedInt32.class,
				CentisecondDuration.class, IpAddress.class};
		String[] texts = {"42", "Linux", "1.3.6.1.4.1.8072.3.2.10", "4294967295", null, "192.168.1.10"};
		for (int i = 0; i < classes.length; i++) {
			TypedValue value = response.getEntryBody(i);
			assertEquals(classes[i], value.getClass());
			if (texts[i] != null)
				assertEquals(texts[i], value.toString());
		}
		assertEquals(123456L, ((CentisecondDuration) response.getEntryBody(4)).value);
	}

	@Test
	public void truncatedOrWrongTagBufferRaisesNetworkException() throws Exception {
		byte[] response = com.ixravik.message.MessageTest.RESPONSE;
		byte[] truncated = new byte[response.length - 20];
		System.arraycopy(response, 0, truncated, 0, truncated.length);
		byte[] wrongTag = response.clone();
		wrongTag[101] = 0x49; // the Counter32's tag
		for (byte[] data : new byte[][] {truncated, wrongTag}) {
			try {
				read(data);
				fail();
			} catch (NetworkException expected) {
			}
		}
	}

	@Test
	public void v1TrapCarriesItsAgentAddressThroughTheCodec() throws Exception {
		Message trap = new Message();
		trap.command = (byte) 0xa4;
		trap.codec.altValue = "public";
		trap.label = new Address("1.3.6.1.4.1.8072.3.2.10");
		trap.remoteAddress = InetAddress.getByName("192.168.1.10");
		trap.length = 6;
		trap.offset = 17;
		trap.timeout = 123456L;
		trap.addSlot(new TaggedValue(new Address("1.3.6.1.2.1.1.5.0"), new HexBytes("agent")));
		Capture channel = new Capture();
		assertTrue(trap.write(channel));

		Message decoded = read(channel.sent);
		assertEquals("1.3.6.1.4.1.8072.3.2.10", decoded.label.toString());
		assertEquals(InetAddress.getByName("192.168.1.10"), decoded.remoteAddress);
		assertEquals(6, decoded.length);
		assertEquals(17, decoded.offset);
		assertEquals(123456L, decoded.timeout);
		assertEquals("agent", decoded.getEntryBody(0).toString());
	}

	@Test
	public void bitStringMadeFromBitsIsABitString() throws Exception {
		assertEquals(3, new ByteValue(new byte[] {(byte) 0xa0}, 3).type);
	}
}
