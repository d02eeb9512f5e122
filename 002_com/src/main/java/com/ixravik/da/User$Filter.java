package com.ixravik.da;


import com.ixravik.util.IdName;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Choices for filtering users by type. Ids equal the User.TYPE_ constants, and ALL uses 0.
 */
public class User$Filter extends IdName {

	/**
	 * An unknown id falls back to ALL rather than null.
	 */
	public static User$Filter fromInt( int id ) {
		Iterator it = ALL_FILTERS.iterator();
		while( it.hasNext() ){
			User$Filter f = (User$Filter)it.next();
			if( f.getId() == id )
				return f;
		}
		return ALL;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName( String shortName ) {
		this.shortName = shortName;
	}

	private User$Filter(int id, String name, String shortName ) {
		super( id, name );
		this.shortName = shortName;
	}

	public static User$Filter ALL = new User$Filter(0, "All", "All");
	public static User$Filter ORDINARY = new User$Filter(User.TYPE_ORDINARY, "Ordinary Users", "O");
	public static User$Filter TEMPALTE = new User$Filter(User.TYPE_TEMPLATE, "Template Users", "T");
	public static User$Filter UNCONFIRMED = new User$Filter(User.TYPE_AWAITING_FOR_CONFIRMATION, "Unconfirmed Registration", "U");
	public static User$Filter DELETED = new User$Filter(User.TYPE_DELETED, "Deleted", "D");
	public static User$Filter ANONYMOUS = new User$Filter(User.TYPE_ANONYMOUS, "Anonymous", "A");

	public static List ALL_FILTERS;

	private String shortName;
	
	static {
		// The constants are declared above this block, so they already exist when added.
		// ALL_FILTERS keeps this order and cannot be modified.
		List list = new ArrayList(5);
		list.add(ALL);
		list.add(ORDINARY);
		list.add(TEMPALTE);
		list.add(UNCONFIRMED);
		list.add(DELETED);
		list.add(ANONYMOUS);
		ALL_FILTERS = Collections.unmodifiableList(list);
	}
}
