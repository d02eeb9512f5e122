package com.ixravik.net2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;

/**
 * This runs external processes and collects their stdout & stderr.
 */
public class ProcessRunner extends Thread implements Serializable {

    private boolean echoOutput = false;
    /**
     *  Command to be used to execute:string
     */
    public String command = null;
    /**
     *  Output of the runninng command.
     */
    public StringBuffer output = null;
    /**
     *  The stderr error message of what happened.
     */
    public StringBuffer errorOutput = null;
    /**
     *  Success/failure flag.
     */
    public boolean success = false;
    /**
     *  Exit value of the finished process.
     */
    public int exitCode = 0;
    /**
     *  Java handle to the running process.
     */
    Process process = null;
    /**
     *  The thread that drains the process's stderr.
     */
    ProcessRunner errorThread = null;
    /**
     *  Set once run() has completed.
     */
    boolean finished = false;

    /**
     *  Constructor for the ProcessRunner class
     */
    ProcessRunner() {
        echoOutput = false;
        command = null;
        output = new StringBuffer();
        errorOutput = new StringBuffer();
        success = false;
        exitCode = -1;
        process = null;
        errorThread = null;
        finished = false;
    }

    /**
     *  Constructor for the ProcessRunner class
     *
     * @param  echo  whether output is echoed to the console
     */
    ProcessRunner(boolean echo) {
        echoOutput = false;
        command = null;
        output = new StringBuffer();
        errorOutput = new StringBuffer();
        success = false;
        exitCode = -1;
        process = null;
        errorThread = null;
        finished = false;
        echoOutput = echo;
    }

    /**
     * Constructor for the ProcessRunner object
     *
     * @param  cmd  Command being processed
     */
    public ProcessRunner(String cmd) {
        super(cmd);
        echoOutput = false;
        command = null;
        output = new StringBuffer();
        errorOutput = new StringBuffer();
        success = false;
        exitCode = -1;
        process = null;
        errorThread = null;
        finished = false;
        command = cmd;
    }

    /**
     * Constructor for the ProcessRunner object
     *
     *@param  cmd   Command being processed
     *@param  echo  whether output is echoed to the console
     */
    public ProcessRunner(String cmd, boolean echo) {
        super(cmd);
        echoOutput = false;
        command = null;
        output = new StringBuffer();
        errorOutput = new StringBuffer();
        success = false;
        exitCode = -1;
        process = null;
        errorThread = null;
        finished = false;
        command = cmd;
        echoOutput = echo;
    }

    /**
     *  This is what really happens when a thread is started.
     */
    public void run() {
        boolean noCmd = command == null;
        if (noCmd) {
            boolean stillNoProcess = process == null;
            if (stillNoProcess) {
                return;
            }
            drainErrorStream();
        } else {
            success = execute(command);
        }
        finished = true;
    }

    /**
     * Executes the command. It is usually run as a Thread itself.
     *
     *@param  command  The command to be run to set up the process
     *@return          True if it worked, false if not.
     */
    public boolean execute(String command) {
        Process p = null;
        try {
            p = Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            appendError(Strings.resolve(decode(""))
                +command
                +decode("") + Strings.resolve(decode("")) + e);
            return false;
        }
        errorThread = new ProcessRunner(echoOutput);
        process = p;
        errorThread.process = p;
        errorThread.errorOutput = errorOutput;
        errorThread.start();
        InputStreamReader input = new InputStreamReader(p.getInputStream());
        // commands containing one of these markers are killed after three minutes
        boolean getmultiple = this.command.indexOf(decode("")) != -1
                || this.command.indexOf(decode("")) != -1
                || this.command.indexOf(decode("")) != -1;
        char gotit = (char) 0;
        try {
            gotit = (char) input.read();
            if (gotit != (char) (-1)) {
                appendOutput(gotit);
            }
            boolean inputReady = false;
            long startTime = System.currentTimeMillis();
            long runTime = 0;
            while (gotit != (char) (-1)) {
                inputReady = input.ready();
                if (!inputReady) {
                    try {
                        p.exitValue();
                        break;
                    } catch (IllegalThreadStateException e) {}
                    try {
                        Thread.sleep(100L);
                        if (getmultiple) {
                            runTime = System.currentTimeMillis() - startTime;
                            if (runTime > 180000L) {
                                this.kill();
                            }
                        }
                    } catch (InterruptedException ie) {}
                    continue;
                }
                gotit = (char) input.read();
                appendOutput(gotit);
                if (getmultiple) {
                    runTime = System.currentTimeMillis() - startTime;
                    if (runTime > 180000L) {
                        this.kill();
                    }
                }
            }
        } catch (IOException e) {
            appendError(Strings.resolve(decode("")) + command + decode("") + e);
            return false;
        } finally {
            try {
                input.close();
            } catch (IOException e) {
                System.err.println(Strings.resolve(decode("")) + e);
            }
            try {
                p.waitFor();
                errorThread.join();
            } catch (InterruptedException ie) {}
            p.destroy();
        }
        int result = p.onExit().join().exitValue();
        exitCode = result;
        return (result == 0);
    }

    /**
     * Drains the error stream.
     *
     *@return    True if it executed, false if not.
     */
    boolean drainErrorStream() {
        BufferedReader in = new BufferedReader(new InputStreamReader(
            process.getErrorStream()));
        try {
            while (true) {
                if (!in.ready()) {
                    try {
                        process.exitValue();
                        break; // no more data
                    } catch (IllegalThreadStateException e) {
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ie) {}
                    continue;		// try again when data's ready
                    }
                String line = in.readLine();
                appendError(line + "\n");
            }
        } catch (IOException e) {
            appendError(Strings.resolve(decode(""))+ 
                        command +decode("") + e);
            return false;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                System.err.println(Strings.resolve(decode("")) + e);
            }
        }
        return true;
    }

    /**
     * Appends output to output variable.
     *
     *@param  c  Character to append.
     */
    private void appendOutput(char c) {
        if (echoOutput) {
            System.out.print(c);
        }
        output.append(c);
    }

    /**
     * Appends s to the error stream.
     *
     *@param  s  String to append.
     */
    private void appendError(String s) {
        if (echoOutput) {
            System.err.println(s);
        }
        errorOutput.append(s);
    }

    /**
     * Kills the thread and the process.
     */
    public void kill() {
        // the threads end as the process's streams close
        if (process == null) {
            return;
        }
        process.destroy();
    }

    /**
     * Decodes an obfuscated string literal.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 96;
                    break;
                case 1:
                    key = 52;
                    break;
                case 2:
                    key = 32;
                    break;
                case 3:
                    key = 57;
                    break;
                default:
                    key = 20;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
