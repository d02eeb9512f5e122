package com.ixravik.launcher;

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

import com.ixravik.browser2.TokenScanner;
import com.ixravik.command.Messages;

public class BrowserLauncher {

    protected static SettingsDialog dialog;
    public static String[] lines = null;
    // Branch selector read by every method; the regular paths run while it is 0.
    public static int mode;

    public static void refreshBrowsers() {
        lines = detectBrowsers();
    }

    public static String[] detectBrowsers() {
        int flag = mode;
        boolean matches = System.getProperty(decode("")).startsWith(decode(""));
        if (flag == 0) {
            if (matches) {
                return new String[]{decode("")};
            }
            matches = System.getProperty(decode("")).startsWith(decode(""));
        }
        String[] result;
        if (matches) {
            Vector<String> browsers = new Vector<>();
            try {
                int exitCode = Runtime.getRuntime().exec(decode("")).waitFor();
                if (flag == 0 && exitCode == 0) {
                    browsers.add(decode(""));
                }
            } catch (IOException | InterruptedException e) {}
            Vector<String> found = browsers;
            if (flag == 0) {
                if (found.size() == 0) {
                    result = null;
                    if (flag == 0) {
                        return result;
                    }
                }
                found = browsers;
            }
            result = found.toArray(new String[0]);
        } else {
            // Probe each known command and record the matching launch lines
            Vector<String> browsers = new Vector<>();
            try {
                int exitCode = Runtime.getRuntime().exec(decode("")).waitFor();
                if (flag == 0 && exitCode == 0) {
                    browsers.add(decode(""));
                    browsers.add(decode(""));
                }
            } catch (IOException | InterruptedException e) {}
            try {
                int exitCode = Runtime.getRuntime().exec(decode("")).waitFor();
                if (flag == 0 && exitCode == 0) {
                    browsers.add(decode(""));
                    browsers.add(decode(""));
                }
            } catch (IOException | InterruptedException e) {}
            try {
                int exitCode = Runtime.getRuntime().exec(decode("")).waitFor();
                if (flag == 0 && exitCode == 0) {
                    browsers.add(decode(""));
                    browsers.add(decode(""));
                }
            } catch (IOException | InterruptedException e) {}
            try {
                int exitCode = Runtime.getRuntime().exec(decode("")).waitFor();
                if (flag == 0 && exitCode == 0) {
                    browsers.add(decode(""));
                }
            } catch (IOException | InterruptedException e) {}
            try {
                int exitCode = Runtime.getRuntime().exec(decode("")).waitFor();
                if (flag == 0 && exitCode == 0) {
                    browsers.add(decode(""));
                }
            } catch (IOException | InterruptedException e) {}
            try {
                int exitCode = Runtime.getRuntime().exec(decode("")).waitFor();
                if (flag == 0 && exitCode == 0) {
                    browsers.add(decode(""));
                    browsers.add(decode(""));
                }
            } catch (IOException | InterruptedException e) {}
            probe: {
                try {
                    int exitCode = Runtime.getRuntime().exec(decode("")).waitFor();
                    if (flag == 0) {
                        if (exitCode != 0) {
                            break probe;
                        }
                        exitCode = Runtime.getRuntime().exec(decode("")).waitFor();
                    }
                    if (flag == 0 && exitCode == 0) {
                        browsers.add(decode(""));
                    }
                } catch (IOException | InterruptedException e) {}
            }
            Vector<String> found = browsers;
            if (flag == 0) {
                if (found.size() == 0) {
                    result = null;
                    if (flag == 0) {
                        return result;
                    }
                }
                found = browsers;
            }
            result = found.toArray(new String[0]);
        }
        return result;
    }

