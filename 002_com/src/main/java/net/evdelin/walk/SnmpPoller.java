/*
 * Reads single SNMP values with one GET each and returns each value as a string. VarbindObserver
 * sends each request and waits for the reply. fetchValue uses the agent host, port and community
 * set by configureAgent, while fetchValueFrom takes them as arguments. The constructor can raise
 * the static counter in TypedValue, which SnmpTableWalker.getRows reads to decide whether to raise
 * VarbindObserver.suppressFlag.
 */
package net.evdelin.walk;

import java.io.File;
import java.io.IOException;

import com.ixravik.message.TypedValue;

import uk.co.westhawk.snmp.stack.AsnObject;
import uk.co.westhawk.snmp.stack.PduException;
import uk.co.westhawk.snmp.stack.SnmpContext;
import uk.co.westhawk.snmp.stack.varbind;

public class SnmpPoller {

    static String defaultLabel = null;
    private String rootOid = null;
    private String configuredCommunity = null;
    private String configuredHost = null;
    private String lastValue = null;
    private String fallbackValue = null;
    private int configuredPort = 0;
    private String agentCommunity = null;
    private String agentHost = null;
    private int agentPort = 0;
    private String pathSeparator = null;

    public SnmpPoller() {
        int counter = VarbindObserver.suppressFlag;
        this.pathSeparator = File.separator;
        // The shared TypedValue counter goes up only while VarbindObserver.suppressFlag is
        // nonzero.
        if (counter != 0) {
            counter = TypedValue.counter;
            ++counter;
            TypedValue.counter = counter;
        }

    }

    public void configure(String host, String community, int port, String rootOid) {
        this.configuredHost = host;
        this.configuredCommunity = community;
        this.configuredPort = port;
        this.rootOid = rootOid;
    }

    public void configureAgent(String host, String community, int port) {
        this.agentHost = host;
        this.agentCommunity = community;
        this.agentPort = port;
    }

    /**
     * configureAgent must run first, since the agent host and community start as null and the port
     * as 0.
     */
    public String fetchValue(String oid) {
        try {
            SnmpContext context = new SnmpContext(this.agentHost, this.agentPort);
            VarbindObserver vbObserver = new VarbindObserver(context, this.agentCommunity, oid);
            varbind vb = vbObserver.response;
            AsnObject obj = vb.getValue();
            // Because the value is kept in a field, an IOException or PduException returns the
            // value from the previous successful call, or null before any.
            this.lastValue = obj.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (PduException e) {
            e.printStackTrace();
        }

        String result = this.lastValue;
        return result;
    }

    /**
     * Unlike fetchValue, this keeps no state between calls: a failed request returns null.
     */
    public String fetchValueFrom(String host, int port, String community, String oid) {
        SnmpContext ctx = null;
        String result = null;

        try {
            ctx = new SnmpContext(host, port);
            VarbindObserver vbObserver = new VarbindObserver(ctx, community, oid);
            varbind vb = vbObserver.response;
            result = vb.getValue().toString();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (PduException e) {
            e.printStackTrace();
        }

        String result1 = result;
        return result1;
    }

    public static void main(String[] args) {
        SnmpPoller poller = new SnmpPoller();
        String host = decryptString("");
        // 161 is the standard SNMP agent port; the value polled below is not used.
        int port = 161;
        String community = decryptString("");
        String oid = decryptString("");
        poller.fetchValueFrom(host, port, community, oid);
    }

    // XOR-decodes an obfuscated literal with a five-value rotating key
    private static String decryptString(String s) {
        // The key differs from the ones in the other classes' decryptString methods, so a string
        // encoded for one class does not decode in another.
        char[] charArray = s.toCharArray();
        int limit = charArray.length;
        int index = 0;

        while (index < limit) {
            charArray[index] = (char) (charArray[index] ^ (new int[]{119, 112, 32, 3, 62}[index % 5]));
            ++index;
        }

        String result = new String(charArray);
        return result;
    }
}
