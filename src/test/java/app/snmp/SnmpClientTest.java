package app.snmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.DatagramSocket;
import java.net.InetAddress;

import net.evdelin.walk.SnmpPoller;
import net.evdelin.walk.VarbindObserver;

import org.junit.Test;

import uk.co.westhawk.snmp.stack.SnmpContext;

/** The GETs of both folders: 001's SnmpClient and SnmpObserver, 002's SnmpPoller and VarbindObserver. */
public class SnmpClientTest {

	@Test
	public void getOfTwoOidsFromTheAgent() {
		SnmpClient client = new SnmpClient();
		assertEquals("test-agent", client.fetchFrom(Agent.HOST, Agent.port(), "public", Agent.SYS_NAME));
		client.configureTarget(Agent.HOST, "public", Agent.port());
		assertEquals("test rack", client.fetch(Agent.SYS_LOCATION));

		SnmpPoller poller = new SnmpPoller();
		assertEquals("test-agent", poller.fetchValueFrom(Agent.HOST, Agent.port(), "public", Agent.SYS_NAME));
		poller.configureAgent(Agent.HOST, "public", Agent.port());
		assertEquals("test rack", poller.fetchValue(Agent.SYS_LOCATION));
	}

	/** Each GET gives up after the library's tries and leaves no response. */
	@Test(timeout = 60000)
	public void agentThatDoesNotAnswerLeavesNoResponse() throws Exception {
		try (DatagramSocket silent = new DatagramSocket(0, InetAddress.getByName(Agent.HOST))) {
			SnmpContext context = new SnmpContext(Agent.HOST, silent.getLocalPort());
			assertNull(new SnmpObserver(context, "public", Agent.SYS_NAME).response);
			assertNull(new VarbindObserver(context, "public", Agent.SYS_NAME).response);
			context.destroy();
		}
	}
}