    public static void storeLines(Properties properties) {
        int flag = mode;
        int changed = 0;
        String[] current = lines;
        int result;
        check: {
            if (flag == 0) {
                if (current == null) {
                    result = changed;
                    break check;
                }
                current = lines;
            }
            result = current.length;
            if (flag == 0) {
                if (result > 0) {
                    // Compare the stored lines with a fresh detection
                    String[] detected = detectBrowsers();
                    String[] detectedRef = detected;
                    int length;
                    if (flag == 0) {
                        if (detectedRef == null) {
                            length = 1;
                            changed = length;
                            result = changed;
                            break check;
                        }
                        detectedRef = detected;
                    }
                    length = detectedRef.length;
                    if (flag != 0) {
                        changed = length;
                        result = changed;
                    } else if (length == lines.length) {
                        int index = 0;
                        while (index < detected.length) {
                            result = detected[index].equals(lines[index]) ? 1 : 0;
                            if (flag != 0) {
                                break check;
                            }
                            if (flag == 0) {
                                if (result == 0) {
                                    result = 1;
                                    changed = result;
                                }
                            } else {
                                changed = result;
                            }
                            index++;
                            if (flag != 0) {
                                break;
                            }
                        }
                        if (flag != 0) {
                            length = 1;
                            changed = length;
                        }
                        result = changed;
                    } else {
                        length = 1;
                        changed = length;
                        result = changed;
                    }
                } else {
                    result = changed;
                }
            }
        }
        if (result != 0) {
            StringBuffer buffer = new StringBuffer();
            int i = 0;
            while (lines != null && i < lines.length) {
                buffer.append(lines[i]).append('\n');
                i++;
                if (flag != 0) {
                    break;
                }
            }
            properties.put(decode(""), buffer.toString());
            if (flag == 0) {
                return;
            }
        }
        properties.remove(decode(""));
    }

    public static void loadLines(Properties properties) {
        int flag = mode;
        if (properties.containsKey(decode(""))) {
            StringTokenizer tokenizer = new StringTokenizer(properties.getProperty(decode("")),
                    decode(""), false);
            int count = tokenizer.countTokens();
            String[] loaded = new String[count];
            int i = 0;
            while (true) {
                if (i < count) {
                    loaded[i] = tokenizer.nextToken();
                    i++;
                    if (flag == 0) {
                        if (flag == 0) {
                            continue;
                        }
                        lines = loaded;
                    }
                } else {
                    lines = loaded;
                }
                if (flag != 0) {
                    break;
                }
                return;
            }
        }
        refreshBrowsers();
    }

