/*
 * Holds a weather station target: a name, position and class followed by a run of sensor readings,
 * each paired with properties that carry its unit and an enabled flag. It can be read from a
 * little-endian stream, built from arrays or copied, and each path ends in fillParams, which
 * formats all values into per-instance string arrays and then refreshes the units through
 * updateDimName. Parameter indexes below PARAM_COUNT - SENS_COUNT are the four fixed fields;
 * higher indexes map onto the sensor arrays by subtracting that offset.
 */
package WebAccess.TgtData;

import WebAccess.GeoFmt;
import WebAccess.WebAccessBase;

import java.io.DataInputStream;
import java.io.IOException;

public class TargetMeteoData extends TargetData {

	public static String[] paramKeyNames = { "Name", //$NON-NLS-1$
			"Lat", //$NON-NLS-1$
			"Lon", //$NON-NLS-1$
			"Class", //$NON-NLS-1$
			"AirPressure", //$NON-NLS-1$
			"AirTemp", //$NON-NLS-1$
			"Clouds", //$NON-NLS-1$
			"CurDir", //$NON-NLS-1$
			"CurSpeed", //$NON-NLS-1$
			"Humidity", //$NON-NLS-1$
			"Precipitation", //$NON-NLS-1$
			"Radiation", //$NON-NLS-1$
			"Tide", //$NON-NLS-1$
			"Visibility", //$NON-NLS-1$
			"WaterLevel", //$NON-NLS-1$
			"WaterTemp", //$NON-NLS-1$
			"WaveDir", //$NON-NLS-1$
			"WaveFreq", //$NON-NLS-1$
			"WaveHeight", //$NON-NLS-1$
			"WindDir", //$NON-NLS-1$
			"WindSpeed" //$NON-NLS-1$
	};

	public static String[] paramName = WebAccessBase.Res.getStrings(
			"Target.Meteo.ParamName", paramKeyNames); //$NON-NLS-1$
	public static String[] labelName = WebAccessBase.Res.getStrings(
			"Target.Meteo.Label", paramKeyNames); //$NON-NLS-1$
	public static final int PARAM_COUNT = paramName.length;
	/**
	 * Excludes the four fixed parameters name, lat, lon and class; with 21 parameter names this
	 * leaves 17 sensor slots.
	 */
	public static final int SENS_COUNT = PARAM_COUNT - 4;
	private String[] paramDimName = new String[PARAM_COUNT];
	private String[] paramValueStr = new String[PARAM_COUNT];

	// ##########################################################
	// # CONSTANTS
	//
	public static final int TP_NAME = 0;
	public static final int TP_LAT = 1;
	public static final int TP_LON = 2;
	public static final int TP_CLASS = 3;

	private TgtMeteoDataSensData[] params = new TgtMeteoDataSensData[SENS_COUNT];

	// pozor, po externim updatu vzdy volat updateDimName
	private TgtMeteoDataParamProps[] props = new TgtMeteoDataParamProps[SENS_COUNT];

	// ##########################################################
	// # PUBLICS
	//
	public String Name;

	// ##########################################################
	// # CONSTRUCTOR
	//
	public TargetMeteoData(DataInputStream in) throws IOException {
		// Field order is fixed: id as a little-endian int, latitude and longitude as little-endian
		// doubles, then the name, all properties and last all sensor readings; reordering
		// misaligns every later read.
		super(Integer.reverseBytes(in.readInt()),
				Double.longBitsToDouble(Long.reverseBytes(in.readLong())),
				Double.longBitsToDouble(Long.reverseBytes(in.readLong())),
				TgtDataTgtType.TYPE_METEO);

		Name = in.readUTF();
		for (int i = 0; i < SENS_COUNT; i++)
			props[i] = new TgtMeteoDataParamProps(in);
		for (int i = 0; i < SENS_COUNT; i++)
			params[i] = new TgtMeteoDataSensData(in);
		fillParams();
	}

	public TargetMeteoData(int tgtId, short tgtType, double lat, double lon,
			String name, TgtMeteoDataParamProps props[],
			TgtMeteoDataSensData[] sensData) {
		super(tgtId, lat, lon, tgtType);

		this.Name = name;
		// Both arrays must hold at least SENS_COUNT entries; each entry is rebuilt through its
		// copy constructor.
		for (int i = 0; i < SENS_COUNT; i++) {
			this.props[i] = new TgtMeteoDataParamProps(props[i]);
			this.params[i] = new TgtMeteoDataSensData(sensData[i]);
		}

		fillParams();

	}

	public TargetMeteoData(TargetMeteoData td) {
		super(td);

		this.Name = td.Name;
		for (int i = 0; i < SENS_COUNT; i++) {
			this.props[i] = new TgtMeteoDataParamProps(td.props[i]);
			this.params[i] = new TgtMeteoDataSensData(td.params[i]);
		}

		fillParams();
	}

	public void updateDimName() {
		for (int i = 0; i < PARAM_COUNT - SENS_COUNT; i++)
			paramDimName[i] = "";
		// Parameter i is backed by sensor i - (PARAM_COUNT - SENS_COUNT); with 21 parameters,
		// index 6 reads sensor 2. A unit appears only when the reading is available and the sensor
		// enabled, so getFullParamValue appends none otherwise.
		for (int i = PARAM_COUNT - SENS_COUNT; i < PARAM_COUNT; i++) {
			try {
				paramDimName[i] = //
				(params[i - PARAM_COUNT + SENS_COUNT].calc_avail && //
				props[i - PARAM_COUNT + SENS_COUNT].enabled) ? //
				props[i - PARAM_COUNT + SENS_COUNT].getDimension() : "";
			} catch (NullPointerException ex) {
				// A null sensor or property entry yields an empty unit instead of failing.
				paramDimName[i] = "";
			}
		}

	}

	/**
	 * Overload, not override: chosen only when the argument's static type is TargetMeteoData, and
	 * like the base it compares ids alone.
	 */
	public boolean lookLike(TargetMeteoData t) {
		return TgtId == t.TgtId;
	}

	@Override
	protected void fillParams() {
		paramValueStr[TP_NAME] = Name;
		paramValueStr[TP_CLASS] = TgtType.toString();
		paramValueStr[TP_LAT] = GeoFmt.isLatValid(lat) ? GeoFmt.formatLat(lat,
				1) : "n/a";
		paramValueStr[TP_LON] = GeoFmt.isLonValid(lon) ? GeoFmt.formatLon(lon,
				1) : "n/a";

		for (int i = 0; i < SENS_COUNT; i++)
			paramValueStr[i + PARAM_COUNT - SENS_COUNT] = params[i].toString();

		updateDimName();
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
		return paramValueStr[Item];
	}

	@Override
	public boolean isParamEnabled(int Item) {
		// Fixed parameters give a negative sensor offset and are always enabled; a null property
		// entry also counts as enabled.
		try {
			return //
			((Item - PARAM_COUNT + SENS_COUNT) < 0) ? //
					true : //
					props[Item - PARAM_COUNT + SENS_COUNT].enabled;
		} catch (NullPointerException ex) {
			return true;
		}
	}

	@Override
	public String exportToRuleEvaluator() {
		return ""; //$NON-NLS-1$
	}

}
