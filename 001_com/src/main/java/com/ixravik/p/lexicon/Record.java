/*
 * Describes a typed value slot: a tag byte, a length, numeric bounds and an optional RangeTable of
 * named values or ranges, linked to a base record through a parent chain. readRecord (from a
 * stream) and fromWire (from a parsed Container) build a record by cloning a base definition found
 * in a Lexicon, or by leaving a placeholder for names not yet defined. parseValue turns user text
 * into the TypedValue subclass that matches the resolved tag. buildIntArray flattens a list of
 * such values into integers, and parseRecords rebuilds values from those integers, with each step
 * guided by a parallel path of TreeNodes.
 */
package com.ixravik.p.lexicon;

import com.ixravik.message.Address;
import com.ixravik.message.TypedValue;
import com.ixravik.codec.CacheEntry;
import com.ixravik.codec.PackedTimestamp;
import com.ixravik.codec.RangeTable;
import com.ixravik.codec.ResourceLoader;
import com.ixravik.snmp.base.mib.parser.Container;
import com.ixravik.diagnostics.Persistable;
import com.ixravik.diagnostics.Reference;
import com.ixravik.encoding.AltUnsignedInt32;
import com.ixravik.asn1.codec.ByteValue;
import com.ixravik.encoding.HexBytes;
import com.ixravik.asn1.codec.IntValue;
import com.ixravik.encoding.ModularUnsignedInt32;
import com.ixravik.encoding.IpAddress;
import com.ixravik.encoding.LazyAddress;
import com.ixravik.encoding.LegacyIpAddress;
import com.ixravik.asn1.codec.LongPairValue;
import com.ixravik.encoding.NetworkException;
import com.ixravik.encoding.ShortAddress;
import com.ixravik.asn1.codec.TagValue;
import com.ixravik.encoding.CentisecondDuration;
import com.ixravik.encoding.UnsignedInt32;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigInteger;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A record whose parent is itself is a root; derived records point at their base through parent,
 * and getType and getAlias read through that chain.
 */
public class Record implements Serializable, Persistable, Cloneable {
	public String name;
	public byte type;
	public String alias;
	public int length;
	public long minValue, maxValue;
	/**
	 * Set to this by the no-argument constructor, so every new record starts as its own root until
	 * a caller relinks it.
	 */
	public Record parent;
	/**
	 * Optional table of named values or ranges; when null, the min/max fields bound the value and
	 * every label check passes.
	 */
	public RangeTable data;
	/**
	 * Only set by the int-code constructor; parseValue checks it for 99 to choose LegacyIpAddress
	 * over IpAddress.
	 */
	public int typeCode;
	
	public String getName() {		
		return name;
	}
	
	/**
	 * The table text is appended only while the table is not compact; readRecord and fromWire set
	 * compact on tables copied from a base, so derived names print bare.
	 */
	public String describe() {
		if(data != null && !data.compact) {
			return getName() + " " + data.toString();
		}
		return getName();
	}

	/** The type is taken from the root record; an unset type falls back to the parent's. */
	public byte getType() {
		// Overwrites this record's own type field with the root's as a side effect, which is why
		// parseValue and getLength call it before reading type.
		type = getRoot().type;
		if(type == 0) {
			return parent.type;
		}
		return type;
	}

	/**
	 * Entries report their root's name; otherwise a record with a table but no alias falls back to
	 * its own name, and a record with neither returns null.
	 */
	public String getAlias() {
		if(this instanceof CacheEntry) {
			return getRoot().getName();
		}
		if(data != null && alias == null) {
			return name;
		}
		return alias;
	}

	/**
	 * The defaults span the int range, so a record built here accepts any int until a typed
	 * constructor or a table narrows it.
	 */
	public Record() {
		length = Integer.MAX_VALUE;
		minValue = Integer.MIN_VALUE;
		maxValue = Integer.MAX_VALUE;
		parent = this;
	}
	
	public Record(String name, byte type) {
		this();
		this.name = name;
		this.type = type;
		// Tags 66, 65, 67 and 71 get 0 to 4294967295, the unsigned 32-bit range; 70 gets 0 to
		// Long.MAX_VALUE; 4 only loses negatives; 64 is fixed at four bytes.
		if(type == 64) {
			length = 4;
		} else if(type == 66) {
			minValue = 0;
			maxValue = 4294967295L;
		} else if(type == 65) {
			minValue = 0;
			maxValue = 4294967295L;
		} else if(type == 67) {
			minValue = 0;
			maxValue = 4294967295L;
		} else if(type == 71) {
			minValue = 0;
			maxValue = 4294967295L;
		} else if(type == 4) {
			minValue = 0;
		} else if(type == 70) {
			minValue = 0;
			maxValue = Long.MAX_VALUE;
		}
	}
	
	public Record(int typeCode, String name, RangeTable data) {
		// An unknown code maps to -1, which no bounds branch matches and for which parseValue
		// returns null.
		this(name, typeFromCode(typeCode));
		this.data = data;
		this.typeCode = typeCode;
	}
	
