package com.ixravik.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixravik.asn1.codec.IntValue;
import com.ixravik.encoding.CentisecondDuration;
import com.ixravik.encoding.Channel;
import com.ixravik.encoding.HexBytes;
import com.ixravik.encoding.IpAddress;
import com.ixravik.encoding.MessageHeader;
import com.ixravik.encoding.ModularUnsignedInt32;
import com.ixravik.encoding.NetworkException;

import java.math.BigInteger;

import org.junit.Test;

/** 001's Message: requests through the codec to bytes, and responses back from bytes. */
public class MessageTest {

	/** Keeps the bytes a message hands over. */
	public static class Capture extends Channel {
		public byte[] sent;

		public int send(String host, byte[] message) {
			sent = message;
			return 0;
		}
	}

	/** A v2c GET, community "public", request 4711, of 1.3.6.1.2.1.1.1.0, 1.3.6.1.2.1.1.3.0 and 1.3.6.1.4.1.2021.300.1. */
	public static final byte[] GET = bytes("304502010104067075626c6963a03802021267020100020100302c"
			+ "300c06082b060102010101000500300c06082b060102010103000500300e060a2b060104018f65822c010500");

	/**
	 * A v2c response to request 4711: INTEGER 42, OCTET STRING "Linux", the OID
	 * 1.3.6.1.4.1.8072.3.2.10, Counter32 4294967295, TimeTicks 123456 and
	 * IpAddress 192.168.1.10, as an agent sends it.
	 */
	public static final byte[] RESPONSE = bytes("30819302010104067075626c6963a28185020212670201000201003079300d06"
			+ "082b0601020101070002012a301106082b0601020101010004054c696e757830"
			+ "1606082b06010201010200060a2b06010401bf0803020a3013060a2b06010201"
			+ "0202010a01410500ffffffff300f06082b06010201010300430301e240301706"
			+ "0f2b060102010414010181408128010a4004c0a8010a");

	public static byte[] bytes(String hex) {
		byte[] b = new BigInteger("01" + hex, 16).toByteArray();
		byte[] ret = new byte[b.length - 1];
		System.arraycopy(b, 1, ret, 0, ret.length);
		return ret;
	}

	static Message request(int oids) {
		Message request = new Message();
		request.typeCode = (byte) 0xa0;
		request.length = 4711;
		request.header.name = "public";
		request.header.mode = 1;
		if (oids == 3) {
			request.addQuestion(new Address("1.3.6.1.2.1.1.1.0"));
			request.addQuestion(new Address("1.3.6.1.2.1.1.3.0"));
			request.addQuestion(new Address("1.3.6.1.4.1.2021.300.1"));
		}
		for (int i = 3; i < oids; i++)
			request.addQuestion(new Address("1.3.6.1.2.1.2.2.1.10." + i));
		return request;
	}

	static Message parse(byte[] data) throws NetworkException {
		Message message = new Message(new MessageHeader(data));
		message.parseHeader();
		assertTrue(message.parse());
		return message;
	}

	@Test
	public void getRequestWithSeveralOidsEncodesAndDecodesBack() throws Exception {
		Capture channel = new Capture();
		assertTrue(request(3).writeTo(channel));
		assertArrayEquals(GET, channel.sent);

		MessageHeader header = new MessageHeader(channel.sent);
		assertEquals("public", header.name);
		assertEquals(1, header.mode);
		Message decoded = parse(channel.sent);
		assertEquals((byte) 0xa0, decoded.typeCode);
		assertEquals(4711, decoded.length);
		assertEquals(3, decoded.records.size());
		assertEquals("1.3.6.1.4.1.2021.300.1", decoded.getRecordName(2).toString());
		assertEquals(5, decoded.getRecordData(0).type);
	}

	@Test(timeout = 10000)
	public void requestLargerThanTheFirstBufferGrowsIt() throws Exception {
		Capture channel = new Capture();
		assertTrue(request(100).writeTo(channel));
		assertTrue(channel.sent.length > 1024);
		Message decoded = parse(channel.sent);
		assertEquals(97, decoded.records.size());
		assertEquals("1.3.6.1.2.1.2.2.1.10.99", decoded.getRecordName(96).toString());
	}

	@Test
	public void responseValuesDecodeIntoTheirClasses() throws Exception {
		Message response = parse(RESPONSE);
		assertEquals((byte) 0xa2, response.typeCode);
		assertEquals(0, response.answerCount);
		assertEquals(6, response.records.size());

		assertEquals(IntValue.class, response.getRecordData(0).getClass());
		assertEquals("42", response.getRecordData(0).toString());
		assertEquals(HexBytes.class, response.getRecordData(1).getClass());
		assertEquals("Linux", response.getRecordData(1).toString());
		assertEquals(Address.class, response.getRecordData(2).getClass());
		assertEquals("1.3.6.1.4.1.8072.3.2.10", response.getRecordData(2).toString());
		assertEquals(ModularUnsignedInt32.class, response.getRecordData(3).getClass());
		assertEquals("4294967295", response.getRecordData(3).toString());
		assertEquals(CentisecondDuration.class, response.getRecordData(4).getClass());
		assertEquals(123456L, ((CentisecondDuration) response.getRecordData(4)).value);
		assertEquals(IpAddress.class, response.getRecordData(5).getClass());
		assertEquals("192.168.1.10", response.getRecordData(5).toString());
		assertEquals("1.3.6.1.2.1.4.20.1.1.192.168.1.10", response.getRecordName(5).toString());
	}

	// A varbind without its name and value, in either folder's class, prints as null.
	@Test
	public void anEmptyVarbindPrintsAsNull() {
		assertNull(new TaggedValue().toString());
		assertNull(new TaggedValue().toDisplayString());
		assertNull(new com.ixravik.p.a.a.counter.TaggedValue().toString());
		assertNull(new com.ixravik.p.a.a.counter.TaggedValue().describe());
	}

	@Test
	public void truncatedOrWrongTagBufferRaisesNetworkException() throws Exception {
		byte[] truncated = new byte[RESPONSE.length - 20];
		System.arraycopy(RESPONSE, 0, truncated, 0, truncated.length);
		byte[] wrongTag = RESPONSE.clone();
		wrongTag[101] = 0x49; // the Counter32's tag
		for (byte[] data : new byte[][] {truncated, wrongTag}) {
			try {
				parse(data);
				fail();
			} catch (NetworkException expected) {
			}
		}
	}
}
