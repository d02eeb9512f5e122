/*
 * Stores long values in one of two layouts: a keyed table of String keys with long values filled
 * by put, or a list of entries filled by addRange (an inclusive span) and addSingle (one exact
 * value). The ranged field selects the layout and isEnabled reports the keyed one; the constructor
 * allocates only the arrays of the chosen layout, so callers must use the matching add methods.
 * Tables come from the constructor, from read on a DataInputStream, or from convert on a Handler,
 * and are then queried with containsValue, containsKey, getValueByKey and getKeyByValue. The
 * behaviour described in these comments is the path taken while ResourceCache.skipBranch is false.
 */
package com.ixravik.datetime;

import com.ixravik.parse.error.Handler;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;

public class KeyedLongTable implements Cloneable, Serializable {
    /**
     * Holds the inverse of the constructor's ranged argument, so passing true there yields the
     * keyed layout; addSingle also sets it.
     */
    public boolean ranged = false;
    /**
     * Keyed layout: values[i] pairs with keys[i] for i below count; both arrays are sized to
     * capacity, not to count.
     */
    public long[] values = null;
    public String[] keys = null;
    /**
     * Range layout, valid for i below rangeCount: when rangeFlags[i] is true, entry i covers the
     * values from rangeEnds[i] up to rangeStarts[i] inclusive; otherwise it matches rangeStarts[i]
     * alone.
     */
    public long[] rangeStarts = null;
    public long[] rangeEnds = null;
    public boolean[] rangeFlags = null;
    /**
     * Copied in by read and convert; none of the lookups here consult it, so every scan is linear.
     */
    public boolean sorted = false;
    /**
     * Chooses between two pairs of bracket texts in toString; the constructor sets it to true.
     */
    public boolean hasRanges = false;
    public int count = 0;
    public int rangeCount = 0;

    /**
     * Returns a copy of the whole keys array, including the null slots past count, or null for the
     * range layout; changing the copy does not affect the table.
     */
    public String[] getKeys() {
        Object result = this;
        if (!ResourceCache.skipBranch) {
            if (!isEnabled()) {
                return null;
            }
            result = this.keys.clone();
        }
        return (String[]) result;
    }

    /**
     * Narrows every slot of values, up to its capacity, to int by a plain cast that keeps the low
     * 32 bits. For example, 4294967297L becomes 1. Returns null for the range layout.
     */
    public int[] getValuesAsInts() {
        boolean z = ResourceCache.skipBranch;
        int size = isEnabled() ? 1 : 0;
        if (!z) {
            if (size == 0) {
                return null;
            }
            size = this.values.length;
        }
        int[] iArr = new int[size];
        int i = 0;
        while (i < this.values.length) {
            if (z) {
                break;
            }
            iArr[i] = (int) this.values[i];
            i++;
            if (z) {
                break;
            }
        }
        return iArr;
    }

    /**
     * size is the capacity of whichever arrays get allocated: ranged true gives keys and values,
     * false gives the three range arrays, because the flag is inverted before it is stored.
     */
    public KeyedLongTable(int size, boolean ranged) {
        boolean z = ResourceCache.skipBranch;
        this.ranged = false;
        this.values = null;
        this.keys = null;
        this.rangeStarts = null;
        this.rangeEnds = null;
        this.rangeFlags = null;
        this.sorted = false;
        this.hasRanges = false;
        this.count = 0;
        this.rangeCount = 0;
        this.sorted = false;
        this.hasRanges = true;
        boolean flag = ranged;
        if (!z) {
            flag = !flag;
        }
        this.ranged = flag;
        if (!z) {
            if (this.ranged) {
                this.rangeStarts = new long[size];
                this.rangeEnds = new long[size];
                this.rangeFlags = new boolean[size];
                return;
            }
            this.values = new long[size];
        }
        this.keys = new String[size];
    }

    /**
     * True exactly when the table uses the keyed layout; the query methods use it to choose
     * between keys and values and the range arrays.
     */
    public boolean isEnabled() {
        boolean z = ResourceCache.skipBranch;
        boolean z2 = this.ranged;
        return !z ? !z2 : z2;
    }

    /**
     * Appends at count with no bounds or duplicate check. A repeated key is stored twice and
     * lookups find the first copy, and a put past capacity throws ArrayIndexOutOfBoundsException.
     * This needs the keyed layout, since values is null otherwise.
     */
    public void put(String str, long j) {
        this.keys[this.count] = str;
        this.values[this.count] = j;
        this.count++;
    }

    /**
     * containsValue matches v when rangeEnds[i] <= v <= rangeStarts[i], so the first argument acts
     * as the upper bound. addRange(20, 10) covers 10 to 20, while addRange(10, 20) matches
     * nothing.
     */
    public void addRange(long j, long j2) {
        this.rangeStarts[this.rangeCount] = j;
        this.rangeEnds[this.rangeCount] = j2;
        this.rangeFlags[this.rangeCount] = true;
        this.rangeCount++;
    }

