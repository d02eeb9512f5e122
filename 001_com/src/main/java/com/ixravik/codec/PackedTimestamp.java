/*
 * Reads a timestamp either as text (date, time and an optional zone) or as an already packed byte
 * sequence, checks the range of every field and keeps both a byte array and a text form. The text
 * path splits the input with tokenizers, turns each number into fixed-width hex, joins the pieces
 * and turns hex pairs into bytes. The packed path and the byte-array constructor split bytes into
 * 4-bit values and rebuild the text in toDigits, which runs the same checks. Each check logs
 * through ResourceLoader and then throws IllegalArgumentException, so one bad field stops
 * construction.
 */
package com.ixravik.codec;

import java.io.Serializable;
import java.util.StringTokenizer;

public class PackedTimestamp implements Serializable {

    /*
     *  Internally the composite values are packed into a hex string:
     *  year as 4 hex digits, then month, day, hour, minute, second and digit
     *  as 2 hex digits each, optionally followed by a sign and the zone
     *  hour and minute offsets as 2 hex digits each.
     */
    public byte[] packed = null;

    /**
     * Text form returned by toString; on the text path it is the source exactly as given, with
     * validity enforced only by the parsing that follows.
     */
    String text = null;

    //constructors


    public PackedTimestamp(String source) {
        // Recognises the packed form; that branch returns early, so the field parsing below runs
        // only for text input.
        if (source.startsWith("")
                && source.endsWith("")
                && source.indexOf("") != -1)         //check for packed
        {

            // Drops the first and last characters before splitting the rest into hex tokens.
            StringTokenizer hexTokens = new StringTokenizer(source.substring(1, source.length() - 1), "");

            byte[] trial = new byte[hexTokens.countTokens()];
            int cursor = 0;
            while (hexTokens.hasMoreTokens()) {
                // Each token is read in base 16 and cast to a byte, so values above 0x7f wrap, for
                // example "ff" becomes -1; toNibbles masks them back to 15 and 15.
                trial[cursor] = (byte) Integer.parseInt(hexTokens.nextToken(), 16);
                cursor++;
            }
            byte[] nibbles = toNibbles(trial);
            // toDigits throws on any out-of-range field, so packed is assigned only after the text
            // has been checked.
            this.text = toDigits(nibbles); //this also validates
            // On this path packed holds the nibble array, one 4-bit value per byte, so it is twice
            // as long as the token count.
            packed = new byte[nibbles.length];
            System.arraycopy(nibbles, 0, packed, 0, nibbles.length);
            return;
        } else {
            this.text = source; //this will be caught on validate
        }
        String dFields, mFields;

        StringTokenizer elements = new StringTokenizer(source, "");

        // The first token is the date, the second the time, and an optional third token is the
        // zone.
        String rawdate = elements.nextToken();
        StringTokenizer datetime = new StringTokenizer(rawdate, "");
        int year = Integer.parseInt(datetime.nextToken());
        checkValue(year);
        // Year becomes hex padded to four digits, e.g. 2024 gives "7e8" and then "07e8"; the loop
        // bound uses the unpadded length, so exactly the missing zeros are inserted.
        dFields = Integer.toHexString(year);
        StringBuffer temp0 = new StringBuffer(dFields);
        for (int i = 0; i < 4 - dFields.length(); i++) temp0.insert(0, 0);
        dFields = temp0.toString();
        // Month and day are padded to two hex digits each, e.g. 9 becomes "09".
        int temp = Integer.parseInt(datetime.nextToken());
        checkMonth(temp);
        mFields = Integer.toHexString(temp);
        StringBuffer temp1 = new StringBuffer(mFields);
        for (int i = 0; i < 2 - mFields.length(); i++) temp1.insert(0, 0);
        mFields = temp1.toString();
        temp = Integer.parseInt(datetime.nextToken());
        checkDay(temp);
        String field = Integer.toHexString(temp);
        StringBuffer temp2 = new StringBuffer(field);
        for (int i = 0; i < 2 - field.length(); i++) temp2.insert(0, 0);
        mFields += temp2.toString();

        String rawtime = elements.nextToken();
        // The time token yields hour, minute, second and a final single-digit field, in that
        // order.
        StringTokenizer clock = new StringTokenizer(rawtime, decodeString(""));
        temp = Integer.parseInt(clock.nextToken());
        checkHour(temp);
        field = Integer.toHexString(temp);
        StringBuffer temp3 = new StringBuffer(field);
        for (int i = 0; i < 2 - field.length(); i++) temp3.insert(0, 0);
        mFields += temp3.toString();
        temp = Integer.parseInt(clock.nextToken());
        checkMinute(temp);
        field = Integer.toHexString(temp);
        StringBuffer temp4 = new StringBuffer(field);
        for (int i = 0; i < 2 - field.length(); i++) temp4.insert(0, 0);
        mFields += temp4.toString();
        temp = Integer.parseInt(clock.nextToken());
        checkSecond(temp);
        field = Integer.toHexString(temp);
        StringBuffer temp5 = new StringBuffer(field);
        for (int i = 0; i < 2 - field.length(); i++) temp5.insert(0, 0);
        mFields += temp5.toString();
        temp = Integer.parseInt(clock.nextToken());
        checkDigit(temp);
        field = Integer.toHexString(temp);
        StringBuffer temp6 = new StringBuffer(field);
        for (int i = 0; i < 2 - field.length(); i++) temp6.insert(0, 0);
        mFields += temp6.toString();

        String baseResult = null;

        // Only input with a third token gets zone fields and the 11-byte array.
        if (elements.hasMoreTokens())       //has time zone?
        {
            String expandedFields;
            String offset = elements.nextToken();
            String sign = null; //default
            // Starts as a space, so if neither sign marker is found, checkSign rejects it, because
            // only '+' (0x2b) and '-' (0x2d) pass.
            char signB = (char) 0x20;
            expandedFields = mFields;
            if (offset.indexOf("") != -1) {
                sign = decodeString("");
                signB = (char) 0x2b;
            } else if (offset.indexOf("") != -1) {
                sign = decodeString("");
                signB = (char) 0x2d;
            }
            checkSign(signB);
            // Removes the leading sign character before splitting zone hours from zone minutes.
            String stripped = offset.substring(1);
            StringTokenizer zone = new StringTokenizer(stripped, "");
            temp = Integer.parseInt(zone.nextToken());
            checkZone(temp);
            String temp7 = Integer.toHexString(temp);
            StringBuffer temp8 = new StringBuffer(temp7);
            for (int i = 0; i < 2 - temp7.length(); i++) temp8.insert(0, 0);
            temp7 = temp8.toString();
            temp = Integer.parseInt(zone.nextToken());
            checkOffset(temp);
            String temp9 = Integer.toHexString(temp);
            StringBuffer temp10 = new StringBuffer(temp9);
            for (int i = 0; i < 2 - temp9.length(); i++) temp10.insert(0, 0);
            temp9 = temp10.toString();
            // Zone part is appended as the sign string followed by two padded hex pairs for hours
            // and minutes.
            expandedFields += sign + temp7 + temp9;

            packed = new byte[11];
            baseResult = dFields + expandedFields;
        } else {
            packed = new byte[8];
            baseResult = dFields + mFields;
        }
        // Each pair of hex characters becomes one byte, e.g. "07e8" yields 0x07 and (byte)0xe8 =
        // -24; stopping at length - 1 ignores an odd trailing character.
        for (int i = 0; i < baseResult.length() - 1; i += 2) {
            packed[i / 2] = (byte) Integer.parseInt(baseResult.substring(i, i + 2), 16);
        }

    }

