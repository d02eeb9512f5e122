package com.ixravik.message;

import com.ixravik.asn1.codec.TagValue;
import com.ixravik.encoding.BerBuffer;
import com.ixravik.encoding.Channel;
import com.ixravik.encoding.Config;
import com.ixravik.encoding.IpAddress;
import com.ixravik.encoding.MessageHeader;
import com.ixravik.encoding.NetworkException;
import com.ixravik.encoding.RecordData;
import com.ixravik.encoding.RequestMessage;
import com.ixravik.encoding.ResponseCallback;
import com.ixravik.encoding.TaskRunner;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

public class Message implements Serializable {
	public MessageHeader		header = null;
	public BerBuffer					reader = null;
	public InetAddress			address = null;
	public RecordData				data = null;
	public Config					option = null;
	public String				name = null;
	public int					type = 0;
	public byte					typeCode = (byte)0;
	public int					length = 0;
	public int					answerCount = 0;
	public int					authorityCount = 0;
	public Address				owner = null;
	public InetAddress			remoteAddress = null;
	public int					port = 0;
	public int					rrClass = 0;
	public long					ttl = 0;
	public Vector					records = null;
	public boolean				dirty = false;
	public int					attempts = 0;
	public int					maxAttempts = 0;
	public boolean				recursive = false;
	public ResponseCallback		context = null;
	public long					startTime = 0;
	public long					pauseTime = 0;
	public long					endTime = 0;
	public String				description = null;

	public Message() {
		data = null;
		option = null;
		type = 0;
		length = 0;
		answerCount = 0;
		authorityCount = 0;
		owner = null;
		port = 0;
		rrClass = 0;
		ttl = 0;
		dirty = false;
		attempts = 0;
		maxAttempts = 0;
		recursive = false;
		context = null;
		description = "";
		reader = new BerBuffer();
		header = new RequestMessage(this);
		records = new Vector();
		owner = new Address(TaskRunner.defaultLabel); } 

	public Message(ResponseCallback context) {
			this();
			this.context = context; }

	public Message(MessageHeader h) {
		data = null;
		option = null;
		type = 0;
		length = 0;
		answerCount = 0;
		authorityCount = 0;
		owner = null;
		port = 0;
		rrClass = 0;
		ttl = 0;
		dirty = false;
		attempts = 0;
		maxAttempts = 0;
		recursive = false;
		context = null;
		description = "";
		records = new Vector();
		owner = new Address(TaskRunner.defaultLabel); 
		header = h;
		reader = header.buffer; } 

	public void addQuestion(Address name) {
		TaggedValue v = new TaggedValue();
		v.first = name;
		v.second = new TagValue();
		records.addElement(v); }

	public void insertRecord(int i, TaggedValue v) {
		records.insertElementAt(v, i); }

	public void addRecord(TaggedValue v) {
		records.addElement(v); }

	public Message copy() {
		Message m = new Message();
		m.name = name;
		m.type = type;
		m.startTime = startTime;
		m.pauseTime = pauseTime;
		m.endTime = endTime;
		m.attempts = attempts;
		m.maxAttempts = maxAttempts;

		m.address = address;
		m.data = data;
		m.remoteAddress = remoteAddress;
		((RequestMessage)header).copyTo((RequestMessage)m.header);

		if (reader.buffer != null) {
			m.reader.buffer = new byte [reader.buffer.length];
			System.arraycopy(reader.buffer, 0, m.reader.buffer, 0, reader.buffer.length); }
		m.typeCode = typeCode;
		m.length = length;
		m.answerCount = answerCount;
		m.authorityCount = authorityCount;
		m.owner = owner;
		m.port = port;
		m.rrClass = rrClass;
		m.ttl = ttl;

		for (Enumeration e = records.elements(); e.hasMoreElements();) {
			TaggedValue v = (TaggedValue)e.nextElement();
			TaggedValue v1 = new TaggedValue(v.first, v.second);
			m.addRecord(v1); }
		return m; }