    /**
     * Writes the value into both arrays with a false flag; containsValue then compares only
     * rangeStarts for equality, and toString prints the value once.
     */
    public void addSingle(long j) {
        this.ranged = true;
        this.rangeStarts[this.rangeCount] = j;
        this.rangeEnds[this.rangeCount] = j;
        this.rangeFlags[this.rangeCount] = false;
        this.rangeCount++;
    }

    /**
     * Returns the key of the first entry below count whose value equals j, or null when none does
     * or the table uses the range layout.
     */
    public String getKeyByValue(long j) {
        boolean z = ResourceCache.skipBranch;
        int start = isEnabled() ? 1 : 0;
        if (!z) {
            if (start == 0) {
                return null;
            }
            start = 0;
        }
        int i = start;
        while (i < this.count) {
            if (z || this.values[i] == j) {
                return this.keys[i];
            }
            i++;
            if (z) {
                break;
            }
        }
        return null;
    }

    // Accepts only strings of '0' and '1' whose last '1' lies within count,
    // with the length bounded by count rounded up to a multiple of 8.
    public boolean canStore(String str) {
        // The range layout always returns false here.
        boolean z = ResourceCache.skipBranch;
        int result = isEnabled() ? 1 : 0;
        if (!z) {
            if (result != 0) {
                int used = 0;
                int length = str.length();
                // A remainder of 0 maps to 8, so an exact multiple adds no slack. With count 16
                // the length limit is 16; with count 10 it is 10 + 6 = 16, so "0000000001" passes
                // and "00000000001" fails on its last '1'. With count 0 the limit is 0 and only
                // the empty string passes.
                int remainder = this.count % 8;
                if (remainder == 0) {
                    remainder = 8;
                }
                if (length <= this.count + (8 - remainder)) {
                    for (int i3 = 0; i3 < length; i3++) {
                        char charAt = str.charAt(i3);
                        if (charAt != '0' && charAt != '1') {
                            return false;
                        }
                        // used ends as the 1-based position of the last '1'; for example, "0110"
                        // gives 3.
                        if (charAt == '1') {
                            used = i3 + 1;
                        }
                    }
                    if (used <= this.count) {
                        return true;
                    }
                }
            }
            result = 0;
        }
        return result != 0;
    }

    /**
     * Returns the value of the first key equal to str, narrowed to int, or -1 when no key matches
     * or the table uses the range layout. containsKey reads -1 as absence, so a key stored with
     * value -1 is reported as missing.
     */
    public int getValueByKey(String str) {
        boolean z = ResourceCache.skipBranch;
        int i = isEnabled() ? 1 : 0;
        if (!z) {
            if (i != 0) {
                int i2 = 0;
                while (i2 < this.count) {
                    boolean equals = this.keys[i2].equals(str);
                    if (z) {
                        return equals ? 1 : 0;
                    }
                    if (equals) {
                        i = (int) this.values[i2];
                        return i;
                    }
                    i2++;
                    if (z) {
                        break;
                    }
                }
            }
            i = -1;
        }
        return i;
    }

    /**
     * Keyed layout: a linear scan of values below count. Range layout: a flagged entry whose
     * rangeStarts is 20 and rangeEnds is 10 matches 10, 15 and 20, while an unflagged entry
     * matches only a value equal to rangeStarts[i].
     */
    public boolean containsValue(long j) {
        boolean z = ResourceCache.skipBranch;
        boolean isEnabled = isEnabled();
        if (!z) {
            if (isEnabled) {
                int i = 0;
                while (i < this.count) {
                    long j2 = this.values[i];
                    int i2 = j2 < j ? -1 : j2 == j ? 0 : 1;
                    if (i2 == 0) {
                        return true;
                    }
                    i++;
                }
                return false;
            }
            // Reached only in the range layout, where ranged is true, so the range scan below
            // runs.
            isEnabled = this.ranged;
        }
        if (z) {
            return isEnabled;
        }
        if (isEnabled) {
            int i3 = 0;
            while (i3 < this.rangeCount) {
                if (this.rangeFlags[i3]) {
                    long j3 = this.rangeStarts[i3];
                    int i4 = j < j3 ? -1 : j == j3 ? 0 : 1;
                    if (i4 <= 0) {
                        long j4 = this.rangeEnds[i3];
                        int i5 = j < j4 ? -1 : j == j4 ? 0 : 1;
                        if (i5 >= 0) {
                            return true;
                        }
                    }
                } else {
                    long j5 = this.rangeStarts[i3];
                    int i6 = j < j5 ? -1 : j == j5 ? 0 : 1;
                    if (i6 == 0) {
                        return true;
                    }
                }
                i3++;
            }
        }
        return false;
    }

