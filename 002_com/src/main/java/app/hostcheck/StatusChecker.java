package app.hostcheck;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Checks that a host answers (address.ui.AddressListPanel, gui.dialog.EntryDialog and InputDialog): the
 * host or name it is made for, with the entry the caller picked as its suffix.
 */
public class StatusChecker {

    public String host;

    public String suffix = "";

    /** Whether the host answered at the last verify. */
    public boolean alive;

    public StatusChecker(String host) {
        this.host = host;
    }

    public void verify() {
        try {
            alive = InetAddress.getByName(host).isReachable(2000);
        } catch (IOException e) {
            alive = false;
        }
        System.out.println(host + " " + suffix + ": " + (alive ? "up" : "down"));
    }
}
