/*
 * Picks a database url from the static Settings.serverName, obtains a ConnectionManager for it
 * from the broker, and hands out pooled connections from that manager. When initializing is false,
 * the constructor compares serverName with four decoded names in order, and the first match sets
 * the static url; with no match, url keeps its current value. Every path through the constructor
 * ends in connect. getConnection also connects lazily when no manager is stored, but only while
 * initializing is false.
 */
package db;

import com.rp.database.BrokerHandle;
import com.rp.database.ConnectionManager;
import com.rp.database.DatabaseManager;
import com.rp.database.PooledConnection;

import java.sql.SQLException;

public class ConnectionProvider extends DatabaseManager {

    public final static String DEFAULT_TEXT = "";
    /**
     * Static, so a url chosen by one constructor call stays in place for every later instance and
     * every later connect.
     */
    public static String url = decode("");
    protected ConnectionManager connectionManager = null;
    /**
     * Static flag read by both the constructor and getConnection; while it is set, getConnection
     * uses whatever manager is already stored.
     */
    public static boolean initializing;

    // Chooses the connection url from the configured server name, then connects.
    public ConnectionProvider() throws SQLException {
        boolean iter;
        iter = initializing;
        // When initializing is false, each matching block sets url and returns; for example, a
        // serverName that matches only the third name passes the first two blocks and connects
        // from the third.
        boolean result = Settings.serverName.equals(decode(""));
        if (!iter) {
            if(result) {
                url = decode("");
                if (!iter) {
                    connect();
                    return;
                }
            }

            result = Settings.serverName.equals(decode(""));
        }

        if (!iter) {
            if(result) {
                url = decode("");
                if (!iter) {
                    connect();
                    return;
                }
            }

            result = Settings.serverName.equals(decode(""));
        }

        if (!iter) {
            if(result) {
                url = decode("");
                if (!iter) {
                    connect();
                    return;
                }
            }

            String s = Settings.serverName;
            if (iter) {
                url = s;
                connect();
                return;
            }
            result = s.equals(decode(""));
        }

        // Reached only when no block returned. With initializing false, result holds the fourth
        // comparison; with it true, it holds the first. When result is false, url is left
        // unchanged.
        if (result) {
            String newUrl = (decode(""));
            url = newUrl;
        }
        
        connect();
    }

    public PooledConnection getConnection() throws SQLException {

        ConnectionManager manager = this.connectionManager;

        if (!initializing) {
            if (manager == null) {
                connect();
            }
            
            // Read again because the local copy was taken before connect replaced the field.
            manager = this.connectionManager;
        }

        return manager.getConnection();
    }

    protected void connect() throws SQLException {
        // The manager is keyed by a decoded name and the current static url, and it replaces any
        // manager stored earlier.
        connectionManager = BrokerHandle.getConnectionManagerBroker().getConnectionManager(decode(""), url);
    }

    // Decodes a string with a repeating five-value XOR key.
    private static String decode(String s) {
        // Each char of a new array is XORed with the key for its index mod 5; for example, index 8
        // gives 8 % 5 = 3 and uses 6. XORing again with the same key restores the char.
        char[] chars = s.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 3;
                    break;
                case 1:
                    key = 31;
                    break;
                case 2:
                    key = 99;
                    break;
                case 3:
                    key = 6;
                    break;
                default:
                    key = 97;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars);
    }

}