    public static void openUrl(String url) throws IOException {
        int flag = mode;
        String[] current = lines;
        int state;
        custom: {
            if (flag == 0) {
                if (current == null) {
                    state = System.getProperty(decode("")).startsWith(decode("")) ? 1 : 0;
                    break custom;
                }
                current = lines;
            }
            state = current.length;
            if (flag == 0) {
                if (state != 0) {
                    try {
                        new URL(url);
                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(null, decode(""), decode(""), 1);
                    }
                    // Escape every character outside the allowed set
                    StringBuffer encoded = new StringBuffer(url.length());
                    int i = 0;
                    char value;
                    while (true) {
                        if (i < url.length()) {
                            char ch = url.charAt(i);
                            value = ch;
                            if (flag != 0) {
                                break;
                            }
                            int bound = 97;
                            next: {
                                wide: {
                                    narrow: {
                                        compare: {
                                            escape: {
                                                plain: {
                                                    if (flag == 0) {
                                                        if (value >= bound) {
                                                            value = ch;
                                                            bound = 122;
                                                            if (flag == 0) {
                                                                if (value <= bound) {
                                                                    break plain;
                                                                }
                                                                value = ch;
                                                                bound = 65;
                                                            }
                                                        } else {
                                                            value = ch;
                                                            bound = 65;
                                                        }
                                                    }
                                                    if (flag == 0) {
                                                        if (value >= bound) {
                                                            value = ch;
                                                            bound = 90;
                                                            if (flag == 0) {
                                                                if (value <= bound) {
                                                                    break plain;
                                                                }
                                                                value = ch;
                                                                bound = 48;
                                                            }
                                                        } else {
                                                            value = ch;
                                                            bound = 48;
                                                        }
                                                    }
                                                    if (flag == 0) {
                                                        if (value >= bound) {
                                                            value = ch;
                                                            bound = 57;
                                                            if (flag == 0) {
                                                                if (value <= bound) {
                                                                    break plain;
                                                                }
                                                                value = ch;
                                                                bound = 46;
                                                            }
                                                        } else {
                                                            value = ch;
                                                            bound = 46;
                                                        }
                                                    }
                                                    if (flag == 0) {
                                                        if (value == bound) {
                                                            break plain;
                                                        }
                                                        value = ch;
                                                        bound = 58;
                                                    }
                                                    if (flag == 0) {
                                                        if (value == bound) {
                                                            break plain;
                                                        }
                                                        value = ch;
                                                        bound = 38;
                                                    }
                                                    if (flag == 0) {
                                                        if (value == bound) {
                                                            break plain;
                                                        }
                                                        value = ch;
                                                        bound = 64;
                                                    }
                                                    if (flag == 0) {
                                                        if (value == bound) {
                                                            break plain;
                                                        }
                                                        value = ch;
                                                        bound = 47;
                                                    }
                                                    if (flag == 0) {
                                                        if (value == bound) {
                                                            break plain;
                                                        }
                                                        value = ch;
                                                        bound = 63;
                                                    }
                                                    if (flag == 0) {
                                                        if (value == bound) {
                                                            break plain;
                                                        }
                                                        value = ch;
                                                        bound = 37;
                                                    }
                                                    if (flag == 0) {
                                                        if (value == bound) {
                                                            break plain;
                                                        }
                                                        value = ch;
                                                        bound = 43;
                                                    }
                                                    if (flag == 0) {
                                                        if (value == bound) {
                                                            break plain;
                                                        }
                                                        value = ch;
                                                        bound = 61;
                                                    }
                                                    if (flag == 0) {
                                                        if (value == bound) {
                                                            break plain;
                                                        }
                                                        value = ch;
                                                        bound = 35;
                                                    }
                                                    if (flag == 0) {
                                                        if (value == bound) {
                                                            break plain;
                                                        }
                                                        value = ch;
                                                        bound = 45;
                                                    }
                                                    if (flag == 0) {
                                                        if (value == bound) {
                                                            break plain;
                                                        }
                                                        value = ch;
                                                        bound = 92;
                                                    }
                                                    if (flag != 0) {
                                                        break compare;
                                                    }
                                                    if (value != bound) {
                                                        break escape;
                                                    }
                                                }
                                                encoded.append(ch);
                                                if (flag == 0) {
                                                    break next;
                                                }
                                            }
                                            ch &= 0xff;
                                            if (flag != 0) {
                                                break narrow;
                                            }
                                            value = ch;
                                            bound = 16;
                                        }
                                        if (value >= bound) {
                                            break wide;
                                        }
                                        encoded.append(new StringBuffer().append(decode(""))
                                                .append(Integer.toHexString(ch)).toString());
                                    }
                                    if (flag == 0) {
                                        break next;
                                    }
                                }
                                encoded.append(new StringBuffer().append("").append(Integer.toHexString(ch))
                                        .toString());
                            }
                            i++;
                            if (flag == 0) {
                                continue;
                            }
                        }
                        value = '\u0001';
                        break;
                    }
                    String[] args = new String[value];
                    args[0] = encoded.toString();
                    int launched = 0;
                    try {
                        // Try each stored launch line until one starts successfully
                        int index = 0;
                        int done;
                        while (true) {
                            if (index < lines.length) {
                                done = launched;
                                if (flag != 0) {
                                    break;
                                }
                                if (done == 0) {
                                    attempt: {
                                        try {
                                            String commandLine = MessageFormat.format(lines[index], args);
                                            Vector<String> parts = new Vector<>();
                                            TokenScanner tokenizer = new TokenScanner(new StringReader(commandLine));
                                            String part;
                                            while ((part = tokenizer.nextToken()) != null) {
                                                parts.add(part);
                                                if (flag != 0) {
                                                    break attempt;
                                                }
                                                if (flag != 0) {
                                                    break;
                                                }
                                            }
                                            String[] command = parts.toArray(new String[parts.size()]);
                                            int wrap = 0;
                                            int test = command[0].equals(decode("")) ? 1 : 0;
                                            decided: {
                                                if (flag == 0) {
                                                    if (test != 0) {
                                                        test = command[1].equals(decode(""))
                                                                ? 1 : 0;
                                                        if (flag == 0) {
                                                            if (test != 0) {
                                                                int fileTest = command[2].startsWith(decode("")) ? 1
                                                                        : 0;
                                                                if (flag == 0) {
                                                                    if (fileTest != 0) {
                                                                        char separator = command[2].charAt(6);
                                                                        int slash = 47;
                                                                        prefix: {
                                                                            if (flag == 0) {
                                                                                if (separator != slash) {
                                                                                    command[2] = new StringBuffer()
                                                                                            .append(decode(""))
                                                                                            .append(command[2].substring(6)).toString();
                                                                                }
                                                                                separator = command[2].charAt(7);
                                                                                if (flag != 0) {
                                                                                    break prefix;
                                                                                }
                                                                                slash = 47;
                                                                            }
                                                                            if (separator != slash) {
                                                                                command[2] = new StringBuffer()
                                                                                        .append(decode(""))
                                                                                        .append(command[2].substring(7)).toString();
                                                                            }
                                                                            separator = '\u0001';
                                                                        }
                                                                        wrap = separator;
                                                                        if (flag == 0) {
                                                                            test = wrap;
                                                                            break decided;
                                                                        }
                                                                    }
                                                                    fileTest = command[2].toLowerCase()
                                                                            .endsWith(decode("")) ? 1 : 0;
                                                                }
                                                                if (flag == 0) {
                                                                    if (fileTest == 0) {
                                                                        test = command[2].toLowerCase().endsWith(decode(""))
                                                                                ? 1 : 0;
                                                                        if (flag == 0) {
                                                                            if (test != 0) {
                                                                                fileTest = 1;
                                                                                wrap = fileTest;
                                                                            }
                                                                            test = wrap;
                                                                        }
                                                                    } else {
                                                                        fileTest = 1;
                                                                        wrap = fileTest;
                                                                        test = wrap;
                                                                    }
                                                                } else {
                                                                    wrap = fileTest;
                                                                    test = wrap;
                                                                }
                                                            } else {
                                                                test = wrap;
                                                            }
                                                        }
                                                    } else {
                                                        test = wrap;
                                                    }
                                                }
                                            }
                                            if (test != 0) {
                                                // Hand the target over through a temporary file
                                                File script = File.createTempFile(decode(""),
                                                        decode("")).getCanonicalFile();
                                                script.deleteOnExit();
                                                PrintWriter writer = new PrintWriter(new FileWriter(script));
                                                writer.println(decode(""));
                                                writer.println(new StringBuffer().append(decode("")).append(command[2])
                                                        .toString());
                                                writer.close();
                                                command[2] = script.getCanonicalPath();
                                            }
                                            Process process = Runtime.getRuntime().exec(command);
                                            int wait = 0;
                                            waiting: {
                                                while (wait < 2) {
                                                    pause: {
                                                        try {
                                                            Thread.sleep(1000L);
                                                        } catch (InterruptedException e) {
                                                            break pause;
                                                        }
                                                        if (flag != 0) {
                                                            break waiting;
                                                        }
                                                    }
                                                    wait++;
                                                    if (flag != 0) {
                                                        break;
                                                    }
                                                }
                                                // Throws IllegalThreadStateException while the process still runs
                                                int exitValue = process.exitValue();
                                                if (flag == 0) {
                                                    if (exitValue == 0) {
                                                        exitValue = 1;
                                                        launched = exitValue;
                                                    }
                                                } else {
                                                    launched = exitValue;
                                                }
                                            }
                                        } catch (IOException e) {
                                            System.err.println(new StringBuffer()
                                                    .append(Messages.get(decode(""))).append(" ")
                                                    .append(e.getMessage()).toString());
                                        }
                                        index++;
                                    }
                                    if (flag == 0) {
                                        continue;
                                    }
                                }
                            }
                            done = launched;
                            break;
                        }
                        if (done == 0) {
                            throw new IOException(Messages.get(decode("")));
                        }
                        return;
                    } catch (IllegalThreadStateException e) {
                        return;
                    }
                }
                state = System.getProperty(decode("")).startsWith(decode("")) ? 1 : 0;
            }
        }
        fallback: {
            if (flag == 0) {
                if (state == 0) {
                    break fallback;
                }
                state = 0;
            }
            int opened = state;
            try {
                Class launcherClass;
                if (new File(decode(""))
                        .exists()) {
                    URLClassLoader loader = new URLClassLoader(new URL[]{new File(decode(""))
                            .toURL()});
                    launcherClass = Class.forName(decode(""), true, loader);
                    if (flag != 0) {
                        launcherClass = Class.forName(decode(""));
                    }
                } else {
                    launcherClass = Class.forName(decode(""));
                }
                Object instance = launcherClass.getMethod(decode("")).invoke(null);
                opened = ((Boolean) launcherClass.getMethod(decode(""), Class.forName(decode("")))
                        .invoke(instance, new URL(url))).booleanValue() ? 1 : 0;
            } catch (Exception e) {}
            if (opened == 0) {
                try {
                    Class.forName(decode(""))
                            .getMethod(decode(""), Class.forName(decode(""))).invoke(null, url);
                } catch (Exception e) {
                    System.err.println(e.getMessage());
                    throw new IOException(Messages.get(decode("")));
                }
            }
            if (flag == 0) {
                return;
            }
        }
        throw new IOException(Messages.get(decode("")));
    }

