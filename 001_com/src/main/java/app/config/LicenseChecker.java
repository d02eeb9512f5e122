/*
 * Decides whether the program may run by scanning a key file for a line that starts with a decoded
 * marker, keeping its last token, and comparing that token with decoded constants. Depending on
 * the match, a check returns true at once, shows a dialog and returns false, or runs a time check
 * on millisecond values kept as text in small files under a directory taken from a system
 * property. The time check needs the install time to be in the past and the current time to be
 * before the check time and, except in checkTrialLicense, before the license time. Each check
 * method sets lastKey, which readLicenseTime then uses to pick its file, so a check must run
 * before readLicenseTime is called. Errors are printed and turned into false or -1 rather than
 * thrown.
 */
package app.config;

import com.ixravik.crypto.EncryptedOutput;
import com.ixravik.crypto.FileOpener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class LicenseChecker {
	boolean active = false;
	/**
	 * Path most recently passed to any check method; it stays null until one of them runs, and
	 * readLicenseTime compares it case-insensitively to choose which file to open.
	 */
	static String lastKey = null;
    public static int guard = 0;

    /**
     * Synchronized on the class, so it never runs at the same time as validateLicense or
     * checkTrialPeriod, which lock the same monitor; checkTrialLicense is an instance method and
     * does not take this lock.
     */
    static synchronized public boolean checkLicense(String path, long timeThreshold) {
    	LicenseChecker.lastKey = path;
    	FileOpener o = new FileOpener();
    	BufferedReader r = o.openReader(path);
    	StringBuffer buf = new StringBuffer();
    	
    	String line = null;
    	String baseLine = "";
    	String uuid = "";
    	
    	try {
    	// Keeps the last token of the last matching line.
    	try { while((line = r.readLine()) != null){
    			line = line.trim();
    			if( line.startsWith(decryptString("" ))) {
    				StringTokenizer t = new StringTokenizer(line, "");
    				while( t.hasMoreTokens()) {
    					uuid = t.nextToken();
    				}
    			}
        	}
        } catch(Exception exc) {
        	// A read error ends the scan but keeps any token already found, so the comparisons
        	// below still run on a partial result.
        	exc.printStackTrace();
        }
        // Closing is outside the inner try, so an exception here goes to the outer catch and the
        // method returns false.
        r.close();
        
        String finalCaride = null;

        // A match with this constant accepts immediately, with no dialog and no time check.
        if( uuid.equalsIgnoreCase(decryptString("" ))) return true;
        if( !uuid.equalsIgnoreCase(decryptString("")) && !uuid.equalsIgnoreCase(decryptString("" ))) {
        	// A token matching neither of the two constants shows a message of type 1,
        	// JOptionPane.INFORMATION_MESSAGE, with no parent window, and refuses.
        	JOptionPane.showMessageDialog(null, decryptString(""), decryptString(""), 1);
        	return false;
        }
        if( uuid.equalsIgnoreCase(decryptString(""))) {
        	// readLastRunTime first calls recordTime, so on a first run the file is created
        	// holding the current time and that value is read back.
        	long nowCaridePR = LicenseChecker.readLastRunTime();
        	long nowIst = System.currentTimeMillis();
        	// A stored time ahead of the clock leads to a re-read and a refusal when stored plus
        	// timeThreshold is at or after now; for example, stored 10000, threshold 500 and now
        	// 9000 gives 10500 >= 9000, so the result is false.
        	if (nowCaridePR > nowIst) {
        		nowIst = readLastRunTime();
        		if (nowIst + timeThreshold >= System.currentTimeMillis())
        			return false;
                // -1 means the install-time file could not be opened or did not end in a parsable
                // number, and either case refuses.
                if(readInstallTime() == -1) return false;
        	}
        	else {
                if(readInstallTime() == -1) return false;
        	}

        	// A value of -1 from any of these reads makes the test below fail for check or license
        	// time, because the current time is never below -1.
        	long installTime = readInstallTime();
        	long licenseTime = readLicenseTime();
        	long checkTime = readCheckTime();
        	{
        		// Example: install 1000, now 5000, check 9000 and license 7000 pass and record
        		// 5000; with license 4000 the last comparison fails and the result is false.
        		if (installTime < System.currentTimeMillis() && System.currentTimeMillis() < checkTime
        				&& System.currentTimeMillis() < licenseTime) {
        			writeTime(System.currentTimeMillis());
        			return true;
        		}
        	}
        	return false;
        } 
        // Reached when the token passed the earlier constant test but is not the time-limited one,
        // so it is accepted without any time check.
        return true;
    	} catch(Exception exc) {
    		// Any exception from closing, reading the time files or writing the time gives false.
    		exc.printStackTrace();
    		return false;
    	}
	}
    /**
     * Runs the same scan but shows no dialog and checks no time. The result is true only when the
     * token matches the constant tested alone below.
     */
    static synchronized public boolean validateLicense(String path, long timeThreshold) {
    	LicenseChecker.lastKey = path;
    	FileOpener o = new FileOpener();
    	BufferedReader r = o.openReader(path);
    	StringBuffer buf = new StringBuffer();
    	
    	String line = null;
    	String baseLine = "";
    	String uuid = "";
    	
    	try {
    	try { while((line = r.readLine()) != null){
    			line = line.trim();
    			if( line.startsWith(decryptString("" ))) {
    				StringTokenizer t = new StringTokenizer(line, "");
    				while( t.hasMoreTokens()) {
    					uuid = t.nextToken();
    				}
    			}
        	}
        } catch(Exception exc) {
        	exc.printStackTrace();
        }
        r.close();
        
        String finalCaride = null;

        // Together with the next test, this accepts only a token equal to the second constant; a
        // token equal only to the first one is still refused.
        if( !uuid.equalsIgnoreCase(decryptString("" )) && !uuid.equalsIgnoreCase(decryptString(""))) return false;
        if( !uuid.equalsIgnoreCase(decryptString("" ))) {
        	return false;
        }

        return true;
    	} catch(Exception exc) {
    		exc.printStackTrace();
    		return false;
    	}
	}

    /**
     * Same flow as checkLicense except that readExpiryTime replaces readLastRunTime, so no file is
     * created or recorded before the stored time is read.
     */
    static synchronized public boolean checkTrialPeriod(String path, long timeThreshold) {
        LicenseChecker.lastKey = path;
        FileOpener o = new FileOpener();
        BufferedReader r = o.openReader(path);
        StringBuffer buf = new StringBuffer();
        
        String line = null;
        String baseLine = "";
        String uuid = "";
        
        try {
        try { while((line = r.readLine()) != null){
                line = line.trim();
                if( line.startsWith(decryptString("" ))) {
                    StringTokenizer t = new StringTokenizer(line, "");
                    while( t.hasMoreTokens()) {
                        uuid = t.nextToken();
                    }
                }
            }
        } catch(Exception exc) {
            exc.printStackTrace();
        }
        r.close();
        
        String finalCaride = null;

        if( uuid.equalsIgnoreCase(decryptString("" ))) return true;
        if( !uuid.equalsIgnoreCase(decryptString("")) && !uuid.equalsIgnoreCase(decryptString("" ))) {
            JOptionPane.showMessageDialog(null, decryptString(""), decryptString(""), 1);
            return false;
        }
        if( uuid.equalsIgnoreCase(decryptString(""))) {
            long nowCaridePR = LicenseChecker.readExpiryTime();
            long nowIst = System.currentTimeMillis();
            
            if (nowCaridePR > nowIst) {
                nowIst = readExpiryTime();
                if (nowIst + timeThreshold >= System.currentTimeMillis()) {
                    return false;
                }
                if(readInstallTime() == -1) return false;
            } else {
                if(readInstallTime() == -1) return false;
            }

            long installTime = readInstallTime();
            long licenseTime = readLicenseTime();
            long checkTime = readCheckTime();
            {
                if (installTime < System.currentTimeMillis() && System.currentTimeMillis() < checkTime
                        && System.currentTimeMillis() < licenseTime) {
                    writeTime(System.currentTimeMillis());
                    return true;
                }
            }
            return false;
        } 
        return true;
        } catch(Exception exc) {
            exc.printStackTrace();
            return false;
        }
	}
	/**
	 * An unsynchronized instance method with the same scan and branches as checkTrialPeriod, but a
	 * looser final test.
	 */
	public boolean checkTrialLicense(String path, long timeThreshold) {
		LicenseChecker.lastKey = path;
		FileOpener o = new FileOpener();
    	BufferedReader r = o.openReader(path);
    	StringBuffer buf = new StringBuffer();
    	
    	String line = null;
    	String baseLine = "";
    	String uuid = "";
    	
    	try {
    	try { while((line = r.readLine()) != null){
    			line = line.trim();
    			if( line.startsWith(decryptString("" ))) {
    				StringTokenizer t = new StringTokenizer(line, "");
    				while( t.hasMoreTokens()) {
    					uuid = t.nextToken();
    				}
    			}
        	}
        } catch(Exception exc) {
        	exc.printStackTrace();
        }
        r.close();
        
        String finalCaride = null;

        if( uuid.equalsIgnoreCase(decryptString("" ))) return true;
        if( !uuid.equalsIgnoreCase(decryptString("")) && !uuid.equalsIgnoreCase(decryptString("" ))) {
        	JOptionPane.showMessageDialog(null, decryptString(""), decryptString(""), 1);
        	return false;
        }
        if( uuid.equalsIgnoreCase(decryptString(""))) {
        	long nowCaridePR = LicenseChecker.readExpiryTime();
        	long nowIst = System.currentTimeMillis();
        	
        	if (nowCaridePR > nowIst) {
        		nowIst = readExpiryTime();
        		if (nowIst + timeThreshold >= System.currentTimeMillis())
        			return false;
                if(readInstallTime() == -1) return false;
        	}
        	else {
                if(readInstallTime() == -1) return false;
        	}

        	long installTime = readInstallTime();
        	// The license time is read here, yet the result below depends only on the install and
        	// check times.
        	readLicenseTime();
        	long checkTime = readCheckTime();
        	{
        		// Succeeds when install time is in the past and now is before check time; unlike
        		// the static checks it does not bound by license time and does not call writeTime
        		// on success.
        		if (installTime < System.currentTimeMillis() && System.currentTimeMillis() < checkTime) return true;
        	}
        	return false;
        } 
        return true;
    	} catch(Exception exc) {
    		exc.printStackTrace();
    		return false;
    	}
	}

	public static long readInstallTime() {
    	// The path is the system property value, then two decoded names, joined with the platform
    	// separator.
    	String path = System.getProperty(decryptString("")) + File.separator + decryptString("") + File.separator + decryptString("");
    	FileOpener o = null;
    	BufferedReader r;
    	try {
    		o = new FileOpener();
    		r = o.openReader(path);
    	} catch(Exception exc) {
    		exc.printStackTrace();
    		// A failure to open returns -1 before any reading, the same signal callers use for a
    		// bad value.
    		return -1;
    	}
    	StringBuffer buf = new StringBuffer();
    	String line = null;
    	String baseLine = "";
    	// Keeps the last line of the file.
    	try { while((line = r.readLine()) != null){
    		if( (line = line.trim()) == null) continue;
    		baseLine = line;
    	}
    	r.close();
    	// An empty file leaves baseLine empty, Long.parseLong throws NumberFormatException, and
    	// the catch returns -1; non-numeric text gives -1 the same way.
    	return Long.parseLong( baseLine.trim());
    	} catch(Exception exc) {
    		exc.printStackTrace();
    		return -1;
    	}
    }
    /**
     * Reads the same way as readInstallTime, but after recordTime has made sure the file exists
     * and holds a time.
     */
    public static long readLastRunTime() {
    	recordTime(System.currentTimeMillis());
    	String path = System.getProperty(decryptString("")) + File.separator + decryptString("") + File.separator + decryptString("");
    	FileOpener o = null;
    	BufferedReader r;
    	try {
    		o = new FileOpener();
    		r = o.openReader(path);
    	} catch(Exception exc) {
    		exc.printStackTrace();
    		return -1;
    	}
    	StringBuffer buf = new StringBuffer();
    	String line = null;
    	String baseLine = "";
    	try { while((line = r.readLine()) != null){
    		if( (line = line.trim()) == null) continue;
    		baseLine = line;
    	}
    	r.close();
    	return Long.parseLong( baseLine.trim());
    	} catch(Exception exc) {
    		exc.printStackTrace();
    		return -1;
    	}
    }

    /**
     * Same read-the-last-line-and-parse logic as readInstallTime, with a different decoded file
     * name and no recording step.
     */
    public static long readExpiryTime() {
    	String path = System.getProperty(decryptString("")) + File.separator + decryptString("") + File.separator + decryptString("");
    	FileOpener o = null;
    	BufferedReader r;
    	try {
    		o = new FileOpener();
    		r = o.openReader(path);
    	} catch(Exception exc) {
    		exc.printStackTrace();
    		return -1;
    	}
    	StringBuffer buf = new StringBuffer();
    	String line = null;
    	String baseLine = "";
    	try { while((line = r.readLine()) != null){
    		if( (line = line.trim()) == null) continue;
    		baseLine = line;
    	}
    	r.close();
    	return Long.parseLong( baseLine.trim());
    	} catch(Exception exc) {
    		exc.printStackTrace();
    		return -1;
    	}
    }

    public void clearState() {
    }

    /**
     * Writes the current time plus the literal offset as text through
     * EncryptedOutput.createWriter, which takes a path string where writeTime's openWriter takes a
     * File.
     */
    public void writeTimeOffset(){
    	try {
			EncryptedOutput o = new EncryptedOutput();
			OutputStreamWriter fWriter = o.createWriter(System.getProperty(decryptString("")) + File.separator + decryptString("") + File.separator + decryptString(""));
			try {
				if( fWriter == null) {
					System.out.println(decryptString(""));
				}
				fWriter.write( new StringBuffer().append((System.currentTimeMillis()+1728030172l)).append("").toString());
				fWriter.close();
				fWriter = null;
			} catch(Exception exc) {
				exc.printStackTrace();
			}
		} catch(Exception exc) {
			// Failures are only printed; the caller gets no sign that nothing was written.
			exc.printStackTrace();
		}
    }
    /**
     * Same read-last-line-and-parse pattern; returns -1 when the file is missing, empty or not a
     * number.
     */
    public static long readCheckTime() {
    	String path = System.getProperty(decryptString("")) + File.separator + decryptString("") + File.separator + decryptString("");
    	FileOpener o = null;
    	BufferedReader r;
    	try {
    		o = new FileOpener();
    		r = o.openReader(path);
    	} catch(Exception exc) {
    		exc.printStackTrace();
    		return -1;
    	}
    	StringBuffer buf = new StringBuffer();
    	String line = null;
    	String baseLine = "";
    	try { while((line = r.readLine()) != null){
    		if( (line = line.trim()) == null) continue;
    		baseLine = line;
    	}
    	r.close();
    	return Long.parseLong( baseLine.trim());
    	} catch(Exception exc) {
    		exc.printStackTrace();
    		return -1;
    	}
    }
    public static long readLicenseTime() {
    	// File name chosen by the last checked key; the first match wins.
    	String path = decryptString("");

    	if( lastKey.equalsIgnoreCase( decryptString("" ))) {
    		path = decryptString("");
    	}
		else if( lastKey.equalsIgnoreCase( decryptString("" ))) {
    		path = decryptString("");
    	}
		else if( lastKey.equalsIgnoreCase( decryptString("" ))) {
			path = decryptString("");
		}
		else if( lastKey.equalsIgnoreCase( decryptString("" ))) {
			path = decryptString("");
		}
		else if( lastKey.equalsIgnoreCase( decryptString("" ))) {
			path = decryptString("");
		}
		else if( lastKey.equalsIgnoreCase( decryptString("" ))) {
			path = decryptString("");
		}
		else if( lastKey.equalsIgnoreCase( decryptString(""))) {
			path = decryptString("");
		}
		else if( lastKey.equalsIgnoreCase( decryptString("" ))) {
			path = decryptString("");
		}
		else if( lastKey.equalsIgnoreCase( decryptString("" ))) {
			path = decryptString("");
		}
		else if( lastKey.equalsIgnoreCase( decryptString("" ))) {
			path = decryptString("");
		}
		else if( lastKey.equalsIgnoreCase( decryptString("" ))) {
			path = decryptString("");
		}
		else if( lastKey.equalsIgnoreCase( decryptString("" ))) {
			path = decryptString("");
		}
		else if( lastKey.equalsIgnoreCase( decryptString("" ))) {
			path = decryptString("");
		}
		else if( lastKey.equalsIgnoreCase( decryptString("" ))) {
			path = decryptString("");
		}
		else if( lastKey.equalsIgnoreCase( decryptString("" ))) {
			path = decryptString("");
		}
    	
    	// The first line of a plain-text file under the property directory gives the base
    	// directory; it is read with FileReader rather than FileOpener.
    	String path_ = null;
		BufferedReader fReader = null;
		 try {
		 
		 fReader = new BufferedReader(
		 new FileReader(new File(System.getProperty(decryptString("")) + File.separator + decryptString("") + File.separator + decryptString(""))));
		 try {
		 path_ =fReader.readLine();
		 }catch(IOException e) {
		 e.printStackTrace();
		 }
		 }catch(FileNotFoundException e1) {
		 // When that file is missing, path_ stays null, path_.trim() below throws
		 // NullPointerException, and the catch there returns -1.
		 e1.printStackTrace();
		 }
    	FileOpener o = null;
    	BufferedReader r;
    	try {
    		o = new FileOpener();
    		// The full path is the base directory, a decoded folder and the chosen name, joined
    		// with the platform separator.
    		path = path_.trim() + File.separator + decryptString("") + File.separator + path;
    		r = o.openReader(path);
    	} catch(Exception exc) {
    		exc.printStackTrace();
    		return -1;
    	}
    	StringBuffer buf = new StringBuffer();
    	String line = null;
    	String baseLine = "";
    	try { while((line = r.readLine()) != null){
    		if( (line = line.trim()) == null) continue;
    		baseLine = line;
    	}
    	r.close();
    	// As in the other readers, the last trimmed line is parsed, and an empty or non-numeric
    	// value gives -1.
    	return Long.parseLong( baseLine.trim());
    	} catch(Exception exc) {
    		exc.printStackTrace();
    		return -1;
    	}
    }

    /**
     * Writes the time as text through EncryptedOutput.openWriter; errors from creating or writing
     * are printed and dropped, so callers cannot tell whether it succeeded.
     */
    static void writeTime(long time) {
        try {
			EncryptedOutput o = new EncryptedOutput();
			OutputStreamWriter fWriter = o.openWriter(new File(System.getProperty(decryptString("")) + File.separator + decryptString("") + File.separator + decryptString("")));
			try {
				if( fWriter == null) {
					System.out.println(decryptString(""));
				}
				fWriter.write( new StringBuffer().append(time).append("").toString());
				fWriter.close();
				fWriter = null;
			} catch(Exception exc) {
				exc.printStackTrace();
			}
		} catch(Exception exc) {
			exc.printStackTrace();
		}
    }
    static void recordTime(long time) {
    	// Checks prev. file existence; the time is only written when the file is new.
    	if( new File(System.getProperty(decryptString("")) + File.separator + decryptString("") + File.separator + decryptString("")).exists()) {
    		return;
    	} else {
    		try {
    			// If the file cannot be created, the method returns without writing, so a later
    			// read of it fails and gives -1.
    			new File(System.getProperty(decryptString("")) + File.separator + decryptString("") + File.separator + decryptString("")).createNewFile();
    		} catch(Exception exc) {
    			exc.printStackTrace();
    			return;
    		}
    	}
    	try {
			EncryptedOutput o = new EncryptedOutput();
			// This runs only after the file has just been created, so it stores the first recorded
			// time and never a later one.
			OutputStreamWriter fWriter = o.openWriter(new File(System.getProperty(decryptString("")) + File.separator + decryptString("") + File.separator + decryptString("")));
			try {
				if( fWriter == null) {
					System.out.println(decryptString(""));
				}
				fWriter.write( new StringBuffer().append(time).append("").toString());
				fWriter.close();
				fWriter = null;
			} catch(Exception exc) {
				exc.printStackTrace();
			}
		} catch(Exception exc) {
			exc.printStackTrace();
		}
    }

    // XORs each character with a key that cycles over five values.
    private static String decryptString( String str) {
		StringBuffer sbuf = new StringBuffer( str);

        // Each character's position picks the key through depth % 5; for example, positions 0 and
        // 5 both use 0x62.
        for(int depth = 0; depth < sbuf.length(); depth++) {
            final char original = sbuf.charAt( depth);
            int keyCode = 0;

            switch( depth % 5) {
                case 0:  keyCode = 0x0062; break;
                case 1:  keyCode = 0x0030; break; 
                case 2:  keyCode = 0x001a; break; 
                case 3:  keyCode = 0x0021; break; 
                default: keyCode = 0x004f; break; 
            }

            // XOR is its own inverse, so applying this method twice gives back the input; for
            // example, 'A' (0x41) at position 0 becomes 0x41 ^ 0x62 = 0x23, which is '#', and
            // turns back into 0x41 on a second pass.
            final char changed = (char) (keyCode ^ original);
            sbuf.setCharAt( depth, changed);
        }

        return sbuf.toString();
    }
}