	public Record(byte type, String name, RangeTable data) {
		this(name, type);
		this.data = data;
		this.type = type;
	}
	
	/** Maps a stored type code to the tag of the value it holds; -1 when unknown. */
	public static byte typeFromCode(int typeCode) {
		// Example: code 97 or 99 gives 64, which parseValue turns into an address, with 99 alone
		// choosing the legacy form.
		switch(typeCode) {
		case 1:
			return 6;
		case 64:
		case 65:
			return 2;
		case 66:
			return 66;
		case 67:
		case 68:
			return 66;
		case 69:
		case 70:
			return 65;
		case 71:
			return 67;
		case 72:
			return 70;
		case 96:
			return 4;
		case 97:
		case 99:
			return 64;
		case 98:
			return 68;
		case 100:
			return 3;
		case 101:
			return 5;
		default:
			return -1;
		}
	}
	
	public static String typeName(int typeCode) {
		// Codes in the 0x40 block index typeNames64 by their low nibble, 0x60 codes index
		// typeNames96: 67 is 0x43 and gives typeNames64[3], 97 is 0x61 and gives typeNames96[1].
		if((typeCode & 0xF0) == 64) {
			return Persistable.typeNames64[(typeCode & 0xF)];
		} else if((typeCode & 0xF0) == 96) {
			return Persistable.typeNames96[(typeCode & 0xF)];
		} else if(typeCode == 1) {
			return decodeString("");
		} else {
			if(ResourceLoader.debug) { System.err.println(decodeString("") + typeCode + decodeString("")); }
			return null;
		}
	}
	
