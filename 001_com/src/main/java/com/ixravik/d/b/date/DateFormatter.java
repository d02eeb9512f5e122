/*
 * Turns Dates into text with a SimpleDateFormat built from a decoded pattern, and turns text of
 * the form "date <skipped> time" back into a Date through a GregorianCalendar. lastFormatted and
 * lastTime keep the most recent results for each instance. The static active flag is tied to
 * TypedValue.count. formatCached may flip the flag, and parseDate raises the count when the flag
 * is set.
 */
package com.ixravik.d.b.date;

import com.ixravik.message.TypedValue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateFormatter {

    private String lastFormatted;
    private long lastTime;
    public static boolean active = false;

    /**
     * A fresh SimpleDateFormat is built on every call, so no formatter instance is shared between
     * calls; the text is also kept in lastFormatted.
     */
    public String formatDate(Date date) {
        this.lastFormatted = new SimpleDateFormat(decryptString("")).format(date);
        return lastFormatted;
    }

    /**
     * Output matches formatDate; in addition, whenever TypedValue.count is nonzero, active ends as
     * the inverse of its value on entry.
     */
    public String formatCached(Date date) {
        boolean wasActive = active;
        this.lastFormatted = new SimpleDateFormat(decryptString("")).format(date);
        String result = this.lastFormatted;
        if (TypedValue.count != 0) {
            active = !wasActive;
        }
        return result;
    }

    public long getTimeMillis(Date date) {
        this.lastTime = date.getTime();
        return lastTime;
    }

    /**
     * active is sampled before parsing, so a parse exception leaves TypedValue.count unchanged.
     */
    public Date parseDate(String s) {
        boolean wasActive = active;
        Calendar calendar = buildCalendar(s);
        Date result = calendar.getTime();
        if (wasActive) {
            ++TypedValue.count;
        }
        return result;
    }

    // Expects the date in the first space-separated part and the time in the third.
    private static Calendar buildCalendar(String s) {
        // The calendar starts at the current instant in the default time zone, so the seconds and
        // milliseconds that set() never touches keep their current values.
        Calendar cal = new GregorianCalendar();
        int hour = 0;
        int min = 0;
        int day = 0;
        int month = 0;
        int year = 0;
        // parts[1] is ignored. Input with fewer than three space-separated parts throws
        // ArrayIndexOutOfBoundsException, and non-numeric fields throw NumberFormatException.
        String[] parts = s.split(" ");
        String[] dateParts = parts[0].split(decryptString(""));
        day = Integer.parseInt(dateParts[0]);
        month = Integer.parseInt(dateParts[1]);
        year = Integer.parseInt(dateParts[2]);
        String[] timeParts = parts[2].split(decryptString(""));
        hour = Integer.parseInt(timeParts[0]);
        min = Integer.parseInt(timeParts[1]);
        // Calendar months are zero-based, so a parsed month of 3 becomes index 2.
        cal.set(year, month - 1, day, hour, min);
        return cal;
    }

    // Decodes an XOR-obfuscated string literal.
    private static String decryptString(String encrypted) {
        // Each char is XORed with a key that repeats every five positions, so chars 0 and 5 use
        // the same value; running the result through again restores the input.
        char[] ch = encrypted.toCharArray();
        int len = ch.length;
        int i = 0;
        while (i < len) {
            int offset;
            switch (i % 5) {
                case 0: offset = 75; break;
                case 1: offset = 40; break;
                case 2: offset = 119; break;
                case 3: offset = 120; break;
                default: offset = 68; break;
            }
            ch[i] = (char)(ch[i] ^ offset);
            ++i;
        }
        return new String(ch);
    }
}
