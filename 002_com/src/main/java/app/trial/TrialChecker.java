/*
 * Decides whether the application may run by reading a status value from a configuration file
 * through ConfigReader, comparing it with decoded constants and, in the timed cases, comparing the
 * clock with stamps kept in separate files. The four check methods share one parse routine:
 * resolve the path, keep the last token of matching lines as the status, then walk a chain of
 * string comparisons that can show a dialog, return early or fall through to a timing test. The
 * timing test reads stamps through the static readers, each returning -1 when its file can't be
 * opened or parsed, and a passed test stores the clock through writeTime. The static mode field is
 * copied into each method and, when nonzero, cuts the reading loops short and skips most
 * comparisons, while lastPath, set by each check, must be set before readRemainingTime runs.
 */
package app.trial;

import com.ixravik.crypto.ConfigReader;
import com.ixravik.crypto.SecureStreams;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 * All state is static except expired, and the three static check methods lock on the class, so
 * their parse and timing steps never overlap one another.
 */
public class TrialChecker {


  boolean expired = false;

  /**
   * With mode zero, a status equal to the first decoded constant returns true at once; one
   * matching neither the second nor the third shows an information dialog and returns false; one
   * equal to the fourth runs the timing test; any other surviving status returns true. With mode
   * nonzero only the first comparison decides the result, and any exception during parsing or
   * timing returns false.
   */
  public static synchronized boolean checkTrial(String expiry,long graceWindow)
  {
    int key= mode;
    // Stores the argument as given, before it is resolved, so readRemainingTime compares against
    // the caller's own string.
    lastPath = expiry;
    File file = new File(expiry);
    // A path that doesn't exist as given is taken as relative to a folder under a system-property
    // directory; the resolved path is opened without a second existence check.
    if(!file.exists())
    {
     String regPath = System.getProperty(decodeString("")) + File.separator +
       decodeString("") + File.separator;
     expiry = regPath+expiry;
    }
    BufferedReader expReader = new ConfigReader().openReader(expiry);
    StringBuffer buff = new StringBuffer();
    String expiryDate = "";
    String token = "";
    try
    {
      readBlock:
      {
        try
        {
          // With mode zero every line is read, and each line starting with the decoded prefix
          // overwrites expiryDate with its tokens in turn, so the last token of the last matching
          // line wins.
          outer:while ((token = expReader.readLine()) != null)
          {
            if((token=token.trim()).startsWith(decodeString("")))
            {
              // With mode nonzero the first matching line leaves the whole block before any token
              // is taken, so expiryDate keeps its initial value and the close below is skipped.
              if((key)!= 0)
                break readBlock;
              StringTokenizer tok = new StringTokenizer(token,"");
              while(tok.hasMoreTokens())
              {
                expiryDate = tok.nextToken();
                if((key)!= 0)
                  continue outer;
                if((key)!= 0)
                  break;
              }
              if((key)!= 0)
                break;
            }
          }
        }
        catch (Exception ex)
        {
          // Read errors are only printed; whatever status was parsed before the error is still
          // compared below.
          ex.printStackTrace();
        }
        expReader.close();
      }
      expReader = null;
      // With mode nonzero this single comparison becomes the method's result, because every later
      // block is guarded by a mode-zero test.
      boolean grace = expiryDate.equalsIgnoreCase(decodeString(""));
      if((key)== 0)
      {
        if(grace)
          return true;
        grace = expiryDate.equalsIgnoreCase(decodeString(""));
      }
      if((key)== 0)
      {
        if (! grace)
        {
          boolean known = expiryDate.equalsIgnoreCase(decodeString(""));
          if((key)!= 0)
            return known;
          if (! known)
          {
            // The dialog is modal, so this call blocks until dismissed while the class lock is
            // still held.
            JOptionPane.showMessageDialog(null,
                                          decodeString(""),
                                          decodeString(""),
                                          JOptionPane.INFORMATION_MESSAGE);
            return false;
          }
        }
        grace = expiryDate.equalsIgnoreCase(decodeString(""));
      }
      if((key)== 0)
      {
        if(grace)
        {
          // readLastCheck first records the clock through recordTime, then returns the stored
          // last-check stamp or -1.
          long lastCheckTime = readLastCheck();
          long now = System.currentTimeMillis();
          boolean registered;
          // the recorded check time lies ahead of the clock
          if(lastCheckTime > now)
          {
            // readLastCheck runs again here, so recordTime is called a second time. A stamp plus
            // graceWindow not yet behind the clock refuses the run: stamp 5000, window 1000 and
            // clock 4000 give 6000 >= 4000, which returns false.
            long graceExpiry = readLastCheck() + graceWindow;
            long current = System.currentTimeMillis();
            if(graceExpiry >= current)
            {
              return false;
            }
            // -1 from readFirstRun, whether from a failed open, a failed parse or a stored -1,
            // counts as not registered.
            registered = readFirstRun() != -1L;
          }
          else
          {
            registered = readFirstRun() != -1L;
          }
          // The three stamps must bracket the clock: first run before now, and now before both the
          // usage and the remaining-time stamps. Start 100, usage 900, remaining 800 and clock 500
          // pass and the clock is written; clock 850 fails on the remaining-time stamp.
          if(registered)
          {
            long start = readFirstRun();
            long remain = readRemainingTime();
            long done = readUsageTime();
            if(start < System.currentTimeMillis())
            {
              if(System.currentTimeMillis() < done)
              {
                if(System.currentTimeMillis() < remain)
                {
                   // writeTime stores the clock only when mode is zero, so with mode nonzero this
                   // succeeds without writing.
                   writeTime(System.currentTimeMillis());
                   return true;
                }
              }
            }
          }
          return false;
        }
        // A status that survived the dialog step but missed the fourth constant is accepted
        // without any timing test.
        grace = true;
      }
      return grace;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      return false;
    }
  }
/**
 * The unresolved path argument of the latest check call; it stays null until a check method runs
 * and is read only by readRemainingTime.
 */
private static String lastPath=null;
/**
 * Copied into a local at the start of each method, so a change takes effect on the next call: zero
 * selects the full reading and comparison paths, any other value the shortened ones.
 */
public static int mode;
/**
 * Uses the same parse as checkTrial but decides by comparisons alone, with no dialog and no
 * timing. With mode zero a status matching neither the first nor the second constant returns
 * false, and otherwise the result is whether it equals the third; with mode nonzero the first
 * comparison is returned.
 */
public static synchronized boolean verifyTrial(String expiry,long graceWindow)
{
  int key = mode;
  lastPath = expiry;
  File file = new File(expiry);
  if(!file.exists())
  {
    String regPath = System.getProperty(decodeString("")) + File.separator +
              decodeString("") + File.separator;
    expiry = regPath+expiry;
  }
  BufferedReader expReader = new ConfigReader().openReader(expiry);
  StringBuffer buff = new StringBuffer();
  String expiryDate = "";
  String token = "";
  try
  {
    readBlock:
    {
      try
      {
        outer:while ((token = expReader.readLine()) != null)
        {
          // Same rule as in checkTrial: the last token of the last matching line becomes the
          // status.
          if((token = token.trim()).startsWith(decodeString(""))) {
            if((key)!= 0)
              break readBlock;
            StringTokenizer tok = new StringTokenizer(token, "");
            while(tok.hasMoreTokens())  {
              expiryDate = tok.nextToken();
              if((key)!= 0)
                continue outer;
              if((key)!= 0)
                break;
            }
            if((key)!= 0)
              break;
          }
        }
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
      expReader.close();
    }
    expReader = null;
    boolean grace = expiryDate.equalsIgnoreCase(decodeString(""));
    if((key)== 0)
    {
      if(!grace)
      {
        boolean known = expiryDate.equalsIgnoreCase(decodeString(""));
        if((key)!= 0)
          return known;
        if(!known)
          return false;
      }
      grace = expiryDate.equalsIgnoreCase(decodeString(""));
    }
    if((key)!= 0)
    {
      return grace;
    }
    if(!grace)
    {
      return false;
    }
    return true;
  }
  catch (Exception ex)
  {
    ex.printStackTrace();
    return false;
  }
}

/**
 * Differs from checkTrial in two steps: no comparison grants an early return, and the timing test
 * reads readExpiry instead of readLastCheck, so nothing is recorded along the way. A status
 * matching neither the first nor the second constant shows the dialog and returns false; one equal
 * to the third runs the timing test; any other returns true.
 */
public static synchronized boolean checkLicense(String expiry,long graceWindow)
{
  int key = mode;
  lastPath = expiry;
  File file = new File(expiry);
  if(!file.exists())
  {
    String regPath = System.getProperty(decodeString("")) + File.separator +
      decodeString("")+ File.separator;
    expiry = regPath+expiry;
  }
  BufferedReader expReader = new ConfigReader().openReader(expiry);
  StringBuffer buff = new StringBuffer();
  String expiryDate = "";
  String token = "";
  try
  {
    readBlock:
    {
      try
      {
        outer:while ((token = expReader.readLine()) != null)
        {
          if((token = token.trim()).startsWith(decodeString(""))) {
            if((key)!= 0)
              break readBlock;
            StringTokenizer tok = new StringTokenizer(token, "");
            while(tok.hasMoreTokens())
            {
              expiryDate = tok.nextToken();
              if((key)!= 0)
                continue outer;
              if((key)!= 0)
                break;
            }
            if((key)!= 0)
              break;
          }
        }
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
      expReader.close();
    }
    expReader = null;
    boolean grace = expiryDate.equalsIgnoreCase(decodeString(""));
    if((key)== 0)
    {
      if (! grace)
      {
        boolean known = expiryDate.equalsIgnoreCase(decodeString(""));
        if((key)!= 0)
          return known;
        if (! known)
        {
          JOptionPane.showMessageDialog(null,
                                        decodeString(""),
                                        decodeString(""),
                                        JOptionPane.INFORMATION_MESSAGE);
          return false;
        }
      }
      grace = expiryDate.equalsIgnoreCase(decodeString(""));
    }
    if((key)== 0)
    {
      if(grace)
      {
        long expiryTime = readExpiry();
        long now = System.currentTimeMillis();
        boolean registered;
        // the recorded expiry time lies ahead of the clock
        if(expiryTime > now)
        {
          // Same window rule as in checkTrial, applied to the stored expiry stamp, which is read a
          // second time here.
          long graceExpiry = readExpiry() + graceWindow;
          long current = System.currentTimeMillis();
          if(graceExpiry >= current)
          {
            return false;
          }
          registered = readFirstRun() != -1L;
        }
        else
        {
          registered = readFirstRun() != -1L;
        }
        if(registered)
        {
          long start = readFirstRun();
          long remain = readRemainingTime();
          long done = readUsageTime();
          // A passed bracket test writes the clock through writeTime and returns true, exactly as
          // in checkTrial.
          if(start < System.currentTimeMillis())
          {
            if(System.currentTimeMillis() < done)
            {
              if(System.currentTimeMillis() < remain)
              {
                writeTime(System.currentTimeMillis());
                return true;
              }
            }
          }
        }
        return false;
      }
      grace = true;
    }
    return grace;
  }
  catch (Exception ex)
  {
    ex.printStackTrace();
    return false;
  }
}

/**
 * Counterpart of checkLicense whose timing test leaves out the remaining-time stamp and writes
 * nothing. Unlike the static checks it is neither static nor synchronized, yet it writes the
 * shared lastPath.
 */
public boolean checkExpiry(String expiry,long graceWindow)
{
  int key = mode;
  lastPath = expiry;
  File file = new File(expiry);
  if(!file.exists())
  {
    String regPath = System.getProperty(decodeString("")) + File.separator +
      decodeString("") + File.separator;
    expiry = regPath+expiry;
  }
  BufferedReader expReader = new ConfigReader().openReader(expiry);
  StringBuffer buff = new StringBuffer();
  String expiryDate = "";
  String token = "";
  try
  {
    readBlock:
    {
      try
      {
        outer:while ((token = expReader.readLine()) != null)
        {
          if((token = token.trim()).startsWith(decodeString(""))) {
            if((key)!= 0)
              break readBlock;
            StringTokenizer tok = new StringTokenizer(token, "");
            while(tok.hasMoreTokens())  {
              expiryDate = tok.nextToken();
              if((key)!= 0)
                continue outer;
              if((key)!= 0)
                break;
            }
            if((key)!= 0)
              break;
          }
        }
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
      expReader.close();
    }
    expReader = null;
    boolean grace = expiryDate.equalsIgnoreCase(decodeString(""));
    if((key) == 0)
    {
      if (! grace)
      {
        boolean known = expiryDate.equalsIgnoreCase(decodeString(""));
        if((key)!= 0)
          return known;
        if (! known)
        {
          JOptionPane.showMessageDialog(null,
                                        decodeString(""),
                                        decodeString(""),
                                        JOptionPane.INFORMATION_MESSAGE);
          return false;
        }
      }
      grace = expiryDate.equalsIgnoreCase(decodeString(""));
    }
    if((key) == 0)
    {
      if(grace)
      {
        long expiryTime = readExpiry();
        long now = System.currentTimeMillis();
        boolean registered;
        // the recorded expiry time lies ahead of the clock
        if(expiryTime > now)
        {
          long graceExpiry = readExpiry() + graceWindow;
          long current = System.currentTimeMillis();
          if(graceExpiry >= current)
          {
            return false;
          }
          registered = readFirstRun() != -1L;
        }
        else
        {
          registered = readFirstRun() != -1L;
        }
        if(registered)
        {
          long start = readFirstRun();
          readRemainingTime();
          long done = readUsageTime();
          // Only the first-run and usage stamps must bracket the clock: start 100, usage 900 and
          // clock 500 return true, while clock 950 returns false.
          if(start < System.currentTimeMillis())
          {
            if(System.currentTimeMillis() < done)
            {
              return true;
            }
          }
        }
        return false;
      }
      grace = true;
    }
    return grace;
  }
  catch (Exception ex)
  {
    ex.printStackTrace();
    return false;
  }
}

/**
 * Reads a stamp from a file under a system-property directory, falling back to a deeper path with
 * one more folder when the first is missing. With mode zero the value is the trimmed last line, so
 * a trailing blank line or an empty file makes parsing fail; with mode nonzero it is the first
 * line. A failed open or a value that isn't a long returns -1.
 */
public static long readFirstRun()
{
  int key= mode;
  String usePath = (System.getProperty(decodeString("")) +
                    File.separator +
                    decodeString("") +
                    File.separator +
                    decodeString(""));
  File path = new File(usePath);
  if(!path.exists())
  {
    String regPath = (System.getProperty(decodeString("")) +
                      File.separator +
                      decodeString("") +
                      File.separator +
                      decodeString("") +
                      File.separator +
                      decodeString(""));
    usePath = regPath;
  }
  BufferedReader fileReader = null;
  try
  {
    fileReader = new ConfigReader().openReader(usePath);
  }
  catch (Exception ex)
  {
    ex.printStackTrace();
    return -1L;
  }
  String token = "";
  StringBuffer buff = new StringBuffer();
  String returnVal = "";
  try
  {
    while (true)
    {
      if((token = fileReader.readLine()) == null)
      {
        fileReader.close();
        break;
      }
      if(((token = token.trim())==null  ))
        continue;
      returnVal = token;
      if((key)!= 0)
        break;
    }
    fileReader = null;
    // A stored value of -1 returns the same -1 as a failure, so callers can't tell the two apart.
    return Long.parseLong(returnVal.trim());
  }
  catch (Exception ex)
  {
    ex.printStackTrace();
    return -1L;
  }
}

/**
 * Before reading, calls recordTime with the clock, so a file may be created and written during
 * what looks like a read; parsing and the -1 rules then match readFirstRun.
 */
public static long readLastCheck()
{
  int key = mode;
  recordTime(System.currentTimeMillis());
  String usePath = (System.getProperty(decodeString("")) +
                    File.separator +
                    decodeString("") + File.separator +
                    decodeString(""));
  File path = new File(usePath);
  if(!path.exists())
  {
    String regPath = (System.getProperty(decodeString("")) +
                      File.separator +
                      decodeString("") +
                      File.separator +
                      decodeString("") +
                      File.separator +
                      decodeString(""));
    usePath = regPath;
  }
  BufferedReader fileReader = null;
  try
  {
    fileReader = new ConfigReader().openReader(usePath);
  }
  catch (Exception ex)
  {
    ex.printStackTrace();
    return -1L;
  }
  String token = "";
  StringBuffer buff = new StringBuffer();
  String returnVal = "";
  try
  {
    while (true)
    {
      if((token = fileReader.readLine()) == null)
      {
        fileReader.close();
        break;
      }
      if(((token = token.trim())==null  ))
        continue;
      returnVal = token;
      if((key)!= 0)
        break;
    }
    fileReader = null;
    return Long.parseLong(returnVal.trim());
  }
  catch (Exception ex)
  {
    ex.printStackTrace();
    return -1L;
  }
}

/**
 * Reads and parses a stamp like readFirstRun from the path built from its decoded names, with no
 * recording side effect.
 */
public static long readExpiry()
{
  int key = mode;
  String usePath= (System.getProperty(decodeString("")) +
                    File.separator +
                    decodeString("") + File.separator +
                    decodeString(""));
  File path = new File(usePath);
  if(!path.exists())
  {
    String regPath= (System.getProperty(decodeString("")) +
                     File.separator +
                     decodeString("") +
                     File.separator +
                     decodeString("") +
                     File.separator +
                     decodeString(""));
    usePath = regPath;
  }
  BufferedReader fileReader = null;
  try
  {
    fileReader = new ConfigReader().openReader(usePath);
  }
  catch (Exception ex)
  {
    ex.printStackTrace();
    return -1L;
  }
  String token = "";
  StringBuffer buff = new StringBuffer();
  String returnVal = "";
  try
  {
    while (true)
    {
      if((token = fileReader.readLine()) == null)
      {
        fileReader.close();
        break;
      }
      if(((token = token.trim())==null  ))
        continue;
      returnVal = token;
      if(((key)!= 0))
        break;
    }
    fileReader = null;
    return Long.parseLong(returnVal.trim());
  }
  catch (Exception ex)
  {
    ex.printStackTrace();
    return -1L;
  }
}
public void flush()
{
}
/**
 * Writes the clock plus a fixed 1728030172 through SecureStreams.openLicensedWriter, using the
 * same two-choice path scheme; with clock 1000 the text written is 1728031172. When mode is
 * nonzero the writer is still opened and closed but nothing is written.
 */
public void stampCurrentTime()
{

  String desiredPath= System.getProperty(decodeString("")) +
    File.separator +
    decodeString("") +
    File.separator +
    decodeString("");
  File appPath = new File(desiredPath);
  if(!appPath.exists())
  {
    String regPath = System.getProperty(decodeString("")) +
      File.separator +
      decodeString("") +
      File.separator +
      decodeString("") +
      File.separator +
      decodeString("");

    desiredPath = regPath;
  }
  try
  {
    OutputStreamWriter out1Reader = new SecureStreams().openLicensedWriter(
      desiredPath);
    try
    {
      if(mode == 0)
      {
        if(!((((out1Reader)!=null ))) )
          System.out.println(decodeString(""));
        out1Reader.write((System.currentTimeMillis()+
                          1728030172L) + "");
      }
      out1Reader.close();
      out1Reader = null;

    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  catch (Exception ex1)
  {
    ex1.printStackTrace();
  }


}

/**
 * Reads the usage stamp that the timing tests require to lie after the clock; the path fallback,
 * parsing and -1 rules match readFirstRun.
 */
public static long readUsageTime() {
  int key = mode;
  String usePath = (System.getProperty(decodeString("")) +
                    File.separator +
                    decodeString("") + File.separator +
                    decodeString(""));
  File path = new File(usePath);
  if(!path.exists())
  {
    String regPath = (System.getProperty(decodeString("")) +
                      File.separator +
                      decodeString("") +
                      File.separator +
                      decodeString("") +
                      File.separator +
                      decodeString(""));
     usePath = regPath;
  }
  BufferedReader fileReader = null;
  try
  {
    fileReader = new ConfigReader().openReader(usePath);
  }
  catch (Exception ex)
  {
    ex.printStackTrace();
    return -1L;
  }
  String token = "";
  StringBuffer buff = new StringBuffer();
  String returnVal = "";
  try
  {
    while (true)
    {
      if((token = fileReader.readLine()) == null)
      {
        fileReader.close();
        break;
      }
      if(((token = token.trim())==null  ))
        continue;
      returnVal = token;
      if(((key)!= 0))
        break;
    }
    fileReader = null;
    return Long.parseLong(returnVal.trim());
  }
  catch (Exception ex)
  {
    ex.printStackTrace();
    return -1L;
  }

}
/**
 * Picks a file name by comparing lastPath with a list of decoded paths, takes a base directory
 * from the first line of a location file, and parses the stamp stored below that directory.
 * lastPath is dereferenced directly, so a call before any check method has run throws instead of
 * returning -1.
 */
public static long readRemainingTime()
{
  int key = mode;
  String dirName = decodeString("");
  // the first entry matching the last checked path selects the file name
  boolean matched = TrialChecker.lastPath.equalsIgnoreCase(decodeString(""));
  // With mode zero the first equal entry wins and later entries are never compared; with mode
  // nonzero only the first entry is tried. If nothing matches, dirName keeps its default decoded
  // name.
  if((key) == 0)
  {
    if(matched)
      dirName = decodeString("");
    else if(TrialChecker.lastPath.equalsIgnoreCase(decodeString("")))
      dirName = decodeString("");
    else if(TrialChecker.lastPath.equalsIgnoreCase(decodeString("")))
      dirName = decodeString("");
    else if(TrialChecker.lastPath.equalsIgnoreCase(decodeString("")))
      dirName = decodeString("");
    else if(TrialChecker.lastPath.equalsIgnoreCase(decodeString("")))
      dirName = decodeString("");
    else if(TrialChecker.lastPath.equalsIgnoreCase(decodeString("")))
      dirName = decodeString("");
    else if(TrialChecker.lastPath.equalsIgnoreCase(decodeString("")))
      dirName = decodeString("");
    else if(TrialChecker.lastPath.equalsIgnoreCase(decodeString("")))
      dirName = decodeString("");
    else if(TrialChecker.lastPath.equalsIgnoreCase(decodeString("")))
      dirName = decodeString("");
    else if(TrialChecker.lastPath.equalsIgnoreCase(decodeString("")))
      dirName = decodeString("");
    else if(TrialChecker.lastPath.equalsIgnoreCase(decodeString("")))
      dirName = decodeString("");
    else if(TrialChecker.lastPath.equalsIgnoreCase(decodeString("")))
      dirName = decodeString("");
    else if(TrialChecker.lastPath.equalsIgnoreCase(decodeString("")))
      dirName = decodeString("");
    else if(TrialChecker.lastPath.equalsIgnoreCase(decodeString("")))
      dirName = decodeString("");
  }
  else if(matched)
  {
    dirName = decodeString("");
  }
  String basePath = null;
  String locationPath = System.getProperty(decodeString("")) +
    File.separator +
    decodeString("") +
    File.separator +
    decodeString("");
  if(!new File(locationPath).exists())
  {
    locationPath = System.getProperty(decodeString("")) +
      File.separator +
      decodeString("") +
      File.separator +
      decodeString("") +
      File.separator +
      decodeString("");
  }
  try
  {
    // Read with a plain FileReader rather than ConfigReader, and only its first line is used.
    BufferedReader locReader = new BufferedReader(new FileReader(locationPath));
    try
    {
      basePath = locReader.readLine();
    }
    catch (IOException ex)
    {
      ex.printStackTrace();
    }
  }
  catch (FileNotFoundException ex)
  {
    // A missing location file leaves basePath null, so the open below fails inside its own try and
    // the method returns -1.
    ex.printStackTrace();
  }

  BufferedReader fileReader = null;
  try
  {
    fileReader = new ConfigReader().openReader(basePath.trim()+File.separator+
                                      decodeString("")+
                                      File.separator+dirName );
  }
  catch (Exception ex)
  {
    ex.printStackTrace();
    return -1L;
  }

  String token = "";
  StringBuffer buff = new StringBuffer();
  String returnVal = "";
  try
  {
    while (true)
    {
      if((token = fileReader.readLine()) == null)
      {
        fileReader.close();
        break;
      }
      if(((token = token.trim())==null  ))
        continue;
      returnVal = token;
      if(((key)!= 0))
        break;
    }
    fileReader = null;
    // Same last-line rule as the other readers when mode is zero, and the first line otherwise.
    return Long.parseLong(returnVal.trim());
  }
  catch (Exception ex)
  {
    ex.printStackTrace();
    return -1L;
  }
}


/**
 * Writes the given time as decimal text through SecureStreams.createWriter, and only when mode is
 * zero; checkTrial and checkLicense call it with the clock after a passed timing test.
 */
static void writeTime(long toFile)
{
  String desiredPath= System.getProperty(decodeString("")) +
    File.separator +
    decodeString("") +
    File.separator +
    decodeString("");
    File appPath = new File(desiredPath);
    if(!appPath.exists())
    {
    String regPath = System.getProperty(decodeString("")) +
                      File.separator +
                      decodeString("") +
                      File.separator +
                      decodeString("") +
                      File.separator +
                      decodeString("");

    desiredPath = regPath;
    }
    try
    {
      OutputStreamWriter out1Reader = new SecureStreams().createWriter(
        desiredPath);
      try
      {
        if(mode == 0)
        {
          if(!((((out1Reader)!=null ))) )
            System.out.println(decodeString(""));
          out1Reader.write(toFile+"");
        }
        out1Reader.close();
        out1Reader = null;

      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
    }
    catch (Exception ex1)
    {
      ex1.printStackTrace();
    }

}

  /**
   * With mode zero, writes only when the target file doesn't exist yet, creating it first, so the
   * first recorded time is kept on later calls; a failed create returns without writing. With mode
   * nonzero the existence test is ignored and every call attempts the write.
   */
  static void recordTime(long time)
  {
    int key= mode;

    boolean isExist = new File(System.getProperty(decodeString("")) +
                             File.separator + decodeString("") +
                             File.separator + decodeString("")).exists();
    if(((key)== 0))
    {
      if(isExist)
      {
        return;
      }
      try
      {
        File uptimeFile = new File(System.getProperty(decodeString("")) +
                                   File.separator + decodeString("") +
                                   File.separator + decodeString(""));
        uptimeFile.createNewFile();
      }
      catch (Exception e1)
      {
        e1.printStackTrace();
        return;
      }
    }
    try
    {
      String uptimeUse=System.getProperty(decodeString("")) +
                               File.separator + decodeString("") +
                               File.separator + decodeString("");
      OutputStreamWriter out= new SecureStreams().createWriter(uptimeUse);
      try
      {
        if(((key)== 0))
        {
          if(!((((out)!=null ))) )
            System.out.println(decodeString(""));
          out.write(time+"");
        }
        out.close();
        out = null;

      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
    }
    catch (Exception ex1)
    {
      ex1.printStackTrace();
    }

  }

  // XORs each character with a repeating five-value key
  private static String decodeString(String str) {
    // XOR is its own inverse, so applying the same key twice restores the input: 'A' (65) at index
    // 0 becomes 65 ^ 72 = 9, and 9 ^ 72 gives 65 back.
    char[] cBuf = str.toCharArray();
    int cLen = cBuf.length;
    for ( int i = 0; i < cLen; i++) {
      // Index 5 reuses the key value for index 0, so the pattern repeats every five characters.
      switch (i % 5) {
        case 0:
          cBuf[i] = (char) (cBuf[i] ^ 72);
          break;
        case 1:
          cBuf[i] = (char) (cBuf[i] ^ 58);
          break;
        case 2:
          cBuf[i] = (char) (cBuf[i] ^ 2);
          break;
        case 3:
          cBuf[i] = (char) (cBuf[i] ^ 123);
          break;
        default:
          cBuf[i] = (char) (cBuf[i] ^ 23);
      }
    }
    return new String(cBuf);
  }
}
