package com.ixravik.host;

import com.ixravik.net.hosts.PropertiesChecker;
import com.ixravik.message.TypedValue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Execute a command on a list of hosts
 */
public class HostProbe {
    public String lastResult = null;
    public static boolean stopped;

    public HostProbe() {
        this.lastResult = null;
    }

    /** Return true if this host is the same as the host specified by the argument */
    public boolean isLocalHost(String host) {
        boolean result = false;
        try {
            InetAddress localhost = InetAddress.getLocalHost();
            InetAddress target = InetAddress.getByName(host);
            result = localhost.equals(target);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Runs the probe command for every host in the host list.
     *
     * @param command Passed on to the command line of each probe.
     * @param data Passed on to the command line of each probe.
     * @param outputFilename Passed on to the command line of each probe.
     * @param hostList The host list.
     * @param hostArgs The arguments to be appended to each command line.
     *
     * @return The output lines for each host that was probed.
     * On an error the returned table holds the message that is also kept in lastResult.
     */
    public Hashtable runOnHosts(String command, String data, String outputFilename,
        Hashtable hostList, Vector hostArgs) {
        if (!stopped) {
            if ((hostList == null) || (hostList.size() == 0)) {
                this.lastResult = missingPropertyError(xorDecode("")) + command;
                hostList = new Hashtable();
            } else if (!System.getProperty(xorDecode("")).startsWith(xorDecode(""))) {
                this.lastResult = missingPropertyError(xorDecode(""));
                hostList = new Hashtable();
            } else {
                int numberOfSuccesses = 0;
                Hashtable hosts = new Hashtable();
                try {
                    for (Enumeration e = hostList.keys(); e.hasMoreElements(); ) {
                        String hostname = (String) e.nextElement();
                        String result = runCommand(command, data, outputFilename, hostname, hostArgs);
                        if (stopped) {
                            return hosts;
                        }
                        if (!stopped && (result == null)) {
                            // there was an error processing the command
                            hosts.put(hostname, new Vector());
                        }
                        if (!stopped && (result == null)) {
                            continue;
                        }
                        // parse output into Vectors.
                        String delims = "\n";
                        StringTokenizer tokens = new StringTokenizer(result, delims);

                        Vector resultLines = new Vector();
                        while (tokens.hasMoreTokens()) {
                            String line = tokens.nextToken();
                            if ((!stopped) && ((line.indexOf(xorDecode("")) >= 0) || (stopped))) {
                                this.lastResult = line;
                                resultLines = new Vector();
                                numberOfSuccesses++;
                                break;
                            }
                            if (stopped) {
                                break;
                            }
                            resultLines.add(line);
                        }
                        hosts.put(hostname, resultLines);
                        if (stopped) {
                            break;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (numberOfSuccesses != hostList.size()) {
                    if (TypedValue.counter != 0) {
                        stopped = !stopped;
                    }
                    return hosts;
                } else {
                    hosts.put(xorDecode("") + numberOfSuccesses, this.lastResult);
                    return hosts;
                }
            }
        }
        hostList.put(xorDecode(""), this.lastResult);
        return hostList;
    }

    /** Runs on the given hosts without extra arguments */
    private Hashtable runOnHostList(String command, String data, String outputFilename, Hashtable hostList) {
        return runOnHosts(command, data, outputFilename, hostList, new Vector());
    }

    /** Delegates to PropertiesChecker */
    private boolean checkStatus() {
        return PropertiesChecker.isValid();
    }

    /** Replaces the last four characters of the file name with a fixed suffix */
    private String stripExtension(String filename) {
        String _filename = filename.substring(0, filename.length() - 4);
        return _filename + xorDecode("");
    }

    /**
     * Execute a command for one host.
     *
     * @param command Passed on to the command line.
     * @param data Passed on to the command line.
     * @param outputFilename Passed on to the command line.
     * @param hostname The host, used as the name of the command file.
     * @param hostArgs The arguments to be appended to the command line.
     *
     * @return The result of the command or null if there was any error.
     * If the return value is null, use lastResult to retrieve the error
     * message that may explain what went wrong.
     */
    private String runCommand(
        String command,
        String data,
        String outputFilename,
        String hostname,
        Vector hostArgs) {
        String result = new String();

        String commandToRun =
            System.getProperty(xorDecode("")) +
            File.separator +
            xorDecode("") +
            File.separator +
            hostname;
        try {

            if (commandToRun != null) {
                if (checkStatus()) {
                    commandToRun = stripExtension(commandToRun);
                    String params = xorDecode("") + commandToRun + " " + command;
                    for (int i = 0; i < hostArgs.size(); i++) {
                        params = params + " " + hostArgs.elementAt(i);
                        if (stopped) {
                            break;
                        }
                    }
                    Process ps = Runtime.getRuntime().exec(params);
                    BufferedReader reader = null;
                    reader = new BufferedReader(new InputStreamReader(ps.getInputStream()));
                    String readerline = null;
                    while (((readerline = reader.readLine()) != null) &&
                        (!stopped)) {
                        result = result + readerline + "\n";
                        if (stopped) {
                            break;
                        }
                    }
                    ps.waitFor();
                } else {

                    boolean isLocal =
                        command.trim().equalsIgnoreCase(InetAddress.getLocalHost().getHostAddress().trim())
                            || stopped;

                    if (!stopped) {
                        if ((isLocal)
                            || stopped
                            || command.trim().equalsIgnoreCase(InetAddress.getLocalHost().getHostName().trim())) {
                            if (stopped
                                || (commandToRun.lastIndexOf(xorDecode("")) == -1)
                                && (commandToRun.lastIndexOf(xorDecode("")) == -1)) {
                                commandToRun = xorDecode("") + commandToRun + " " + command;
                            } else {
                                commandToRun =
                                    xorDecode("")
                                        + commandToRun
                                        + " "
                                        + xorDecode("")
                                        + " "
                                        + data
                                        + " "
                                        + outputFilename;
                            }
                        } else {
                            commandToRun =
                                xorDecode("")
                                    + commandToRun
                                    + " "
                                    + command
                                    + " "
                                    + data
                                    + " "
                                    + outputFilename;
                        }
                    }
                    for (int i = 0; i < hostArgs.size(); i++) {
                        commandToRun = commandToRun + " " + hostArgs.elementAt(i);
                        if (stopped) {
                            break;
                        }
                    }
                    System.out.println(xorDecode("") + commandToRun);
                    Process ps = Runtime.getRuntime().exec(commandToRun);
                    if (stopped) {
                        return null;
                    }
                    BufferedReader reader = null;
                    reader = new BufferedReader(new InputStreamReader(ps.getInputStream()));
                    String readerline = null;
                    while (((readerline = reader.readLine()) != null) &&
                        (!stopped)) {
                        result = result + readerline + "\n";
                        if (stopped) {
                            break;
                        }
                    }
                    ps.waitFor();
                }
            }

            else {
                return null;
            }

        } catch (IOException e) {
            this.lastResult = e.toString();
            return null;
        } catch (Exception ex) {
            this.lastResult = ex.toString();
            return null;
        }
        return result;
    }

    /** Returns the given text unchanged */
    private String missingPropertyError(String propertyToCheck) {
        return propertyToCheck;
    }

    /** Escapes characters outside printable ASCII, or all characters when requested, in hexadecimal form */
    static String toHexEscaped(String asciiValues, boolean skipAscii) {
        if (stopped) {
            return asciiValues;
        }
        String trimmedValues = new String();
        for (int i = 0; i < asciiValues.length(); i++) {
            char val = asciiValues.charAt(i);
            int intValue;
            if (skipAscii || val < 32 || val > 126) {
                trimmedValues += xorDecode("");
                intValue = asciiValues.charAt(i) & 0xFFFF;
            } else {
                trimmedValues += val;
                continue;
            }

            String hexString = Integer.toHexString(intValue);
            if (hexString.length() == 2) {
                trimmedValues += xorDecode("");
            }
            trimmedValues += hexString.toUpperCase(Locale.ENGLISH);
        }
        return trimmedValues;
    }

    /** Decodes a string obfuscated with a repeating five-value XOR key */
    private static String xorDecode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 0x6e;
                    break;
                case 1:
                    key = 0x4d;
                    break;
                case 2:
                    key = 0x53;
                    break;
                case 3:
                    key = 0x09;
                    break;
                default:
                    key = 0x1a;
                    break;
            }
            chars[i] ^= key;
        }
        return new String(chars);
    }
}
