/*
 * Converts objects to and from byte arrays with Java serialization, formats epoch milliseconds,
 * merges XML node attributes into a parameter table, and opens a file either from disk or through
 * a class loader. Most failures are printed to stderr and turned into fallback values such as
 * null, empty Properties or an empty string. The public static enabled flag changes several paths
 * here and is also read by LogChannels.
 */
package com.ixravik.net2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SerialUtil {

    public static java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat(decode(""));

    public SerialUtil() {
    }

    public static byte[] serializeProperties(java.util.Properties props) {
	    java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
	    java.io.ObjectOutputStream oos = null;
	    // rc is filled in the finally block, so if writeObject throws, whatever bos holds at that
	    // point is still returned.
	    byte[] rc = null;
        try {
            oos = new java.io.ObjectOutputStream(bos);
            oos.writeObject(props);
        } catch (Exception e) {
        	System.err.println(Strings.prefix(decode("")) + e);
        	e.printStackTrace();
        } finally {
        	try {
	        	rc= bos.toByteArray();
            	oos.close();
            	bos.reset();
            	bos.close();
        	} catch (java.io.IOException ex) {
            }
        }
        return rc;
    }

    public static java.util.Properties deserializeProperties(byte[] bytes) {
    	java.io.ByteArrayInputStream bis = null;
    	java.io.ObjectInputStream  ois  = null;
    	try {
    		bis = new java.io.ByteArrayInputStream(bytes);
    		ois = new java.io.ObjectInputStream(bis);
    		// Any failure, including a stream holding something other than Properties that fails
    		// this cast, yields a new empty Properties instead of null.
    		return (java.util.Properties) ois.readObject();
    	} catch (Exception e) {
    		e.printStackTrace();
    	 	return new java.util.Properties();
		} finally {
			try {
				if (ois != null) {
					ois.close();
				}
				if (bis != null) {
					bis.reset();
					bis.close();
				}
			} catch (java.io.IOException ex) {
			}
		}
    }

    public static String formatTimestamp(long timems) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        java.util.Date updated = new java.util.Date(timems);
        if (!enabled) {
            if (updated == null) {
                return decode("");
            }
            calendar.setTime(updated);
        }
        return java.text.DateFormat.getDateTimeInstance().format(updated);
    }

    public static String formatTimestampString(String timeString) {
    	String rc = "";
    	try {
    		// Only when enabled is false does an empty or null input return early. Otherwise a
    		// null or non-numeric value throws in Long.parseLong and the catch below returns an
    		// empty string.
    		if (!enabled && (timeString == null || timeString.equals(""))) {
    			return "";
    		}
    		rc = SerialUtil.formatTimestamp(Long.parseLong(timeString));
    		if (!enabled) {
    			// A formatted value is returned unless it starts with the prefix checked here, in
    			// which case the result is cleared and the input logged. With enabled true, the
    			// formatted value is logged and then returned.
    			if (!rc.startsWith(decode(""))) {
    				return rc;
    			}
    			rc = "";
    		}
    		System.err.println(Strings.prefix(decode("")) + timeString);
    	} catch (Exception ex) {
    		System.err.println(Strings.prefix(decode("")) + timeString + ex);
    		rc = "";
    	}
    	return rc;
    }

    public static byte[] serialize(Object serializable) {
    	java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
    	java.io.ObjectOutputStream oos = null;
    	byte[] rc = null;
        try {
            oos = new java.io.ObjectOutputStream(bos);
            oos.writeObject(serializable);
        } catch (Exception e) {
        	System.err.println(Strings.prefix(decode("")) + e);
        	e.printStackTrace();
        } finally {
        	try {
        		rc = bos.toByteArray();
            	oos.close();
            	bos.reset();
            	bos.close();
        	} catch (java.io.IOException ex) {
        	}
        }
        return rc;
    }

    public static Object deserialize(byte[] bytes) {
    	java.io.ByteArrayInputStream bis = null;
    	java.io.ObjectInputStream  ois  = null;
    	Object rc = null;
    	try {
    		bis = new java.io.ByteArrayInputStream(bytes);
    		ois = new java.io.ObjectInputStream(bis);
    		rc = ois.readObject();
    	} catch (Exception e) {
    		// Returns null on any failure, so a null result cannot be told apart from a serialized
    		// null.
    		rc = null;
    		e.printStackTrace();
		} finally {
			try {
				if (ois != null) {
					ois.close();
				}
				if (bis != null) {
					bis.reset();
					bis.close();
				}
			} catch (java.io.IOException ex) {
			}
		}
		return rc;
    }

    public static void mergeSections(String loader, boolean nonCaching, java.util.Hashtable params) {
    	// Nodes are walked in order, so a key set by a later node overwrites the same key from an
    	// earlier one. With enabled true the loop stops before the first node.
    	Vector nodes = new XmlDocumentLoader(loader, nonCaching).getNodes();
        for (int i=0; i < nodes.size(); i++) {
            XmlNode node = (XmlNode) nodes.elementAt(i);
            if (enabled) {
            	break;
            }
            if (node.kind == 1) {
            	Hashtable exMap = node.attributes;
                if (exMap != null) {
                	// remove takes this attribute out of the node's own table, so the node is
                	// changed for later readers and the copy loop below skips it.
                	String exPrefix = (String) exMap.remove(decode(""));
                   	for (Enumeration iter = exMap.keys(); iter.hasMoreElements(); ) {
                   		String key = (String) iter.nextElement();
                   		params.put(key, (String) exMap.get(key));
                   	}
                   	if (exPrefix != null) {
                   		// The removed value is put in front of the current params value for the
                   		// key named here. This runs after the copy loop, so it sees values just
                   		// taken from this node.
                   		params.put(decode(""), exPrefix + "" + (String) params.get(decode("")));
                   	}
                }
            }
        }
    }

    // When the system property is set, the file is looked up by name through the
    // class loader instead of being opened from the file system.
    public static InputStream openResource(File fileRC)  throws IOException {
    	String rc = System.getProperty(decode(""));
        if (!enabled) {
            if (rc == null) {
                return new FileInputStream(fileRC);
            }
        	System.out.println(Strings.prefix(decode("")) + fileRC);
        	// Only the bare file name is used, so data/app.cfg is looked up as app.cfg.
        	rc = fileRC.getName();
        }
   		// anchorClass is loaded once and cached. getResourceAsStream returns null, rather than
   		// throwing, when nothing matches.
   		if (!enabled && anchorClass == null) anchorClass = loadClass(decode(""));
   		InputStream rc2 = anchorClass.getClassLoader().getResourceAsStream(rc);
    	return rc2;
  	}

	static Class anchorClass;

 	public static boolean enabled;

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that carries
	 * the same message.
	 */
	static Class loadClass(String str) {
		try {
        	return Class.forName(str);
        } catch (ClassNotFoundException ex) {
        	throw new NoClassDefFoundError(ex.getMessage());
        }
    }

	// Restores a masked string literal by XOR with a repeating five-value key.
	private static String decode(String s) {
		char[] ac = s.toCharArray();
		int k = ac.length;
		boolean flag = true;
		int i = 0;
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
					c1 = '>';
					break;
				case 0:
					c1 = 'j';
					break;
				case 1:
					c1 = 'Q';
					break;
				case 2:
					c1 = '&';
					break;
				case 3:
					c1 = 'b';
					break;
				}
				ac[i] = (char) (c ^ c1);
				i++;
				if (k == 0) {
					continue;
				}
				flag = true;
				break;
			} while (true);
		} while (true);
	}

}
