package com.ixravik.h.b.dates;

import com.ixravik.message.TypedValue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateFormatter {
    private long lastMillis;
    private String lastFormatted;//formatted variant

    public static boolean ready;

    /**
     * formats the date into a string and keeps it as the last formatted value
     */
    public String formatDate(Date d) {
        SimpleDateFormat formatter = new SimpleDateFormat(decodeFormat(""));
        String formatted = formatter.format(d);
        lastFormatted = formatted;
        return formatted;
    }

    public String formatAndStore(Date d) {
        boolean ready = this.ready;

        String formatted = new SimpleDateFormat(decodeFormat("")).format(d);
        this.lastFormatted = formatted;

        if (TypedValue.counter != 0) {
            this.ready = !ready;
        }

        return formatted;
    }

    public long toMillis(Date d) {
        this.lastMillis = d.getTime();
        return lastMillis;
    }


    /**
     * Creates a date from a string whose first part holds day, month and year
     * and whose third part holds hour and minutes
     */
    public Date parseDateTime(String dateString) {
        boolean ready = this.ready;
        Calendar calendar = new GregorianCalendar();//uses the machine's default time zone

        int year = 0;
        int days = 0;
        int hour = 0;
        int mins = 0;
        int month = 0;

        String[] prefixed = dateString.split(" ");
        String[] like = prefixed[0].split(DateFormatter.decodeFormat(""));

        days = Integer.parseInt(like[0]);
        month = Integer.parseInt(like[1]);
        year = Integer.parseInt(like[2]);

        String[] linke = prefixed[2].split(DateFormatter.decodeFormat(""));

        hour = Integer.parseInt(linke[0]);
        mins = Integer.parseInt(linke[1]);

        //JANUARY is zero
        calendar.set(year, month - 1, days, hour, mins);

        Date dated = calendar.getTime();

        if (ready) {
            TypedValue.counter++;
        }
        return dated;
    }

    /**
     * decodes a string by xor-ing each character with a key chosen by its position modulo five
     */
    private static String decodeFormat(String iv) {
        char[] cargo = iv.toCharArray();
        int counter = cargo.length;
        int indeet = 0;
        boolean alt = true;

        while (true) {
            if (alt) {
                //length of string to decode, stop there
                if (indeet >= counter) {
                    return new String(cargo);
                }
                alt = false;
                continue;
            }
            char label = cargo[indeet];
            int intKey;

            switch (indeet % 5) {
                case 0:
                    intKey = 40;
                    break;
                case 1:
                    intKey = 47;
                    break;
                case 2:
                    intKey = 24;
                    break;
                case 3:
                    intKey = 74;
                    break;
                default:
                    intKey = 27;
                    break;
            }
            cargo[indeet] = (char) (label ^ intKey);
            indeet++;
            alt = true;
        }
    }

}
