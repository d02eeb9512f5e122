package com.ixravik.browser2;

import com.ixravik.command.Messages;

import java.awt.Frame;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Opens the default web browser for a given URL.
 */
public class BrowserOpener
{
    public static String[] browserCommands = null;
    public static int flag;
    protected static SelectionDialog dialog;

    /**
     * Each character is XORed with one of five keys chosen by its position modulo 5, so the key
     * sequence repeats every five characters and the result has the same length as the input;
     * since XOR undoes itself, running the result through again gives the input back.
     */
    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 60;
                    break;
                case 1:
                    key = 104;
                    break;
                case 2:
                    key = 85;
                    break;
                case 3:
                    key = 14;
                    break;
                default:
                    key = 114;
                    break;
            }
            // The XOR acts on the full 16-bit char, so every output character comes only from its
            // input character and that position's key, and no neighbouring characters are
            // involved.
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars);
    }

    /**
     * All members are static, so an instance carries no state of its own.
     */
    public BrowserOpener()
    {
    }

    /**
     * Detects the available browser commands and stores them in {@code browserCommands}.
     */
    public static void detectBrowsers()
    {
        // Replaces any commands set earlier by loadBrowsers or by the caller, so calling this
        // after loading a configuration throws the stored commands away.
        browserCommands = findBrowserCommands();
    }

    /**
     * Picks one of three branches by testing whether a system property starts with a given prefix;
     * the first returns one fixed command without running anything, while the other two run probe
     * programs and keep the commands of each probe that exits with 0.
     */
    public static String[] findBrowserCommands()
    {
        String[] cmds;

        // The checks run in order, so a property value matching both prefixes takes this branch.
        if (System.getProperty(decodeString("")).startsWith(decodeString(""))) {
            return new String[] { decodeString("") };
        }

        else if (System.getProperty(decodeString("")).startsWith(decodeString(""))) {
            int exitCode;
            Vector v = new Vector();

            try {
                // waitFor blocks until the probe ends; an IOException when the program cannot be
                // started, or an interrupt, is swallowed, so a missing program just adds nothing.
                Process p = Runtime.getRuntime().exec(decodeString(""));
                exitCode = p.waitFor();
                if (exitCode == 0) {
                    v.add(decodeString(""));
                }
            } catch (InterruptedException ex) {
            } catch (IOException ex) {
            }

            // An empty result is turned into null, so callers only need to test for null to see
            // that nothing was found.
            if (v.size() == 0) {
                cmds = null;
            } else {
                cmds = (String[]) (v.toArray(new String[0]));
            }

        } else {
            int exitCode;
            Vector v = new Vector();

            // each probe command that succeeds adds its browser commands
            try {
                // Probes run in this order and add their commands in this order, and openUrl tries
                // the entries from the first on, so commands from earlier probes are tried first.
                Process p = Runtime.getRuntime().exec(decodeString(""));
                exitCode = p.waitFor();
                if (exitCode == 0) {
                    v.add(decodeString(""));
                    v.add(decodeString(""));
                }
            } catch (InterruptedException ex) {
            } catch (IOException ex) {
            }

            try {
                Process p = Runtime.getRuntime().exec(decodeString(""));
                exitCode = p.waitFor();
                if (exitCode == 0) {
                    v.add(decodeString(""));
                    v.add(decodeString(""));
                }
            } catch (InterruptedException ex) {
            } catch (IOException ex) {
            }

            try {
                Process p = Runtime.getRuntime().exec(decodeString(""));
                exitCode = p.waitFor();
                if (exitCode == 0) {
                    v.add(decodeString(""));
                    v.add(decodeString(""));
                }
            } catch (InterruptedException ex) {
            } catch (IOException ex) {
            }

            try {
                Process p = Runtime.getRuntime().exec(decodeString(""));
                exitCode = p.waitFor();
                if (exitCode == 0) {
                    v.add(decodeString(""));
                }
            } catch (InterruptedException ex) {
            } catch (IOException ex) {
            }

            try {
                Process p = Runtime.getRuntime().exec(decodeString(""));
                exitCode = p.waitFor();
                if (exitCode == 0) {
                    v.add(decodeString(""));
                }
            } catch (InterruptedException ex) {
            } catch (IOException ex) {
            }

            try {
                Process p = Runtime.getRuntime().exec(decodeString(""));
                exitCode = p.waitFor();
                if (exitCode == 0) {
                    v.add(decodeString(""));
                    v.add(decodeString(""));
                }
            } catch (InterruptedException ex) {
            } catch (IOException ex) {
            }

            // both probe commands have to succeed
            try {
                // The second probe runs only when the first exits with 0, and the command is added
                // only when both do.
                Process p = Runtime.getRuntime().exec(decodeString(""));
                exitCode = p.waitFor();
                if (exitCode == 0) {
                    exitCode = Runtime.getRuntime().exec(decodeString("")).waitFor();
                    if (exitCode == 0) {
                        v.add(decodeString(""));
                    }
                }
            } catch (InterruptedException ex) {
            } catch (IOException ex) {
            }

            if (v.size() == 0) {
                cmds = null;
            } else {
                cmds = (String[]) (v.toArray(new String[0]));
            }
        }

        return cmds;
    }

    /**
     * Stores the browser commands in a configuration if they differ from the detected
     * ones; otherwise removes them from it.
     *
     * @param configuration to which the {@code browserCommands} field is written
     */
    public static void storeBrowsers(Properties configuration)
    {
        // The key is written only when the current commands are non-empty and differ from a fresh
        // detection; null or empty current commands leave store false, so the key is removed.
        boolean store = false;
        if (browserCommands == null) {
            store = false;
        } else if (browserCommands.length > 0) {
            // store the commands only if they differ from the detected ones
            String[] commands = findBrowserCommands();
            if (commands == null) {
                store = true;
            } else if (commands.length != browserCommands.length) {
                store = true;
            } else {
                store = false;
                // The loop stops at the first mismatch; for example, detected {a, b} against
                // current {a, c} sets store at i = 1 and ends there.
                for (int i=0; i<commands.length && !store; i++) {
                    store = !(commands[i].equals(browserCommands[i]));
                }
            }
        }
        if (store) {
            // Each command is followed by a newline, so a list of n commands makes a value with n
            // line breaks.
            StringBuffer commandsSet = new StringBuffer();
            for (int i=0; browserCommands!=null && i<browserCommands.length; i++) {
                commandsSet.append(browserCommands[i]).append('\n');
            }
            configuration.put(decodeString(""), commandsSet.toString());
        } else {
            configuration.remove(decodeString(""));
        }
    }

    /**
     * Sets the browserCommands fields from a configuration containing the serialized values
     * of these fields, or detects them if the configuration has none.
     *
     * @param configuration from which the {@code browserCommands} field is taken
     */
    public static void loadBrowsers(Properties configuration)
    {
        // Stored values take priority over detection; detection runs only when the key is absent.
        if (configuration.containsKey(decodeString(""))) {
            // With returnDelims false, runs of delimiters yield no empty tokens, and a value made
            // only of delimiters gives an empty array, which openUrl treats like no commands.
            StringTokenizer tokenizer = new StringTokenizer(configuration.getProperty(decodeString("")),
                                                            decodeString(""), false);
            // Tokens are counted before any are read, so the array has exactly one slot per token.
            int count = tokenizer.countTokens();
            String[] values = new String[count];
            for (int i=0; i<count; i++) {
                values[i] = tokenizer.nextToken();
            }
            browserCommands = values;
        } else {
            detectBrowsers();
        }
    }

    /**
     * Opens a URL with the configured browser commands, or with a fallback opener
     * when there are none.
     *
     * @param url the URL to open in the web browser
     *
     * @exception java.io.IOException when the URL could not be opened
     */
    public static void openUrl(String url) throws IOException
    {
        // With no commands the URL goes through two reflective openers instead, but only when the
        // system property starts with the given prefix; otherwise a localised IOException is
        // thrown at once.
        if ((browserCommands == null) || (browserCommands.length == 0)) {
            if (!System.getProperty(decodeString("")).startsWith(decodeString(""))) {
                throw new IOException(Messages.get(decodeString("")));
            }

            boolean opened = false;
            try {
                Class openerClass;
                // When the given file exists, the opener class is loaded through a class loader
                // built from that file, otherwise from the normal class path; reflection means the
                // class is needed only at run time.
                if (new File(decodeString("")).exists()) {
                    URLClassLoader loader = new URLClassLoader(new URL[] { new File(decodeString("")).toURL() });
                    openerClass = Class.forName(decodeString(""), true, loader);
                } else {
                    openerClass = Class.forName(decodeString(""));
                }

                // A no-argument method is called statically and its result becomes the receiver of
                // the open call, whose Boolean result sets opened; any exception on the way,
                // including a failed cast, leaves opened false.
                Method instanceMethod = openerClass.getMethod(decodeString(""));
                Object instance = instanceMethod.invoke(null);

                Method openMethod = openerClass.getMethod(decodeString(""), Class.forName(decodeString("")));
                opened = ((Boolean) openMethod.invoke(instance, new URL(url))).booleanValue();
            } catch (Exception e) {
                // fall back to the second opener below
            }

            // The second opener is a static method given the raw URL string; if it fails, its
            // message is printed and a localised IOException is thrown.
            if (!opened) {
                try {
                    Class launcherClass = Class.forName(decodeString(""));
                    Method launchMethod = launcherClass.getMethod(decodeString(""), Class.forName(decodeString("")));
                    launchMethod.invoke(null, url);
                } catch (Exception e) {
                    System.err.println(e.getMessage());
                    throw new IOException(Messages.get(decodeString("")));
                }
            }
            // Returning here keeps the fallback path from also running the command loop below.
            return;
        }

        // validate the URL
        try {
            // A malformed URL only shows an information dialog; execution goes on with the same
            // string.
            new URL(url);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null,
                                          decodeString(""),
                                          decodeString(""),
                                          JOptionPane.INFORMATION_MESSAGE
                                         );
        }

        // Run the commands until one of them succeeds.
        // this uses the MessageFormat feature to insert the escaped URL

        StringBuffer escapedURL = new StringBuffer(url.length());
        // Letters, digits and the listed punctuation pass through unchanged; any other character
        // is masked to its low byte and written as hex, so U+0141 masks to 0x41 and becomes "41".
        for (int i = 0; i < url.length(); i++) { // go through each character, one at a time
            char c = url.charAt(i);
            // if alphanumeric, or punctuation, append it directly
            if (((c >= 'a') && (c <= 'z')) || ((c >= 'A') && (c <= 'Z')) || ((c >= '0') && (c <= '9')) || (c == '.') || (c == ':') || (c == '&')
                    || (c == '@') || (c == '/') || (c == '?') || (c == '%') || (c == '+') || (c == '=') || (c == '#') || (c == '-') || (c == '\\')) {
                escapedURL.append(c);
            } else {
                // convert to hex for URL encoding
                c = (char) ((int) c & 0xFF); // ensures that the byte is only numbers between 0-255
                // Integer.toHexString gives a single digit for values below 0x10, so this branch
                // adds its own prefix before the digit.
                if (c < 0x10) {
                    escapedURL.append(decodeString("") + Integer.toHexString((int) c));
                } else {
                    escapedURL.append("" + Integer.toHexString((int) c)); // append the characters as hex
                }
            }
        }

        // The escaped URL fills placeholder {0} of every command pattern.
        String[] args = new String[1];
        args[0] = escapedURL.toString();

        boolean b = false;
        try {
            // The loop stops at the first command whose process exits with 0.
            for (int i = 0; !b && i < browserCommands.length; i++) {
                try {
                    // MessageFormat treats single quotes in a command as quoting, so literal
                    // quotes in a stored command must be doubled.
                    String command = MessageFormat.format(browserCommands[i], args);

                    // break up the command into separate arguments
                    Vector v = new Vector();
                    // The formatted command is split into arguments until TokenScanner returns
                    // null.
                    TokenScanner scan = new TokenScanner(new StringReader(command));
                    String element;
                    while ((element = scan.nextToken()) != null) {
                        v.add(element);
                    }

                    // exec[1] and exec[2] are read only after exec[0] matches, so a command whose
                    // first token matches needs at least three tokens.
                    String[] exec = (String[]) (v.toArray(new String[v.size()]));

                    // for some commands the third argument is replaced by a temporary file referring to it
                    boolean litURL = false;
                    // The third argument is replaced by a temporary file only when the first two
                    // tokens match and the third has one of the tested prefixes or suffixes.
                    if (exec[0].equals(decodeString("")) && exec[1].equals(decodeString(""))) {
                        if (exec[2].startsWith(decodeString(""))) {
                            litURL = true;
                            // Each check replaces the leading characters with a fixed prefix when
                            // the character at that position is not a slash; the second check runs
                            // on the result of the first.
                            if (exec[2].charAt(6) != '/') {
                                exec[2] = decodeString("") + exec[2].substring(6);
                            }
                            if (exec[2].charAt(7) != '/') {
                                exec[2] = decodeString("") + exec[2].substring(7);
                            }
                        } else if (exec[2].toLowerCase().endsWith(decodeString(""))) {
                            litURL = true;
                        } else if (exec[2].toLowerCase().endsWith(decodeString(""))) {
                            litURL = true;
                        }
                        if (litURL) {
                            // The file is written with two lines, the second holding the argument,
                            // and its canonical path then replaces the argument; deleteOnExit
                            // keeps it on disk until the JVM ends.
                            File temporaryFile = File.createTempFile(decodeString(""), decodeString(""));
                            temporaryFile = temporaryFile.getCanonicalFile();
                            temporaryFile.deleteOnExit();
                            PrintWriter writer = new PrintWriter(new FileWriter(temporaryFile));
                            writer.println(decodeString(""));
                            writer.println(decodeString("") + exec[2]);
                            writer.close();
                            exec[2] = temporaryFile.getCanonicalPath();
                        }
                    }

                    // exec with an array passes each token as one argument with no shell parsing.
                    Process p = Runtime.getRuntime().exec(exec);
                    // Two one-second sleeps give the process about two seconds before its exit
                    // value is read; an interrupt only cuts a sleep short.
                    for (int j = 0; j < 2; j++) {
                        try {
                            Thread.currentThread().sleep(1000); // wait a second
                        } catch (InterruptedException ex) {
                        }
                    }
                    // a process that is still running makes exitValue() throw, which ends the method
                    int exitCode = p.exitValue();
                    // A non-zero exit lets the loop go on to the next command.
                    b = (exitCode == 0);
                } catch (IOException ioex) {
                    // An IOException from starting the process or writing the temporary file is
                    // logged, and the next command is tried.
                    System.err.println(Messages.get(decodeString("")) + " " + ioex.getMessage());
                }
            }
        } catch (IllegalThreadStateException ex) {
            // A process still running after the wait counts as success and the method returns;
            // because the catch is outside the loop, no further commands are tried.
            return;
        }

        if (!b) {
            // Reached only when every command failed or exited with a non-zero code.
            throw new IOException(Messages.get(decodeString("")));
        }
    }


    /**
     * Opens several URLs through a generated temporary page; a single URL is
     * opened directly.
     */
    public static void openUrls(String[] urls) throws IOException
    {
        // Null or empty input does nothing, and a single URL is opened directly without writing a
        // page.
        if (urls == null) {
            return;
        }
        else if (urls.length == 0) {
            return;
        } else if (urls.length == 1) {
            openUrl(urls[0]);
            return;
        }

        // create the temporary page
        File temporaryFile = File.createTempFile(decodeString(""), decodeString(""));
        // The file is made canonical before deleteOnExit, so deletion is registered on the
        // canonical path.
        temporaryFile = temporaryFile.getCanonicalFile();
        temporaryFile.deleteOnExit();
        PrintWriter writer = new PrintWriter(new FileWriter(temporaryFile));
        writer.println(decodeString(""));
        writer.println(decodeString(""));
        writer.println(decodeString("") +
                       Messages.get(decodeString("")) + decodeString(""));
        writer.println(decodeString(""));
        writer.println(decodeString(""));
        // URLs from index 1 on are written first, with urls[0] written on its own after them.
        for (int i = 1; i < urls.length; i++) {
            writer.println(decodeString("") +
                           urls[i] + decodeString(""));
        }
        writer.println((decodeString("") + urls[0] +
                        decodeString("")));
        writer.println("");
        writer.println(decodeString(""));
        writer.println(decodeString(""));
        writer.println(decodeString(""));
        writer.println(decodeString(""));
        // Every URL, urls[0] included, is written again in this second list, each once.
        for (int i = 0; i < urls.length; i++) {
            writer.println((decodeString("") + urls[i] +
                            decodeString("") + urls[i]) +
                           decodeString(""));
        }
        writer.println(decodeString(""));
        writer.println(decodeString(""));
        writer.println(decodeString(""));
        writer.close();
        // The page opens through openUrl as a file URL, so the same command or fallback path
        // applies.
        openUrl(temporaryFile.toURL().toString());
    }


    /**
     * Calls {@link #showHtmlPage(String[])} without URLs; the message is not used.
     */
    public static void showEmptyPage(String message) throws IOException
    {
        // The empty array makes showHtmlPage return at once, so no page is written or opened.
        String[] urls = new String[] { };
        showHtmlPage(urls);
    }


    /**
     * Writes a temporary page for the given URLs and opens it.
     */
    public static void showHtmlPage(String[] urls) throws IOException
    {
        // Null or empty input returns before any temporary file is created.
        if (urls == null) {
            return;
        } else if (urls.length == 0) {
            return;
        }

        // create the temporary page
        File temporaryFile = File.createTempFile(decodeString(""), decodeString(""));
        // Here deleteOnExit is registered on the path from createTempFile, before it is made
        // canonical.
        temporaryFile.deleteOnExit();
        temporaryFile = temporaryFile.getCanonicalFile();

        PrintWriter writer = new PrintWriter(new FileWriter(temporaryFile));
        writer.println(decodeString(""));
        writer.println(decodeString(""));
        writer.println(decodeString("") +
                       Messages.get(decodeString("")) + decodeString(""));
        writer.println(decodeString(""));
        writer.println(decodeString(""));
        writer.println(decodeString(""));
        writer.println(decodeString(""));
        writer.println(decodeString(""));
        writer.println(decodeString(""));
        writer.println(decodeString(""));
        // urls[0] is written on its own before the loop that writes the others.
        writer.println(decodeString("") +
                       urls[0] + decodeString(""));
        writer.println("");
        for (int i = 1; i < urls.length; i++) {
            writer.println(decodeString("") +
                           urls[i] + decodeString(""));
        }
        writer.println(decodeString(""));
        writer.println((decodeString("") + urls[0] +
                        decodeString("")));
        writer.println(decodeString(""));
        writer.println(decodeString(""));
        writer.println("");
        writer.println("");
        writer.println(decodeString(""));
        writer.println(decodeString(""));
        writer.println(decodeString(""));
        writer.println(decodeString(""));
        // Each URL is written twice per line, once before and once after the middle literal.
        for (int i = 0; i < urls.length; i++) {
            writer.println((decodeString("") + urls[i] +
                            decodeString("") + urls[i]) +
                           decodeString(""));
        }
        writer.println(decodeString(""));
        writer.println(decodeString(""));
        writer.println(decodeString(""));
        writer.close();
        // Opening goes through openUrl, so this page too depends on the configured commands or the
        // fallback openers.
        openUrl(temporaryFile.toURL().toString());
    }


    /**
     * Calls {@link #writeLaunchPage(String[], String[])} without URLs; the arguments are not used.
     */
    public static void showBlankPage(String message, String templateFile) throws IOException
    {
        // Both arrays are empty, so writeLaunchPage returns before writing anything.
        String[] urls = new String[] { };
        String[] fileNames = new String[] { };
        writeLaunchPage(urls, fileNames);
    }


    /**
     * Writes a temporary page for the given URLs and their file names and opens it.
     */
    public static void writeLaunchPage(String[] urls, String[] fileNames) throws IOException
    {
        // Null or empty URLs return before any file is created; a null fileNames is allowed and
        // handled in each expression below.
        if (urls == null) {
            return;
        }
        if (urls.length == 0) {
            return;
        }

        // create the temporary page
        File temporaryFile = File.createTempFile(decodeString(""), decodeString(""));
        temporaryFile.deleteOnExit();
        temporaryFile = temporaryFile.getCanonicalFile();

        PrintWriter writer = new PrintWriter(new FileWriter(temporaryFile));
        writer.println(decodeString(""));
        writer.println(decodeString(""));
        writer.println(decodeString("") +
                       Messages.get(decodeString("")) + decodeString(""));
        // The nested conditional uses a fixed value when fileNames is null, empty or has a null
        // first entry, and fileNames[0] otherwise.
        writer.println(new StringBuffer().
            append(decodeString("")).
            append(fileNames != null ? fileNames.length == 0 ? decodeString("") : fileNames[0] == null ? decodeString("") : fileNames[0] : decodeString("")).
            append(decodeString("")).
            toString());
        writer.println(decodeString(""));
        for (int i = 1; i < urls.length; i++) {
            writer.println((new StringBuffer().append(decodeString("")).append(urls[i]).
                                 append(decodeString("")).
                                 append(fileNames != null ? fileNames.length <= i ? decodeString("") : fileNames[i] == null ? decodeString("") : fileNames[i] : decodeString("")).
                                 append(decodeString("")).
                                 toString()));
        }
        writer.println((new StringBuffer().append(decodeString("")).append(urls[0]).
                        append(decodeString("")).toString()));
        writer.println(decodeString(""));
        writer.println(decodeString(""));
        writer.println(decodeString(""));
        writer.println(decodeString(""));
        for (int i = 0; i < urls.length; i++) {
            // Each of these lines takes its file name from fileNames[0], not fileNames[i], with
            // the same fallbacks as above.
            writer.println((new StringBuffer().append(decodeString("")).append(fileNames != null ? fileNames.length == 0 ? decodeString("") : fileNames[0] == null ? decodeString("") : fileNames[0] : decodeString("")).append(decodeString("")).append(urls[i]).append(decodeString("")).append(urls[i]).append(decodeString("")).toString()));
        }
        writer.println(decodeString(""));
        writer.println(decodeString(""));
        writer.println(decodeString(""));
        writer.close();
        openUrl(temporaryFile.toURL().toString());
    }


    /**
     * Calls {@link #writeLaunchPage(String[], String[])} with the URLs and no file names;
     * the template file is not used.
     */
    public static void showTemplatePage(String[] urls, String templateFile) throws IOException
    {
        // An empty fileNames array always makes writeLaunchPage use its fixed fallback values.
        String[] fileNames = new String[] { };
        writeLaunchPage(urls, fileNames);
    }


    /**
     * Detects browsers, shows the dialog, and only when it is accepted opens pages chosen by the
     * argument count; it always ends by exiting with status 0.
     */
    public static void launchFromArgs(String[] args)
    {
        try {
            detectBrowsers();

            if (showDialog((Frame) null)) {
                // Zero arguments go to showTemplatePage with an empty array, and one argument goes
                // to showBlankPage, so in both cases nothing is opened; only two or more arguments
                // produce a page.
                if (args.length == 0) {
                    showTemplatePage(new String[] { },
                                     decodeString(""));
                } else {
                    if (args.length == 1) {
                        showBlankPage(args[0],
                                      decodeString(""));
                    } else {
                        showTemplatePage(args,
                                         decodeString(""));
                    }
                }
            }
            try {
                // The ten-second wait delays System.exit, which triggers the deleteOnExit
                // deletions of any temporary page.
                Thread.currentThread().sleep(10000); // wait 10 seconds
            } catch (InterruptedException ex) {
            }
        } catch (IOException ex) {
            // An IOException is printed, but the exit status is still 0.
            System.err.println(ex.getMessage());
        }
        System.exit(0);
    }

    /**
     * Shows the browser selection dialog.
     *
     * @param aFrame this will be the parent of the displayed dialog
     * @return whether the dialog was accepted
     */
    public static boolean showDialog(Frame aFrame)
    {
        // No configuration is applied, so the dialog keeps whatever state earlier calls left in
        // it.
        showConfiguredDialog(aFrame, (Properties) null);
        return dialog.accepted;
    }

    /**
     * Shows the browser selection dialog, after applying a configuration to it.
     *
     * @param aFrame this will be the parent of the displayed dialog
     * @param configuration the Properties object applied to the dialog, or null
     *
     * @return whether the dialog was accepted
     */
    public static boolean showConfiguredDialog(Frame aFrame,
                                               Properties configuration)
    {
        // The dialog is created once and reused, so aFrame is used only on the first call.
        if (dialog == null) {
            dialog = new SelectionDialog(aFrame);
        }
        if (configuration != null) {
            SelectionDialog.applyProperties(dialog, configuration);
        }
        // accepted is read right after show() returns.
        dialog.show();
        return dialog.accepted;
    }
}
