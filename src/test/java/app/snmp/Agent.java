package app.snmp;

/** The agent of the SNMP tests: Debian's snmpd, which .ci/run starts on 127.0.0.1 with src/test/resources/snmpd.conf. */
public class Agent {
	public static final String HOST = "127.0.0.1";
	public static final String SYS_NAME = "1.3.6.1.2.1.1.5.0";
	public static final String SYS_LOCATION = "1.3.6.1.2.1.1.6.0";
	public static final String WALK = "src/test/resources/walk.properties";

	/** The agent's port, which .ci/run sets in SNMP_AGENT_PORT. */
	public static int port() {
		String port = System.getenv("SNMP_AGENT_PORT");
		if (port == null)
			throw new IllegalStateException("SNMP_AGENT_PORT is not set: .ci/run starts the agent and sets it");
		return Integer.parseInt(port);
	}
}
