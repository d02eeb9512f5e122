/*
 * Finds command-line browser launchers and runs them to show one or more URLs, with a reflective
 * fallback when none are known. initBrowsers or loadBrowserConfig must fill the shared
 * browserCommands templates before openUrl is called, because an empty or null list sends openUrl
 * straight to the fallback. openUrl escapes the address, fills it into each template in turn and
 * runs the result until one starts. The multi-URL helpers write a temporary HTML page and pass its
 * file URL back through openUrl. saveBrowserConfig writes the templates into properties only when
 * they differ from what detection finds, and one static SettingsDialog is shared by all dialog
 * calls.
 */
package com.ixravik.browser;

import java.awt.Frame;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

import com.ixravik.command.Messages;

/**
 * Launches the user's web browser for one or more URLs.
 */
public class BrowserLauncher {

    /**
     * Created on the first showDialogWithConfig call and reused afterwards, so settings pushed
     * into it and its confirmed flag carry over between calls.
     */
    protected static SettingsDialog dialog;

    /**
     * Templates that openUrl tries in array order; null until initBrowsers or loadBrowserConfig
     * runs, and also null when detection finds nothing.
     */
    public static String[] browserCommands = null;

    public static int mode;

    /**
     * Replaces any current templates, including ones loaded from properties, with a fresh
     * detection result.
     */
    public static void initBrowsers() {
        browserCommands = findBrowsers();
    }

    /**
     * Builds the template list by running probe commands and keeping the templates tied to each
     * probe that exits with 0.
     */
    public static String[] findBrowsers() {
        // When the system property named by the decoded key starts with the decoded prefix,
        // probing is skipped and one fixed template is returned.
        if (System.getProperty(decryptString("")).startsWith(decryptString(""))) {
            return new String[] {decryptString("")};
        }
        boolean singleProbe = System.getProperty(decryptString("")).startsWith(decryptString(""));
        Vector v;
        if (singleProbe) {
            v = new Vector();
            try {
                // A probe counts only on exit code 0; a missing program throws IOException and an
                // interrupt ends the wait, and both simply leave that probe's templates out.
                int code = Runtime.getRuntime().exec(decryptString("")).waitFor();
                if (code == 0) {
                    v.add(decryptString(""));
                }
            } catch (IOException | InterruptedException ioe) {
            }
        } else {
            /* Probe for installed launchers; every probe that succeeds registers its command templates. */
            v = new Vector();
            // Probes run one after another and each blocks until its command ends, so detection
            // takes the sum of all probe times; templates from earlier probes come first and are
            // therefore tried first by openUrl.
            try {
                int code = Runtime.getRuntime().exec(decryptString("")).waitFor();
                if (code == 0) {
                    v.add(decryptString(""));
                    v.add(decryptString(""));
                }
            } catch (IOException | InterruptedException ioe) {
            }
            try {
                int code = Runtime.getRuntime().exec(decryptString("")).waitFor();
                if (code == 0) {
                    v.add(decryptString(""));
                    v.add(decryptString(""));
                }
            } catch (IOException | InterruptedException ioe) {
            }
            try {
                int code = Runtime.getRuntime().exec(decryptString("")).waitFor();
                if (code == 0) {
                    v.add(decryptString(""));
                    v.add(decryptString(""));
                }
            } catch (IOException | InterruptedException ioe) {
            }
            try {
                int code = Runtime.getRuntime().exec(decryptString("")).waitFor();
                if (code == 0) {
                    v.add(decryptString(""));
                }
            } catch (IOException | InterruptedException ioe) {
            }
            try {
                int code = Runtime.getRuntime().exec(decryptString("")).waitFor();
                if (code == 0) {
                    v.add(decryptString(""));
                }
            } catch (IOException | InterruptedException ioe) {
            }
            try {
                int code = Runtime.getRuntime().exec(decryptString("")).waitFor();
                if (code == 0) {
                    v.add(decryptString(""));
                    v.add(decryptString(""));
                }
            } catch (IOException | InterruptedException ioe) {
            }
            // This probe adds its template only if both commands exit with 0, and the second
            // command runs only after the first succeeds.
            try {
                int code = Runtime.getRuntime().exec(decryptString("")).waitFor();
                if (code == 0) {
                    code = Runtime.getRuntime().exec(decryptString("")).waitFor();
                    if (code == 0) {
                        v.add(decryptString(""));
                    }
                }
            } catch (IOException | InterruptedException ioe) {
            }
        }
        // Yields null rather than an empty array, which openUrl and saveBrowserConfig treat as no
        // launcher.
        if (v.size() == 0) {
            return null;
        }
        return (String[]) v.toArray(new String[0]);
    }

