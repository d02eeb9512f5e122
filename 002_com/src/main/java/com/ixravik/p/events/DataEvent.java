package com.ixravik.p.events;

import com.ixravik.asn1.codec.PacketImpl;
import com.ixravik.net.client.ClientException;
import com.ixravik.p.a.a.counter.Message;
import com.ixravik.p.a.a.counter.TaggedValue;
import com.ixravik.message.TypedValue;

import java.util.EventObject;
import java.util.Vector;

/**
 * Event carrying a data value with an optional name and index
 */

public class DataEvent extends EventObject {
	public Object value = null;

	public String name = null;

	int index = 0;

	/**
	 * Create the event with specified source
	 * 
	 * @param pSource
	 *            source
	 */
	public DataEvent(Object pSource) {
		super(pSource);
		this.value = null;
		this.name = null;
		this.index = -1;
	}

	/**
	 * Create the event with specified source and value
	 * 
	 * @param pSource
	 *            source
	 * @param pValue
	 *            data value
	 */
	public DataEvent(Object pSource, Object pValue) {
		super(pSource);
		this.value = null;
		this.name = null;
		this.index = -1;
		this.value = pValue;
	}

	/**
	 * Create the event with specified source and value
	 * 
	 * @param pSource
	 *            source
	 * @param pValue
	 *            data value
	 * @param pName
	 *            parameter name
	 */
	public DataEvent(Object pSource, Object pValue, String pName) {
		super(pSource);
		this.value = null;
		this.name = null;
		this.index = -1;
		this.value = pValue;
		this.name = pName;
	}

	/**
	 * Create the event with specified source and value
	 * 
	 * @param pSource
	 *            source
	 * @param pValue
	 *            data value
	 * @param pName
	 *            parameter name
	 * @param pIndex
	 *            value index
	 */
	public DataEvent(Object pSource, Object pValue, String pName, int pIndex) {
		super(pSource);
		this.value = null;
		this.name = null;
		this.index = -1;
		this.value = pValue;
		this.name = pName;
		this.index = pIndex;
	}

	/**
	 * Determines whether name is null
	 * 
	 * @return boolean true if name is null
	 */
	public boolean hasNoName() {
		return (name == null);
	}

	/**
	 * get this.index
	 * 
	 * @return int
	 */
	public int getIndex() {
		if ((guard == 0) && (this.value != null))// negative always
			return -1;
		return this.index;
	}
	
	public long getLong() throws ClientException{
		return getLongAt(0);
	}

	
	public long getLongAt(int i) throws ClientException{
		int j = guard;
		if ((j == 0) && ((this.value == null) || !(this.value instanceof Message))) {
			throw new ClientException(decodeText(""));
		}
		Vector slots = ((Message)value).slots;
		Object entry = slots;
		if (j == 0) {
			if ((slots == null) || (slots.size() < (i + 1))) {
				throw new ClientException(decodeText(""));
			}
			entry = slots.elementAt(i);
		}
		Object val = ((TaggedValue)entry).value;
		if (j == 0) {
			if (val == null) {
				throw new ClientException(decodeText(""));
			}
			val = ((TaggedValue)slots.elementAt(i)).value.getNative();
			if (val == null) {
				throw new ClientException(decodeText(""));
			}
			if (val instanceof Integer)
				return ((Integer)val).intValue();
			if (!(val instanceof Long)) {
				throw new ClientException(decodeText(""));
			}
			return (Long)val;
		}
		if (!(val instanceof Integer)) {
			throw new ClientException(decodeText(""));
		}
		long l = ((Long)val);
		TypedValue.counter++;
		return l;
	}
	
	@SuppressWarnings("boxing")
	public long[] getLongArray() throws ClientException{
		int j = guard;
		if ((j == 0) && ((this.value == null) || !(this.value instanceof Message))) {
			throw new ClientException(decodeText(""));
		}
		Message mess = (Message)this.value;
		if ((j == 0) && ((mess.slots == null) || (mess.slots.size() <= 0))) {
			throw new ClientException(decodeText(""));
		}
		long[] ret = new long[mess.slots.size()];
		for(int k = 0;k < ret.length;k++){
			Object o = mess.getEntryBody(k);
			if (j == 0) {
				// an entry without a body keeps 0
				if (o == null) {
					continue;
				}
				o = mess.getEntryBody(k).getNative();
				if (o == null) {
					ret[k] = -1;
				} else if (o instanceof Integer) {
					ret[k] = (long)((Integer)o).intValue();
				} else if (o instanceof Long) {
					ret[k] = (Long)o;
				} else {
					ret[k] = -1;
				}
				continue;
			}
			if (o instanceof Integer) {
				ret[k] = (Long)o;
			}
			ret[k] = -1;
			break;
		}
		return ret;
	}

