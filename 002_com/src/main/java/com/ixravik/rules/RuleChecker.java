/*
 * Checks values gathered from remote hosts against configured rules. Each query builds an argument
 * table and a target list, looks up a command and a file-server directory for the checker's name
 * through ConfigReader, and runs them with HostProbe.runOnHosts. evaluateAll first calls
 * queryRecord to set the ready flag. Then, for each resource in valueMap, it calls buildRecords,
 * which parses host output into row tables in results and sets rowCount, and runs checkValue per
 * field, which reads results through collectValues and judges values with compareValue.
 * buildRecords must therefore run before checkValue, and the shared FlowFlag.value cuts most
 * methods short when set.
 */
package com.ixravik.rules;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import com.ixravik.config.ConfigReader;
import com.ixravik.framework.Persistable;
import com.ixravik.host.HostProbe;
import com.ixravik.message.TypedValue;

public class RuleChecker implements Persistable {

	String label;
	
	/**
	 * Maps each resource name to a HashMap whose keys are the field names to check; evaluateAll
	 * casts keys to String and values to HashMap, so other types throw ClassCastException.
	 */
	HashMap valueMap = null;

	/**
	 * Holds the operator text per resource and field, keyed by a string built from both names;
	 * compareValue casts the entry to String and calls equalsIgnoreCase on it.
	 */
	public Properties expectedValues = null;
	
	/**
	 * Holds the threshold per resource and field under the same key as expectedValues;
	 * compareValue parses it as a double or, when that fails, compares it as text.
	 */
	public Properties actualValues = null;
	
	Class type;

	/**
	 * savedObject and savedIndex are snapshots written by saveState before each field check.
	 */
	protected Object savedObject;
	
	public  int savedIndex = 0;

	protected String tag;

	boolean matched = false;
	
	Object currentObject;
	
	private int currentIndex = 0;

	/**
	 * Number of rows reported by the last buildRecords call; evaluateAll repeats its field checks
	 * this many times, so 0 means no checks for that resource.
	 */
	private int rowCount = 0;
	
	Object lastObject;
	
	public String name ;
	
	public Properties options = null;
	
	/**
	 * Set by queryRecord; while false, checkValue returns false for any field.
	 */
	boolean ready = false;
	
	/**
	 * Rows parsed by buildRecords, each a Hashtable from field name to value; buildRecords
	 * replaces it with a new Vector on every call.
	 */
	Vector results = new Vector<>();
	
	/**
	 * Only stores the two arguments; no query runs until evaluateAll.
	 */
	public RuleChecker(HashMap valueMap, String name) {
		try {

			this.name = name;
			this.valueMap = valueMap;

		} catch (Exception e) {

            e.printStackTrace();
		}
	}
	
	public boolean evaluateAll() {
		
		// The flag is read once; when set, the method returns false right after buildRecords for
		// the first resource.
		boolean counter =FlowFlag.value;
		
		queryRecord();

		// With the flag clear, a failed record query ends the run before any resource is queried,
		// and the checker name is printed.
		if (!counter && !ready) {
			
			System.out.println(decodeString("")+name);
			
			return false;
		}

		Set s = valueMap.keySet();
		
		Iterator it = s.iterator();
		
		boolean result =false;
		
		// The size-bounded loop and the iterator advance together, so each key is visited once; an
		// empty valueMap leaves result false.
		for (int i = 0; i < s.size() ; i++ ) {
			
			String key = (String) it.next();
			
			HashMap m1 = (HashMap) valueMap.get(key);
			
			buildRecords(key, new Vector(m1.keySet()));
			
			currentIndex = 0;
			
			if (counter) return false;
			
			// checkValue does not depend on j and scans every stored row, so with rowCount 3 each
			// field is checked three times against the same rows; the first false ends the whole
			// evaluation.
			for (int j=0 ; j< this.rowCount; j++) {

				Set s2 = ((HashMap) valueMap.get(key)).keySet();
				
				Iterator it2= s2.iterator();

				for (int i2= 0; i2< s2.size() ; i2++ ) {

					String key2 = (String) it2.next();
			
					saveState();
					
					result = checkValue(key, key2);

					if(result == false) return result;
				 }
			}
		}

		// True only when at least one check ran and every check passed.
		return result;

	}

	/**
	 * Copies the current object and index into the saved fields; evaluateAll calls it before every
	 * checkValue.
	 */
	public void saveState() {

		savedObject = currentObject;

		savedIndex =currentIndex;

	}

	// Has no effect; returns early when the record check failed.
	public void notifyStatus(String msg) {

		if (!ready)
			return;

	}

