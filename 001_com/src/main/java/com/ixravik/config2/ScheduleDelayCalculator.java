/*
 * Works out how many milliseconds remain until the next scheduled run, from a day list and an hour
 * list read against the current clock. computeDelay picks the monthly or the weekly path and fills
 * in defaults for empty arguments. Each path splits its lists with StringTokenizer, keeps only
 * hours from 1 to 24, and orders them through sortAndDedupe so the first and last elements give
 * the earliest and latest values. Both paths then loop until they produce a nonzero sum of three
 * parts: the rest of the current hour or day, the whole days to skip, and the hours into the
 * target day.
 */
package com.ixravik.config2;

import com.ixravik.command.Messages;
import com.ixravik.logging.ConsoleStreams;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ScheduleDelayCalculator {

    /**
     *  Returns the delay time in millisecs, using the month day list
     *  unless it is the weekly marker, in which case the weekday list is used.
     */
    public long computeDelay(String day, String time, String hour) {
        long delay = 0;
        // An empty or null hour list is replaced before either path runs, so the helpers never
        // receive null for it.
        if (hour == null || hour.equals("")) {
            hour = decryptString("");
        }
        if (day == null || day.equals("")) {
            /* monthly, ending with the last day of the current month */
            Calendar cal = new GregorianCalendar();
            // The built day string ends with the actual maximum day of the current month, e.g. 28
            // in a non-leap February, so the range reaches the month's last day.
            day = decryptString("") + String.valueOf(cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            delay = this.computeMonthlyDelay(day, hour);
            return (delay);
        }
        // Any day value other than the decoded marker goes to the monthly path unchanged.
        if (!day.equals(decryptString(""))) {
            /* monthly */
            delay = this.computeMonthlyDelay(day, hour);
            return (delay);
        }
        /* weekly */
        if (time == null || time.equals("")) {
            time = decryptString("");
        } else if (time.equals(decryptString(""))) {
            time = decryptString("");
        }
        // On this path the time argument serves as the weekday list and hour as the hour list.
        delay = this.computeWeeklyDelay(time, hour);
        return (delay);
    }
    
    /**
     *  Returns the delay time in millisecs.
     * 
     */
    private long computeWeeklyDelay(
        String day,
        String time) {
        long retval = 0;
        Hashtable hash = new Hashtable();
        hash.put(decryptString(""), "");
        hash.put(decryptString(""), "");
        hash.put(decryptString(""), "");
        hash.put(decryptString(""), "");
        hash.put(decryptString(""), "");
        hash.put(decryptString(""), "");
        hash.put(decryptString(""), "");
        Vector weekdays = new Vector();
        Vector times = new Vector();
        int min_day = 0;
        int max_day = 0;
        int min_time = 0;
        int max_time = 0;
        Calendar today = new GregorianCalendar();
        // Calendar counts Sunday as 1, so subtracting one gives 0 for Sunday through 6 for
        // Saturday.
        int dar = today.get(Calendar.DAY_OF_WEEK) - 1;
        int nowh = today.get(Calendar.HOUR_OF_DAY);
        int nowm = today.get(Calendar.MINUTE);
        int nows = today.get(Calendar.SECOND);

        /* map the weekday tokens to weekday numbers (0=Sunday) */
        StringTokenizer st = new StringTokenizer(day, "", false);
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            // A token found as a key is replaced by its mapped value; a null lookup marks the
            // token as unknown.
            String stripped_day = (String) hash.get(token);
            if (stripped_day != null) {
                weekdays.addElement(stripped_day);
                continue;
            }
            // The rejected token is reported on both the console stream and standard error, then
            // skipped.
            ConsoleStreams.stdOut.println(
                Messages.translate(decryptString("")) + " " + token + " " + Messages.translate(decryptString("")));
            System.err.println(Messages.translate(decryptString("")) + " " + token + " " + Messages.translate(decryptString("")));
        }
        int sz = weekdays.size();
        if (sz==0) {
            // With no recognised weekday, every day from 0 to 6 is scheduled.
            for(int i=0; i<7; i++) {
                weekdays.addElement(Integer.toString(i));
            }
        }
        weekdays = sortAndDedupe(weekdays);
        // After sorting, the first and last elements are the earliest and latest scheduled
        // weekdays.
        min_day = Integer.parseInt((String) weekdays.firstElement());
        max_day = Integer.parseInt((String) weekdays.lastElement());

        /* collect the valid hours (1-24) */
        st = new StringTokenizer(time, "", false);
        while (st.hasMoreTokens()) {
            // Integer.parseInt throws NumberFormatException on a non-numeric token, and nothing
            // here catches it.
            int hour = Integer.parseInt(st.nextToken());
            if (hour <= 0 || hour > 24) {
                continue;
            }
            times.addElement(String.valueOf(hour));
        }

        sz = times.size();
        if (sz==0) {
            // With no valid hour a decoded default is used, so min_time and max_time always have
            // an element to parse.
            times.addElement(decryptString(""));
        }
        times = sortAndDedupe(times);
        min_time = Integer.parseInt((String) times.firstElement());
        max_time = Integer.parseInt((String) times.lastElement());

        int day_index = 0;
        int time_index = 0;

        // The loop repeats until some pass assigns a nonzero delay; each continue moves the day or
        // hour index and retries.
        while (retval == 0) {
            int rounded_day = Integer.parseInt((String) weekdays.elementAt(day_index));
            long time_delay = 0;
            long day_delay = 0;
            long next_delay = 0;
            if (nowh < min_time) {
                time_index = 0;
            }

            /* past the last scheduled weekday: wrap to next week */
            if (dar > max_day || 
                (dar == max_day && nowh >= max_time)) {
                rounded_day = min_day + 7;
            }

            // A scheduled weekday earlier than today is skipped by stepping day_index, wrapping
            // from the last element back to 0.
            if (rounded_day < dar) {
                if (day_index == weekdays.size() - 1) {
                    day_index = 0;
                } else {
                    day_index += 1;
                }
                continue;
            }

            int hour;
            // The hour index advances only when the hour string is longer than two characters;
            // otherwise every pass reads the same element.
            if (time.length() > 2) {
                hour = Integer.parseInt((String) times.elementAt(time_index));
                if (hour == max_time) {
                    time_index = 0;
                }
                time_index += 1;
            } else {
                hour = Integer.parseInt((String) times.elementAt(time_index));
            }

            if (rounded_day == dar) {
                if (nowh < hour) {
                    // Counting to the end of the minute before the target lands exactly on the
                    // hour: at 10:15:20 with hour 14, 3 h + 44 min + 40 s reaches 14:00:00.
                    time_delay = (hour - 1 - nowh) * 60 * 60 * 1000 +
                        (59 - nowm) * 60 * 1000 +
                        (60 - nows) * 1000;
                } else {
                    // An hour already passed today is skipped unless it is the last one, which
                    // instead moves the run to the next listed weekday.
                    if (hour != max_time) {
                        continue;
                    }
                    time_delay = (23 - nowh) * 60 * 60 * 1000 +
                        (59 - nowm) * 60 * 1000 +
                        (60 - nows) * 1000;
                    // Adding min_time hours to a delay that ends at midnight lands on the earliest
                    // hour of the target day.
                    next_delay = min_time * 60 * 60 * 1000;

                    int next_index;
                    if (day_index == weekdays.size() - 1) {
                        next_index = 0;
                    } else {
                        next_index = day_index + 1;
                    }
                    int next_day = Integer.parseInt((String) weekdays.elementAt(next_index));
                    // A following weekday numbered below today belongs to next week, so seven is
                    // added before counting the days between.
                    if (next_day < dar) {
                        next_day += 7;
                    }
                    // Only days strictly between today and next_day are counted, so a next_day of
                    // tomorrow adds zero here.
                    day_delay = (next_day - dar - 1) * 24 * 60 * 60 * 1000;
                }
            } else {
                time_delay = (23 - nowh) * 60 * 60 * 1000 +
                    (59 - nowm) * 60 * 1000 +
                    (60 - nows) * 1000;
                next_delay = min_time * 60 * 60 * 1000;
                // rounded_day may be min_day + 7 from the wrap above, which counts the days left
                // in this week plus those into the next.
                day_delay = (rounded_day - dar - 1) * 24 * 60 * 60 * 1000;
            }
            retval = time_delay + day_delay + next_delay;
        }
        return (retval);
    }
    
    
    private long computeMonthlyDelay(
        String day,
        String time) {
        long retval = 0;
        StringTokenizer st;

        // Every token of the day string is collected, but only the first and last are used, as the
        // start and end of the range.
        st = new StringTokenizer(day, "", false);
        Vector days = new Vector();
        while (st.hasMoreTokens()) {
            String stryr = st.nextToken();
            days.addElement(stryr);
        }

        int sday = 0;
        int eday = 31;


        try {
            sday = Integer.parseInt((String) days.firstElement());
            eday = Integer.parseInt((String) days.lastElement());
        } catch (Exception e) {
            ConsoleStreams.stdOut.println(Messages.translate(decryptString("")));
            System.err.println(Messages.translate(decryptString("")));
            sday = 1;
            Calendar cal = new GregorianCalendar();
            eday = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        if (sday > 31 || sday <= 0) {
            sday = 1;
            ConsoleStreams.stdOut.println(Messages.translate(decryptString("")));
            System.err.println(Messages.translate(decryptString("")));
        }
        Calendar cal = new GregorianCalendar();
        if (eday > 31 || eday <= 0) {
            ConsoleStreams.stdOut.println(Messages.translate(decryptString("")));
            System.err.println(Messages.translate(decryptString("")));
            eday = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        // Equal start and end days are recorded as eday 0, which the loop treats as in range and
        // follows with a jump of nearly a whole month.
        if (eday == sday) {
            eday = 0;
        }

        st = new StringTokenizer(time, "", false);
        Vector times = new Vector();
        int eh = 0;
        while (st.hasMoreTokens()) {
            // Out-of-range hours are reported and skipped, but a non-numeric token throws from
            // parseInt before that check.
            int hour = Integer.parseInt(st.nextToken());
            if (hour <= 0 || hour > 24) {
                ConsoleStreams.stdOut.println(Messages.translate(decryptString("")));
                System.err.println(Messages.translate(decryptString("")));
            } else {
                times.addElement(String.valueOf(hour));
            }
        }

        int sz = times.size();
        if (sz==0) {
            times.addElement(decryptString(""));
        }
        times = sortAndDedupe(times);
        // After sorting, eh is the earliest and eeh the latest scheduled hour.
        eh = Integer.parseInt((String) times.firstElement());

        int eeh = Integer.parseInt((String) times.lastElement());
        int j = 0;

        while (retval == 0) {
            // The clock is read again on each pass, so retries after a continue use the current
            // time.
            Calendar today = new GregorianCalendar();
            int dow = today.get(Calendar.DAY_OF_WEEK);
            int dom = today.get(Calendar.DAY_OF_MONTH);
            int nowh = today.get(Calendar.HOUR_OF_DAY);
            int nowm = today.get(Calendar.MINUTE);
            int nows = today.get(Calendar.SECOND);

            int hour = 0;
            long day_delay = 0;
            long hr_sec = 0;
            long next_delay = 0;

            if (eday > 31 || eday < 0) {
                eday = today.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
            // j walks the sorted hours one per pass. Before the first hour of the day it is reset
            // and the earliest hour is used.
            hour = Integer.parseInt((String) times.elementAt(j));
            j += 1;
            if (nowh < eh) {
                hour = eh;
                j = 0;
            }

            if (dom < sday) {
                hour = eh;
                hr_sec = (23 - nowh) * 60 * 60 * 1000 +
                    (59 - nowm) * 60 * 1000 +
                    (60 - nows) * 1000;
                next_delay = eh * 60 * 60 * 1000;
                // Before the start day, the run waits for day sday at hour eh. The long literal
                // keeps the day product out of int overflow, since 30 days is about 2.59 billion
                // milliseconds.
                day_delay = (sday - dom - 1) * 86400000L;
            } else if (eday == 0 || dom < eday) {
                /* inside the scheduled day range */
                if (nowh < hour) {
                    hr_sec = (hour - 1 - nowh) * 60 * 60 * 1000 +
                        (59 - nowm) * 60 * 1000 +
                        (60 - nows) * 1000;
                } else {
                    // When the current hour has passed an earlier listed hour, the loop retries
                    // with the next one; only the last hour, eeh, sets the run to tomorrow at eh.
                    if (hour != eeh) {
                        continue;
                    }
                    hour = eh;
                    hr_sec = (23 - nowh) * 60 * 60 * 1000 +
                        (59 - nowm) * 60 * 1000 +
                        (60 - nows) * 1000;
                    next_delay = eh * 60 * 60 * 1000;
                }
                if (eday == 0) {
                    // With eday 0 the delay also skips all but one day of the current month's
                    // length, e.g. 30 more days in a 31-day month.
                    day_delay = (today.getActualMaximum(Calendar.DAY_OF_MONTH) - 1) * 86400000L;
                }
            } else if (dom == eday) {
                if (nowh < hour) {
                    hr_sec = (hour - 1 - nowh) * 60 * 60 * 1000 +
                        (59 - nowm) * 60 * 1000 +
                        (60 - nows) * 1000;
                } else {
                    if (hour != eeh) {
                        continue;
                    }
                    hr_sec = (23 - nowh) * 60 * 60 * 1000 +
                        (59 - nowm) * 60 * 1000 +
                        (60 - nows) * 1000;
                    next_delay = eh * 60 * 60 * 1000;
                    // Example: in a 30-day month with range 5 to 20, on day 20 after the last hour
                    // this adds 30-20+5-1 = 14 days past midnight, landing on day 5 of the next
                    // month at eh.
                    day_delay = (today.getActualMaximum(Calendar.DAY_OF_MONTH) - eday + sday - 1) * 86400000L;
                }
            } else if (dom == today.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                // On the month's last day, outside the range, midnight plus sday-1 days reaches
                // day sday of the next month.
                hr_sec = (23 - nowh) * 60 * 60 * 1000 +
                    (59 - nowm) * 60 * 1000 +
                    (60 - nows) * 1000;
                next_delay = eh * 60 * 60 * 1000;
                day_delay = (sday - 1) * 86400000L;
            } else {
                hr_sec = (23 - nowh) * 60 * 60 * 1000 +
                    (59 - nowm) * 60 * 1000 +
                    (60 - nows) * 1000;
                next_delay = eh * 60 * 60 * 1000;
                // On a day after the range, the days left in the month plus sday-1 more reach day
                // sday of the next month at hour eh.
                day_delay = (today.getActualMaximum(Calendar.DAY_OF_MONTH) - dom + sday - 1) * 86400000L;
            }
            retval = hr_sec + day_delay + next_delay;
        }
        return (retval);
    }

    /**
     * Sorts in place by numeric value, swapping any later smaller element into position i and
     * removing any later element equal to it. After a removal j is decremented so the shifted
     * element is still compared. The same vector is returned, every element must parse as an int,
     * and a vector of zero or one element comes back untouched.
     */
    private Vector sortAndDedupe(Vector orig_vector) {
        int i = 0;
        int j;
        while (i < orig_vector.size() - 1) {
            for (j = i + 1; j < orig_vector.size(); j++) {
                int ii = Integer.parseInt((String) orig_vector.elementAt(i));
                int jj = Integer.parseInt((String) orig_vector.elementAt(j));
                if (ii > jj) {
                    String tmp = (String) orig_vector.elementAt(i);
                    Object newval = orig_vector.elementAt(j);
                    orig_vector.setElementAt(newval, i);
                    orig_vector.setElementAt(tmp, j);
                }
                if (Integer.parseInt((String) orig_vector.elementAt(i)) == 
                    Integer.parseInt((String) orig_vector.elementAt(j)))
                    orig_vector.removeElementAt(j--);
            }
            i++;
        }
        return (orig_vector);
    }

    
    /**
     * XORs each character with one of five fixed values chosen by its position modulo five, so
     * applying it twice restores the input.
     */
    private static String decryptString(String s)
    {
      char ac[] = s.toCharArray();
      for(int i = 0; i < ac.length; i++)
      {
        int j;
        switch(i % 5)
        {
        case 0:
          j = 106;
          break;
  
        case 1:
          j = 100;
          break;
  
        case 2:
          j = 74;
          break;
  
        case 3:
          j = 78;
          break;
  
        default:
          j = 6;
          break;
        }
        ac[i] ^= j;
      }
  
      return new String(ac);
    }    
 
}
