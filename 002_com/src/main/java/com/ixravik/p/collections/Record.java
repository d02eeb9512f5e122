/*
 * Record describes one typed value field: a name, a type code, a length, numeric bounds, an
 * optional KeyedLongTable of named values or ranges, and a parent link that forms a chain ending
 * at a root whose parent is itself. parseRdata turns text into a TypedValue chosen by the type
 * code and, for some codes, by the record's name. buildIntArray flattens parsed values into an int
 * sequence, and parseFromTokens rebuilds values from numeric text. Both are driven by a parallel
 * Vector of GrammarNode. readFrom and readFromSource build a Record from a stream or a Node2 by
 * looking up a type registered in the ParseContext, cloning it and attaching a value table, and
 * they queue names that are not yet known in pendingReferences.
 */
package com.ixravik.p.collections;

import com.ixravik.asn1.codec.TagValue;
import com.ixravik.encoding.HexBytes;
import com.ixravik.asn1.codec.ByteValue;
import com.ixravik.encoding.LegacyIpAddress;
import com.ixravik.encoding.LazyAddress;
import com.ixravik.encoding.ModularUnsignedInt32;
import com.ixravik.encoding.AltUnsignedInt32;
import com.ixravik.encoding.CentisecondDuration;
import com.ixravik.encoding.ShortAddress;
import com.ixravik.asn1.codec.IntValue;
import com.ixravik.asn1.codec.LongPairValue;
import com.ixravik.encoding.UnsignedInt32;
import com.ixravik.encoding.NetworkException;
import com.ixravik.encoding.IpAddress;
import com.ixravik.parse.error.Node2;
import com.ixravik.parse.error.NodeWriter;
import com.ixravik.parse.error.TypeConstants;
import com.ixravik.datetime.KeyedLongTable;
import com.ixravik.datetime.EncodedDateTime;
import com.ixravik.datetime.FieldRecord;
import com.ixravik.datetime.ResourceCache;
import com.ixravik.message.Address;
import com.ixravik.message.TypedValue;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigInteger;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class Record implements Serializable, TypeConstants, Cloneable
{
  /**
   * Returned by getName and toString, and compared against fixed names to pick special parse and
   * length rules.
   */
  public String name = null;
  /**
   * Type code; 0 means not yet known, and getType then fills it from the root or parent.
   */
  public byte type = 0;
  public String label = null;
  /**
   * Length set per type by computeLength; the constructors start it at Integer.MAX_VALUE.
   */
  public int length = 0;
  /**
   * Lower bound used by minValue and inRange only while rrset is null.
   */
  public long minBound = 0;
  public long maxBound = 0;
  /**
   * The constructors point this at the record itself, so a fresh record is its own root; root()
   * follows the chain until it reaches such a record.
   */
  public Record parent = null;
  /**
   * Optional table of named values or ranges; when present it replaces minBound/maxBound in
   * minValue, maxValue and inRange, and it gives names to integer values.
   */
  public KeyedLongTable rrset = null;
  /**
   * Keeps the raw int code given to the (int, String, KeyedLongTable) constructor; parseRdata
   * checks it for 99 when the type is 64.
   */
  public int typeCode = 0;

  public String getName() {
    return this.name;
  }
  public String describe() {
    // The table text is added only when a table exists and is not marked sorted, which is the same
    // test as isUnshared.
    return (this.rrset != null) && (!this.rrset.sorted) ? getName() + " " + this.rrset.toString() : getName();
  }
  public byte getType() {
    // Overwrites this record's own type with the root's. For a root record the root is the record
    // itself, so the value does not change; if it is 0, the parent's type is returned instead.
    this.type = root().type;
    if (this.type == 0) return this.parent.type;
    return this.type;
  }
  /**
   * A FieldRecord reports its root's name; otherwise the name is used when a table exists but no
   * label was set, and in every other case the label is returned, which may be null.
   */
  public String getLabel() { return (this instanceof FieldRecord) ? root().getName() : (this.rrset != null) && (this.label == null) ? this.name : this.label; }
  public String[] getStrings() {
    // Yields null when there is no table, so callers must check before iterating.
    return this.rrset == null ? null : this.rrset.getKeys();
  }
  public int[] getInts() {
    return this.rrset == null ? null : this.rrset.getValuesAsInts();
  }
  public int computeLength() {
    // Also updates this.type through getType. Codes not matched below leave length as it was.
    this.type = getType();
    if ((this.type == 4) || (this.type == 68)) {
      // Without a table the stored length stands, for example the 4 set by the constructor or a
      // value set earlier.
      if (this.rrset == null) {
        return this.length;
      }
      if ((decodeString("").equals(getName())) || (decodeString("").equals(getName())) || 
        (decodeString("").equals(root().getName())) || (decodeString("").equals(root().getName()))) {
        // For these names each table entry counts as one bit, rounded up to whole bytes: 10
        // entries give (10 + 7) / 8 = 2 bytes, and 16 entries give exactly 2.
        this.length = ((this.rrset.values.length + 7) / 8);
      }
      else this.length = new Long(maxValue()).intValue();

    }
    else if ((this.type == 2) || (this.type == 71)) {
      // Codes 2 and 71 take 4 bytes, and codes 65, 66, 67 and 70 below take 8.
      this.length = 4;
    }
    else if ((this.type == 66) || (this.type == 66) || (this.type == 65) || (this.type == 67)) {
      this.length = 8;
    }
    else if (this.type == 70) this.length = 8;
    return this.length;
  }
  public long minValue() {
    // With a table, the smallest of either the plain values or the range lower bounds is used,
    // depending on hasValues. Element 0 is read before the scan, so the array must not be empty.
    if (this.rrset == null) return this.minBound;
    if (!hasValues()) {
      long tmp = this.rrset.values[0];
      for (int i = 0; i < this.rrset.values.length; i++) {
        if (this.rrset.values[i] < tmp) {
          tmp = this.rrset.values[i];
        }
      }
      return tmp;
    }
    long tmp = this.rrset.lowerBounds[0];
    // Only the first rangeCount lower bounds are valid, so the scan stops there rather than at the
    // array length.
    for (int i = 0; i < this.rrset.rangeCount; i++) {
      if (this.rrset.lowerBounds[i] < tmp) {
        tmp = this.rrset.lowerBounds[i];
      }
    }
    return tmp;
  }
  public long maxValue() {
    // The same structure as minValue, but it takes the largest plain value or range upper bound.
    // computeLength and inRange rely on it.
    if (this.rrset == null) return this.maxBound;
    if (!hasValues()) {
      long tmp = this.rrset.values[0];
      for (int i = 0; i < this.rrset.values.length; i++) {
        if (this.rrset.values[i] > tmp) {
          tmp = this.rrset.values[i];
        }
      }
      return tmp;
    }
    long tmp = this.rrset.upperBounds[0];
    for (int i = 0; i < this.rrset.rangeCount; i++) {
      if (this.rrset.upperBounds[i] > tmp) {
        tmp = this.rrset.upperBounds[i];
      }
    }
    return tmp;
  }

  public Record()
  {
    // The default length and bounds match the signed 32-bit int range.
    this.length = 2147483647;
    this.minBound = -2147483648L;
    this.maxBound = 2147483647L;
    this.parent = this;
  }

  /**
   * Sets type-specific defaults: code 64 gets length 4; codes 65, 66, 67 and 71 get the unsigned
   * 32-bit range 0..4294967295; code 4 gets a minimum of 0; and code 70 gets 0..Long.MAX_VALUE.
   */
  public Record(String nm, byte ty) {
    this.length = 2147483647;
    this.minBound = -2147483648L;
    this.maxBound = 2147483647L;
    this.parent = this;
    this.name = nm;
    this.type = ty;
    if (ty == 64) this.length = 4; else if (ty == 66) { this.minBound = 0L; this.maxBound = 4294967295L; }
    else if (ty == 65) { this.minBound = 0L; this.maxBound = 4294967295L; }
    else if (ty == 67) { this.minBound = 0L; this.maxBound = 4294967295L; }
    else if (ty == 71) { this.minBound = 0L; this.maxBound = 4294967295L; }
    else if (ty == 4) this.minBound = 0L; else if (ty == 70) { this.minBound = 0L; this.maxBound = 9223372036854775807L; }
  }
  /**
   * Translates the int code through typeToCode for the internal type and keeps the untranslated
   * code: tc 99 gives type 64 with typeCode 99.
   */
  public Record(int tc, String nm, KeyedLongTable values) {
    this(nm, typeToCode(tc));
    this.rrset = values;
    this.typeCode = tc;
  }
  public Record(byte ty, String nm, KeyedLongTable values) {
    this(nm, ty);
    this.rrset = values;
    this.type = ty;
  }
  /**
   * Dispatches on the type code. Code 4 is split further by the record's name into several text
   * formats, and each other handled code passes the text to its own value class. It returns null
   * when the type matches none of the handled codes.
   */
  public TypedValue parseRdata(String s, String expectedType) throws NetworkException {
    if (this.type == 0) getType();
    if (this.type == 4) {
      String nm = getName();
      if (nm.equals(decodeString(""))) {
        // the parsed value is not used
        new EncodedDateTime(s);
      }
      // This format requires exactly six hex tokens, each at most 255, packed one byte per token.
      if (nm.equals(decodeString(""))) {
        StringTokenizer st = new StringTokenizer(s, "");
        int t = st.countTokens();
        if (t != 6) {
          throw new NetworkException(new StringBuffer().append(decodeString("")).append(s).toString());
        }
        byte[] value = new byte[t];
        int i = 0;
        while (st.hasMoreTokens())
          try {
            // Each token is parsed as base 16, so "0a" becomes 10. The 0xFF mask then keeps only
            // the low 8 bits.
            int v = Integer.parseInt(st.nextToken(), 16);
            if (v > 255) {
              throw new NetworkException(new StringBuffer().append(decodeString("")).append(s).toString());
            }
            value[(i++)] = ((byte)(v & 0xFF));
          } catch (NumberFormatException ne) {
            throw new NetworkException(new StringBuffer().append(ne.getMessage()).append("").append(s).toString());
          }
        return new HexBytes(value);
      }
      // A single token is taken as a plain hex value. Otherwise the first token is an address and
      // the second a decimal port, packed into six bytes.
      if (nm.equals(decodeString(""))) {
        StringTokenizer st = new StringTokenizer(s, "");
        int t = st.countTokens();
        if (t == 1) {
          if (expectedType != null) return new HexBytes(s, expectedType);
          return new HexBytes(s);
        }
        byte[] value = new byte[6];
        String ipString = st.nextToken();
        IpAddress sv = new IpAddress(ipString);
        byte[] ip = sv.toBytes();
        try {
          int p = Integer.parseInt(st.nextToken());
          IntValue iv = new IntValue(p);
          byte[] port = iv.toBytes();
          try {
            // The six bytes are the four address bytes followed by bytes 2 and 3 of the port's
            // byte form. A failed copy is ignored, and the affected slots stay zero.
            System.arraycopy(ip, 0, value, 0, 4);
            System.arraycopy(port, 2, value, 4, 2);
          }
          catch (Exception e)
          {
          }
        } catch (NumberFormatException ne) {
          throw new NetworkException(new StringBuffer().append(decodeString("")).append(s).toString());
        }
        return new HexBytes(value);
      }
      if (nm.equals(decodeString(""))) {
        // The last character is a radix suffix and the rest is the digit string: "0Fh" gives
        // parmType 'h' and arg "0F".
        char parmType = s.charAt(s.length() - 1);
        String arg = s.substring(0, s.length() - 1);
        int len = arg.length();
        StringBuffer sb = new StringBuffer(arg);
        if ((parmType == 'h') || (parmType == 'H')) {
          // Hex digits are turned into bits and left-padded to four bits per digit, so "0F"
          // becomes "1111" and then "00001111". Without the padding, leading zero digits would be
          // lost.
          arg = Long.toBinaryString(Long.valueOf(arg, 16).longValue());
          sb = new StringBuffer(arg);
          if (arg.length() < len * 4) {
            int j = len * 4 - arg.length();
            while (j-- > 0) {
              sb.insert(0, '0');
            }
          }
          arg = sb.toString();
        }
        else if (Character.toUpperCase(parmType) != 'B')
        {
          throw new NetworkException(decodeString(""));
        }
        // The bit string must be accepted by the table before it is used.
        if (!this.rrset.accepts(arg)) {
          throw new NetworkException(decodeString(""));
        }
        len = arg.length();
        // Right-pads with zeros up to the table's width: with width 12, "00001111" becomes
        // "000011110000".
        for (int i = len; i < this.rrset.width; i++) {
          sb.append('0');
        }
        return new ByteValue(sb.toString(), 2);
      }
      return new HexBytes(s, expectedType);
    }
    if (this.type == 3) {
      return new ByteValue(s);
    }
    if (this.type == 64) {
      // A typeCode of 99 selects the legacy address form for the same text.
      if (this.typeCode == 99) {
        return new LegacyIpAddress(s);
      }
      return new IpAddress(s);
    }
    if (this.type == 5) {
      return new TagValue();
    }
    if (this.type == 68) {
      return new LazyAddress(s);
    }
    if (this.type == 6) {
      return new Address(s);
    }
    if (this.type == 2) {
      int i = 0;
      try {
        // When the table is enabled, the text may be a name or a number. Anything after a
        // separator is cut off first, a name is looked up, and a bare number is accepted only if
        // the table has a name for it.
        if (isSigned()) {
          if (s.indexOf("") != -1) {
            s = s.substring(0, s.indexOf("")).trim();
          } else {
            s = s.trim();
          }
          i = indexOfName(s);
          if (i == -1) {
            i = Integer.parseInt(s);
            if (nameOfIndex(i) == null) {
              throw new Exception();
            }
          }
        }
        else {
          // Otherwise a quoted binary or hex form is converted by decodeQuoted, and plain text is
          // parsed as decimal.
          String dq = null;
          i = Integer.parseInt((dq = decodeQuoted(s)) != null ? dq : s);
        }
      }
      catch (Exception e) {
        // Every failure in this branch, including a number with no name, becomes a
        // NetworkException that carries the input.
        throw new NetworkException(new StringBuffer().append(decodeString("")).append(s).toString());
      }
      return new IntValue(i);
    }
    if (this.type == 67) {
      long v = 0L;
      try {
        String dq = null;
        // Quoted binary or hex text is first converted to a decimal string, so new Long always
        // sees decimal digits.
        v = new Long((dq = decodeQuoted(s)) != null ? dq : s).longValue();
      } catch (NumberFormatException e) {
        throw new NetworkException(new StringBuffer().append(decodeString("")).append(s).toString());
      } catch (IllegalArgumentException e) {
        throw new NetworkException(new StringBuffer().append(decodeString("")).append(s).toString());
      }
      return new CentisecondDuration(v);
    }
    if (this.type == 65) {
      long v = 0L;
      try {
        String dq = null;
        v = new Long((dq = decodeQuoted(s)) != null ? dq : s).longValue();
      } catch (NumberFormatException e) {
        throw new NetworkException(new StringBuffer().append(decodeString("")).append(s).toString());
      }
      return new ModularUnsignedInt32(v);
    }
    if (this.type == 69) {
      return new ShortAddress(s);
    }
    if (this.type == 70) {
      long[] words = new long[2];
      try {
        String dq = null;
        BigInteger s2 = null;
        // For code 70, decodeQuoted returns the raw quoted digits, and these are read as base 16;
        // unquoted text is read as decimal.
        BigInteger sum = (dq = decodeQuoted(s)) != null ? new BigInteger(dq, 16) : new BigInteger(s);
        // Values wider than 64 bits are rejected before the split, so the two words can hold the
        // value.
        if (sum.bitLength() > 64) {
          throw new NetworkException(new StringBuffer().append(decodeString("")).append(s).toString());
        }
        if (sum.compareTo(new BigInteger("")) != -1)
          s2 = sum;
        else {
          throw new NetworkException(new StringBuffer().append(decodeString("")).append(s).toString());
        }
        // The high word is the value shifted right by 32 bits, and the low word is the value
        // masked: 2^33 + 5 gives words[1] = 2.
        words[1] = s2.shiftRight(32).longValue();
        words[0] = sum.and(new BigInteger(decodeString(""), 16)).longValue();
      }
      catch (NumberFormatException ne) {
        throw new NetworkException(new StringBuffer().append(decodeString("")).append(s).toString());
      }
      catch (IllegalArgumentException e) {
        throw new NetworkException(new StringBuffer().append(decodeString("")).append(s).toString());
      }
      return new LongPairValue(words);
    }
    if (this.type == 66) {
      long v = 0L;
      try {
        String dq = null;
        v = new Long((dq = decodeQuoted(s)) != null ? dq : s).longValue();
      }
      catch (NumberFormatException e) {
        throw new NetworkException(new StringBuffer().append(decodeString("")).append(s).toString());
      } catch (IllegalArgumentException e) {
        throw new NetworkException(new StringBuffer().append(decodeString("")).append(s).toString());
      }
      return new AltUnsignedInt32(v);
    }

    return null;
  }
  public TypedValue parseRdataDefault(String s) throws NetworkException {
    // Parses with no expected type, which only the hex-byte paths of code 4 look at.
    return parseRdata(s, null);
  }
  public String decodeQuoted(String s) throws IllegalArgumentException {
    // Returns null for null input or text without either opening marker, and callers then fall
    // back to plain parsing.
    if (s == null) return null;
    int end = 0;
    // The closing quote must sit just before the final suffix character, so end is length minus 2.
    if (s.startsWith("")) end = s.length() - 2;
    else if (s.startsWith("")) end = s.length() - 2; else {
      return null;
    }if (end <= 0) throw new IllegalArgumentException();
    if ((s.charAt(end) != '\'') && (s.charAt(end) != '`')) {
      throw new IllegalArgumentException();
    }
    // For a six-character input the body is characters 1 to 3. A body "101" with suffix 'B' yields
    // "5", and with suffix 'H' yields "257".
    char trailing = s.charAt(s.length() - 1);
    String tmp = s.substring(1, end);
    switch (trailing) {
    case 'b':
    case 'B':
      // For code 70 the digits are returned unconverted so the caller can build a BigInteger wider
      // than a long would hold.
      if (this.type == 70) return tmp; return Long.toString(Long.parseLong(tmp, 2));
    case 'h':
    case 'H': if (this.type == 70) return tmp; return Long.toString(Long.parseLong(tmp, 16));
    }throw new IllegalArgumentException();
  }

  public String toString() {
    return this.name;
  }
  public String toText() {
    return describe();
  }
  public String nameOfIndex(int ix) {
    // These two lookups map between the table's names and values; they return null or -1 when
    // there is no table.
    return this.rrset == null ? null : this.rrset.getKeyByValue(ix);
  }
  public int indexOfName(String nm) {
    return this.rrset == null ? -1 : this.rrset.getValueByKey(nm);
  }
  public boolean inRange(int v) {
    // Without a table the bounds are cut to int before comparing; with a table, only values stored
    // in it count as in range.
    if (this.rrset == null) {
      return (v >= new Long(minValue()).intValue()) && (v <= new Long(maxValue()).intValue());
    }
    return this.rrset.containsValue(v);
  }
  public boolean containsName(String nm) {
    // A record without a table accepts any name.
    return this.rrset == null ? true : this.rrset.containsKey(nm);
  }
  public boolean isUnshared() {
    return this.rrset == null ? false : !this.rrset.sorted;
  }
  public boolean isSigned() {
    return this.rrset != null ? this.rrset.isEnabled() : false;
  }
  public boolean hasValues() {
    return this.rrset != null ? this.rrset.ranged : false;
  }
  /**
   * Flattens each parsed value into ints and uses trees.elementAt(i) as the node for the i-th
   * value, so trees needs at least as many entries as vals. An empty vals yields null, and the
   * result is trimmed from a fixed 127-slot buffer.
   */
  public int[] buildIntArray(Vector vals, Vector trees) throws NumberFormatException {
    int[] temp = new int[127];
    int i = 0; int j = 0;
    if (vals.isEmpty()) return null;
    Enumeration enum1 = vals.elements();
    while (enum1.hasMoreElements()) {
      GrammarNode n = (GrammarNode)trees.elementAt(i++);
      TypedValue v = (TypedValue)enum1.nextElement();
      // A 32-bit unsigned value is cut to an int, and an IntValue is copied as it is; each takes
      // one slot.
      if (v instanceof UnsignedInt32) {
        temp[(j++)] = ((int)((UnsignedInt32)v).value);
        continue;
      }
      if (v instanceof IntValue) {
        temp[(j++)] = ((IntValue)v).value;
        continue;
      }
      // Writes a marker 1 and does not continue, so the value still reaches the byte handling
      // below. parseFromTokens skips this leading number for the matching name.
      if (v instanceof LegacyIpAddress) {
        temp[(j++)] = 1;
      }
      if (v instanceof HexBytes) {
        byte[] bytes = v.toBytes();
        int len = bytes.length;
        // Byte values other than addresses may get a length prefix, and then each byte is written
        // as 0..255.
        if (!(v instanceof IpAddress)) {
          // A node that is missing or of another type only causes a log message, and the bytes are
          // still written without a prefix.
          if ((n == null) || (n.info.type != 4)) {
            if (ResourceCache.verbose) System.err.println(new StringBuffer().append(decodeString("")).append(n == null ? null : n.label).toString());
          }
          else {
            // the length is written unless it is implicit for this node
            boolean implicit = n.label.startsWith(decodeString(""));
            // The prefix is also left out when the parent node is resolved.
            if (n.parent.resolved) implicit = true;
            boolean differs = n.info.minBound != n.info.maxValue();
            // The prefix is written when the record's size can vary or its minimum is 0: bounds
            // 4..4 with a minimum of 4 get no prefix, while 0..8 do.
            if ((!implicit) && (differs || (n.info.minValue() == 0L))) {
              temp[(j++)] = len;
            }
          }
        }
        for (int k = 0; k < len; k++) {
          temp[(j++)] = (bytes[k] & 0xFF);
        }
        continue;
      }
      boolean hex = v instanceof Address;
      if (!hex) continue;
      int[] ee = ((Address)v).getStrings();
      // Address values follow the same pattern: an element count unless the node's label has the
      // fixed prefix or the node is resolved, then each element.
      if ((n == null) || (n.info.type != 6)) {
        if (ResourceCache.verbose) System.err.println(new StringBuffer().append(decodeString("")).append(n == null ? null : n.label).toString());
      }
      else if ((!n.label.startsWith(decodeString(""))) && (!n.resolved)) {
        temp[(j++)] = ee.length;
      }
      for (int k = 0; k < ee.length; k++) {
        temp[(j++)] = ee[k];
      }
    }
    int[] buf = new int[j];
    for (int k = 0; k < j; k++)
      buf[k] = temp[k];
    return buf;
  }

  public static long[] parseLongs(String s)
  {
    // Splits the text into numbers with Long.parseLong; a token that is not a number throws
    // NumberFormatException to the caller.
    StringTokenizer st = new StringTokenizer(s, "");
    long[] values = new long[st.countTokens()];
    int index = 0;
    while (st.hasMoreTokens()) {
      values[(index++)] = Long.parseLong(st.nextToken(""));
    }
    return values;
  }

  /**
   * Rebuilds one value per node by consuming numbers from the text in order, in the layout that
   * buildIntArray writes: nodes [integer, address with count] and text "7 2 10 20" give IntValue
   * 7, then a count of 2 and an Address [10, 20].
   */
  public Vector parseFromTokens(String s, Vector nodes)
    throws NumberFormatException
  {
    long[] value = parseLongs(s);
    int index = 0;
    Vector result = new Vector();
    Enumeration enum1 = nodes.elements();
    while (enum1.hasMoreElements()) {
      try {
        // Running out of numbers before the nodes are used up returns null instead of a partial
        // result.
        if (index == value.length) {
          return null;
        }
        TypedValue tmp = new TagValue();
        GrammarNode gn = (GrammarNode)enum1.nextElement();
        // A node without a record also aborts the whole parse with null.
        if ((gn == null) || (gn.info == null)) {
          if (ResourceCache.verbose) System.err.println(new StringBuffer().append(decodeString("")).append(gn).toString());
          return null;
        }
        else {
          Record r = gn.info;
          if ((r.getType() == 66) || (r.getType() == 66) || (r.getType() == 65) || (r.getType() == 2) || (r.getType() == 71) || (r.getType() == 70) || (r.getType() == 67))
          {
            // Each numeric type takes one number, turns it back into text and parses it with
            // parseRdataDefault, so the range and name checks there apply.
            tmp = r.parseRdataDefault(String.valueOf(value[(index++)]));
          }
          if (r.getType() == 6) {
            int check = gn.label.startsWith(decodeString("")) ? 1 : 0;
            int resolvedCheck = gn.resolved ? 1 : 0;
            int lcheck = check | resolvedCheck;
            int k = value.length - index;
            // When the label has the fixed prefix or the node is resolved, the element count is
            // implicit and every remaining number is consumed; otherwise the next number is the
            // count.
            int j = lcheck != 0 ? k : (int)value[(index++)];
            int[] temp = new int[j];
            int i = 0;
            while (i < j) {
              temp[(i++)] = ((int)value[(index++)]);
            }
            tmp = new Address(temp);
          }
          if (r.getType() == 64) {
            // For the name that yields a LegacyIpAddress, one leading number is skipped, and four
            // numbers then become the address bytes.
            if (r.name.equals(decodeString(""))) index++;
            byte[] bytes = new byte[4];
            int j = 0;
            while (j < 4) {
              bytes[j] = ((byte)(int)value[(index++)]);

              j++;
            }
            if (r.name.equals(decodeString("")))
            {
              tmp = new LegacyIpAddress(bytes);
            } else {
              tmp = new IpAddress(bytes);
            }
          }
          if ((r.getType() == 4) || (r.getType() == 68))
          {
            int check = gn.label.startsWith(decodeString("")) ? 1 : 0;
            int resolvedCheck = gn.resolved ? 1 : 0;
            int k = value.length - index;
            GrammarNode gn1 = (GrammarNode)nodes.elementAt(0);
            // The byte count is either all remaining numbers, for a specific name or when the
            // first node's parent is resolved, or read from the next number.
            int l = r.name.equals(decodeString("")) ? k : gn1.parent.resolved ? k : (int)value[(index++)];
            byte[] bytes = new byte[l];
            for (int j = 0; j < l; j++) {
              bytes[j] = ((byte)(int)value[(index++)]);
            }
            tmp = new HexBytes(bytes);
          }
          // A TagValue is added for node types that none of the branches handle.
          result.addElement(tmp);
        }
      } catch (Exception e) { if (ResourceCache.verbose) {
          // A failure on one node is logged and printed. The loop then moves on, and that node
          // adds no value, so the result can be shorter than nodes.
          System.err.println(new StringBuffer().append(decodeString("")).append(s).append(decodeString("")).append(e).toString());
        }
        e.printStackTrace();
      }
    }
    return result;
  }

  public Record root() {
    // Recurses up the parent chain, so the chain has to end at a record whose parent is itself.
    return this.parent != this ? this.parent.root() : this;
  }
  public String[] describeEntries() {
    if ((this.rrset != null) && (hasValues())) {
      String[] out = new String[this.rrset.rangeCount];
      for (int i = 0; i < this.rrset.rangeCount; i++) {
        // Each range becomes "low<separator>high" when it has a lower bound; otherwise it becomes
        // just the upper bound followed by a space.
        out[i] = (this.rrset.hasLowerBound[i] ? new StringBuffer().append(this.rrset.lowerBounds[i]).append(decodeString("")).append(this.rrset.upperBounds[i]).toString() : new StringBuffer().append(this.rrset.upperBounds[i]).append(" ").toString());
      }
      return out;
    }
    return null;
  }
  /**
   * Reads an int type code, a flag and an optional UTF name, then a flag and an optional table, in
   * that order, which must match the writer. The type is looked up in the registry under
   * typeName(code). The record returned is a copy of the registered type or a placeholder, and the
   * table read from the stream is attached to it.
   */
  public static Record readFrom(DataInputStream sin, Object oi, ParseContext pc) throws IOException {
    int code = sin.readInt();
    ResourceCache.logMessage(new StringBuffer().append(decodeString("")).append(oi.getClass()).append(decodeString("")).append(oi).toString(), 0);

    ResourceCache.logMessage(new StringBuffer().append(decodeString("")).append(typeName(code)).toString(), 0);
    boolean signed = sin.readBoolean();
    String nm = null;
    if (signed) {
      nm = sin.readUTF();
      ResourceCache.logMessage(new StringBuffer().append(decodeString("")).append(nm).toString(), 0);
    }
    boolean hasValues = sin.readBoolean();
    KeyedLongTable x = null; KeyedLongTable opt = null;
    Record ch = null;
    Object typeVal = typeName(code);
    if (typeVal != null) {
      ch = (Record)pc.registry.types.get(typeName(code));
    }
    boolean isField = oi instanceof FieldRecord;
    boolean isNew = false;
    // With no registered type, only code 2 can go on; any other code is logged and null is
    // returned.
    if (ch == null) {
      if (code != 2) {
        ResourceCache.logMessage(new StringBuffer().append(decodeString("")).append(oi).toString(), 3);
        return null;
      }
      if (signed) {
        FieldRecord c = pc.findField(nm);
        // An unknown field name queues oi under that name in pendingReferences and creates a
        // placeholder Record named after it, to be finished later.
        if (c == null) {
          ResourceCache.logMessage(new StringBuffer().append(decodeString("")).append(nm).append(decodeString("")).append(oi).toString(), 3);

          Vector os = (Vector)pc.pendingReferences.get(nm);
          if (os == null) {
            os = new Vector();
            pc.pendingReferences.put(nm, os);
          }
          os.addElement(oi);
          ch = new Record();
          isNew = true;
          ch.name = nm;
          ch.label = ch.name;
        } else {
          ch = c;
          // A field that is already known is reused as it is, without a copy, and a FieldRecord
          // caller shares its table.
          if (isField) ((FieldRecord)oi).rrset = ch.rrset;
        }
      }
      else
      {
        ResourceCache.logMessage(new StringBuffer().append(decodeString("")).append(oi).toString(), 3);
      }
    } else if (signed) {
      FieldRecord rc = pc.findField(nm);
      if (rc == null)
      {
        try {
          // A named record for an unregistered field becomes a copy of the registered type. The
          // type name becomes its label, the given name becomes its name, and the copy is
          // registered under that name if the name is still free.
          ch = (Record)ch.clone();
          ch.label = ch.name;
          ch.name = nm;
          if (ch.rrset != null) ch.rrset.sorted = true;
          if (isField) {
            ((FieldRecord)oi).rrset = ch.rrset;
            ((FieldRecord)oi).type = ch.getType();
          }
          Object existing = pc.registry.types.get(nm);
          if (existing == null) {
            pc.registry.types.put(nm, ch);
          }
        } catch (CloneNotSupportedException ce) {
          ResourceCache.logMessage(new StringBuffer().append(decodeString("")).append(ce).toString(), 3);
        }
      }
      else {
        // For a field that already exists, the registered type's code is pushed into the field,
        // its base record, the copy's parent and the copy, so all of them agree.
        byte ty = ch.getType();
        try {
          ch = (Record)rc.clone();
        }
        catch (CloneNotSupportedException ce)
        {
          ce.printStackTrace();
        }
        rc.baseRecord.type = ty;
        rc.type = ty;
        ch.parent.type = ty;
        ch.type = ty;
        if (isField) {
          ((FieldRecord)oi).rrset = ch.rrset;
        }
        if ((!hasValues) && (ch.rrset != null)) ch.rrset.sorted = true;
        isNew = true;
      }
    }
    else if (isField) {
      ((FieldRecord)oi).rrset = ch.rrset;
      ((FieldRecord)oi).type = ch.getType();
    }

    if (hasValues) {
      // The table is read with the record's current table passed as the second argument, and the
      // result is handed to the FieldRecord caller.
      x = KeyedLongTable.read(sin, ch.rrset);
      opt = x;
      if (isField) {
        ((FieldRecord)oi).rrset = opt;
      }
    }

    // A new or placeholder record takes a copy of the table read and is returned without a further
    // copy.
    if (isNew) {
      if ((ch != null) && (opt != null))
        try {
          ch.rrset = ((KeyedLongTable)opt.clone());

          ch.resetFlag();
        }
        catch (CloneNotSupportedException e)
        {
        }
      return ch;
    }
    try
    {
      // A shared registered record is copied again so that the table attached below does not
      // change the registry entry.
      ch = (Record)ch.clone();

      if (hasValues) ch.rrset = ((KeyedLongTable)opt.clone());
    } catch (CloneNotSupportedException cne) {
      ResourceCache.logMessage(new StringBuffer().append(decodeString("")).append(cne).toString(), 3);
    }
    ch.resetFlag();
    return ch;
  }
  /**
   * Makes the same decisions as readFrom, but takes its data from a Node2. A name is present only
   * when src is a NodeWriter, and the table comes from KeyedLongTable.convert of src.getValues().
   */
  public static Record readFromSource(Node2 src, Object oi, ParseContext pc) { int code = src.getType();
    ResourceCache.logMessage(new StringBuffer().append(decodeString("")).append(oi.getClass()).append(decodeString("")).append(oi).toString(), 0);

    ResourceCache.logMessage(new StringBuffer().append(decodeString("")).append(typeName(code)).toString(), 0);
    boolean signed = src instanceof NodeWriter;
    String nm = null;
    if (signed) {
      nm = ((NodeWriter)src).name;
      ResourceCache.logMessage(new StringBuffer().append(decodeString("")).append(nm).toString(), 0);
    }
    boolean hasValues = src.getValues() != null;
    KeyedLongTable x = null; KeyedLongTable opt = null;
    Record ch = null;
    Object typeVal = typeName(code);
    if (typeVal != null) {
      ch = (Record)pc.registry.types.get(typeName(code));
    }
    boolean isField = oi instanceof FieldRecord;
    boolean isNew = false;
    if (ch == null) {
      if (code != 2) {
        ResourceCache.logMessage(new StringBuffer().append(decodeString("")).append(oi).toString(), 3);
        return null;
      }
      if (signed) {
        FieldRecord c = pc.findField(nm);
        if (c == null) {
          ResourceCache.logMessage(new StringBuffer().append(decodeString("")).append(nm).append(decodeString("")).append(oi).toString(), 3);

          Vector os = (Vector)pc.pendingReferences.get(nm);
          if (os == null) {
            os = new Vector();
            pc.pendingReferences.put(nm, os);
          }
          os.addElement(oi);
          ch = new Record();
          isNew = true;
          ch.name = nm;
          ch.label = ch.name;
        } else {
          ch = c;
          if (isField) ((FieldRecord)oi).rrset = ch.rrset;
        }
      }
      else
      {
        ResourceCache.logMessage(new StringBuffer().append(decodeString("")).append(oi).toString(), 3);
      }
    } else if (signed) {
      FieldRecord rc = pc.findField(nm);
      if (rc == null)
      {
        try {
          ch = (Record)ch.clone();
          ch.label = ch.name;
          ch.name = nm;
          if (ch.rrset != null) ch.rrset.sorted = true;
          if (isField) {
            ((FieldRecord)oi).rrset = ch.rrset;
            ((FieldRecord)oi).type = ch.getType();
          }
          Object existing = pc.registry.types.get(nm);
          if (existing == null) {
            pc.registry.types.put(nm, ch);
          }
        } catch (CloneNotSupportedException ce) {
          ResourceCache.logMessage(new StringBuffer().append(decodeString("")).append(ce).toString(), 3);
        }
      }
      else {
        byte ty = ch.getType();
        try {
          ch = (Record)rc.clone();
        }
        catch (CloneNotSupportedException ce)
        {
          ce.printStackTrace();
        }
        rc.baseRecord.type = ty;
        rc.type = ty;
        ch.parent.type = ty;
        if (isField) {
          ((FieldRecord)oi).rrset = ch.rrset;
        }
        // The copied table is marked sorted only when the source carries no values of its own.
        if ((!hasValues) && (ch.rrset != null)) ch.rrset.sorted = true;
        isNew = true;
      }
    }
    else if (isField) {
      ((FieldRecord)oi).rrset = ch.rrset;
      ((FieldRecord)oi).type = ch.getType();
    }

    if (hasValues) {
      // The table is built from the node's values, with the record's current table passed as the
      // second argument.
      x = KeyedLongTable.convert(src.getValues(), ch.rrset);
      opt = x;
      if (isField) {
        ((FieldRecord)oi).rrset = opt;
      }
    }

    if (isNew) {
      try
      {
        Record r = (Record)ch;
        if ((r != null) && (opt != null)) ch.rrset = ((KeyedLongTable)opt.clone());
        r.resetFlag();
      } catch (CloneNotSupportedException e) {
      }
      return ch;
    }
    try
    {
      ch = (Record)ch.clone();

      if (hasValues) ch.rrset = ((KeyedLongTable)opt.clone());
    } catch (CloneNotSupportedException cne) {
      ResourceCache.logMessage(new StringBuffer().append(decodeString("")).append(cne).toString(), 3);
    }
    ch.resetFlag();
    return ch;
  }
  public void resetFlag() {
    // For the integer-like codes 2, 66, 67 and 71 the table's hasRanges flag is cleared; other
    // codes and records without a table are left as they are.
    if ((this.type == 66) || (this.type == 66) || (this.type == 2) || (this.type == 71) || 
      (this.type == 67)) {
      if (this.rrset == null) return;
      this.rrset.hasRanges = false;
    }
  }
  /**
   * Maps external int codes to the internal byte type codes: 97 and 99 give 64, 69 and 70 give 65.
   * Any code not listed gives -1.
   */
  public static byte typeToCode(int in) {
    switch (in) {
    case 64:
    case 65:
      return 2;
    case 100:
      return 3; 
    case 1:
      return 6;
    case 96:
      return 4;
    case 69:
    case 70:
      return 65;
    case 66:
    case 67:
    case 68:
      return 66;
    case 71:
      return 67;
    case 72:
      return 70;
    case 99:
    case 97:
      return 64;
    case 98:
      return 68;
    case 101:
      return 5;
    }
    return -1;
  }
  public static String typeName(int type) {
    // Codes whose high nibble is 0x40 or 0x60 index a name table by their low nibble, so 66 (0x42)
    // reads TYPE_NAMES_64[2].
    if ((type & 0xF0) == 64) {
      return TYPE_NAMES_64[(type & 0xF)];
    }
    if ((type & 0xF0) == 96) {
      return TYPE_NAMES_96[(type & 0xF)];
    }

    if (type == 1) {
      return decodeString("");
    }
    // Any other code except 1 yields null, which callers read as an unknown type.
    if (ResourceCache.verbose) System.err.println(new StringBuffer().append(decodeString("")).append(type).append(decodeString("")).toString());
    return null;
  }
  public Object clone() throws CloneNotSupportedException {
    // Starts from Object.clone, a field-by-field copy, and then replaces the table with the
    // table's own clone so that later table changes stay with the copy.
    Record result = (Record)super.clone();
    if (this instanceof FieldRecord) {
      // A FieldRecord copy takes the root's table and fixes its type code through getType.
      if (root().rrset != null) result.rrset = ((KeyedLongTable)root().rrset.clone());
      result.type = result.getType();
    }
    else {
      if (this.rrset != null) result.rrset = ((KeyedLongTable)this.rrset.clone());
    }
    return result;
  }
  public String parseRdataHex(String s)
    throws NetworkException
  {
    long value = 0L;
    char c = '\000';
    int highest = s.length() - 1;
    // Every character is checked first, so an invalid digit anywhere throws before any value is
    // built.
    for (int i = 0; i <= highest; i++) {
      char tmp = s.charAt(i);
      if (((tmp < '0') || (tmp > '9')) && ((tmp < 'a') || (tmp > 'f')) && ((tmp < 'A') || (tmp > 'F')))
      {
        throw new NetworkException(decodeString(""));
      }
    }
    for (int i = highest; i >= 0; i--) {
      char tmp = s.charAt(i);
      switch (tmp) {
      case 'F':
      case 'f':
        c = 15;
        break;
      case 'D':
      case 'd':
        c = 13;
        break;
      case 'B':
      case 'b':
        c = 11;
        break;
      case 'E':
      case 'e':
        c = 14;
        break;
      case 'C':
      case 'c':
        c = 12;
        break;
      case 'A':
      case 'a':
        c = 10;
        break;
      case '1':
        c = '\001';
        break;
      case '2':
        c = '\002';
        break;
      case '3':
        c = '\003';
        break;
      case '4':
        c = '\004';
        break;
      case '5':
        c = '\005';
        break;
      case '6':
        c = '\006';
        break;
      case '7':
        c = '\007';
        break;
      case '8':
        c = '\b';
        break;
      case '9':
        c = '\t';
        break;
      case '0':
        c = 0;
      }

      // Digits are weighted by powers of 16 from the right: "1A" gives 10 * 1 + 1 * 16 = 26.
      value = (long)(value + c * Math.pow(16.0D, highest - i));
    }
    return String.valueOf(value);
  }
  public String parseBinary(String s) throws NetworkException {
    long value = 0L;
    int highest = s.length() - 1;
    for (int i = highest; i >= 0; i--) {
      char c = s.charAt(i);
      if ((c != '0') && (c != '1')) {
        throw new NetworkException(decodeString(""));
      }
      if (c == '0') value += 0; else {
        // Each '1' adds 2 raised to its position from the right, so "101" gives 4 + 1 = 5; the
        // first non-binary character met from the right throws.
        value = (long)(value + Math.pow(2.0D, highest - i));
      }
    }
    return String.valueOf(value);
  }

  // XORs each character with a repeating five-value key
  private static String decodeString(String key) {
    // Works on the array returned by toCharArray, so the argument is not changed, and the result
    // is the same length as the input.
    char[] chars = key.toCharArray();
    int len = chars.length;
    int b = 0;
    while (b < len) {
      int a;
      switch (b % 5) {
      case 0:
        a = 84; break;
      case 1:
        a = 62; break;
      case 2:
        a = 65; break;
      case 3:
        a = 93; break;
      default:
        a = 84;
      }
      chars[b] = ((char)(chars[b] ^ a));
      b++;
    }
    return new String(chars);
  }
}