	/**
	 * Runs the configured command with an empty target list. With the flag clear, output lacking
	 * the decoded marker sets ready true and is returned as is; otherwise ready is false and the
	 * text is split into tokens, the first two are dropped and the third, with the decoded pattern
	 * removed, is returned. Any exception is printed and the last value of dbResult is returned.
	 */
	public String queryRecord() {

		boolean counter =FlowFlag.value;
		
		Vector vector = new Vector();
		
		String dbResult = null;

		try {
			
			Hashtable argumentsMap = new Hashtable();

			argumentsMap.put(decodeString(""), decodeString(""));
			
			Vector targetList = new Vector();

			HostProbe probe = new HostProbe();
			
			ConfigReader reader = new ConfigReader();
			
			String cmd = reader.getCommand(this.name);
			
			String fileServerDir = reader.getFileServerDir(this.name);
			
			Hashtable hashtable = probe.runOnHosts(name,cmd, fileServerDir, argumentsMap,targetList);
			
			Set s = hashtable.entrySet();
			
			// The result is turned into text through the entry set's toString, so the parsing
			// below works on that rendering rather than on the table's values.
			dbResult = s.toString();
			
			if (!counter) {
				
				if (dbResult.lastIndexOf(decodeString("")) == -1) {
					ready = true;	
				
					return dbResult;
					
				}	else {
					
					ready = false;	
				}
				
			}
			
			try {
				
				vector = new Vector();
				
				StringTokenizer st = new StringTokenizer(dbResult,"");
		
				while (st.hasMoreElements()) {
					
					String value = st.nextElement().toString();
					
					vector.add(value);
					
					if (counter) return dbResult;
					
				}
							
				// Fewer than three tokens make these removals or elementAt throw; the catch keeps
				// dbResult as the unsplit text.
				vector.remove(0);
				
				vector.remove(0);
				
				dbResult = (String) vector.elementAt(0);

				dbResult = dbResult.replaceAll("", "");

				
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		return dbResult;

	}
	
	
	/**
	 * Runs the command for one resource and returns the number of output tokens minus two; with
	 * fewer than two tokens the failed removal is caught and the count is 0.
	 */
	int countEntries(String resourceName) {

		boolean counter =FlowFlag.value;
		
		Vector vector = new Vector();

		try {
			
			Hashtable argumentsMap = new Hashtable();

			argumentsMap.put(decodeString(""), decodeString(""));
			
			Vector targetList = new Vector();

			targetList.add(resourceName);

			HostProbe probe = new HostProbe();
			
			ConfigReader reader = new ConfigReader();
			
			String cmd = reader.getCommand(this.name);
			
			String fileServerDir = reader.getFileServerDir(this.name);
			
			Hashtable hashtable = probe.runOnHosts(name,cmd, fileServerDir, argumentsMap,targetList);
			
			Set s = hashtable.entrySet();
			
			String dbResult = s.toString();
			
			try {
				 
				StringTokenizer st = new StringTokenizer(dbResult,"");
		
				while (st.hasMoreElements()) {
					
					String value = st.nextElement().toString();
					
					vector.add(value);
					
					if (counter) return vector.size();
					
				}
							
				vector.remove(0);
				
				vector.remove(0);							
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		return vector.size();

	}

	/**
	 * Queries one resource with the given columns appended to the target list, then parses the
	 * output into rows. It resets results, sets rowCount from the output's last entry, and returns
	 * the first stored row, or null when none was stored.
	 */
	Hashtable buildRecords(String resourceName , Vector columns) {
		
		boolean counter =FlowFlag.value;
		
		results = new Vector();

		Hashtable hashtable = null;
		
		try {

			 Hashtable argumentsMap = new Hashtable();

			argumentsMap.put(decodeString(""), decodeString(""));
			
			Vector targetList = new Vector();

			targetList.add(resourceName);

			targetList.addAll(columns);
			
			HostProbe probe = new HostProbe();
			
			ConfigReader reader = new ConfigReader();
			
			String cmd = reader.getCommand(this.name);
			
			String fileServerDir = reader.getFileServerDir(this.name);
			
			hashtable = probe.runOnHosts(name,cmd, fileServerDir, argumentsMap,targetList);
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		  
		// The output is the Vector stored under the decoded key; its last entry carries the row
		// count.
		Vector output = (Vector) hashtable.get(decodeString(""));

		String rowCount = "";
		
		String s = (String) output.lastElement();
		int count = 0;
		 
		StringTokenizer st = new StringTokenizer(s ,"");
		
		// Tokens are read in pairs and the second of each pair is kept, so the last pair wins; a
		// missing second token is caught and leaves the previous value.
		while (st.hasMoreElements()) {							
			 
			st.nextElement().toString();
			
			try {
				 
				rowCount =(String) st.nextElement().toString();
				 
			} catch (Exception e) {
								
				e.printStackTrace();
			}	
			
			if (counter) {
				
				break;
			}	
			
		}

		count = rowCount.indexOf("");

		if (count != -1) {

			rowCount = rowCount.replaceAll("", "");

		}
		 
		// A count that does not parse as an integer becomes 0, which skips row building and leaves
		// results empty.
		try {
 			
			count = Integer.parseInt(rowCount.trim());
			
		} catch (Exception e) {
			
			count = 0;
		}	
		
		this.rowCount =count;
		int index = 0 ;

		Hashtable row = new Hashtable();
		 
		if (!counter) {
			
			if (count != 0) {
			
				// Entries 0 and 1 and the final count entry are not row data, hence (size - 3)
				// entries split evenly over count rows. Example: 9 entries and count 3 give 2
				// entries per row; entries 2–3, 4–5 and 6–7 become three rows, and entry 8 starts
				// a fourth row that is never stored.
				for (int i = 2;i < output.size(); i++ ) {
					
					// a finished row is stored once the per-row entry count is reached
					if (index == (output.size() - 3)/count) {
						
						index = 0;
						
						results.add(row);
						
						row = new Hashtable();
						
					}		
					
					String rawValues = (String) output.elementAt(i);
					
					st = new StringTokenizer(rawValues,"");

					while (st.hasMoreElements()) {							
						
						String components = st.nextElement().toString();
						
						// Components lacking the decoded marker are skipped; the rest are split
						// into key and value pairs, trimmed, and a key with no following token is
						// stored with an empty value.
						if (components.lastIndexOf("") == -1) continue;
						
						StringTokenizer st2 = new StringTokenizer(components,"");

						while (st2.hasMoreElements()) {
							
							String k =st2.nextElement().toString();
							
							String v ="";
							
							try {
								
								v = st2.nextElement().toString();
								
							} catch (Exception e) {
					
								e.printStackTrace();
							}	
							
							try {
								
								row.put(k.trim(), v.trim());
								
							} catch (Exception e) {
								
								e.printStackTrace();
							}					
						
						}
						
					}	
					
					index = index + 1;
					
				}
			}

		}
		  
		try {
			
			  // firstElement throws on an empty results Vector; that is caught and null is
			  // returned.
			  return (Hashtable) results.firstElement();
			
		} catch (Exception e) {
		
			e.printStackTrace();
		}	
		
		return null;
	}
	
	
	
	/**
	 * Runs the command for one resource and field, prints the raw output and each token, and
	 * returns the tokens minus the first two; with fewer than two tokens the caught removal leaves
	 * the vector empty.
	 */
	Vector fetchValues(String resourceName , String fieldName) {
		
		boolean counter =FlowFlag.value;
		
		Vector vector = new Vector();
		
		try {
			
			Hashtable argumentsMap = new Hashtable();

			argumentsMap.put(decodeString(""), decodeString(""));
			
			Vector targetList = new Vector();

			targetList.add(resourceName);
			targetList.add(fieldName);

			HostProbe probe = new HostProbe();
			
			ConfigReader reader = new ConfigReader();
			
			String cmd = reader.getCommand(this.name);
			
			String fileServerDir = reader.getFileServerDir(this.name);
			
			Hashtable hashtable = probe.runOnHosts(name,cmd, fileServerDir, argumentsMap,targetList);
			
			Set s = hashtable.entrySet();
			
			String dbResult = s.toString();
			
			System.out.println(decodeString("")+dbResult);
			 
			try {
				 
				StringTokenizer st = new StringTokenizer(dbResult,"");
		
				while (st.hasMoreElements()) {
					
					String value = st.nextElement().toString();
			
					System.out.println(decodeString("")+value);
					
					vector.add(value);
					
					if (counter) return vector;
					
				}
							
				vector.remove(0);
				
				vector.remove(0);							
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		return vector;

	}
	
	/**
	 * Returns true as soon as any stored row's value for the field satisfies compareValue, and
	 * false when ready is false, no rows exist or no value passes. With the flag set it returns
	 * ready without checking.
	 */
	public boolean checkValue(String resourceName, String fieldName) {
		
		boolean counter =FlowFlag.value;
		
		if (counter) return ready;
		
		if ( ready == false)	return false;
		
		Vector v = null;
		
		boolean test = false;
		
		v = collectValues(resourceName, fieldName);
		
		for (int i = 0; i < v.size(); i++) {
			
			String value =(String) v.elementAt(i);
			
			test= compareValue((Object)value, resourceName, fieldName); 	
		
			if (test) return true;
		}
		
		return test;
		
	}

	/**
	 * Returns one entry per stored row in row order, with null for a row lacking the field.
	 */
	Vector collectValues(String str, String field) {

		boolean counter =FlowFlag.value;
		
		Vector vector = new Vector();
		
		for (int i = 0; i < results.size(); i++) {
			
			Hashtable record = (Hashtable) results.elementAt(i);
			
			if (counter)  break ;
			
			vector.add(record.get(field));
			
		}			
		
		return vector;
	}

	
	public void onClose() {
		
	}

	public void onInit() {
		
	}

	/**
	 * Chooses a comparison by the operator text stored for this resource and field and tests value
	 * against the stored threshold: greater than, less than, equal, or not equal. When either side
	 * does not parse as a double, the text fallbacks compare lengths with the threshold on the
	 * left, use equals for the third test, and compare lengths for inequality. Example: value "12"
	 * and threshold "10" pass the first test since 12 > 10; value "abc" and threshold "abcd" also
	 * pass it since 4 > 3.
	 */
	public boolean compareValue(Object value, String resourceName, String fieldName) {

		boolean counter =FlowFlag.value;
		
		boolean firstOperatorMatches = ((String) expectedValues.get(resourceName + "" + fieldName ))
				.equalsIgnoreCase("");
		
		if (!counter) {
		
		if (firstOperatorMatches) {

			try {

				Double bd = new Double((String) value);

				Double actValue = Double.valueOf((String) actualValues.get(resourceName + "" + fieldName ));

				System.out.println(decodeString("")+value+decodeString("")+actValue);

				if (bd > actValue)
					return true;

			} catch (NumberFormatException nfe) {

				String strvalue = (String) value;

				String actstrValue = (String) actualValues.get(resourceName + "" + fieldName);

				System.out
						.println(decodeString("")+value+decodeString("")+actstrValue);

				if (actstrValue.length() > strvalue.length()) {
					
					return true;

				}
			}
			
		}

		else if (((String) expectedValues.get(resourceName + ""
				+ fieldName)).equalsIgnoreCase("")) {

				try {

					Double bd = new Double((String) value);

					Double actValue = Double.valueOf( (String) actualValues
							.get(resourceName + "" + fieldName));

					System.out
							.println(decodeString("")+value+decodeString("")+actValue);

					if (bd < actValue) return true;

				} catch (NumberFormatException nfe) {

					String strvalue = (String) value;

					String actstrValue = (String) actualValues
							.get(resourceName + "" + fieldName);

					System.out.println(decodeString("")+value+decodeString("")
							+ actstrValue);

					if (actstrValue.length() < strvalue.length())  return true;

				}
				
			}
		
			else if (((String) expectedValues.get(resourceName + "" + fieldName )).equalsIgnoreCase("")) {
				
				try {

					Double bd = new Double((String) value);

					Double actValue = Double.valueOf( (String) actualValues.get(resourceName + "" + fieldName));

					System.out.println(decodeString("")+value+decodeString("")+actValue);

					if (bd.doubleValue() == actValue.doubleValue())  return true;

				} catch (NumberFormatException nfe) {

					String strvalue = (String) value;

					String actstrValue = (String) actualValues.get(resourceName + "" + fieldName);

					System.out.println(decodeString("")+value+decodeString("")
							+ actstrValue);

					if (actstrValue.equals(strvalue))  return true;

				}
			}
					
			// This test is not part of the else-if chain, so it runs whenever none of the three
			// tests above returned true.
			if (((String) expectedValues.get(resourceName + ""
					+ fieldName)).equalsIgnoreCase("")) {

					try {

						Double bd = new Double((String) value);

						Double actValue = Double.valueOf( (String) actualValues
								.get(resourceName + "" + fieldName));

						System.out.println(decodeString(""));
						
						System.out.println(decodeString("")+value+decodeString("")
								+ actValue);

						if (bd.doubleValue() != actValue.doubleValue()) return true;

					} catch (NumberFormatException nfe) {

						String strvalue = (String) value;

						String actstrValue = (String) actualValues
								.get(resourceName + "" + fieldName);

						System.out.println(decodeString(""));
						System.out.println(decodeString("")+value+decodeString("")
								+ actstrValue);

						if ( actstrValue.length() != strvalue.length()) return true;

					}

			}
		}
		// toggles the shared flow flag while the counter is set
		if (TypedValue.counter != 0) {
			
			FlowFlag.value =!counter;
		}
				
		// With the flag clear this is false, so the method reports true only through one of the
		// returns above.
		return counter && firstOperatorMatches;
	}
    /**
     * XORs each character with one of five key characters chosen by its position modulo 5, so the
     * output has the same length and applying it twice restores the input.
     */
    private static String decodeString(String src) {

        char[] srcData =src.toCharArray();

        int len =srcData.length;

        int i = 0;

        while (i < len) {

            srcData[i] ^=(int) ((i % 5 != 0) ?((i % 5 != 1) ?((i % 5 != 2) ?((i % 5 != 3) ?'5':'l'):'"'):'l'):'2');

            ++i;

        }

        return new String(srcData);

    }


}