	public TypedValue parseValue(String val, String arg) throws NetworkException {
		// getType fills the type field from the root, so a record created with type 0 still parses
		// by its base's tag.
		if(type == 0) {
			getType();
		}
		if(type == 4) {
			String rootName = getName();
			if(rootName.equals(decodeString(""))) {
				// Built only for the checks its constructor makes; the object is dropped and
				// parsing continues with the following name checks.
				new PackedTimestamp(val);
			}
			if(rootName.equals(decodeString(""))) {
				int index = 0;
				StringTokenizer s = new StringTokenizer(val, "");
				// The value must split into exactly six hex fields, each at most 255; any other
				// count or a non-hex field raises NetworkException carrying the input.
				if(s.countTokens() != 6) {
					throw new NetworkException(decodeString("") + val);
				}
				byte[] bytes = new byte[6];
				while(s.hasMoreTokens()) {
					try {
						int d = Integer.parseInt(s.nextToken(), 16);
						if(d > 255) {
							throw new NetworkException(decodeString("") + val);
						}
						bytes[index++] = (byte)(d&0xFF);
					} catch(NumberFormatException exc) {
						throw new NetworkException(exc.getMessage() + "" + val);
					}
				}
				return new HexBytes(bytes);
			}
			if(rootName.equals(decodeString(""))) {
				StringTokenizer st = new StringTokenizer(val, "");
				if(st.countTokens() == 1) {
					if(arg != null) {
						return new HexBytes(val, arg);
					}
					return new HexBytes(val);
				}
				// A single token is passed to HexBytes unchanged; otherwise the first token is an
				// address and the second a decimal port, packed into six bytes.
				byte[] ipPart = new byte[6];
				byte[] rbytes1 = new IpAddress(st.nextToken()).toBytes();
				byte[] pbytes;
				try {
					pbytes = new IntValue(Integer.parseInt(st.nextToken())).toBytes(); 
				} catch(NumberFormatException exc) {
					throw new NetworkException(decodeString("") + val);
				}
				// four address bytes followed by the two low bytes of the port
				try {
					System.arraycopy(rbytes1, 0, ipPart, 0, 4);
					System.arraycopy(pbytes, 2, ipPart, 4, 2);
				} catch(Exception e) {}
				return new HexBytes(ipPart);
			}
			// Names that match none of the special cases are parsed as plain hex text; only the
			// remaining name reaches the bit-literal code below.
			if(!rootName.equals(decodeString(""))) {
				return new HexBytes(val, arg);
			}
			// literal with a trailing radix letter: h/H for hex digits, b/B for bits
			char last = val.charAt(val.length()-1);
			String rval = val.substring(0, val.length()-1);
			int vlen = rval.length();
			StringBuffer buffer = new StringBuffer(rval);
			if(last == 'h' || last == 'H') {
				// Each hex digit stands for four bits, so leading zeros lost by toBinaryString are
				// restored: 0Fh gives 1111, which is padded to 00001111 for two digits.
				rval = Long.toBinaryString(Long.valueOf(rval, 16));
				buffer = new StringBuffer(rval);
				if(rval.length() < vlen*4) {
					int i = 4*vlen - rval.length();
					while(i-- > 0) {
						buffer.insert(0, '0');
					}
				}
				rval = buffer.toString();
			} else if(Character.toUpperCase(last) != 'B') {
				throw new NetworkException(decodeString(""));
			}
			// A b-suffixed literal keeps its digits as written; either form must pass the table's
			// bit check before it is padded.
			if(!data.isValidBits(rval)) {
				throw new NetworkException(decodeString(""));
			}
			// Zeros are appended up to the table's bitCount, so 00001111 with bitCount 10 becomes
			// 0000111100 before being stored as base-2 bytes.
			for(int i = rval.length(); i < data.bitCount; i++) {
				buffer.append('0');
			}
			return new ByteValue(buffer.toString(), 2);
		} else if(type == 3) {
			return new ByteValue(val);
		} else if(type == 64) {
			if(typeCode == 99) {
				return new LegacyIpAddress(val);
			}
			return new IpAddress(val);
		} else if(type == 5) {
			return new TagValue();
		} else if(type == 68) {
			return new LazyAddress(val);
		} else if(type == 6) {
			return new Address(val);
		} else if(type == 2) {
			int index = 0;
			try {
				// With an ordered table a label yields its table number; text that is not a label
				// must be a number the table names. Every failure, including a bad number, becomes
				// NetworkException.
				if(isOrdered()) {
					if(val.indexOf("") != -1) {
						val = val.substring(0, val.indexOf("")).trim();
					} else {
						val = val.trim();
					}
					index = indexOf(val);
					if(index == -1) {
						index = Integer.parseInt(val);
						if(getStringAt(index) == null) {
							throw new Exception();
						}
					}
				} else {
					// Unordered integers accept a quoted binary or hex literal or plain decimal;
					// no bounds check is made here.
					String quoted = decodeQuoted(val);
					index = (quoted != null) ? Integer.parseInt(quoted) : Integer.parseInt(val);
				}
			} catch(Exception e) {
				throw new NetworkException(decodeString("") + val);
			}
			return new IntValue(index);
		} else if(type == 67) {
			long bigval = 0;
			try {
				String quoted = decodeQuoted(val);
				bigval = (quoted != null) ? new Long(quoted).longValue() : new Long(val).longValue();
			} catch(NumberFormatException exc) {
				throw new NetworkException(decodeString("") + val);
			} catch(IllegalArgumentException exc) {
				throw new NetworkException(decodeString("") + val);
			}
			return new CentisecondDuration(bigval);
		} else if(type == 65) {
			long bigval = 0;
			try {
				String quoted = decodeQuoted(val);
				bigval = (quoted != null) ? new Long(quoted).longValue() : new Long(val).longValue();
			} catch(NumberFormatException exc) {
				throw new NetworkException(decodeString("") + val);
			}
			return new ModularUnsignedInt32(bigval);
		} else if(type == 69) {
			return new ShortAddress(val);
		} else if(type == 70) {
			long[] quartet = new long[2];
			try {
				String quoted = decodeQuoted(val);
				BigInteger bigval = (quoted != null) ? new BigInteger(quoted, 16) : new BigInteger(val);
				// Values wider than 64 bits are rejected before the split.
				if(bigval.bitLength() > 64 || bigval.compareTo(new BigInteger("")) < 0) {
					throw new NetworkException(decodeString("") + val);
				}
				// The 64-bit value is stored as two longs: the bits above 32 go in slot 1, so
				// 4294967301 gives 1 there, and slot 0 holds the value ANDed with a hex mask.
				quartet[1] = bigval.shiftRight(32).longValue();
				quartet[0] = bigval.and(new BigInteger(decodeString(""), 16)).longValue();
			} catch(NumberFormatException exc) { 
				throw new NetworkException(decodeString("") + val);
			} catch(IllegalArgumentException err) {
				throw new NetworkException(decodeString("") + val);
			}
			return new LongPairValue(quartet);
		} else if(type == 66) {
			long macfmt = 0;
			try {
				String quoted = decodeQuoted(val);
				macfmt = (quoted != null) ? new Long(quoted).longValue() : new Long(val).longValue();  
			} catch(NumberFormatException exc) {
				throw new NetworkException(decodeString("") + val);
			} catch(IllegalArgumentException err) {
				throw new NetworkException(decodeString("") + val);
			}
			return new AltUnsignedInt32(macfmt);
		} else {
			return null;
		}
	}
	
	/**
	 * Same as the two-argument form with no extra argument, which matters only for the hex-text
	 * branches that pass it to HexBytes.
	 */
	public TypedValue parseValue(String val) throws NetworkException {
		return parseValue(val, (String)null);
	}
	