    /**
     * Stores the current templates under a decoded key when they differ from a fresh detection,
     * and otherwise removes that key so the next load detects again.
     */
    public static void saveBrowserConfig(Properties props) {
        boolean wasModified = false;
        /* Only store the launcher list when it differs from what detection finds. */
        if (browserCommands != null && browserCommands.length > 0) {
            // Detection runs every probe again here, so saving costs as much time as initBrowsers.
            String[] potentialBrowsers = findBrowsers();
            if (potentialBrowsers == null) {
                wasModified = true;
            } else if (potentialBrowsers.length != browserCommands.length) {
                wasModified = true;
            } else {
                // The comparison goes position by position, so the same templates in another order
                // still count as modified: stored {A,B} against detected {B,A} is written out.
                for (int i = 0; i < potentialBrowsers.length; i++) {
                    if (!potentialBrowsers[i].equals(browserCommands[i])) {
                        wasModified = true;
                    }
                }
            }
        }
        if (wasModified) {
            StringBuffer newLaunchers = new StringBuffer();
            // Each template is followed by '\n', so {A,B} is stored as "A\nB\n".
            for (int i = 0; browserCommands != null && i < browserCommands.length; i++) {
                newLaunchers.append(browserCommands[i]).append('\n');
            }
            props.put(decryptString(""), newLaunchers.toString());
            return;
        }
        props.remove(decryptString(""));
    }

    /**
     * Uses the stored templates when the key is present and falls back to detection only when it
     * is absent.
     */
    public static void loadBrowserConfig(Properties props) {
        /* See if the user has already set a browser. */
        if (props.containsKey(decryptString(""))) {
            // StringTokenizer drops delimiters and skips runs of them, so a stored value made only
            // of delimiters gives an empty array, which openUrl treats the same as no templates.
            StringTokenizer userLaunchers = new StringTokenizer(props.getProperty(decryptString("")), decryptString(""), false);
            int count = userLaunchers.countTokens();
            String[] toLoad = new String[count];
            for (int j = 0; j < count; j++) {
                toLoad[j] = userLaunchers.nextToken();
            }
            browserCommands = toLoad;
            return;
        }
        initBrowsers();
    }