    public static void openUrls(String[] urls) throws IOException {
        int flag = mode;
        String[] checked = urls;
        if (flag == 0) {
            if (checked == null) {
                return;
            }
            checked = urls;
        }
        int length = checked.length;
        String[] target;
        if (flag == 0) {
            if (length == 0) {
                return;
            }
            target = urls;
            if (flag != 0) {
                openUrl(target[0]);
                return;
            }
            length = target.length;
        }
        if (length != 1) {
            // Write all urls into a temporary file and open that file instead
            File finalFile = File.createTempFile(decode(""), decode("")).getCanonicalFile();
            finalFile.deleteOnExit();
            PrintWriter appendRequest = new PrintWriter(new FileWriter(finalFile));
            appendRequest.println(decode(""));
            appendRequest.println(decode(""));
            appendRequest.println(new StringBuffer().append(decode(""))
                    .append(Messages.get(decode(""))).append(decode("")).toString());
            appendRequest.println(decode(""));
            appendRequest.println(decode(""));
            int i = 1;
            while (true) {
                if (i < urls.length) {
                    appendRequest.println(new StringBuffer().append(decode("")).append(urls[i])
                            .append(decode(""))
                            .toString());
                    i++;
                    if (flag != 0) {
                        break;
                    }
                    if (flag == 0) {
                        continue;
                    }
                }
                appendRequest.println(new StringBuffer().append(decode("")).append(urls[0]).append(decode(""))
                        .toString());
                appendRequest.println("");
                appendRequest.println(decode(""));
                appendRequest.println(decode(""));
                appendRequest.println(decode(""));
                appendRequest.println(decode(""));
                break;
            }
            int j = 0;
            while (j < urls.length) {
                appendRequest.println(new StringBuffer().append(decode("")).append(urls[j])
                        .append(decode("")).append(urls[j]).append(decode("")).toString());
                j++;
                if (flag != 0) {
                    return;
                }
                if (flag != 0) {
                    break;
                }
            }
            appendRequest.println(decode(""));
            appendRequest.println(decode(""));
            appendRequest.println(decode(""));
            appendRequest.close();
            openUrl(finalFile.toURL().toString());
            return;
        }
        target = urls;
        openUrl(target[0]);
    }

