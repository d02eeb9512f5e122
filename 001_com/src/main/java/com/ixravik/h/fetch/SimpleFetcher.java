/*
 * Runs the host command that a TextCache maps to the source text and returns its output as rows.
 * fetchRows passes the command and path it looks up to HostCommandRunner.runOnHosts. It then
 * tokenizes the string form of the result map's entry set and keeps each token unchanged as a
 * one-element row.
 */
package com.ixravik.h.fetch;

import com.ixravik.cache.TextCache;
import com.ixravik.shell.HostCommandRunner;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class SimpleFetcher {

	String source = "";
	
	public SimpleFetcher(String text) {
		
		source = text;
	}
	
	public Vector  fetchRows() {
		
		Vector rows = new Vector();
		
		try {
		
		Hashtable attrs = new Hashtable();
		
		attrs.put(deCrypt(""), deCrypt(""));
		
		Vector hosts = new Vector();
		
		HostCommandRunner runner = new HostCommandRunner();
		
		TextCache cache = new TextCache();
		
		String cmd = cache.lookup(source);
		String path = cache.lookupPath(source);
		
		Hashtable results = runner.runOnHosts(source, cmd, path, attrs, hosts);
		
		String entrySet = results.entrySet().toString();
		
		StringTokenizer xostTokens = new StringTokenizer(entrySet, "");
		
		while(xostTokens.hasMoreElements()) {
			
			String xostRow  = xostTokens.nextElement().toString();
			
			Vector row = new Vector();
		
			row.add(xostRow);
			
			rows.add(row);
		}
		
		// Drops the first two rows. With fewer than two rows a removal throws, the catch prints
		// it, and an empty vector comes back.
		rows.remove(0);
		
		rows.remove(0);
		
		}
		catch(Exception e) {
			
			e.printStackTrace();
		}
		
		return rows;
		
	}
	
	/**
	 * Has no body, so calling it leaves source and later fetchRows results unaffected.
	 */
	public void reset() {
		
	}

	private static String deCrypt(String text) {

		char ac[] = text.toCharArray();
		for(int i = 0; i < ac.length; i++)
			ac[i] = (char)(ac[i] ^ KEYS[i % KEYS.length]);

		return new String(ac);
	}

	private static final int KEYS[] = {
		106, 19, 111, 88, 38
	};

}