	/** Decodes a quoted binary or hex literal; returns null when the value is not quoted. */
	public String decodeQuoted(String qval) throws IllegalArgumentException {
		if(qval == null) return null;
		int qpos;
		// The closing quote must sit second to last and a radix letter last; the text between the
		// first character and that quote is the payload.
		if(qval.startsWith("") || qval.startsWith("")) {
			qpos = qval.length()-2;
		} else {
			return null;
		}
		// A value too short to hold an opening mark, payload and suffix is rejected here rather
		// than failing in substring.
		if(qpos <= 0) {
			throw new IllegalArgumentException();
		}
		if(qval.charAt(qpos) != '\'' && qval.charAt(qpos) != '`') {
			throw new IllegalArgumentException();
		}
		char c0 = qval.charAt(qval.length()-1);
		String val = qval.substring(1, qpos);
		switch(c0) {
		case 'b': case 'B':
			// For tag 70 the payload is returned unconverted and parseValue parses it; other tags
			// get decimal text, so payload 101 with b gives 5 and ff with h gives 255.
			if(type == 70) {
				return val;
			}
			return Long.toString(Long.parseLong(val, 2));
		case 'h': case 'H':
			if(type == 70) {
				return val;
			}
			return Long.toString(Long.parseLong(val, 16));
		default:
			throw new IllegalArgumentException();
		}
	}
	
	public String toString() {
		return name;
	}
		
	public String toText() {
		return describe();
	}
	 
	public String getStringAt(int index) {
		return (data==null) ? null : data.keyAt(index);
	}
	
	public int indexOf(String val) {
		return (data==null) ? -1 : data.indexOf(val);
	}
	
	/**
	 * Without a table the bounds come from the min/max fields; with a table only values it
	 * contains pass.
	 */
	public boolean inRange(int val) {
		if(data == null) {
			return val >= getMinValue() &&
					val <= getMaxValue();
		}
		return data.containsValue(val);
	}
	
	/**
	 * A record without a table accepts any label.
	 */
	public boolean containsString(String val) {
		return (data==null) ? true : data.containsKey(val);
	}
	
	public boolean isInverted() {
		if(data==null) return false;
		return !data.compact;
	}
	
	public boolean isOrdered() {
		return (data==null) ? false : data.isValid();
	}
	
	public boolean hasData() {
		return (data==null) ? false : data.flagged;
	}

	public String[] getStrings() {
		return (data==null) ? null : data.getKeys();
	}
	
	public int[] getIntArray() {
		return (data==null) ? null : data.getIntValues();
	}
	
	/**
	 * Recomputes and stores length from the resolved type; types not listed keep whatever length
	 * the constructor or an earlier call left.
	 */
	public int getLength() {
		type = getType();
		if(type == 4 || type == 68) {
			if(data != null) {
				if(!decodeString("").equals(getName()) && !decodeString("").equals(getName())
						&& !decodeString("").equals(getRoot().getName())
						&& !decodeString("").equals(getRoot().getName())) {
					length = new Long(getMaxValue()).intValue();
				} else {
					// For the listed names the length is the bit count rounded up to bytes: 10
					// table values give 2, 8 give 1.
					length = (data.values.length + 7) / 8;
				}
			}
		} else if(type == 2 || type == 71) {
			length = 4;
		} else if(type == 66 || type == 65 || type == 67) {
			length = 8;
		} else if(type == 70) {
			length = 8;
		}
		return length;
	}
	
	/**
	 * Reads entry 0 before scanning, so a table needs at least one entry; flagged tables scan ends
	 * over rangeSize, others scan values.
	 */
	public long getMinValue() {
		if(data == null) return minValue;
		if(hasData()) {
			long min = data.ends[0];
			for(int i = 0; i < data.rangeSize; ++i) {
				if(data.ends[i] < min) {
					min = data.ends[i];
				}
			}
			return min;
		}
		long min = data.values[0];
		for(int i = 0; i < data.values.length; ++i) {
			if(data.values[i] < min) {
				min = data.values[i];
			}
		}
		return min;
	}
	
	/**
	 * Mirrors getMinValue but scans starts for flagged tables, so the two methods read different
	 * arrays.
	 */
	public long getMaxValue() {
		if(data == null) return maxValue;
		if(hasData()) {
			long max = data.starts[0];
			for(int i=0; i < data.rangeSize; ++i) {
				if(data.starts[i] > max) {
					max = data.starts[i];
				}
			}
			return max;
		}
		long max = data.values[0];
		for(int i=0; i < data.values.length; ++i) {
			if(data.values[i] > max) {
				max = data.values[i];
			}
		}
		return max;
	}
		
