package com.ixravik.util;

import org.apache.log4j.Logger;

/**
 * The log4j logger of a class.
 */
public class LogHelper {

	public static Logger getLogger(Class c) {
		return Logger.getLogger(c);
	}

}