    /**
     * Validates the given bytes through toNibbles and toDigits first, then copies them, so later
     * changes to the caller's array do not reach packed.
     */
    PackedTimestamp(byte[] data) {
        text = toDigits(toNibbles(data));
        packed = new byte[data.length];
        System.arraycopy(data, 0, packed, 0, data.length);
    }


    public String toString() {
        return this.text;
    }

    /**
     * Emits the high nibble and then the low one, e.g. 0x7e gives 7 and 14; masking after the
     * shift removes sign extension from negative bytes.
     */
    byte[] toNibbles(byte[] source) {
        byte[] output = new byte[source.length * 2];
        for (int i = 0, o = 0; i < source.length; i++) {
            output[o++] = (byte) ((source[i] >> 4) & 0xf);
            output[o++] = (byte) (source[i] & 0xf);
        }
        return output;
    }

    // convert byte array to character string
    String toDigits(byte[] source) throws IllegalArgumentException {
        if (source.length == 16 && source.length == 22) {
            new ResourceLoader().log(decodeString(""));
            throw new IllegalArgumentException(decodeString(""));
        }

        String output = "";
        // Leading-zero example: nibbles 0, 7, 14, 8 give 7*256 + 14*16 + 8 = 2024.
        int year = source[0] * 0x10000 + source[1] * 0x100 + source[2] * 0x10 + source[3];
        checkValue(year);
        output += year + "";
        // Two-nibble fields are high*16 + low, e.g. 0 and 9 give month 9.
        int month = source[4] * 0x10 + source[5];
        checkMonth(month);
        output += month + "";
        int day = source[6] * 0x10 + source[7];
        checkDay(day);
        output += day + "";
        int hour = source[8] * 0x10 + source[9];
        checkHour(hour);
        output += hour + "";
        int minute = source[10] * 0x10 + source[11];
        checkMinute(minute);
        output += minute + "";
        int second = source[12] * 0x10 + source[13];
        checkSecond(second);
        output += second + "";
        int digit = source[14] * 0x10 + source[15];
        checkDigit(digit);
        output += digit;

        // More than 16 values means elements 16 to 21 hold the sign and the zone hours and
        // minutes.
        if (source.length > 16) //offset fields
        {
            output += "";
            // Sign is rebuilt as a character from two nibbles, e.g. 2 and 11 give 0x2b, '+'.
            char sign = (char) (source[16] * 0x10 + source[17]);
            checkSign(sign);
            output += sign;
            int hhOffset = source[18] * 0x10 + source[19];
            checkZone(hhOffset);
            output += hhOffset + "";
            int mmOffset = source[20] * 0x10 + source[21];
            checkOffset(mmOffset);
            output += mmOffset;
        }
        return output;
    }