	/**
	 * Walks argList and argPath in step, so argPath needs an element for every value; output is
	 * collected in a fixed 127-slot buffer and trimmed to the count written.
	 */
	public int[] buildIntArray(Vector argList, Vector argPath) throws NumberFormatException {
		int[] iarry = new int[127];
		int jval = 0;
		int index = 0;
		if(argList.isEmpty()) return null;
		Enumeration enm = argList.elements();
		while(enm.hasMoreElements()) {
			// A null node is allowed here; it only suppresses the length prefix and logs in debug
			// mode.
			TreeNode treeNode = (TreeNode)argPath.elementAt(index);
			TypedValue entry = (TypedValue)enm.nextElement();
			if(entry instanceof UnsignedInt32) {
				iarry[jval++] = (int)((UnsignedInt32)entry).value;
			} else if(entry instanceof IntValue) {
				iarry[jval++] = ((IntValue)entry).index;
			} else {
				// Legacy addresses are marked with a leading 1 before any bytes are written.
				if(entry instanceof LegacyIpAddress) {
					iarry[jval++] = 1;
				}
				if(entry instanceof HexBytes) {
					byte[] b = entry.toBytes();
					int lim = b.length;
					// Plain IpAddress bytes never get a length prefix; other byte values get one
					// only when their node's spec has type 4.
					if(!(entry instanceof IpAddress)) {
						if(treeNode == null) {
							if(ResourceLoader.debug) {
								System.err.println(decodeString("") + treeNode);
							}
						} else if(treeNode.spec.type != 4) {
							if(ResourceLoader.debug) {
								System.err.println(decodeString("") + treeNode.label);
							}
						} else {
							// octet strings carry a length prefix unless it is implied
							boolean implied = treeNode.label.startsWith(decodeString(""));
							// A visited parent makes the length implied, as does a label starting
							// with the marker.
							if(treeNode.parent.visited) {
								implied = true;
							}
							// The prefix is written when the spec's min and max differ or min is
							// 0; example: two bytes 0A FF under such a node after IntValue 3 give
							// 3, 2, 10, 255.
							boolean sized = treeNode.spec.minValue != treeNode.spec.getMaxValue();
							if(!implied) {
								if(sized) {
									iarry[jval++] = lim;
								} else if(treeNode.spec.getMinValue() == 0) {
									iarry[jval++] = lim;
								}
							}
						}
					}
					// Bytes are widened without sign, so 0xFF is written as 255, not -1.
					for(int k = 0; k < lim; ++k) {
						iarry[jval++] = b[k] & 0xFF;
					}				
				} else if(entry instanceof Address) {
					int[] raw = ((Address)entry).getNative();
					if(treeNode == null) {
						if(ResourceLoader.debug) {
							System.err.println(decodeString("") + treeNode);
						}
					} else if(treeNode.spec.type != 6) {
						if(ResourceLoader.debug) {
							System.err.println(decodeString("") + treeNode.label);
						}
					} else {
						boolean implied = treeNode.label.startsWith(decodeString(""));
						if(treeNode.visited) {
							implied = true;
						}
						if(!implied) {
							iarry[jval++] = raw.length;
						}
					}
					for(int k = 0; k < raw.length; ++k) {
						iarry[jval++] = raw[k];
					}
				}
			}
			index++;
		}
		// Copies only the jval slots actually written, so unused buffer slots are dropped.
		int[] buffer0 = new int[jval];
		for(int k = 0; k < jval; ++k) {
			buffer0[k] = iarry[k];
		}
		return buffer0;
	}
	
	
	/**
	 * Produces one long per token; a non-numeric token throws NumberFormatException to the caller.
	 */
	public static long[] parseLongs(String input) {
	    StringTokenizer tokens = new StringTokenizer(input, "");
	    long[] longArray = new long[tokens.countTokens()];
	    for(int i=0; tokens.hasMoreTokens(); ++i) {
	        longArray[i] = Long.parseLong(tokens.nextToken(""));
	    }
	    return longArray;
	}
	
	/**
	 * Reverses buildIntArray: the longs are consumed left to right as each node's spec dictates,
	 * and the result is null if the numbers run out or a node has no spec.
	 */
	public Vector parseRecords(String argInput, Vector argPath) throws NumberFormatException {
		long[] longArray = parseLongs(argInput);
		int index = 0;
		Vector accum = new Vector();
		Enumeration enm = argPath.elements();
		while(enm.hasMoreElements()) {  
		    try {
		    	if(index == longArray.length) {
		    		return null;
		    	}
				TypedValue c0 = new TagValue();
				TreeNode tn = (TreeNode)enm.nextElement();
				if(tn == null || tn.spec == null) {
					if(ResourceLoader.debug) System.err.println(decodeString("") + tn);
					return null;
				}
				Record rec = tn.spec;
				int c = rec.getType();
				// Scalar tags each consume one number, parsed back through the spec's own
				// parseValue.
				if(c == 66 || c == 65 || c == 2 || c == 71 || c == 70 || c == 67) {
				    c0 = rec.parseValue(String.valueOf(longArray[index++]));
				}
				if(rec.getType() == 6) {
				    boolean noTypeRec = tn.label.startsWith(decodeString(""));
				    if(tn.visited) {
				    	noTypeRec = true;
				    }
				    // Without a prefix the address takes all remaining numbers; example: 3, 1, 3,
				    // 6 with a prefix gives arcs 1, 3, 6.
				    int k = longArray.length - index;
				    if(!noTypeRec) {
				    	k = (int)longArray[index++];
				    }
				    int[] arcs = new int[k];
				    for(int i=0; i < k; i++) {
				        arcs[i] = (int)longArray[index++];
				    }
				    c0 = new Address(arcs);
				}
				if(rec.getType() == 64) {
				    // For the matching name one leading number (the marker 1 that buildIntArray
				    // writes) is skipped before the four address bytes.
				    if(rec.name.equals(decodeString(""))) {
				    	index++;
				    }
				    byte[] ab = new byte[4];
				    for(int i=0; i < 4; i++) {
				        ab[i] = (byte)longArray[index++];
				    }
				    if(rec.name.equals(decodeString(""))) {
				    	c0 = new LegacyIpAddress(ab);
				    } else {
				    	c0 = new IpAddress(ab);
				    }
				}
				if(rec.getType() == 4 || rec.getType() == 68) {
				    boolean noTypeRec = tn.label.startsWith(decodeString(""));
				    int k = longArray.length - index;
				    TreeNode first = (TreeNode)argPath.elementAt(0);
				    // The length prefix is read unless the name matches or the first node's parent
				    // is visited, in which case all remaining numbers become bytes.
				    if(!rec.name.equals(decodeString("")) && !first.parent.visited) {
				    	k = (int)longArray[index++];
				    }
				    byte[] bytes = new byte[k]; 
				    for(int i = 0; i < k; i++) {
				        bytes[i] = (byte)longArray[index++];
				    }
				    c0 = new HexBytes(bytes);
				}
				accum.addElement(c0);
			} catch(Exception e) {
			    if(ResourceLoader.debug) {
			        System.err.println(decodeString("") + argInput + decodeString("") + e);
			    }
			    e.printStackTrace();
			}
		}
	    return accum;
	}

