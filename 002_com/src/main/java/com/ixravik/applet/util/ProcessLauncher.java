package com.ixravik.applet.util;

/**
 * Starts a program as a process of its own, waiting for it to end when asked.
 */
public class ProcessLauncher {

    public boolean started;

    public void launch(String[] command, boolean wait) {
        try {
            Process process = Runtime.getRuntime().exec(command);
            started = true;
            if (wait) {
                process.waitFor();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