    /**
     * Tries each template in order and returns on the first launch that is treated as successful.
     * With no templates it goes to the reflective fallback further down.
     */
    public static void openUrl(String url) throws IOException {
        if (browserCommands != null && browserCommands.length != 0) {
            try {
                new URL(url);
            } catch (Exception e) {
                JOptionPane.showMessageDialog(null, decryptString(""), decryptString(""), JOptionPane.INFORMATION_MESSAGE);
            }
            /* Escape every character outside the allowed set as a hex sequence. */
            StringBuffer encodedXml = new StringBuffer(url.length());
            // Letters, digits and the listed punctuation are copied unchanged. Every other
            // character is replaced by its hex code, so a space becomes "20".
            for (int i = 0; i < url.length(); i++) {
                char c = url.charAt(i);
                if (((c >= 'a') && (c <= 'z')) ||
                    ((c >= 'A') && (c <= 'Z')) ||
                    ((c >= '0') && (c <= '9')) ||
                    (c == '.') ||
                    (c == ':') ||
                    (c == '&') ||
                    (c == '@') ||
                    (c == '/') ||
                    (c == '?') ||
                    (c == '%') ||
                    (c == '+') ||
                    (c == '=') ||
                    (c == '#') ||
                    (c == '-') ||
                    (c == '\\')) {
                    encodedXml.append(c);
                } else {
                    // Masking keeps only the low byte, so the value is 0..255 and gives at most
                    // two hex digits. Values below 16 get the decoded prefix before their single
                    // digit: a tab, 9, becomes that prefix followed by "9".
                    c &= 0xFF;
                    if (c < 16) {
                        encodedXml.append(decryptString("") + Integer.toHexString(c));
                    } else {
                        encodedXml.append("" + Integer.toHexString(c));
                    }
                }
            }
            String[] urls = new String[1];
            urls[0] = encodedXml.toString();
            boolean launched = false;
            try {
                // The loop stops as soon as launched is set, so later templates run only after
                // earlier ones have failed.
                for (int i = 0; i < browserCommands.length && !launched; i++) {
                    try {
                        // MessageFormat replaces {0} in the template with the escaped URL; single
                        // quotes in a template act as MessageFormat quoting rather than literal
                        // characters.
                        String cmdString = MessageFormat.format(browserCommands[i], (Object[]) urls);
                        Vector key = new Vector();
                        // The Lexer's tokens are collected until it returns null, and they become
                        // the argument array for exec(String[]), which starts the program directly
                        // with no shell in between.
                        Lexer lexer = new Lexer(new StringReader(cmdString));
                        String term;
                        while ((term = lexer.nextToken()) != null) {
                            key.add(term);
                        }
                        String[] cmdArray = (String[]) key.toArray(new String[key.size()]);

                        boolean startedByScript = false;
                        // A template whose first two tokens equal the decoded pair is not run
                        // directly when its third token has the decoded prefix or ends, compared
                        // in lower case, with one of the two decoded suffixes.
                        if (cmdArray[0].equals(decryptString("")) && cmdArray[1].equals(decryptString(""))) {
                            if (cmdArray[2].startsWith(decryptString(""))) {
                                if (cmdArray[2].charAt(6) != '/') {
                                    cmdArray[2] = decryptString("") + cmdArray[2].substring(6);
                                }
                                if (cmdArray[2].charAt(7) != '/') {
                                    cmdArray[2] = decryptString("") + cmdArray[2].substring(7);
                                }
                                startedByScript = true;
                            } else if (cmdArray[2].toLowerCase().endsWith(decryptString(""))
                                    || cmdArray[2].toLowerCase().endsWith(decryptString(""))) {
                                startedByScript = true;
                            }
                        }
                        if (startedByScript) {
                            /* Wrap the target in a temporary script and launch that instead. */
                            File f = File.createTempFile(decryptString(""), decryptString("")).getCanonicalFile();
                            f.deleteOnExit();
                            PrintWriter out = new PrintWriter(new FileWriter(f));
                            out.println(decryptString(""));
                            out.println(decryptString("") + cmdArray[2]);
                            out.close();
                            cmdArray[2] = f.getCanonicalPath();
                        }
                        Process proc = Runtime.getRuntime().exec(cmdArray);
                        /* Give the browser two seconds; exitValue throws while it is still running. */
                        for (int count = 0; count < 2; count++) {
                            try {
                                Thread.currentThread();
                                Thread.sleep(1000L);
                            } catch (InterruptedException ie) {
                            }
                        }
                        // A process that finished with exit code 0 counts as launched. A non-zero
                        // exit moves on to the next template.
                        if (proc.exitValue() == 0) {
                            launched = true;
                        }
                    } catch (IOException e) {
                        // An IOException from writing the script or starting the process is
                        // logged, and the loop moves on to the next template instead of aborting.
                        System.err.println(Messages.getMessage(decryptString("")) + " " + e.getMessage());
                    }
                }
                // Reached only when every template failed or ended with a non-zero exit.
                if (!launched) {
                    throw new IOException(Messages.getMessage(decryptString("")));
                }
                return;
            } catch (IllegalThreadStateException e) {
                /* The browser process is still running, so it was started. */
                return;
            }
        }
        // Fallback when no templates exist: it is used only if the system property named by the
        // decoded key starts with the decoded prefix, and otherwise an IOException is thrown.
        if (System.getProperty(decryptString("")).startsWith(decryptString(""))) {
            boolean passed = false;
            try {
                Class launcherClass;
                // The launcher class is loaded through its own URLClassLoader from the decoded
                // file path when that path exists, and from the current class path otherwise.
                if (new File(decryptString("")).exists()) {
                    URLClassLoader urlClassLoader = new URLClassLoader(new URL[] {new File(decryptString("")).toURL()});
                    launcherClass = Class.forName(decryptString(""), true, urlClassLoader);
                } else {
                    launcherClass = Class.forName(decryptString(""));
                }
                // A static no-argument method supplies a service object. A method on it is then
                // called with a URL built from the original, unescaped url, and its Boolean result
                // decides success. Any reflective or URL failure is swallowed and leaves passed
                // false.
                Object bService = launcherClass.getMethod(decryptString("")).invoke(null);
                passed = ((Boolean) launcherClass.getMethod(decryptString(""), Class.forName(decryptString("")))
                        .invoke(bService, new URL(url))).booleanValue();
            } catch (Exception e) {
            }
            if (!passed) {
                try {
                    // Second attempt: a static method of another class gets the raw url string. If
                    // this also fails, the cause is printed and an IOException is thrown.
                    Class.forName(decryptString(""))
                            .getMethod(decryptString(""), Class.forName(decryptString("")))
                            .invoke(null, url);
                } catch (Exception e) {
                    System.err.println(e.getMessage());
                    throw new IOException(Messages.getMessage(decryptString("")));
                }
            }
            return;
        }
        throw new IOException(Messages.getMessage(decryptString("")));
    }