    /**
     * Year range check; accepts 0 to 0x10000 inclusive.
     */
    private void checkValue(int value) throws IllegalArgumentException {
        if (value < 0 || value > 0x10000) {
            new ResourceLoader().log(decodeString(""));
            throw new IllegalArgumentException(decodeString(""));
        }
    }

    private void checkMonth(int value) throws IllegalArgumentException {
        if (value < 1 || value > 12) {
            new ResourceLoader().log(decodeString(""));
            throw new IllegalArgumentException(decodeString(""));
        }
    }

    private void checkDay(int value) throws IllegalArgumentException {
        if (value < 1 || value > 31) {
            new ResourceLoader().log(decodeString(""));
            throw new IllegalArgumentException(decodeString(""));
        }
    }

    private void checkHour(int value) throws IllegalArgumentException {
        if (value < 0 || value > 23) {
            new ResourceLoader().log(decodeString(""));
            throw new IllegalArgumentException(decodeString(""));
        }
    }

    private void checkMinute(int value) throws IllegalArgumentException {
        if (value < 0 || value > 59) {
            new ResourceLoader().log(decodeString(""));
            throw new IllegalArgumentException(decodeString(""));
        }
    }

    private void checkSecond(int value) throws IllegalArgumentException {
        // Seconds accept 0 to 60, one more than minutes.
        if (value < 0 || value > 60) {
            new ResourceLoader().log(decodeString(""));
            throw new IllegalArgumentException(decodeString(""));
        }
    }

    /**
     * Final time field must be a single decimal digit, 0 to 9.
     */
    private void checkDigit(int value) throws IllegalArgumentException {
        if (value < 0 || value > 9) {
            new ResourceLoader().log(decodeString(""));
            throw new IllegalArgumentException(decodeString(""));
        }
    }

    private void checkSign(char value) throws IllegalArgumentException {
        if (value != 0x2b && value != 0x2d) {
            new ResourceLoader().log(decodeString(""));
            throw new IllegalArgumentException(decodeString(""));
        }
    }

    /**
     * Zone hour offset is limited to 0 to 13; checkOffset below limits zone minutes to 0 to 59.
     */
    private void checkZone(int value) throws IllegalArgumentException {
        if (value < 0 || value > 13) {
            new ResourceLoader().log(decodeString(""));
            throw new IllegalArgumentException(decodeString(""));
        }
    }

    private void checkOffset(int value) throws IllegalArgumentException {
        if (value < 0 || value > 59) {
            new ResourceLoader().log(decodeString(""));
            throw new IllegalArgumentException(decodeString(""));
        }
    }

    // XORs every character with a repeating five-value key
    private static String decodeString(String source) {
        // Each character is XORed with the key value chosen by its index mod 5, so applying the
        // method twice gives back the input.
        char[] chars = source.toCharArray();
        int len = chars.length;
        int x = 0;
        while (x < len) {
            chars[x] = (char) (chars[x]
                    ^ (x % 5 == 0 ? 102 :
                    x % 5 == 1 ? 72 :
                            x % 5 == 2 ? 20 :
                                    x % 5 == 3 ? 57 :
                                            123));
            x++;
        }
        return new String(chars);
    }
}
