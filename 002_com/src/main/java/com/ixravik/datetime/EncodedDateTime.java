package com.ixravik.datetime;

import com.ixravik.message.TypedValue;
import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * The complete date/time string is converted in a byte array. The array is 8 bytes long,
 * or 11 bytes long when the optional sign, hours and minutes are present.
 * The sign value(+ or -) is taken out from the date part.
 */
public class EncodedDateTime implements Serializable {

    /** Byte array that encodes the date/time and all corresponding information.*/
    public byte[] encoded = null;

    /** String containing the date/time expression in a readable format. */
    String text = null;

    /**
     * Constructor for date/time string that must be encoded in a byte array.
     * Input values are in this order: year, month, date, hour, minute, second, decimal, sign, hours, minutes
     * Values such as "sign:hours:minutes" are optional and may not be present.
     * If there is any error in the keyword values IllegalArgumentException
     * is thrown.
     */
    public EncodedDateTime(String dateTime) {
        //input holding the encoded bytes as hex values
        if(dateTime.startsWith("") &&
           dateTime.endsWith("") &&
           dateTime.indexOf("") != -1) {
            String source = dateTime.substring(1, dateTime.length() - 1);

            StringTokenizer stringTokenizer = new StringTokenizer(source, "");
            byte encodedArray[] = new byte[stringTokenizer.countTokens()];
            int i = 0;
            while(stringTokenizer.hasMoreTokens()) {
                String intValue = stringTokenizer.nextToken();
                encodedArray[i] =(byte)Integer.parseInt(intValue, 16);
                i++;
            }
            byte[] nibbles = toNibbles(encodedArray);
            text = toDateString(nibbles);
            encoded = new byte[encodedArray.length];
            System.arraycopy(encodedArray , 0, encoded, 0, encodedArray.length);
            return;
        }
        text = dateTime;
        //validate the input string and encode it
        StringTokenizer stringTokenizer = new StringTokenizer(dateTime, "");
        //token holds year, month and date
        String token = stringTokenizer.nextToken();
        //parse year, month, date
        StringTokenizer dateTokenizer = new StringTokenizer(token, "");
        int year = Integer.parseInt(dateTokenizer.nextToken());
        checkYear(year);
        //convert year to hexadecimal
        String encodedYear = Integer.toHexString(year);
        StringBuffer encodedYearStringBuffer = new StringBuffer(encodedYear);
        //put additional 0 at beginning if there are less than 4 digits
        for(int i =0; i< (4-encodedYear.length()); i++) {
            encodedYearStringBuffer.insert(0, 0);
        }
        encodedYear = encodedYearStringBuffer.toString();

        int month = Integer.parseInt(dateTokenizer.nextToken());
        checkMonth(month);

        String encodedMonth = Integer.toHexString(month);
        StringBuffer encodedMonthStringBuffer = new StringBuffer(encodedMonth);
        //put additional 0 at beginning if there are less than 2 digits
        for(int i =0; i< (2-encodedMonth.length()); i++) {
            encodedMonthStringBuffer.insert(0, 0);
        }
        encodedMonth = encodedMonthStringBuffer.toString();
        int date = Integer.parseInt(dateTokenizer.nextToken());
        checkDay(date);

        String encodedDay = Integer.toHexString(date);
        StringBuffer encodedDayStringBuffer = new StringBuffer(encodedDay);
        //put additional 0 at beginning if there are less than 2 digits
        for(int i =0; i< (2-encodedDay.length()); i++) {
            encodedDayStringBuffer.insert(0, 0);
        }
        encodedDay = encodedDayStringBuffer.toString();

        //get  hour, minute, second, decimal
        token = stringTokenizer.nextToken();
        dateTokenizer = new StringTokenizer(token, decodeString(""));
        int hour = Integer.parseInt(dateTokenizer.nextToken());
        checkHour(hour);

        String encodedHour = Integer.toHexString(hour);
        StringBuffer encodedHourStringBuffer = new StringBuffer(encodedHour);
        //put additional 0 at beginning if there are less than 2 digits
        for(int i =0; i< (2-encodedHour.length()); i++) {
            encodedHourStringBuffer.insert(0, 0);
        }
        encodedHour = encodedHourStringBuffer.toString();

        int minute = Integer.parseInt(dateTokenizer.nextToken());
        checkMinute(minute);

        String encodedMinute = Integer.toHexString(minute);
        StringBuffer encodedMinuteStringBuffer = new StringBuffer(encodedMinute);
        //put additional 0 at beginning if there are less than 2 digits
        for(int i =0; i< (2-encodedMinute.length()); i++) {
            encodedMinuteStringBuffer.insert(0, 0);
        }
        encodedMinute = encodedMinuteStringBuffer.toString();

        int second = Integer.parseInt(dateTokenizer.nextToken());
        checkSecond(second);

        String encodedSecond = Integer.toHexString(second);
        StringBuffer encodedSecondStringBuffer = new StringBuffer(encodedSecond);
        //put additional 0 at beginning if there are less than 2 digits
        for(int i =0; i< (2-encodedSecond.length()); i++) {
            encodedSecondStringBuffer.insert(0, 0);
        }
        encodedSecond = encodedSecondStringBuffer.toString();

        int decimal = Integer.parseInt(dateTokenizer.nextToken());
        checkDecimal(decimal);

        String encodedDecimal = Integer.toHexString(decimal);
        StringBuffer encodedDecimalStringBuffer = new StringBuffer(encodedDecimal);
        //put additional 0 at beginning if there are less than 2 digits
        for(int i =0; i< (2-encodedDecimal.length()); i++) {
            encodedDecimalStringBuffer.insert(0, 0);
        }
        encodedDecimal = encodedDecimalStringBuffer.toString();

        String encodedSign = null;
        String encodedHours = null;
        String encodedMinutes = null;
        //if there is sign information there are more tokens, if not it's end of string
        if(stringTokenizer.hasMoreTokens()) {
            token = stringTokenizer.nextToken();
            char sign = ' ';
            //sign is either + or -
            if(token.indexOf("") != -1) {
                sign = '+';
                encodedSign = decodeString("");
            }
            else if (token.indexOf("") != -1) {
                sign = '-';
                encodedSign = decodeString("");
            }
            checkSign(sign);
            //hours and minutes
            token = token.substring(1);
            dateTokenizer = new StringTokenizer(token, "");
            int hours = Integer.parseInt(dateTokenizer.nextToken());
            checkOffsetHour(hours);

            encodedHours = Integer.toHexString(hours);
            StringBuffer encodedHoursStringBuffer = new StringBuffer(encodedHours);
            //put additional 0 at beginning if there are less than 2 digits
            for(int i =0; i< (2-encodedHours.length()); i++) {
                encodedHoursStringBuffer.insert(0, 0);
            }
            encodedHours = encodedHoursStringBuffer.toString();

            int minutes = Integer.parseInt(dateTokenizer.nextToken());
            checkOffsetMinute(minutes);

            encodedMinutes = Integer.toHexString(minutes);
            StringBuffer encodedMinutesStringBuffer = new StringBuffer(encodedMinutes);
            //put additional 0 at beginning if there are less than 2 digits
            for(int i =0; i< (2-encodedMinutes.length()); i++) {
                encodedMinutesStringBuffer.insert(0, 0);
            }
            encodedMinutes = encodedMinutesStringBuffer.toString();

            //array for encoded hex string
            encoded  = new byte[11];
        } //check for tokens
        else {
            //we don't have hours:minutes in the string value
            encoded = new byte[8];
        }

        //put all data in encoded array
        String allDateTime = encodedYear + encodedMonth + encodedDay;
        allDateTime = allDateTime + encodedHour + encodedMinute + encodedSecond;
        allDateTime = allDateTime + encodedDecimal;
        //if there are sign and hours information, add it t allDate.
        if(encodedSign!= null) {
            allDateTime = allDateTime + encodedSign + encodedHours + encodedMinutes;
        }

        //put data in encoded array
        int arrayIndex = 0;
        for(int i=0; i< allDateTime.length()-1; i+=2) {
            String hexString = allDateTime.substring(i, i+2);
            int value = Integer.parseInt(hexString, 16);
            encoded[arrayIndex] = (byte)value;
            arrayIndex++;
        }
    } //end encode