    /**
     * A single URL goes straight to openUrl. Several are first written into a temporary HTML page,
     * and that page is opened instead.
     */
    public static void openUrls(String[] urls) throws IOException {
        if (urls == null || urls.length == 0) {
            return;
        }
        if (urls.length == 1) {
            openUrl(urls[0]);
            return;
        }

        File bookmarkHTML = File.createTempFile(decryptString(""), decryptString("")).getCanonicalFile();
        bookmarkHTML.deleteOnExit();
        PrintWriter out = new PrintWriter(new FileWriter(bookmarkHTML));

        out.println(decryptString(""));
        out.println(decryptString(""));
        out.println(decryptString("") + Messages.getMessage(decryptString("")) + decryptString(""));
        out.println(decryptString(""));
        out.println(decryptString(""));
        // urls[1] onward are written before urls[0], and every url goes into the page as given,
        // without escaping.
        for (int i = 1; i < urls.length; i++) {
            out.println(decryptString("") + urls[i] + decryptString(""));
        }
        out.println(decryptString("") + urls[0] + decryptString(""));
        out.println("");
        out.println(decryptString(""));
        out.println(decryptString(""));
        out.println(decryptString(""));
        out.println(decryptString(""));
        // One line per url, including the first, with the url inserted twice between decoded
        // fragments.
        for (int i = 0; i < urls.length; i++) {
            out.println(decryptString("") + urls[i] + decryptString("") + urls[i] + decryptString(""));
        }
        out.println(decryptString(""));
        out.println(decryptString(""));
        out.println(decryptString(""));
        out.close();
        // The page is passed to openUrl as a file URL, so it is escaped and launched the same way
        // as any other address.
        openUrl(bookmarkHTML.toURL().toString());
    }

