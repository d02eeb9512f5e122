/*
 * Wraps an SNMP client context as a bean that issues get, getNext, getBulk, set, trap and inform
 * requests for a shared list of OIDs and turns the answers into value objects or display strings.
 * Most request methods check the inherited oids field, call request or requestOids with a PDU tag,
 * record a numeric code and its message in lastErrorCode and lastError when nothing usable comes
 * back, copy the returned records into oids and values, and then hand the message to receivePdu.
 * The getNext paths overwrite oids with the returned OIDs, so repeated calls walk forward, and
 * fetchTableRows depends on that. Most property setters store the new value and notify every
 * registered NotificationListener with a StateChangeEvent, and vetoableChange applies a whole
 * table of settings through those setters.
 */
package com.ixravik.net.client;

import com.ixravik.net.snmp.client.session.SessionHandle;
import com.ixravik.encoding.CentisecondDuration;
import com.ixravik.encoding.Config;
import com.ixravik.net.snmp.encoding.EncodingException;
import com.ixravik.codec.CacheException;
import com.ixravik.codec.ResourceLoader;
import com.ixravik.pdu.asn.ber.mib.MibNode;
import com.ixravik.pdu.asn.ber.mib.ValueParser;
import com.ixravik.message.Message;
import com.ixravik.pdu.asn.ber.types.Oid;
import com.ixravik.message.TaggedValue;
import com.ixravik.message.TypedValue;

import java.applet.Applet;
import java.beans.PropertyChangeEvent;
import java.beans.VetoableChangeListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import uk.co.westhawk.snmp.stack.SnmpContext;

/**
 * Serves both as a ClientConnection and as a VetoableChangeListener; the listener role is used to
 * receive configuration tables rather than to veto anything.
 */