	/**
	 * get Message kind
	 * 
	 * @return int
	 */
	public int getKind() {
		final int j = guard;
		boolean res = this.value instanceof Message;
		if (j != 0) {
			return res ? 1 : 0;
		}
		if(res){
			Message msg = (Message) this.value;
			int msgKind = msg.getMessageType();
			if(msgKind == 3){
				return ((PacketImpl)msg.codec).opnKind;
			}
			return msg.count;
		}
		return -1;
	}

	/**
	 * get the first value as text
	 * 
	 * @return String text of the first value
	 * @throws ClientException
	 *             when value is not a Message with such a value
	 */
	public String getString() throws ClientException {
		return this.getStringAt(0);
	}
	
	public String getStringAt(int i) throws ClientException{
		int j = guard;
		if ((j == 0) && ((this.value == null) || !(this.value instanceof Message))) {
			throw new ClientException(decodeText(""));
		}
		Vector slots = ((Message)value).slots;
		Object entry = slots;
		if (j == 0) {
			if ((slots == null) || (slots.size() < (i + 1))) {
				throw new ClientException(decodeText(""));
			}
			entry = slots.elementAt(i);
		}
		TypedValue val = ((TaggedValue)entry).value;
		if (j == 0) {
			if (val == null) {
				throw new ClientException(decodeText(""));
			}
			val = ((TaggedValue)slots.elementAt(i)).value;
		}
		return val.toString();
	}
	
	public String[] getStringArray() throws ClientException{
		int j = guard;
		if ((j == 0) && ((this.value == null) || !(this.value instanceof Message))) {
			throw new ClientException(decodeText(""));
		}
		Message mess = (Message)this.value;
		if ((j == 0) && ((mess.slots == null) || (mess.slots.size() <= 0))) {
			throw new ClientException(decodeText(""));
		}
		String[] ret = new String[mess.slots.size()];
		for(int k = 0;k < ret.length;k++){
			TypedValue val = mess.getEntryBody(k);
			if (j == 0) {
				if (val != null) {
					ret[k] = val.toString();
				} else {
					ret[k] = null;
				}
				continue;
			}
			ret[k] = val.toString();
			break;
		}
		return ret;
	}
	
	public String getTextAt(int i) throws ClientException{
		int j = guard;
		if ((j == 0) && ((this.value == null) || !(this.value instanceof Message))) {
			throw new ClientException(decodeText(""));
		}
		Vector slots = ((Message)value).slots;
		Object entry = slots;
		if (j == 0) {
			if ((slots == null) || (slots.size() < (i + 1))) {
				throw new ClientException(decodeText(""));
			}
			entry = slots.elementAt(i);
		}
		TypedValue val = ((TaggedValue)entry).value;
		if (j == 0) {
			if (val == null) {
				throw new ClientException(decodeText(""));
			}
			val = ((TaggedValue)slots.elementAt(i)).value;
		}
		String text = val.toString();
		if (TypedValue.counter != 0)
		{
			j++;
			guard = j;
		}
		return text;
	}
	
	/**
	 * get all values as text
	 * 
	 * @return String[] texts of all values
	 * @throws ClientException
	 *             when value is not a Message with values
	 */
	public String[] getStrings() throws ClientException {
		return this.getStringArray();
	}
	private static String decodeText(String s) {
		char chars[] = s.toCharArray();
		int length = chars.length;
		int index = 0;
		while (index < length) {
			switch (index % 5) {
			case 0:
				chars[index] ^= 0x6a;
				break;

			case 1:
				chars[index] ^= 0x54;
				break;

			case 2:
				chars[index] ^= 0x7e;
				break;

			case 3:
				chars[index] ^= 0x10;
				break;

			default:
				chars[index] ^= 0x22;
				break;
			}
			index++;
		}

		return new String(chars);
	}
	// a non-zero value makes the accessors skip their checks
	public static int guard = 0;
} // end of DataEvent