    public static void openDefault(String url) throws IOException {
        openDefaultUrls(new String[]{url});
    }

    public static void openDefaultUrls(String[] urls) throws IOException {
        int flag = mode;
        String[] checked = urls;
        if (flag == 0) {
            if (checked == null) {
                return;
            }
            checked = urls;
        }
        if (checked.length != 0) {
            File finalFile = File.createTempFile(decode(""), decode(""));
            finalFile.deleteOnExit();
            File getRidOfPath = finalFile.getCanonicalFile();
            PrintWriter appendRequest = new PrintWriter(new FileWriter(getRidOfPath));
            appendRequest.println(decode(""));
            appendRequest.println(decode(""));
            appendRequest.println(new StringBuffer().append(decode(""))
                    .append(Messages.get(decode(""))).append(decode("")).toString());
            appendRequest.println(decode(""));
            appendRequest.println(decode(""));
            appendRequest.println(decode(""));
            appendRequest.println(decode(""));
            appendRequest.println(decode(""));
            appendRequest.println(decode(""));
            appendRequest.println(decode(""));
            appendRequest.println(new StringBuffer().append(decode("")).append(urls[0])
                    .append(decode(""))
                    .toString());
            appendRequest.println("");
            int i = 1;
            while (true) {
                if (i < urls.length) {
                    appendRequest.println(new StringBuffer().append(decode("")).append(urls[i])
                            .append(decode(""))
                            .toString());
                    i++;
                    if (flag != 0) {
                        break;
                    }
                    if (flag == 0) {
                        continue;
                    }
                }
                appendRequest.println(decode(""));
                appendRequest.println(new StringBuffer().append(decode("")).append(urls[0]).append(decode(""))
                        .toString());
                appendRequest.println(decode(""));
                appendRequest.println(decode(""));
                appendRequest.println("");
                appendRequest.println("");
                appendRequest.println(decode(""));
                appendRequest.println(decode(""));
                appendRequest.println(decode(""));
                appendRequest.println(decode(""));
                break;
            }
            int j = 0;
            while (j < urls.length) {
                appendRequest.println(new StringBuffer().append(decode("")).append(urls[j])
                        .append(decode("")).append(urls[j]).append(decode("")).toString());
                j++;
                if (flag != 0) {
                    return;
                }
                if (flag != 0) {
                    break;
                }
            }
            appendRequest.println(decode(""));
            appendRequest.println(decode(""));
            appendRequest.println(decode(""));
            appendRequest.close();
            openUrl(getRidOfPath.toURL().toString());
            return;
        }
    }