    /**
     * Create EncodedDateTime from an encoded byte array
     */
    EncodedDateTime(byte[] dateTiemEncoded) {
        //decode string
        byte[] nibbles = toNibbles(dateTiemEncoded);
        text = toDateString(nibbles);
        //set encoded string
        encoded = new byte[dateTiemEncoded.length];
        System.arraycopy(dateTiemEncoded , 0, encoded, 0, dateTiemEncoded.length);
    }

    /**
     * Return date/time in String format.
     */
    public String toString() {
        return text;
    }

    /**
     * Byte array stores each byte containing 2 nibbles leading and trailing
     * In this method convert each nibble in separate byte
     * @param dateTimeEncoded byte array encoding the date/time information
     * @return byte array with each nibble stored in separate byte
     */
    byte[] toNibbles(byte[] dateTimeEncoded) {
        byte[] nibblesArray = new byte[dateTimeEncoded.length*2];
        int nibblesIndex =0;
        for(int i=0; i<dateTimeEncoded.length; i++) {
            //get leading nibble
            nibblesArray[nibblesIndex] = (byte)((dateTimeEncoded[i]>>4)&0Xf);
                nibblesIndex++;
            //get trailing nibble
          nibblesArray[nibblesIndex] = (byte)(dateTimeEncoded[i] & 0Xf);
                nibblesIndex++;
        }
        return nibblesArray;
    }
    /**
     * Convert byte array from 2 nibbles per byte in one nibble per byte format to date/time format
     *  @param dateTimeEncoded byte array encoding the date/time information
     *  Values such as "sign:hours:minutes" are optional and may not be present.
     *  If there is any error in the keyword values IllegalArgumentException
     * is thrown.
     */
    String toDateString(byte[] dateTimeEncoded) throws IllegalArgumentException{
        if((dateTimeEncoded.length == 16) &&
           (dateTimeEncoded.length == 22)) {
            new ResourceCache().debugLog(decodeString(""));
            throw new IllegalArgumentException(decodeString(""));
        }

        String dateTime = "";
        //decode year
        int year = dateTimeEncoded[0]*0X10000 + dateTimeEncoded[1]*0X100 + dateTimeEncoded[2]*0X10 + dateTimeEncoded[3];
        checkYear(year);
        dateTime = dateTime + year + "";

        int month = dateTimeEncoded[4]*0X10+dateTimeEncoded[5];
        checkMonth(month);
        dateTime = dateTime + month + "";

        int day = dateTimeEncoded[6]*0X10 + dateTimeEncoded[7];
        checkDay(day);
        dateTime = dateTime + day + "";

        int hour = dateTimeEncoded[8]*0X10 + dateTimeEncoded[9];
        checkHour(hour);
        dateTime = dateTime + hour + "";

        int minute = dateTimeEncoded[10]*0X10 + dateTimeEncoded[11];
        checkMinute(minute);
        dateTime = dateTime + minute + "";

        int second = dateTimeEncoded[12]*0X10 + dateTimeEncoded[13];
        checkSecond(second);
        dateTime = dateTime + second + "";

        int decimal = dateTimeEncoded[14]*0X10 + dateTimeEncoded[15];
        checkDecimal(decimal);
        dateTime = dateTime + decimal;

        //check for optional sign hours and minutes
        if(dateTimeEncoded.length > 16) {
            dateTime = dateTime + "";

            char sign = (char)(dateTimeEncoded[16]*0X10 + dateTimeEncoded[17]);;
            checkSign(sign);
            dateTime = dateTime + sign;

            int hours = dateTimeEncoded[18]*0X10 + dateTimeEncoded[19];
            checkOffsetHour(hours);
            dateTime = dateTime + hours + "";

            int minutes = dateTimeEncoded[20]*0X10 + dateTimeEncoded[21];
            checkOffsetMinute(minutes);
            dateTime = dateTime + minutes;
        }
        if(TypedValue.counter != 0) ResourceCache.skipBranch = !ResourceCache.skipBranch;
        return dateTime;
    }

