/*
 * Wraps a count of seconds since the Unix epoch as a target data value that always reports itself
 * valid. A UTC calendar is set to that instant in the constructor, and both text forms format it
 * as day/month and time of day.
 */
package WebAccess.TgtData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TgtDataTime extends TgtDataBase {
	/**
	 * UTC calendar holding the time value.
	 */
	private final GregorianCalendar utcCal = new GregorianCalendar(TimeZone.getTimeZone("GMT"));

	/**
	 * Text presentation of time.
	 */
	private final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM HH:mm:ss");

	private int time;/**< Time in seconds since epoch */

	TgtDataTime(int time) {
		this.time = time;
		// The calendar starts out at the current time, so its date and time are reset to the epoch
		// before the seconds are added. For example, 90061 seconds gives the instant 2 January
		// 01:01:01 UTC.
		utcCal.set(1970, Calendar.JANUARY, 1, 0, 0, 0);
		utcCal.add(Calendar.SECOND, this.time);
	}

	TgtDataTime(final TgtDataTime t) {
		// Rebuilds this object's own calendar from the copied seconds rather than sharing the
		// source's calendar.
		time = t.time;
		utcCal.set(1970, Calendar.JANUARY, 1, 0, 0, 0);
		utcCal.add(Calendar.SECOND, time);
	}

	public int value() {
		return time;
	}

	public String toParserString() {
		return sdf.format(utcCal.getTime());
	}

	@Override
	public String toString() {
		return sdf.format(utcCal.getTime());
	}

	@Override
	public boolean valid() {
		return true;
	}

}