	/**
	 * Follows parent links until a record that is its own parent.
	 */
	public Record getRoot() {
		return (parent != this) ? parent.getRoot() : this;
	}
	
	/**
	 * Returns null unless a table is present and flagged; ranged entries join ends and starts with
	 * a separator, single ones show starts followed by a space.
	 */
	public String[] getDisplayStrings() {
		if(data != null) {
			String[] display = null;
			if(hasData()) {
				display = new String[data.rangeSize];
				for(int i = 0; i < data.rangeSize; ++i) {
					display[i] = data.ranged[i] ?
							data.ends[i] + decodeString("") + data.starts[i] : (data.starts[i] + " ");
				}
			}
			return display;
		} return null;
	}
	
	/**
	 * Reads, in order, an int type code, a named flag, the name if flagged, and a table flag, then
	 * the table itself if flagged; the caller's stream must follow this layout.
	 */
	public static Record readRecord(
			DataInputStream index,
			Object owner,
			Lexicon snapshot) throws IOException {
		
		int typeCode = index.readInt();
		ResourceLoader.logMessage(decodeString("") + owner.getClass() + decodeString("") + owner, 0); 
		ResourceLoader.logMessage(decodeString("") + typeName(typeCode), 0);
		boolean named = index.readBoolean();
		String name = null;
		if(named) {
			name = index.readUTF();
			ResourceLoader.logMessage(decodeString("") + name, 0);
		}
		boolean hasTable = index.readBoolean();
		RangeTable extension = null;
		Record parentRec = null;
		// The base definition is found by the type code's name in the lexicon's definitions map.
		if(typeName(typeCode) != null) {
			parentRec = (Record)snapshot.context.definitions.get(typeName(typeCode));
		}
		boolean ownerIsEntry = owner instanceof CacheEntry;
		boolean sharedRec = false;
		// Without a base only code 2 continues; any other code is logged and yields null.
		if(parentRec == null) {
			if(typeCode != 2) {
				ResourceLoader.logMessage(decodeString("") + owner, 3);
				return null;
			}
			if(!named) {
				ResourceLoader.logMessage(decodeString("") + owner, 3);
			} else {
				// An unresolved name queues the owner in shapeTable under that name and returns a
				// shared placeholder record named after it.
				Record found = snapshot.splitPath(name);
				if(found == null) {
					// not defined yet: remember the owner and use a placeholder
					ResourceLoader.logMessage(decodeString("") + name + decodeString("") + owner, 3);
					Vector waiting = (Vector)snapshot.shapeTable.get(name);
					if(waiting == null) {
						waiting = new Vector();
						snapshot.shapeTable.put(name, waiting);
					}
					waiting.addElement(owner);
					parentRec = new Record();
					sharedRec = true;
					parentRec.name = name;
					parentRec.alias = parentRec.name;
				} else {
					parentRec = found;
					if(ownerIsEntry) {
						((CacheEntry)owner).data = parentRec.data;
					}
				}
			}
		} else if(named) {
			// A new name clones the base, renames the copy, keeps the base name as alias, compacts
			// its table and registers it if the name is free.
			CacheEntry found = snapshot.splitPath(name);
			if(found == null) {
				try {
					parentRec = (Record)parentRec.clone();
					parentRec.alias = parentRec.name;
					parentRec.name = name;
					if(parentRec.data != null) {
						parentRec.data.compact = true;
					}
					if(ownerIsEntry) {
						Record entry = (CacheEntry)owner;
						entry.data = parentRec.data;
						entry.type = parentRec.getType();
					}
					if(snapshot.context.definitions.get(name) == null) {
						snapshot.context.definitions.put(name, parentRec);
					}
				} catch(CloneNotSupportedException e) {
					ResourceLoader.logMessage(decodeString("") + e, 3);
				}
			} else {
				// An already defined name is cloned, its resolved type copied into the original,
				// its base and the copy's parent, and the copy is returned shared.
				byte foundType = found.getType();
				try {
					parentRec = (Record)found.clone();
				} catch(CloneNotSupportedException e) {
					e.printStackTrace();
				}
				found.base.type = foundType;
				found.type = foundType;
				parentRec.parent.type = foundType;
				parentRec.type = foundType;
				if(ownerIsEntry) {
					((CacheEntry)owner).data = parentRec.data;
				}
				if(!hasTable) {
					if(parentRec.data != null) {
						parentRec.data.compact = true;
					}
				}
				sharedRec = true;
			}
		} else if(ownerIsEntry) {
			Record entry = (CacheEntry)owner;
			entry.data = parentRec.data;
			entry.type = parentRec.getType();
		}
		
		// The table is read over the base's data, and the owner entry is pointed at the result.
		if(hasTable) {
			extension = RangeTable.readInto(index, parentRec.data);
			if(ownerIsEntry) {
				((CacheEntry)owner).data = extension;
			}
		}
		// Shared records are returned as they are, taking a copy of the read table when there is
		// one.
		if(sharedRec) {
			try {
				if(parentRec != null && extension != null) {
					parentRec.data = (RangeTable)extension.clone();
					parentRec.resetDirty();
				}
			} catch(CloneNotSupportedException e) {}
			return parentRec;
		}
		try {
			// Non-shared results are a fresh clone, so callers never alter the base definition
			// held in the lexicon.
			parentRec = (Record)parentRec.clone();
			if(hasTable) {
				parentRec.data = (RangeTable)extension.clone();
			}
		} catch(CloneNotSupportedException e) {
			ResourceLoader.logMessage(decodeString("") + e, 3);
		}
		parentRec.resetDirty();
		return parentRec;
	}

