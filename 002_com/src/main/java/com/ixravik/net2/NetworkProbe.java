/*
 * Decides whether a host answers, and reads host and address tables from the output of external
 * commands chosen by the operating-system name. Class loading reads the OS name and then an
 * optional settings file that may change the timeout and the ping mode. isAlive and
 * pingWithRetries try a native pinger first, then repeat the check the mode selects: an external
 * ping command, InetAddress.isReachable, or a check that always fails. Each table method puts a
 * command string in a shared static field, runs it through a ProcessRunner, polls until it reports
 * finished, and parses the collected output into a Hashtable. Most parsing branches return null
 * when parsing throws.
 */
package com.ixravik.net2;

import com.ixravik.crypto.StreamOpener;
import com.ixravik.util.NativePing;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * All state is static, so every caller in the process shares the same mode, timeout, cached
 * command strings and native pinger.
 */
public class NetworkProbe
{
  /**
   * Read once at class load; every method branches on prefixes of this value, so the OS cannot be
   * switched at run time.
   */
  private static String osName = System.getProperty(xorDecode(""));

  /**
   * Holds the ping command prefix. pingWithProcess assigns it again on every call before building
   * the command, so its initial value is only seen if nothing assigns it.
   */
  static String commandPrefix = xorDecode("");

  /**
   * Command run by parseCommandOutput. If none of that method's OS tests match, the value from the
   * previous assignment is run again.
   */
  static String outputCache = xorDecode("");

  /**
   * Command shared by loadStatusTable and parseTokenTable. When neither method's OS chain matches,
   * the command run is whatever the last of the two assigned here.
   */
  static String pathCache = xorDecode("");

  /**
   * Appended only to the command built in the first OS branch of pingWithProcess.
   */
  static String extraArgs = "";

  /**
   * Used by checkReachable and by the last OS branch of pingWithProcess. The settings file may
   * override it, or a read error sets it to 1000.
   */
  static int timeoutMillis = 3000;

  /**
   * Compared case-insensitively in pingByMode and main; an unrecognised value behaves like the
   * external-command mode.
   */
  static String pingMode = xorDecode("");

  /**
   * Created lazily by pingWithRetries and cleared to null when native pinging fails, so the next
   * enabled call would make a new one.
   */
  public static NativePing pinger = null;
  public static boolean verbose = false;

  // Optional settings file overriding the timeout and the ping mode
  static
  {
    // Field initializers above run in textual order before this block, so values read from the
    // file replace the defaults rather than being replaced by them.
    String fileName = System.getProperty(xorDecode("")) + xorDecode("");
    try
    {
      BufferedReader br = new BufferedReader(new FileReader(fileName));
      String line;
      while ((line = br.readLine()) != null) {
        if (line.trim().equals("")) {
          continue;
        }
        if (line.startsWith("")) {
          continue;
        }
        // Only the first whitespace-separated token of a line is examined, so trailing text on a
        // settings line is ignored.
        String setting = new StringTokenizer(line).nextToken();
        if (setting.startsWith(xorDecode(""))) {
          StringTokenizer st = new StringTokenizer(setting, "");
          st.nextToken();
          // The token before the separator is the setting name and is discarded; the one after it
          // is the value.
          timeoutMillis = Integer.parseInt(st.nextToken());
        } else if (setting.startsWith(xorDecode(""))) {
          StringTokenizer st = new StringTokenizer(setting, "");
          st.nextToken();
          pingMode = st.nextToken();
        }
      }
    }
    catch (IOException e)
    {
      System.err.println(xorDecode("") + fileName);
      // Any IOException, including a missing file, lowers the timeout from the 3000 default to
      // 1000 and leaves pingMode at its default. A read that fails partway keeps any mode already
      // parsed but still resets the timeout.
      timeoutMillis = 1000;
    }
  }

  /**
   * A single attempt: a retry count of 0 makes pingWithRetries try once.
   */
  public static boolean isAlive(String host)
  {
    return pingWithRetries(host, 0);
  }

