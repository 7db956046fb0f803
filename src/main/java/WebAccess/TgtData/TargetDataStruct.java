package WebAccess.TgtData;

import WebAccess.LayoutProperties;
import WebAccess.MainFrame;

import gobi.math.GPOINT;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One target record decoded from the provider stream. createTargetData turns it into the matching
 * TargetData subclass.
 */
public class TargetDataStruct {
	// /////////////////////////////////////////
	// Targets provider data

	int TgtId;
	int Status; // target display status

	String Alias; // alias or name of the target

	double lat; // latitude [degrees]
	double lon; // longitude [degrees]

	double Speed; // [m/s]
	double Course; // [°]

	int MMSI; // Maritime Mobile Service Identity
	int IMO; // IMO number
	int Mode; // vessel kind classification

	boolean Ais; // AIS yes / no

	String callSign; // call sign

	String Destination; // Destination
	String ETA; // ETA

	double Length; // length [m]
	double Beam; // beam
	double Draught; // draught

	boolean DangerousCargo; // dangerous cargo indication
	boolean ServiceShip; // service ship indication

	int Time; // event time

	short TgtType; // target type

	short ExtType; // vehicle type

	int Altitude; // [m]

	String VendorId; // vendor id

	boolean Virtual; // indicates a virtual (non-real) target

	int OffPos;

	int RegAppData; // regional application data

	int SyncState; // synchronization state of the target

	int InlandHazardousCargo;

	int BlueSign;

	int ShipType;

	String EuropeanVesselId;
	int Loaded;

	boolean QualityOfSpeed; // validity of the speed
	boolean QualityOfCourse; // validity of the course
	boolean QualityOfHeading; // validity of the heading

	int NumberOfCrew;
	int NumberOfPassengers;
	int NumberOfShipboardPersonnel;

	// antenna position
	int AntennaFromFront; // METRES
	int AntennaFromLeft; // METRES

	// All numeric values arrive in little-endian byte order
	public TargetDataStruct(DataInputStream in) throws IOException {

		// Each numeric read is byte-swapped because the stream is little-endian. Fields are read
		// strictly in sequence, so reordering, adding or dropping a read shifts every later field.
		TgtId = Integer.reverseBytes(in.readInt());
		Status = Integer.reverseBytes(in.readInt());

		// readUTF reads its two-byte length prefix big-endian, so strings are not swapped like the
		// numbers.
		Alias = in.readUTF();

		lat = Double.longBitsToDouble(Long.reverseBytes(in.readLong()));
		lon = Double.longBitsToDouble(Long.reverseBytes(in.readLong()));

		Speed = Double.longBitsToDouble(Long.reverseBytes(in.readLong()));
		Course = Double.longBitsToDouble(Long.reverseBytes(in.readLong()));

		MMSI = Integer.reverseBytes(in.readInt());
		IMO = Integer.reverseBytes(in.readInt());
		Mode = Integer.reverseBytes(in.readInt());

		// Booleans take one byte, and any non-zero value means true.
		Ais = in.readByte() != 0;

		callSign = in.readUTF();

		Destination = in.readUTF();
		ETA = in.readUTF();

		Length = Double.longBitsToDouble(Long.reverseBytes(in.readLong()));
		Beam = Double.longBitsToDouble(Long.reverseBytes(in.readLong()));
		Draught = Double.longBitsToDouble(Long.reverseBytes(in.readLong()));

		DangerousCargo = in.readByte() != 0;

		ServiceShip = in.readByte() != 0;

		Time = Integer.reverseBytes(in.readInt());

		TgtType = Short.reverseBytes(in.readShort());
		ExtType = Short.reverseBytes(in.readShort());

		Altitude = Integer.reverseBytes(in.readInt());

		VendorId = in.readUTF();

		Virtual = in.readByte() != 0;

		OffPos = Integer.reverseBytes(in.readInt());

		RegAppData = Integer.reverseBytes(in.readInt());
		SyncState = Integer.reverseBytes(in.readInt());

		// fall back to the MMSI when no alias is given
		if (Alias.trim().length() == 0)
			Alias = Integer.toString(MMSI);

		InlandHazardousCargo = Integer.reverseBytes(in.readInt());
		BlueSign = Integer.reverseBytes(in.readInt());
		ShipType = Integer.reverseBytes(in.readInt());
		EuropeanVesselId = in.readUTF();
		Loaded = Integer.reverseBytes(in.readInt());
		QualityOfSpeed = (in.readByte() != 0);
		QualityOfCourse = (in.readByte() != 0);
		QualityOfHeading = (in.readByte() != 0);

		NumberOfCrew = Integer.reverseBytes(in.readInt());
		NumberOfPassengers = Integer.reverseBytes(in.readInt());
		NumberOfShipboardPersonnel = Integer.reverseBytes(in.readInt());

		AntennaFromFront = Integer.reverseBytes(in.readInt());
		AntennaFromLeft = Integer.reverseBytes(in.readInt());

		// This runs last because it needs lat and lon. An exception thrown inside it aborts the
		// whole record.
		checkMMSI(MMSI);
	}

	/**
	 * TYPE_METEO returns null here, like any unlisted code. TargetMeteoData reads its own stream
	 * layout instead.
	 */
	public TargetData createTargetData() {
		switch (TgtType) {
		case TgtDataTgtType.TYPE_UNKNOWN:
			return new TargetVesselData(this);
		case TgtDataTgtType.TYPE_VESSEL_A:
			return new TargetVesselData(this);
		case TgtDataTgtType.TYPE_VESSEL_B:
			return new TargetVesselData(this);
		case TgtDataTgtType.TYPE_SAR:
			return new TargetSarData(this);
		case TgtDataTgtType.TYPE_BS:
			return new TargetBsData(this);
		case TgtDataTgtType.TYPE_ATON:
			return new TargetAtonData(this);
		default:
			return null;
		}
	}

	/**
	 * Applies the layout once, for the first record whose MMSI equals MainFrame.customMMSI. It
	 * centres the chart on that target and applies the optional customScale and customLayers
	 * applet parameters. A customMMSI of 0 turns the check off.
	 */
	private void checkMMSI(int MMSI) {
		MainFrame f = MainFrame.getInstance();

		int customMMSI = f.customMMSI;

		/* is not set */
		if (0 == customMMSI)
			return;

		/* condition validation */
		if (MMSI != customMMSI)
			return;

		/* prevents later comparison */
		f.customMMSI = -1;

		// Both parameters are optional. A non-numeric customScale throws NumberFormatException out
		// of the constructor.
		String customScale = f.getApplet().getParameter("customScale");
		String customLayers = f.getApplet().getParameter("customLayers");

		LayoutProperties prop = f.getProperties();
		prop.center_ = new GPOINT(lat, lon);

		if (null != customScale)
			prop.scale_ = Integer.parseInt(customScale);
		if (null != customLayers)
			prop.visibleLayers_ = LayoutProperties.parseLayers(customLayers,
					";");

		System.out
				.println("Loading layout configuration for custom MMSI ("
						+ prop.toString() + ')');

		f.applyProperties(prop);
	}

}