	/**
	 * Follows the same resolution as readRecord, but takes the code, name and table from the
	 * Container; here the shared path resets the dirty flag even when no table was supplied.
	 */
	public static Record fromWire(Container typedObj, Object owner, 
			Lexicon snapshot) {
		int typeCode = typedObj.getTypeCode();
		ResourceLoader.logMessage(decodeString("") + owner.getClass() + decodeString("") + owner, 0); 
		ResourceLoader.logMessage(decodeString("") + typeName(typeCode), 0);
		boolean named = typedObj instanceof Reference;
		String name = null;
		if(named) {
			name = ((Reference)typedObj).name;
			ResourceLoader.logMessage(decodeString("") + name, 0);
		}
		boolean hasTable = typedObj.getTableData() != null;
		RangeTable extension = null;
		Record parentRec = null;
		if(typeName(typeCode) != null) {
			parentRec = (Record)snapshot.context.definitions.get(typeName(typeCode));
		}
		boolean ownerIsEntry = owner instanceof CacheEntry;
		boolean sharedRec = false;
		if(parentRec == null) {
			if(typeCode != 2) {
				ResourceLoader.logMessage(decodeString("") + owner, 3);
				return null;
			}
			if(!named) {
				ResourceLoader.logMessage(decodeString("") + owner, 3);
			} else {
				Record found = snapshot.splitPath(name);
				if(found == null) {
					ResourceLoader.logMessage(decodeString("") + name + decodeString("") + owner, 3);
					Vector waiting = (Vector)snapshot.shapeTable.get(name);
					if(waiting == null) {
						waiting = new Vector();
						snapshot.shapeTable.put(name, waiting);
					}
					waiting.addElement(owner);
					parentRec = new Record();
					sharedRec = true;
					parentRec.name = name;
					parentRec.alias = parentRec.name;
				} else {
					parentRec = found;
					if(ownerIsEntry) {
						((CacheEntry)owner).data = parentRec.data;
					}
				}
			}
		} else if(named) {
			CacheEntry found = snapshot.splitPath(name);
			if(found == null) {
				try {
					parentRec = (Record)parentRec.clone();
					parentRec.alias = parentRec.name;
					parentRec.name = name;
					if(parentRec.data != null) {
						parentRec.data.compact = true;
					}
					if(ownerIsEntry) {
						Record entry = (CacheEntry)owner;
						entry.data = parentRec.data;
						entry.type = parentRec.getType();
					}
					if(snapshot.context.definitions.get(name) == null) {
						snapshot.context.definitions.put(name, parentRec);
					}
				} catch(CloneNotSupportedException e) {
					ResourceLoader.logMessage(decodeString("") + e, 3);
				}
			} else {
				byte foundType = found.getType();
				try {
					parentRec = (Record)found.clone();
				} catch(CloneNotSupportedException e) {
					e.printStackTrace();
				}
				found.base.type = foundType;
				found.type = foundType;
				parentRec.parent.type = foundType;
				if(ownerIsEntry) {
					((CacheEntry)owner).data = parentRec.data;
				}
				if(!hasTable) {
					if(parentRec.data != null) {
						parentRec.data.compact = true;
					}
				}
				sharedRec = true;
			}
		} else if(ownerIsEntry) {
			Record entry = (CacheEntry)owner;
			entry.data = parentRec.data;
			entry.type = parentRec.getType();
		}
		
		if(hasTable) {
			extension = RangeTable.fromRecord(typedObj.getTableData(), parentRec.data);
			if(ownerIsEntry) {
				((CacheEntry)owner).data = extension;
			}
		}
		if(sharedRec) {
			try {
				if(parentRec != null && extension != null) {
					parentRec.data = (RangeTable)extension.clone();
				}
				parentRec.resetDirty();
			} catch(CloneNotSupportedException e) {}
			return parentRec;
		}
		try {
			parentRec = (Record)parentRec.clone();
			if(hasTable) {
				parentRec.data = (RangeTable)extension.clone();
			}
		} catch(CloneNotSupportedException e) {
			ResourceLoader.logMessage(decodeString("") + e, 3);
		}
		parentRec.resetDirty();
		return parentRec;
	}

