/*
 * Keeps sixteen process-wide Logger channels, each starting as a ConsoleLogger. configure swaps
 * them for loggers registered in SettingsRegistry after it loads a settings file. Until initialize
 * or configure runs, every channel is its console default. initialize takes the directory from
 * SystemPaths.homePath, which triggers that class's static setup. A failed channel lookup keeps
 * the current logger only while SerialUtil.enabled is false.
 */
package com.ixravik.net2;

import com.ixravik.file.SettingsRegistry;
import com.ixravik.logging.ConsoleLogger;
import com.ixravik.logging.Logger;

public class LogChannels {

    /**
     * Every channel is built with the same constructor arguments, so before configure runs they
     * differ only by field.
     */
    public static Logger primaryLog = new ConsoleLogger(null, 3, null);
    public static Logger secondaryLog = new ConsoleLogger(null, 3, null);
    public static Logger traceLog = new ConsoleLogger(null, 3, null);
    public static Logger debugLog = new ConsoleLogger(null, 3, null);

    public static Logger infoLog = new ConsoleLogger(null, 3, null);
    public static Logger warnLog = new ConsoleLogger(null, 3, null);
    public static Logger errorLog = new ConsoleLogger(null, 3, null);
    public static Logger fatalLog = new ConsoleLogger(null, 3, null);
    public static Logger auditLog = new ConsoleLogger(null, 3, null);

    public static Logger statsLog = new ConsoleLogger(null, 3, null);
    public static Logger eventLog = new ConsoleLogger(null, 3, null);
    public static Logger netLog   = new ConsoleLogger(null, 3, null);
    public static Logger ioLog    = new ConsoleLogger(null, 3, null);
    public static Logger dbLog    = new ConsoleLogger(null, 3, null);
    public static Logger uiLog    = new ConsoleLogger(null, 3, null);
    public static Logger authLog  = new ConsoleLogger(null, 3, null);

    /**
     * Hands the line to SettingsRegistry.appendText; nothing here writes to any channel.
     */
    public static void writeLine(String line) {
    	SettingsRegistry.appendText(line);
    }

    public static void initialize() {
        LogChannels.configure(SystemPaths.homePath, decode(""));
    }

    public static void configure(String path, String fileName) {
        // A failed load is reported on stderr with its stack trace and is not rethrown, so the
        // channel lookups below still run against whatever the registry holds.
        try {
            SettingsRegistry.load(path, fileName);
        } catch (Exception ex) {
            System.err.println(Strings.prefix(decode("")));
            ex.printStackTrace();
        }
        // Each field is looked up with its own current value as the default, so a second configure
        // call keeps a channel found the first time if the new lookup misses.
        primaryLog = resolveChannel(primaryLog, decode(""));
        statsLog = resolveChannel(statsLog, decode(""));
        infoLog = resolveChannel(infoLog, decode(""));
        dbLog = resolveChannel(dbLog, decode(""));
        debugLog = resolveChannel(debugLog, decode(""));
        ioLog = resolveChannel(ioLog, decode(""));
        secondaryLog = resolveChannel(secondaryLog, decode(""));
        eventLog = resolveChannel(eventLog, decode(""));
        traceLog = resolveChannel(traceLog, decode(""));
        netLog = resolveChannel(netLog, decode(""));
        warnLog = resolveChannel(warnLog, decode(""));
        uiLog = resolveChannel(uiLog, decode(""));
        errorLog = resolveChannel(errorLog, decode(""));
        authLog = resolveChannel(authLog, decode(""));
        fatalLog = resolveChannel(fatalLog, decode(""));
        auditLog = resolveChannel(auditLog, decode(""));
    }

    private static Logger resolveChannel(Logger def, String name) {
        Logger rc = SettingsRegistry.getEntry(name);
        // With SerialUtil.enabled false, a missing entry keeps the given default. With it true,
        // the null from the registry is returned, so the channel field becomes null.
        if (!SerialUtil.enabled && rc == null) rc = def;
        return rc;
    }



	public static java.util.Vector getChannels() {
        return SettingsRegistry.getLoadedNames();
    }

    // Restores a masked string literal by XOR with a repeating five-value key.
    private static String decode(String s) {
        char[] ac = s.toCharArray();
        int k = ac.length;
        boolean flag = true;
        int i = 0;
        // Uses the same one-character-per-pass loop as the other decode helpers, with its own five
        // key values picked by i % 5; for example, i = 9 gives the default branch.
        do {
            if (flag) {
                if (i >= k) {
                    return new String(ac);
                }
                flag = false;
                continue;
            }
            do {
                char c = ac[i];
                char c1;
                switch (i % 5) {
                default:
                    c1 = 'a';
                    break;

                case 0:
                    c1 = '\021';
                    break;

                case 1:
                    c1 = 'P';
                    break;

                case 2:
                    c1 = ':';
                    break;

                case 3:
                    c1 = 'S';
                    break;
                }
                ac[i] = (char)(c ^ c1);
                i++;
                if(k == 0) {
                    continue;
                }
                flag = true;
                break;
            } while(true);
        } while(true);
    }
}
