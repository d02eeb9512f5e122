/*
 * Walks an SNMP subtree below a base OID read from a properties file and groups the collected
 * values into table rows. getRows drives the work: walk loads the config and opens a context,
 * sendRequest builds the first request, and collectValues keeps asking for the next binding. Each
 * in-range OID is read again with a GET through VarbindObserver, and its value is appended.
 * configure must come before getRows because it supplies the host, port, community and config
 * path, and each getRows call repeats the whole walk and config load. The static
 * VarbindObserver.suppressFlag switches several branches and can be raised at the end of getRows.
 */
package net.evdelin.walk;

import java.io.IOException;
import java.util.Vector;

import com.ixravik.message.TypedValue;

import uk.co.westhawk.snmp.pdu.BlockPdu;
import uk.co.westhawk.snmp.stack.AsnObject;
import uk.co.westhawk.snmp.stack.AsnObjectId;
import uk.co.westhawk.snmp.stack.PduException;
import uk.co.westhawk.snmp.stack.SnmpContext;
import uk.co.westhawk.snmp.stack.varbind;

public class SnmpTableWalker {

    int pendingCount;
    private SnmpContext context;
    private BlockPdu pdu;
    public String baseOid = null;
    String hostName = null;
    String community = null;
    int port = 0;
    Vector tableRows = null;
    private Vector values;
    private String configPath = null;
    private ConfigFile config = null;

    public void configure(String hostName, String community, int port, String configPath) {
        this.tableRows = new Vector();
        this.hostName = hostName;
        this.port = port;
        this.configPath = configPath;
        this.community = community;
    }

    /**
     * Must run before sendRequest, which reads baseOid, and before getColumnCount, which
     * dereferences config.
     */
    private void loadConfig() {
        this.config = new ConfigFile(this.configPath);
        this.baseOid = this.config.getBaseOid();
    }

    public void walk() {
        try {
            this.loadConfig();
            context = new SnmpContext(hostName, port);
            this.context.setCommunity(this.community);
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.sendRequest();
        this.collectValues();
    }

    /**
     * Only builds the first request from baseOid; it is sent when collectValues first calls
     * getResponseVariableBinding.
     */
    public void sendRequest() {
        try {
            this.pdu = new BlockPdu(this.context);
            this.pdu.setPduType(2);
            this.pdu.addOid(this.baseOid);
        } catch (Exception e) {
            // A failure here is printed, and the walk continues with whatever pdu had been
            // assigned.
            System.out.println(decryptString("") + e.getMessage());
        }
    }

    /**
     * Stops on a nonzero error status, a null value, the endOfMibView type, or an OID that no
     * longer starts with baseOid. The stored value comes from a separate GET on that OID, not from
     * the walk reply.
     */
    private void collectValues() {
        int flag = VarbindObserver.suppressFlag;
        boolean walking = true;
        this.values = new Vector();

        try {
            while (true) {
                varbind vb = this.pdu.getResponseVariableBinding();
                if (this.pdu.getErrorStatus() == 0) {
                    AsnObject obj = vb.getValue();
                    // A nonzero suppressFlag ends the walk before any value is stored.
                    if (flag == 0 && obj == null) {
                        walking = false;
                    } else {
                        byte respType = obj.getRespType();
                        // -126 (0x82) is the endOfMibView response type
                        if (flag != 0 || respType == -126) {
                            walking = false;
                        } else {
                            AsnObjectId oid = vb.getOid();
                            vb.getValue();
                            if (oid.toString().startsWith(this.baseOid)) {
                                String oidText = oid.toString();
                                VarbindObserver varbindObserver = new VarbindObserver(this.context, this.community, oidText);
                                varbind varbind = varbindObserver.response;
                                String value = varbind.getValue().toString();
                                this.values.addElement(value);
                            } else {
                                walking = false;
                            }

                            // the next request continues the walk from the last returned OID
                            this.pdu = new BlockPdu(this.context);
                            this.pdu.setPduType(2);
                            this.pdu.addOid(oid.toString());
                        }
                    }
                } else {
                    walking = false;
                }

                if (!walking) {
                    if (flag == 0) {
                        return;
                    }
                    // with the flag set the walk never returns
                    while (true) {
                    }
                }
            }
        } catch (PduException e) {
            e.printStackTrace();
            System.out.println(decryptString("") + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(decryptString("") + e.getMessage());
        }

    }

    private int getColumnCount() {
        return this.config.getColumnCount();
    }

    public Vector getRows() {
        int flag = VarbindObserver.suppressFlag;
        this.walk();
        Vector result = new Vector();
        Vector rowVector = new Vector();
        Vector tableValues = this.values;
        // Example: 12 values with a column count of 3 give rowSize 4, so result holds three
        // Vectors with indices 0-3, 4-7 and 8-11. With 10 values, rowSize is 3 and the tenth value
        // stays in rowVector and is not returned. A column count of 0 throws ArithmeticException.
        int rowSize = this.values.size() / this.getColumnCount();
        int rowEnd = rowSize;
        this.getColumnCount();
        Vector selected = result;

        // splits the collected values into consecutive groups of rowSize elements
        for (int index = 0; index < tableValues.size(); ++index) {
            // With suppressFlag set, the loop stops at once and the empty rowVector is returned
            // instead of result.
            if (flag != 0) {
                selected = rowVector;
                break;
            }

            rowVector.addElement(tableValues.elementAt(index));
            if (index == rowEnd - 1) {
                result.addElement(rowVector);
                rowEnd += rowSize;
                rowVector = new Vector();
            }
        }

        // The raised flag is static, so later getRows, getBaseOid and update calls in every
        // instance take their suppressed branches.
        if (TypedValue.counter != 0) {
            ++flag;
            VarbindObserver.suppressFlag = flag;
        }

        Vector result1 = selected;
        return result1;
    }

    // XOR-decodes an obfuscated literal with a five-value rotating key
    private static String decryptString(String s) {
        char[] charArray = s.toCharArray();
        int limit = charArray.length;
        int index = 0;

        while (index < limit) {
            charArray[index] = (char) (charArray[index] ^ (new int[]{41, 3, 39, 68, 66}[index % 5]));
            ++index;
        }

        String result = new String(charArray);
        return result;
    }
}