    //check year value. It should be number in 0-65536 range
    private void checkYear(int year) throws IllegalArgumentException {
        if((year <0) || (year >0X10000)) {
            new ResourceCache().debugLog(decodeString(""));
            throw new IllegalArgumentException(decodeString(""));
        }
    }

    //check month value. It should be number in 1-12 range
    private void checkMonth(int month) throws IllegalArgumentException {
        if((month < 1) || (month >12)) {
            new ResourceCache().debugLog(decodeString(""));
            throw new IllegalArgumentException(decodeString(""));
        }
    }

    //check day value. It should be number in 1-31 range
    private void checkDay(int day) throws IllegalArgumentException {
        if((day < 1) || (day >31)) {
            new ResourceCache().debugLog(decodeString(""));
            throw new IllegalArgumentException(decodeString(""));
        }
    }

    //check hour value. It should be number in 0-23 range
    private void checkHour(int hour) throws IllegalArgumentException {
        if((hour < 0) || (hour >23)) {
            new ResourceCache().debugLog(decodeString(""));
            throw new IllegalArgumentException(decodeString(""));
        }
    }

    //check minute value. It should be number 0-59 range
    private void checkMinute(int minute) throws IllegalArgumentException {
        if((minute < 0) || (minute >59)) {
            new ResourceCache().debugLog(decodeString(""));
            throw new IllegalArgumentException(decodeString(""));
        }
    }

