/*
 * Parses an eight-character ETA string in MMDDHHmm layout into four two-character fields and
 * formats it as DD/MM HH:mm.
 */
package WebAccess.TgtData;

public class TgtVesselDataETA extends TgtDataBase {
	String Month;
	String Day;
	String Hour;
	String Minute;

	TgtVesselDataETA(TgtVesselDataETA e) {
		Month = e.Month;
		Day   = e.Day;
		Hour  = e.Hour;
		Minute= e.Minute;
	}

	TgtVesselDataETA(String eta) {
		// Strings shorter than eight characters are replaced by a value whose month is 00, so
		// valid() returns false. Characters after the eighth are ignored.
		if (eta.length() < 8)
			eta = "00002460";
		Month = eta.substring(0,2);
		Day   = eta.substring(2,4);
		Hour  = eta.substring(4,6);
		Minute= eta.substring(6,8);
	}


	public String toParserString() {
		return (valid()?Day+"/"+Month+" "+Hour+":"+Minute:"n/a");
	}

	@Override
	public String toString() {
		return (valid()?Day+"/"+Month+" "+Hour+":"+Minute:"");
	}

	@Override
	public boolean valid() {
		// Each of these sentinel values marks its field as unavailable, and any one of them makes
		// the whole ETA invalid.
		if (Month.equals("00") || Day.equals("00") || Hour.equals("24") || Minute.equals("60"))
			return false;					// invalid ETA
		return true;
	}

}