    /**
     * Wraps the single url in a one-element array so it goes through the same page-writing path as
     * several URLs.
     */
    public static void openDefaultPage(String url) throws IOException {
        String[] urls = {url};
        openTempPage(urls);
    }

    /**
     * Unlike openUrls, even a single URL is wrapped in a temporary page; null or empty input
     * writes nothing and opens nothing.
     */
    public static void openTempPage(String[] urls) throws IOException {
        if (urls == null) {
            return;
        }
        if (urls.length == 0) {
            return;
        }

        File bookmarkHTML = File.createTempFile(decryptString(""), decryptString(""));
        bookmarkHTML.deleteOnExit();
        File file = bookmarkHTML.getCanonicalFile();
        PrintWriter out = new PrintWriter(new FileWriter(file));

        out.println(decryptString(""));
        out.println(decryptString(""));
        out.println(decryptString("") + Messages.getMessage(decryptString("")) + decryptString(""));
        out.println(decryptString(""));
        out.println(decryptString(""));
        out.println(decryptString(""));
        out.println(decryptString(""));
        out.println(decryptString(""));
        out.println(decryptString(""));
        out.println(decryptString(""));
        // urls[0] is written here and again further down, with the other urls written between the
        // two.
        out.println(decryptString("") + urls[0] + decryptString(""));
        out.println("");
        for (int i = 1; i < urls.length; i++) {
            out.println(decryptString("") + urls[i] + decryptString(""));
        }
        out.println(decryptString(""));
        out.println(decryptString("") + urls[0] + decryptString(""));
        out.println(decryptString(""));
        out.println(decryptString(""));
        out.println("");
        out.println("");
        out.println(decryptString(""));
        out.println(decryptString(""));
        out.println(decryptString(""));
        out.println(decryptString(""));
        // Each url appears twice on its line, and all of them are written as given, without
        // escaping.
        for (int i = 0; i < urls.length; i++) {
            out.println(decryptString("") + urls[i] + decryptString("") + urls[i] + decryptString(""));
        }
        out.println(decryptString(""));
        out.println(decryptString(""));
        out.println(decryptString(""));
        out.close();
        openUrl(file.toURL().toString());
    }

    /**
     * Wraps the url and title in one-element arrays for openPagesWithHeaders.
     */
    public static void openPageWithTitle(String url, String title) throws IOException {
        String[] urls = {url};
        String[] titles = {title};
        openPagesWithHeaders(urls, titles);
    }

    /**
     * Writes a temporary page whose entries get titles from the matching index of titles, then
     * opens it through openUrl.
     */
    public static void openPagesWithHeaders(String[] urls, String[] titles) throws IOException {
        if (urls == null) {
            return;
        }
        if (urls.length == 0) {
            return;
        }

        File bookmarkHTML = File.createTempFile(decryptString(""), decryptString(""));
        bookmarkHTML.deleteOnExit();
        File file = bookmarkHTML.getCanonicalFile();
        PrintWriter out = new PrintWriter(new FileWriter(file));
        out.println(decryptString(""));
        out.println(decryptString(""));
        out.println(decryptString("") + Messages.getMessage(decryptString("")) + decryptString(""));

        String firstTitle;
        // The first title falls back to a decoded default when titles is null, empty, or has null
        // at index 0.
        if (titles != null && titles.length == 0) {
            firstTitle = decryptString("");
        } else if (titles != null && titles[0] == null) {
            firstTitle = decryptString("");
        } else if (titles != null) {
            firstTitle = titles[0];
        } else {
            firstTitle = decryptString("");
        }
        out.println(decryptString("") + firstTitle + decryptString(""));
        out.println(decryptString(""));

        // For index i the title is titles[i] unless titles is null, too short or holds null there.
        // With titles {"A"} and three urls, indices 1 and 2 get the default because length 1 <= i.
        for (int i = 1; i < urls.length; i++) {
            String title;
            if (titles != null && titles.length <= i) {
                title = decryptString("");
            } else if (titles != null && titles[i] == null) {
                title = decryptString("");
            } else if (titles != null) {
                title = titles[i];
            } else {
                title = decryptString("");
            }
            out.println(decryptString("") + urls[i] + decryptString("") + title + decryptString(""));
        }
        out.println(decryptString("") + urls[0] + decryptString(""));
        out.println(decryptString(""));
        out.println(decryptString(""));
        out.println(decryptString(""));
        out.println(decryptString(""));

        for (int i = 0; i < urls.length; i++) {
            String title;
            if (titles != null && titles.length == 0) {
                title = decryptString("");
            } else if (titles != null && titles[0] == null) {
                title = decryptString("");
            } else if (titles != null) {
                title = titles[0];
            } else {
                title = decryptString("");
            }
            out.println(decryptString("") + title + decryptString("") + urls[i] + decryptString("") + urls[i] + decryptString(""));
        }
        out.println(decryptString(""));
        out.println(decryptString(""));
        out.println(decryptString(""));

        out.close();
        openUrl(file.toURL().toString());
    }

