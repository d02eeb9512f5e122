/*
 * Queries an SNMP agent through two helpers: an SnmpTableWalker that reads rows and an SnmpClient
 * that fetches single values. Each constructor stores the target, reads rows once with
 * requestRows, and then points the client at the host and community. fetchValues reads the rows
 * again and, while the static count is zero, unwraps the first row. resolve uses those values to
 * expand an item under walker.baseOid into one client fetch per value. The walker is shared, so
 * every fetchRows or requestRows call reconfigures it before reading.
 */
package app;

import app.snmp.SnmpClient;
import app.snmp.SnmpTableWalker;
import app.dialogs2.MessageDialog;
import com.ixravik.message.TypedValue;

import java.util.Vector;

public class BaseParser {

    SnmpTableWalker walker = new SnmpTableWalker();
    SnmpClient client = new SnmpClient();
    String host = "";
    String community = "";
    /**
     * Parsed with Integer.valueOf by fetchValues and with the Integer(String) constructor by
     * requestRows, so it must hold decimal digits before either runs.
     */
    String port = xorDecode("");
    /**
     * Shared by every instance; while non-zero, fetchValues returns the walked rows as they are
     * and resolve makes no client calls.
     */
    public static int count = 0;

  public BaseParser(String host) {
    this.host = host;
    requestRows();
    // 161 is the standard SNMP agent port; only the three-argument constructor uses a port given
    // by the caller.
    client.configureTarget(host, xorDecode(""), 161);
  }

  public BaseParser(String host, String community) {
      int counter = count;
    this.host = host;
    this.community = community;
    requestRows();
    client.configureTarget(host, community, 161);
      // The static count goes up by one only when TypedValue.count is non-zero, starting from the
      // value read on entry.
      if (TypedValue.count != 0) {
          counter++;
          count = counter;
      }
  }

  public BaseParser(String host, String community, String port) {
      int counter = count;
    this.host = host;
    this.community = community;
    this.port = port;
    requestRows();
    client.configureTarget(host, community, Integer.valueOf(port).intValue());
  
      // The check runs the other way here: TypedValue.count goes up when this class's count was
      // non-zero on entry.
      if (counter != 0)
          TypedValue.count++;
  }
  
    /**
     * Case trace: with count 0 and a non-empty walk, a fresh walk is made and its first element is
     * returned as a Vector; with a non-zero count the walk is returned unchanged, even if null;
     * with count 0 and a null or empty walk, a MessageDialog for the host is shown and an empty
     * Vector is returned.
     */
    public Vector fetchValues() {
        
        int counter = count;
        Vector result = fetchRows(this.host, this.community, Integer.valueOf(this.port).intValue());
        if (result != null || counter != 0) {
            if (counter != 0) {
                return result;
            }
            if (result.size() > 0) {
                return (Vector) fetchRows(this.host, this.community, Integer.valueOf(this.port).intValue()).elementAt(0);
            }
        }
          
            MessageDialog message = new MessageDialog(this.host);
            message.setVisible(true);
            return new Vector();
      
    }

    /**
     * Reconfigures the shared walker with the given target, so later requestRows or fetchRows
     * calls see whichever target was set last.
     */
    public Vector fetchRows(String source, String community, int port) {
        walker.configure(source, community, port, xorDecode(""));
        return walker.getRows();
    }

    public Vector requestRows() {
        walker.configure(host, community, new Integer(port), xorDecode(""));
        return walker.getRows();
    }

    /**
     * Returns a Vector of fetched values; with a non-zero count the item itself comes back as the
     * only element and no client call is made.
     */
    public Vector resolve(String item) {
        int counter = count;

        Vector resolved = new Vector();
        String response = item;

        if (counter == 0) {
          
            if (item.startsWith(walker.baseOid)) {
                Vector query = fetchValues();
                for (int i = 0; i < query.size(); i++) {
                    // Keeps the prefix of item up to the last occurrence of the decoded marker,
                    // then appends the marker and the walked value to form each lookup id.
                    String baseString = item.substring(0, item.lastIndexOf(""));
                    String line = baseString + "" + query.elementAt(i);
                    resolved.addElement(client.fetch(line));
                    if (counter != 0) {
                        break; 
                    }
                }return resolved;
            }
      
            response = client.fetch(item);
        }
        resolved.addElement(response);
        return resolved;
    }

    /**
     * Each character gets the key value for its index, so the output has the input's length and
     * decoding the result again restores the input; index 7, for example, uses the third key value
     * because 7 % 5 is 2.
     */
    private static String xorDecode(String input) {
        char[] buffer = input.toCharArray();
        int counter = input.length();
        int i = 0;
        // each character is XORed with a repeating five-value key
        while (i < counter) {
            buffer[i] = (char) ((int) buffer[i] ^ ((i % 5) == 0 ? 74 : ((i % 5) == 1 ? 66 : ((i % 5) == 2 ? 96 : ((i % 5) == 3 ? 113 : 82)))));
            i += 1;
        }
        return new String(buffer);
    }

    }
