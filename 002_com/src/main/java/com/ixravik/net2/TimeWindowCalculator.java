package com.ixravik.net2;

import com.ixravik.file.ConsoleStreams;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Computes delay between now and descriptive schedule,
 * time of efficiency (for day of month - from, to (by day),
 * for days of week - from, to (by time)
 */
public class TimeWindowCalculator {

	/**
	 * Computes delay between now and descriptive schedule
	 * @param day - day descriptor
	 * @param schedule - schedule descriptor
	 * @param hours - hours descriptor
	 */
	public long computeTotalDelay (String day, String schedule, String hours) {
		long TOTAL_DELAY = 0;
		String dayDesc;

		if ((hours == null)||(hours.equals(""))) {
			hours = decodeString("");
		}

		//no day parameter present -- it is assumed that month is not limited.
		if (day == null) {
			Calendar c = new GregorianCalendar();
			day = decodeString("")+String.valueOf(c.getActualMaximum(Calendar.DAY_OF_MONTH));
			TOTAL_DELAY = computeDayDelay (day, hours);
			return TOTAL_DELAY;
		}

		//Empty string check
		//no day parameter present -- it is assumed that month is not limited.
		if (day.equals("")){
			Calendar c = new GregorianCalendar();
			day = decodeString("")+String.valueOf(c.getActualMaximum(Calendar.DAY_OF_MONTH));
			TOTAL_DELAY = computeDayDelay (day, hours);
			return TOTAL_DELAY;
		}

		//day descriptor other than the default one -- monthly range is used
		if (!day.equals(decodeString(""))){
			TOTAL_DELAY = computeDayDelay (day, hours);
			return TOTAL_DELAY;
		}

		//-- NULL check
		if (schedule == null){
			schedule = decodeString("");
			TOTAL_DELAY = computeScheduleDelay (schedule, hours);
			return TOTAL_DELAY;
		}

		//Empty string check
		if (schedule.equals("")){
			schedule = decodeString("");
			TOTAL_DELAY = computeScheduleDelay (schedule, hours);
			return TOTAL_DELAY;
		}

		//schedule descriptor other than the default one -- weekly range is used
		if (!schedule.equals(decodeString(""))){
			TOTAL_DELAY = computeScheduleDelay (schedule, hours);
			return TOTAL_DELAY;
		}

		dayDesc = decodeString("");
		TOTAL_DELAY = computeScheduleDelay(dayDesc, hours);

		return (TOTAL_DELAY);
	}

	/**
	 *Computes delay for range of days of month (future timeout)
	 */
	private long computeDayDelay (String daysRange, String hours)	{
		StringTokenizer st = new StringTokenizer(daysRange, "", false);
		Vector d = new Vector();
		//fill in days descriptor with days
		while (st.hasMoreTokens()){
			d.addElement(st.nextToken());
		}

		int firstDay, lastDay;
		//read days
		try{
			firstDay = Integer.parseInt((String) d.firstElement());
			lastDay = Integer.parseInt((String) d.lastElement());
		}catch(Exception e){
			ConsoleStreams.out.println(Strings.message(decodeString("")));
			System.err.println(Strings.message(decodeString("")));
			Calendar c = new GregorianCalendar();
			firstDay = 1;
			lastDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		}

		if (firstDay>31){
			ConsoleStreams.out.println(Strings.message(decodeString("")));
			System.err.println(Strings.message(decodeString("")));
			firstDay = 1;
		}else if(firstDay<=0){
			ConsoleStreams.out.println(Strings.message(decodeString("")));
			System.err.println(Strings.message(decodeString("")));
			firstDay = 1;
		}

		Calendar c = new GregorianCalendar();
		if ((lastDay>31)||(lastDay<=0)){
			ConsoleStreams.out.println(Strings.message(decodeString("")));
			System.err.println(Strings.message(decodeString("")));
			lastDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		}
		if (lastDay == firstDay) lastDay = 0;

		//now read hours (by hour range)
		StringTokenizer st_hours = new StringTokenizer(hours, "", false);
		Vector h = new Vector();

		//fill in hours descriptor with hours, hours out of (0, 24] are reported and skipped
		while (st_hours.hasMoreTokens()){
			int hourToVerify = Integer.parseInt (st_hours.nextToken());
			if ((hourToVerify>0)&&(hourToVerify<=24)){
				h.addElement(String.valueOf(hourToVerify));
			}else{
				ConsoleStreams.out.println(Strings.message(decodeString("")));
				System.err.println(Strings.message(decodeString("")));
			}
		}

		if (h.size() == 0){
			//nothing is set -- default hour
			h.addElement(decodeString(""));
		}
		h = sortAndDedupe(h);

		int firstHour, lastHour;

		firstHour = Integer.parseInt((String) h.firstElement());
		lastHour = Integer.parseInt((String) h.lastElement());

		int hourPos = 0;
		long DAYS_TOTAL_DELAY = 0;

		//walk through the hours of the days range until a future moment is found
		while (DAYS_TOTAL_DELAY == 0){
			long 	timeLeftUntilEndOfCurrentDay = 0,
				daysLeftUntilFutureIsReached = 0,
				someHoursLeftUntilFutureIsReached = 0;

			Calendar currTime = new GregorianCalendar();
			currTime.get(Calendar.DAY_OF_WEEK);
			int CURRENT_DAY = currTime.get(Calendar.DAY_OF_MONTH);
			int CURRENT_HOUR = currTime.get (Calendar.HOUR_OF_DAY);
			int CURRENT_MIN = currTime.get (Calendar.MINUTE);
			int CURRENT_SEC = currTime.get (Calendar.SECOND);

			if ((lastDay>31)||(lastDay<0)){
				lastDay = currTime.getActualMaximum(Calendar.DAY_OF_MONTH);
			}

			int hourItem = Integer.parseInt((String) h.elementAt(hourPos));
			hourPos++;
			//before the first hour of the day -- start again from the first hour
			if (CURRENT_HOUR < firstHour){
				hourItem = firstHour;
				hourPos = 0;
			}

			if (CURRENT_DAY < firstDay){
				hourItem = firstHour;
				//wait until the first hour of the first day
				timeLeftUntilEndOfCurrentDay = (23 - CURRENT_HOUR)*60*60*1000 +
					(59 - CURRENT_MIN)*60*1000 + (60 - CURRENT_SEC)*1000;
				someHoursLeftUntilFutureIsReached = firstHour*60*60*1000;
				daysLeftUntilFutureIsReached = (firstDay - CURRENT_DAY - 1)*86400000L;
			}else if (((CURRENT_DAY >= firstDay)&&(CURRENT_DAY < lastDay))||(lastDay == 0)){
				if (CURRENT_HOUR < hourItem){
					timeLeftUntilEndOfCurrentDay = (hourItem - 1 - CURRENT_HOUR)*60*60*1000 +
						(59 - CURRENT_MIN)*60*1000 + (60 - CURRENT_SEC)*1000;
				}else{
					//not the last hour yet -- try the next one
					if (hourItem != lastHour) continue;
					hourItem = firstHour;
					timeLeftUntilEndOfCurrentDay = (23 - CURRENT_HOUR)*60*60*1000 +
						(59 - CURRENT_MIN)*60*1000 + (60 - CURRENT_SEC)*1000;
					someHoursLeftUntilFutureIsReached = firstHour*60*60*1000;
				}
				if (lastDay == 0){
					daysLeftUntilFutureIsReached = (currTime.getActualMaximum(Calendar.DAY_OF_MONTH) - 1)*86400000L;
				}
			}else if (CURRENT_DAY == lastDay){
				if (CURRENT_HOUR < hourItem){
					timeLeftUntilEndOfCurrentDay = (hourItem - 1 - CURRENT_HOUR)*60*60*1000 +
						(59 - CURRENT_MIN)*60*1000 + (60 - CURRENT_SEC)*1000;
				}else{
					//not the last hour yet -- try the next one
					if (hourItem != lastHour) continue;
					timeLeftUntilEndOfCurrentDay = (23 - CURRENT_HOUR)*60*60*1000 +
						(59 - CURRENT_MIN)*60*1000 + (60 - CURRENT_SEC)*1000;
					someHoursLeftUntilFutureIsReached = firstHour*60*60*1000;
					//wait until the first day of the next month
					daysLeftUntilFutureIsReached = (currTime.getActualMaximum(Calendar.DAY_OF_MONTH) -
						lastDay + firstDay - 1)*86400000L;
				}
			}else if (CURRENT_DAY > lastDay){
				timeLeftUntilEndOfCurrentDay = (23 - CURRENT_HOUR)*60*60*1000 +
					(59 - CURRENT_MIN)*60*1000 + (60 - CURRENT_SEC)*1000;
				someHoursLeftUntilFutureIsReached = firstHour*60*60*1000;
				if (CURRENT_DAY == currTime.getActualMaximum(Calendar.DAY_OF_MONTH)){
					daysLeftUntilFutureIsReached = (firstDay - 1)*86400000L;
				}else{
					daysLeftUntilFutureIsReached =
						(currTime.getActualMaximum(Calendar.DAY_OF_MONTH) - CURRENT_DAY + firstDay - 1)*86400000L;
				}
			}

			DAYS_TOTAL_DELAY =
				timeLeftUntilEndOfCurrentDay +
				daysLeftUntilFutureIsReached +
				someHoursLeftUntilFutureIsReached;
		}

		return (DAYS_TOTAL_DELAY);
	}

	/**
	 *Computes delay for range of days of week (future timeout)
	 */
	private long computeScheduleDelay (String day, String hours)	{
		final int HOUR = 60*60*1000;
		final int MINUTE = 60*1000;

		//maps day keywords to numbers of days of week
		Hashtable h = new Hashtable();
		h.put(decodeString(""), "");
		h.put(decodeString(""), "");
		h.put(decodeString(""), "");
		h.put(decodeString(""), "");
		h.put(decodeString(""), "");
		h.put(decodeString(""), "");
		h.put(decodeString(""), "");

		Vector d = new Vector();
		Vector h1 = new Vector();

		int current_h = 0;
		int d_pos = 0;
		int START_HOUR, END_HOUR;

		Calendar cal = new GregorianCalendar();
		int D_CURRENT = cal.get(Calendar.DAY_OF_WEEK) - 1;
		int CURRENT_HOUR = cal.get (Calendar.HOUR_OF_DAY);
		int CURRENT_MIN = cal.get (Calendar.MINUTE);
		int CURRENT_SEC = cal.get (Calendar.SECOND);

		StringTokenizer st = new StringTokenizer(day, "", false);

		//range of days of the week
		while (st.hasMoreTokens()){
			String dayToken = st.nextToken();
			String mappedDay = (String) h.get(dayToken);
			if (mappedDay != null){
				d.addElement(mappedDay);
			}else{
				//day was not found in hashtable
				ConsoleStreams.out.println(Strings.message(decodeString("")) + " " + dayToken + " " +
					Strings.message(decodeString("")));
				System.err.println(Strings.message(decodeString("")) + " " + dayToken + " " +
					Strings.message(decodeString("")));
			}
		}

		if (d.size() == 0){
			//all days of week
			for (int i = 0; i<7; i++) d.addElement(Integer.toString(i));
		}
		d = sortAndDedupe(d);

		int firstDay = Integer.parseInt((String)d.firstElement());
		int lastDay = Integer.parseInt((String)d.lastElement());

		//now hours (by hour range), hours out of (0, 24] are skipped
		StringTokenizer st_hours = new StringTokenizer(hours, "", false);

		while (st_hours.hasMoreTokens()){
			int hourAsFormalToEdit = Integer.parseInt(st_hours.nextToken());
			if ((hourAsFormalToEdit>0)&&(hourAsFormalToEdit<=24)){
				h1.addElement(String.valueOf(hourAsFormalToEdit));
			}
		}

		if (h1.size() == 0){
			//default value (hour)
			h1.addElement(decodeString(""));
		}
		h1 = sortAndDedupe(h1);

		START_HOUR = Integer.parseInt((String)h1.firstElement());
		END_HOUR = Integer.parseInt((String)h1.lastElement());

		long DAYTIMEOUT = 0;
		while (DAYTIMEOUT == 0){
			int targetDay = Integer.parseInt((String) d.elementAt(d_pos));
			long 	timeLeftUntilEndOfCurrentDay = 0,
				daysLeftUntilFutureIsReached = 0,
				someHoursLeftUntilFutureIsReached = 0;

			//before the first hour of the day -- start again from the first hour
			if (CURRENT_HOUR < START_HOUR){
				current_h = 0;
			}

			//range of this week is over -- first day of the next week is the target
			if (D_CURRENT > lastDay){
				targetDay = firstDay + 7;
			}else if ((D_CURRENT == lastDay)&&(CURRENT_HOUR >= END_HOUR)){
				targetDay = firstDay + 7;
			}

			if (targetDay < D_CURRENT){
				//day already passed -- take the next day of the list
				if (d_pos == d.size()-1){
					d_pos = 0;
				}else{
					d_pos++;
				}
				continue;
			}

			int HOUR_CURRENT;
			if (hours.length() > 2){
				HOUR_CURRENT = Integer.parseInt((String) h1.elementAt(current_h));
				if (HOUR_CURRENT == END_HOUR){
					current_h = 0;
				}
				current_h++;
			}else{
				HOUR_CURRENT = Integer.parseInt((String) h1.elementAt(current_h));
			}

			if (D_CURRENT == targetDay){
				if (CURRENT_HOUR < HOUR_CURRENT){
					timeLeftUntilEndOfCurrentDay = (HOUR_CURRENT - 1 - CURRENT_HOUR)*HOUR +
						(59 - CURRENT_MIN)*MINUTE + (60 - CURRENT_SEC)*1000;
				}else{
					//not the last hour yet -- try the next one
					if (HOUR_CURRENT != END_HOUR) continue;
					timeLeftUntilEndOfCurrentDay = (23 - CURRENT_HOUR)*HOUR +
						(59 - CURRENT_MIN)*MINUTE + (60 - CURRENT_SEC)*1000;
					someHoursLeftUntilFutureIsReached = START_HOUR*HOUR;
					int nextPos;
					if (d_pos == d.size()-1){
						nextPos = 0;
					}else{
						nextPos = d_pos + 1;
					}
					int nextDay = Integer.parseInt((String) d.elementAt(nextPos));
					if (nextDay < D_CURRENT){
						nextDay += 7;
					}
					daysLeftUntilFutureIsReached = (nextDay - D_CURRENT - 1)*24*60*60*1000;
				}
			}else if (D_CURRENT < targetDay){
				timeLeftUntilEndOfCurrentDay = (23 - CURRENT_HOUR)*HOUR +
					(59 - CURRENT_MIN)*MINUTE + (60 - CURRENT_SEC)*1000;
				someHoursLeftUntilFutureIsReached = START_HOUR*HOUR;
				daysLeftUntilFutureIsReached = (targetDay - D_CURRENT - 1)*24*HOUR;
			}

			DAYTIMEOUT =
				timeLeftUntilEndOfCurrentDay +
				daysLeftUntilFutureIsReached +
				someHoursLeftUntilFutureIsReached;
		}

		return (DAYTIMEOUT);
	}

	/**
	 * small help function for sorting input data by ascending and removing duplicates
	 */
	private Vector sortAndDedupe (Vector vector)	{
		for (int i=0; i < vector.size()-1; i++) for (int j = i+1; j < vector.size(); j++){
			int	input_current_i = Integer.parseInt((String) vector.elementAt(i)),
				input_current_j = Integer.parseInt((String) vector.elementAt(j));
			if (input_current_i > input_current_j){
				//commute elements
				String substituteElement = (String) vector.elementAt(i);
				vector.setElementAt(vector.elementAt(j), i);
				vector.setElementAt(substituteElement, j);
			}
			input_current_i = Integer.parseInt((String) vector.elementAt(i));
			input_current_j = Integer.parseInt((String) vector.elementAt(j));
			if (input_current_i == input_current_j){
				vector.removeElementAt(i);
				//elements shifted -- compare the new element at i from the start
				j = i;
			}
		}

		return(vector);
	}

	private static String decodeString(String value) {
		char[] chars = value.toCharArray();
		int len = chars.length;
		int i = 0;
		while (i < len) {
			int key;
			switch (i % 5) {
				case 0:
					key = 20;
					break;
				case 1:
					key = 88;
					break;
				case 2:
					key = 31;
					break;
				case 3:
					key = 12;
					break;
				default:
					key = 116;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}

}
