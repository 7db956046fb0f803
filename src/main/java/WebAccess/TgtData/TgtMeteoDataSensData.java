/*
 * Carries one sensor's current, average, maximum and minimum values as text, each with its own
 * availability flag. Validity and the display string depend only on the average flag and the
 * average value.
 */
package WebAccess.TgtData;

import java.io.DataInputStream;
import java.io.IOException;

public class TgtMeteoDataSensData extends TgtDataBase {
	boolean avail;			// value info is available
	boolean max_avail;
	boolean min_avail;
	boolean calc_avail;		// average value info is available (calculated)

	String Value;			// sensor value
	String AvgValue;		// average value
	String MaxValue;
	String MinValue;

	public TgtMeteoDataSensData(DataInputStream s)
		throws IOException {
		// The stream holds four pairs, each a boolean followed by a modified-UTF string: current,
		// average, maximum, minimum. Each string is read even when its flag is false, which keeps
		// the stream aligned.
		avail = s.readBoolean();
		Value = s.readUTF();

		calc_avail = s.readBoolean();
		AvgValue = s.readUTF();

		max_avail = s.readBoolean();
		MaxValue = s.readUTF();

		min_avail = s.readBoolean();
		MinValue = s.readUTF();

	}

	/**
	 * Copies every flag and string reference, so the copy reports the same validity as the source.
	 */
	TgtMeteoDataSensData(TgtMeteoDataSensData d)
	{
		avail = d.avail;
		calc_avail = d.calc_avail;
		AvgValue = d.AvgValue;
		max_avail = d.max_avail;
		MaxValue = d.MaxValue;
		min_avail = d.min_avail;
		MinValue = d.MinValue;
		Value = d.Value;
	}

	public TgtMeteoDataSensData(boolean a, String value, boolean calcA, String average, boolean mA, String max, boolean minA, String min) {
		avail = a;
		Value = value;

		calc_avail = calcA;
		AvgValue = average;

		max_avail = mA;
		MaxValue = max;

		min_avail = minA;
		MinValue = min;
	}


	public String toParserString() {
		// Returns "n/a" whatever the flags say.
		return "n/a";
	}

	@Override
	public String toString() {
		// Shows the average value only, and only when calc_avail is set.
		return (valid()?AvgValue:"n/a");
	}

	@Override
	public boolean valid() {
		return calc_avail;
	}

}
