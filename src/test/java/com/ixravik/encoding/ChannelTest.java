package com.ixravik.encoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.snmp.Agent;

import com.ixravik.message.Address;
import com.ixravik.message.Message;

import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.Test;

/** The codec's own UDP link to the agent. */
public class ChannelTest {

	static Message get() {
		Message request = new Message();
		request.typeCode = (byte) 0xa0;
		request.length = 4711;
		request.header.name = "public";
		request.header.mode = 1;
		request.setHost(Agent.HOST);
		request.addQuestion(new Address(Agent.SYS_NAME));
		request.addQuestion(new Address(Agent.SYS_LOCATION));
		return request;
	}

	@Test
	public void getOfTwoOidsThroughTheCodec() throws Exception {
		Channel channel = new Channel();
		channel.config.port = Agent.port();
		Message response = channel.request(get());
		channel.close();
		assertEquals((byte) 0xa2, response.typeCode);
		assertEquals(4711, response.length);
		assertEquals(0, response.getAnswerCount());
		assertEquals("test-agent", response.getRecordData(0).toString());
		assertEquals("test rack", response.getRecordData(1).toString());
	}

	@Test(timeout = 10000)
	public void agentThatDoesNotAnswerFailsAfterEachTry() throws Exception {
		try (DatagramSocket silent = new DatagramSocket(0, InetAddress.getByName(Agent.HOST))) {
			Channel channel = new Channel();
			channel.config.port = silent.getLocalPort();
			channel.config.timeout = 200;
			channel.config.retries = 2;
			try {
				channel.request(get());
				fail();
			} catch (NetworkException expected) {
			}
			assertEquals(2, channel.sent);
			channel.close();
		}
	}
}
