/*
 * Performs one blocking SNMP GET for an OID and community and keeps the reply binding in the
 * public response field for the caller. Callers read the field once the constructor returns. The
 * static suppressFlag, also read by the walk classes, makes update ignore replies when nonzero.
 */
package net.evdelin.walk;

import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

import uk.co.westhawk.snmp.pdu.OneGetPdu;
import uk.co.westhawk.snmp.stack.PduException;
import uk.co.westhawk.snmp.stack.SnmpContext;
import uk.co.westhawk.snmp.stack.varbind;

public class VarbindObserver implements Observer {

    public varbind response = null;
    private SnmpContext context = null;
    public static int suppressFlag;

    public VarbindObserver(SnmpContext ctx, String community, String oid) throws IOException, PduException {
        this.context = ctx;
        // The community is set on the caller's context, so it stays set for later requests on that
        // same context.
        this.context.setCommunity(community);
        OneGetPdu get = new OneGetPdu(ctx, oid, this);
        // waitForSelf blocks until the request completes, so response is filled, or left null,
        // before the caller reads it.
        get.waitForSelf();
    }

    public void update(Observable obs, Object varb) {
        int flag = suppressFlag;
        varbind result = (varbind) varb;
        if (flag == 0) {
            // A reply whose value text equals the decoded marker string is stored as null, so
            // callers treat it as no response.
            if (result != null && result.getValue().toString().equals(decryptString(""))) {
                result = null;
            }
            response = result;
        }
    }

    // XOR-decodes an obfuscated literal with a five-value rotating key
    private static String decryptString(String s) {
        char[] string = s.toCharArray();
        int limit = string.length;
        int i = 0;

        while (i < limit) {
            string[i] = (char) (string[i] ^ (new int[]{119, 65, 121, 41, 10}[i % 5]));
            ++i;
        }

        String result = new String(string);
        return result;
    }
}
