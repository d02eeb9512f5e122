// Stand-in for the Java-to-COM bridge: no COM server can be had on these
// machines. Holds the COM objects to be released; none is ever created here.
package jp.ne.so_net.ga2.no_ji.jcom;

public class ReleaseManager {
    public void release() {
    }
}