  /**
   * Returns false instead of throwing when the lookup or the probe raises an IOException;
   * UnknownHostException is one of these.
   */
  private static boolean checkReachable(String host)
  {
    if (verbose) {
      System.out.println(xorDecode(""));
    }
    try
    {
      return InetAddress.getByName(host).isReachable(timeoutMillis);
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Modes are matched in this order. The final return makes any unmatched mode use the external
   * command.
   */
  private static boolean pingByMode(String host) {
    if (pingMode.equalsIgnoreCase(xorDecode("")))
    {
      return pingWithProcess(host);
    }
    if (pingMode.equalsIgnoreCase(xorDecode("")))
    {
      return checkReachable(host);
    }
    if (pingMode.equalsIgnoreCase(xorDecode("")))
    {
      return pingDisabled(host);
    }
    return pingWithProcess(host);
  }

  /**
   * Keeps the same signature as the other checks so that a mode can turn pinging off; the host is
   * ignored.
   */
  private static boolean pingDisabled(String host)
  {
    return false;
  }

  /**
   * Debug entry point that needs a host in args[0]. It prints the timeout and the result only when
   * the mode matches one of the three tested values; otherwise it prints nothing.
   */
  public static void main(String[] args)
  {
    verbose = true;
    if (pingMode.equalsIgnoreCase(xorDecode("")))
    {
      System.out.println(xorDecode("") + timeoutMillis);
      System.out.println(isAlive(args[0]));
      return;
    }

    if (pingMode.equalsIgnoreCase(xorDecode("")))
    {
      System.out.println(xorDecode("") + timeoutMillis);
      System.out.println(isAlive(args[0]));
      return;
    }

    if (pingMode.equalsIgnoreCase(xorDecode(""))) {
      System.out.println(xorDecode("") + timeoutMillis);
      System.out.println(isAlive(args[0]));
    }
  }

  /**
   * Builds an OS-specific ping command, runs it, waits for it, then judges success from the exit
   * status and, on some systems, from markers in the output.
   */
  private static boolean pingWithProcess(String host)
  {
    String command;

    if (verbose)
    {
      System.out.println(xorDecode(""));
    }

    // Rejects hosts that could change the command, such as a value beginning with '-' being read
    // as an option, before anything is run.
    if (!isHostToken(host)) {
      return false;
    }

    if (osName.startsWith(xorDecode("")) || osName.startsWith(xorDecode(""))) {
      commandPrefix = xorDecode("");
      command = new String(commandPrefix + " " + host + " " + extraArgs);
    } else if (osName.startsWith(xorDecode(""))) {
      commandPrefix = xorDecode("");
      command = new String(commandPrefix + " " + host);
    } else if (osName.startsWith(xorDecode(""))) {
      commandPrefix = xorDecode("");
      command = new String(commandPrefix + " " + host);
    } else if (!osName.startsWith(xorDecode(""))) {
      commandPrefix = xorDecode("");
      command = new String(commandPrefix + " " + host);
    } else {
      // Only this final branch puts the configured timeout into the command; the other branches
      // take the command's own default.
      commandPrefix = xorDecode("") + timeoutMillis;
      command = new String(commandPrefix + " " + host);
    }

    // The loop below checks finished every 100 ms, so the caller blocks until the command
    // completes and the result is known within about 100 ms of it ending.
    ProcessRunner pr = new ProcessRunner(command);
    pr.start();
    do
    {
      try
      {
        Thread.sleep(100L);
      }
      catch (Exception localException)
      {
      }
    }while (!pr.finished);

    // On this OS a zero exit status alone is not trusted. The output is scanned for rejection
    // markers first, and success needs positive markers after that.
    if (osName.startsWith(xorDecode(""))) {
      if (!pr.success || pr.exitCode != 0) {
        return false;
      }
      if (pr.output.toString().indexOf(xorDecode("")) != -1) {
        return false;
      }
      if (pr.output.toString().indexOf(xorDecode("")) != -1) {
        return false;
      }
      // One marker in the output requires a second marker to be present, otherwise the reply
      // counts as failed.
      if (pr.output.toString().indexOf(xorDecode("")) > 0
          && pr.output.toString().indexOf(xorDecode("")) == -1) {
        return false;
      }
      int index;
      // The marker used to compute index depends on whether the first marker appears after
      // position 0; index must be above 0 for the early true.
      if (pr.output.toString().indexOf(xorDecode("")) > 0) {
        if (pr.output.toString().indexOf(xorDecode("")) == -1) {
          return false;
        }
        index = pr.output.toString().indexOf(xorDecode(""));
      } else {
        index = pr.output.toString().indexOf(xorDecode(""));
      }
      if (index > 0 && pr.output.toString().indexOf(xorDecode("")) > 0) {
        return true;
      }
      if (pr.output.toString().indexOf(xorDecode("")) <= 0) {
        return false;
      }
      return pr.output.toString().indexOf(xorDecode("")) > -1;
    }

    // For every OS outside the two named here, the exit status alone decides.
    if (!osName.startsWith(xorDecode("")) && !osName.startsWith(xorDecode(""))) {
      return pr.success && pr.exitCode == 0;
    }

    // For the remaining systems, the exit status must be zero and the output must also contain a
    // marker.
    if (pr.success && pr.exitCode == 0) {
      return pr.output.toString().indexOf(xorDecode("")) != -1;
    }
    return false;
  }

  /**
   * Accepts only letters, digits and '.', '-', ':', '_' and '%'. For example "fe80::1%eth0"
   * passes, while "-c", "a b" and "" fail. Character.isLetterOrDigit also admits non-ASCII letters
   * and digits.
   */
  private static boolean isHostToken(String host)
  {
    if (host == null || host.length() == 0 || host.charAt(0) == '-') {
      return false;
    }
    for (int i = 0; i < host.length(); i++) {
      char c = host.charAt(i);
      if (!(Character.isLetterOrDigit(c) || c == '.' || c == '-' || c == ':' || c == '_' || c == '%')) {
        return false;
      }
    }
    return true;
  }

  /**
   * Tries up to retryCount + 1 times. With the native pinger enabled, its exit code alone decides,
   * and a non-zero code returns false without trying the configured mode.
   */
  public static boolean pingWithRetries(String host, int retryCount)
  {
    if (Strings.nativePingEnabled) {
      if (pinger == null) {
        pinger = new NativePing();
      }
      try {
        // The native pinger receives the full attempt count and does its own repeating, so the
        // loop below is not also used when it returns normally.
        int exitCode = pinger.pingHost(host, retryCount + 1);
        return exitCode == 0;
      }
      catch (AppConstants ex)
      {
        // native pinging failed, fall back to the configured mode from now on
        Strings.nativePingEnabled = false;
        pinger = null;
        LogChannels.authLog.reportError(Strings.get(xorDecode("")), null);
      }
    }

    // Stops at the first success. With retryCount 2 there are at most three checks, each using the
    // timeout of the chosen mode.
    for (int i = 0; i < retryCount + 1; i++) {
      if (pingByMode(host)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Returns a table in which each name maps to itself and a prefixed key maps to its value. It
   * returns null on parse errors or when no OS branch matches.
   */
  public static Hashtable loadStatusTable()
  {
    if (osName.startsWith(xorDecode("")) || osName.startsWith(xorDecode(""))) {
      pathCache = xorDecode("");
    } else if (osName.startsWith(xorDecode(""))) {
      pathCache = xorDecode("");
    } else if (osName.startsWith(xorDecode(""))) {
      // This OS skips the command entirely and reads the settings-style file through
      // readConfigMap.
      return readConfigMap();
    } else if (!osName.startsWith(xorDecode(""))) {
      pathCache = xorDecode("");
    }

    String command = new String(pathCache);
    ProcessRunner pr = new ProcessRunner(command);
    pr.start();
    do
    {
      try
      {
        Thread.sleep(1000L);
      }
      catch (Exception localException1)
      {
      }
    }while (!pr.finished);

    // On this OS the table is built from a file under the home path, not from the command output.
    if (osName.startsWith(xorDecode(""))) {
      new StringTokenizer(pr.output.toString());
      Hashtable table = new Hashtable();
      try
      {
        File file = new File(SystemPaths.homePath + File.separator + xorDecode(""));
        BufferedReader br = new BufferedReader(new InputStreamReader(SerialUtil.openResource(file)));
        String name = null;
        String line;
        while ((line = br.readLine()) != null) {
          if (line.indexOf("") == -1) {
            continue;
          }
          StringTokenizer st = new StringTokenizer(line, "");
          while (st.hasMoreTokens()) {
            String token = st.nextToken();
            // A token with the first marker names an entry. Later value tokens attach to the most
            // recent name, so a value seen before any name is keyed with the prefix plus the text
            // "null".
            if (token.indexOf(xorDecode("")) != -1) {
              if (st.hasMoreTokens()) {
                name = st.nextToken().trim();
                table.put(name, name);
              }
            } else if (token.indexOf(xorDecode("")) != -1 && st.hasMoreTokens()) {
              String value = st.nextToken().trim();
              table.put(xorDecode("") + name, value);
            }
          }
        }
      }
      catch (Exception e)
      {
        LogChannels.authLog.reportError(Strings.get(xorDecode("")) + e, e);
        return null;
      }
      System.out.println(table);
      return table;
    }

    // Builds the first map from the last token of each line to the line's first token, then asks
    // parseEntry for details of each key.
    if (osName.startsWith(xorDecode("")) || osName.startsWith(xorDecode(""))) {
      try
      {
        BufferedReader br = new BufferedReader(new StringReader(pr.output.toString() + xorDecode("")));

        // Skips four header lines before the rows start.
        for (int i = 0; i < 4; i++) {
          br.readLine();
        }

        Hashtable indices = new Hashtable();
        while (br.ready())
        {
          String line = br.readLine();
          StringTokenizer st = new StringTokenizer(line);
          int numTokens = st.countTokens();
          if (numTokens < 5) {
            break;
          }

          // After taking the first token, skipping numTokens - 2 more leaves the last token. With
          // six tokens, tokens two to five are skipped and token six becomes the key.
          String indexValue = st.nextToken();
          for (int i = 0; i < numTokens - 2; i++) {
            st.nextToken();
          }
          indices.put(st.nextToken(), indexValue);
        }

        Hashtable arptable = new Hashtable();
        Enumeration keys = indices.keys();
        while (keys.hasMoreElements())
        {
          // Entries where parseEntry found either value missing, including a failed hex
          // conversion, are left out.
          String[] ent = parseEntry((String)keys.nextElement());
          if (ent == null || ent[0] == null || ent[1] == null) {
            continue;
          }
          if (ent[0].equals(xorDecode("")) || ent[0].equals(xorDecode(""))) {
            continue;
          }
          // Stores the name as its own key and its value under the prefixed key, the same layout
          // as readConfigMap.
          arptable.put(ent[0], ent[0]);
          arptable.put(xorDecode("") + ent[0], ent[1]);
        }

        return arptable;
      }
      catch (Exception e)
      {
        LogChannels.authLog.reportError(e.toString(), e);
        return null;
      }
    }

    // Same shape as the branch above, but with two header lines, at least eight tokens per row,
    // and details from parseEntryWithIndex.
    if (osName.startsWith(xorDecode(""))) {
      try
      {
        BufferedReader br = new BufferedReader(new StringReader(pr.output.toString() + xorDecode("")));

        for (int i = 0; i < 2; i++) {
          br.readLine();
        }

        Hashtable indices = new Hashtable();
        while (br.ready())
        {
          String line = br.readLine();
          StringTokenizer st = new StringTokenizer(line);
          int numTokens = st.countTokens();
          if (numTokens < 8) {
            break;
          }

          String indexValue = st.nextToken();
          for (int i = 0; i < numTokens - 2; i++) {
            st.nextToken();
          }
          indices.put(st.nextToken(), indexValue);
        }

        Hashtable arptable = new Hashtable();
        Enumeration keys = indices.keys();
        while (keys.hasMoreElements())
        {
          String[] ent = parseEntryWithIndex((String)keys.nextElement());
          if (ent == null || ent[0] == null || ent[1] == null) {
            continue;
          }
          if (ent[0].equals(xorDecode("")) || ent[0].equals(xorDecode(""))) {
            continue;
          }
          arptable.put(ent[0], ent[0]);
          arptable.put(xorDecode("") + ent[0], ent[1]);
        }

        return arptable;
      }
      catch (Exception e)
      {
        LogChannels.authLog.reportError(e.toString(), e);
        return null;
      }
    }

    return null;
  }

  /**
   * Maps hosts or resolved addresses to the values parsed from a listing command. It returns null
   * when no OS branch matches and, in the try-wrapped branches, when parsing throws.
   */
  public static Hashtable parseCommandOutput()
  {
    if (osName.startsWith(xorDecode("")) || osName.startsWith(xorDecode(""))) {
      outputCache = xorDecode("");
    } else if (osName.startsWith(xorDecode(""))) {
      outputCache = xorDecode("");
    } else if (!osName.startsWith(xorDecode(""))) {
      outputCache = xorDecode("");
    }

    String command = new String(outputCache);
    ProcessRunner pr = new ProcessRunner(command);
    pr.start();
    do
    {
      try
      {
        Thread.sleep(1000L);
      }
      catch (Exception localException1)
      {
      }
    }while (!pr.finished);

    // Tokens after the header are read as groups of host, address and type. When fewer than three
    // remain, address and type keep the previous group's values.
    if (osName.startsWith(xorDecode(""))) {
      if (pr.output == null) {
        return null;
      }
      StringTokenizer st = new StringTokenizer(pr.output.toString());
      Hashtable table = null;
      String address = null;
      String type = null;

      // skip everything up to the header token
      while (st.hasMoreTokens() && !st.nextToken().equals(xorDecode(""))) {
      }

      while (st.hasMoreTokens()) {
        String host = st.nextToken();
        if (st.hasMoreTokens()) {
          address = st.nextToken();
          if (st.hasMoreTokens()) {
            type = st.nextToken();
          }
        }

        if (type != null && type.equals(xorDecode(""))) {
          continue;
        }
        // Created lazily, so if no groups are processed after the header, the method returns null
        // and not an empty table.
        if (table == null) {
          table = new Hashtable();
        }
        if (host != null && address != null && !address.equals(xorDecode(""))) {
          table.put(host, address);
        }
      }
      return table;
    }

    // Skips three header lines. A null, blank or short line ends parsing with the table built so
    // far.
    if (osName.startsWith(xorDecode("")) || osName.startsWith(xorDecode(""))) {
      try
      {
        BufferedReader br = new BufferedReader(new StringReader(pr.output.toString()));
        for (int i = 0; i < 3; i++) {
          br.readLine();
        }

        Hashtable table = new Hashtable();
        while (br.ready())
        {
          String line = br.readLine();
          if (line == null) {
            return table;
          }
          if (line.trim().equals("")) {
            return table;
          }

          StringTokenizer st = new StringTokenizer(line);
          int numTokens = st.countTokens();
          if (numTokens < 3) {
            return table;
          }
          // The first column is dropped; the second is resolved as the address key.
          st.nextToken();

          String ip = AddressUtil.resolveHostAddress(st.nextToken());

          // Skipping numTokens - 3 leaves the last token as the value. With five tokens, tokens
          // three and four are skipped and token five is used.
          for (int i = 0; i < numTokens - 3; i++) {
            st.nextToken();
          }

          String mac = st.nextToken();
          if (!mac.equals(xorDecode(""))) {
            table.put(ip, mac);
          }
        }
        return table;
      }
      catch (Exception e)
      {
        LogChannels.authLog.reportError(e.toString(), e);
        return null;
      }
    }

    // One header line. The address is the first column and the value is the fourth, after the two
    // columns skipped below.
    if (osName.startsWith(xorDecode(""))) {
      try
      {
        BufferedReader br = new BufferedReader(new StringReader(pr.output.toString()));
        for (int i = 0; i < 1; i++) {
          br.readLine();
        }

        Hashtable table = new Hashtable();
        while (br.ready())
        {
          String line = br.readLine();
          if (line == null) {
            return table;
          }
          if (line.trim().equals("")) {
            return table;
          }

          StringTokenizer st = new StringTokenizer(line);
          if (st.countTokens() < 3) {
            return table;
          }

          String ip = AddressUtil.resolveHostAddress(st.nextToken());

          for (int i = 0; i < 2; i++) {
            st.nextToken();
          }

          String mac = st.nextToken();
          if (!mac.equals(xorDecode(""))) {
            table.put(ip, mac);
          }
        }
        return table;
      }
      catch (Exception e)
      {
        LogChannels.authLog.reportError(e.toString(), e);
        return null;
      }
    }
    return null;
  }

  /**
   * Builds a table of names or address pairs from a command stored in the shared pathCache field,
   * with one parser per OS.
   */
  public static Hashtable parseTokenTable()
  {
    if (osName.startsWith(xorDecode("")) || osName.startsWith(xorDecode(""))) {
      pathCache = xorDecode("");
    } else if (osName.startsWith(xorDecode(""))) {
      pathCache = xorDecode("");
    } else if (!osName.startsWith(xorDecode(""))) {
      pathCache = xorDecode("");
    }

    String command = new String(pathCache);
    ProcessRunner pr = new ProcessRunner(command);
    pr.start();
    while (!pr.finished)
    {
      try
      {
        Thread.sleep(100L);
      }
      catch (Exception localException1)
      {
      }
    }

    if (osName.startsWith(xorDecode(""))) {
      StringTokenizer st = new StringTokenizer(pr.output.toString());
      Hashtable table = null;
      // counts tokens after a marker; every fifth one is taken as a name
      int position = 6;
      while (st.hasMoreTokens()) {
        String token = st.nextToken();
        // Each marker check runs before the position test, so a marker token is never stored.
        // After the start marker the third following token is taken first: position runs 2, 3 and
        // then reaches 4.
        if (token.equals(xorDecode(""))) {
          position = 1;
        } else if (token.equals(xorDecode(""))) {
          position = 6;
        }

        if (position == 4) {
          if (table == null) {
            table = new Hashtable();
          }
          if (!token.equals(xorDecode("")) && !token.equals(xorDecode(""))) {
            table.put(token, token);
          }
          position = -1;
        }
        position++;
      }
      return table;
    }

    // Lines with at least five tokens map the resolved first column to the resolved second column;
    // parsing stops at the first null, blank or short line.
    if (osName.startsWith(xorDecode("")) || osName.startsWith(xorDecode(""))) {
      try
      {
        BufferedReader br = new BufferedReader(new StringReader(pr.output.toString()));
        for (int i = 0; i < 4; i++) {
          br.readLine();
        }

        Hashtable table = new Hashtable();
        while (br.ready())
        {
          String line = br.readLine();
          if (line == null) {
            return table;
          }
          if (line.trim().equals("")) {
            return table;
          }

          StringTokenizer st = new StringTokenizer(line);
          if (st.countTokens() < 5) {
            return table;
          }
          table.put(AddressUtil.resolveHostAddress(st.nextToken()), AddressUtil.resolveHostAddress(st.nextToken()));
        }
        return table;
      }
      catch (Exception e)
      {
        LogChannels.authLog.reportError(e.toString(), e);
        return null;
      }
    }

    // Same parsing as the branch above for a different OS. Both skip four header lines.
    if (osName.startsWith(xorDecode(""))) {
      try
      {
        BufferedReader br = new BufferedReader(new StringReader(pr.output.toString()));
        for (int i = 0; i < 4; i++) {
          br.readLine();
        }

        Hashtable table = new Hashtable();
        while (br.ready())
        {
          String line = br.readLine();
          if (line == null) {
            return table;
          }
          if (line.trim().equals("")) {
            return table;
          }

          StringTokenizer st = new StringTokenizer(line);
          if (st.countTokens() < 5) {
            return table;
          }
          table.put(AddressUtil.resolveHostAddress(st.nextToken()), AddressUtil.resolveHostAddress(st.nextToken()));
        }
        return table;
      }
      catch (Exception e)
      {
        LogChannels.authLog.reportError(e.toString(), e);
        return null;
      }
    }

    return null;
  }

  /**
   * Runs a detail command for one name and returns two values: the token after one marker, and the
   * hex token after another converted by hexToString. A slot stays null if its marker is absent.
   */
  static String[] parseEntry(String name)
  {
    ProcessRunner pr = new ProcessRunner(xorDecode("") + name);
    pr.start();
    while (!pr.finished) {
      try {
        Thread.sleep(100L);
      } catch (Exception e) {
        LogChannels.authLog.reportError(e.toString(), e);
      }
    }

    StringTokenizer st = new StringTokenizer(pr.output.toString());
    String[] rval = new String[2];
    while (st.hasMoreTokens())
    {
      String token = st.nextToken();
      if (token.equals(xorDecode(""))) {
        rval[0] = st.nextToken();
      } else if (token.equals(xorDecode(""))) {
        rval[1] = hexToString(st.nextToken());
      }
    }
    return rval;
  }

  /**
   * Like parseEntry, but each value is the text after the separator found by indexOf inside the
   * matching token, and the first value is kept only when its token has the expected prefix.
   */
  static String[] parseEntryWithIndex(String ifNameAndIndex)
  {
    ProcessRunner pr = new ProcessRunner(xorDecode("") + ifNameAndIndex);
    pr.start();
    while (!pr.finished) {
      try {
        Thread.sleep(100L);
      } catch (Exception e) {
        LogChannels.authLog.reportError(e.toString(), e);
      }
    }

    StringTokenizer st = new StringTokenizer(pr.output.toString());
    String[] nameIndexVal = new String[2];
    while (st.hasMoreTokens())
    {
      String token = st.nextToken();
      if (token.equals(xorDecode(""))) {
        String temp = st.nextToken();
        if (temp.startsWith(xorDecode(""))) {
          int idx = temp.indexOf("");
          nameIndexVal[0] = temp.substring(idx + 1, temp.length());
        }
      } else if (token.startsWith(xorDecode(""))) {
        int idx = token.indexOf("");
        nameIndexVal[1] = token.substring(idx + 1, token.length());
      }
    }
    return nameIndexVal;
  }

  /**
   * Parses the text as base-16, so "ff" gives 255 before conversion to an address. Any exception,
   * including malformed input, returns null, and callers then skip the entry.
   */
  static String hexToString(String hex)
  {
    try
    {
      long lval = Long.valueOf(hex, 16).longValue();

      return AddressUtil.longToAddress(lval);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Reads lines whose first token has a marker, taking the next two tokens as an address and an
   * interface value. It returns the map built so far on an IOException, but null when a value
   * cannot be parsed into octets.
   */
  static Hashtable readConfigMap()
  {
    Hashtable rval = new Hashtable();

    String fileName = System.getProperty(xorDecode("")) + xorDecode("");
    try
    {
      BufferedReader br = new StreamOpener().openReader(fileName);

      String line;
      while ((line = br.readLine()) != null) {
        if (line.trim().equals("")) {
          continue;
        }
        if (line.startsWith("")) {
          continue;
        }

        StringTokenizer st = new StringTokenizer(line);
        String netaddr = st.nextToken();
        // Lines without the marker are skipped. Matching lines must carry at least two more tokens
        // after it.
        if (!netaddr.startsWith(xorDecode(""))) {
          continue;
        }
        netaddr = st.nextToken();

        AddressUtil.parseOctets(netaddr);
        String iface = st.nextToken();
        int[] octets = AddressUtil.parseOctets(iface);

        // One malformed value discards the whole result, so callers get null instead of a partial
        // map.
        if (octets == null) {
          System.out.println(xorDecode("") + line);
          return null;
        }
        rval.put(netaddr, netaddr);
        rval.put(xorDecode("") + netaddr, iface);
      }
      return rval;
    }
    catch (IOException e)
    {
      System.err.println(xorDecode("") + fileName);
      return rval;
    }
  }

  /**
   * XORs each character with a key picked by its index modulo 5, so one pass both encodes and
   * decodes. For example, character 65 at index 0 becomes 65 XOR 70 = 7, and a second pass
   * restores 65. An empty input returns an empty string.
   */
  private static String xorDecode(String a_string) {
    char[] buf = a_string.toCharArray();
    int n = buf.length;

    // the key repeats every five characters
    for (int i = 0; i < n; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 70;
          break;
        case 1:
          key = 16;
          break;
        case 2:
          key = 39;
          break;
        case 3:
          key = 119;
          break;
        default:
          key = 43;
          break;
      }
      buf[i] = (char)(buf[i] ^ key);
    }
    return new String(buf);
  }
}
