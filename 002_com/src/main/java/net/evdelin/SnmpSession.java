package net.evdelin;

import java.io.IOException;

import uk.co.westhawk.snmp.stack.PduException;
import uk.co.westhawk.snmp.stack.SnmpContext;

public class SnmpSession {
    public static boolean	debug;

    /**
     * @param context The SnmpContext
     * @param remote The remote host
     * @param community The community
     */
    public SnmpSession(SnmpContext context, String remote, String community)
	throws PduException, IOException {
    }
}
