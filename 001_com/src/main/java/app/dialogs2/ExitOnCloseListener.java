/*
 * Ends the JVM with status 0 as soon as the user tries to close the window it listens to;
 * MainDialog registers it in its constructor.
 */
package app.dialogs2;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitOnCloseListener extends WindowAdapter {
    private final MainDialog owner;

    ExitOnCloseListener(MainDialog owner) {
        this.owner = owner;
    }

    public void windowClosing(WindowEvent event) {
        java.lang.System.exit(0);
    }
}