	/** Parse the bytes in a buffer. */
	public boolean parse() throws NetworkException {
		try {
			if (typeCode != (byte)0xa4) {
				if (reader.isInteger()) answerCount = reader.readInteger();
				else return(logError(decryptString("")));

				if (reader.isInteger()) authorityCount = reader.readInteger();
				else return(logError(decryptString(""))); }
			else {
				if (!reader.isObjectIdentifier()) return(logError(decryptString("")));
				owner = Address.fromOid(reader.readOid());

				if (!reader.isIpAddress()) return(logError(decryptString("")));
				try {
					remoteAddress = InetAddress.getByName(IpAddress.formatDotted(reader.readBytes())); }
				// An unresolvable address leaves remoteAddress unchanged.
				catch (UnknownHostException | SecurityException e) {}

				if (reader.isInteger()) port = reader.readInteger();
				else return(logError(decryptString("")));

				if (reader.isInteger()) rrClass = reader.readInteger();
				else return(logError(decryptString("")));

				if (reader.isTimeTicks()) ttl = reader.readInteger() & 0xffffffffL;
				else return(logError(decryptString(""))); }
			if (reader.isSequence()) ;
			else {			
				TaskRunner.logError(decryptString(""));
				throw(new NetworkException(decryptString(""))); }
			reader.readSequenceInto(records); 
			return(true); }
		catch (ArrayIndexOutOfBoundsException e) {
			TaskRunner.logError(decryptString(""));
			throw(new NetworkException(decryptString(""))); } }

	/** Parse the message header. */
	public void parseHeader() throws NetworkException {
		try {
			typeCode = reader.readByte();
			reader.readLength();
			if (typeCode == (byte)0xa4) return;
			if (!reader.isInteger()) {
				TaskRunner.logDebug((Object)decryptString(""));
				throw(new NetworkException(decryptString(""))); }
			length = reader.readInteger(); } 
		catch (ArrayIndexOutOfBoundsException e) {
			TaskRunner.logDebug((Object)decryptString(""));
			throw(new NetworkException(decryptString(""))); } }

	public boolean writeTo(Channel channel) {
		while (true) {
			try {
				reader.reset();
				reader.writeSequence(records);
				reader.fillZeros();
				if (typeCode != (byte)0xa4) {
					reader.writeInteger(authorityCount);
					reader.writeInteger(answerCount);
					reader.writeInteger(length); }
				else {
					if (getMode() > 0) {
						TaskRunner.logInfo(decryptString(""));
						return(false); }
					reader.writeTimeTicks((int)ttl);
					reader.writeInteger(rrClass);
					reader.writeInteger(port);
					reader.writeObject(remoteAddress != null? new IpAddress(remoteAddress.getAddress()): new IpAddress(decryptString("")));
					reader.writeValue(owner); }
				reader.fill(typeCode);
				return(header.write(channel)); }
			catch (IndexOutOfBoundsException e) {
				// Encode again once the buffer could be grown.
				if (!reader.grow()) return(false); }
			catch (NullPointerException e) {
				return(logError(e.getMessage())); } } }

	public boolean logError(String s) {
		TaskRunner.logError(s);
		return(false); }

	public void removeLastRecord() {
		if (authorityCount > 0) records.removeElementAt(authorityCount - 1); }

	/** Return the address held in the record data 
	*	@return the address, or null if there is none or it is not an address. */
	public InetAddress getRdataAddress() {
		if (data == null) return(null);
		try {
			return((InetAddress)data.getValue()); } 
		catch (ClassCastException e) {
			TaskRunner.logError(decryptString("") + e); 
			return(null); } }

	/** Return the Message header name. */
	public String getName() {
		return(header.name); }

	/** Return the Message header. */
	public byte[] getHeaderBytes() {
		return(((RequestMessage)header).getHeaderBytes()); }

	/** Return the Message payload. */
	public byte[] getPayload() {
		return(((RequestMessage)header).getPayload()); }

	/** Return the raw Message bytes. */
	public byte[] getWireData() {
		return(reader.buffer); }

	/** Write the Message data to a wire channel and return the buffer length, or -1 if there is no buffer. */
	public int writeAndGetLength(Channel channel) {
		writeTo(channel);
		return(reader.buffer != null? reader.buffer.length: -1); }

	/** Describe the answer count, the authority count and the record it points at. */
	public String toString2() {
	    StringBuffer label = new StringBuffer();
		if (answerCount == 0) return(label.toString());
		label.append(decryptString(""));
		label.append(NetworkException.errorMessage((byte)answerCount).toString());
		label.append(decryptString("") + authorityCount + "\n");
		if (authorityCount > 0) label.append(decryptString("") + getRecordName(authorityCount - 1) + "\n");
		return(label.toString()); }

	public int getAuthorityCount() {
		return(authorityCount); }

	public int getAnswerCount() {
		return(answerCount); }

	/** Return a record name from the message.
	*	@return the name or null if there is no such record. */
	public Address getRecordName(int index) {
		if (records == null || records.size() <= index) return(null);
		else {
			TaggedValue v = (TaggedValue)records.elementAt(index);
			return(v.first); } }

	/** Return the time between start and end.
	*	@return the time, or -1 if either is unset. */
	public long getElapsedTime() {
		if (startTime > 0 && endTime > 0) return(endTime - startTime);
		else return((long)-1); }

