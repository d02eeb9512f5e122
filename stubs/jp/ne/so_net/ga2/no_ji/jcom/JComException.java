// Stand-in for the Java-to-COM bridge: no COM server can be had on these
// machines. A failed call to the server.
package jp.ne.so_net.ga2.no_ji.jcom;

public class JComException extends Exception {
    public JComException(String message) {
        super(message);
    }
}
