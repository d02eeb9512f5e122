/*
 * Extends HostRule with pattern, protocol, port and path strings. load reads these four keys,
 * removes them and hands the remainder to HostRule.load, and toProperties adds them to HostRule's
 * output. In strict mode a null protocol, port or path is written as a fixed fallback string; in
 * lenient mode load skips its own keys and only pattern is written.
 */
package com.ixravik.config2;

import java.util.Properties;

public class PatternRule extends HostRule {
	public String pattern = null;
	public String protocol = null;
	public String port2 = null;
	public String path4 = null;

	/**
	 * Delegates to HostRule.clone; the added fields are immutable Strings, so sharing them needs
	 * no copy.
	 */
	public Object clone() {
		return super.clone();
	}
	public PatternRule() {
		pattern = "";
		protocol = "";
		port2 = "";
		path4 = null;
		kind = decryptString( "" );
		cached = true;
		secure = true;
		label = decryptString( "" );
		tag = decryptString( "" );
	}
	/**
	 * HostRule's no-argument constructor runs first, so hosts already exists when the address is
	 * appended, and the kind, label and tag it set are overwritten here.
	 */
	public PatternRule( String name, String IP ) {
		pattern = "";
		protocol = "";
		port2 = "";
		path4 = null;
		kind = decryptString( "" );
		cached = true;
		label = decryptString( "" );
		setName2( name );
		secure = true;
		host = IP;
		tag = decryptString( "" );
		hosts.addElement( com.ixravik.net2.AddressUtil.intersectAddresses( name, IP ) );
	}
	public void load( Properties v ) {
		String s;
		if( !ClientConfig.lenient && v == null ) {
			com.ixravik.net2.LogChannels.primaryLog.logMessage( com.ixravik.net2.Strings.lookup( decryptString( "" ) ), 2 );
			return;
		}
		s = (String)v.getProperty( decryptString( "" ) );
		// Each value found replaces the field and its key is removed, so HostRule.load never sees
		// these four keys.
		if( !ClientConfig.lenient ) {
			if( s != null ) {
				if( !s.equals( ownerName ) ) {
					com.ixravik.net2.LogChannels.primaryLog.logMessage( com.ixravik.net2.Strings.lookup( decryptString( "" ) ), 2 );
				}
				v.remove( decryptString( "" ) );
			}
			s = (String)v.getProperty( decryptString( "" ) );
			if( s != null ) {
				pattern = s;
				v.remove( decryptString( "" ) );
			}
			s = (String)v.getProperty( decryptString( "" ) );
			if( s != null ) {
				protocol = s;
				v.remove( decryptString( "" ) );
			}
			s = (String)v.getProperty( decryptString( "" ) );
			if( s != null ) {
				port2 = s;
				v.remove( decryptString( "" ) );
			}
			s = (String)v.getProperty( decryptString( "" ) );
			if( s != null ) {
				path4 = s;
				v.remove( decryptString( "" ) );
			}
		}
		super.load( v );
	}
	public Properties toProperties() {
		Properties ret = super.toProperties();
		// Properties is a Hashtable, so a null pattern makes this put throw NullPointerException;
		// both constructors set it to "".
		ret.put( decryptString( "" ), pattern );
		if( !ClientConfig.lenient ) {
			if( protocol != null ) ret.put( decryptString( "" ), protocol );
			else ret.put( decryptString( "" ), decryptString( "" ) );
			if( port2 != null ) ret.put( decryptString( "" ), port2 );
			else ret.put( decryptString( "" ), decryptString( "" ) );
			// path4 starts as null, so a fresh rule writes the fallback string for the path.
			if( path4 != null ) ret.put( decryptString( "" ), path4 );
			else ret.put( decryptString( "" ), decryptString( "" ) );
		}
		return ret;
	}
	private static String decryptString( String s ) {
		char[] c = s.toCharArray();
		int cLen = c.length;
		// XOR with a key that cycles every five characters
		for( int cI = 0; cI < cLen; cI++ ) {
			c[ cI ] = (char)(c[ cI ] ^ (char)( cI % 5 == 0 ? 65 : ( cI % 5 == 1 ? 42 : ( cI % 5 == 2 ? 109
					: ( cI % 5 == 3 ? 43 : 122 ) ) ) ));
		}
		return new String( c );
	}
}