    /**
     * In the range layout the key's length is tested as a value, so "abcd" matches an entry
     * spanning 3 to 5. In the keyed layout this is a lookup through getValueByKey.
     */
    public boolean containsKey(String str) {
        boolean z = ResourceCache.skipBranch;
        boolean isEnabled = isEnabled();
        if (!z) {
            if (!isEnabled) {
                return containsValue((long) str.length());
            }
            int valueByKey = getValueByKey(str);
            if (z) {
                return valueByKey != 0;
            }
            isEnabled = valueByKey != -1;
        }
        return isEnabled;
    }

    /**
     * Range layout: entries sit between opening and closing texts chosen by hasRanges, with
     * separator text between them. A flagged entry prints rangeEnds before rangeStarts, which puts
     * the lower bound first under containsValue's rule, and a single entry prints once. Keyed
     * layout: each key is followed by its value, with separators between entries.
     */
    public String toString() {
        boolean z = ResourceCache.skipBranch;
        StringBuffer stringBuffer = new StringBuffer();
        boolean z2 = this.ranged;
        if (!z) {
            if (z2) {
                if (this.hasRanges) {
                    stringBuffer.append(decodeString(""));
                } else {
                    stringBuffer.append(decodeString(""));
                }
                int i = 0;
                while (i < this.rangeCount) {
                    if (this.rangeFlags[i]) {
                        stringBuffer.append(this.rangeEnds[i] + decodeString("") + this.rangeStarts[i] + " ");
                    } else {
                        stringBuffer.append(this.rangeStarts[i] + " ");
                    }
                    i++;
                    if (i < this.rangeCount) {
                        stringBuffer.append(decodeString(""));
                    }
                }
                if (this.hasRanges) {
                    stringBuffer.append(decodeString(""));
                } else {
                    stringBuffer.append(decodeString(""));
                }
                return stringBuffer.toString();
            }
            z2 = isEnabled();
        }
        if (!z) {
            if (!z2) {
                return "";
            }
            stringBuffer.append(decodeString(""));
            z2 = false;
        }
        int i2 = z2 ? 1 : 0;
        while (i2 < this.count) {
            stringBuffer.append(this.keys[i2] + decodeString("") + this.values[i2] + decodeString(""));
            i2++;
            if (i2 < this.count) {
                stringBuffer.append(decodeString(""));
                if (z) {
                    break;
                }
            }
        }
        stringBuffer.append(decodeString(""));
        return stringBuffer.toString();
    }

    /**
     * Replaces the three range arrays when ranges is true, otherwise keys and values, each with
     * capacity size. count, rangeCount and ranged are left unchanged, so later put or add calls
     * continue from the old counts.
     */
    public void allocate(int size, boolean ranges) {
        int valueSize = ranges ? 1 : 0;
        if (!ResourceCache.skipBranch) {
            if (valueSize != 0) {
                long[] starts = new long[size];
                long[] ends = new long[size];
                boolean[] flags = new boolean[size];
                this.rangeStarts = starts;
                this.rangeEnds = ends;
                this.rangeFlags = flags;
                return;
            }
            valueSize = size;
        }
        long[] newValues = new long[valueSize];
        String[] newKeys = new String[size];
        this.values = newValues;
        this.keys = newKeys;
    }

    public static KeyedLongTable read(DataInputStream dataInputStream) throws IOException {
        return read(dataInputStream, null);
    }

    /**
     * Stream format: a boolean copied into sorted, a boolean selecting range entries, a boolean
     * selecting the keyed layout, and an int count. Then come either count pairs of readUTF key
     * and readLong value, or count records of a boolean flag, a long start and a long end. A
     * negative count throws IOException before any allocation. When neither layout boolean is set,
     * the table comes back empty with range arrays of that capacity.
     */
    public static KeyedLongTable read(DataInputStream dataInputStream, KeyedLongTable keyedLongTable) throws IOException {
        boolean z = ResourceCache.skipBranch;
        boolean readBoolean = dataInputStream.readBoolean();
        boolean readBoolean2 = dataInputStream.readBoolean();
        boolean readBoolean3 = dataInputStream.readBoolean();
        int readInt = dataInputStream.readInt();
        if (readInt < 0) {
            throw new IOException();
        }
        KeyedLongTable keyedLongTable2 = new KeyedLongTable(readInt, readBoolean3);
        keyedLongTable2.sorted = readBoolean;
        boolean flag = readBoolean3;
        if (!z) {
            if (flag) {
                int i = 0;
                while (i < readInt) {
                    keyedLongTable2.put(dataInputStream.readUTF(), dataInputStream.readLong());
                    i++;
                }
                return keyedLongTable2;
            }
            flag = readBoolean2;
        }
        if (!z) {
            if (!flag) {
                return keyedLongTable2;
            }
            flag = false;
        }
        int i2 = flag ? 1 : 0;
        while (i2 < readInt) {
            boolean readBoolean4 = dataInputStream.readBoolean();
            // The end long is read for single entries too, so every range record takes the same 17
            // bytes of the stream.
            long readLong = dataInputStream.readLong();
            long readLong2 = dataInputStream.readLong();
            if (!z) {
                if (!readBoolean4) {
                    keyedLongTable2.addSingle(readLong);
                } else {
                    keyedLongTable2.addRange(readLong, readLong2);
                }
            }
            if (z) {
                keyedLongTable2.addSingle(readLong);
            }
            i2++;
            if (z) {
                break;
            }
        }
        return keyedLongTable2;
    }

