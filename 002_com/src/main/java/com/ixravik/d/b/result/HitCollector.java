/*
 * Runs a query through HostProbe.runOnHosts, passing the user and the getPassword value that
 * ConfigReader returns for the same query. It tokenizes the string form of the result's entry set
 * and returns each token wrapped in its own one-element Vector. QueryRunner.callCount is read as a
 * flag and may be incremented at the end.
 */
package com.ixravik.d.b.result;

import com.ixravik.host.HostProbe;
import com.ixravik.config.ConfigReader;
import com.ixravik.message.TypedValue;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class HitCollector {
	String query;
	
	public HitCollector(String query){
		this.query = query;
	}
	
	public Vector search() {
		int flag = QueryRunner.callCount;
		Vector basicOutput = new Vector();
        Hashtable hashTable = new Hashtable();
        Vector fileIdList = new Vector();

		try {
			hashTable.put(decryptString(""), decryptString(""));
			HostProbe hostProbe = new HostProbe();
	    	ConfigReader configReader = new ConfigReader();
	    	String user  = configReader.getUser(query);
	    	String host  = configReader.getPassword(query);
			String kk = hostProbe.runOnHosts( query, user, host, hashTable, fileIdList ).entrySet().toString();
			StringTokenizer searchTok = new StringTokenizer(kk,"");
			  
			// a nonzero flag stops after the first line and skips the trimming
			collect: {
				while (searchTok.hasMoreElements()) {
				          String line = searchTok.nextElement().toString();
				          Vector temp = new Vector();
				          temp.add(line);
				          // Each token becomes a single-element row, so callers get a Vector of
				          // Vectors.
				          basicOutput.add(temp);
				          if(flag!=0)	break collect;
				}
			    
				System.out.println(decryptString("")+basicOutput.size());
				// The first two rows are dropped; with fewer than two, remove throws and the catch
				// below returns what has been collected so far.
				basicOutput.remove(0);
				basicOutput.remove(0);
			}
		} catch (Exception e) {
	    	 e.printStackTrace();
		}		
	    System.out.println(decryptString("")+basicOutput);
	    // The shared callCount is advanced only when TypedValue.counter is nonzero.
	    if(TypedValue.counter!=0) {
	        flag++;
	        QueryRunner.callCount = flag;
	    }
		return basicOutput;
	}

    // reverses the XOR encoding of a string literal
    private static java.lang.String decryptString(java.lang.String value){
    char [] chars = value.toCharArray();
    int length = chars.length;
    int i = 0;
    while (i < length) {
        chars[i] ^= (i % 5) == 0 ? 36 : (i % 5) == 1 ? 43 : 
            (i % 5) == 2 ? 112 : (i % 5) == 3 ? 66 : 74;
        i++;
    }
    return new java.lang.String(chars);
}

}
