/*
 * Presents a search-and-rescue target identified by an MMSI, built from a decoded TargetDataStruct
 * or copied from another instance. Course, speed, altitude and time are wrapped in value objects
 * and formatted by fillParams into per-instance strings, while units come from one shared resource
 * array. paramTableValue gives the table raw values for MMSI and altitude and a flag icon for the
 * flag column, and the formatted strings elsewhere.
 */
package WebAccess.TgtData;

import WebAccess.GeoFmt;
import WebAccess.ImageLoader;
import WebAccess.WebAccessBase;

import java.awt.Image;

public class TargetSarData extends TargetNavData {

	public static String[] paramKeyNames = { "MMSI", //$NON-NLS-1$
			"Flag", //$NON-NLS-1$
			"Lat", //$NON-NLS-1$
			"Lon", //$NON-NLS-1$
			"Course", //$NON-NLS-1$
			"Speed", //$NON-NLS-1$
			"Altitude", //$NON-NLS-1$
			"Time" //$NON-NLS-1$
	};

	public static String[] paramName = WebAccessBase.Res.getStrings(
			"Target.Sar.ParamName", paramKeyNames); //$NON-NLS-1$
	public static String[] labelName = WebAccessBase.Res.getStrings(
			"Target.Sar.Label", paramKeyNames); //$NON-NLS-1$
	/**
	 * Static, so every SAR target shares these units, unlike the per-instance value strings.
	 */
	private static String[] paramDimName = WebAccessBase.Res.getStrings(
			"Target.Sar.ParamDimName", paramKeyNames); //$NON-NLS-1$
	public static final int PARAM_COUNT = paramName.length;

	private String[] paramValueStr = new String[PARAM_COUNT];

	// ##########################################################
	// # CONSTANTS
	//
	public static final int TP_MMSI = 0;
	public static final int TP_FLAG = 1;
	public static final int TP_LAT = 2;
	public static final int TP_LON = 3;
	public static final int TP_COURSE = 4;
	public static final int TP_SPEED = 5;
	public static final int TP_ALTITUDE = 6;
	public static final int TP_TIME = 7;

	// ##########################################################
	// # PUBLICS
	//
	public TgtDataCourse Course; // [°]
	public TgtSarDataSpeed Speed;
	public TgtSarDataAltitude Altitude; // [m]

	public TgtDataTime Time;

	// ##########################################################
	// # CONSTRUCTOR
	//
	public TargetSarData(TargetDataStruct t) {
		super(t.TgtId, t.lat, t.lon, t.TgtType, t.MMSI);

		this.Course = new TgtDataCourse(t.Course);
		this.Speed = new TgtSarDataSpeed(t.Speed);
		this.Altitude = new TgtSarDataAltitude(t.Altitude);
		this.Time = new TgtDataTime(t.Time);

		// Records which parameter holds the flag; the copy constructor inherits it through
		// TargetNavData's copy.
		this.TP_FLAG_INDEX = TP_FLAG;

		// Must follow the field assignments, since fillParams reads every one of them.
		fillParams();
	}

	public TargetSarData(TargetSarData td) {
		super(td);

		this.Course = new TgtDataCourse(td.Course);
		this.Speed = new TgtSarDataSpeed(td.Speed);
		this.Altitude = new TgtSarDataAltitude(td.Altitude);
		this.Time = new TgtDataTime(td.Time);

		fillParams();
	}

	public boolean lookLike(TargetSarData t) {
		// An MMSI of 0 never matches, even against another 0, so targets lacking an MMSI are not
		// matched to each other.
		return MMSI.value() == 0 ? false : t.MMSI.compareTo(MMSI) == 0;
	}

	@Override
	protected void fillParams() {
		paramValueStr[TP_MMSI] = MMSI.toString();

		paramValueStr[TP_FLAG] = MMSI.getCountryName();

		paramValueStr[TP_LAT] = GeoFmt.isLatValid(lat) ? GeoFmt.formatLat(lat)
				: "n/a";
		paramValueStr[TP_LON] = GeoFmt.isLonValid(lon) ? GeoFmt.formatLon(lon)
				: "n/a";

		paramValueStr[TP_COURSE] = Course.toString();
		paramValueStr[TP_SPEED] = Speed.toString();
		paramValueStr[TP_ALTITUDE] = Altitude.toString();

		paramValueStr[TP_TIME] = Time.toString();
	}

	@Override
	public int PARAM_COUNT() {
		return PARAM_COUNT;
	}

	@Override
	public String[] paramName() {
		return paramName;
	}

	@Override
	public String[] paramDimName() {
		return paramDimName;
	}

	@Override
	public String paramValueStr(int Item) {
		return paramValueStr[Item];
	}

	@Override
	public Object paramTableValue(int Item) {
		if (Item == TP_MMSI)
			return MMSI.value();
		if (Item == TP_ALTITUDE)
			return Altitude.value();

		if (Item == TP_FLAG) {
			// The small flag is looked up by the MMSI's MID and paired with the country name,
			// which the icon shows as its text and sorts by.
			Image flag = ImageLoader.getInstance().getSmallFlag(MMSI.getMID());
			return new FlagImageIcon(flag, paramValueStr[TP_FLAG]);
		}

		return paramValueStr[Item];
	}

	@Override
	public String exportToRuleEvaluator() {
		return ""; //$NON-NLS-1$
	}

}