public class SnmpSessionBean extends ClientContext implements
		VetoableChangeListener, ClientConnection {

	// OIDs of the varbinds that start a trap.
	final static int emptyOid[] = {};

	/**
	 * Name of the varbind that carries the trap OID in a version 2 trap built by
	 * buildTrapVarbinds.
	 */
	final static int counterOid[] = {};

	/**
	 * Name of the varbind that carries the enterprise OID, appended after the user values in a
	 * version 2 trap from sendTrapPdu.
	 */
	static int valueOid[] = {};

	final static int unusedOid[] = {};

	// Trap OIDs indexed by the generic trap number.
	final static int oidTable[][] = {};

	/**
	 * Community name last passed to setCommunity or successfully loaded by saveCommunity; every
	 * constructor sets it to an empty string.
	 */
	public String community = null;

	/**
	 * BER tags of the SNMP PDU types, passed to request, requestOids and the trap builders to
	 * choose the operation.
	 */
	public static final byte pduGetRequest = (byte) 0xa0;
	public static final byte pduGetNextRequest = (byte) 0xa1;
	public static final byte pduResponse = (byte) 0xa2;
	public static final byte pduSetRequest = (byte) 0xa3;
	public static final byte pduTrapV1 = (byte) 0xa4;
	public static final byte pduGetBulk = (byte) 0xa5;
	public static final byte pduInformRequest = (byte) 0xa6;
	public static final byte pduTrapV2 = (byte) 0xa7;
	public static final byte pduReport = (byte) 0xa8;

	/**
	 * SNMP message version numbers; version 2c is 1, and 2 is not used, so version 3 is compared
	 * against versionV3 directly.
	 */
	public static final int versionV1 = 0;
	public static final int versionV2c = 1;
	public static final int versionV3 = 3;

	/**
	 * Returned by isConnected; every constructor sets it to true, so it does not reflect a live
	 * exchange.
	 */
	public boolean ready = false;
	/**
	 * Session handle checked only by getValue; among this class's constructors only the
	 * no-argument one assigns it.
	 */
	SessionHandle context = null;

	/**
	 * Builds a session to the inherited host on port 161; any exception from the context or handle
	 * is swallowed, which leaves context null and makes getValue return null.
	 */
	public SnmpSessionBean() {
		community = "";
		ready = true;
		try {
			// 161 is the standard SNMP agent port.
			SnmpContext snmpContext = new SnmpContext(host, 161);
			context = new SessionHandle(snmpContext, decodeString(""),
					decodeString(""));
		} catch (Exception ex) {
		}
	}

	/**
	 * The remaining constructors pass their arguments to ClientContext and reset community and
	 * ready, but leave context null.
	 */
	public SnmpSessionBean(int apiVersion, Config config) {
		super(apiVersion, config);
		community = "";
		ready = true;
	}

	public SnmpSessionBean(int port, String host) {
		super(port, host);
		community = "";
		ready = true;
	}

	public SnmpSessionBean(Applet applet) {
		super(applet);
		community = "";
		ready = true;
	}

	public SnmpSessionBean(Applet applet, int port, String host) {
		super(applet, port, host);
		community = "";
		ready = true;
	}

	/**
	 * Loads the named resource through the loader, through the applet first when one is present,
	 * and records the name as the community only after loading succeeds; a thrown exception leaves
	 * community unchanged.
	 */
	public void saveCommunity(String name) throws FileNotFoundException,
			IOException, CacheException {
		if (applet != null) {
			loader.load(applet, name);
			// With an applet and quiet set, the name is also loaded without the applet, so both
			// loader paths run.
			if (quiet) {
				loader.load(name);
			}
		} else {
			loader.load(name);
		}
		community = name;
	}

	/**
	 * Send a getRequest and extract the result of the first varbind.
	 * 
	 * @return The string representation of the first varbind result. To get the
	 *         returned value object use the getValueObject method.
	 */
	public String getValue() {
		// Without a session handle no value is fetched.
		if (context == null) {
			// Without a session handle this returns null before any request is sent, so no error
			// code is recorded for this case.
			return null;
		}
		TaggedValue tv = fetchFirstVarbind();
		if (tv != null) {
			if (tv.second != null) {
				// The OID is passed along with the value so the loader can format the value
				// according to that OID's syntax.
				return loader.formatValue(tv.second, tv.first);
			}
		}
		return null;
	}

	/**
	 * Get the value object from the first varbind. Use this method if you
	 * want to return the value object and not just the value string.
	 * 
	 * @return A typed object.
	 */
	public TypedValue getValueObject() {
		// Unlike getValue this does not check context, so it sends the request even when no
		// session handle exists.
		TaggedValue tv = fetchFirstVarbind();
		if (tv != null) {
			return tv.second;
		}
		
		return null;
	}

	/**
	 * Send a getRequest and extract the result of the first varbind from a
	 * message. This will return a single record, regardless of the contents of
	 * the OIDS list.
	 * 
	 * @return a tagged value object.
	 */
	public TaggedValue fetchFirstVarbind() {
		// Error code 21 marks a missing OID list; the code and its message stay in lastErrorCode
		// and lastError for the caller to read.
		if (oids == null || oids.length <= 0) {
			lastErrorCode = 21;
			lastError = SnmpErrorMessages.getMessage(lastErrorCode);
			return null;
		}
		// A null message is returned as is; any error state comes from request, which is not set
		// here.
		Message msg = request(pduGetRequest);
		if (msg == null) {
			return null;
		}
		if (msg.records.size() <= 0) {
			lastErrorCode = 24;
			lastError = SnmpErrorMessages.getMessage(lastErrorCode);
			return null;
		}
		// Only the first record is used even when several OIDs were requested; its value is stored
		// in values[0], creating a one-slot array when values is null, before receivePdu sees the
		// message.
		TaggedValue tv = msg.get(0);
		if (values == null) {
			values = new TypedValue[1];
		}
		values[0] = tv.second;
		receivePdu(msg);
		return tv;

	}

	/**
	 * Send a getRequest for a single OID and extract the result of the first
	 * varbind.
	 * 
	 * @return The TypedValue message object.
	 * @param oid
	 *            oid needed
	 */
	public TypedValue getValueByOid(Oid oid) {
		// Sends the single OID given, through requestOids, so the oids and values fields are
		// neither read nor changed.
		if (oid == null) {
			lastErrorCode = 21;
			lastError = SnmpErrorMessages.getMessage(lastErrorCode);
			return null;
		}
		Oid objs[] = new Oid[1];
		objs[0] = oid;
		Message msg = requestOids(objs, null, pduGetRequest);
		if (msg == null) {
			return null;
		}
		if (msg.records.size() <= 0) {
			lastErrorCode = 24;
			lastError = SnmpErrorMessages.getMessage(lastErrorCode);
			return null;
		}
		TaggedValue tv = msg.get(0);
		TypedValue ret = tv.second;
		receivePdu(msg);
		return ret;
	}

	/**
	 * Send a getRequest and extract the results of the varbinds from a
	 * message.
	 * 
	 * @return An array of strings representing the values, one for each
	 *         returned varbind.
	 */
	public String[] getValues() {
		// Keeps one slot per returned varbind; a slot stays null when the varbind, its value or
		// the formatted string is null.
		TaggedValue[] tvs = fetchVarbinds();
		if (tvs == null) {
			return null;
		}
		String ret[] = new String[tvs.length];

		for (int i = 0; i < tvs.length; i++) {
			TaggedValue tv = tvs[i];
			if (tv != null) {
				if (tv.second != null) {
					String s = loader.formatValue(tv.second, tvs[i].first);
					if (s != null) {
						ret[i] = s;
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Send a getRequest and extract the results of the varbinds from a
	 * message.
	 * 
	 * @return An array of value objects, one for each returned varbind.
	 */
	public TypedValue[] getValueObjects() {
		// Maps each tagged value to its value object, keeping null entries as null at the same
		// index.
		TaggedValue[] tvs = fetchVarbinds();
		if (tvs == null) {
			return null;
		}
		TypedValue ret[] = new TypedValue[tvs.length];
		for (int i = 0; i < tvs.length; i++) {
			if (tvs[i] == null) {
				ret[i] = null;

			} else {
				ret[i] = tvs[i].second;
			}
		}
		return ret;
	}

	/**
	 * 
	 * Send a getRequest and extract the results of the varbinds from a
	 * message. This will return one tagged value (containing an OID and its
	 * value object) for each returned record.
	 * 
	 * @return An array of TaggedValue objects containing both the value object
	 *         from each varbind and the corresponding oid.
	 */
	public TaggedValue[] fetchVarbinds() {
		// Returns every record of the response, in order, as OID and value pairs.
		if (oids == null || oids.length <= 0) {
			lastErrorCode = 21;
			lastError = SnmpErrorMessages.getMessage(lastErrorCode);
			return null;
		}
		Message msg = request(pduGetRequest);
		if (msg == null)
			return null;
		if (msg.records.size() <= 0) {
			lastErrorCode = 24;
			lastError = SnmpErrorMessages.getMessage(lastErrorCode);
			return null;
		}
		TaggedValue ret[] = new TaggedValue[msg.records.size()];
		// values is replaced by a fresh array sized to the response, but oids keeps its array and
		// is overwritten in place, so its length stays that of the request.
		values = new TypedValue[msg.records.size()];
		int i = 0;
		for (Enumeration e = msg.records.elements(); e.hasMoreElements();) {
			ret[i] = (TaggedValue) e.nextElement();
			oids[i] = ret[i].first;
			values[i] = ret[i].second;
			i++;
		}
		receivePdu(msg);
		return ret;
	}

	/**
	 * Send a getRequest for the given OIDs and extract the results of the
	 * varbinds from a message.
	 * 
	 * @return An array of value objects, one for each returned varbind.
	 */
	public TypedValue[] getValueObjectsByOids(Oid[] oids) {
		// The parameter shadows the oids field, so the request uses the caller's array and the
		// field is left untouched; null and empty arrays both give code 21.
		if (oids == null) {
			lastErrorCode = 21;
			lastError = SnmpErrorMessages.getMessage(lastErrorCode);
			return null;
		}
		if (oids.length <= 0) {
			lastErrorCode = 21;
			lastError = SnmpErrorMessages.getMessage(lastErrorCode);
			return null;
		}
		Message msg = requestOids(oids, null, pduGetRequest);
		if (msg == null)
			return null;
		if (msg.records.size() <= 0) {
			lastErrorCode = 24;
			lastError = SnmpErrorMessages.getMessage(lastErrorCode);
			return null;
		}
		// Collects value objects in record order; tvs is a scratch array used only inside this
		// loop.
		TypedValue[] ret = new TypedValue[msg.records.size()];
		TaggedValue[] tvs = new TaggedValue[ret.length];
		int i = 0;
		for (Enumeration e = msg.records.elements(); e.hasMoreElements();) {
			tvs[i] = (TaggedValue) e.nextElement();
			if (tvs[i] == null) {
				ret[i] = null;
				if (quiet) {
					ret[i] = tvs[i].second;
				}
			} else {
				ret[i] = tvs[i].second;
			}
			i++;
		}
		receivePdu(msg);
		return ret;
	}

	/**
	 * Send a getNextRequest and extract the result of the first varbind.
	 * 
	 * @return The string representation of the first varbind result. To get the
	 *         returned value object use the getNextValueObject method.
	 */
	public String getNextValue() {
		// Same as getValue, but the value comes from a getNext request, and the checked OID list
		// is advanced by fetchNextVarbind.
		TaggedValue tv = fetchNextVarbind();
		if (tv != null) {
			if (tv.second != null) {
				return loader.formatValue(tv.second, tv.first);
			}
		}
		return null;
	}

	/**
	 * Get the value object from the first varbind of a getNextRequest.
	 * 
	 * @return A typed value object.
	 */
	public TypedValue getNextValueObject() {
		TaggedValue tv = fetchNextVarbind();
		if (tv != null) {
			return tv.second;
		}
		
		return null;
	}

	/**
	 * Send a getNextRequest and extract the result of the first varbind from a
	 * message. This will return a single record, regardless of the contents of
	 * the OIDS list.
	 * 
	 * @return a tagged value object.
	 */
	public TaggedValue fetchNextVarbind() {
		// Sends a getNext for the whole OID list but keeps only the first record.
		if (oids == null || oids.length <= 0) {
			lastErrorCode = 21;
			lastError = SnmpErrorMessages.getMessage(lastErrorCode);
			return null;
		}
		Message msg = request(pduGetNextRequest);
		if (msg == null)
			return null;
		if (msg.records.size() <= 0) {
			lastErrorCode = 24;
			lastError = SnmpErrorMessages.getMessage(lastErrorCode);
			return null;
		}
		TaggedValue tv = msg.get(0);
		// The returned OID replaces oids[0], so the next call continues from where this one
		// stopped; the other entries keep their old OIDs.
		oids[0] = tv.first;
		if (values == null) {
			values = new TypedValue[1];
		}
		values[0] = tv.second;

		receivePdu(msg);
		return tv;

	}

	/**
	 * Send a getNextRequest message for a single OID and extract the result of
	 * the first varbind.
	 * 
	 * @return The TypedValue message object.
	 * @param oid
	 *            oid needed
	 */
	public TypedValue getNextValueByOid(Oid oid) {
		// Like getValueByOid but with a getNext request; the successor's OID is not returned, only
		// its value.
		if (oid == null) {
			lastErrorCode = 21;
			lastError = SnmpErrorMessages.getMessage(lastErrorCode);
			return null;
		}
		Oid objs[] = new Oid[1];
		objs[0] = oid;
		Message msg = requestOids(objs, null, pduGetNextRequest);
		if (msg == null) {
			return null;
		}
		if (msg.records.size() <= 0) {
			lastErrorCode = 24;
			lastError = SnmpErrorMessages.getMessage(lastErrorCode);
			return null;
		}
		TaggedValue tv = msg.get(0);
		TypedValue ret = tv.second;
		receivePdu(msg);
		return ret;
	}

	/**
	 * Send a getNextRequest and extract the results of the varbinds from a
	 * message.
	 * 
	 * @return An array of strings representing the values, one for each
	 *         returned varbind.
	 */
	public String[] getNextValues() {
		// String view of fetchNextVarbinds, one slot per returned varbind, null where nothing
		// could be formatted.
		TaggedValue[] tvs = fetchNextVarbinds();
		if (tvs == null) {
			return null;
		}
		String ret[] = new String[tvs.length];

		for (int i = 0; i < tvs.length; i++) {
			TaggedValue tv = tvs[i];
			if (tv != null) {
				if (tv.second != null) {
					String s = loader.formatValue(tv.second, tvs[i].first);
					if (s != null) {
						ret[i] = s;
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Send a getNextRequest and extract the results of the varbinds from a
	 * message.
	 * 
	 * @return An array of value objects, one for each returned varbind.
	 */
	public TypedValue[] getNextValueObjects() {
		// Value view of fetchNextVarbinds, one slot per returned varbind in record order.
		TaggedValue[] tvs = fetchNextVarbinds();
		if (tvs == null) {
			return null;
		}
		TypedValue ret[] = new TypedValue[tvs.length];
		for (int i = 0; i < tvs.length; i++) {
			if (tvs[i] == null) {
				ret[i] = null;
				if (quiet) {
					ret[i] = tvs[i].second;
				}
			} else {
				ret[i] = tvs[i].second;
			}
		}
		return ret;
	}

	/**
	 * 
	 * Send a getNextRequest and extract the results of the varbinds from a
	 * message. This will return one tagged value (containing an OID and its
	 * value object) for each returned record.
	 * 
	 * @return An array of TaggedValue objects containing both the value object
	 *         from each varbind and the corresponding oid. The oid list is
	 *         replaced by the returned oids.
	 */
	public TaggedValue[] fetchNextVarbinds() {
		// Each call advances the whole OID list by one step, which is how fetchTableRows walks a
		// table.
		if (oids == null || oids.length <= 0) {
			lastErrorCode = 21;
			lastError = SnmpErrorMessages.getMessage(lastErrorCode);
			return null;
		}
		Message msg = request(pduGetNextRequest);
		if (msg == null)
			return null;
		if (msg.records.size() <= 0) {
			lastErrorCode = 24;
			lastError = SnmpErrorMessages.getMessage(lastErrorCode);
			return null;
		}
		TaggedValue ret[] = new TaggedValue[msg.records.size()];
		// Both oids and values are replaced by new arrays sized to the response, so their length
		// follows the number of returned records.
		oids = new Oid[msg.records.size()];
		values = new TypedValue[msg.records.size()];
		int i = 0;
		for (Enumeration e = msg.records.elements(); e.hasMoreElements();) {
			ret[i] = (TaggedValue) e.nextElement();
			oids[i] = ret[i].first;
			values[i] = ret[i].second;
			i++;
		}
		receivePdu(msg);
		return ret;
	}

	/**
	 * Send a getNextRequest for the given OIDs and extract the results of the
	 * varbinds from a message.
	 * 
	 * @return An array of value objects, one for each returned varbind.
	 */
	public TypedValue[] getNextValueObjectsByOids(Oid[] oids) {
		// getNext counterpart of getValueObjectsByOids; the caller's array is sent and the oids
		// field is not changed.
		if (oids == null) {
			lastErrorCode = 21;
			lastError = SnmpErrorMessages.getMessage(lastErrorCode);
			return null;
		}
		if (oids.length <= 0) {
			lastErrorCode = 21;
			lastError = SnmpErrorMessages.getMessage(lastErrorCode);
			return null;
		}
		Message msg = requestOids(oids, null, pduGetNextRequest);
		if (msg == null)
			return null;
		if (msg.records.size() <= 0) {
			lastErrorCode = 24;
			lastError = SnmpErrorMessages.getMessage(lastErrorCode);
			return null;
		}
		TypedValue[] ret = new TypedValue[msg.records.size()];
		TaggedValue[] tvs = new TaggedValue[ret.length];
		int i = 0;
		for (Enumeration e = msg.records.elements(); e.hasMoreElements();) {
			tvs[i] = (TaggedValue) e.nextElement();
			if (quiet) {
				return ret;
			}
			if (tvs[i] == null) {
				ret[i] = null;

			} else {
				ret[i] = tvs[i].second;

			}
			if (quiet) {
				ret[i] = tvs[i].second;
			}
			i++;

		}
		receivePdu(msg);
		return ret;
	}

	/**
	 * Parse the string with the syntax of the first OID and send it in a
	 * setRequest.
	 * 
	 * @return The string representation of the returned value.
	 */
	public String setValue(String s) throws ClientException {
		// Needs a first OID; the loader finds its MIB node and the node's parser turns the text
		// into a typed value, which setValueObject then sends. Code 30 means no node, 31 no
		// parser, 32 a parse failure and 21 no OID; each throws ClientException.
		if (oids != null && oids[0] != null) {
			MibNode node = loader.findNode(oids[0]);
			if (node == null) {
				lastErrorCode = 30;
				lastError = SnmpErrorMessages.getMessage(lastErrorCode);
				throw new ClientException(decodeString(""));
			}
			ValueParser parser = node.parser;
			if (parser == null) {
				lastErrorCode = 31;
				lastError = SnmpErrorMessages.getMessage(lastErrorCode);
				throw new ClientException(decodeString(""));
			}
			try {
				TypedValue value = setValueObject(parser.parse(s));
				if (value == null) {
					return null;
				}
				// The returned value is formatted with the first OID's syntax, the same OID whose
				// parser read the input.
				return loader.formatValue(value, oids[0]);
			} catch (EncodingException ex) {
				lastErrorCode = 32;
				lastError = SnmpErrorMessages.getMessage(lastErrorCode);
				throw new ClientException(decodeString(""));
			}
		}
		lastErrorCode = 21;
		lastError = SnmpErrorMessages.getMessage(lastErrorCode);
		throw new ClientException(decodeString(""));
	}

	/**
	 * Builds the value from the given type tag instead of the MIB parser, so OIDs without a MIB
	 * node can still be set; a null result from setValueObject returns before oids[0] is read.
	 */
	public String setTypedValue(String s, byte type) throws ClientException {
		try {
			TypedValue value = setValueObject(TypedValue.fromString(s, type));
			if (value == null) {
				return null;
			}
			return loader.formatValue(value, oids[0]);
		} catch (EncodingException ex) {
			lastErrorCode = 32;
			lastError = SnmpErrorMessages.getMessage(lastErrorCode);
			throw new ClientException(decodeString(""));
		}
	}

	/**
	 * Send a setRequest with the value for the first OID.
	 * 
	 * @return The value returned for the first varbind.
	 */
	public TypedValue setValueObject(TypedValue value) throws ClientException {
		// An empty OID list returns null with code 21 instead of throwing, unlike setValue.
		if (oids == null || oids.length <= 0) {
			lastErrorCode = 21;
			lastError = SnmpErrorMessages.getMessage(lastErrorCode);
			return null;
		}
		if (values == null) {
			values = new TypedValue[1];
		}
		// request takes no value argument, so the value to send is placed in values[0] first;
		// other entries of values, if any, stay as they were.
		values[0] = value;
		Message msg = request(pduSetRequest);
		if (msg == null) {
			return null;
		}
		if (msg.records.size() <= 0) {
			lastErrorCode = 24;
			lastError = SnmpErrorMessages.getMessage(lastErrorCode);
			return null;
		}
		TaggedValue tv = msg.get(0);
		receivePdu(msg);
		return tv.second;
	}

	/**
	 * Parse each string with the syntax of the OID at the same position and
	 * send them in a setRequest.
	 * 
	 * @return The string representations of the returned values.
	 */
	public String[] setValues(String[] ss) throws ClientException {
		// A null array is code 33; otherwise each string is parsed with the MIB parser of the OID
		// at the same index, so the loop reads oids up to ss.length.
		if (ss == null) {
			lastErrorCode = 33;
			lastError = SnmpErrorMessages.getMessage(lastErrorCode);
			throw new ClientException(decodeString(""));
		}
		TypedValue[] parsed = new TypedValue[ss.length];
		for (int i = 0; i < ss.length; i++) {
			if (oids == null || oids[i] == null) {
				lastErrorCode = 21;
				lastError = SnmpErrorMessages.getMessage(lastErrorCode);
				throw new ClientException(decodeString("") + oids[i]);
			}
			MibNode node = loader.findNode(oids[i]);
			if (node == null) {
				lastErrorCode = 30;
				lastError = SnmpErrorMessages.getMessage(lastErrorCode);
				throw new ClientException(decodeString("") + oids[i]);
			}
			ValueParser parser = node.parser;
			if (parser == null) {
				lastErrorCode = 31;
				lastError = SnmpErrorMessages.getMessage(lastErrorCode);
				throw new ClientException(decodeString("") + oids[i]);
			}
			try {
				parsed[i] = parser.parse(ss[i]);
			} catch (EncodingException ex) {
				lastErrorCode = 32;
				lastError = SnmpErrorMessages.getMessage(lastErrorCode);
				throw new ClientException(decodeString(""));
			}
		}
		// The parsed values are sent together in one setRequest; the response values are formatted
		// with the OID at the same index.
		parsed = setValueObjects(parsed);
		if (parsed == null) {
			return null;
		}
		String ret[] = new String[parsed.length];
		for (int i = 0; i < parsed.length; i++) {
			if (parsed[i] != null) {
				ret[i] = loader.formatValue(parsed[i], oids[i]);
			}
		}
		return ret;
	}

	/**
	 * Send a setRequest with the given values for the OID list.
	 * 
	 * @return The values returned in the response.
	 */
	public TypedValue[] setValueObjects(TypedValue[] values) throws ClientException {
		// values is replaced before the OID list is checked, so even a call that fails with code
		// 21 leaves the new array in place.
		this.values = values;
		if (oids == null || oids.length <= 0) {
			lastErrorCode = 21;
			lastError = SnmpErrorMessages.getMessage(lastErrorCode);
			return null;
		}
		Message msg = request(pduSetRequest);
		if (msg == null) {
			return null;
		}
		if (msg.records.size() <= 0) {
			lastErrorCode = 24;
			lastError = SnmpErrorMessages.getMessage(lastErrorCode);
			return null;
		}
		TypedValue[] ret = new TypedValue[msg.records.size()];
		int i = 0;
		for (Enumeration e = msg.records.elements(); e.hasMoreElements();) {
			ret[i] = ((TaggedValue) e.nextElement()).second;
			i++;
		}
		receivePdu(msg);
		return ret;
	}

	/**
	 * Parses the value strings against the current OIDs and the enterprise text through the
	 * loader, then builds and sends the trap.
	 */
	public void sendTrap(String enterprise, String agent, int generic,
			int specific, long timestamp, String[] ss) throws ClientException {
		TypedValue[] trapValues = parseValues(ss);
		sendTrapPdu(loader.parseOid(enterprise), agent, generic, specific,
				timestamp, trapValues);
	}

	/**
	 * Send a trap: a version 1 trap PDU for version 1, otherwise a version 2
	 * trap whose first varbinds describe the trap.
	 */
	public void sendTrapPdu(Oid enterprise, String agent, int generic,
			int specific, long timestamp, TypedValue[] trapValues)
			throws ClientException {
		// offset counts the header varbinds already in the message so each user value lands after
		// them: 0 for version 1, 2 for later versions.
		int offset = 0;
		TaggedValue[] varbinds = null;
		Message msg = new Message();
		// Any version other than 0 sends a version 2 trap PDU; version 3 additionally puts the
		// password bytes in as security bytes.
		if (getVersion() != 0) {
			msg.type = pduTrapV2;
		} else {
			msg.type = pduTrapV1;
		}
		if (getVersion() == 3) {
			msg.setSecurityBytes(password.getBytes());
		}
		// Version 1 traps carry enterprise, agent address, trap numbers and timestamp as PDU
		// fields rather than varbinds; an unresolvable agent name is printed and the address is
		// left unset.
		if (getVersion() == 0) {
			msg.enterprise = enterprise;
			try {
				msg.agentAddress = InetAddress.getByName(agent);
			} catch (Exception ex) {
				System.err.println(decodeString("") + ex);
			}
			msg.genericTrap = generic;
			msg.specificTrap = specific;
			msg.timestamp = timestamp;
		} else {
			// Only the first two of the three built varbinds go in now; the third is appended
			// after the user values.
			varbinds = buildTrapVarbinds(enterprise, generic, specific, timestamp);
			msg.addVarbind(varbinds[0]);
			msg.addVarbind(varbinds[1]);
			offset = 2;
		}
		if (oids != null && oids.length > 0) {
			// With OIDs present but no values, the message goes out with just the header varbinds,
			// and the enterprise varbind is not added.
			if (trapValues == null || trapValues.length <= 0) {
				transmit(msg);
				return;
			}
			// Pairs OIDs and values by index up to the shorter of the two arrays; with 3 OIDs and
			// 2 values only 2 varbinds are added.
			for (int i = 0; i < oids.length && i < trapValues.length; i++) {
				msg.addOid(oids[i]);
				msg.setValue(i + offset, trapValues[i]);
			}
			// Skipped entirely when oids is null or empty, so the enterprise varbind is sent only
			// when at least one value was added.
			if (getVersion() > 0) {
				msg.addVarbind(varbinds[2]);
			}
		}
		transmit(msg);
	}

	/**
	 * Build the up time, trap OID and enterprise varbinds of a version 2 trap.
	 */
	TaggedValue[] buildTrapVarbinds(Oid enterprise, int generic, int specific,
			long timestamp) throws ClientException {
		// Returns up time, trap OID and enterprise varbinds in that order; the timestamp is
		// wrapped as a CentisecondDuration.
		TaggedValue upTime = new TaggedValue(new Oid(emptyOid),
				new CentisecondDuration(timestamp));
		int[] prefix = enterprise.toIntArray();
		int[] trapOid;
		// Generic 6 builds the trap OID from the enterprise prefix; for an enterprise of
		// 1.3.6.1.4.1.9 and specific 5 the result is 1.3.6.1.4.1.9.0.5.
		if (generic == 6) {
			// Enterprise specific: enterprise OID followed by 0 and the
			// specific trap number.
			trapOid = new int[prefix.length + 2];
			System.arraycopy(prefix, 0, trapOid, 0, prefix.length);
			trapOid[prefix.length] = 0;
			trapOid[prefix.length + 1] = specific;
		} else if (generic >= 0 && generic < 6) {
			// Generic numbers 0 to 5 select a ready-made trap OID from oidTable and ignore the
			// specific number.
			trapOid = oidTable[generic];
		} else {
			// Any generic number outside 0 to 6 is code 34 and throws ClientException.
			lastErrorCode = 34;
			lastError = SnmpErrorMessages.getMessage(lastErrorCode);
			throw new ClientException(decodeString(""));
		}
		TaggedValue trapVarbind = new TaggedValue(new Oid(counterOid),
				new Oid(trapOid));
		TaggedValue enterpriseVarbind = new TaggedValue(new Oid(valueOid),
				enterprise);
		TaggedValue[] ret = new TaggedValue[3];
		ret[0] = upTime;
		ret[1] = trapVarbind;
		ret[2] = enterpriseVarbind;
		return ret;
	}

	/**
	 * Builds a version 2 trap from a given trap OID instead of an enterprise and generic number,
	 * and adds no enterprise varbind; values pair with OIDs by index as in sendTrapPdu.
	 */
	public void sendV2TrapObjects(long timestamp, Oid trapOid,
			TypedValue[] trapValues) throws ClientException {
		TaggedValue upTime = new TaggedValue(new Oid(new int[] {}),
				new CentisecondDuration(timestamp));
		TaggedValue trapVarbind = new TaggedValue(new Oid(new int[] {}), trapOid);
		Message msg = new Message();
		msg.type = pduTrapV2;
		if (getVersion() == 3) {
			msg.setSecurityBytes(password.getBytes());
		}
		msg.addVarbind(upTime);
		msg.addVarbind(trapVarbind);
		int offset = 2;
		if (oids != null && oids.length > 0) {
			if (trapValues == null || trapValues.length <= 0) {
				transmit(msg);
				return;
			}
			for (int i = 0; i < oids.length && i < trapValues.length; i++) {
				msg.addOid(oids[i]);
				msg.setValue(i + offset, trapValues[i]);
			}
		}
		transmit(msg);
	}

	/**
	 * The trap OID text is parsed by the loader; an unparsable one is code 21 and throws before
	 * anything is sent.
	 */
	public void sendV2Trap(long timestamp, String trapOid, String[] ss)
			throws ClientException {
		TypedValue[] trapValues = parseValues(ss);
		Oid oid = loader.parseOid(trapOid);
		if (oid == null) {
			lastErrorCode = 21;
			lastError = SnmpErrorMessages.getMessage(lastErrorCode);
			throw new ClientException(decodeString(""));
		}
		sendV2TrapObjects(timestamp, oid, trapValues);
	}

	/**
	 * Sends an inform and formats each varbind of the answer with its OID; null entries stay null.
	 */
	public String[] sendInform(long timestamp, String trapOid, String[] ss)
			throws ClientException {
		TypedValue[] informValues = parseValues(ss);
		Oid oid = loader.parseOid(trapOid);
		if (oid != null) {
			TaggedValue[] tvs = sendInformObjects(timestamp, oid, informValues);
			if (tvs == null) {
				return null;
			}
			String ret[] = new String[tvs.length];
			for (int i = 0; i < tvs.length; i++) {
				if (tvs[i] != null) {
					ret[i] = loader.formatVarbind(tvs[i]);
				}
			}
			return ret;
		}
		lastErrorCode = 21;
		lastError = SnmpErrorMessages.getMessage(lastErrorCode);
		throw new ClientException(decodeString(""));
	}

	/**
	 * Uses the shared notification builder with the inform tag and reads the response records
	 * back.
	 */
	public TaggedValue[] sendInformObjects(long timestamp, Oid trapOid,
			TypedValue[] informValues) throws ClientException {
		Message msg = sendNotificationPdu(timestamp, trapOid, informValues,
				pduInformRequest);
		if (msg == null) {
			System.out.println(decodeString(""));
			return null;
		}
		int size = msg.records.size();
		if (size <= 0) {
			System.out.println(decodeString(""));
			lastErrorCode = 24;
			lastError = SnmpErrorMessages.getMessage(lastErrorCode);
			return null;
		}
		TaggedValue ret[] = new TaggedValue[size];
		// oids and values are replaced by the answer's OIDs and values; unlike the get paths,
		// receivePdu is not called here.
		oids = new Oid[size];
		values = new TypedValue[size];
		int i = 0;
		for (Enumeration e = msg.records.elements(); e.hasMoreElements();) {
			ret[i] = (TaggedValue) e.nextElement();
			oids[i] = ret[i].first;
			values[i] = ret[i].second;
			i++;
		}
		return ret;
	}

	/**
	 * Shared builder for notifications that need an answer: header varbinds, then values paired
	 * with OIDs by index, then transmit, whose message is returned to the caller.
	 */
	private Message sendNotificationPdu(long timestamp, Oid trapOid,
			TypedValue[] notificationValues, byte type) throws ClientException {
		TaggedValue upTime = new TaggedValue(new Oid(new int[] {}),
				new CentisecondDuration(timestamp));
		TaggedValue trapVarbind = new TaggedValue(new Oid(new int[] {}), trapOid);
		Message msg = new Message();
		msg.type = type;
		if (getVersion() == 3) {
			msg.setSecurityBytes(password.getBytes());
		}
		msg.addVarbind(upTime);
		msg.addVarbind(trapVarbind);
		int offset = 2;
		if (oids != null && oids.length > 0) {
			if (notificationValues == null || notificationValues.length <= 0) {
				return transmit(msg);
			}
			for (int i = 0; i < oids.length && i < notificationValues.length; i++) {
				msg.addOid(oids[i]);
				msg.setValue(i + offset, notificationValues[i]);
			}
		}
		return transmit(msg);
	}

	/**
	 * Parse each string with the syntax of the OID at the same position.
	 */
	TypedValue[] parseValues(String[] ss) throws ClientException {
		// A null array returns null so traps can be sent without values; otherwise each string
		// must have a non-null OID at its index and a MIB node with a parser, and failures use
		// codes 21, 30, 31 and 32 as in setValues.
		if (ss == null) {
			return null;
		}
		TypedValue[] parsed = new TypedValue[ss.length];
		for (int i = 0; i < ss.length; i++) {
			if (oids == null || oids[i] == null) {
				lastErrorCode = 21;
				lastError = SnmpErrorMessages.getMessage(lastErrorCode);
				throw new ClientException(decodeString(""));
			}
			MibNode node = loader.findNode(oids[i]);
			if (node == null) {
				lastErrorCode = 30;
				lastError = SnmpErrorMessages.getMessage(lastErrorCode);
				throw new ClientException(decodeString("") + oids[i]);
			}
			ValueParser parser = node.parser;
			if (parser == null) {
				lastErrorCode = 31;
				lastError = SnmpErrorMessages.getMessage(lastErrorCode);
				throw new ClientException(decodeString("") + oids[i]);
			}
			try {
				parsed[i] = parser.parse(ss[i]);
			} catch (EncodingException ex) {
				lastErrorCode = 32;
				lastError = SnmpErrorMessages.getMessage(lastErrorCode);
				throw new ClientException(decodeString(""));
			}
		}
		return parsed;
	}

	/**
	 * Grows the OID list by one, copying the old entries, and returns the new entry's index: a
	 * list of length 2 becomes length 3 and 2 is returned. A null from parseOid is stored as is.
	 */
	public int addOid(String s) {
		if (oids == null) {
			oids = new Oid[1];
			oids[0] = loader.parseOid(s);
			return oids.length - 1;
		}
		Oid[] old = oids;
		oids = new Oid[old.length + 1];
		System.arraycopy(old, 0, oids, 0, old.length);
		oids[old.length] = loader.parseOid(s);
		return oids.length - 1;
	}

	/**
	 * Same as addOid but takes an already built Oid.
	 */
	public int addOidObject(Oid oid) {
		if (oids == null) {
			oids = new Oid[1];
			oids[0] = oid;
			return oids.length - 1;
		}
		Oid[] old = oids;
		oids = new Oid[old.length + 1];
		System.arraycopy(old, 0, oids, 0, old.length);
		oids[old.length] = oid;
		return oids.length - 1;
	}

	/**
	 * Returns the loader's name for the OID at index; null only when there is no list.
	 */
	public String getOidName(int index) {
		if (oids == null) {
			return null;
		}
		return loader.oidName(oids[index]);
	}

	/**
	 * Returns an empty string when there is no list, otherwise the first OID by name or in its
	 * string form, depending on useOidNames.
	 */
	public String getOid() {
		if (oids == null) {
			return "";
		}
		if (useOidNames) {
			return loader.oidName(oids[0]);
		}
		return oids[0].toString();
	}

	/**
	 * useOidNames becomes true when the parsed OID's string form does not contain the input text,
	 * so input that was not given in that form is shown by name afterwards.
	 */
	public void setOid(String s) {
		Oid oid = loader.parseOid(s);
		if (oid != null) {
			// Names are shown when the input was not given numerically.
			useOidNames = oid.toString().indexOf(s) == -1;
		}
		// Setting the same single OID again returns early without an event, but after useOidNames
		// has already been updated.
		if (oids != null && oids.length == 1 && oids[0] != null
				&& oids[0].equals(oid)) {
			return;
		}
		// Unparsable text clears the whole list, and no event is sent for the clearing.
		if (oid == null) {
			oids = null;
		} else {
			oids = new Oid[] { oid };
		}
		// Listeners receive the new first OID with TYPE_OID.
		if (oids != null) {
			StateChangeEvent sce = new StateChangeEvent(this,
					StateChangeEvent.TYPE_OID, oids[0]);
			for (Enumeration e = notificationListeners.elements(); e
					.hasMoreElements();) {
				NotificationListener listener = (NotificationListener) e
						.nextElement();
				listener.onEvent(sce);
			}
		}
	}

	/**
	 * Replaces one entry in place; an index at or past the end is ignored silently and no event is
	 * sent.
	 */
	public void setOidAt(int index, String s) {
		if (oids != null && index < oids.length) {
			oids[index] = loader.parseOid(s);
		}
	}

	/**
	 * One shared useOidNames flag decides the format of every entry, not the way each one was
	 * entered.
	 */
	public String[] getOids() {
		if (oids == null) {
			return null;
		}
		String ret[] = new String[oids.length];
		for (int i = 0; i < oids.length; i++) {
			if (useOidNames) {
				ret[i] = loader.oidName(oids[i]);
			} else {
				ret[i] = oids[i].toString();
			}
		}
		return ret;
	}

	/**
	 * null or empty input clears the list; otherwise each string is parsed in order, and
	 * unparsable ones are kept as null entries.
	 */
	public void setOids(String[] ss) {
		if (ss == null) {
			oids = null;
			return;
		}
		if (ss.length == 0) {
			oids = null;
			return;
		}
		oids = new Oid[ss.length];
		for (int i = 0; i < oids.length; i++) {
			Oid oid = loader.parseOid(ss[i]);
			if (oid != null) {
				// Each parsed entry overwrites useOidNames, so the last parsable string decides
				// how all OIDs are shown.
				useOidNames = oid.toString().indexOf(ss[i]) == -1;
			}
			oids[i] = oid;
		}
	}

	/**
	 * Returns the first OID or null when there is no list.
	 */
	public Oid getOidObject() {
		if (oids == null) {
			return null;
		}
		return oids[0];
	}

	/**
	 * Delegates to the inherited option object.
	 */
	public boolean isOptionEnabled() {
		return option.isEnabled();
	}

	public void setOptionEnabled(boolean val) {
		option.setEnabled(val);
	}

	/**
	 * The field is set before reloading so it holds the new name even when loading fails.
	 */
	public void setCommunity(String community) {
		this.community = community;
		reloadCommunity();
	}

	/**
	 * IOException, FileNotFoundException included, is ignored; other failures are printed to
	 * standard error, and both leave community as set by setCommunity.
	 */
	void reloadCommunity() {
		try {
			saveCommunity(community);
		} catch (IOException ex) {
		} catch (Exception ex) {
			System.err.println(decodeString("") + ex);
		}
	}

	/**
	 * Replaces the list with a single OID without sending an event, unlike setOid.
	 */
	public void setOidObject(Oid oid) {
		oids = new Oid[1];
		oids[0] = oid;
	}

	/**
	 * Returns the internal array itself, so changes by the caller affect later requests.
	 */
	public Oid[] getOidObjects() {
		return oids;
	}

	/**
	 * Stores the caller's array without copying; later getNext and inform calls replace the field,
	 * while fetchVarbinds writes into this same array.
	 */
	public void setOidObjects(Oid[] oids) {
		if (oids == null || oids.length == 0) {
			this.oids = null;
			return;
		}
		this.oids = oids;
	}

	public String getHost() {
		return host;
	}

	/**
	 * Only a change notifies listeners; when no host was set yet, any value including null is
	 * stored and announced.
	 */
	public void setHost(String val) {
		if (host != null) {
			if (host.equals(val)) {
				return;
			}
		}
		host = val;
		StateChangeEvent sce = new StateChangeEvent(this,
				StateChangeEvent.TYPE_HOST, host);
		for (Enumeration e = notificationListeners.elements(); e
				.hasMoreElements();) {
			NotificationListener listener = (NotificationListener) e
					.nextElement();
			listener.onEvent(sce);
		}
	}

	public int getPort() {
		return port;
	}

	/**
	 * Notifies listeners with the new port boxed as an Integer, only when it differs.
	 */
	public void setPort(int val) {
		if (port == val) {
			return;
		}
		port = val;
		StateChangeEvent sce = new StateChangeEvent(this,
				StateChangeEvent.TYPE_PORT, Integer.valueOf(port));
		for (Enumeration e = notificationListeners.elements(); e
				.hasMoreElements();) {
			NotificationListener listener = (NotificationListener) e
					.nextElement();
			listener.onEvent(sce);
		}
	}

	public String getTextValue() {
		return textValue;
	}

	/**
	 * Null is ignored; otherwise listeners hear of the new text only when it differs from the
	 * current one.
	 */
	public void setTextValue(String val) {
		if (val == null) {
			return;
		}
		if (!val.equals(new String(textValue))) {
			textValue = val;
			StateChangeEvent sce = new StateChangeEvent(this,
					StateChangeEvent.TYPE_TEXT, textValue);
			for (Enumeration e = notificationListeners.elements(); e
					.hasMoreElements();) {
				NotificationListener listener = (NotificationListener) e
						.nextElement();
				listener.onEvent(sce);
			}
		}
	}

	/**
	 * Decodes the stored bytes with the configured charset; returns null when either is missing
	 * and falls back to the platform default when the charset is not supported.
	 */
	public String getValueText() {
		if (valueBytes == null) {
			return null;
		}
		if (charset == null) {
			return null;
		}
		try {
			return new String(valueBytes, charset);
		} catch (UnsupportedEncodingException ex) {
			return new String(valueBytes);
		}
	}

	/**
	 * Encodes with the platform default first; with a charset set, both the new bytes and the text
	 * compared against are redone in that charset.
	 */
	public void setStringValue(String v) {
		String newvalue = v;
		if (newvalue == null) {
			return;
		}
		byte b[] = newvalue.getBytes();
		String old = new String(valueBytes);

		// If the charset encoding fails, the exception is swallowed and the default-encoded bytes
		// and text are kept.
		if (this.charset != null) {
			try {
				b = v.getBytes(charset);
				old = new String(valueBytes, charset);
			} catch (Exception ex) {
			}
			newvalue = v;

		}

		// Bytes are replaced and listeners told only when the text differs from the current value.
		if (!newvalue.equals(old)) {
			valueBytes = b;
		} else {
			return;
		}

		StateChangeEvent sce = new StateChangeEvent(this, StateChangeEvent.TYPE_INFO,
				v);

		for (Enumeration e = notificationListeners.elements(); e
				.hasMoreElements();) {
			NotificationListener listener = (NotificationListener) e
					.nextElement();
			listener.onEvent(sce);
		}
		return;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Only a change notifies listeners; the password is also used as security bytes in version 3
	 * notifications.
	 */
	public void setPassword(String passphrase) {
		if (password != null) {
			if (password.equals(passphrase)) {
				return;
			}
		}
		password = passphrase;
		StateChangeEvent sce = new StateChangeEvent(this,
				StateChangeEvent.TYPE_ABORTED, password);
		for (Enumeration e = notificationListeners.elements(); e
				.hasMoreElements();) {
			NotificationListener listener = (NotificationListener) e
					.nextElement();
			listener.onEvent(sce);
		}
	}

	public int getSecurityLevel() {
		return securityLevel;
	}

	/**
	 * Stores the level without notifying listeners.
	 */
	public void setSecurityLevel(int val) {
		if (securityLevel == val) {
			return;
		}
		securityLevel = val;
	}

	public int getAuthProtocol() {
		return authProtocol;
	}

	public void setAuthProtocol(int val) {
		if (authProtocol == val) {
			return;
		}
		authProtocol = val;
		StateChangeEvent sce = new StateChangeEvent(this,
				StateChangeEvent.TYPE_AUTH_PROTOCOL, Integer.valueOf(authProtocol));
		for (Enumeration e = notificationListeners.elements(); e
				.hasMoreElements();) {
			NotificationListener listener = (NotificationListener) e
					.nextElement();
			listener.onEvent(sce);
		}
	}

	public String getAuthKey() {
		return authKey;
	}

	public void setAuthKey(String val) {
		if (authKey != null) {
			if (authKey.equals(val)) {
				return;
			}
		}
		authKey = val;
		StateChangeEvent sce = new StateChangeEvent(this,
				StateChangeEvent.TYPE_AUTH_KEY, authKey);
		for (Enumeration e = notificationListeners.elements(); e
				.hasMoreElements();) {
			NotificationListener listener = (NotificationListener) e
					.nextElement();
			listener.onEvent(sce);
		}
	}

	public String getPrivacyKey() {
		return privacyKey;
	}

	public void setPrivacyKey(String val) {
		if (privacyKey != null) {
			if (!privacyKey.equals(val)) {
				privacyKey = val;
			}
		} else {
			privacyKey = val;
		}

		StateChangeEvent sce = new StateChangeEvent(this,
				StateChangeEvent.TYPE_TIMED_OUT, privacyKey);
		for (Enumeration e = notificationListeners.elements(); e
				.hasMoreElements();) {
			NotificationListener listener = (NotificationListener) e
					.nextElement();
			listener.onEvent(sce);
		}
	}

	public String getAuthUser() {
		return authUser;
	}

	public void setAuthUser(String val) {
		if (authUser != null) {
			if (authUser.equals(val)) {
				return;
			}
		}
		authUser = val;

		StateChangeEvent sce = new StateChangeEvent(this,
				StateChangeEvent.TYPE_COMPLETED, authUser);
		for (Enumeration e = notificationListeners.elements(); e
				.hasMoreElements();) {
			NotificationListener listener = (NotificationListener) e
					.nextElement();
			listener.onEvent(sce);
		}
	}

	public String getContextName() {
		return contextName;
	}

	public void setContextName(String name) {
		if (contextName != null) {
			if (contextName.equals(name)) {
				return;
			}
		}
		contextName = name;

		StateChangeEvent sce = new StateChangeEvent(this,
				StateChangeEvent.TYPE_REJECTED, contextName);
		for (Enumeration e = notificationListeners.elements(); e
				.hasMoreElements();) {
			NotificationListener listener = (NotificationListener) e
					.nextElement();

			listener.onEvent(sce);
		}
	}

	public int getTimeoutSeconds() {
		// Integer division drops the remainder: 2500 milliseconds reads back as 2 seconds.
		return timeoutMillis / 1000;
	}

	/**
	 * The timeout is stored in milliseconds; seconds above 2147483 overflow the int product.
	 */
	public void setTimeoutSeconds(int seconds) {
		if (timeoutMillis == seconds * 1000) {
			return;
		}
		timeoutMillis = seconds * 1000;
		StateChangeEvent sce = new StateChangeEvent(this,
				StateChangeEvent.TYPE_PAUSED, Integer.valueOf(seconds));
		for (Enumeration e = notificationListeners.elements(); e
				.hasMoreElements();) {
			NotificationListener listener = (NotificationListener) e
					.nextElement();
			listener.onEvent(sce);
		}
	}

	public int getRetryCount() {
		return retryCount;
	}

	public void setRetryCount(int val) {
		if (retryCount == val) {
			return;
		}
		retryCount = val;
		StateChangeEvent sce = new StateChangeEvent(this,
				StateChangeEvent.TYPE_RESUMED, Integer.valueOf(retryCount));
		for (Enumeration e = notificationListeners.elements(); e
				.hasMoreElements();) {
			NotificationListener listener = (NotificationListener) e
					.nextElement();
			listener.onEvent(sce);
		}

	}

	public int getWindowSize() {
		return windowSize;
	}

	public void setWindowSize(int val) {
		if (windowSize == val) {
			return;
		}
		windowSize = val;
		StateChangeEvent sce = new StateChangeEvent(this,
				StateChangeEvent.TYPE_CANCELLED, Integer.valueOf(windowSize));
		for (Enumeration e = notificationListeners.elements(); e
				.hasMoreElements();) {
			NotificationListener listener = (NotificationListener) e
					.nextElement();
			listener.onEvent(sce);
		}

	}

	public int getBufferSize() {
		return bufferSize;
	}

	public void setBufferSize(int val) {
		if (bufferSize == val) {
			return;
		}
		bufferSize = val;
		StateChangeEvent sce = new StateChangeEvent(this,
				StateChangeEvent.TYPE_AUTHORIZED, Integer.valueOf(bufferSize));
		for (Enumeration e = notificationListeners.elements(); e
				.hasMoreElements();) {
			NotificationListener listener = (NotificationListener) e
					.nextElement();
			listener.onEvent(sce);
		}

	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int val) {
		if (version == val) {
			return;
		}
		version = val;
		StateChangeEvent sce = new StateChangeEvent(this,
				StateChangeEvent.TYPE_SENT, Integer.valueOf(version));
		for (Enumeration e = notificationListeners.elements(); e
				.hasMoreElements();) {
			NotificationListener listener = (NotificationListener) e
					.nextElement();
			listener.onEvent(sce);
		}
	}

	public String getLastError() {
		return lastError;
	}

	public int getLastErrorCode() {
		return lastErrorCode;
	}

	public boolean isRunning() {
		return running;
	}

	public void setRunning(boolean val) {
		running = val;
	}

	public boolean isLogging() {
		return logging;
	}

	public void setLogging(boolean val) {
		logging = val;
	}

	public int getMaxVarbinds() {
		return maxVarbinds;
	}

	public void setMaxVarbinds(int val) {
		maxVarbinds = val;
	}

	/**
	 * Reports the inherited connected flag, which only setConnected changes here; isConnected
	 * reports ready instead.
	 */
	public boolean isConnected2() {
		return connected;
	}

	public void setConnected(boolean val) {
		connected = val;
	}

	/**
	 * Listeners are kept in order and each setter's event reaches them in that order; adding one
	 * twice delivers events twice.
	 */
	public void addNotificationListener(NotificationListener listener) {
		notificationListeners.addElement(listener);
	}

	public void removeNotificationListener(NotificationListener listener) {
		notificationListeners.removeElement(listener);
	}

	public void addStatusListener(StatusListener listener) {
		errorListeners.addElement(listener);
	}

	public void removeStatusListener(StatusListener listener) {
		errorListeners.removeElement(listener);
	}

	public ResourceLoader getClient() {
		return loader;
	}

	protected void sendPdu(Message msg) {
		super.sendPdu(msg);

	}

	/**
	 * Called by the request methods after results have been copied out of the message.
	 */
	protected void receivePdu(Message msg) {
		super.receivePdu(msg);
	}

	/**
	 * Formats each cell with its own OID; rows and cells that are null stay null.
	 */
	public String[][] getValueTable() {
		TaggedValue[][] tvs = fetchTableRows();
		if (tvs == null) {
			return null;
		}
		// The first dimension's size comes from the first row, but each non-null row is then
		// reallocated at its own length.
		String ret[][] = new String[tvs.length][tvs[0].length];
		for (int i = 0; i < tvs.length; i++) {
			TaggedValue tv[] = tvs[i];
			if (tv == null) {
				continue;
			}
			ret[i] = new String[tv.length];
			for (int j = 0; j < tv.length; j++) {
				if (tv[j] == null) {
					continue;
				}
				ret[i][j] = loader.formatValue(tv[j].second, tv[j].first);
			}
		}
		return ret;
	}

	/**
	 * Same layout as getValueTable, holding value objects instead of strings.
	 */
	public TypedValue[][] getObjectTable() {
		TaggedValue[][] tvs = fetchTableRows();
		if (tvs == null) {
			return null;
		}
		TypedValue ret[][] = new TypedValue[tvs.length][tvs[0].length];
		for (int i = 0; i < tvs.length; i++) {
			TaggedValue tv[] = tvs[i];
			if (tv == null) {
				continue;
			}
			ret[i] = new TypedValue[tv.length];
			for (int j = 0; j < tv.length; j++) {
				if (tv[j] == null) {
					ret[i][j] = null;
					if (quiet) {
						ret[i][j] = tv[j].second;
					}
				} else {
					ret[i][j] = tv[j].second;
				}
			}
		}
		return ret;
	}

	/**
	 * Walk the table below the first OID with getNextRequests, at most
	 * repeatCount times, while the returned OID stays below the start OID.
	 */
	public TaggedValue[][] fetchTableRows() {
		// Each step advances the whole OID list with fetchNextVarbinds, so after the walk oids
		// holds the last returned OIDs, not the start.
		int[] so = null;

		if (oids == null || oids.length <= 0) {
			lastErrorCode = 21;
			lastError = SnmpErrorMessages.getMessage(lastErrorCode);
			return null;
		}

		// Copy of the start OID's numbers, taken before the first request changes oids[0].
		so = (int[]) oids[0].getValue();
		Vector acc = new Vector();
		// The comparison uses i before incrementing, so the loop runs at most repeatCount times;
		// zero or less sends nothing and returns null.
		for (int i = 0; i++ < repeatCount;) {
			TaggedValue[] tv = fetchNextVarbinds();
			if (tv == null) {
				break;
			}
			// The row is kept while the new first OID starts with the start OID; a walk from
			// 1.3.6.1.2.1.2.2 keeps 1.3.6.1.2.1.2.2.1.1.1 and stops at 1.3.6.1.2.1.2.3, whose row
			// is dropped.
			if (isPrefixOfArray(so, oids[0])) {
				acc.addElement(tv);
			} else {
				break;
			}
		}
		if (acc.size() == 0) {
			return null;
		}
		TaggedValue[][] ret = new TaggedValue[acc.size()][];
		for (int i = 0; i < acc.size(); i++) {
			ret[i] = (TaggedValue[]) acc.elementAt(i);
		}
		return ret;
	}

	/**
	 * Same as getValueTable but from a getBulk request, with a single space for empty cells.
	 */
	public String[][] getTableStrings() {
		TaggedValue[][] tvs = fetchTableRowsPaged();
		if (tvs == null) {
			return null;
		}
		String ret[][] = new String[tvs.length][tvs[0].length];
		for (int i = 0; i < tvs.length; i++) {
			TaggedValue tv[] = tvs[i];
			if (tv == null) {
				continue;
			}
			ret[i] = new String[tv.length];
			for (int j = 0; j < tv.length; j++) {
				if (tv[j] == null) {
					ret[i][j] = new String(" ");
				} else {
					ret[i][j] = loader.formatValue(tv[j].second, tv[j].first);

				}
			}
		}
		return ret;
	}

	/**
	 * Value object form of getTableStrings, cells placed by column and row as fetchTableRowsPaged
	 * returns them.
	 */
	public TypedValue[][] getTableObjects() {
		TaggedValue[][] tvs = fetchTableRowsPaged();
		if (tvs == null) {
			return null;
		}
		TypedValue ret[][] = new TypedValue[tvs.length][tvs[0].length];
		for (int i = 0; i < tvs.length; i++) {
			TaggedValue tv[] = tvs[i];
			if (tv == null) {
				continue;
			}
			ret[i] = new TypedValue[tv.length];
			for (int j = 0; j < tv.length; j++) {
				if (tv[j] == null) {
					ret[i][j] = null;
					if (quiet) {
						ret[i][j] = tv[j].second;
					}
				} else {
					ret[i][j] = tv[j].second;
				}
			}
		}
		return ret;
	}

	/**
	 * Send a getBulk request and split the result into columns, one per OID.
	 */
	public TaggedValue[][] fetchTableRowsPaged() {
		// The first bufferSize OIDs get a single answer each and the rest are repeated, so a list
		// shorter than bufferSize is code 25.
		if (oids != null && oids.length < bufferSize) {
			lastErrorCode = 25;
			lastError = SnmpErrorMessages.getMessage(lastErrorCode);
			return null;
		}
		if (oids == null || oids.length <= 0) {
			lastErrorCode = 21;
			lastError = SnmpErrorMessages.getMessage(lastErrorCode);
			return null;
		}

		Message msg = request(pduGetBulk);
		if (msg == null) {
			return null;
		}

		Vector v = msg.records;
		if (v.size() <= 0) {
			lastErrorCode = 24;
			lastError = SnmpErrorMessages.getMessage(lastErrorCode);
			return null;
		}
		int idx = 0;
		receivePdu(msg);
		int rowCount = 0;
		// With 7 records, bufferSize 1 and 3 OIDs: 6 repeated records over 2 repeated columns
		// gives rowCount 3.
		int colCount = v.size() - bufferSize;
		int columns = oids.length - bufferSize;

		// Smallest number of rows that holds all repeated results.
		while (rowCount * columns < colCount) {
			rowCount++;
		}
		TaggedValue[][] tvs = new TaggedValue[oids.length][];

		// The first bufferSize columns hold a single result each.
		for (int i = 0; i < bufferSize; i++) {
			// Single-answer columns have at least one slot even when no repeated rows came back.
			tvs[i] = new TaggedValue[rowCount == 0 ? 1 : rowCount];
			tvs[i][0] = (TaggedValue) v.elementAt(idx++);
			oids[i] = tvs[i][0].first;
		}

		for (int i = bufferSize; i < oids.length; i++) {
			tvs[i] = new TaggedValue[rowCount];
		}

		for (int i = 0; i < rowCount; i++) {
			for (int j = bufferSize; j < oids.length; j++) {

				// A short answer stops filling early and returns the partial table, leaving later
				// cells null and oids not advanced.
				if (idx >= v.size()) {
					return tvs;
				}
				tvs[j][i] = (TaggedValue) v.elementAt(idx++);
			}
		}

		// With no repeated rows there is no last row to continue from, so oids keeps its repeated
		// entries.
		if (rowCount <= 0) {
			return tvs;
		}

		// The last row's oids become the start of the next request.
		for (int i = bufferSize; i < oids.length; i++) {

			oids[i] = tvs[i][rowCount - 1].first;
		}

		return tvs;
	}

	/**
	 * True when y starts with all of x's numbers; an equal OID counts as a prefix.
	 */
	public static boolean isPrefixOf(Oid x, Oid y) {
		int xa[] = (int[]) x.getValue();
		return (isPrefixOfArray(xa, y));
	}

	static boolean isPrefixOfArray(int[] element, Oid o) {

		int[] obint = (int[]) o.getValue();
		if (obint == null) {
			return false;
		}
		if (obint.length < element.length) {
			return (false);
		}
		for (int i = 0; i < element.length; i++) {
			if (obint[i] != element[i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Shows the stored code byte as a signed decimal string.
	 */
	public String getCodeText() {
		return Byte.toString(code);
	}

	public void setFlags(byte val) {
		code = val;
	}

	/**
	 * Returns ready rather than connected, see isConnected2.
	 */
	public boolean isConnected() {
		return ready;
	}

	/**
	 * Uses the event as a settings message: the old value is a key string and the new value a
	 * Hashtable of string entries. A missing entry or non-numeric text makes equals or
	 * Integer.parseInt throw.
	 */
	public void vetoableChange(PropertyChangeEvent pce) {
		String key = (String) pce.getOldValue();
		Hashtable h = (Hashtable) pce.getNewValue();
		if (key.equals(SnmpSessionBean.decodeString(""))) {
			String val = (String) h.get(SnmpSessionBean.decodeString(""));
			if (!val.equals("")) {
				setHost(val);
			}
			int i = Integer.parseInt((String) h.get(SnmpSessionBean
					.decodeString("")));
			// -999 in a numeric entry, or an empty string in a text entry, leaves that setting
			// unchanged.
			if (i != -999) {
				setPort(i);
			}
			i = Integer.parseInt((String) h.get(SnmpSessionBean
					.decodeString("")));
			if (i != -999) {
				setRetryCount(i);
			}
			i = Integer.parseInt((String) h.get(SnmpSessionBean
					.decodeString("")));
			if (i != -999) {
				setTimeoutSeconds(i);
			}
			i = Integer.parseInt((String) h.get(SnmpSessionBean
					.decodeString("")));
			if (i != -999) {
				setVersion(i);
			}
			i = Integer.parseInt((String) h.get(SnmpSessionBean
					.decodeString("")));
			// Only a version entry equal to versionV3 goes on to the security settings and
			// refresh; any other value returns here with the earlier settings already applied.
			if (i != versionV3) {
				return;
			}

			String passphrase = (String) h.get(SnmpSessionBean.decodeString(""));

			if (!passphrase.equals("")) {
				setPassword(passphrase);
			}
			i = Integer.parseInt((String) h.get(SnmpSessionBean
					.decodeString("")));
			if (i != -999) {
				setAuthProtocol(i);
			}

			val = (String) h.get(SnmpSessionBean.decodeString(""));

			if (!val.equals("")) {
				setAuthKey(val);
			}

			val = (String) h.get(SnmpSessionBean.decodeString(""));
			if (!val.equals("")) {
				setPrivacyKey(val);
			}
			this.refresh();
		} else {
			// In this branch the entries are applied without the -999 or empty checks, and only
			// for version 3.
			if (key.startsWith(SnmpSessionBean.decodeString(""))) {

				setVersion(Integer.parseInt((String) h
						.get(SnmpSessionBean.decodeString(""))));
				int version = getVersion();

				if (version == versionV3) {
					setHost((String) h.get(SnmpSessionBean.decodeString("")));
					setPort(Integer.parseInt((String) h
							.get(SnmpSessionBean.decodeString(""))));
					setPassword((String) h.get(SnmpSessionBean.decodeString("")));
					setAuthProtocol(Integer.parseInt((String) h
							.get(SnmpSessionBean.decodeString(""))));
					setAuthKey((String) h.get(SnmpSessionBean.decodeString("")));
					setPrivacyKey((String) h.get(SnmpSessionBean.decodeString("")));
					this.refresh();
				}
			}
		}

	}

	/**
	 * Set the length of one table.
	 * 
	 * @param val
	 *            The number of rows in a table.
	 */
	public void setRepeatCount(int val) {
		// Upper bound on the getNext steps fetchTableRows takes.
		repeatCount = val;
	}

	public int getRepeatCount() {
		return repeatCount;
	}

	/**
	 * XORs each character with a value picked by its position modulo 5, using the four fixed
	 * values for positions 0 to 3 and key for position 4; applying it twice returns the input.
	 */
	private static String decodeString(String arg) {
		int key = 108;
		char[] in = arg.toCharArray();
		int len = in.length;
		int idx = 0;
		while (idx < len) {
			int newvalue = key;
			switch (idx % 5) {
			case 0:
				newvalue = 18;
				break;
			case 1:
				newvalue = 112;
				break;
			case 2:
				newvalue = 126;
				break;
			case 3:
				newvalue = 3;
				break;
			}
			in[idx] = (char) (in[idx] ^ newvalue);
			idx++;
		}
		return new String(in);
	}

}