    /**
     * Only the first URL receives the title here: with three urls and title "T", indices 1 and 2
     * fall back to the default in the per-index loop.
     */
    public static void openPagesWithTitle(String[] urls, String title) throws IOException {
        String[] r = {title};
        openPagesWithHeaders(urls, r);
    }

    /**
     * Detects launchers, shows the settings dialog, and opens the arguments only when the dialog
     * reports confirmed.
     */
    public static void main(String[] args) {
        try {
            initBrowsers();
            if (showDialog(null)) {
                if (args.length == 0) {
                    // An empty array makes openPagesWithHeaders return at once, so nothing is
                    // opened when there are no arguments.
                    String[] blank = {};
                    openPagesWithTitle(blank, decryptString(""));
                } else if (args.length == 1) {
                    openPageWithTitle(args[0], decryptString(""));
                } else {
                    openPagesWithTitle(args, decryptString(""));
                }
            }
            try {
                // Keeps the JVM running for ten seconds; temporary pages marked with deleteOnExit
                // stay on disk until the JVM exits.
                Thread.sleep(10000L);
            } catch (InterruptedException e) {
            }
        } catch (IOException ioe) {
            System.err.println(ioe.getMessage());
        }
    }

    /**
     * Shows the shared dialog without pushing any settings and reports whether the user confirmed.
     */
    public static boolean showDialog(Frame parent) {
        showDialogWithConfig(parent, null);
        return dialog.confirmed;
    }

    public static boolean showDialogWithConfig(Frame parent, Properties config) {
        // The dialog is built once with the first parent passed in; later parents are ignored.
        if (dialog == null) {
            dialog = new SettingsDialog(parent);
        }
        if (config != null) {
            // Settings are pushed only when config is given, so a null config shows whatever the
            // shared dialog already holds.
            SettingsDialog.pushSettings(dialog, config);
        }
        // The confirmed flag is read right after show returns.
        dialog.show();
        return dialog.confirmed;
    }

    public BrowserLauncher() {
        super();
    }

    /* Decodes an obfuscated string literal with a rotating five-value XOR key. */
    private static String decryptString(String cipherText) {
        // Each character is XORed with a key chosen by its index mod 5: 122, 42, 105, 127, then
        // 122 again. Index 7 uses 105 and index 9 uses 122. Because XOR undoes itself, running the
        // same pass twice gives back the input.
        char[] text = cipherText.toCharArray();
        int offset = 0;
        while (offset < text.length) {
            int key;
            switch (offset % 5) {
                case 0:
                    key = 122;
                    break;
                case 1:
                    key = 42;
                    break;
                case 2:
                    key = 105;
                    break;
                case 3:
                    key = 127;
                    break;
                default:
                    key = 122;
                    break;
            }
            text[offset] = (char) (text[offset] ^ key);
            offset++;
        }
        return new String(text);
    }
}
