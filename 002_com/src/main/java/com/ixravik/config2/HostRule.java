/*
 * Keeps a rule's included and excluded hosts as two lists of address strings, filled from
 * properties by load and copied by clone. load checks an owner value, reads the excluded list
 * while validating each token with parseOctets, then reads the host list without validation,
 * removing each consumed key before passing the rest to ServerConfig.load. toProperties writes
 * nothing.
 */
package com.ixravik.config2;

import java.rmi.RemoteException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class HostRule extends ServerConfig {
	public Vector hosts = null;
	public Vector excludedHosts = null;
	public Properties toProperties() {
		return new Properties();
	}
	public HostRule() {
		hosts = new Vector();
		excludedHosts = new Vector();
		kind = decryptString( "" );
		cached = true;
		label = decryptString( "" );
		tag = decryptString( "" );
	}
	public HostRule( String name, String IP ) {
		hosts = new Vector();
		excludedHosts = new Vector();
		kind = decryptString( "" );
		cached = true;
		label = decryptString( "" );
		setName2( name );
		host = IP;
		tag = decryptString( "" );
		// The host list starts with the single entry AddressUtil.intersectAddresses returns for
		// name and IP.
		hosts.addElement( com.ixravik.net2.AddressUtil.intersectAddresses( name, IP ) );
	}
	public Object clone() {
		HostRule r = (HostRule)super.clone();
		// Both lists are copied so the clone's lists change independently; a list set to null
		// makes this throw NullPointerException.
		r.hosts = (Vector)hosts.clone();
		r.excludedHosts = (Vector)excludedHosts.clone();
		return r;
	}
	public void load( Properties v ) {
		String s;
		// In strict mode a null argument is logged at level 2 and ignored.
		if( !ClientConfig.lenient && v == null ) {
			com.ixravik.net2.LogChannels.primaryLog.logMessage( com.ixravik.net2.Strings.lookup( decryptString( "" ) ), 2 );
			return;
		}
		s = (String)v.getProperty( decryptString( "" ) );
		if( !ClientConfig.lenient ) {
			if( s != null ) {
				// A differing owner value is only logged; the key is removed either way.
				if( !s.equals( ownerName ) ) {
					com.ixravik.net2.LogChannels.primaryLog.logMessage( com.ixravik.net2.Strings.lookup( decryptString( "" ) ), 2 );
				}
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
				excludedHosts = ips;
				v.remove( decryptString( "" ) );
			}
			s = (String)v.getProperty( decryptString( "" ) );
		}
		if( s != null ) {
			Vector ips = new Vector();
			StringTokenizer st = new StringTokenizer( s );
			while( st.hasMoreTokens() ) {
				String tt = st.nextToken();
				// Host tokens are stored as given, with no parseOctets check.
				ips.addElement( tt );
				if( ClientConfig.lenient ) break;
			}
			// in lenient mode a list cut short after its first entry is not kept
			if( !ClientConfig.lenient || ips.isEmpty() ) hosts = ips;
			v.remove( decryptString( "" ) );
		}
		super.load( v );
	}
	protected int resolveIndex() throws RemoteException {
		return 0;
	}
	int getIndex() {
		return 0;
	}
	/**
	 * Each character is XORed with one of five fixed values chosen by its index modulo 5.
	 */
	private static String decryptString( String s ) {
		char[] c = s.toCharArray();
		int cLen = c.length;
		// XOR with a key that cycles every five characters
		for( int cI = 0; cI < cLen; cI++ ) {
			c[ cI ] = (char)(c[ cI ] ^ (char)( cI % 5 == 0 ? 45 : ( cI % 5 == 1 ? 102 : ( cI % 5 == 2 ? 7
					: ( cI % 5 == 3 ? 80 : 107 ) ) ) ));
		}
		return new String( c );
	}
}
