// Stand-in for the Java-to-COM bridge: no COM server can be had on these
// machines, so this answers as an unreachable server does: the object is
// never created and no method reaches the server.
package jp.ne.so_net.ga2.no_ji.jcom;

public class IDispatch {
    public IDispatch(ReleaseManager manager, String progId) throws JComException {
        throw new JComException("COM server not reachable: " + progId);
    }

    public Object method(String name, Object[] args) throws JComException {
        throw new JComException("COM server not reachable: " + name);
    }
}
