package app.snmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/** The GETNEXT walks of both folders: 001's SnmpTableWalker and 002's net.evdelin.walk.SnmpTableWalker. */
public class SnmpTableWalkerTest {

	@Test
	public void walkOfTheInterfaceNamesSplitsIntoRows() {
		SnmpTableWalker walker = new SnmpTableWalker();
		walker.configure(Agent.HOST, "ifdescr", Agent.port(), Agent.WALK);
		net.evdelin.walk.SnmpTableWalker walker2 = new net.evdelin.walk.SnmpTableWalker();
		walker2.configure(Agent.HOST, "ifdescr", Agent.port(), Agent.WALK);
		Vector rows = walker.getRows();
		assertEquals(rows, walker2.getRows());
		assertEquals("1", walker.baseOid);
		assertEquals(1, rows.size());
		assertTrue(((Vector) rows.elementAt(0)).contains("lo"));
	}

	@Test
	public void missingColumnCountGivesMinusOne() {
		ConfigReader config = new ConfigReader(Agent.WALK);
		ConfigReader.portText = null;
		assertEquals(-1, config.getPort());
	}
}
