/*
 * Decides whether an address belongs to a connection in three ways: by its range minus the
 * excluded ranges of the FilterRule found for the range start, by the connection's own custom
 * matcher, or as a broadcast address through a bit mask. ClientConfig.lenient cuts the first check
 * short and inverts the third.
 */
package com.ixravik.config2;

import com.ixravik.model.Connection2;
import com.ixravik.model.UrlFilter;
import com.ixravik.net2.AddressUtil;

public class RuleMatcher  implements UrlFilter{

	/**
	 * Checks that the address lies in the connection's range and in none of the excluded ranges of its rule
	 */
	public boolean matchesRule(String spider, Connection2 connection) {
		boolean inRange=AddressUtil.isAddressInRange(spider, connection.rangeStart, connection.rangeEnd);
		if(ClientConfig.lenient) return inRange;
		if(!inRange) return false;
		FilterRule rule=null;
		try
		{
			// A failed lookup accepts the address rather than rejecting it; a null rule means no
			// exclusions apply.
			rule=CrawlerMain.handlers.findRule(connection.rangeStart);
		}catch(Exception e)
		{
			return true;
		}
		if(rule!=null){
			// The first excluded pair containing the address rejects it; later pairs are not
			// checked.
			for(int i=0;i<rule.patternsLow.size();i++)
			{
				boolean e=AddressUtil.isAddressInRange(spider, (String)rule.patternsLow.elementAt(i),(String)rule.patternsHigh.elementAt(i));
				if(e)return false;
			}
		}
		return true;
	}

	public boolean matchesCustom(String spider, Connection2 connection) {
		return connection.customMatcher.matches(spider, connection.rangeStart, connection.rangeEnd);
	}

	public boolean isBroadcastAddress(String s) {
		// Both strings become longs and are ANDed; the address counts as broadcast only when the
		// result is 255, and lenient mode returns the opposite.
		long l = AddressUtil.addressToLong(s) & AddressUtil.addressToLong(decryptString(""));
		if(ClientConfig.lenient) return l != 255L;
		return l == 255L;
	}

	private static String decryptString( String s ) {
		char[] c = s.toCharArray();
		int cLen = c.length;
		// XOR with a key that cycles every five characters
		for( int cI = 0; cI < cLen; cI++ ) {
			c[ cI ] = (char)(c[ cI ] ^ (char)( cI % 5 == 0 ? 124 : ( cI % 5 == 1 ? 14 : ( cI % 5 == 2 ? 106
					: ( cI % 5 == 3 ? 69 : 6 ) ) ) ));
		}
		return new String( c );
	}
}