    //check second value. It should be number in 0-60 range
    private void checkSecond(int second) throws IllegalArgumentException {
        if((second < 0) || (second > 60)) {
            new ResourceCache().debugLog(decodeString(""));
            throw new IllegalArgumentException(decodeString(""));
        }
    }

    //check decimal value. It should be number in 0-9 range
    private void checkDecimal(int decimal) throws IllegalArgumentException {
        if((decimal < 0) || (decimal >9)) {
            new ResourceCache().debugLog(decodeString(""));
            throw new IllegalArgumentException(decodeString(""));
        }
    }

    //check sign value. It must be either '+' or '-'
    private void checkSign(char sign) throws IllegalArgumentException {
        if((sign != '+') && (sign !='-')) {
            new ResourceCache().debugLog(decodeString(""));
            throw new IllegalArgumentException(decodeString(""));
        }
    }

    //check hours offset value. It should be number in 0-13 range
    private void checkOffsetHour(int hours) throws IllegalArgumentException {
        if((hours < 0) || (hours >13)) {
            new ResourceCache().debugLog(decodeString(""));
            throw new IllegalArgumentException(decodeString(""));
        }
    }

    //check minutes offset value. It should be number in 0-59 range
    private void checkOffsetMinute(int minutes) throws IllegalArgumentException {
        if((minutes < 0) || (minutes >59)) {
            new ResourceCache().debugLog(decodeString(""));
            throw new IllegalArgumentException(decodeString(""));
        }
    }

    // XOR-decodes an obfuscated string constant
    private static String decodeString(String input) {
        char[] characters = input.toCharArray();
        int i = 0;
        while (i < characters.length) {
            switch(i % 5) {
                case 0: characters[i] = (char)(characters[i] ^ 34); break;
                case 1: characters[i] = (char)(characters[i] ^ 10); break;
                case 2: characters[i] = (char)(characters[i] ^ 115); break;
                case 3: characters[i] = (char)(characters[i] ^ 86); break;
                default: characters[i] = (char)(characters[i] ^ 88); break;
            }
            i++;
        }
        return new String(characters);
   }
}
