package net.evdelin.walk;

import static org.junit.Assert.assertEquals;

import app.snmp.Agent;

import org.junit.Test;

public class ConfigFileTest {

	@Test
	public void missingColumnCountGivesMinusOne() {
		ConfigFile config = new ConfigFile(Agent.WALK);
		ConfigFile.columnCountText = null;
		assertEquals(-1, config.getColumnCount());
	}
}
