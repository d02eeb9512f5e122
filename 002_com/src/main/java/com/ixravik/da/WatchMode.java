/*
 * Defines a fixed set of watch levels whose ids, 0 to 40, also rank them. fromInt and getByKey
 * search ALL_MODES and fall back to MODE_NOWATCH when nothing matches, and strongerThan and
 * weakerThan compare ids. ITEM_MODES is the same set without MODE_NEW_ITEMS.
 */
package com.ixravik.da;


import com.ixravik.util.IdName;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class WatchMode extends IdName {

	public static WatchMode fromInt( int id ) {
		Iterator it = ALL_MODES.iterator();
		while( it.hasNext() ) {
			WatchMode wm = (WatchMode)it.next();
			if( wm.getId() == id )
				return wm;
		}
		return MODE_NOWATCH;
	}

	/**
	 * Private, so only the constants below exist and identity comparison between modes works.
	 */
	private WatchMode( int id, String key, String name, String description ) {
		super( id, name );
		this.key = key;
		this.description = description;
	}
	
	/**
	 * MODE_NORMAL prints as {30,normal,norm,}.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append( '{' ).append( id ).append( ',' )
			.append( name ).append( ',' )
			.append( key ).append( ',' )
			.append( description )
			;
		return buf.append( '}' ).toString();	
	}
	
	public static List getAllModes() {
		return ALL_MODES;
	}

	/**
	 * A null mode counts as id 0, so every mode except MODE_NOWATCH is stronger than null;
	 * MODE_NORMAL (30) against MODE_KEY_EVENTS (20) gives true.
	 */
	public boolean strongerThan( WatchMode mode ) {
		return getId() > (mode == null ? 0 : mode.getId());
	}
		
	public boolean weakerThan( WatchMode mode ) {
		return getId() < (mode == null ? 0 : mode.getId());
	}
		
	public static WatchMode MODE_NOWATCH = new WatchMode( 0, "none", "no watch","" );
	public static WatchMode MODE_NEW_ITEMS = new WatchMode( 10, "new", "new items","" );
	public static WatchMode MODE_KEY_EVENTS = new WatchMode( 20, "key", "key events","" );
	public static WatchMode MODE_NORMAL = new WatchMode( 30, "norm", "normal","" );
	public static WatchMode MODE_VERBOSE = new WatchMode( 40, "verb", "all events","" );

	public static List ALL_MODES;
	public static List ITEM_MODES;
	
	/**
	 * A null or unknown key matches nothing, because getKey().equals(null) is false, and yields
	 * MODE_NOWATCH.
	 */
	public static WatchMode getByKey( String key ) {
		Iterator it = ALL_MODES.iterator();
		while( it.hasNext() ) {
			WatchMode mode = (WatchMode)it.next();
			if( mode.getKey().equals( key ) )
				return mode;
		}
		return MODE_NOWATCH;
	}
	
	public String getKey() {
		return key;
	}

	public String getDescription() {
		return description;
	}

	private String key;
	private String description;

	static {
		ArrayList list = new ArrayList( 5 );
		list.add( MODE_NOWATCH );
		list.add( MODE_NEW_ITEMS );
		list.add( MODE_KEY_EVENTS );
		list.add( MODE_NORMAL );
		list.add( MODE_VERBOSE );
		ALL_MODES = Collections.unmodifiableList( list );
		list = new ArrayList( 4 );
		list.add( MODE_NOWATCH );
		list.add( MODE_KEY_EVENTS );
		list.add( MODE_NORMAL );
		list.add( MODE_VERBOSE );
		
		ITEM_MODES = Collections.unmodifiableList( list );
	}
	
}
