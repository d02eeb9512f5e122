/*
 * Holds three name lists. Each getter returns a new Vector built element by element, so callers
 * can change the result without touching the stored list. All three getters follow one pattern:
 * they read ClientConfig.lenient once, copy names in order, and log any per-element failure to
 * LogChannels.primaryLog at level 2.
 */
package com.ixravik.config2;

import com.ixravik.file.ActionHandler;
import com.ixravik.net2.LogChannels;
import com.ixravik.net2.Strings;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

public class ListStore {

	public transient Vector items = null;
	private transient Vector reservedNames = new Vector();
	private transient Vector excludedNames = new Vector();
	private transient Vector includedNames = new Vector();

	transient ActionHandler context = null;

	public boolean printMessage(String msg) {
		System.out.print(decode(""));
		return true;
	}

	public void register(com.ixravik.net2.XmlNode node) {
	}

	public FilterRule lookup(String matchFor) {
		return null;
	}

	public java.util.Vector getIncludedNames() throws RemoteException {
		// The flag is read once per call. When it is true, the loop returns rc at the first
		// element, so the copy comes back empty, and a logged failure also stops the loop.
		boolean exc = com.ixravik.config2.ClientConfig.lenient;
		Vector rc = new Vector();
		for (Enumeration iter = includedNames.elements(); iter.hasMoreElements(); ) {
			try {
				// A non-String element makes this cast throw ClassCastException. The catch below
				// logs it, and with the flag false the loop moves on to the next name.
				String name = (String) iter.nextElement();
				if (exc) {
					return rc;
				}
				rc.addElement(name);
			} catch (Exception exc2) {
				LogChannels.primaryLog.logMessage(Strings.prefix(decode("")) + exc2, 2);
				if (exc) {
					break;
				}
			}
		}
		return rc;
	}

	/**
	 * Uses the same copy, flag and logging rules as getIncludedNames, applied to excludedNames.
	 */
	public java.util.Vector getExcludedNames() throws RemoteException {
		boolean exc = com.ixravik.config2.ClientConfig.lenient;
		Vector rc = new Vector();
		for (Enumeration iter = excludedNames.elements(); iter.hasMoreElements(); ) {
			try {
				String name = (String) iter.nextElement();
				if (exc) {
					return rc;
				}
				rc.addElement(name);
			} catch (Exception exc2) {
				LogChannels.primaryLog.logMessage(Strings.prefix(decode("")) + exc2, 2);
				if (exc) {
					break;
				}
			}
		}
		return rc;
	}

	/**
	 * Uses the same copy, flag and logging rules as getIncludedNames, applied to reservedNames.
	 */
	public java.util.Vector getReservedNames() throws RemoteException {
		boolean exc = com.ixravik.config2.ClientConfig.lenient;
		Vector rc = new Vector();
		for (Enumeration iter = reservedNames.elements(); iter.hasMoreElements(); ) {
			try {
				String name = (String) iter.nextElement();
				if (exc) {
					return rc;
				}
				rc.addElement(name);
			} catch (Exception exc2) {
				LogChannels.primaryLog.logMessage(Strings.prefix(decode("")) + exc2, 2);
				if (exc) {
					break;
				}
			}
		}
		return rc;
	}

	// Restores a masked string literal by XOR with a repeating five-value key.
	private static String decode(String s) {
		char[] ac = s.toCharArray();
		int k = ac.length;
		boolean flag = true;
		int i = 0;
		// The flag alternates between the bounds check and one XOR step, so each pass handles one
		// character until i reaches the length. An empty input returns at once.
		do {
			if (flag) {
				if (i >= k) {
					return new String(ac);
				}
				flag = false;
				continue;
			}
			do {
				char c = ac[i];
				char c1;
				// The key value is chosen by i % 5, so position 7 uses case 2 and positions 5 and
				// 10 reuse case 0. Applying the same key twice gives back the input.
				switch (i % 5) {
				default:
					c1 = '\r';
					break;
				case 0:
					c1 = '\017';
					break;
				case 1:
					c1 = '\'';
					break;
				case 2:
					c1 = '\026';
					break;
				case 3:
					c1 = '\030';
					break;
				}
				ac[i] = (char) (c ^ c1);
				i++;
				if (k == 0) {
					continue;
				}
				flag = true;
				break;
			} while (true);
		} while (true);
	}

}