    public static void openWithTemplate(String page, String template) throws IOException {
        openWithProfiles(new String[]{page}, new String[]{});
    }

    public static void openWithProfiles(String[] pages, String[] profiles) throws IOException {
        int flag = mode;
        String[] checked = pages;
        if (flag == 0) {
            if (checked == null) {
                return;
            }
            checked = pages;
        }
        if (checked.length != 0) {
            File content = File.createTempFile(decode(""), decode(""));
            content.deleteOnExit();
            File finalFile = content.getCanonicalFile();
            PrintWriter appendRequest = new PrintWriter(new FileWriter(finalFile));
            appendRequest.println(decode(""));
            appendRequest.println(decode(""));
            appendRequest.println(new StringBuffer().append(decode(""))
                    .append(Messages.get(decode(""))).append(decode("")).toString());
            // The first profile, or a default when none is given
            StringBuffer jsString = new StringBuffer();
            String profile = decode("");
            first: {
                if (flag == 0) {
                    jsString = jsString.append(profile);
                    if (profiles != null) {
                        String[] given = profiles;
                        if (flag == 0) {
                            if (given.length == 0) {
                                profile = decode("");
                                break first;
                            }
                            given = profiles;
                        }
                        int index = 0;
                        if (flag == 0) {
                            if (given[index] == null) {
                                profile = decode("");
                            } else {
                                given = profiles;
                                index = 0;
                                profile = given[index];
                            }
                        } else {
                            profile = given[index];
                        }
                    } else {
                        profile = decode("");
                    }
                }
            }
            appendRequest.println(jsString.append(profile).append(decode("")).toString());
            appendRequest.println(decode(""));
            int i = 1;
            PrintWriter out;
            StringBuffer line;
            String[] source;
            while (true) {
                if (i < pages.length) {
                    out = appendRequest;
                    line = new StringBuffer().append(decode("")).append(pages[i]);
                    String value = decode("");
                    each: {
                        if (flag == 0) {
                            line = line.append(value);
                            source = profiles;
                            if (flag != 0) {
                                break;
                            }
                            if (source != null) {
                                String[] given = profiles;
                                if (flag == 0) {
                                    if (given.length <= i) {
                                        value = decode("");
                                        break each;
                                    }
                                    given = profiles;
                                }
                                int index = i;
                                if (flag == 0) {
                                    if (given[index] == null) {
                                        value = decode("");
                                    } else {
                                        given = profiles;
                                        index = i;
                                        value = given[index];
                                    }
                                } else {
                                    value = given[index];
                                }
                            } else {
                                value = decode("");
                            }
                        }
                    }
                    out.println(line.append(value)
                            .append(decode(""))
                            .toString());
                    i++;
                    if (flag == 0) {
                        continue;
                    }
                }
                out = appendRequest;
                line = new StringBuffer().append(decode(""));
                source = pages;
                break;
            }
            out.println(line.append(source[0]).append(decode("")).toString());
            appendRequest.println(decode(""));
            appendRequest.println(decode(""));
            appendRequest.println(decode(""));
            appendRequest.println(decode(""));
            int j = 0;
            PrintWriter closing;
            while (true) {
                if (j < pages.length) {
                    closing = appendRequest;
                    if (flag != 0) {
                        break;
                    }
                    StringBuffer entry = new StringBuffer();
                    String value = decode("");
                    each: {
                        if (flag == 0) {
                            entry = entry.append(value);
                            if (profiles != null) {
                                String[] given = profiles;
                                if (flag == 0) {
                                    if (given.length == 0) {
                                        value = decode("");
                                        break each;
                                    }
                                    given = profiles;
                                }
                                int index = 0;
                                if (flag == 0) {
                                    if (given[index] == null) {
                                        value = decode("");
                                    } else {
                                        given = profiles;
                                        index = 0;
                                        value = given[index];
                                    }
                                } else {
                                    value = given[index];
                                }
                            } else {
                                value = decode("");
                            }
                        }
                    }
                    closing.println(entry.append(value).append(decode("")).append(pages[j]).append(decode(""))
                            .append(pages[j]).append(decode("")).toString());
                    j++;
                    if (flag == 0) {
                        continue;
                    }
                }
                appendRequest.println(decode(""));
                appendRequest.println(decode(""));
                appendRequest.println(decode(""));
                closing = appendRequest;
                break;
            }
            closing.close();
            openUrl(finalFile.toURL().toString());
            return;
        }
    }

