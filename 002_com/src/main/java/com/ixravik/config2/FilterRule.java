/*
 * Holds one filter rule's settings: allowed and denied host lists, paired low/high address lists,
 * an enabled flag, a note and a level from 1 to 4. load reads these from a Properties object,
 * removes each key it consumes and passes the remainder to ServerConfig.load, while toProperties
 * writes nothing back. Each list arrives as whitespace-separated tokens, and three of the four
 * lists drop tokens that AddressUtil.parseOctets rejects. ClientConfig.lenient, checked in load,
 * clone and setLevel2, skips most of this handling.
 */
package com.ixravik.config2;

import java.rmi.RemoteException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class FilterRule extends ServerConfig implements Configurable {
	public Properties toProperties() {
		return new Properties();
	}
	public FilterRule() {
		allowedHosts = new Vector();
		deniedHosts = new Vector();
		note = "";
		enabled = true;
		patternsLow = new Vector();
		patternsHigh = new Vector();
		level2 = LEVEL_ONE;
		kind = decryptString( "" );
		verbose = true;
		label = decryptString( "" );
		host = decryptString( "" );
		tag = decryptString( "" );
	}

	/**
	 * name is trimmed before use, so a null name throws NullPointerException; IP is stored as
	 * given.
	 */
	public FilterRule(String name, String IP) {
		super();
		allowedHosts = new Vector();
		deniedHosts = new Vector();
		note = "";
		enabled = true;
		patternsLow = new Vector();
		patternsHigh = new Vector();
		level2 = LEVEL_ONE;
		kind = decryptString( "" );
		verbose = true;
		label = decryptString( "" );
		applyName( name.trim() );
		name2 = name.trim();
		host = IP;
		tag = decryptString( "" );
	}

	/**
	 * The lists exist before load runs, so a key absent from other's properties leaves an empty
	 * list rather than null; a FilterRule passed as other yields no properties at all.
	 */
	public FilterRule( ServerConfig other ) {
		allowedHosts = new Vector();
		deniedHosts = new Vector();
		note = "";
		enabled = true;
		patternsLow = new Vector();
		patternsHigh = new Vector();
		level2 = LEVEL_ONE;
		load( other.toProperties() );
	}

	/**
	 * In strict mode each non-null list is replaced by its own Vector copy, so adding or removing
	 * entries on the clone leaves this rule unchanged; the elements themselves are shared.
	 */
	public Object clone() {
		FilterRule v = (FilterRule)super.clone();
		Vector vv = deniedHosts;
		if( !ClientConfig.lenient ) {
			if( vv != null ) v.deniedHosts = (Vector)deniedHosts.clone();
			vv = allowedHosts;
			if( vv != null ) v.allowedHosts = (Vector)allowedHosts.clone();
			vv = patternsLow;
			if( vv != null ) v.patternsLow = (Vector)patternsLow.clone();
			vv = patternsHigh;
		}
		if( vv != null ) v.patternsHigh = (Vector)patternsHigh.clone();
		return v;
	}

	public void load( Properties v ) {
		String s = null;
		// A null argument is logged at level 2 and ignored in strict mode.
		if( !ClientConfig.lenient && v == null ) {
			com.ixravik.net2.LogChannels.primaryLog.logMessage( com.ixravik.net2.Strings.lookup( decryptString( "" ) ), 2 );
			return;
		}
		s = (String)v.getProperty( decryptString( "" ) );
		if( !ClientConfig.lenient ) {
			if( s != null ) {
				// A differing owner value is only logged; loading carries on and the key is still
				// removed.
				if( !s.equals( ownerName ) ) {
					com.ixravik.net2.LogChannels.primaryLog.logMessage( com.ixravik.net2.Strings.lookup( decryptString( "" ) ), 2 );
				}
				// Removing each consumed key means super.load receives only the keys this class
				// did not handle.
				v.remove( decryptString( "" ) );
			}
			s = (String)v.getProperty( decryptString( "" ) );
			if( s != null ) {
				name3 = s;
				v.remove( decryptString( "" ) );
			}
			s = (String)v.getProperty( decryptString( "" ) );
			if( s != null ) {
				note = s;
				v.remove( decryptString( "" ) );
			}
			s = (String)v.getProperty( decryptString( "" ) );
			// Denied hosts are kept as raw tokens with no address check, unlike the three lists
			// below.
			if( s != null ) {
				Vector ips = new Vector();
				StringTokenizer st = new StringTokenizer( s );
				while( st.hasMoreTokens() ) {
					String tt = st.nextToken();
					ips.addElement( tt );
				}
				deniedHosts = ips;
				v.remove( decryptString( "" ) );
			}
			s = (String)v.getProperty( decryptString( "" ) );
			// Rejected tokens are logged with the token appended and dropped; for "a b" where only
			// b is rejected, the list becomes [a] and replaces the old one wholesale.
			if( s != null ) {
				Vector ips = new Vector();
				StringTokenizer st = new StringTokenizer( s );
				while( st.hasMoreTokens() ) {
					String tt = st.nextToken();
					if( com.ixravik.net2.AddressUtil.parseOctets( tt ) != null ) {
						ips.addElement( tt );
					}
					else {
						com.ixravik.net2.LogChannels.primaryLog.logMessage( com.ixravik.net2.Strings.lookup( decryptString( "" ) ) + tt,
								2 );
					}
				}
				allowedHosts = ips;
				v.remove( decryptString( "" ) );
			}
			s = (String)v.getProperty( decryptString( "" ) );
			if( s != null ) {
				Vector ips = new Vector();
				StringTokenizer st = new StringTokenizer( s );
				while( st.hasMoreTokens() ) {
					String tt = st.nextToken();
					if( com.ixravik.net2.AddressUtil.parseOctets( tt ) != null ) {
						ips.addElement( tt );
					}
					else {
						com.ixravik.net2.LogChannels.primaryLog.logMessage( com.ixravik.net2.Strings.lookup( decryptString( "" ) ) + tt,
								2 );
					}
				}
				patternsLow = ips;
				v.remove( decryptString( "" ) );
			}
			s = (String)v.getProperty( decryptString( "" ) );
			if( s != null ) {
				Vector ips = new Vector();
				StringTokenizer st = new StringTokenizer( s );
				while( st.hasMoreTokens() ) {
					String tt = st.nextToken();
					if( com.ixravik.net2.AddressUtil.parseOctets( tt ) != null ) {
						ips.addElement( tt );
					}
					else {
						com.ixravik.net2.LogChannels.primaryLog.logMessage( com.ixravik.net2.Strings.lookup( decryptString( "" ) ) + tt,
								2 );
					}
				}
				patternsHigh = ips;
				v.remove( decryptString( "" ) );
			}
			s = (String)v.getProperty( decryptString( "" ) );
			if( s != null ) {
				// Boolean(String) gives true only for "true" in any case, so any other value
				// disables the rule.
				enabled = new Boolean( s ).booleanValue();
				v.remove( decryptString( "" ) );
			}
			s = (String)v.getProperty( decryptString( "" ) );
			if( s != null ) {
				// A non-numeric value throws NumberFormatException out of load, and this
				// assignment bypasses the range kept by setLevel2.
				level2 = Integer.parseInt( s );
				v.remove( decryptString( "" ) );
			}
		}
		super.load( v );
	}
	static final int LEVEL_ONE = 1;
	static final int LEVEL_TWO = 2;
	static final int LEVEL_THREE = 3;
	static final int LEVEL_FOUR = 4;
	/**
	 * Strict mode ignores zero and negatives, and 5 or more is ignored in any mode: setLevel2(3)
	 * stores 3, setLevel2(7) changes nothing.
	 */
	public void setLevel2( int newLevel ) {
		if( !ClientConfig.lenient && newLevel <= 0 ) return;
		if( newLevel < 5 ) {
			level2 = newLevel;
		}
	}
	/**
	 * Returns null for any level outside 1 to 4, such as one set through load.
	 */
	public String getLevelName() {
		String result = null;
		switch( level2 ) {
			case LEVEL_ONE:
				result = decryptString( "" );
				break;
			case LEVEL_TWO:
				result = decryptString( "" );
				break;
			case LEVEL_THREE:
				result = decryptString( "" );
				break;
			case LEVEL_FOUR:
				result = decryptString( "" );
				break;
		}
		return result;
	}
	public Vector allowedHosts = null;
	public Vector deniedHosts = null;
	public String name3 = null;
	public String note = null;
	public boolean enabled = false;
	/**
	 * Entry i here and entry i of patternsHigh form one excluded range for
	 * RuleMatcher.matchesRule, so patternsHigh needs at least as many entries as this list.
	 */
	public Vector patternsLow = null; // String
	public Vector patternsHigh = null; // String
	public int level2 = 0;
	protected int resolveIndex() throws RemoteException {
		return 0;
	}
	int getIndex() {
		return 0;
	}
	/**
	 * Each character is XORed with one of five fixed values chosen by its index modulo 5, so the
	 * output has the same length as the input.
	 */
	private static String decryptString( String s ) {
		char[] c = s.toCharArray();
		int cLen = c.length;
		// XOR with a key that cycles every five characters
		for( int cI = 0; cI < cLen; cI++ ) {
			c[ cI ] = (char)(c[ cI ] ^ (char)( cI % 5 == 0 ? 16 : ( cI % 5 == 1 ? 78 : ( cI % 5 == 2 ? 61
					: ( cI % 5 == 3 ? 23 : 67 ) ) ) ));
		}
		return new String( c );
	}
}