    /**
     * Builds a keyed table from handler.keys and handler.values when keyMode is set, which takes
     * precedence. It builds a range table from the handler's range arrays when only rangeMode is
     * set, and otherwise returns the passed table itself unchanged. keyCount or rangeCount sets
     * how many entries are copied.
     */
    public static KeyedLongTable convert(Handler handler, KeyedLongTable keyedLongTable) {
        boolean z = ResourceCache.skipBranch;
        boolean z2 = handler.rangeMode;
        boolean z3 = handler.keyMode;
        int size = z3 ? 1 : 0;
        if (!z) {
            if (z3) {
                int length = handler.keyCount;
                KeyedLongTable keyedLongTable2 = new KeyedLongTable(length, z3);
                keyedLongTable2.sorted = handler.sorted;
                int i = 0;
                while (i < length) {
                    keyedLongTable2.put(handler.keys[i], handler.values[i]);
                    i++;
                }
                return keyedLongTable2;
            }
            size = z2 ? 1 : 0;
        }
        if (!z) {
            if (size == 0) {
                return keyedLongTable;
            }
            size = handler.rangeCount;
        }
        int i2 = size;
        // z3 is false on this path, so the constructor inverts it into the range layout.
        KeyedLongTable keyedLongTable3 = new KeyedLongTable(i2, z3);
        keyedLongTable3.sorted = handler.sorted;
        int i3 = 0;
        while (i3 < i2) {
            boolean z6 = handler.rangeFlags[i3];
            long j = handler.rangeStarts[i3];
            long j2 = handler.rangeEnds[i3];
            if (!z) {
                if (!z6) {
                    keyedLongTable3.addSingle(j);
                } else {
                    keyedLongTable3.addRange(j, j2);
                }
            }
            if (z) {
                keyedLongTable3.addSingle(j);
            }
            i3++;
            if (z) {
                break;
            }
        }
        return keyedLongTable3;
    }

    /**
     * super.clone shares the arrays, so each non-null array is cloned to keep the copy's contents
     * independent; the key strings themselves stay shared.
     */
    public Object clone() throws CloneNotSupportedException {
        boolean z = ResourceCache.skipBranch;
        KeyedLongTable keyedLongTable = (KeyedLongTable) super.clone();
        if (!z) {
            if (this.values != null) {
                keyedLongTable.values = (long[]) this.values.clone();
            }
        }
        if (!z) {
            if (this.keys != null) {
                keyedLongTable.keys = (String[]) this.keys.clone();
            }
        }
        long[] rangeArray = this.rangeStarts;
        if (!z) {
            if (rangeArray != null) {
                keyedLongTable.rangeStarts = (long[]) this.rangeStarts.clone();
            }
            rangeArray = this.rangeEnds;
        }
        if (rangeArray != null) {
            keyedLongTable.rangeEnds = (long[]) this.rangeEnds.clone();
        }
        Object result = this;
        if (!z) {
            if (this.rangeFlags != null) {
                keyedLongTable.rangeFlags = (boolean[]) this.rangeFlags.clone();
            }
            result = keyedLongTable;
        }
        return result;
    }

    // Undoes the XOR obfuscation applied to string constants.
    private static String decodeString(String str) {
        // Position i uses key character i % 5, so positions 0 and 5 share one. Running the method
        // on its own output restores the input, and the length never changes.
        char[] charArray = str.toCharArray();
        int length = charArray.length;
        int i = 0;
        int checkEnd = 1;
        while (true) {
            if (checkEnd != 0) {
                if (i >= length) {
                    return new String(charArray);
                }
                checkEnd = 0;
                continue;
            }
            char[] target = charArray;
            int index = i;
            while (true) {
                target[index] = (char) (target[index] ^ "4T{\u0010b".charAt(i % 5));
                i++;
                if (length != 0) {
                    checkEnd = 1;
                    break;
                }
                target = charArray;
                index = length;
            }
        }
    }
}