    public static void openLinked(String[] pages, String template) throws IOException {
        openWithProfiles(pages, new String[]{});
    }

    public static void launch(String[] args) {
        int flag = mode;
        try {
            refreshBrowsers();
            if (flag == 0) {
                open: {
                    if (confirm((Frame) null)) {
                        int length = args.length;
                        String[] given;
                        if (flag == 0) {
                            if (length == 0) {
                                openLinked(new String[]{}, decode(""));
                                if (flag == 0) {
                                    break open;
                                }
                            }
                            given = args;
                            if (flag != 0) {
                                openLinked(given, decode(""));
                                break open;
                            }
                            length = given.length;
                        }
                        if (length == 1) {
                            openWithTemplate(args[0], decode(""));
                            if (flag != 0) {
                                given = args;
                                openLinked(given, decode(""));
                            }
                        } else {
                            given = args;
                            openLinked(given, decode(""));
                        }
                    }
                }
                try {
                    Thread.sleep(10000L);
                } catch (InterruptedException e) {}
            }
        } catch (IOException ex) {
            System.err.println(ex.getMessage());
        }
        System.exit(0);
    }

    public static boolean confirm(Frame owner) {
        showSettings(owner, null);
        return dialog.accepted;
    }

    /**
     * Shows the settings dialog, creating it on first use.
     */
    public static boolean showSettings(Frame owner, Properties prop) {
        SettingsDialog current = dialog;
        if (mode == 0) {
            if (current == null) {
                current = new SettingsDialog(owner);
                dialog = current;
            }
        } else {
            dialog = current;
        }
        if (prop != null) {
            SettingsDialog.applyProperties(dialog, prop);
        }
        dialog.show();
        return dialog.accepted;
    }

    // Reverses the XOR obfuscation applied to the string constants
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = 0;
        int started;
        if (length <= 1) {
            started = 1;
        } else {
            started = 1;
        }
        while (true) {
            if (started != 0) {
                if (i >= length) {
                    return new String(chars);
                }
                started = 0;
                continue;
            }
            char[] target = chars;
            int pos = i;
            while (true) {
                char ch = target[pos];
                int key;
                switch (i % 5) {
                    case 0:
                        key = 13;
                        break;
                    case 1:
                        key = 90;
                        break;
                    case 2:
                        key = 22;
                        break;
                    case 3:
                        key = 16;
                        break;
                    default:
                        key = 18;
                        break;
                }
                target[pos] = (char) (ch ^ key);
                i++;
                if (length != 0) {
                    started = 1;
                    break;
                }
                target = chars;
                pos = length;
            }
        }
    }
}