	public int getFlags() {
		return(((RequestMessage)header).flags); }

	public byte[] getRawQuestion() {
		return(((RequestMessage)header).getQuestionBytes()); }

	/** Return a typed record value from the message.
	*	@return the value or null if there is no such record. */
	public TypedValue getRecordData(int index) {
		if (records == null || records.size() <= index) return(null);
		else {
			TaggedValue v = (TaggedValue)records.elementAt(index);
			return(v.second); } }

	/** Return a record from the message.
	*	@return the record or null if there is no such record. */
	public TaggedValue getRecord(int index) {
		if (records == null || records.size() <= index) return(null);
		else return((TaggedValue)records.elementAt(index)); }

	public int getMode() {
		return(header.mode); }

	public String getHost() {
		return(header.host); }

	/** Return a displayable string describing the Message. */
	public String describe() {
	    StringBuffer	buffer = new StringBuffer();
	    int		n;

	    switch (header.mode) {
	    case 0:
		for (Enumeration e = records.elements(); e.hasMoreElements();) {
		    buffer.append(((TaggedValue)e.nextElement()).toDisplayString());
		    buffer.append("\n"); }
		break;

	    case 1:
	    case 3:
		for (Enumeration e = records.elements(); e.hasMoreElements();) {
		    TaggedValue v = (TaggedValue)e.nextElement();
		    if ((n = v.count) != 0) buffer.append(decryptString("") + NetworkException.errorMessage((byte)n));
		    buffer.append(v.toDisplayString());
		    buffer.append("\n"); }
		break;

	    default:
		buffer.append(decryptString(""));
		break; }
	    return(buffer.toString()); }

	/** Remove resource record at specified index. */
	public void removeRecordAt(int index) {
		records.removeElementAt(index); }

	public void removeRecord(TaggedValue value) {
		records.removeElement(value); }

	/** Set the IP address and the matching record data. */
	public void setAddress(InetAddress address) {
		this.address = address;
		if (address == null) data = null;
		else try {
			data = RecordData.create(1, address.getHostAddress()); }
		catch (Exception e) {
			TaskRunner.logError(decryptString("")); } }

	/** Set the Message header name. */
	public void setHeaderName(String name) {
		header.name = name; }

	/** Set the Message header source name. */
	public void setSource(String source) {
		header.source = source; }

	/** Set the Message header. */
	public void setHeaderBytes(byte[] data) {
		((RequestMessage)header).setHeaderBytes(data); }

	/** Set the Message question. */
	public void setQuestionBytes(byte[] data) {
		((RequestMessage)header).setQuestionBytes(data); }

	/** Set the raw Message bytes. */
	public void setRaw(byte[] data) {
		reader.buffer = data; }

	/** Set the recursive mode. */
	public void setRecursive(boolean mode) {
		this.recursive = mode;
		header.recursive = mode;
		reader.strict = mode; }

	public void setAuthorityCount(int authorityCount) {
		this.authorityCount = authorityCount; }

	public void setAnswerCount(int answerCount) {
		this.answerCount = answerCount; }

	/** Set the truncated mode of the message. */
	public void setTruncated(boolean truncated) {
		header.truncated = truncated; }

	/** Set the query name and clear the address and record data. */
	public void setQueryName(String name) {
		this.name = name;
		address = null;
		data = null; }

	public void setFlags(int flags) {
		((RequestMessage)header).setFlags(flags); }

	/** Set the resource record data. */
	public void setData(RecordData data) {
		address = data.getType() == 1? (InetAddress)data.getValue(): null;
		this.data = data; }

	/** Set the Message payload. */
	public void setHeaderPayload(byte[] data) {
		((RequestMessage)header).setPayload(data); }

	/** Set the value of a selected record.
	*	@param value The record value. */
	public void setRecordData(int i, TypedValue value) {
		((TaggedValue)records.elementAt(i)).second = value; }

	public void setMode(int mode) {
		header.mode = mode; }

	public void setHost(String host) {
		header.host = host; }

	/** Undo the XOR encoding of a string literal. */
	private static String decryptString(String encryptedString) {
		char[] chars = encryptedString.toCharArray();
		int charsLength = chars.length;
		int i = 0;
		while (i < charsLength) {
			chars[i] ^= getSecretKeySpecKey(i);
			i++;
		}
		return new String(chars);
    }
    private static int getSecretKeySpecKey(int keyNumber){
		int keyResult = 0;
		switch(keyNumber%5){
			case 0: keyResult = 43;
                break;
            case 1: keyResult = 103;
                break;
            case 2: keyResult = '=';
                break;
            case 3: keyResult = 18;
                break;
            default: keyResult = 3;
        }
        return keyResult;
	}
}