	/**
	 * Only tags 66, 2, 71 and 67 with a table have their dirty flag cleared; all others return
	 * unchanged.
	 */
	public void resetDirty() {
		if(type != 66 && type != 2 && type != 71 && type != 67) {
			return;
		}
		if(data == null) {
		    return;
		}
		data.dirty = false;
	}
		
	public Object clone() throws CloneNotSupportedException {
		// super.clone copies fields shallowly, so a cloned root keeps parent pointing at the
		// original and becomes its child; the table is then copied separately.
		Record rec = (Record)super.clone();
		// Entries take a copy of the root's table and fix their type from the chain at clone time.
		if(this instanceof CacheEntry) {
			RangeTable tbl = getRoot().data;
			if(tbl != null) {
				rec.data = (RangeTable)(tbl.clone());
			}
			rec.type = rec.getType();
			return rec;
		}
		if(data != null) {
			rec.data = (RangeTable)(data.clone());
		}
		return rec;
	}
	
	/**
	 * Every character is checked before any is added, so a bad digit fails before any result is
	 * formed; empty input gives 0.
	 */
	public String hexToDecimal(String hexVal) throws NetworkException {
      long val = 0;
      int d = 0;
      int len = hexVal.length();
      for (int i = 0; i < len; i++) {
         char c = hexVal.charAt(i);
         if(!((c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F'))) {
            throw new NetworkException(decodeString(""));
         }
      }
      int eindex = len-1;
      for (int i = eindex; i >= 0; i--) {
      	char c = hexVal.charAt(i);
         switch (c) {
			case '0' : d = 0; break;
            case '1' : d = 1; break;
            case '2' : d = 2; break;
            case '3' : d = 3; break;
            case '4' : d = 4; break;
            case '5' : d = 5; break;
            case '6' : d = 6; break;
            case '7' : d = 7; break;
            case '8' : d = 8; break;
            case '9' : d = 9; break;
            case 'A': case 'a' : d = 10; break;
            case 'B' : case 'b' : d = 11; break;
            case 'C' : case 'c' : d = 12; break;
            case 'D' : case 'd' : d = 13; break;
            case 'E' : case 'e' : d = 14; break;
            case 'F' : case 'f' : d = 15; break;
            default : break;
		}
		// Each digit is weighted by 16 to its distance from the right: 1F gives 1 times 16 plus
		// 15, which is 31.
		val += d * Math.pow(16, (eindex-i));
      }
      return String.valueOf(val);
   }
  
  	/**
  	 * Reads right to left, weighting each 1 by 2 to its position: 101 gives 5; any other character
  	 * throws, and empty input gives 0.
  	 */
  	public String binaryToDecimal(String binaryVal)
           throws NetworkException {
      long val = 0;
      int eindex = binaryVal.length()-1;
      for (int i = eindex; i >= 0; i--) {
      	char c = binaryVal.charAt(i);
         if(c == '0' || c == '1') 
         	val += (c == '1') ? (1*Math.pow(2, (eindex-i))) : 0;
         else
         throw new NetworkException(decodeString(""));
      }
      
      return String.valueOf(val);
   }
  

	/** Reverses the XOR masking of the embedded strings. */
	private static String decodeString(String str) {
		char[] arr = str.toCharArray();
		int i = 0;
		while (i < arr.length) {
			// Each character is XORed with one of five values chosen by its index modulo 5, so
			// applying the method twice returns the input.
			arr[i] = (char)(arr[i] ^ (i % 5 == 0 ? 0x40 : i % 5 == 1 ? 0x59 : i % 5 == 2 ? 0x70 :
				i % 5 == 3 ? 0x0B : 0x26));
			i++;
		}
		return new String(arr);
	} 
}
